/*
 * Centers a Google map on the device's position and reports location-related state to the user.
 * jumpToMyLocation stores the map in a shared static field, checks permission and asks the fused
 * location client for a single fix; the static callback later writes that fix into userLocation
 * and animates that same map, so getUserLocation stays null until a fix arrives. getCurrentAddress
 * turns coordinates into one address line, and checkGPSenabled tests the GPS provider and, when it
 * is off, shows a dialog leading to system location settings.
 */
package com.dravoria.csandroidx.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.utils.Permissions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

public class LocationsHelper {

    /**
     * Null until the first fix arrives; each later fix overwrites it.
     */
    private static LatLng userLocation;
    private static GoogleMap mMap;

    /**
     * Uses the final entry of each batch, the newest fix: with three locations it takes index 2.
     * An empty batch changes nothing.
     */
    private static LocationCallback mLocationCallback = new LocationCallback() {
        public void onLocationResult(LocationResult locationResult) {
            List<Location> locationList = locationResult.getLocations();
            if (locationList.size() > 0) {
                Location location =
                        locationList.get(locationList.size() - 1);

                Log.e("MapsActivity", "Location: " + location.getLatitude() + " " + location.getLongitude());
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                userLocation = latLng;
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 11.f));

            }
        }
    };

    /**
     * Assigns mMap before the permission check, so a call that returns early still replaces the
     * map the callback animates, and the latest call's map wins. Any exception, such as a
     * SecurityException from the map or the client, is printed and swallowed, leaving the camera
     * where it was.
     */
    public static void jumpToMyLocation(Activity activityContext, Context context, GoogleMap mMapGL){
        try {
            FusedLocationProviderClient mFusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            mMap = mMapGL;

            if (!Permissions.checkLocationPermission(activityContext, context)) {
                return ;
            }
            mMap.setMyLocationEnabled(true);

            LocationRequest locationRequest = new LocationRequest();
            locationRequest.setInterval(1000);
            locationRequest.setFastestInterval(1000);
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            // After one delivered fix the request ends on its own, so no removeLocationUpdates
            // call is needed; each jumpToMyLocation call starts a new one-shot request.
            locationRequest.setNumUpdates(1);

            // Results are posted on the calling thread's Looper, so this must run on a thread that
            // has one, such as the main thread.
            mFusedLocationClient.requestLocationUpdates(locationRequest, mLocationCallback,
                    Looper.myLooper());
            mMap.setMyLocationEnabled(true);

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public static LatLng getUserLocation() {
        return userLocation;
    }

    /**
     * Blocks the calling thread while the Geocoder works and returns one of three things: the
     * first line of the first match, the text "Address Not Available" when nothing matches, or
     * null after an IOException, which also shows a centered toast. Coordinates outside -90..90 or
     * -180..180 make Geocoder throw IllegalArgumentException, which is not caught here.
     */
    public static String getCurrentAddress(double lat, double lon, Context context) {
        try {
            Geocoder geocoder = new Geocoder(context, Locale.ENGLISH);
            List<Address> addresses = geocoder.getFromLocation(lat, lon, 1
                    // Here 1 represent max location result to returned

            );
            if (addresses != null && addresses.size() > 0) {
                String address = addresses.get(0).
                        getAddressLine(0);
                return address;
            } else
                return "Address Not Available";
        } catch (
                IOException e) {
            e.printStackTrace();
            Toast toast = Toast.makeText(context, "Error occurred, Restart your Device please", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return null;
        }
    }

    /**
     * Checks only the GPS provider, so with network location on but GPS off it still returns false
     * after the toast and the dialog. It does not wait for the user; call it again after they
     * return.
     */
    public static boolean checkGPSenabled(Context context, Activity activity) {

        final LocationManager manager = (LocationManager) Objects.requireNonNull(activity.getSystemService(Context.LOCATION_SERVICE));

        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            Toast.makeText(context, "Turn on GPS please", Toast.LENGTH_SHORT).show();
            showGPSDisabledAlertToUser(activity, context);
            return false;
        }

        return true;
    }

    private static void showGPSDisabledAlertToUser(Activity activity, Context context) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setMessage("GPS is disabled in your device. Would you like to enable it?")
                .setCancelable(false)
                .setPositiveButton("Goto Settings Page To Enable GPS",
                        (dialog, id) -> {
                            Intent callGPSSettingIntent = new Intent(
                                    Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            activity.startActivity(callGPSSettingIntent);
                        });
        alertDialogBuilder.setNegativeButton("Cancel",
                (dialog, id) -> dialog.cancel());
        final AlertDialog alert = alertDialogBuilder.create();

        // Dialog buttons exist only once the dialog is shown, so coloring happens in the show
        // listener rather than right after create().
        alert.setOnShowListener(dialogInterface -> {
            alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(context.getResources().getColor(R.color.pink));
            alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(context.getResources().getColor(R.color.pink));
        });

        alert.show();
    }
}
