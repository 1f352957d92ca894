/*
 * Map fragment that marks a pickup point and, when a destination is given, marks that too and
 * draws the driving route between them. Coordinates come in through setData. Once the map is
 * ready, onMapReady places the markers and asks the Google Directions API for a route. The
 * response listener then decodes the route's overview polyline with decodePoly and draws it on the
 * same map.
 */
package com.dravoria.csandroidx.fragments.ride;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.JsonObject;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;
import com.dravoria.csandroidx.utils.retrofit.polyline.getPolyline;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class carSelectionMap extends Fragment implements OnMapReadyCallback {

    private double pickLat, pickLong, dropLat, dropLong;
    private GoogleMap mMap;

    /**
     * Must run before onMapReady, which reads these fields once; fields left unset stay 0, which
     * puts the pickup at 0,0.
     */
    public void setData(double pickLat, double pickLong, double dropLat, double dropLong) {
        this.pickLat = pickLat;
        this.pickLong = pickLong;
        this.dropLat = dropLat;
        this.dropLong = dropLong;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_car_selection_map, container, false);
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.routeMap);
        // Throws if the layout has no child map fragment with the routeMap id.
        Objects.requireNonNull(mapFragment).getMapAsync(this);
        return view;
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        LatLng pickup = new LatLng(pickLat, pickLong);
        mMap.addMarker(new MarkerOptions().position(pickup).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dot_begin_green)));
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(pickup, 13.0f));
        // A drop point of exactly 0,0 means no destination, matching what SearchActivity sends
        // when the destination is deferred. In that case only the pickup marker is shown and no
        // route is requested.
        if (dropLat == 0 && dropLong == 0) {
            return;
        }
        mMap.addMarker(new MarkerOptions().position(new LatLng(dropLat, dropLong)).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dot_destination_red)));

        getPolyline polyline = WebServiceFactory.getPolylineInstance("https://maps.googleapis.com/maps/api/directions/");
        // Origin and destination are sent as "lat,lng" text, for example "51.5,-0.12", with the
        // key read from the KEY_PLACES_API preference. By the time this callback runs, mMap has
        // already been set.
        new ServiceHelper(requireActivity(), responseListener).enqueueCall(polyline.getPolylineData(
                pickLat + "," + pickLong, dropLat + "," + dropLong,
                new BasePreferenceHelper(getContext()).getStringPrefrence("KEY_PLACES_API")), "GET_POLYLINE", false);
    }

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object result, String tag) {
            try {
                // A missing field, an empty routes array or a truncated points string throws
                // inside this block. The exception is only printed, and the markers are left
                // without a line.
                String points = ((JsonObject) result).getAsJsonArray("routes").get(0).getAsJsonObject()
                        .getAsJsonObject("overview_polyline").get("points").getAsString();
                mMap.addPolyline(new PolylineOptions().addAll(decodePoly(points)).width(8).color(Color.BLACK));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void ResponseFailure(Object result, String tag) {
        }
    };

    // Encoded polyline algorithm: 5-bit chunks of zig-zag encoded deltas, 1e-5 degrees
    private List<LatLng> decodePoly(String encoded) {
        List<LatLng> poly = new ArrayList<>();
        // lat and lng are running totals in 1e-5 degree units, because each pair in the string is
        // an offset from the previous point.
        int index = 0, lat = 0, lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int i = 0; i < 2; i++) {
                int b, shift = 0, result = 0;
                do {
                    // Subtracting 63 from a character gives a chunk whose low 5 bits are stacked
                    // from least significant upward; bit 0x20 set means another chunk follows. For
                    // example, '_' is 95, so b is 32: it adds no value bits and more chunks
                    // follow.
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                // The low bit carries the sign. For "AB", 'A' gives 2, so +1, and 'B' gives 3,
                // which is odd, so ~1 = -2; the point is (0.00001, -0.00002).
                delta[i] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            poly.add(new LatLng(lat / 1E5, lng / 1E5));
        }
        return poly;
    }
}
