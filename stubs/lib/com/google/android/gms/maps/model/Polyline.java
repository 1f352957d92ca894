// Stand-in for play-services-maps' Polyline (the real map needs Google Play services): a line the GoogleMap keeps
// until it is removed.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final float width;
    private final int color;
    private final List<Polyline> shown;

    public Polyline(PolylineOptions options, List<Polyline> shown) {
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        this.shown = shown;
    }

    public List<LatLng> getPoints() {
        return points;
    }

    public float getWidth() {
        return width;
    }

    public int getColor() {
        return color;
    }

    public void remove() {
        shown.remove(this);
    }
}
