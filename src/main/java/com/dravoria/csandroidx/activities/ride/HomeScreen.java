/*
 * Runs the rider's home screen: a map of nearby cars refreshed by polling, a navigation drawer
 * that either lays fragments over the map or opens other activities, and a bottom sheet for
 * booking a ride later. On creation it looks for a stored job number. If one exists, it asks the
 * backend for future jobs and also listens to the Jobs node in the realtime database, so that once
 * the matching job comes back, clearjob can open the screen for that job's latest status. Every
 * network call goes through serviceHelper and returns to responseListener, keyed by a tag string.
 * The overlayed flag is shared state: replaceFragment sets it, back or dashboard navigation clears
 * it, and while it is true most map clicks are ignored.
 */
package com.dravoria.csandroidx.activities.ride;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.AboutUs;
import com.dravoria.csandroidx.activities.YourTrips;
import com.dravoria.csandroidx.fragments.Settings;
import com.dravoria.csandroidx.fragments.payment.payment_fragment;
import com.dravoria.csandroidx.helpers.LocationsHelper;
import com.dravoria.csandroidx.models.CarsEnt;
import com.dravoria.csandroidx.models.ContentUpcoming;
import com.dravoria.csandroidx.models.DriverCarsEnt;
import com.dravoria.csandroidx.models.DriverCarsRequest;
import com.dravoria.csandroidx.models.FutureJobRequest;
import com.dravoria.csandroidx.models.JobCreateModel;
import com.dravoria.csandroidx.models.MPoint;
import com.dravoria.csandroidx.models.UpcomingJobResponse;
import com.dravoria.csandroidx.models.appVersion.versionResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.Permissions;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.Utilities;
import com.dravoria.csandroidx.utils.helpers.DateHelper;
import com.dravoria.csandroidx.utils.helpers.UIHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * Listens for drawer item selections and for the map becoming ready; the view click handler is
 * wired separately through method references in attachClickListeners.
 */
