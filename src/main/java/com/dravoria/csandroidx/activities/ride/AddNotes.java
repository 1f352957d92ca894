/*
 * Collects free-text notes for a ride and passes them on. onCreate reads the trip details from the
 * launching intent into fields through getIntentValues. The request button copies those fields,
 * plus the typed notes, into a new intent that starts FindRide. The activity then finishes, so
 * going back from FindRide skips this screen. The intent keys match those ConfirmPickup sends; the
 * ride-later fields are read but not forwarded.
 */
package com.dravoria.csandroidx.activities.ride;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.dravoria.csandroidx.R;

import java.util.Objects;

public class AddNotes extends AppCompatActivity {
    private EditText etNotes;
    Button btnRequest;

    /**
     * getIntentValues replaces these zero and empty-string defaults; a string field becomes null
     * when the launching intent lacks its key, because getStringExtra returns null in that case.
     */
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
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that it applies when the layout is inflated.
        setTheme(R.style.MyTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_notes);
        try {
            // requireNonNull turns a missing action bar into an exception that is caught below, so
            // the screen still loads, just without a title or up arrow.
            Objects.requireNonNull(getSupportActionBar()).setTitle("Write your notes");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        btnRequest = findViewById(R.id.btnRequest);
        etNotes = findViewById(R.id.etNotes);
        // Runs after the views are bound and before the click handler can fire, so the fields
        // already hold the intent values when the button is pressed.
        getIntentValues();
        btnRequest.setOnClickListener(view -> onClicked(view));

    }

    private void onClicked(View view) {
        switch (view.getId()) {
            case R.id.btnRequest:
                Intent intent = new Intent(this, FindRide.class);
                intent.putExtra("pickup_latitude", pickLat);
                intent.putExtra("pickup_longitude", pickLong);
                intent.putExtra("pickup_postal_code", pickPostal);
                intent.putExtra("pick_up_address", pickAddress);
                intent.putExtra("dropoff_latitude", dropLat);
                intent.putExtra("dropoff_longitude", dropLong);
                intent.putExtra("dropoff_postal_code", dropPostal);
                intent.putExtra("drop_off_address", dropAddress);
                intent.putExtra("total_distance", distance);
                intent.putExtra("total_fare", fare);
                intent.putExtra("journey_cost", journeyCost);
                intent.putExtra("car_type",carName);
                intent.putExtra("car_type_id",carId);
                // The notes text is read at click time; an empty box sends an empty string.
                intent.putExtra("notes",etNotes.getText().toString());
                startActivity(intent);
                finish();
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
    }
}
