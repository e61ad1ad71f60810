package com.allarix.app.Property.post;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.allarix.app.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * Last step of both the sale and the rent wizard: up to four photos picked from the gallery. Each
 * picked photo goes into the stepper extras as bytes under "photo1" to "photo4", which
 * SellActivity and RentActivity read when the wizard completes and upload with the post.
 */
public class StepSell5 extends AbstractStep {

    View view;
    ImageView[] images = new ImageView[4];
    /**
     * Request codes 1 to 4 stand for the photo slots; the result handler maps them back.
     */
    private static final int PICK_IMAGE_REQUEST = 1;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view != null) {
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null)
                parent.removeView(view);
        }
        try {
            view = inflater.inflate(R.layout.step_sell_5, container, false);
        } catch (InflateException e) {
            throw e;
        }

        images[0] = (ImageView) view.findViewById(R.id.imgPhoto1);
        images[1] = (ImageView) view.findViewById(R.id.imgPhoto2);
        images[2] = (ImageView) view.findViewById(R.id.imgPhoto3);
        images[3] = (ImageView) view.findViewById(R.id.imgPhoto4);

        for (int i = 0; i < images.length; i++) {
            final int slot = i;
            images[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Select Picture"), PICK_IMAGE_REQUEST + slot);
                }
            });
        }
        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        int slot = requestCode - PICK_IMAGE_REQUEST;
        if (slot >= 0 && slot < images.length && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), data.getData());
                images[slot].setImageBitmap(bitmap);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                mStepper.getExtras().putByteArray("photo" + (slot + 1), stream.toByteArray());
            } catch (IOException e) {
                Log.i("StepSell5", String.valueOf(e));
            }
        }
    }

    @Override
    public String name() {
        return "Photos";
    }

    @Override
    public String optional() {
        return "Up to four photos";
    }

    @Override
    public boolean isOptional() {
        return true;
    }

    @Override
    public boolean nextIf() {
        // Every photo is optional: the wizards upload only the slots that were filled.
        return true;
    }

    @Override
    public String error() {
        return "<b>Select photos</b>";
    }

    @Override
    public void onStepVisible() {
        super.onStepVisible();
    }
}
