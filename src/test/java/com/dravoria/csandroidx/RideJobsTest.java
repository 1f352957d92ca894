/*
 * Robolectric tests that take a rider from an accepted booking through the trip, feedback and
 * trip-history screens, checking what each screen shows and which intent it starts next. Each ride
 * is booked on the test server, and dispatch then plays the driver side by writing the job's
 * status into the Firebase database under Jobs and the job number; the open screen reacts once the
 * looper is idled. serverJob reads the newest booking back, so later steps and assertions use the
 * job number and driver the server gave it. The trip-history tests instead book and rate jobs
 * directly through WebService, then read the lists the screens build from them.
 */
package com.dravoria.csandroidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.csandroidx.activities.HelpActivity;
import com.dravoria.csandroidx.activities.Trip_Details;
import com.dravoria.csandroidx.activities.YourTrips;
import com.dravoria.csandroidx.activities.ride.CarSelection;
import com.dravoria.csandroidx.activities.ride.FeedBack;
import com.dravoria.csandroidx.activities.ride.FindRide;
import com.dravoria.csandroidx.activities.ride.FutureBooked;
import com.dravoria.csandroidx.activities.ride.HomeScreen;
import com.dravoria.csandroidx.activities.ride.OnTrip;
import com.dravoria.csandroidx.activities.ride.RideAccepted;
import com.dravoria.csandroidx.models.ContentModel;
import com.dravoria.csandroidx.models.DriverFeedbackRequest;
import com.dravoria.csandroidx.models.JobBookingRequest;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** Jobs 14-20: ride accepted, on trip, feedback, future booked, your trips, trip details, help. */
public class RideJobsTest extends AppTestBase {
    /**
     * Pickup and drop-off texts shared by the booking helpers and the assertions, so an address a
     * screen shows can be compared with what was booked.
     */
    private static final String PICKUP = "12 Station Street, Huddersfield";
    private static final String DROPOFF = "Leeds Road, Huddersfield";

