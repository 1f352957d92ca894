// Stand-in for play-services-maps' SupportMapFragment: Google's needs the Google Play services app, absent here, and
// never calls onMapReady. This one shows a blank view and hands its GoogleMap to getMapAsync's callback on the main looper.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final GoogleMap map = new GoogleMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        map.view = new View(inflater.getContext());
        return map.view;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        // Posts even before onCreateView, leaving the view null.
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }
}
