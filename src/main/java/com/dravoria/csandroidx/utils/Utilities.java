/*
 * Static helpers shared by screens: a date-string comparison, alert dialogs for session expiry,
 * plain messages and app updates, a version lookup, timestamp formatting, image-loader setup,
 * snackbars and hiding the keyboard. The session dialog is the only one that changes stored state,
 * clearing login data before sending the user to GuestActivity.
 */
package com.dravoria.csandroidx.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dravoria.csandroidx.activities.session.GuestActivity;
import com.google.android.material.snackbar.Snackbar;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Utilities {

    /**
     * Parses both strings with the same pattern and returns true only when validity is strictly
     * later than now, so equal stamps give false. Text that does not match the pattern throws
     * ParseException to the caller.
     */
    public static boolean CheckValidity(String validity, String now) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy HH:mm aa");
        return sdf.parse(validity).after(sdf.parse(now));
    }

    public static void showSessionExpired(Activity activity, Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // Not cancelable, so neither back nor an outside tap dismisses the dialog, and OK is the
        // only way out.
        builder.setMessage(msg)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, id) -> {
                    // Logs out by clearing the stored login flag and user before opening
                    // GuestActivity. Finishing the current activity takes it off the back stack.
                    BasePreferenceHelper preferenceHelper = new BasePreferenceHelper(context);
                    preferenceHelper.setLoginStatus(false);
                    preferenceHelper.putUser(null);
                    activity.startActivity(new Intent(context, GuestActivity.class));
                    activity.finish();
                    dialog.cancel();
                });
        builder.create().show();
    }

    public static void showCustomDialog(Context context, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(msg)
                .setPositiveButton("OK", (dialog, id) -> dialog.cancel());
        builder.create().show();
    }

    public static void showUpdateApp(Activity activity, String msg) {
        // Update opens the store listing through a market: URI built from this app's package name;
        // Later only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(msg)
                .setPositiveButton("Update", (dialog, id) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()))));
        builder.setNegativeButton("Later", (dialog, id) -> dialog.cancel());
        builder.create().show();
    }

    /**
     * Returns the versionName from the package manager, or an empty string if the package lookup
     * fails.
     */
    public static String getMobileAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads timeStamp as epoch milliseconds and formats it as 12-hour time in the device's time
     * zone; for example, 3600000 shows 01:00 AM on a UTC device. A non-numeric string throws
     * NumberFormatException.
     */
    public static String getTimeFromTimeStamp(String timeStamp) {
        return new SimpleDateFormat("hh:mm a").format(new Date(Long.parseLong(timeStamp)));
    }

    public static void initImageLoader(Context context, ImageLoader imageLoader) {
        imageLoader.init(ImageLoaderConfiguration.createDefault(context));
    }

    public static void msgSnakeBar(View view, String msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_LONG).show();
    }

    /**
     * The decor view's window token works whatever view currently has focus.
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }
}
