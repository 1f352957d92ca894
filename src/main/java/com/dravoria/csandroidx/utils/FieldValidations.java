/*
 * Validates form input inside an Activity and reports a failure by setting a localised error on an
 * EditText found by its ID. Each check returns true only when the input passes; otherwise it
 * returns false and normally leaves the error shown on the field. The button helpers only switch
 * the enabled state.
 */
package com.dravoria.csandroidx.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Button;
import android.widget.EditText;

import com.dravoria.csandroidx.R;

public class FieldValidations {
    /**
     * Checks the given text, not the EditText's own contents. Empty text gets the empty-field
     * error, and text that fails Android's email pattern gets the invalid-email error.
     */
    public static final boolean isValidEmail(CharSequence target, Activity activity, int editTextId) {
        EditText editText = activity.findViewById(editTextId);

        if (!TextUtils.isEmpty(target)) {
            if (android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches())
                return true;
            editText.setError(activity.getResources().getString(R.string.err_invalid_email));
        } else {
            editText.setError(activity.getResources().getString(R.string.err_empty_field));
        }
        return false;
    }

    /**
     * Compares the trimmed length with the minimum: with length 6, "  abc  " trims to 3 and fails.
     * The error text is chosen by matching masg against four string resources; if masg matches
     * none of them, the method returns false without showing an error. masg must be non-null.
     */
    public static boolean isValidLength(int editTextId, Activity activity, int length, String masg) {
        EditText editText = activity.findViewById(editTextId);

        if (editText.getText().toString().trim().length() > 0) {
            if (editText.getText().toString().trim().length() < length) {
                if (masg.equals(activity.getResources().getString(R.string.valPassword))) {
                    editText.setError(activity.getResources().getString(R.string.err_password));
                } else if (masg.equals(activity.getResources().getString(R.string.valFullName))) {
                    editText.setError(activity.getResources().getString(R.string.err_full_name));
                } else if (masg.equals(activity.getResources().getString(R.string.valPhoneNumbers))) {
                    editText.setError(activity.getResources().getString(R.string.err_phone));
                } else if (masg.equals(activity.getResources().getString(R.string.valLoginPassword))) {
                    editText.setError(activity.getResources().getString(R.string.err_empty_field));
                }
                return false;
            } else {
                return true;
            }
        } else {
            editText.setError(activity.getResources().getString(R.string.err_empty_field));
            return false;
        }
    }

    public static boolean arePasswordsEquals(int editTextId, String target, String target2, Activity activity) {
        EditText editText = activity.findViewById(editTextId);

        // An empty confirmation is reported before a mismatch is. The comparison is exact and
        // case-sensitive, and the error is shown on editTextId; both strings must be non-null.
        if (target2.length() > 0) {
            if (target.equals(target2)) {
                return true;
            } else {
                editText.setError(activity.getResources().getString(R.string.err_passwords_match));
                return false;
            }
        } else {
            editText.setError(activity.getResources().getString(R.string.err_empty_field));
            return false;
        }
    }

    /**
     * Text made only of whitespace counts as zero length.
     */
    public static boolean isLengthZero(EditText editttext) {
        return editttext.getText().toString().trim().length() == 0;
    }

    public static void disableButton(Button button) {
        button.setEnabled(false);
    }

    public static void enableButton(Button button) {
        button.setEnabled(true);
    }
}
