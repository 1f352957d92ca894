// Stand-in for play-services-location's FusedLocationProviderClient (needs Google Play services, absent here):
// hands the platform LocationManager's last known location (GPS, else network) to the callback on the given looper.
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class FusedLocationProviderClient {

    private final Context context;

    FusedLocationProviderClient(Context context) {
        this.context = context;
    }

    public void requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location location = gps != null ? gps : manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // When no location is known, the callback never runs; Google's client keeps delivering
        // updates.
        if (location != null) {
            new Handler(looper).post(() -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location))));
        }
    }
}
