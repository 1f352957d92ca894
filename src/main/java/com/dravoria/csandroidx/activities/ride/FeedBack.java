/*
 * Shows a summary of the finished trip and sends the rider's star rating and comments about the
 * driver. onCreate builds the web service and ServiceHelper, reads the trip details from the
 * intent, binds the views, then fills them. That order matters because populateData writes to
 * views that bindView looks up. The rate button clears the stored active-job state and enqueues
 * the feedback request. Either result from responseListener shows a toast and returns to
 * HomeScreen.
 */
package com.dravoria.csandroidx.activities.ride;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.DriverFeedbackRequest;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.util.Objects;

public class FeedBack extends AppCompatActivity {
    private TextView tvText, tvTripLoc, tvTripTime, tvTripPrice, tvCarName,
            tvTripStart,tvTripEnd;
    private RatingBar crbAverage;
    private EditText edtComments;
    private WebService webService;
    private ServiceHelper serviceHelper;
    private BasePreferenceHelper preferenceHelper;
    /**
     * getIntentData replaces these empty-string defaults; a missing extra leaves the field null.
     */
    private String driverName="", pickUpLoc = "", dropOffLoc = "", carName = "", fare = "", time ="", jobNumber="";
    private int driverId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MyTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        try {
            Objects.requireNonNull(getSupportActionBar()).setTitle("Ride Feedback");
        } catch (Exception e) {
            e.printStackTrace();
        }
        preferenceHelper = new BasePreferenceHelper(this);
        if(webService == null) {
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this,"https://rides-api.example/api/");
        }
        if(serviceHelper == null) {
            serviceHelper = new ServiceHelper(this, responseListener);
        }
        getIntentData();
        bindView();
        populateData();
    }

    private void getIntentData() {
        driverName = getIntent().getStringExtra("job_driver_name");
        pickUpLoc = getIntent().getStringExtra("pick_up_address");
        dropOffLoc = getIntent().getStringExtra("drop_off_address");
        jobNumber = getIntent().getStringExtra("job_number");
        driverId = getIntent().getIntExtra("job_driver_id",0);
        // The vehicle id is stored in preferences as the previous car straight away, before any
        // feedback is sent; a missing extra stores 0.
        preferenceHelper.putPreviousCar(getIntent().getIntExtra("job_vehicle_id",0));
        carName = getIntent().getStringExtra("car_name");
        time = getIntent().getStringExtra("time_drop_off");
        fare = getIntent().getStringExtra("fare");
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen; HomeScreen is then started explicitly instead
        // of relying on whatever lies below in the back stack.
        super.onBackPressed();
        startActivity(new Intent(FeedBack.this, HomeScreen.class));
        finish();
    }

    private void bindView() {
        tvText= findViewById(R.id.tvText);
        tvTripLoc = findViewById(R.id.tvTripLoc);
        crbAverage = findViewById(R.id.crbAverage);
        edtComments = findViewById(R.id.edtComments);
        Button btnrateDone = findViewById(R.id.btnRateDone);
        tvTripTime = findViewById(R.id.tvTripTime);
        tvTripPrice = findViewById(R.id.tvTripPrice);
        tvCarName = findViewById(R.id.tvCarName);
        tvTripStart = findViewById(R.id.tvTripStart);
        tvTripEnd = findViewById(R.id.tvTripEnd);
        btnrateDone.setOnClickListener(view -> onClick(view));
    }
    private void onClick(View view) {
        switch (view.getId()) {
            case (R.id.btnRateDone):
                String comments = "" + edtComments.getText().toString();
                // RatingBar can report half or partial stars; Math.round turns them into a whole
                // number, so 3.5 becomes 4 and 2.4 becomes 2.
                int rating = Math.round(crbAverage.getRating());
                // The active job is cleared before the request is sent, so it stays cleared even
                // if the submission fails.
                preferenceHelper.setStringPrefrence("job_number", "");
                preferenceHelper.setBooleanPrefrence("is_job_active", false);
                serviceHelper.enqueueCall(
                        webService.sendDriverFeedback(
                                new DriverFeedbackRequest(
                                        jobNumber, driverId, comments, rating, rating),
                                preferenceHelper.getUserToken()), "DRIVER_FEEDBACK", true);
                break;
        }
    }

    @SuppressLint("SetTextI18n")
    private void populateData() {
        // concat throws NullPointerException if job_driver_name was missing from the intent.
        tvText.setText("Rate your last trip with ".concat(driverName));
        tvTripLoc.setText(dropOffLoc);
        tvTripTime.setText(time);
        tvTripPrice.setText(fare);
        tvCarName.setText(carName);
        tvTripStart.setText(pickUpLoc);
        tvTripEnd.setText(dropOffLoc);
        // Every visit starts at three stars until the rider changes it.
        crbAverage.setRating(3.0f);
    }

    /**
     * Success and failure both end on HomeScreen, so the rider leaves this screen whatever the
     * outcome; only the toast text differs.
     */
    private final WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object result, String Tag) {
            Toast.makeText(FeedBack.this,"Thanks for your Feedback", Toast.LENGTH_LONG).show();
            startActivity(new Intent(FeedBack.this, HomeScreen.class));
            finish();
        }

        @Override
        public void ResponseFailure(Object message, String Tag) {
            Toast.makeText(FeedBack.this,"Feedback submission failed\n Make sure you have an active connection", Toast.LENGTH_LONG).show();
            startActivity(new Intent(FeedBack.this, HomeScreen.class));
            finish();
        }
    };
}
