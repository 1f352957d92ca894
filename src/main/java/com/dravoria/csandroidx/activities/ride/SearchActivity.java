/*
 * Turns a typed pickup and an optional destination into coordinates, checks that the pickup lies
 * inside the service area, and then opens CarSelection. A click runs a chain of calls that share
 * state through the pick and drop fields. onClick validates the text, findPlace geocodes an
 * address, and onPlaceFound stores the coordinates and moves on through findDestination.
 * validateZone then sends the server check, and its success callback builds the next screen's
 * intent. The pickup is always resolved before the destination.
 */
package com.dravoria.csandroidx.activities.ride;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.maps.model.LatLng;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.helpers.LocationsHelper;
import com.dravoria.csandroidx.models.OperationalAreaResponse;
import com.dravoria.csandroidx.models.SavedPlacesModel;
import com.dravoria.csandroidx.models.ValidateWorkingZone;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.Utilities;
import com.dravoria.csandroidx.utils.helpers.DatabaseHelper;
import com.dravoria.csandroidx.utils.helpers.UIHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class SearchActivity extends AppCompatActivity {

    private EditText etPickup, etDestination;
    private CheckBox cbDestLater, cbHome, cbWork;
    private BasePreferenceHelper preferenceHelper;
    private WebService webService;
    private ServiceHelper serviceHelper;
    private LatLng userLocation;
    /**
     * Kept so onClick can tell whether the pickup field still holds the address filled in from the
     * current location.
     */
    private String userAddress = "";
    double pickLat, pickLong, dropLat, dropLong;
    String pickAddress, dropAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        preferenceHelper = new BasePreferenceHelper(this);
        webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://backend.example/api/");
        serviceHelper = new ServiceHelper(this, responseListener);

        etPickup = findViewById(R.id.etPickup);
        etDestination = findViewById(R.id.etDestination);
        cbDestLater = findViewById(R.id.cbDestLater);
        cbHome = findViewById(R.id.cbHome);
        cbWork = findViewById(R.id.cbWork);
        // Ticking "destination later" disables the destination field, and onClick then treats the
        // destination as absent instead of reading the field.
        cbDestLater.setOnCheckedChangeListener((buttonView, isChecked) -> etDestination.setEnabled(!isChecked));
        findViewById(R.id.btnSearchDone).setOnClickListener(this::onClick);

        userLocation = LocationsHelper.getUserLocation();
        if (userLocation != null) {
            userAddress = LocationsHelper.getCurrentAddress(userLocation.latitude, userLocation.longitude, this);
            etPickup.setText(userAddress);
        }
    }

    private void onClick(View view) {
        pickAddress = etPickup.getText().toString().trim();
        dropAddress = cbDestLater.isChecked() ? null : etDestination.getText().toString().trim();
        // Reset on every click, so a deferred destination sends 0,0 rather than coordinates left
        // over from an earlier attempt.
        dropLat = 0;
        dropLong = 0;
        if (pickAddress.isEmpty()) {
            UIHelper.showShortToastInCenter(this, getString(R.string.search_enter_pickup));
        } else if (dropAddress != null && dropAddress.isEmpty()) {
            UIHelper.showShortToastInCenter(this, getString(R.string.search_enter_destination));
        } else if (userLocation != null && pickAddress.equals(userAddress)) {
            pickLat = userLocation.latitude;
            pickLong = userLocation.longitude;
            findDestination();
        } else {
            findPlace(pickAddress, true);
        }
    }

    private void findDestination() {
        // A null dropAddress means the destination was deferred, so no second lookup happens and
        // only the pickup is checked.
        if (dropAddress == null) {
            validateZone();
        } else {
            findPlace(dropAddress, false);
        }
    }

    private void findPlace(String name, boolean isPickup) {
        Geocoder geocoder = new Geocoder(this, Locale.ENGLISH);
        // From API 33 the listener form is used, and its result may arrive on another thread, so
        // runOnUiThread brings onPlaceFound back to where toasts and dialogs can be shown. Older
        // versions block in the synchronous call, and an IOException there ends the flow with a
        // toast.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Asks for at most one match, and onPlaceFound reads only index 0.
            geocoder.getFromLocationName(name, 1, addresses -> runOnUiThread(() -> onPlaceFound(addresses, isPickup)));
        } else {
            try {
                onPlaceFound(geocoder.getFromLocationName(name, 1), isPickup);
            } catch (IOException e) {
                e.printStackTrace();
                UIHelper.showShortToastInCenter(this, getString(R.string.internet_required));
            }
        }
    }

    private void onPlaceFound(List<Address> addresses, boolean isPickup) {
        // A null or empty result stops the chain with a toast, and nothing is sent to the server.
        if (addresses == null || addresses.isEmpty()) {
            UIHelper.showShortToastInCenter(this, getString(R.string.search_not_found));
        } else if (isPickup) {
            pickLat = addresses.get(0).getLatitude();
            pickLong = addresses.get(0).getLongitude();
            findDestination();
        } else {
            dropLat = addresses.get(0).getLatitude();
            dropLong = addresses.get(0).getLongitude();
            // With both boxes ticked, two records are saved, one "Home" and one "Work", each with
            // the destination's text and coordinates. Saving happens before the zone check, so a
            // place is kept even if that check then fails.
            if (cbHome.isChecked())
                savePlace("Home");
            if (cbWork.isChecked())
                savePlace("Work");
            validateZone();
        }
    }

    private void savePlace(String type) {
        SavedPlacesModel place = new SavedPlacesModel();
        place.setType(type);
        place.setName(type);
        place.setAddress(dropAddress);
        place.setLatitude(dropLat);
        place.setLongitude(dropLong);
        new DatabaseHelper(this).addPlace(place);
    }

    private void validateZone() {
        // Only the pickup point is sent, as strings made by concatenating the doubles; for
        // example, 51.5 becomes "51.5".
        serviceHelper.enqueueCall(webService.ValidateWorkingZone(new ValidateWorkingZone(pickLat + "", pickLong + ""),
                preferenceHelper.getUserToken()), "VALIDATE_WORKING_ZONE", true);
    }

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object result, String tag) {
            // Any result other than 1 shows the outside-area dialog, and the user stays on this
            // screen.
            if (((OperationalAreaResponse) result).getContent().getResult() != 1) {
                Utilities.showCustomDialog(SearchActivity.this, getString(R.string.search_outside_area));
                return;
            }
            Intent intent = new Intent(SearchActivity.this, CarSelection.class);
            intent.putExtra("pickup_latitude", pickLat);
            intent.putExtra("pickup_longitude", pickLong);
            intent.putExtra("pick_up_address", pickAddress);
            intent.putExtra("dropoff_latitude", dropLat);
            intent.putExtra("dropoff_longitude", dropLong);
            intent.putExtra("drop_off_address", dropAddress);
            // This flag is how CarSelection learns the destination was deferred; in that case the
            // drop coordinates are 0,0 and the address is null.
            intent.putExtra("destination_later", dropAddress == null);
            // The ride-later extras are passed through unchanged from whatever started this
            // screen; absent ones arrive as false or null.
            intent.putExtra("is_ride_later", getIntent().getBooleanExtra("is_ride_later", false));
            intent.putExtra("ride_later_date", getIntent().getStringExtra("ride_later_date"));
            intent.putExtra("ride_later_time", getIntent().getStringExtra("ride_later_time"));
            intent.putExtra("ride_later_date_time", getIntent().getStringExtra("ride_later_date_time"));
            startActivity(intent);
        }

        @Override
        public void ResponseFailure(Object result, String tag) {
        }
    };
}
