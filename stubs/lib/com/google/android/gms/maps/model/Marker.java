// Stand-in for play-services-maps' Marker (the real map needs Google Play services): a marker the GoogleMap keeps
// until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {

    private final MarkerOptions options;
    private final List<Marker> shown;

    public Marker(MarkerOptions options, List<Marker> shown) {
        this.options = options;
        this.shown = shown;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void remove() {
        shown.remove(this);
    }
}
