/*
 * Shows one trip's details from Intent extras and lets the rider book the same route again.
 * onCreate binds the views, fills the text, driver photo and rating through populateData, then
 * asks for the map. Once onMapReady stores the map, populateMap does one of two things. For any
 * status other than Canceled, it builds Help and Receipt tabs that share one RecyclerView, and
 * each tab selection replaces the list's adapter. For a cancelled trip, it hides the tabs and
 * drops pickup and drop-off markers on the map. The Rebook button copies the route extras into a
 * new Intent for CarSelection and closes this screen.
 */
package com.dravoria.csandroidx.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.internal.LinkedTreeMap;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.ride.CarSelection;
import com.dravoria.csandroidx.helpers.LocationsHelper;
import com.dravoria.csandroidx.models.HelpEnt;
import com.dravoria.csandroidx.models.RecieptEnt;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.ObjectWrapperForBinder;
import com.dravoria.csandroidx.utils.Permissions;
import com.dravoria.csandroidx.utils.adapters.RecyclerViewAdapter;
import com.dravoria.csandroidx.utils.viewbinders.HelpItemBinder;
import com.dravoria.csandroidx.utils.viewbinders.RecieptItemBinder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class Trip_Details extends AppCompatActivity implements OnMapReadyCallback, TabLayout.OnTabSelectedListener {
    /**
     * bindView sets all of these views once. ivTripLocation is a TextView that populateData fills
     * with the vehicle make, not a location.
     */
    private TextView tvTripTime, ivTripLocation, tvTripPrice, tvTripStart, tvTripEnd, txtDriverName;
    private RatingBar ratingBar;
    /**
     * The Help and Receipt tabs share this one list, and each tab switch gives it a new adapter
     * and layout manager.
     */
    private RecyclerView rvHelp;
    private BasePreferenceHelper preferenceHelper;
    private Context context;
    private ImageView driverImg;
    private TabLayout tablayout;
    private Button btnRebook;
    private FrameLayout tablayoutFrame;
    SupportMapFragment mapFragment;
    /**
     * Holds the marker most recently added by addMarker, so when both points are valid it ends up
     * as the drop-off marker.
     */
    Marker destinationMarker;
    /**
     * Null until onMapReady sets it; the camera move in populateMap and addMarker use it, and in
     * this class both run only after that.
     */
    private GoogleMap mMap;
    private ImageLoader imageLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it takes effect when the content view is
        // inflated.
        setTheme(R.style.MyTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trip__details);
        // getSupportActionBar returns null when the theme has no action bar; requireNonNull then
        // throws, and the catch lets the screen load without a title.
        try {
            Objects.requireNonNull(getSupportActionBar()).setTitle("Trip Details");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        imageLoader = ImageLoader.getInstance();
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        context = this;
        bindView();
        // Hidden at first; populateData makes it visible again only when the trip status is not
        // Canceled.
        ratingBar.setVisibility(View.GONE);

        preferenceHelper = new BasePreferenceHelper(context);

        // job_status must be present, because requireNonNull throws otherwise; a missing fare or
        // rating defaults to 0.
        populateData(getIntent().getStringExtra("job_time_stamp"),
                getIntent().getStringExtra("pick_up_address"),
                getIntent().getStringExtra("drop_off_address"),
                getIntent().getDoubleExtra("fare", 0.0),
                getIntent().getStringExtra("job_driver_name"),
                getIntent().getStringExtra("job_vehicle_make"),
                getIntent().getStringExtra("job_driver_picture"),
                Objects.requireNonNull(getIntent().getStringExtra("job_status")),
                getIntent().getIntExtra("job_driver_rating", 0));

        // Map setup finishes asynchronously, and onMapReady then continues with populateMap.
        mapFragment.getMapAsync(this);


    }

    /**
     * Rebook handler, wired up in bindView. Pickup coordinates arrive as strings and are parsed to
     * doubles, then sent with both addresses to CarSelection. Postal codes and ride-later fields
     * are sent empty, and finish keeps Back from returning here.
     */
    public void onClick(View v) {
        double pickup_latitude = Double.parseDouble(getIntent().getStringExtra("pickup_latitude"));
        double pickup_longitude = Double.parseDouble(getIntent().getStringExtra("pickup_longitude"));
        Intent carsIntent = new Intent(this, CarSelection.class);

        Log.e("DROP-OFF", String.valueOf(getIntent().getStringExtra("dropoff_latitude")));

    // A drop-off counts only if the extra is present and not exactly zero. A missing extra or "0"
    // sends empty-string drop-off fields with destination_later true, while "51.5" is sent as a
    // double with destination_later false.
    if(getIntent().getStringExtra("dropoff_latitude") != null && Double.parseDouble(getIntent().getStringExtra("dropoff_latitude")) != 0){

        double dropoff_latitude = Double.parseDouble(getIntent().getStringExtra("dropoff_latitude"));
        double dropoff_longitude = Double.parseDouble(getIntent().getStringExtra("dropoff_longitude"));

        carsIntent.putExtra("dropoff_latitude", dropoff_latitude);
        carsIntent.putExtra("dropoff_longitude", dropoff_longitude);
        carsIntent.putExtra("destination_later", false);

    } else {

        carsIntent.putExtra("dropoff_latitude", "");
        carsIntent.putExtra("dropoff_longitude", "");
        carsIntent.putExtra("destination_later", true);

    }



        String pickup_address = getIntent().getStringExtra("pick_up_address");
        String dropoff_address = getIntent().getStringExtra("drop_off_address");

        carsIntent.putExtra("pickup_latitude", pickup_latitude);
        carsIntent.putExtra("pickup_longitude", pickup_longitude);

        carsIntent.putExtra("pickup_postal_code", "");
        carsIntent.putExtra("dropoff_postal_code", "");


        carsIntent.putExtra("pick_up_address", pickup_address);
        carsIntent.putExtra("drop_off_address", dropoff_address);

        carsIntent.putExtra("is_ride_later", "");
        carsIntent.putExtra("ride_later_date", "");
        carsIntent.putExtra("ride_later_time", "");
        carsIntent.putExtra("ride_later_date_time", "");


        startActivity(carsIntent);
        finish();
    }

    /**
     * Must run after setContentView, since populateData and the click handler rely on these
     * fields.
     */
    private void bindView() {
        ratingBar = findViewById(R.id.ratingBar);
        tvTripTime = findViewById(R.id.tvTripTime);
        tvTripPrice = findViewById(R.id.tvTripPrice);
        ivTripLocation = findViewById(R.id.ivTripLocation);
        tvTripStart = findViewById(R.id.tvTripStart);
        tvTripEnd = findViewById(R.id.tvTripEnd);
        txtDriverName = findViewById(R.id.txtDriverName);
        tablayout = findViewById(R.id.tablayout);
        tablayoutFrame = findViewById(R.id.tablayoutFrame);
        rvHelp = findViewById(R.id.rvHelp);
        driverImg = findViewById(R.id.driverImg);
        btnRebook = findViewById(R.id.btnRebook);
        btnRebook.setOnClickListener(this::onClick);
    }

    @SuppressLint("DefaultLocale")
    private void populateData(String timestamp, String pickuparea, String dropoffarea, double fare,
                              String driverName, String vehiclemake, String driverpicture, String status, int rating) {

        tvTripTime.setText(timestamp);
        ivTripLocation.setText(vehiclemake);
        // Adds a pound sign and two decimals, so a fare of 12.5 shows as "£12.50".
        tvTripPrice.setText("£".concat(String.format("%.2f", fare)));
        tvTripStart.setText(pickuparea);
        tvTripEnd.setText(dropoffarea);

        ratingBar.setRating(rating);

        // The rating bar only displays a value and takes no input.
        ratingBar.setEnabled(false);
        ratingBar.setSelected(false);
        String str = "Your ride";
        // The match ignores case, so "CANCELED" also counts; for a cancelled trip neither the
        // rebook button nor the rating bar is made visible here.
        if (status.equalsIgnoreCase("Canceled")) {
            str = "Ride was cancelled";
        } else {
            btnRebook.setVisibility(View.VISIBLE);
            ratingBar.setVisibility(View.VISIBLE);
            // A null or empty driver name gives "Your ride with " with nothing after it.
            if (driverName != null && !driverName.equalsIgnoreCase(""))
                str += " with " + driverName;
            else
                str += " with ";
        }

        txtDriverName.setText(str);

        // Loads the photo asynchronously. When loading starts, the default avatar becomes the
        // background, and on success the bitmap is placed on top. Failure or cancellation leaves
        // just the avatar, and the progress callback does nothing.
        imageLoader.displayImage(driverpicture, driverImg,null, new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        view.setBackgroundResource(R.drawable.ic_default_avatar);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        driverImg.setImageBitmap(loadedImage);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {

                    }
                },
                (imageUri, view, current, total) -> {
                });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // Posting to the main looper runs populateMap in a later message instead of inside the map
        // callback.
        new Handler(Looper.getMainLooper()).post(this::populateMap);
    }

    private void populateMap() {
        // Uses the same Canceled test as populateData. Other trips get the tabs with Help shown;
        // cancelled trips get map markers instead.
        if (!Objects.requireNonNull(getIntent().getStringExtra("job_status")).equalsIgnoreCase("Canceled")) {
            setupTabLayout();
            bindHelpItems();
        } else {
            tablayoutFrame.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            // All four coordinate extras are parsed here, so a cancelled trip needs each one as a
            // number string.
            double pickup_latitude = Double.parseDouble(getIntent().getStringExtra("pickup_latitude"));
            double pickup_longitude = Double.parseDouble(getIntent().getStringExtra("pickup_longitude"));
            double dropoff_latitude = Double.parseDouble(getIntent().getStringExtra("dropoff_latitude"));
            double dropoff_longitude = Double.parseDouble(getIntent().getStringExtra("dropoff_longitude"));
            LatLng pickupLocation = new LatLng(pickup_latitude, pickup_longitude);
            CameraPosition position = new CameraPosition.Builder()
                    .target(pickupLocation)      // Center Set
                    .zoom(15.0f)         // Zoom
                    .build();
            // The camera centres on the pickup point at zoom 15, even when that point is 0,0.
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
            // A point whose latitude or longitude is exactly 0 counts as absent and gets no
            // marker; code 1 marks the pickup and code 2 the drop-off.
            if (pickup_latitude != 0 && pickup_longitude != 0) {
                addMarker(new LatLng(pickup_latitude, pickup_longitude), 1);
            }
            if (dropoff_latitude != 0 && dropoff_longitude != 0) {
                addMarker(new LatLng(dropoff_latitude, dropoff_longitude), 2);
            }
        }
    }

    /***
     * ADD MARKER ON MAP
     ***/
    @SuppressLint("SetTextI18n")
    public void addMarker(LatLng latLng, int from) {
        // Any failure in here, such as in address lookup or view inflation, is printed, and no
        // marker is added for that call.
        try {
            // When location permission is granted, the map's own my-location layer is turned off.
            if (Permissions.checkLocationPermission(this, context)) {
                mMap.setMyLocationEnabled(false);
            }
            String address = LocationsHelper.getCurrentAddress(latLng.latitude, latLng.longitude, context);

            View marker =
                    ((LayoutInflater) Objects.requireNonNull(getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(
                            R.layout.marker_pickup, null);

            TextView tvLocation =
                    marker.findViewById(R.id.tvMyLoc);
            TextView txtTime =
                    marker.findViewById(R.id.tvTime);
            int eta = preferenceHelper.getIntegerPrefrence("eta");
            // An eta preference of -1 hides the time label; otherwise a value such as 7 shows as
            // "7" above "Min".
            if (eta == -1) {
                txtTime.setVisibility(View.GONE);
            } else {
                txtTime.setVisibility(View.VISIBLE);
                txtTime.setText(preferenceHelper.getIntegerPrefrence("eta") + "\nMin");
            }
            // Keep only the first two words of the address
            String[] addr = address.split(" ");
            // For example, "12 High Street London" becomes "12 High", and a one-word address stays
            // whole.
            if (addr.length > 1)
                address = addr[0] + " " + addr[1];
            else address = addr[0];
            tvLocation.setText(address);
            MarkerOptions markerOptions = new MarkerOptions();
            markerOptions.position(latLng);
            // The icon depends on from: 1 gives the green start dot, 2 the red destination dot,
            // and any other value keeps the default map pin.
            if (from == 1) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dot_begin_green));
            }

            if (from == 2) {
                markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dot_destination_red));
            }


            destinationMarker = mMap.addMarker(markerOptions);
        } catch (Exception ignore) {
            ignore.printStackTrace();
        }
    }

    /*
     * Populate help items
     */
    private void bindHelpItems() {
        // Six fixed help topics, rebuilt each time the Help tab is selected.
        ArrayList<HelpEnt> helpItems = new ArrayList<>();
        helpItems.add(new HelpEnt("I was involved in an accident"));
        helpItems.add(new HelpEnt("Review my fare or fees"));
        helpItems.add(new HelpEnt("I lost an item"));
        helpItems.add(new HelpEnt("My driver was unprofessional"));
        helpItems.add(new HelpEnt("My vehicle wasn't what I expected"));
        helpItems.add(new HelpEnt("I had a different issue"));

        rvHelp.setNestedScrollingEnabled(false);
        // The binder gets the job number and driver id from the extras, each 0 when absent.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter<>(helpItems,
                new HelpItemBinder(getIntent().getIntExtra("job_number", 0),
                        getIntent().getIntExtra("job_driver_id", 0)), this);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvHelp.setLayoutManager(layoutManager);
        rvHelp.setItemAnimator(new DefaultItemAnimator());
        rvHelp.setAdapter(adapter);
    }


    /*
     * Populate receipt items
     */
    @SuppressLint("DefaultLocale")
    private void bindRecieptItems() {
        ArrayList<RecieptEnt> recieptItems = new ArrayList<>();
        // JobCostDetails arrives as a binder wrapping an object. The extras and the binder must
        // both exist, or requireNonNull throws. A null payload gives a receipt that lists only the
        // total.
        Object obj = ((ObjectWrapperForBinder) Objects.requireNonNull(Objects.requireNonNull(getIntent().getExtras())
                .getBinder("JobCostDetails"))).getData();
        if (obj != null) {
            // The payload is read as a Gson LinkedTreeMap from cost label to amount. Rows keep the
            // map's insertion order, and each amount appears in its own string form after the
            // pound sign, so 3.5 gives "£3.5".
            LinkedTreeMap<?, ?> items = (LinkedTreeMap<?, ?>) obj;
            Object[] keys = items.keySet().toArray();
            for (Object key : keys) {
                recieptItems.add(new RecieptEnt((String) key,
                        "£" + items.get(key)));
            }
        }

        // The total is added last and, unlike the itemised rows, is formatted to two decimals.
        recieptItems.add(new RecieptEnt("Total Fare", "£" + String.format("%.2f",
                getIntent().getDoubleExtra("fare", 0.0))));


        rvHelp.setNestedScrollingEnabled(false);
        RecyclerViewAdapter adapter = new RecyclerViewAdapter<>(recieptItems,
                new RecieptItemBinder(getIntent().getIntExtra("job_number", 0),
                        getIntent().getIntExtra("job_driver_id", 0)), this);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvHelp.setLayoutManager(layoutManager);
        rvHelp.setItemAnimator(new DefaultItemAnimator());
        rvHelp.setAdapter(adapter);
    }

    private void setupTabLayout() {
        // Tab positions must match switchtabViews, with Help at 0 and Receipt at 1.
        TabLayout.Tab helpTab = tablayout.newTab();
        helpTab.setText("Help");
        TabLayout.Tab recieptTab = tablayout.newTab();
        recieptTab.setText("Receipt");
        // Help is selected as it is added, before the listener is registered, so onTabSelected is
        // not called. The later select on an already selected tab only fires onTabReselected, so
        // populateMap calls bindHelpItems itself.
        tablayout.addTab(helpTab, true);
        tablayout.addTab(recieptTab);
        tablayout.addOnTabSelectedListener(this);
        helpTab.select();
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        // The action-bar Up arrow acts as Back, and returning false reports the item as not
        // consumed.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        switchtabViews(tab.getPosition());
    }

    /**
     * Any position other than 0 or 1 does nothing.
     */
    private void switchtabViews(int position) {
        switch (position) {
            case 0:
                bindHelpItems();
                break;
            case 1:
                bindRecieptItems();
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * Tapping the current tab again does not rebuild the list.
     */
    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Lifecycle calls here are passed on to the map fragment as well as the activity.
     */
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapFragment.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapFragment.onPause();
    }

    @Override
    public void onResume() {
        // The map fragment resumes before super.onResume, the reverse of onPause, which calls
        // super first.
        mapFragment.onResume();
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
