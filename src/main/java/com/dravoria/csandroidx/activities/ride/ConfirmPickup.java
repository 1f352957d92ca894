/*
 * Lets the rider confirm the pickup spot on a map before a ride is requested or, for a ride-later
 * trip, booked. onCreate reads the trip details from the intent, replaces the pickup address with
 * one looked up for the pickup coordinates, and loads the map asynchronously. Once the map is
 * ready, each camera move rewrites the pickup coordinates and address. The done button either
 * sends a booking request through ServiceHelper, whose result reaches responseListener under the
 * CAB_JOB_BOOK tag, or forwards the trip to AddNotes. The trip fields are shared by the map
 * listener and the click handler.
 */
package com.dravoria.csandroidx.activities.ride;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.helpers.LocationsHelper;
import com.dravoria.csandroidx.models.JobBookingRequest;
import com.dravoria.csandroidx.models.JobBookingResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.util.Objects;

public class ConfirmPickup extends AppCompatActivity implements OnMapReadyCallback {
    //Variable Declaration
    private GoogleMap mMap;
    /**
     * Shows the current pickup address; initLayout and the camera move listener both write to it.
     */
    private TextView edtPickup;
    private ServiceHelper serviceHelper;
    private WebService webService;
    public BasePreferenceHelper preferenceHelper;
    double  pickLat = 0, pickLong = 0;
    String pickPostal = "";
    String pickAddress = "";
    double  dropLat = 0, dropLong = 0;
    String dropPostal = "";
    String dropAddress = "";
    double distance = 0;
    double fare = 0;
    double journeyCost = 0;
    String carName = "";
    int carId = 0;
    String rideLaterDate = "", rideLaterTime = "", rideLaterDateTime = "";
    boolean rideLater = false;
    private Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_pickup);
        ImageView back = findViewById(R.id.btnback);
        Button btnDone = findViewById(R.id.btn_done);
        // context must be set before getIntentValues, which passes it to LocationsHelper for the
        // address lookup; if set later, the lookup would receive null.
        context = this;
        btnDone.setOnClickListener(view -> onClick(view));
        back.setOnClickListener(view -> onClick(view));
        edtPickup = findViewById(R.id.edt_pickup_spot);
        preferenceHelper = new BasePreferenceHelper(this);
        getIntentValues();
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        try {
            // getMapAsync calls onMapReady later; if the map fragment is missing, requireNonNull
            // throws, the exception is caught, and the map never initialises.
            Objects.requireNonNull(mapFragment).getMapAsync(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
        if (webService == null) {
            // The service is built against this base URL; the null checks create these helpers
            // only while the fields are still unset.
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(context,
                    "https://rides-api.example/api/");
        }
        if (serviceHelper == null) {
            // responseListener is handed to ServiceHelper here; its callbacks receive a Tag, which
            // is matched against the tag strings passed to enqueueCall.
            serviceHelper = new ServiceHelper(this, responseListener);
        }
        // Runs after getIntentValues, so the looked-up pickup address is what appears first.
        initLayout();
    }

    private void initLayout() {
        edtPickup.setText(pickAddress);
    }

    /****    Set on Click on views     ****/
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_done:
                // Ride-later trips are booked directly from this screen; immediate trips go on to
                // AddNotes to collect notes first.
                if(rideLater) {
                    callJobBook();
                } else {
                    Intent intent = new Intent(ConfirmPickup.this, AddNotes.class);
                    intent.putExtra("pickup_latitude", pickLat);
                    intent.putExtra("pickup_longitude", pickLong);
                    // Postal codes are forwarded as empty strings, not as the values read from the
                    // intent.
                    intent.putExtra("pickup_postal_code", "");
                    intent.putExtra("pick_up_address", pickAddress);
                    intent.putExtra("dropoff_latitude", dropLat);
                    intent.putExtra("dropoff_longitude", dropLong);
                    intent.putExtra("dropoff_postal_code", "");
                    intent.putExtra("drop_off_address", dropAddress);
                    intent.putExtra("total_distance", distance);
                    intent.putExtra("total_fare", fare);
                    intent.putExtra("journey_cost", journeyCost);
                    intent.putExtra("car_type",carName);
                    intent.putExtra("car_type_id",carId);
                    // finish removes this screen, so pressing back in AddNotes does not return
                    // here.
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.btnback:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    private void getIntentValues() {
        pickLat = getIntent().getDoubleExtra("pickup_latitude",0);
        pickLong = getIntent().getDoubleExtra("pickup_longitude",0);
        pickPostal = getIntent().getStringExtra("pickup_postal_code");
        pickAddress = getIntent().getStringExtra("pick_up_address");
        dropLat = getIntent().getDoubleExtra("dropoff_latitude",0);
        dropLong = getIntent().getDoubleExtra("dropoff_longitude",0);
        dropPostal = getIntent().getStringExtra("dropoff_postal_code");
        dropAddress = getIntent().getStringExtra("drop_off_address");
        distance = getIntent().getDoubleExtra("total_distance",0);
        fare = getIntent().getDoubleExtra("total_fare",0);
        journeyCost = getIntent().getDoubleExtra("journey_cost",0);
        carName = getIntent().getStringExtra("car_type");
        carId = getIntent().getIntExtra("car_type_id",0);

        rideLater = getIntent().getBooleanExtra("is_ride_later",false);
        rideLaterDate = getIntent().getStringExtra("ride_later_date");
        rideLaterTime = getIntent().getStringExtra("ride_later_time");
        rideLaterDateTime = getIntent().getStringExtra("ride_later_date_time");


        // Overwrites the pick_up_address extra with an address looked up for the pickup
        // coordinates, so the address shown matches the coordinates.
        pickAddress= LocationsHelper.getCurrentAddress(pickLat, pickLong, context);
    }

    /****    Manipulates the map once available.    ****/

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        mMap.getUiSettings().setCompassEnabled(false);
        // Centres the map on the pickup coordinates before the move listener is attached.
        setUserLocation();
        // Each camera move takes the new map centre as the pickup point and looks up its address
        // again, so pressing done uses wherever the map was left.
        mMap.setOnCameraMoveListener(() -> {
            LatLng target = mMap.getCameraPosition().target;
            pickLat = target.latitude;
            pickLong = target.longitude;
            pickAddress = LocationsHelper.getCurrentAddress(pickLat, pickLong, context);
            edtPickup.setText(pickAddress);
        });
    }

    private void setUserLocation() {

        try {

            LatLng latLng = new LatLng(pickLat, pickLong);
            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(latLng).zoom(15).build();
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
            // Insets the map's controls and camera area by 200 pixels on every side.
            mMap.setPadding(200, 200, 200, 200);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*******  Ride Later Book Request  ***/
    private void callJobBook() {
        // The request is enqueued only when this check returns true.
        if (InternetHelper.CheckInternetConectivityandShowToast(this)) {
            // Contact details come from index 1 of the stored user's content list. Numbers are
            // sent as strings through concatenation, so a distance of 5.0 becomes "5.0". The card
            // type and id come from preferences, and the date-time is rideLaterDateTime as
            // received.
            serviceHelper.enqueueCall(webService.jobBook(new JobBookingRequest(
                    preferenceHelper.getUser().getContent().get(1).getUser().getUserName(),
                    preferenceHelper.getUser().getContent().get(1).getUser().getTelephoneNo(),
                    preferenceHelper.getUser().getContent().get(1).getUser().getEmailAddress(),
                    pickAddress, dropAddress, distance+"", fare,
                    carId, pickLat+"", pickLong+"",
                    dropLat+"", dropLong+"", rideLaterDateTime ,
                    preferenceHelper.getStringPrefrence("card_type"),
                    preferenceHelper.getIntegerPrefrence("card_id"),
                    "", 0, 0L
            ), preferenceHelper.getUserToken()), "CAB_JOB_BOOK", true);
        }
    }


    /**** Handle ride later booking response  **/
    private final WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object result, String Tag) {
            try {
                // The tag tells which request this result belongs to; an unexpected result type
                // throws ClassCastException, which the catch below prints.
                if (Tag.equals("CAB_JOB_BOOK")) {
                    JobBookingResponse jobBookingResponse = (JobBookingResponse) result;
                    // Joins the two received parts with " at " for display on the home screen; a
                    // null part appears as "null".
                    String dateTime = rideLaterDate + " at " + rideLaterTime;
                    Intent intent = new Intent(ConfirmPickup.this, HomeScreen.class);
                    intent.putExtra("is_ride_later", true);
                    intent.putExtra("job_number", jobBookingResponse.getContent().getJobNumber());
                    intent.putExtra("ride_later_date_time", dateTime);
                    intent.putExtra("pick_up_address", pickAddress);
                    intent.putExtra("drop_off_address", dropAddress);
                    startActivity(intent);
                    // finishAffinity finishes this activity and those below it in the task with
                    // the same affinity, which clears the booking flow from behind HomeScreen.
                    finishAffinity();
                }  else if(Tag.equals("CAB_JOB_CANCEL")) {
                    finishAffinity();
                    startActivity(new Intent(ConfirmPickup.this, HomeScreen.class));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void ResponseFailure(Object message, String Tag) {

        }
    };


    @Override
    public void onLowMemory() {
        super.onLowMemory();

    }

}
