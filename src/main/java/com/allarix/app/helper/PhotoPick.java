package com.allarix.app.helper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * The photo steps the posting screens share (SellImageActivity, chat's PostActivity,
 * ContestPostActivity, PhotoUploadActivity): ask the gallery for a photo, show the one it gives
 * back, and make it the PNG the upload sends.
 */
public class PhotoPick {

    /** Opens the gallery chooser; the photo comes back to onActivityResult under requestCode. */
    public static void choose(Activity activity, int requestCode) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), requestCode);
    }

    /**
     * Reads the photo a gallery result (data.getData()) points at and shows it in view. When it
     * can't be read, view stays as it was and the photo held so far (current) is answered.
     */
    public static Bitmap show(Activity activity, Intent data, ImageView view, Bitmap current) {
        try {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(activity.getContentResolver(), data.getData());
            view.setImageBitmap(bitmap);
            return bitmap;
        } catch (IOException e) {
            e.printStackTrace();
            return current;
        }
    }

    /** The photo as the PNG bytes an upload sends. */
    public static byte[] png(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, byteArrayOutputStream);
        return byteArrayOutputStream.toByteArray();
    }
}
