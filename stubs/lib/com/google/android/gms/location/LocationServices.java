// Stand-in for play-services-location's LocationServices: the fused location provider needs the Google Play services
// app, absent here.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