    @Test
    public void rideAcceptedShowsDriverAndCarThenCustomerOnBoardOpensOnTrip() {
        RideAccepted accepted = accepted();
        // Driver name, car description and registration are the values the server put on the
        // booking; dispatch copies them into the status record this screen reads.
        assertEquals("Asif Khan", text(accepted, R.id.tvDriverName));
        assertEquals("Black Skoda Octavia", text(accepted, R.id.tvCarName));
        assertEquals("YE68 HDF", text(accepted, R.id.etLicenceNo));
        // A second copy of the screen, started from the same intent, is taken through its whole
        // lifecycle to destroy before any status change; the single next call and the assertNull
        // below then expect exactly one OnTrip start after Custonboard.
        Robolectric.buildActivity(RideAccepted.class, accepted.getIntent()).setup().pause().stop().destroy();

        dispatch("Custonboard");
        // The intent carries the booked job number and the company phone, which dispatch writes as
        // a number and which is read here as a string.
        Intent onTrip = next(accepted, OnTrip.class);
        assertEquals(job(), onTrip.getStringExtra("job_number"));
        assertEquals("1484530530", onTrip.getStringExtra("job_company_phone"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void onTripShowsDriverAndPaymentThenDestinationReachedOpensFeedbackFromHistory() {
        OnTrip trip = onTrip();
        assertEquals("Asif Khan", text(trip, R.id.tvDriverName));
        assertEquals("Black Skoda Octavia", text(trip, R.id.tvCarName));
        assertEquals("Cash", text(trip, R.id.tvCardNo));
        // As with the accepted screen, a destroyed second copy must not add another start when the
        // destination is reached.
        Robolectric.buildActivity(OnTrip.class, trip.getIntent()).setup().pause().stop().destroy();

        dispatch("DestReached");
        Intent feedback = next(trip, FeedBack.class);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(PICKUP, feedback.getStringExtra("pick_up_address"));
        assertEquals(DROPOFF, feedback.getStringExtra("drop_off_address"));
        assertEquals(job(), feedback.getStringExtra("job_number"));
        // Reaching the destination is expected to clear the job number kept in preferences.
        assertEquals("", new BasePreferenceHelper(app).getStringPrefrence("job_number"));
    }

    @Test
    public void onTripSheetsDialCompanyOrPoliceAndCancelTheTripOnTheServer() {
        OnTrip trip = onTrip();
        trip.onBackPressed();
        // The contact sheet opens in the shared bottom_sheet container and is found afterwards by
        // its fragment tag.
        trip.findViewById(R.id.tvContact).performClick();
        idle();
        assertEquals(View.VISIBLE, trip.findViewById(R.id.bottom_sheet).getVisibility());
        View contact = sheet(trip, "contactFragmentBottomSheet");
        assertEquals("1484530530", text(contact, R.id.tvPhone));
        // Calling the company starts a dial intent, not a direct call, with the phone number from
        // the dispatch record.
        contact.findViewById(R.id.btnCall).performClick();
        assertEquals("tel:1484530530", dial().getData().toString());

        trip.findViewById(R.id.tvEmergency).performClick();
        idle();
        View emergency = sheet(trip, "emergencyFragmentBottomSheet");
        assertEquals("Asif Khan", text(emergency, R.id.tvDriverName));
        assertEquals("YE68 HDF", text(emergency, R.id.tvVehcleNumber));
        // The police button likewise starts a dial intent, for the number asserted next.
        emergency.findViewById(R.id.btnCallPolice).performClick();
        assertEquals("tel:100", dial().getData().toString());

        trip.findViewById(R.id.tvCancel).performClick();
        idle();
        // Confirming in the cancel sheet sends the cancellation to the server; the job's Status
        // there must read Canceled and the rider lands on HomeScreen.
        sheet(trip, "cancelFragmentBottomSheet").findViewById(R.id.btnCancel).performClick();
        idle();
        next(trip, HomeScreen.class);
        assertEquals("Canceled", serverJob().get("Status").getAsString());
    }

    @Test
    public void dispatchCancellingTheRideShowsAnAlertThenHome() {
        RideAccepted accepted = accepted();
        // A Canceled write shows the app's own dialog rather than an AlertDialog, so okAlert reads
        // it through ShadowDialog.
        dispatch("Canceled");
        okAlert();
        next(accepted, HomeScreen.class);
        // Cancellation by dispatch clears the stored job number, the same as reaching the
        // destination.
        assertEquals("", new BasePreferenceHelper(app).getStringPrefrence("job_number"));

        // onTrip books a fresh job, so this second Canceled goes to a new job number; serverJob
        // picks the latest booking.
        OnTrip trip = onTrip();
        dispatch("Canceled");
        okAlert();
        next(trip, HomeScreen.class);
    }

    @Test
    public void pulledJobGoesBackToFindRideFollowingTheSameJob() {
        OnTrip trip = onTrip();
        dispatch("Pulled");
        // Pulled sends the rider back to FindRide with the same job, and the trip screen finishes
        // instead of staying behind it.
        FindRide findRide = start(FindRide.class, next(trip, FindRide.class));
        assertTrue(trip.isFinishing());
        // A status for a different job number is written directly; FindRide must ignore it, start
        // nothing and not book a second job on the server.
        FirebaseDatabase.getInstance().getReference().child("Jobs").child("999").setValue(Collections.singletonMap("JobStatus", "Accepted"));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(1, server.jobs().size());
        // Only an Accepted status on the rider's own job opens RideAccepted again.
        dispatch("Accepted");
        next(findRide, RideAccepted.class);
    }

    @Test
    public void feedbackSendsRatingAndCommentThenHome() {
        OnTrip trip = onTrip();
        // AcceptCost leads to the feedback screen just as DestReached does.
        dispatch("AcceptCost");
        FeedBack feedback = start(FeedBack.class, next(trip, FeedBack.class));
        ((RatingBar) feedback.findViewById(R.id.crbAverage)).setRating(5);
        type(feedback, R.id.edtComments, "Friendly driver");
        // Done sends the five-star rating and the typed comment together with the job number.
        feedback.findViewById(R.id.btnRateDone).performClick();
        idle();

        JsonObject sent = server.feedback().get(0);
        assertEquals(job(), sent.get("JobNumber").getAsString());
        assertEquals(5, sent.get("DriverRate").getAsInt());
        assertEquals("Friendly driver", sent.get("Feedback").getAsString());
        // 202 is the driver id the server stored on the booking, which dispatch passed on as
        // DriverID.
        assertEquals(202, sent.get("DriverId").getAsInt());
        next(feedback, HomeScreen.class);
    }

    @Test
    public void futureBookedConfirmsTheBookingThenHome() {
        // FutureBooked reads everything from its intent extras, so no sign-in or booking is
        // needed.
        FutureBooked booked = start(FutureBooked.class, new Intent()
                .putExtra("ride_later_date_time", "21/06/2030 at 09:30:00")
                .putExtra("pick_up_address", PICKUP)
                .putExtra("drop_off_address", DROPOFF)
                .putExtra("JobCost", 7.5));
        assertEquals("To " + DROPOFF, text(booked, R.id.tvToDest));
        assertEquals("21/06/2030 at 09:30:00", text(booked, R.id.tvDateTime));
        // The fare extra is a double shown as it prints, so 7.5 reads as £7.5, while the trip
        // lists below show £7.50.
        assertEquals("\u00A37.5", text(booked, R.id.tvFare));
        booked.findViewById(R.id.btnLaterDone).performClick();
        next(booked, HomeScreen.class);
    }

    @Test
    public void yourTripsListsPastAndUpcomingAndCancelsAnUpcomingTrip() throws Exception {
        signIn();
        // One ride taken now and rated, then one booked for a later time, gives one row in each
        // list.
        pastTrip();
        book("21/06/2030 09:30:00");
        YourTrips trips = start(YourTrips.class);

        // Past rows format the price with two decimals: a fare of 7.5 shows as £7.50.
        assertEquals(1, list(trips, R.id.rv_past).getAdapter().getItemCount());
        assertEquals("\u00A37.50", text(row(trips, R.id.rv_past, 0), R.id.tvTripPrice));
        RecyclerView upcoming = list(trips, R.id.rv_upcomming);
        assertEquals(1, upcoming.getAdapter().getItemCount());
        assertEquals("21/06/2030 09:30:00", text(row(trips, R.id.rv_upcomming, 0), R.id.tvTripTime));
        // Upcoming rows hide the etEmail view.
        assertEquals(View.GONE, row(trips, R.id.rv_upcomming, 0).findViewById(R.id.etEmail).getVisibility());

        // Cancel asks for confirmation first; only the positive button sends the cancellation.
        row(trips, R.id.rv_upcomming, 0).findViewById(R.id.btnCancel).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Canceled", serverJob().get("Status").getAsString());
        // upcoming was fetched before the cancel, so this checks that the same adapter was emptied
        // in place, not only after a reload.
        assertEquals(0, upcoming.getAdapter().getItemCount());

        // A fresh YourTrips lists the cancelled booking in the past list, in its first row.
        YourTrips again = start(YourTrips.class);
        row(again, R.id.rv_past, 0).performClick();
        Trip_Details cancelled = start(Trip_Details.class, next(again, Trip_Details.class));
        // A cancelled trip's details replace the driver line with a cancellation text and hide
        // rebooking.
        assertEquals("Ride was cancelled", text(cancelled, R.id.txtDriverName));
        assertEquals(View.GONE, cancelled.findViewById(R.id.btnRebook).getVisibility());
    }

    @Test
    public void tripDetailsShowsTheTripHelpReceiptAndRebook() throws Exception {
        signIn();
        // The job number is kept to check that the help screen receives it as an int extra.
        int job = pastTrip();
        YourTrips trips = start(YourTrips.class);
        row(trips, R.id.rv_past, 0).performClick();
        Trip_Details details = start(Trip_Details.class, next(trips, Trip_Details.class));
        assertEquals(PICKUP, text(details, R.id.tvTripStart));
        assertEquals("\u00A37.50", text(details, R.id.tvTripPrice));
        assertEquals("Your ride with Asif Khan", text(details, R.id.txtDriverName));

        // The third help reason opens HelpActivity with that reason's text and the trip's job
        // number.
        row(details, R.id.rvHelp, 2).performClick();
        Intent help = next(details, HelpActivity.class);
        assertEquals("I lost an item", help.getStringExtra("reason"));
        assertEquals(job, help.getIntExtra("job_number", 0));

        com.google.android.material.tabs.TabLayout tabs = details.findViewById(R.id.tablayout);
        // Selecting the second tab switches rvHelp to a two-row receipt whose second row holds the
        // price.
        tabs.getTabAt(1).select();
        idle();
        assertEquals(2, list(details, R.id.rvHelp).getAdapter().getItemCount());
        assertEquals("\u00A37.50", text(row(details, R.id.rvHelp, 1), R.id.txt_value));

        assertEquals(View.VISIBLE, details.findViewById(R.id.btnRebook).getVisibility());
        details.findViewById(R.id.btnRebook).performClick();
        Intent rebook = next(details, CarSelection.class);
        // Rebooking passes the original pickup on as coordinates and address, so CarSelection
        // starts from the same point.
        assertEquals(53.6458, rebook.getDoubleExtra("pickup_latitude", 0), 1e-9);
        assertEquals(PICKUP, rebook.getStringExtra("pick_up_address"));
    }

    @Test
    public void rebookOfATripWithoutDestinationLeavesTheDestinationForLater() throws Exception {
        signIn();
        // A trip booked with both drop-off coordinates given as "0" is expected to rebook with
        // destination_later set.
        pastTrip("0", "0");
        YourTrips trips = start(YourTrips.class);
        row(trips, R.id.rv_past, 0).performClick();
        Trip_Details details = start(Trip_Details.class, next(trips, Trip_Details.class));
        details.findViewById(R.id.btnRebook).performClick();
        assertTrue(next(details, CarSelection.class).getBooleanExtra("destination_later", false));
    }

    @Test
    public void helpSendsAComplaintOfAtLeastTenCharacters() throws Exception {
        signIn();
        int job = book("");
        HelpActivity help = start(HelpActivity.class, new Intent()
                .putExtra("reason", "I lost an item").putExtra("job_number", job).putExtra("job_driver_id", 0));
        // Eight characters, two short of the minimum, so the field shows an error and nothing
        // reaches the server.
        type(help, R.id.etHelp, "Umbrella");
        help.findViewById(R.id.btnHelp).performClick();
        idle();
        assertNotNull(((EditText) help.findViewById(R.id.etHelp)).getError());
        assertTrue(server.complaints().isEmpty());

        // A longer text passes; the complaint carries the job number as an int and the reason as
        // ComplainType, and the screen finishes.
        type(help, R.id.etHelp, "Left a black umbrella on the back seat");
        help.findViewById(R.id.btnHelp).performClick();
        idle();
        JsonObject sent = server.complaints().get(0);
        assertEquals(job, sent.get("JobNumber").getAsInt());
        assertEquals("I lost an item", sent.get("ComplainType").getAsString());
        assertEquals("Left a black umbrella on the back seat", sent.get("Complain").getAsString());
        assertTrue(help.isFinishing());
    }

    /** Signs in and books through Find ride as Add notes starts it; dispatch then accepts the job. */
    private RideAccepted accepted() {
        signIn();
        FindRide find = start(FindRide.class, new Intent()
                .putExtra("pickup_latitude", 53.6458).putExtra("pickup_longitude", -1.7850)
                .putExtra("pick_up_address", PICKUP)
                .putExtra("dropoff_latitude", 53.6530).putExtra("dropoff_longitude", -1.7700)
                .putExtra("drop_off_address", DROPOFF)
                .putExtra("total_distance", 1.2).putExtra("total_fare", 7.5).putExtra("journey_cost", 7.5)
                .putExtra("car_type", "Saloon").putExtra("car_type_id", 1).putExtra("notes", ""));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the login opened Home; only what follows counts
        }
        // Accepted is written for the job FindRide just booked; the RideAccepted intent it starts
        // is then run as a real activity.
        dispatch("Accepted");
        return start(RideAccepted.class, next(find, RideAccepted.class));
    }

    private OnTrip onTrip() {
        // Each call books a new job, so a test that calls accepted or onTrip twice works on two
        // bookings.
        RideAccepted accepted = accepted();
        dispatch("Custonboard");
        return start(OnTrip.class, next(accepted, OnTrip.class));
    }

    private String job() {
        // Read as a string, the form the job_number extras and the Firebase key use.
        return serverJob().get("JobNumber").getAsString();
    }

    private JsonObject serverJob() {
        // The newest booking is the last element of the server's list.
        return server.jobs().get(server.jobs().size() - 1);
    }

    /** Dispatch writes the job's status with the cab the server gave it (the nearest saloon: 502), as JobCreateModel names the fields. */
    private void dispatch(String status) {
        // Driver and vehicle fields come from the server's booking, so what the screens show can
        // be checked against it; rating and driver location are fixed test values.
        JsonObject booked = serverJob();
        Map<String, Object> job = new HashMap<>();
        Map<String, Object> location = new HashMap<>();
        location.put("Latitude", 53.6471);
        location.put("Longitude", -1.7822);
        job.put("JobNumber", booked.get("JobNumber").getAsInt());
        job.put("JobStatus", status);
        job.put("DriverID", booked.get("DriverId").getAsInt());
        job.put("DriverName", booked.get("DriverName").getAsString());
        job.put("DriverRating", "4.8");
        job.put("DriverLocation", location);
        job.put("VehicleID", 502);
        job.put("VehicleColor", booked.get("Colour").getAsString());
        job.put("VehicleMake", booked.get("Make").getAsString());
        job.put("VehicleModel", booked.get("Model").getAsString());
        job.put("VehicleRegID", booked.get("RegistrationNo").getAsString());
        job.put("CompanyPhoneNumber", 1484530530);
        // Written as a string of epoch milliseconds taken at the time of the call.
        job.put("ActivityTimeStamp", String.valueOf(System.currentTimeMillis()));
        // setValue replaces the whole record for this job, so each call sets every field, not only
        // JobStatus.
        FirebaseDatabase.getInstance().getReference().child("Jobs").child(booked.get("JobNumber").getAsString()).setValue(job);
        // Idling the looper delivers the database listener's callback to the open screen before
        // the caller asserts.
        idle();
    }

    /** Books a job through the app's own WebService call, as Car selection and Find ride do ("" = now). */
    private int book(String when) throws Exception {
        // Uses the drop-off point of accepted's FindRide intent, given as text as the request
        // takes it.
        return book(when, "53.653", "-1.77");
    }

    private int book(String when, String dropLat, String dropLong) throws Exception {
        BasePreferenceHelper prefs = new BasePreferenceHelper(app);
        // The signed-in user sits at index 1 of the stored content list, as the session tests read
        // it too.
        ContentModel.User user = prefs.getUser().getContent().get(1).getUser();
        // The server returns the job number as a string, parsed here to an int; a failed call
        // whose body is null ends in a NullPointerException.
        return Integer.parseInt(webService().jobBook(new JobBookingRequest(user.getUserName(), user.getTelephoneNo(),
                user.getEmailAddress(), PICKUP, DROPOFF, "1.2", 7.5, 1, "53.6458", "-1.785", dropLat, dropLong, when,
                "Cash", 0, "", 0, 0L), prefs.getUserToken()).execute().body().getContent().getJobNumber());
    }

    /** A ride taken now and rated, which the server then counts as completed. */
    private int pastTrip() throws Exception {
        return pastTrip("53.653", "-1.77");
    }

    private int pastTrip(String dropLat, String dropLong) throws Exception {
        // Booked for now, then given driver feedback naming driver 202 with ratings of 4, after
        // which it lists among past trips.
        int job = book("", dropLat, dropLong);
        webService().sendDriverFeedback(new DriverFeedbackRequest(job + "", 202, "", 4, 4),
                new BasePreferenceHelper(app).getUserToken()).execute();
        return job;
    }

    private WebService webService() {
        // Built for the test server's base URL through the app's own factory, so these requests
        // take the same path as the screens' calls.
        return WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(app, server.baseUrl());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View sheet(AppCompatActivity activity, String tag) {
        // Fails if no fragment has that tag or if its view has not been created yet.
        return activity.getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /**
     * Takes the next started intent and requires it to be a dial, not a direct call.
     */
    private Intent dial() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        return intent;
    }

    private void okAlert() {
        // The latest Dialog of any kind; the app's alert uses a custom layout with txtMessage and
        // btnCancel.
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals(app.getString(R.string.ride_canceled), text(alert.getWindow().getDecorView(), R.id.txtMessage));
        // btnCancel acts as the OK button and must dismiss the alert.
        alert.findViewById(R.id.btnCancel).performClick();
        assertFalse(alert.isShowing());
    }

    private static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Robolectric does no layout by itself, and RecyclerView binds rows only after measure and
        // layout; a fixed 1080 by 4000 area is tall enough for the few rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static View row(Activity activity, int id, int position) {
        // findViewHolderForAdapterPosition returns null when the position has no laid-out row, so
        // this then throws a NullPointerException.
        return list(activity, id).findViewHolderForAdapterPosition(position).itemView;
    }
}
