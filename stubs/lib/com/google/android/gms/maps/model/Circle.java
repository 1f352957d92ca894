// Stand-in for play-services-maps' Circle (the real map needs Google Play services): a circle the GoogleMap keeps
// until it is removed.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Circle {

    private final LatLng center;
    private double radius;
    private final List<Circle> shown;

    public Circle(CircleOptions options, List<Circle> shown) {
        center = options.center;
        radius = options.radius;
        this.shown = shown;
    }

    public LatLng getCenter() {
        return center;
    }

    public void setRadius(double radius) {
        this.radius = radius;
    }

    public double getRadius() {
        return radius;
    }

    public void remove() {
        shown.remove(this);
    }
}
