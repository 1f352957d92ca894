// Stand-in for play-services-location's LocationCallback (the fused provider needs Google Play services).
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult locationResult) {
    }
}
