/*
 * Runs the waiting screen after a ride request. It either books a new job through the web service
 * or resumes one whose number arrives in the launching intent, then watches that job's entry under
 * the realtime database's Jobs node. Each database change is mapped from its JobStatus text to
 * flags that pick the next step: the accepted screen, the on-trip screen, the home screen, or a
 * cancellation alert. Meanwhile a one-second handler counts toward a job-queue query, and a map
 * circle pulses around the pickup point. The job number and active flag are kept in shared
 * preferences, and removeAllListenerAndHandlers stops the listener, timer and animation before the
 * screen is left.
 */
package com.dravoria.csandroidx.activities.ride;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.helpers.LocationsHelper;
import com.dravoria.csandroidx.models.JobBookingRequest;
import com.dravoria.csandroidx.models.JobBookingResponse;
import com.dravoria.csandroidx.models.JobCancelRequest;
import com.dravoria.csandroidx.models.JobCreateModel;
import com.dravoria.csandroidx.models.JobQueueModel;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.Permissions;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.Utilities;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.util.HashMap;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class FindRide extends AppCompatActivity implements OnMapReadyCallback {

    LinearLayout rootll;
    NestedScrollView bottomSheet;
    public BottomSheetBehavior mBottomSheetBehavior;
    RelativeLayout containerFindingRide;
    ImageView cancelRide;
    LinearLayout containerDriverAccepted;
    ImageView driverImg;
    TextView tvDriverName, tvCarName;
    Button etLicenceNo, btnCancelReq, btnContact;
    SupportMapFragment mapFragment;
    /**
     * Pickup and drop-off coordinates, distance, fare and journey cost all come from intent extras
     * with 0.0 defaults. They go unchanged into the booking request and into whichever screen is
     * opened next.
     */
    double pickLat, pickLong, dropLat, dropLong, distance, fare, journeyCost;
    String pickPostal, dropPostal, pickAddress, dropAddress;
    int carId;
    String carName;
    /**
     * getIntentValues replaces this empty default with the "notes" extra, which is null when that
     * extra is absent.
     */
    String notes = "";
    /**
     * Job number sent with every cancel request. It stays empty until addJobDataToFirebase
     * receives a number, either from the intent or from the booking response.
     */
    String cancelJobNumber = "";
    /**
     * Built by startWaitTimer and reused by the job-queue alert. The accepted and on-board
     * branches dismiss it when the job moves on.
     */
    Dialog waitDialog;

    /**
     * Seconds counted by the wait timer. It is reset to 0 when tracking starts and when the user
     * taps Wait.
     */
    int count = 0;
    Marker mapMarker;
    Runnable run;
    Handler waitTimerHandler;
    /**
     * Set from the latest job status in onDataChange. Each snapshot resets isFound, isCustOnBoard,
     * isRideAccepted and isCanceled before the scan.
     */
    boolean isCustOnBoard = false;
    boolean isRideAccepted = false;
    boolean isCanceled = false;
    boolean isRideFinished = false;
    boolean isFound;
    ValueEventListener vallistener;
    DatabaseReference jobRef;
    FirebaseDatabase database;

    ValueAnimator valueAnimator;
    /**
     * Last parsed database entry for the tracked job number. It is null until the first matching
     * snapshot and is read by the navigation branches and by finishJob.
     */
    JobCreateModel modelClass = null;
    GoogleMap mMap;

    LatLng userLocation;
    BasePreferenceHelper preferenceHelper;
    private WebService webService;
    private ServiceHelper serviceHelper;

    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_ride);

        database = FirebaseDatabase.getInstance();
        context = this;
        preferenceHelper = new BasePreferenceHelper(context);

        // preferenceHelper must exist before getIntentValues writes to it, and serviceHelper must
        // exist before callJobBook enqueues. serviceHelper is given responseListener, so tagged
        // results come back through its switch.
        if (webService == null) {
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(context, "https://booking-api.example/api/");
        }

        if (serviceHelper == null) {
            serviceHelper = new ServiceHelper(this, responseListener);
        }

        bindView();
        getIntentValues();
        // A job_number extra means an existing job is being resumed: booking is skipped and
        // tracking starts at once. Otherwise tracking starts only after the CAB_JOB_BOOK success
        // response.
        if (getIntent().hasExtra("job_number")) {
            addJobDataToFirebase(getIntent().getStringExtra("job_number"));
        } else {
            callJobBook();
        }

        initializeLayout();
    }

    private void initializeLayout() {
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // getMapAsync leads to onMapReady, which draws the pickup marker and circle.
        // requireNonNull throws if the layout has no map fragment.
        Objects.requireNonNull(mapFragment).getMapAsync(this);

        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        // The peek height comes from a dimension resource rounded to whole pixels. The sheet
        // itself starts hidden and gone.
        mBottomSheetBehavior.setPeekHeight(Math.round(getResources().getDimension(R.dimen.x120)));
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheet.setVisibility(View.GONE);
    }

    private void bindView() {
        rootll = findViewById(R.id.rootll);
        bottomSheet = findViewById(R.id.bottom_sheet);
        containerFindingRide = findViewById(R.id.container_finding_ride);
        cancelRide = findViewById(R.id.cancelRide);
        containerDriverAccepted = findViewById(R.id.container_driver_accepted);
        driverImg = findViewById(R.id.driverImage);
        tvDriverName = findViewById(R.id.tvDriverName);
        tvCarName = findViewById(R.id.tvCarName);
        etLicenceNo = findViewById(R.id.etLicenceNo);
        btnCancelReq = findViewById(R.id.btnCancelReq);
        btnContact = findViewById(R.id.btnContact);
    }

    private void getIntentValues() {
        // A missing coordinate extra falls back to 0.0, which would put that point at latitude or
        // longitude zero.
        pickLat = getIntent().getDoubleExtra("pickup_latitude", 0.0);
        pickLong = getIntent().getDoubleExtra("pickup_longitude", 0.0);
        pickPostal = getIntent().getStringExtra("pickup_postal_code");
        pickAddress = getIntent().getStringExtra("pick_up_address");

        dropLat = getIntent().getDoubleExtra("dropoff_latitude", 0.0);
        dropLong = getIntent().getDoubleExtra("dropoff_longitude", 0.0);
        dropPostal = getIntent().getStringExtra("dropoff_postal_code");
        dropAddress = getIntent().getStringExtra("drop_off_address");

        distance = getIntent().getDoubleExtra("total_distance", 0.0);
        fare = getIntent().getDoubleExtra("total_fare", 0.0);
        journeyCost = getIntent().getDoubleExtra("journey_cost", 0.0);
        carName = getIntent().getStringExtra("car_type");
        carId = getIntent().getIntExtra("car_type_id", 0);
        notes = getIntent().getStringExtra("notes");

        userLocation = new LatLng(pickLat, pickLong);

        // The active flag becomes true here only for a resumed job. For a new booking it is set
        // when the CAB_JOB_BOOK success arrives.
        preferenceHelper.setBooleanPrefrence("is_job_active", getIntent().hasExtra("job_number"));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The my-location button stays off unless the location permission check passes.
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        if (Permissions.checkLocationPermission(this, this)) {
            mMap.setMyLocationEnabled(true);
            mMap.getUiSettings().setMyLocationButtonEnabled(true);
        }
        // setLayout needs mMap, so it can only run once the map is ready.
        setLayout();
    }

    private void setLayout() {
        // The sheet is made hideable first, because BottomSheetBehavior accepts STATE_HIDDEN only
        // for a hideable sheet.
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        bottomSheet.setVisibility(View.GONE);

        // The dot marker sits 0.000025 degrees of latitude south of the pickup point.
        LatLng latlangDot = new LatLng(pickLat - 0.000025, pickLong);
        MarkerOptions marker2 = new MarkerOptions().position(latlangDot).icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_dot_position_input));
        mMap.addMarker(marker2);

        CameraUpdate zoom = CameraUpdateFactory.zoomTo(16.0f);
        // The camera jumps straight to the pickup at zoom 16. The following animateCamera asks for
        // the same zoom.
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(pickLat, pickLong), 16.0f));
        mMap.animateCamera(zoom);

        // The 6000 m radius given here lasts only until the animator's first frame sets a new
        // radius.
        Circle myCircle = mMap.addCircle(new CircleOptions().center(new LatLng(pickLat, pickLong)).radius(6000)
                .strokeColor(0xff1bc868).fillColor(0xffbaeed1));

        valueAnimator = new ValueAnimator();
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        valueAnimator.setIntValues(0, 100);
        valueAnimator.setDuration(3000);
        valueAnimator.setEvaluator(new IntEvaluator());
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The radius is the animated fraction times 100 metres, so the circle grows from 0 to 100
        // m in every 3 s cycle with ease-in/out. For example, a fraction of 0.5 gives 50 m. The
        // cycle restarts forever until removeAllListenerAndHandlers ends the animator.
        valueAnimator.addUpdateListener(animation -> {
            float animatedFraction = animation.getAnimatedFraction();
            myCircle.setRadius(animatedFraction * 100);
        });
        valueAnimator.start();

        // When permission holds, the my-location layer that onMapReady turned on is switched off
        // again.
        if (Permissions.checkLocationPermission(this, context)) {
            mMap.setMyLocationEnabled(false);
        }

        cancelRide.setOnClickListener(v -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Are you sure you want to cancel?")
                    .setCancelable(false)
                    .setPositiveButton("Yes",
                            (dialog, id) -> {
                                // If the connectivity check fails, nothing in this branch runs, no
                                // request is sent and the confirmation dialog stays open.
                                if (InternetHelper.CheckInternetConectivityandShowToast(FindRide.this)) {
                                    preferenceHelper.setBooleanPrefrence("is_job_active", false);
                                    preferenceHelper.setStringPrefrence("job_number", "");
                                    dialog.cancel();
                                    // The job preferences are cleared before the server answers.
                                    // Both the success and the failure handlers for CAB_JOB_CANCEL
                                    // then go to the home screen.
                                    serviceHelper.enqueueCall(webService.cancelJob(new JobCancelRequest(cancelJobNumber), preferenceHelper.getUserToken()), "CAB_JOB_CANCEL", true);
                                    removeAllListenerAndHandlers();
                                }
                            });
            builder.setNegativeButton("No",
                    (dialog, id) -> dialog.cancel());
            AlertDialog alert = builder.create();
            alert.show();
        });
    }

    private void callJobBook() {
        // Defaults for a plain cash booking: zero card, account and customer ids and an empty
        // promo. The preference checks below may replace them.
        String paymentType = "Cash";
        int cardId = 0;
        int accountId = 0;
        long customerId = 0;
        float promoDiscountAmt = 0f;
        float promoDiscountPerc = 0f;
        String promoCode = "";
        int promoTrackingId = 0;
        String promoClientId = "";

        // Null addresses become empty strings so the request never carries a null address.
        if (pickAddress == null) {
            pickAddress = "";
        }
        if (dropAddress == null) {
            dropAddress = "";
        }

        // Card preferences are read only when card_type is stored. A card_id above 0 gives "Credit
        // Card" with zero account ids, and 0 keeps "Cash". For example, a card_id of -1 gives
        // "Account" with the user and customer ids read from the payment-account preferences.
        if (preferenceHelper.getStringPrefrence("card_type") != null) {
            cardId = preferenceHelper.getIntegerPrefrence("card_id");
            if (cardId > 0) {
                paymentType = "Credit Card";
                accountId = 0;
                customerId = 0;
            } else if (cardId != 0) {
                // a negative card id marks payment on account
                paymentType = "Account";
                accountId = preferenceHelper.getIntegerPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_USERID);
                customerId = preferenceHelper.getLongPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_CUSTOMERID);
            }
        }

        // Promo amount, percent, code, tracking id and client id are sent only when KEY_IS_PROMO
        // is true.
        if (preferenceHelper.getBooleanPrefrence("KEY_IS_PROMO")) {
            promoDiscountAmt = preferenceHelper.getFloatPrefrence("KEY_PROMO_DISCOUNT_AMOUNT");
            promoDiscountPerc = preferenceHelper.getFloatPrefrence("KEY_PROMO_DISCOUNT_PERCENT");
            promoCode = preferenceHelper.getStringPrefrence("KEY_PROMO_CODE");
            promoTrackingId = preferenceHelper.getIntegerPrefrence("KEY_PROMO_TRACKING_ID");
            promoClientId = preferenceHelper.getStringPrefrence("KEY_PROMO_CLIENT_ID");
        }

        // Name, phone and email come from the entry at index 1 of the stored user content.
        // Distance and coordinates are sent as strings built by concatenation, so 51.5 becomes
        // "51.5". The tag CAB_JOB_BOOK routes the result to responseListener.
        serviceHelper.enqueueCall(webService.jobBook(new JobBookingRequest(preferenceHelper.getUser().getContent().get(1).getUser().getUserName(),
                        preferenceHelper.getUser().getContent().get(1).getUser().getTelephoneNo(),
                        preferenceHelper.getUser().getContent().get(1).getUser().getEmailAddress(), pickAddress, dropAddress,
                        distance + "", fare, carId, pickLat + "", pickLong + "", dropLat + "", dropLong + "", "",
                        paymentType, cardId, notes, accountId, customerId, promoCode, promoTrackingId, promoClientId, journeyCost, promoDiscountAmt,
                        promoDiscountPerc),
                preferenceHelper.getUserToken()), "CAB_JOB_BOOK", true);
    }

    private void addJobDataToFirebase(String jobNumber) {

        // Kept so both the cancel button and the queue dialog's Cancel can name this job.
        cancelJobNumber = jobNumber;
        count = 0;

        DatabaseReference myRef = database.getReference();
        // The listener is attached to the whole Jobs node, so a change to any job fires
        // onDataChange, and the loop picks out this job's child by key.
        jobRef = myRef.child("Jobs");
        isFound = false;
        isCustOnBoard = false;
        isRideAccepted = false;
        isCanceled = false;
        // The returned listener is stored because removeEventListener needs that same instance.
        vallistener = jobRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NotNull DataSnapshot snapshot) {
                // This method is called once with the initial value and again
                // whenever data at this location is updated.
                isFound = false;
                isCustOnBoard = false;
                isRideAccepted = false;
                isCanceled = false;
                for (DataSnapshot dss : snapshot.getChildren()) {

                    // Children whose key differs from the job number are skipped. A null key makes
                    // requireNonNull throw.
                    if (!Objects.requireNonNull(dss.getKey()).equals(jobNumber)) {
                        continue;
                    }
                    // The raw value is converted into JobCreateModel and kept in modelClass for
                    // the branches below and for finishJob.
                    JobCreateModel jobobj = JsonHelpers.convertToModelClass(dss.getValue(), JobCreateModel.class);
                    modelClass = jobobj;
                    // Statuses match without regard to case. Accepted and Waitforcustomer count as
                    // accepted, Custonboard as on board, and Canceled as cancelled, while
                    // AcceptCost and DestReached set isRideFinished. Any other status, or null,
                    // sets no flag but still marks the job as found.
                    if (jobobj.getJobStatus() != null && jobobj.getJobStatus().equalsIgnoreCase("Accepted")) {
                        isRideAccepted = true;
                    } else if (jobobj.getJobStatus() != null && jobobj.getJobStatus().equalsIgnoreCase("Waitforcustomer")) {
                        isRideAccepted = true;
                    } else if (jobobj.getJobStatus() != null && jobobj.getJobStatus().equalsIgnoreCase("Custonboard")) {
                        isCustOnBoard = true;
                    } else if (jobobj.getJobStatus() != null && jobobj.getJobStatus().equalsIgnoreCase("Canceled")) {
                        isCanceled = true;
                    } else if (jobobj.getJobStatus() != null && jobobj.getJobStatus().equalsIgnoreCase("AcceptCost")) {
                        isRideFinished = true;
                    } else if (jobobj.getJobStatus() != null && jobobj.getJobStatus().equalsIgnoreCase("DestReached")) {
                        isRideFinished = true;
                    }

                    isFound = true;
                    break;
                }
                // When no entry exists, a map holding only JobStatus = ConfirmPending is written
                // at Jobs/jobNumber, replacing anything at that path. That write fires this
                // listener again, and the next pass finds the entry.
                if (!isFound) {
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("JobStatus", "ConfirmPending");
                    myRef.child("Jobs").child(jobNumber).setValue(map);
                } else if (isFound && isCustOnBoard && modelClass.getJobNumber() != null) {
                    try {
                        // The listener is removed before moving on, so later snapshots cannot open
                        // OnTrip a second time.
                        jobRef.removeEventListener(vallistener);
                        waitDialog.dismiss();
                        preferenceHelper.setStringPrefrence("job_status", "POB");
                        Intent intent = new Intent(FindRide.this, OnTrip.class);

                        intent.putExtra("job_time_stamp", modelClass.getActivityTimeStamp());
                        intent.putExtra("job_company_id", modelClass.getCompanyID());
                        intent.putExtra("job_company_name", modelClass.getCompanyName());
                        intent.putExtra("job_company_phone", modelClass.getCompanyPhoneNumber().toString());
                        intent.putExtra("job_driver_id", modelClass.getDriverID());
                        // The driver location is passed as one "latitude:longitude" string, so
                        // 51.5 and -0.12 give "51.5:-0.12".
                        intent.putExtra("job_driver_location", modelClass.getDriverLocation().getLatitude() + ":" + modelClass.getDriverLocation().getLongitude());
                        intent.putExtra("job_driver_name", modelClass.getDriverName());
                        intent.putExtra("job_driver_rating", modelClass.getDriverRating());
                        intent.putExtra("job_driver_rating_id", modelClass.getDriverRatingID());
                        intent.putExtra("job_driver_status", modelClass.getDriverStatus());
                        intent.putExtra("job_driver_picture", modelClass.getDriverPicture());
                        intent.putExtra("job_number", modelClass.getJobNumber());
                        intent.putExtra("job_status", modelClass.getJobStatus());
                        intent.putExtra("job_vehicle_color", modelClass.getVehicleColor());
                        intent.putExtra("job_vehicle_id", modelClass.getVehicleID());
                        intent.putExtra("job_vehicle_make", modelClass.getVehicleMake());
                        intent.putExtra("job_vehicle_model", modelClass.getVehicleModel());
                        intent.putExtra("job_vehicle_reg_id", modelClass.getVehicleRegID());
                        intent.putExtra("job_vehicle_seats", modelClass.getVehicleSeats());
                        intent.putExtra("job_vehicle_type", modelClass.getVehicleType());
                        intent.putExtra("job_vehicle_type_id", modelClass.getVehicleTypeID());

                        intent.putExtra("pickup_latitude", pickLat);
                        intent.putExtra("pickup_longitude", pickLong);
                        // Postal codes are always passed as empty strings, whatever this screen
                        // received.
                        intent.putExtra("pickup_postal_code", "");

                        intent.putExtra("dropoff_latitude", dropLat);
                        intent.putExtra("dropoff_longitude", dropLong);
                        intent.putExtra("dropoff_postal_code", "");

                        intent.putExtra("total_distance", distance);
                        intent.putExtra("total_fare", fare);
                        intent.putExtra("car_type", carName);
                        intent.putExtra("car_type_id", carId);

                        preferenceHelper.setStringPrefrence("job_number", jobNumber);
                        startActivity(intent);
                        // finishAffinity closes this activity and those below it in the task, so
                        // Back cannot return to the waiting screen.
                        finishAffinity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (isFound && isRideAccepted && modelClass.getJobNumber() != null) {
                    // For an accepted job, the wait dialog is dismissed and "Accepted" is recorded
                    // before handing off. callRideAcceptedIntent removes the listener itself.
                    waitDialog.dismiss();
                    preferenceHelper.setStringPrefrence("job_status", "Accepted");
                    callRideAcceptedIntent(modelClass.getDriverName(),
                            modelClass.getVehicleID(),
                            modelClass.getVehicleColor(),
                            modelClass.getVehicleMake(),
                            modelClass.getVehicleModel(),
                            modelClass.getVehicleRegID(),
                            modelClass.getDriverLocation().getLatitude(),
                            modelClass.getDriverLocation().getLongitude(),
                            modelClass.getDriverPicture(),
                            modelClass.getDriverID(),
                            modelClass.getJobNumber(),
                            modelClass.getCompanyPhoneNumber() + "");
                } else if (isFound && isCanceled && modelClass.getJobNumber() != null) {
                    // A cancelled job shows a blocking alert. Its button does the teardown and
                    // returns to the home screen.
                    cancelByDestop();
                } else if (isFound && isRideFinished && modelClass.getJobNumber() != null) {
                    finishJob();
                }


            }

            @Override
            public void onCancelled(@NotNull DatabaseError error) {
                // Failed to read value
                System.out.println("The read failed: " + error.getCode());
            }
        });

        // The wait timer starts right after the listener is attached, whether or not the job entry
        // exists yet.
        startWaitTimer();
    }

    private void startWaitTimer() {

        // Each call makes a new, empty dialog. Its content is filled only when a JOBS_IN_QUEUE
        // result arrives.
        waitDialog = new Dialog(context);

        waitTimerHandler = new Handler();
        // The runnable reposts itself every second while counting. The first run sees 0 and moves
        // count to 1, and the run at about 60 s moves it to 60. The run at about 61 s then queries
        // the queue instead of reposting, so the timer stays stopped until Wait restarts it.
        run = () -> {
            // after about a minute without a driver, ask the server about the job queue
            if (count == 60 && !isRideAccepted && !isCustOnBoard) {
                if (InternetHelper.CheckInternetConectivityandShowToast(FindRide.this)) {
                    serviceHelper.enqueueCall(webService.getJobsInQueue(preferenceHelper.getUserToken()), "JOBS_IN_QUEUE", false);
                }

            } else {
                count++;
                waitTimerHandler.postDelayed(run, 1000);
            }

        };
        waitTimerHandler.postDelayed(run, 1000);

    }

    private void finishJob() {
        // Stops tracking and clears the active flag and job number before building the trip
        // summary for HomeScreen.
        jobRef.removeEventListener(vallistener);
        preferenceHelper.setBooleanPrefrence("is_job_active", false);
        preferenceHelper.setStringPrefrence("job_number", "");
        Intent finishJob = new Intent(this, HomeScreen.class);
        // The driver name and picture fall back to empty strings when the entry is missing or they
        // are blank.
        if (modelClass != null && modelClass.getDriverName() != null && !modelClass.getDriverName().equalsIgnoreCase("")) {
            finishJob.putExtra("job_driver_name", modelClass.getDriverName());
        } else {
            finishJob.putExtra("job_driver_name", "");
        }
        // Both addresses are looked up from the coordinates through LocationsHelper instead of
        // using the address extras.
        finishJob.putExtra("pick_up_address", LocationsHelper.getCurrentAddress(pickLat, pickLong, context));
        finishJob.putExtra("drop_off_address", LocationsHelper.getCurrentAddress(dropLat, dropLong, context));
        // The car name is taken from tvCarName's current text.
        finishJob.putExtra("car_name", tvCarName.getText().toString());
        if (modelClass != null && modelClass.getActivityTimeStamp() != null && !modelClass.getActivityTimeStamp().equalsIgnoreCase("")) {
            // The drop-off time is added only when a non-empty activity timestamp exists;
            // otherwise that extra is absent.
            finishJob.putExtra("time_drop_off", Utilities.getTimeFromTimeStamp(modelClass.getActivityTimeStamp()));
        }
        // The fare is sent as display text, so 12.5 becomes "£ 12.5".
        finishJob.putExtra("fare", "£ " + fare);
        if (modelClass != null && modelClass.getDriverPicture() != null && !modelClass.getDriverPicture().equalsIgnoreCase("")) {
            finishJob.putExtra("job_driver_picture", modelClass.getDriverPicture());
        } else {
            finishJob.putExtra("job_driver_picture", "");
        }
        if (modelClass != null && modelClass.getJobNumber() != null) {
            finishJob.putExtra("job_number", modelClass.getJobNumber());
        } else {
            // Without a parsed job number, the integer 0 is sent in its place. The driver id below
            // falls back to 0 the same way.
            finishJob.putExtra("job_number", 0);
        }
        if (modelClass != null && modelClass.getDriverID() != null) {
            finishJob.putExtra("job_driver_id", modelClass.getDriverID());
        } else {
            finishJob.putExtra("job_driver_id", 0);
        }

        // HomeScreen starts first, then only this activity finishes.
        startActivity(finishJob);
        finish();
    }

    private void cancelByDestop() {
        // The alert cannot be cancelled, so its button is the only way out.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setTitle("Alert");
        dialog.setCancelable(false);
        TextView errorMessage = dialog.findViewById(R.id.txtMessage);
        TextView txtAlert = dialog.findViewById(R.id.txtAlert);
        txtAlert.setText(getResources().getString(R.string.alert));
        errorMessage.setText(getResources().getString(R.string.ride_canceled));
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        // The button tears down the listener, timer and animation, clears the job preferences,
        // closes the task's activities and opens the home screen.
        btnCancel.setOnClickListener(v -> {
            dialog.cancel();
            removeAllListenerAndHandlers();
            preferenceHelper.setBooleanPrefrence("is_job_active", false);
            preferenceHelper.setStringPrefrence("job_number", "");

            finishAffinity();
            startActivity(new Intent(this, HomeScreen.class));
        });
        dialog.show();
    }

    private void callRideAcceptedIntent(String name, int id, String color, String make, String model, String regId, double latitude, double longitude, String picture, int driverId, int jobNumber, String companyPhone) {
        try {
            // Teardown comes first, so no further snapshot can navigate again while RideAccepted
            // starts.
            removeAllListenerAndHandlers();
            Intent rideAccepted = new Intent(this, RideAccepted.class);
            rideAccepted.putExtra("job_driver_id", driverId);
            rideAccepted.putExtra("job_driver_latitude", latitude);
            rideAccepted.putExtra("job_driver_longitude", longitude);
            rideAccepted.putExtra("job_driver_name", name);
            rideAccepted.putExtra("job_driver_picture", picture);
            // The job number goes as an int here. The preference below stores it as a decimal
            // string, so 1045 becomes "1045".
            rideAccepted.putExtra("job_number", jobNumber);
            rideAccepted.putExtra("job_vehicle_color", color);
            rideAccepted.putExtra("job_vehicle_make", make);
            rideAccepted.putExtra("job_vehicle_model", model);
            rideAccepted.putExtra("job_vehicle_reg_id", regId);

            rideAccepted.putExtra("pickup_latitude", pickLat);
            rideAccepted.putExtra("pickup_longitude", pickLong);
            rideAccepted.putExtra("pickup_postal_code", "");

            rideAccepted.putExtra("dropoff_latitude", dropLat);
            rideAccepted.putExtra("dropoff_longitude", dropLong);
            rideAccepted.putExtra("dropoff_postal_code", "");

            rideAccepted.putExtra("total_distance", distance);
            rideAccepted.putExtra("total_fare", fare);
            rideAccepted.putExtra("car_type", carName);
            rideAccepted.putExtra("car_type_id", carId);

            rideAccepted.putExtra("job_company_phone", companyPhone);

            startActivity(rideAccepted);
            finishAffinity();
            preferenceHelper.setStringPrefrence("job_number", String.valueOf(jobNumber));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Runs the same teardown as the exit paths, so the listener, timer and animation stop
        // however the activity ends.
        removeAllListenerAndHandlers();
        super.onDestroy();
    }

    /**
     * Each part has a null check, so this can run before tracking or the map exists. It also runs
     * from several paths, including onDestroy, so it may run more than once.
     */
    private void removeAllListenerAndHandlers() {
        if (jobRef != null)
            jobRef.removeEventListener(vallistener);

        if (waitTimerHandler != null)
            waitTimerHandler.removeCallbacksAndMessages(null);

        if (mapMarker != null)
            mapMarker.remove();

        if (valueAnimator != null) {
            // end moves the animator to its final value, and cancel then stops it before its
            // listeners are removed.
            valueAnimator.end();
            valueAnimator.cancel();
            valueAnimator.removeAllListeners();
        }
    }


    /**
     * Receives serviceHelper's results keyed by the tag given to enqueueCall. Any exception inside
     * a case is printed and swallowed.
     */
    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object data, String tag) {
            try {
                switch (tag) {
                    case "CAB_JOB_BOOK":
                        JobBookingResponse response = (JobBookingResponse) data;
                        preferenceHelper.setBooleanPrefrence("is_job_active", true);
                        // The server's job number is stored as the active job, and tracking of its
                        // database entry starts.
                        preferenceHelper.setStringPrefrence("job_number", response.getContent().getJobNumber());
                        addJobDataToFirebase(response.getContent().getJobNumber());
                        break;

                    case "CAB_JOB_CANCEL":
                        preferenceHelper.setBooleanPrefrence("is_job_active", false);
                        preferenceHelper.setStringPrefrence("job_number", "");

                        // Activities are closed and the teardown runs before the home screen
                        // starts.
                        finishAffinity();
                        removeAllListenerAndHandlers();
                        startActivity(new Intent(FindRide.this, HomeScreen.class));
                        break;
                    case "JOBS_IN_QUEUE":
                        // The queue text from the server becomes the dialog message. Cancel sends
                        // a cancel request, and Wait restarts the countdown.
                        JobQueueModel queueModel = (JobQueueModel) data;
                        waitDialog.setContentView(R.layout.dialog_alert);
                        waitDialog.setTitle("Alert");
                        waitDialog.setCancelable(false);
                        TextView errorMessage = waitDialog.findViewById(R.id.txtMessage);
                        TextView txtAlert = waitDialog.findViewById(R.id.txtAlert);
                        txtAlert.setText(getString(R.string.alert));
                        errorMessage.setText(queueModel.getContent().getJobsInQueue());
                        Button btnCancel = waitDialog.findViewById(R.id.btnCancel);
                        btnCancel.setText(getString(R.string.cancel));
                        Button btnWait = waitDialog.findViewById(R.id.btnWait);
                        btnWait.setVisibility(View.VISIBLE);
                        btnCancel.setOnClickListener(v -> {

                            // Without connectivity, Cancel leaves the dialog open and sends
                            // nothing.
                            if (InternetHelper.CheckInternetConectivityandShowToast(FindRide.this)) {
                                waitDialog.dismiss();
                                serviceHelper.enqueueCall(webService.cancelJob(new JobCancelRequest(cancelJobNumber), preferenceHelper.getUserToken()), "CAB_JOB_CANCEL", true);
                                removeAllListenerAndHandlers();
                            }
                        });
                        btnWait.setOnClickListener(v -> {
                            waitDialog.dismiss();
                            // Resetting count to 0 and reposting gives roughly another 61 s before
                            // the next queue query.
                            count = 0;
                            waitTimerHandler.postDelayed(run, 1000);
                        });
                        waitDialog.show();
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void ResponseFailure(Object data, String tag) {
            try {
                switch (tag) {
                    case "CAB_JOB_BOOK":
                        // A failed booking shows both a toast and a dialog, then goes home. Here
                        // the job number preference is set to null rather than an empty string.
                        Toast.makeText(context, "Job Booking failed, retry later", Toast.LENGTH_LONG).show();
                        Utilities.showCustomDialog(context, "Job Booking failed, retry later");
                        startActivity(new Intent(FindRide.this, HomeScreen.class));
                        preferenceHelper.setBooleanPrefrence("is_job_active", false);
                        preferenceHelper.setStringPrefrence("job_number", null);
                        finishAffinity();
                        break;

                    case "CAB_JOB_CANCEL":
                        // A failed cancel is treated like a successful one: the job preferences
                        // are cleared and the app returns home.
                        preferenceHelper.setBooleanPrefrence("is_job_active", false);
                        preferenceHelper.setStringPrefrence("job_number", "");

                        finishAffinity();
                        startActivity(new Intent(FindRide.this, HomeScreen.class));
                        break;
                    case "JOBS_IN_QUEUE":
                        // When the queue query fails, the same dialog shows the we_busy string,
                        // with the same Cancel and Wait behaviour as on success.
                        waitDialog.setContentView(R.layout.dialog_alert);
                        waitDialog.setTitle("Alert");
                        waitDialog.setCancelable(false);
                        TextView errorMessage = waitDialog.findViewById(R.id.txtMessage);
                        TextView txtAlert = waitDialog.findViewById(R.id.txtAlert);
                        txtAlert.setText(getResources().getString(R.string.alert));
                        errorMessage.setText(getResources().getString(R.string.we_busy));
                        Button btnCancel = waitDialog.findViewById(R.id.btnCancel);
                        btnCancel.setText(getResources().getString(R.string.cancel));
                        Button btnWait = waitDialog.findViewById(R.id.btnWait);
                        btnWait.setVisibility(View.VISIBLE);
                        btnCancel.setOnClickListener(v -> {

                            if (InternetHelper.CheckInternetConectivityandShowToast(FindRide.this)) {
                                waitDialog.dismiss();
                                serviceHelper.enqueueCall(webService.cancelJob(new JobCancelRequest(cancelJobNumber), preferenceHelper.getUserToken()), "CAB_JOB_CANCEL", true);
                                removeAllListenerAndHandlers();
                            }
                        });
                        btnWait.setOnClickListener(v -> {
                            waitDialog.dismiss();
                            count = 0;
                            waitTimerHandler.postDelayed(run, 1000);
                        });
                        waitDialog.show();
                        break;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

}
