/*
 * Checks fine-location permission and, when it is missing, asks the user for it on the given
 * activity.
 */
package com.dravoria.csandroidx.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class Permissions {

    private static final int REQUEST_LOCATION = 99;

    /**
     * Returns true at once when the permission is granted. Otherwise it starts the system prompt
     * and returns false, and the user's answer arrives later in the activity's
     * onRequestPermissionsResult with request code 99.
     */
    public static boolean checkLocationPermission(Activity activity, Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        return false;
    }
}
