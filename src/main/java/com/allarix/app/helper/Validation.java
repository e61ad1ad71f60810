package com.allarix.app.helper;

import android.util.Patterns;
import android.widget.EditText;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Checks on the forms' input fields.
 */
public class Validation {

    /** Most characters a post's content may hold. */
    private static final int CONTENT_LIMIT = 1000;

    public Validation() {
    }

    private static String text(EditText editText) {
        return editText.getText() == null ? "" : editText.getText().toString().trim();
    }

    /** True when the field holds nothing but spaces. */
    public boolean isBlank(EditText editText) {
        return text(editText).length() == 0;
    }

    /** True for a 10-digit phone number. */
    public boolean isValidPhone(EditText editText) {
        return text(editText).matches("[0-9]{10}");
    }

    /** True for an e-mail address. */
    public boolean isValidMail(EditText editText) {
        return Patterns.EMAIL_ADDRESS.matcher(text(editText)).matches();
    }

    /** True for a web address. */
    public boolean isValidUrl(EditText editText) {
        return Patterns.WEB_URL.matcher(text(editText)).matches();
    }

    /**
     * The event form's date check: answers true when the field does NOT hold a date in the
     * yyyy-MM-dd form the date picker writes (blank or malformed), which is how its caller
     * reads it ("Invalid Start/End Date" on true).
     */
    public boolean isValidDate(EditText editText) {
        String value = text(editText);
        if (!value.matches("[0-9]{4}-[0-9]{2}-[0-9]{2}")) {
            return true;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setLenient(false);
        try {
            format.parse(value);
            return false;
        } catch (ParseException e) {
            return true;
        }
    }

    /** True when the content is within the post length limit. */
    public boolean isValidContent(String content) {
        return content != null && content.trim().length() <= CONTENT_LIMIT;
    }
}
