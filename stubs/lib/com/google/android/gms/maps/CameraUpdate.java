// Stand-in for play-services-maps' CameraUpdate (the real map needs Google Play services): a move of the camera,
// from the current position and the map's size less its padding.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Move {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