public class HomeScreen extends FragmentActivity implements
        NavigationView.OnNavigationItemSelectedListener,
        OnMapReadyCallback {

    /*
     * Overlay true means a fragment transaction has been performed over the map
     * */
    FragmentManager fragmentManager;
    /**
     * Menu of the drawer, fetched in onCreate; used to re-check the dashboard item whenever an
     * overlay closes or another activity opens.
     */
    Menu nav_Menu;
    BasePreferenceHelper preferenceHelper;
    /**
     * Holds the polling runnable most recently posted by getDriversWithDelay; it is reassigned on
     * every post.
     */
    Runnable serviceRunable;
    /**
     * Created during construction, so it posts to the activity's main thread; onPause removes
     * every pending callback to stop polling.
     */
    Handler driverUpdateTask = new Handler();

    public ServiceHelper serviceHelper;
    public WebService webService;

    /*Views*/
    private ImageView iv_menu, btnClose;
    private ImageView iv_my_location;
    private RelativeLayout searchBar;
    private LinearLayout iv_schedule, bottomsheet;
    private Button btnConfirmSchedule;
    NavigationView navigationView;

    /**
     * True while a fragment from the drawer sits in R.id.container over the map; cleared on back,
     * dashboard, trips or about.
     */
    private boolean overlayed;
    private TextView tvDate, tvTime;
    /**
     * API-format values filled by the pickers: dateStr as "dd/MM/yyyy" and timeStr as "HH:mm:ss";
     * picking 14:05 gives timeStr "14:05:00".
     */
    private String dateStr = "", timeStr = "";

    private TextView tvName, tvEmail;
    private GoogleMap mMap;
    /**
     * Set only when the date picker accepts a date that is not in the past; while it is null, the
     * time picker refuses to open.
     */
    private Date DateSelected;
    private Context context;

    /**
     * Order matters here: bindView must run before attachClickListeners and before
     * navigationView.getMenu, and webService and serviceHelper must exist before checkPendingJobs
     * enqueues its request.
     */
    @SuppressLint("Assert")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(R.style.MyTheme);
        setContentView(R.layout.activity_home_screen);
        preferenceHelper = new BasePreferenceHelper(this);
        webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(
                context, "https://backend.example/api/");
        // Field initializers run before onCreate, so responseListener already exists when it is
        // handed to serviceHelper here.
        serviceHelper = new ServiceHelper<>(this, responseListener);

        // The permission result is not used here; the my-location button checks it again before
        // moving the camera.
        Permissions.checkLocationPermission(this, this);
        bindView();
        attachClickListeners();

        checkPendingJobs();
        nav_Menu = navigationView.getMenu();
        nav_Menu.findItem(R.id.menu_dash).setChecked(true);

        FragmentManager fm = getSupportFragmentManager();
        SupportMapFragment mapFragment = (SupportMapFragment) fm.findFragmentById(R.id.map);
        try {
            // If the map fragment is absent, the call below throws and the exception is only
            // printed, so onMapReady never runs and driver polling never starts.
            assert mapFragment != null;
            mapFragment.getMapAsync(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Re-binds the name and email views from header view 0 of the drawer, replacing the
        // lookups made in bindView.
        tvName = navigationView.getHeaderView(0).findViewById(R.id.tvName);
        tvEmail = navigationView.getHeaderView(0).findViewById(R.id.tvDetail);
        // Reads the stored user at content index 1, so the saved user must hold at least two
        // content entries.
        tvEmail.setText(preferenceHelper.getUser().getContent().get(1).getUser().getEmailAddress());
        tvName.setText(preferenceHelper.getUser().getContent().get(1).getUser().getUserName());

        // Asks for the latest app version; responseListener compares it with the installed version
        // under the "APP_VERSION" tag.
        serviceHelper.enqueueCall(webService.getAppVersion(preferenceHelper.getUserToken()), "APP_VERSION", false);
        // The rating prompt is built on every launch until onRatingChanged stores "Rated" as true.
        if (!preferenceHelper.getBooleanPrefrence("Rated")) {
            createRateDialog();
        }
    }

    /**
     * Looks up the views and wires the drawer toggle; navigationView is assigned last, so nothing
     * in here may use it.
     */
    private void bindView() {
        iv_menu = findViewById(R.id.btn_menu);
        iv_my_location = findViewById(R.id.btnbacktoLocation);
        searchBar = findViewById(R.id.rlwhere);
        iv_schedule = findViewById(R.id.btnSchedule);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        bottomsheet = findViewById(R.id.bottomsheet_schedule);
        tvDate = findViewById(R.id.tv_date);
        tvTime = findViewById(R.id.tv_time);
        btnClose = findViewById(R.id.btnClose);
        btnConfirmSchedule = findViewById(R.id.btn_confirm_schedule);
        // These lookups search the activity content; onCreate later replaces both with the drawer
        // header's views.
        tvName = findViewById(R.id.tvName);
        tvEmail = findViewById(R.id.tvDetail);

        fragmentManager = getSupportFragmentManager();
        // The toggle is added as a drawer listener and synced so the drawer indicator matches the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
    }

    /**
     * Routes every tappable view to the single onClick switch.
     */
    private void attachClickListeners() {
        navigationView.setNavigationItemSelectedListener(this);
        iv_menu.setOnClickListener(this::onClick);
        iv_my_location.setOnClickListener(this::onClick);
        iv_schedule.setOnClickListener(this::onClick);
        searchBar.setOnClickListener(this::onClick);
        tvTime.setOnClickListener(this::onClick);
        tvDate.setOnClickListener(this::onClick);
        btnConfirmSchedule.setOnClickListener(this::onClick);
        btnClose.setOnClickListener(this::onClick);
        // Context is assigned here; toasts and pickers created later rely on it.
        context = this;
    }

    /**
     * Back closes things in a fixed order: the open drawer first, then an overlay fragment, then
     * the schedule sheet, and only then the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (overlayed) {
            // Pops one back-stack entry, which is the single fragment replaceFragment added.
            fragmentManager.popBackStack();
            nav_Menu.findItem(R.id.menu_dash).setChecked(true);
            overlayed = false;
        } else if (bottomsheet.getVisibility() == View.VISIBLE) {
            searchBar.setEnabled(true);
            bottomsheet.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Returning true marks the tapped item as selected. Trips and about return false because they
     * open separate activities, so the dashboard item stays checked.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {

            case R.id.menu_payment:
                // An existing overlay is popped before the new one is added; overlayed stays true
                // because replaceFragment sets it again.
                if (overlayed) {
                    fragmentManager.popBackStack();
                }
                replaceFragment(new payment_fragment(), "Payment");
                break;

            case R.id.menu_trips:
                if (overlayed) {
                    fragmentManager.popBackStack();
                    overlayed = false;
                }
                // Re-checks the dashboard item because this screen stays on the map while the
                // trips activity is shown on top.
                nav_Menu.findItem(R.id.menu_dash).setChecked(true);
                intent = new Intent(HomeScreen.this, YourTrips.class);
                startActivity(intent);
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.closeDrawer(GravityCompat.START);
                return false;

            case R.id.menu_settings:
                if (overlayed) {
                    fragmentManager.popBackStack();
                }
                replaceFragment(Settings.newInstance(), "Settings");
                break;

            case R.id.menu_about:
                if (overlayed) {
                    fragmentManager.popBackStack();
                    overlayed = false;
                }
                nav_Menu.findItem(R.id.menu_dash).setChecked(true);
                intent = new Intent(HomeScreen.this, AboutUs.class);
                startActivity(intent);
                DrawerLayout drawer2 = findViewById(R.id.drawer_layout);
                drawer2.closeDrawer(GravityCompat.START);
                return false;

            case R.id.menu_dash:
                if (overlayed) {
                    // Queues one pop per back-stack entry. With two entries, two pops are queued
                    // and the map is fully uncovered.
                    int count = fragmentManager.getBackStackEntryCount();
                    for (int i = 1; i <= count; ++i) {
                        fragmentManager.popBackStack();
                    }
                    nav_Menu.findItem(R.id.menu_dash).setChecked(true);
                }
                // Cleared even when nothing was overlayed, so choosing the dashboard always leaves
                // the map clickable.
                overlayed = false;
                break;
        }
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Replaces whatever is in R.id.container and records the transaction on the back stack under
     * the tag, so a later popBackStack restores the map.
     */
    private void replaceFragment(Fragment qFragment, String tag) {
        setTheme(R.style.Theme_AppCompat_DayNight_DarkActionBar);
        fragmentManager.beginTransaction().replace(R.id.container, qFragment)
                .addToBackStack(tag).commit();
        overlayed = true;
    }

    /**
     * Hides the built-in compass and location button, starts the first driver poll 100 ms later,
     * then checks GPS and centers the camera on the user.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.getUiSettings().setCompassEnabled(false);
        mMap.getUiSettings().setMyLocationButtonEnabled(false);
        getDriversWithDelay(100);
        LocationsHelper.checkGPSenabled(this, this);
        LocationsHelper.jumpToMyLocation(this, this, mMap);
    }

    /**
     * Single click handler for every view wired in attachClickListeners, dispatched by view id.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_menu:
                DrawerLayout drawer = findViewById(R.id.drawer_layout);
                drawer.openDrawer(GravityCompat.START);
                break;

            case R.id.btnbacktoLocation:
                // Location, search and schedule clicks are ignored while a fragment covers the
                // map.
                if (overlayed) {
                    return;
                }
                if (Permissions.checkLocationPermission(this, this)) {
                    LocationsHelper.checkGPSenabled(this, this);
                    LocationsHelper.jumpToMyLocation(this, this, mMap);
                }
                break;
            case R.id.rlwhere:
                if (overlayed) {
                    return;
                }

                startActivity(new Intent(this, SearchActivity.class));
                break;

            // Disables the search bar so it cannot be tapped while the schedule sheet is open;
            // back and btnClose enable it again.
            case R.id.btnSchedule:
                if (!overlayed) {
                    searchBar.setEnabled(false);
                    bottomsheet.setVisibility(View.VISIBLE);
                } else return;

                break;
            case R.id.btn_confirm_schedule:

                // The labels still hold their placeholder text until a picker accepts a value, so
                // matching the literal text means nothing has been chosen yet.
                if (tvDate.getText().toString().equals("Select Date")) {
                    Toast.makeText(context, "Please select valid date", Toast.LENGTH_SHORT).show();
                    return;
                } else if (tvTime.getText().toString().equals("Select Time")) {
                    Toast.makeText(context, "Please select valid time", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    // Resets both labels to their resource placeholders and hides the sheet, so
                    // the next time the sheet opens it starts unselected.
                    tvTime.setText(R.string.selTime);
                    tvDate.setText(R.string.selDate);
                    searchBar.setEnabled(true);
                    bottomsheet.setVisibility(View.GONE);
                    Intent intent = new Intent(this, SearchActivity.class);
                    intent.putExtra("is_ride_later", true);
                    intent.putExtra("ride_later_date", dateStr);
                    intent.putExtra("ride_later_time", timeStr);
                    // The combined value has the form "dd/MM/yyyy HH:mm:ss", the same layout
                    // checkPendingJobs sends with the future-jobs request.
                    intent.putExtra("ride_later_date_time", dateStr + " " + timeStr);
                    startActivity(intent);
                }
                break;

            case R.id.btn_confirm:
                if (!overlayed) {
                    if (tvDate.getText().toString().equals("Select Date")) {
                        Toast.makeText(context, "Please select valid date", Toast.LENGTH_SHORT).show();
                    } else if (tvTime.getText().toString().equals("Select Time")) {
                        Toast.makeText(context, "Please select valid time", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        break;
                    }
                } else return;
                break;
            // Mirrors the bottom-sheet branch of onBackPressed.
            case R.id.btnClose:
                searchBar.setEnabled(true);
                bottomsheet.setVisibility(View.GONE);
                break;
            case R.id.tv_date:
                initDatePicker((TextView) v);
                break;
            case R.id.tv_time:
                initTimePicker((TextView) v);
                break;
            default:
                break;
        }
    }

    /**
     * Stops polling while the screen is not visible, so no near-driver requests are sent in the
     * background.
     */
    @Override
    protected void onPause() {
        super.onPause();
        driverUpdateTask.removeCallbacksAndMessages(null);
    }

    /**
     * Polling resumes only when the map exists; on the first start, onMapReady starts it instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMap != null)
            getDriversWithDelay(100);
    }

    /**
     * listener stays null when no job number was stored, because checkPendingJobs returns before
     * registering one.
     */
    @Override
    protected void onDestroy() {
        if (listener != null)
            jobRef.removeEventListener(listener);
        super.onDestroy();
    }

    /**
     * Lets the user pick a date from today up to 30 days ahead. An accepted date sets
     * DateSelected, shows a short label and stores the API form in dateStr.
     */
    @SuppressLint("SimpleDateFormat")
    public void initDatePicker(TextView tv_date) {
        final Calendar c = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context,
                (datePicker, year, month, dayOfMonth) -> {
                    // selCalendar is created after this instant and keeps the current time of day,
                    // so choosing today is not treated as past; only earlier days are rejected.
                    Date date = new Date();
                    // Get Current Date

                    Calendar selCalendar = Calendar.getInstance();
                    selCalendar.set(Calendar.YEAR, year);
                    selCalendar.set(Calendar.MONTH, month);
                    selCalendar.set(Calendar.DATE, dayOfMonth);
                    Date selDate = selCalendar.getTime();
                    SimpleDateFormat sdf;
                    if (selDate.before(date))
                        UIHelper.showShortToastInCenter(context, "Selected Date is in Past");
                    else {
                        DateSelected = selDate;
                        // The display format uses the device locale, while the API format below
                        // fixes English so dateStr always has numeric fields in the expected
                        // order.
                        sdf = new SimpleDateFormat("EEE,MMM d");
                        tv_date.setText(sdf.format(selCalendar.getTime()));
                        tv_date.setPaintFlags(Paint.ANTI_ALIAS_FLAG);

                        sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                        dateStr = sdf.format(selCalendar.getTime());
                    }
                },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DATE));

        Calendar minDate = Calendar.getInstance();
        // The picker's lower bound is today, using the current time of day, as taken from c.
        minDate.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE));

        dialog.getDatePicker().setMinDate(minDate.getTimeInMillis());

        Calendar maxDate = Calendar.getInstance();
        // Calendar is lenient by default, so day + 30 rolls into the next month. For example, day
        // 20 of a 31-day month becomes day 50 and normalizes to day 19 of the following month.
        maxDate.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE) + 30);

        dialog.getDatePicker().setMaxDate(maxDate.getTimeInMillis());
        dialog.show();
    }

    /**
     * Opens a time picker that starts at the time of day stored in DateSelected. On the same day
     * as today, the chosen time must be at least 30 minutes after the time the picker was opened.
     */
    @SuppressLint("SimpleDateFormat")
    @SuppressWarnings("deprecation")
    private void initTimePicker(TextView tv_time) {
        if (DateSelected != null) {
            // Captured when the dialog opens, not when a time is chosen, so the 30-minute rule is
            // measured from the opening moment.
            Calendar mcurrentTime = Calendar.getInstance();
            Calendar selTime = Calendar.getInstance();
            selTime.setTime(DateSelected);
            int hour = selTime.get(Calendar.HOUR_OF_DAY);
            int minute = selTime.get(Calendar.MINUTE);
            TimePickerDialog mTimePicker = new TimePickerDialog(context, (timePicker, selectedHour, selectedMinute) -> {
                Date date = new Date();
                if (DateHelper.isSameDay(DateSelected, date)) {
                    // the picker reports a 24-hour value, so compare against the 24-hour clock
                    if (!DateHelper.isTimeAfter(mcurrentTime.get(Calendar.HOUR_OF_DAY), mcurrentTime.get(Calendar.MINUTE) + 30, selectedHour, selectedMinute)) {
                        UIHelper.showShortToastInCenter(context, "Selected Time should be at least 30 minutes greater than the current time.");
                        return;
                    }
                }

                // Only the time of day from these calendars is formatted, so building them on
                // today's date does not affect the output.
                Calendar cal = Calendar.getInstance();
                int yr = cal.get(Calendar.YEAR);
                int mnth = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                Calendar calendar_start = Calendar.getInstance();
                calendar_start.set(yr, mnth, day, selectedHour, selectedMinute);

                Calendar calendar_end = Calendar.getInstance();
                // The end time is 15 minutes after the start and rolls over the hour leniently.
                // Choosing 14:50 shows "02:50 PM - 03:05 PM" and stores timeStr "14:50:00".
                calendar_end.set(yr, mnth, day, selectedHour, selectedMinute + 15);

                SimpleDateFormat sdf;
                sdf = new SimpleDateFormat("hh:mm a");
                String timeStart = sdf.format(calendar_start.getTime()) + " - " + sdf.format(calendar_end.getTime());

                sdf = new SimpleDateFormat("HH:mm:ss", Locale.ENGLISH);
                String timeAPI = sdf.format(calendar_start.getTime());

                tv_time.setText(timeStart);
                tv_time.setPaintFlags(Paint.ANTI_ALIAS_FLAG);
                timeStr = timeAPI;

            }, hour, minute, false);

            mTimePicker.show();
        } else {
            UIHelper.showShortToastInCenter(context, "Select Date First");
        }
    }

    /**
     * Builds and shows the rating dialog. Any rating change stores the "Rated" flag, so onCreate
     * stops showing the dialog on later launches.
     */
    private void createRateDialog() {
        new RatingDialog.Builder(this)
                .threshold(2)
                .session(5)
                .negativeButtonTextColor(R.color.pink)
                .onRatingChanged((rating, thresholdCleared) -> {
                    preferenceHelper.setBooleanPrefrence("Rated", true);
                })
                .onRatingBarFormSumbit(feedback -> {
                    Toast.makeText(HomeScreen.this, "Thanks for your feedback, Your feedback is important to us", Toast.LENGTH_LONG).show();
                }).build()
                .show();
    }

    /**
     * State for resuming a stored job. modelClass and status come from the realtime database, and
     * pendingJob comes from the backend's future-jobs response.
     */
    FirebaseDatabase database;
    DatabaseReference jobRef;
    JobCreateModel modelClass = null;
    private ValueEventListener listener;
    private String jobNumber;
    String status;
    ContentUpcoming pendingJob;

    /**
     * Does nothing without a stored job number. Otherwise it requests future jobs and listens for
     * changes to that job, and the FUTURE_JOB response then calls clearjob.
     */
    private void checkPendingJobs() {
        database = FirebaseDatabase.getInstance();
        jobRef = database.getReference().child("Jobs");
        jobNumber = preferenceHelper.getStringPrefrence("job_number");

        if (jobNumber.isEmpty()) {
            return;
        }

        Calendar calendar = Calendar.getInstance();
        // The timestamp is taken once, so every later re-request made from the listener sends this
        // same initial time.
        @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        String CurrentDateTime = sdf.format(calendar.getTime());
        serviceHelper.enqueueCall(webService.getFutureJobs(new FutureJobRequest(CurrentDateTime), preferenceHelper.getUserToken()), "FUTURE_JOB", false);

        // The listener covers the whole Jobs node: every change delivers the full node, and the
        // loop scans all children for the stored job number.
        listener = jobRef.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NotNull DataSnapshot snapshot) {
                for (DataSnapshot jobSnapshot : snapshot.getChildren()) {
                    if (Objects.equals(jobSnapshot.getKey(), jobNumber)) {
                        // Each change to the matching job re-requests future jobs. The response
                        // arrives asynchronously, after status below has been set, and then drives
                        // clearjob.
                        serviceHelper.enqueueCall(webService.getFutureJobs(new FutureJobRequest(CurrentDateTime), preferenceHelper.getUserToken()), "FUTURE_JOB", false);
                        modelClass = JsonHelpers.convertToModelClass(jobSnapshot.getValue(), JobCreateModel.class);
                        status = modelClass.getJobStatus();
                        Log.e("JobStatus", String.valueOf(modelClass.getJobStatus()));
                        // Recognized statuses are normalized to the exact casing that clearjob's
                        // switch expects, and "ConfirmPending" is folded into "Pulled". Any other
                        // value keeps the raw status from the model.
                        if (modelClass.getJobStatus() != null && modelClass.getJobStatus().equalsIgnoreCase("Accepted")) {
                            status = ("Accepted");
                        } else if (modelClass.getJobStatus() != null && modelClass.getJobStatus().equalsIgnoreCase("Waitforcustomer")) {
                            status = ("Waitforcustomer");
                        } else if (modelClass.getJobStatus() != null && modelClass.getJobStatus().equalsIgnoreCase("Custonboard")) {
                            status = ("Custonboard");
                        } else if (modelClass.getJobStatus() != null && modelClass.getJobStatus().equalsIgnoreCase("Canceled")) {
                            status = ("Canceled");
                        }  else if (modelClass.getJobStatus() != null && modelClass.getJobStatus().equalsIgnoreCase("AcceptCost")) {
                            status = ("AcceptCost");
                        } else if (modelClass.getJobStatus() != null && modelClass.getJobStatus().equalsIgnoreCase("DestReached")) {
                            status = ("DestReached");
                        } else if (modelClass.getJobStatus() != null && (modelClass.getJobStatus().equalsIgnoreCase("Pulled") || modelClass.getJobStatus().equalsIgnoreCase("ConfirmPending"))) {
                            status = ("Pulled");
                        }
                        else if("AcceptCost".equals(modelClass.getJobStatus())){
                            status = ("AcceptCost");
                        }
                    }
                }
            }

            @Override
            public void onCancelled(@NotNull DatabaseError error) {
                //nothing to do
            }
        });
    }

    /**
     * Opens the screen for the current status; for example, "Waitforcustomer" opens RideAccepted.
     * It then detaches the database listener and finishes this activity together with those below
     * it in the task.
     */
    private void clearjob() {
        switch (status) {

            case "Accepted":
            case "Waitforcustomer":
                callRideAccepted();
                break;

            case "Custonboard":
            case "DestReached":
                callOnTrip();
                break;

            case "AcceptCost":
            case "Canceled":
                // Clearing the stored job number makes checkPendingJobs return early on the next
                // launch.
                preferenceHelper.setStringPrefrence("job_number", "");
                preferenceHelper.setBooleanPrefrence("is_job_active", false);
                callRating();
                break;

            case "Pulled":
            case "ConfirmPending":
                callFindingRide();
                break;
        }

        jobRef.removeEventListener(listener);
        finishAffinity();
    }

    /**
     * Reopens the searching-for-ride screen using only the backend's pendingJob. The distance is
     * parsed from its string form, the postal codes are empty and car_type_id is fixed at 0.
     */
    private void callFindingRide() {
        @SuppressLint("Assert") Intent intent = new Intent(this, FindRide.class);
        intent.putExtra("job_number", pendingJob.getJobNumber().toString());

        intent.putExtra("pickup_latitude", pendingJob.getPickUpLatitude());
        intent.putExtra("pickup_longitude", pendingJob.getPickUpLongitude());
        intent.putExtra("pickup_postal_code", "");

        intent.putExtra("pick_up_address", pendingJob.getPickup());
        intent.putExtra("dropoff_latitude", pendingJob.getDestinyLatitude());
        intent.putExtra("dropoff_longitude", pendingJob.getDestinyLongitude());
        intent.putExtra("dropoff_postal_code", "");
        intent.putExtra("drop_off_address", pendingJob.getDropoff());
        intent.putExtra("total_distance", Double.parseDouble(pendingJob.getDistance()));
        intent.putExtra("total_fare", pendingJob.getFair());
        intent.putExtra("journey_cost", pendingJob.getTotal().doubleValue());
        intent.putExtra("car_type", pendingJob.getCarType());
        intent.putExtra("car_type_id", 0);
        intent.putExtra("notes", "");
        startActivity(intent);
    }

    /**
     * Driver, company and vehicle details come from the realtime-database modelClass, and the
     * route and fare come from pendingJob, so both must be set before this runs.
     */
    private void callRideAccepted() {
        @SuppressLint("Assert") Intent intent = new Intent(this, RideAccepted.class);
        intent.putExtra("job_time_stamp", modelClass.getActivityTimeStamp());
        intent.putExtra("job_company_id", modelClass.getCompanyID());

        intent.putExtra("job_company_name", modelClass.getCompanyName());
        intent.putExtra("job_company_phone", modelClass.getCompanyPhoneNumber().toString());
        intent.putExtra("job_driver_id", modelClass.getDriverID());
        // The driver location is passed as a single "latitude:longitude" string.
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

        intent.putExtra("pickup_latitude", pendingJob.getPickUpLatitude());
        intent.putExtra("pickup_longitude", pendingJob.getPickUpLongitude());
        intent.putExtra("pickup_postal_code", "");
        intent.putExtra("dropoff_latitude", pendingJob.getDestinyLatitude());
        intent.putExtra("dropoff_longitude", pendingJob.getDestinyLongitude());
        intent.putExtra("dropoff_postal_code","");
        intent.putExtra("total_distance", Double.parseDouble(pendingJob.getDistance()));
        intent.putExtra("total_fare", pendingJob.getFair());
        intent.putExtra("car_type", pendingJob.getCarType());
        intent.putExtra("car_type_id",0);
        startActivity(intent);
    }

    /**
     * Sends the same extras as callRideAccepted, but opens OnTrip for the onboard and
     * destination-reached statuses.
     */
    private void callOnTrip() {
        @SuppressLint("Assert") Intent intent = new Intent(this, OnTrip.class);
        intent.putExtra("job_time_stamp", modelClass.getActivityTimeStamp());
        intent.putExtra("job_company_id", modelClass.getCompanyID());

        intent.putExtra("job_company_name", modelClass.getCompanyName());
        intent.putExtra("job_company_phone", modelClass.getCompanyPhoneNumber().toString());
        intent.putExtra("job_driver_id", modelClass.getDriverID());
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

        intent.putExtra("pickup_latitude", pendingJob.getPickUpLatitude());
        intent.putExtra("pickup_longitude", pendingJob.getPickUpLongitude());
        intent.putExtra("pickup_postal_code", "");
        intent.putExtra("dropoff_latitude", pendingJob.getDestinyLatitude());
        intent.putExtra("dropoff_longitude", pendingJob.getDestinyLongitude());
        intent.putExtra("dropoff_postal_code","");
        intent.putExtra("total_distance", Double.parseDouble(pendingJob.getDistance()));
        intent.putExtra("total_fare", pendingJob.getFair());
        intent.putExtra("car_type", pendingJob.getCarType());
        intent.putExtra("car_type_id",0);
        startActivity(intent);
    }

    private void callRating() {
    }


    /**
     * Schedules one near-driver request after the given delay. If the user's location is unknown,
     * a fixed fallback coordinate string is sent, and the car type is always "Any".
     */
    public void getDriversWithDelay(long delay) {
        driverUpdateTask.postDelayed(
                serviceRunable = (() ->
                {
                    LatLng here = LocationsHelper.getUserLocation();
                    // The request position is formatted as "latitude,longitude".
                    serviceHelper.enqueueCall(webService.getNearCabs(new DriverCarsRequest(here == null ? "53.642529227647429,-1.8076418504523812"
                            : here.latitude + "," + here.longitude, "Any"), preferenceHelper.getUserToken()), "GET_ALL_DRIVERS_NEAR", false);
                }), delay);
    }

    /**
     * Markers drawn from the previous poll; each successful response removes them from the map
     * before adding new ones.
     */
    private ArrayList<Marker> driversMarkers = new ArrayList<>();

    /**
     * Handles every serviceHelper response by its tag. Any exception inside is caught and printed,
     * so a bad payload never crashes the screen.
     */
    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object object, String message) {
            try {
                if (message.equals("GET_ALL_DRIVERS_NEAR")) {
                    DriverCarsEnt driverCars = (DriverCarsEnt) object;
                    for (Marker marker : driversMarkers) {
                        marker.remove();
                    }
                    for (CarsEnt content : driverCars.getContent()) {
                        if (content.getLatLong().getGeometry().getMPoints().size() > 0) {
                            // Only the first point of each car's geometry is used, with X taken as
                            // latitude and Y as longitude.
                            MPoint mPoints = content.getLatLong().getGeometry().getMPoints().get(0);
                            Marker m;
                            m = mMap.addMarker(new MarkerOptions()
                                    .position(new LatLng(mPoints.getX(), mPoints.getY()))
                                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.car_blue))
                            );
                            driversMarkers.add(m);
                        }
                    }
                    // Only a successful drivers response schedules the next poll, one minute
                    // later, which keeps a once-a-minute refresh going while the screen is
                    // resumed.
                    getDriversWithDelay(60000);
                }
                if (message.equals("FUTURE_JOB")) {
                    UpcomingJobResponse pendingJobResponse = JsonHelpers.convertToModelClass(object, UpcomingJobResponse.class);
                    // The stored job number must be numeric; otherwise the parse throws and the
                    // catch below swallows it.
                    int jobID = Integer.valueOf(jobNumber);

                    for (int i = 0; i < pendingJobResponse.getContent().size(); i++) {
                        if (pendingJobResponse.getContent().get(i).getJobNumber()
                                .intValue() == jobID) {
                            pendingJob = pendingJobResponse.getContent().get(i);
                            // clearjob runs for each entry whose job number matches, and it uses
                            // the status the database listener last stored.
                            clearjob();
                        }
                    }
                }
                if (message.equals("APP_VERSION")) {
                    versionResponse v = (versionResponse) object;
                    // The installed version name is parsed as a double. For example, an installed
                    // "1.5" against a server value of 1.6 shows the update prompt.
                    if (Double.parseDouble(Utilities.getMobileAppVersion(HomeScreen.this)) < v.getContent().get(0).getAndroidversion()) {
                        Utilities.showUpdateApp(HomeScreen.this, v.getContent().get(0).getAndroidMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void ResponseFailure(Object object, String message) {

        }
    };

}
