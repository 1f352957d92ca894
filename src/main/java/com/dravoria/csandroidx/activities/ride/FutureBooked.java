/*
 * Confirms a ride booked for later, showing the destination, the date-time text and, when given,
 * the fare from the launching intent; pressing done returns to HomeScreen.
 */
package com.dravoria.csandroidx.activities.ride;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;

public class FutureBooked extends AppCompatActivity {
    private TextView tvToDest, tvDateTime, tvFare;
    private String dateTime, dropOff;
    private double fare = 0;
    public BasePreferenceHelper preferenceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_future_booked);
        bindView();
        // The views are bound first because the text setters below use them; drop_off_address must
        // be present, since concat with null throws NullPointerException.
        getIntentValues();
        preferenceHelper = new BasePreferenceHelper(this);
        tvToDest.setText("To ".concat(dropOff));
        tvDateTime.setText(dateTime);
        // A zero or missing JobCost leaves the fare view as the layout defines it; otherwise a
        // fare of 12.5 shows as £12.5, since String.valueOf adds no currency formatting.
        if (fare != 0) {
            tvFare.setText("\u00A3".concat(String.valueOf(fare)));
            tvFare.setVisibility(View.VISIBLE);
        }
    }

    private void bindView() {
        tvToDest = findViewById(R.id.tvToDest);
        tvDateTime = findViewById(R.id.tvDateTime);
        tvFare = findViewById(R.id.tvFare);
        findViewById(R.id.btnLaterDone).setOnClickListener(view -> onClick(view));
    }

    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnLaterDone:
                startActivity(new Intent(FutureBooked.this, HomeScreen.class));
                finish();
                break;

            default:
        }

    }

    public void getIntentValues() {
        dateTime = getIntent().getStringExtra("ride_later_date_time");
        fare = getIntent().getDoubleExtra("JobCost", 0);
        dropOff = getIntent().getStringExtra("drop_off_address");
    }

}
