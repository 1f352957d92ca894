/*
 * Shows a ride in progress and reacts to status changes of the job in the Firebase realtime
 * database. onCreate binds the views, reads the trip details from the launching Intent, fills the
 * payment and driver panels, then listens to the "Jobs" node and wires the cancel, contact and
 * emergency buttons. On each database update the listener finds the child whose key equals
 * jobNumber. Depending on that job's status, it fetches job history and opens the feedback screen,
 * shows a cancellation dialog, or goes back to FindRide. The three bottom-sheet panels share one
 * fragment container and a blur overlay, and the database listener is removed when the job ends
 * and again in onDestroy.
 */
package com.dravoria.csandroidx.activities.ride;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.fragments.ride.ContactFragmentBottomSheet;
import com.dravoria.csandroidx.fragments.ride.EmergencyFragmentBottomSheet;
import com.dravoria.csandroidx.fragments.ride.TripCancelFragmentBottomSheet;
import com.dravoria.csandroidx.helpers.LocationsHelper;
import com.dravoria.csandroidx.models.ContentJobHistory;
import com.dravoria.csandroidx.models.JobCancelRequest;
import com.dravoria.csandroidx.models.JobCreateModel;
import com.dravoria.csandroidx.models.JobHistoryResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.Utilities;
import com.dravoria.csandroidx.utils.interfaces.InterfaceBottomSheet;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class OnTrip extends AppCompatActivity implements InterfaceBottomSheet {
    /**
     * jobNumber decides which job child the database listener acts on; it is read from the Intent
     * and, if still null, from preferences inside the listener.
     */
    String jobNumber = "", timeStamp = "", driverName ="", driverImg = "", licenceNumber = "", vehicleName = "";
    /**
     * driverId and carId are 0 when the Intent lacks them; both are passed on to the feedback
     * screen.
     */
    int driverId, carId; String contactNumber;
    NestedScrollView bottomSheet;
    /**
     * Drives the sheet holding the panel fragments; it is hidden at creation and expanded whenever
     * a panel opens.
     */
    private BottomSheetBehavior mBottomSheetBehavior;
    private ImageLoader imageLoader;
    BasePreferenceHelper preferenceHelper;
    Context context;
    TextView tvCurrentAddress, tvDriverName, tvCarName, tvContact, tvEmergency, tvCardName, tvArrivalTime, tvTime, tvDriverRating,
            tvCancel, tvCardNo;
    ImageView driverImage;
    LinearLayout llCurrentAddress, llCurrentArrival;
    ProgressBar pbOnTrip;
    CardView cvCurrenTrip, cvPropertyView;
    View blurBg;
    ImageView imgCard;
    Button etEmail;
    /**
     * Numeric trip values default to 0 when absent from the Intent; a successful job history
     * response overwrites fare and the coordinates before the feedback screen starts.
     */
    double pickLat, pickLong, fare, dropLat, dropLong, distance;
    String pickPostal, dropPostal, carName;

    FirebaseDatabase database;
    DatabaseReference jobRef;
    /**
     * The listener is kept with its reference so that every exit path can detach exactly this
     * listener.
     */
    ValueEventListener valListener;
    /**
     * Built on first use in finishJob and reused if the job finishes again.
     */
    public WebService webService;
    public ServiceHelper serviceHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the layout inflates
        // with it.
        this.setTheme(R.style.MyTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_on_trip);
        context = this;

        // getSupportActionBar can be null under a theme with no action bar; the exception is
        // caught so the screen still opens, just without a title.
        try {
            Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.on_trip));
        } catch (Exception e) {
            e.printStackTrace();
        }

        database = FirebaseDatabase.getInstance();
        preferenceHelper = new BasePreferenceHelper(context);
        // bindView must run before setCardData and populateData, which write into the views;
        // getIntentValues must run before populateData, which reads pickLat, pickLong and
        // timeStamp.
        bindView();
        getIntentValues();
        setCardData();

        // bottomSheet is only available after bindView; it starts hidden until a button opens a
        // panel.
        mBottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);

        // imageLoader has to be assigned before populateData, which checks isInited and loads the
        // driver picture through it.
        imageLoader = ImageLoader.getInstance();
        populateData();

        // This may leave jobNumber null; the listener then falls back to the stored job number on
        // each update.
        jobNumber = getIntent().getStringExtra("job_number");

        // Attached only after jobNumber is set, so the first callback already filters by it.
        addEventListener();

        attachClickListeners();
    }

    /**
     * Listens to the whole "Jobs" node, so a change to any job triggers onDataChange, which scans
     * all children for the one whose key matches jobNumber.
     */
    private void addEventListener() {

        jobRef = database.getReference().child("Jobs");

        valListener = jobRef.addValueEventListener(new ValueEventListener() {

            @Override
            public void onDataChange(@NotNull DataSnapshot dataSnapshot) {
                // Runs on every callback while jobNumber is null, so a number saved to preferences
                // later is still picked up.
                if(jobNumber == null)
                    jobNumber = preferenceHelper.getStringPrefrence("job_number");
                // The scan stops at the matching child whatever its status; a null status or any
                // status other than the four checked leaves the screen unchanged.
                for (DataSnapshot postSnapshot: dataSnapshot.getChildren()) {
                    if(!Objects.requireNonNull(postSnapshot.getKey()).equals(jobNumber))
                        continue;
                    JobCreateModel job = JsonHelpers.convertToModelClass(postSnapshot.getValue(), JobCreateModel.class);

                    // The comparisons ignore case, so "acceptcost" or "CANCELED" match too;
                    // AcceptCost and DestReached both end the trip through finishJob.
                    if(job.getJobStatus() != null && job.getJobStatus().equalsIgnoreCase("AcceptCost"))
                        finishJob();
                    else if(job.getJobStatus() != null && job.getJobStatus().equalsIgnoreCase("DestReached"))
                        finishJob();
                    else if(job.getJobStatus() != null && job.getJobStatus().equalsIgnoreCase("Canceled"))
                        cancelByDestop();
                    else if(job.getJobStatus() != null && job.getJobStatus().equalsIgnoreCase("Pulled")){
                        // The listener is detached before FindRide starts so this finishing
                        // activity gets no further job updates; the job number and pickup
                        // coordinates are handed on.
                        jobRef.removeEventListener(valListener);
                        OnTrip.this.startActivity(new Intent(OnTrip.this, FindRide.class)
                                .putExtra("job_number", job.getJobNumber() + "")
                                .putExtra("pickup_latitude", pickLat)
                                .putExtra("pickup_longitude", pickLong));
                        finish();
                    }
                    break;
                }
            }

            // A failed read is only printed with its error code; the screen keeps showing the last
            // state.
            @Override
            public void onCancelled(@NotNull DatabaseError error) {
                // Failed to read value
                System.out.println("The read failed: " + error.getCode());
            }

        });
    }

    /**
     * String extras are null when missing and numeric extras fall back to 0.
     */
    private void getIntentValues() {
        timeStamp = getIntent().getStringExtra("job_time_stamp");
        contactNumber = getIntent().getStringExtra("job_company_phone");
        driverName = getIntent().getStringExtra("job_driver_name");
        driverImg = getIntent().getStringExtra("job_driver_picture");
        driverId = getIntent().getIntExtra("job_driver_id", 0);

        licenceNumber = getIntent().getStringExtra("job_vehicle_reg_id");
        vehicleName = getIntent().getStringExtra("job_vehicle_make");

        pickLat = getIntent().getDoubleExtra("pickup_latitude", 0);
        pickLong = getIntent().getDoubleExtra("pickup_longitude", 0);
        pickPostal = getIntent().getStringExtra("pickup_postal_code");
        dropLat = getIntent().getDoubleExtra("dropoff_latitude", 0);
        dropLong = getIntent().getDoubleExtra("dropoff_longitude", 0);
        dropPostal = getIntent().getStringExtra("dropoff_postal_code");
        distance = getIntent().getDoubleExtra("total_distance", 0);
        fare = getIntent().getDoubleExtra("total_fare", 0);
        carName = getIntent().getStringExtra("car_type");
        carId = getIntent().getIntExtra("car_type_id", 0);
    }

    /**
     * Each ID must exist in activity_on_trip, otherwise findViewById returns null for that field.
     */
    private void bindView() {

        pbOnTrip = findViewById(R.id.pbOnTrip);
        tvDriverName = findViewById(R.id.tvDriverName);
        tvDriverRating = findViewById(R.id.tvDriverRating);
        tvCarName = findViewById(R.id.tvCarName);
        etEmail = findViewById(R.id.etEmail);
        tvContact = findViewById(R.id.tvContact);
        tvEmergency = findViewById(R.id.tvEmergency);
        tvCancel = findViewById(R.id.tvCancel);
        cvPropertyView = findViewById(R.id.cvPropertyView);
        llCurrentAddress = findViewById(R.id.llCurrentAddress);
        llCurrentArrival = findViewById(R.id.llCurrentArrival);
        cvCurrenTrip = findViewById(R.id.cvCurrenTrip);
        tvCardName = findViewById(R.id.tvCardName);
        bottomSheet = findViewById(R.id.bottom_sheet);
        tvCurrentAddress = findViewById(R.id.tvCurrentAddress);

        driverImage = findViewById(R.id.driverImage);

        tvTime = findViewById(R.id.tvTime);
        tvArrivalTime = findViewById(R.id.tvArrivalTime);
        blurBg = findViewById(R.id.blurBg);
        imgCard = findViewById(R.id.imgCard);
        tvCardNo = findViewById(R.id.tvCardNo);
    }

    /**
     * GONE rather than INVISIBLE, so the overlay also takes no layout space when off.
     */
    public void setBackgroundBlur(boolean isBlurSet){
        if(isBlurSet)
            blurBg.setVisibility(View.VISIBLE);
        else
            blurBg.setVisibility(View.GONE);
    }

    /**
     * With a stored card number the card is shown from preferences; otherwise cash is shown and
     * cash defaults are written back, so later reads see a consistent payment choice.
     */
    private void setCardData() {
        if(preferenceHelper.getStringPrefrence("card_number") != null
                && !preferenceHelper.getStringPrefrence("card_number").equals("")) {
            String cardType = preferenceHelper.getStringPrefrence("card_type");

            // "Personal" and "Account" numbers are shown as stored; any other type is masked, e.g.
            // number "1234" becomes "**** 1234".
            if(cardType.equals("Personal") || cardType.equals("Account")){
                tvCardNo.setText(preferenceHelper.getStringPrefrence("card_number"));
            }
            else{
                tvCardNo.setText("**** ".concat(preferenceHelper.getStringPrefrence("card_number")));
            }
            tvCardName.setText(preferenceHelper.getStringPrefrence("card_type"));

            // Card icon by card type
            switch (cardType) {
                // Only exact type names match; "Account" and every unlisted type fall to the
                // generic payment icon.
                case "Visa":
                    imgCard.setBackgroundResource(R.drawable.ic_visa);
                    break;
                case "American Express":
                    imgCard.setBackgroundResource(R.drawable.ic_amex);
                    break;
                case "MasterCard":
                    imgCard.setBackgroundResource(R.drawable.ic_mastercard);
                    break;
                case "Personal":
                    imgCard.setBackgroundResource(R.drawable.ic_cash);
                    break;
                default:
                    imgCard.setBackgroundResource(R.drawable.ic_other_payments);
            }
        } else {
            // The label shows the personal string while the stored type is "Cash", and card_id is
            // reset to 0.
            tvCardName.setText(R.string.personal);
            tvCardNo.setText(R.string.cash);

            imgCard.setBackgroundResource(R.drawable.ic_cash);

            preferenceHelper.setStringPrefrence("card_number", "");
            preferenceHelper.setIntegerPrefrence("card_id", 0);
            preferenceHelper.setStringPrefrence("card_type", "Cash");
        }
    }

    private void populateData() {


        // Vehicle text joins color, make and model with spaces, e.g. "white", "A", "B" gives
        // "white A B"; each of the three extras must be present or requireNonNull throws.
        tvDriverName.setText(getIntent().getStringExtra("job_driver_name"));
        tvCarName.setText(Objects.requireNonNull(getIntent().getStringExtra("job_vehicle_color")).concat(" ").concat(Objects.requireNonNull(getIntent().getStringExtra("job_vehicle_make"))).concat(" ").concat(Objects.requireNonNull(getIntent().getStringExtra("job_vehicle_model"))));
        etEmail.setText(getIntent().getStringExtra("job_vehicle_reg_id"));
        etEmail.setText(getIntent().getStringExtra("job_vehicle_reg_id"));
        tvDriverRating.setText(getIntent().getStringExtra("job_driver_rating"));

        // Address is looked up from the pickup coordinates, which are 0, 0 when the Intent lacked
        // them.
        tvCurrentAddress.setText(LocationsHelper.getCurrentAddress(pickLat, pickLong, context));

        // Load image, decode it to Bitmap and display Bitmap in ImageView (or any other view
        //  which implements ImageAware interface)
        if (!imageLoader.isInited())
            Utilities.initImageLoader(context, imageLoader);

        // The default avatar is set as the background when loading starts; on failure or cancel
        // nothing is replaced, so that avatar stays visible, and on success the bitmap is drawn
        // over it.
        imageLoader.displayImage(getIntent().getStringExtra("job_driver_picture"),
                driverImage, null, new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                        arg1.setBackgroundResource(R.drawable.ic_default_avatar);
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View view, Bitmap arg2) {
                        driverImage.setImageBitmap(arg2);
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }
                }, new ImageLoadingProgressListener() {
                    @Override
                    public void onProgressUpdate(String s, View view, int i, int i1) {

                    }
                });

        Log.d("timestamp", Utilities.getTimeFromTimeStamp(timeStamp));

        // Both time fields show the same value formatted from the job timestamp extra.
        tvTime.setText(Utilities.getTimeFromTimeStamp(timeStamp));
        tvArrivalTime.setText(Utilities.getTimeFromTimeStamp(timeStamp));

    }

    /**
     * Runs when the job status becomes Canceled; the listener is detached first so later updates
     * cannot open a second dialog.
     */
    private void cancelByDestop() {
        jobRef.removeEventListener(valListener);
        final Dialog dialog = new Dialog(OnTrip.this);
        dialog.setContentView(R.layout.dialog_alert);
        dialog.setTitle("Alert");
        // Not cancelable, so the button is the only way out of the dialog.
        dialog.setCancelable(false);
        TextView text = dialog.findViewById(R.id.txtMessage);
        TextView txtAlert = dialog.findViewById(R.id.txtAlert);
        txtAlert.setText(getResources().getString(R.string.alert));
        text.setText(getResources().getString(R.string.ride_canceled));
        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        // if decline button is clicked, close the custom dialog
        btnCancel.setOnClickListener(v -> {
            // Close dialog
            dialog.cancel();
            jobRef.removeEventListener(valListener);
            // Clears the active job from preferences so it is not treated as running after
            // returning home.
            preferenceHelper.setBooleanPrefrence("is_job_active", false);
            preferenceHelper.setStringPrefrence("job_number", "");
            // finishAffinity closes this activity and those below it in the task before HomeScreen
            // starts fresh.
            finishAffinity();
            startActivity(new Intent(this, HomeScreen.class));
        });
        dialog.show();
    }

    /**
     * Uses only the first content entry; the pickup coordinates arrive as strings and must parse
     * as doubles, or parseDouble throws NumberFormatException.
     */
    private void handleResponseSuccess(Object object, String mTag){
        JobHistoryResponse historyResponse = (JobHistoryResponse) object;
        fare = historyResponse.getContent().get(0).getFare();
        pickLat = Double.parseDouble(historyResponse.getContent().get(0).getPickUpLatitude());
        pickLong = Double.parseDouble(historyResponse.getContent().get(0).getPickUpLongitude());
        Intent intent = new Intent(OnTrip.this, FeedBack.class);
        // Without a destination latitude, the drop-off coordinates become 0 and the address reads
        // "As Directed".
        if (historyResponse.getContent().get(0).getDestinyLatitude() != null) {
            dropLat = Double.parseDouble(historyResponse.getContent().get(0).getDestinyLatitude());
            dropLong = Double.parseDouble(historyResponse.getContent().get(0).getDestinyLongitude());
            intent.putExtra("drop_off_address", historyResponse.getContent().get(0).getDropoff());
        }else {
            dropLat = 0;
            dropLong = 0;
            intent.putExtra("drop_off_address", "As Directed");
        }
        intent.putExtra("job_driver_name", driverName);
        intent.putExtra("pick_up_address", historyResponse.getContent().get(0).getPickup());
        intent.putExtra("car_name", tvCarName.getText().toString());
        intent.putExtra("time_drop_off", Utilities.getTimeFromTimeStamp(timeStamp));
        // The fare is sent as display text, e.g. 12.5 becomes "£ 12.5".
        intent.putExtra("fare", "£ "+ fare);
        intent.putExtra("job_driver_picture", driverImg);
        intent.putExtra("job_number", jobNumber);
        intent.putExtra("job_driver_id", driverId);
        intent.putExtra("job_vehicle_id", carId);
        startActivity(intent);
        finish();
    }

    /**
     * Any failure skips feedback and returns to HomeScreen.
     */
    private void handleResponseFailure(Object throwable, String mTag) {
        startActivity(new Intent(OnTrip.this, HomeScreen.class));
        finish();
    }

    /**
     * Routes the web service result for the job history call back into this activity.
     */
    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object response, String mTag) {
            handleResponseSuccess(response, mTag);
        }

        @Override
        public void ResponseFailure(Object error, String mTag) {
            handleResponseFailure(error, mTag);
        }
    };

    /**
     * The preferences are cleared before the request, but the call still uses the jobNumber field,
     * which keeps the number. webService and serviceHelper are created only if null. The response
     * comes back through responseListener, which opens feedback or HomeScreen.
     */
    public void finishJob(){
        jobRef.removeEventListener(valListener);
        preferenceHelper.setBooleanPrefrence("is_job_active", false);
        preferenceHelper.setStringPrefrence("job_status", "Finished");
        preferenceHelper.setStringPrefrence("job_number", "");
        if(webService == null)
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://backend.taxiservice.example/api/");
        if(serviceHelper == null)
            serviceHelper = new ServiceHelper(this, responseListener);

        serviceHelper.enqueueCall(webService.jobHistory(
                new JobCancelRequest(jobNumber), preferenceHelper.getUserToken()), "JOB_HISTORY", false);
    }

    /**
     * Ends the job like finishJob but sets no job_status and makes no history request; it goes
     * straight to HomeScreen.
     */
    public void cancelJob(){
        jobRef.removeEventListener(valListener);
        preferenceHelper.setBooleanPrefrence("is_job_active", false);
        preferenceHelper.setStringPrefrence("job_number", "");
        startActivity(new Intent(OnTrip.this, HomeScreen.class));
        finish();
    }

    /**
     * Required by InterfaceBottomSheet; takes no action here.
     */
    @Override
    public void bottomSheetStatus() {
    }

    /**
     * Each branch shows the sheet and puts a new panel fragment, with this activity as its
     * listener, into the shared container with a back stack entry. It then expands the sheet and
     * turns on the blur.
     */
    public void onClicked(View view) {

        int id = view.getId();

        if (id == R.id.tvCancel) {
            bottomSheet.setVisibility(View.VISIBLE);
            TripCancelFragmentBottomSheet tripCancelFragmentBottomSheet = new TripCancelFragmentBottomSheet();
            tripCancelFragmentBottomSheet.setBottomSheetListener(this);
            replaceFragment(tripCancelFragmentBottomSheet, "cancelFragmentBottomSheet", "cancelFragmentBottomSheet");
            tripCancelFragmentBottomSheet.setJobNumber(jobNumber);
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            setBackgroundBlur(true);

        } else if (id == R.id.tvContact) {
            bottomSheet.setVisibility(View.VISIBLE);
            ContactFragmentBottomSheet contactFragmentBottomSheet = new ContactFragmentBottomSheet();
            contactFragmentBottomSheet.setBottomSheetListener(this);
            replaceFragment(contactFragmentBottomSheet, "contactFragmentBottomSheet", "contactFragmentBottomSheet");
            // Concatenating with "" turns a missing phone extra into the text "null".
            contactFragmentBottomSheet.setDriverPhone(contactNumber+"");
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            setBackgroundBlur(true);

        } else if (id == R.id.tvEmergency) {
            bottomSheet.setVisibility(View.VISIBLE);
            // The emergency panel gets the address from the pickup coordinates plus the driver
            // name, licence number and vehicle make from the Intent.
            EmergencyFragmentBottomSheet emergencyFragmentBottomSheet = new EmergencyFragmentBottomSheet(LocationsHelper.getCurrentAddress(pickLat, pickLong, context), driverName, licenceNumber, vehicleName);
            emergencyFragmentBottomSheet.setBottomSheetListener(this);
            replaceFragment(emergencyFragmentBottomSheet, "emergencyFragmentBottomSheet", "emergencyFragmentBottomSheet");
            mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            setBackgroundBlur(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {

        // Only delegates, so menu items keep their default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void bottomSheetOkClicked() {
        // The behavior is made hideable first because the sheet can only go to STATE_HIDDEN when
        // hideable is set.
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    @Override
    public void bottomSheetResendClicked() {
        // Same handling as bottomSheetOkClicked: hideable first, then hidden.
        mBottomSheetBehavior.setHideable(true);
        mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    private void attachClickListeners() {
        // All three buttons share onClicked, which branches on the view ID.
        tvEmergency.setOnClickListener(this::onClicked);
        tvCancel.setOnClickListener(this::onClicked);
        tvContact.setOnClickListener(this::onClicked);

    }

    /**
     * Replaces whatever sits in placeFragment; the back stack entry lets a later back press pop
     * the panel.
     */
    protected void replaceFragment(@NonNull Fragment fragment, @NonNull String fragmentName, @Nullable String stackName) {

        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.placeFragment, fragment, fragmentName)
                .addToBackStack(stackName)
                .commit();
    }

    @Override
    protected void onDestroy() {
        // jobRef and valListener are set in onCreate; detaching here stops callbacks from reaching
        // a destroyed activity.
        jobRef.removeEventListener(valListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // While the sheet is shown, back only hides it and the blur; otherwise the default
        // handling first pops any panel left on the fragment back stack before leaving.
        if(bottomSheet.isShown()) {
            bottomSheet.setVisibility(View.GONE);
            blurBg.setVisibility(View.GONE);
        }else
            super.onBackPressed();
    }
}
