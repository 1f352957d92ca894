// Stand-in for play-services-maps' CameraUpdateFactory (the real map needs Google Play services).
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate((current, width, height) -> cameraPosition);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(latLng, zoom));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate((current, width, height) -> new CameraPosition(current.target, zoom));
    }

    // centre of the bounds, at the largest zoom (world = 256 * 2^zoom px, Mercator) that fits them (256 px before layout)
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate((current, width, height) -> {
            double lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360;
            double latFraction = (mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) / (2 * Math.PI);
            // Before layout the width and height are 0, so 256 px stands in for each side; the
            // real factory's bounds update instead throws IllegalStateException when applied to a
            // map that has not had layout.
            double w = Math.max(width > 0 ? width - 2 * padding : 256, 1);
            double h = Math.max(height > 0 ? height - 2 * padding : 256, 1);
            double zoom = Math.log(Math.min(w / lngFraction, h / latFraction) / 256) / Math.log(2);
            return new CameraPosition(bounds.getCenter(), (float) Math.max(2, Math.min(21, zoom)));
        });
    }

    private static double mercator(double latitude) {
        return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
    }
}
