// Stand-in for play-services-maps' BitmapDescriptorFactory (the real map needs Google Play services).
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
