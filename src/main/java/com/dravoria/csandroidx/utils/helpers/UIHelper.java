/*
 * Small display helpers: a loading dialog, a short toast centred on the screen and a long
 * snackbar.
 */
package com.dravoria.csandroidx.utils.helpers;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.dravoria.csandroidx.R;
import com.google.android.material.snackbar.Snackbar;

public class UIHelper {

    /**
     * Shows the dialog at once and returns it; the caller owns it and must dismiss it, since
     * nothing here does.
     */
    public static ProgressDialog showProgressBar(Context context) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(context.getString(R.string.com_facebook_loading));
        progressDialog.show();
        return progressDialog;
    }

    public static void showShortToastInCenter(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        // Centre gravity with zero offsets puts the toast in the middle of the screen instead of
        // its default bottom position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showSnackBarLong(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }
}
