/*
 * Drives the booking screens end to end under Robolectric against the stub server that the base
 * class starts for each test. A test signs the seeded rider in, builds a screen with the extras
 * its predecessor passes, acts on its views and dialogs, and checks the next started intent,
 * toasts, alerts, map contents, preferences and the jobs the server recorded. Dispatch is played
 * by writing a status map under Jobs/<number> in the realtime database, which the booking screens
 * follow; channel reads the same node back. The geocoder's static address list is shared by every
 * screen, so carSelection resets it before each selection. Most helpers end with idle so server
 * replies land before the next assertion.
 */
package com.dravoria.csandroidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.csandroidx.activities.AboutUs;
import com.dravoria.csandroidx.activities.MainActivity;
import com.dravoria.csandroidx.activities.YourTrips;
import com.dravoria.csandroidx.activities.payment.AddCompanyAccount;
import com.dravoria.csandroidx.activities.ride.AddNotes;
import com.dravoria.csandroidx.activities.ride.CarSelection;
import com.dravoria.csandroidx.activities.ride.ConfirmPickup;
import com.dravoria.csandroidx.activities.ride.FindRide;
import com.dravoria.csandroidx.activities.ride.FutureBooked;
import com.dravoria.csandroidx.activities.ride.HomeScreen;
import com.dravoria.csandroidx.activities.ride.OnTrip;
import com.dravoria.csandroidx.activities.ride.RideAccepted;
import com.dravoria.csandroidx.activities.ride.SearchActivity;
import com.dravoria.csandroidx.activities.session.GuestActivity;
import com.dravoria.csandroidx.fragments.Settings;
import com.dravoria.csandroidx.fragments.payment.payment_fragment;
import com.dravoria.csandroidx.models.CardAddRequest;
import com.dravoria.csandroidx.models.VehicleItemEnt;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.adapters.RecyclerViewAdapter;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Jobs 8-13: home, search, car selection, confirm pickup, add notes, find ride; then the schedule checks, the promo
 *  and payment branches of booking and FindRide's status branches. */
public class BookingJobsTest extends AppTestBase {
    /**
     * The pickup equals the base class's default rider position, so the home map centres on
     * PICK_LAT.
     */
    private static final double PICK_LAT = 53.6458, PICK_LONG = -1.7850, DROP_LAT = 53.6560, DROP_LONG = -1.7600;
    private static final String PICKUP = "1 Market Place, Huddersfield", DROPOFF = "Leeds Road";

    @Test
    public void homeShowsNearbyCabsAndMyLocationPromptsAnUpdateAndOpensItsScreens() {
        // Raising AndroidAppVersion in the server's data to 2.0 is what brings up the new-version
        // alert checked below.
        server.data().getAsJsonObject("appVersion").addProperty("AndroidAppVersion", 2.0);
        HomeScreen home = home();
        GoogleMap map = map(home.getSupportFragmentManager(), R.id.map);
        // The count comes from the seeded cabs near the default position; the next test moves the
        // rider and sees only one.
        assertEquals(4, map.getMarkers().size());
        assertTrue(map.isMyLocationEnabled());
        assertEquals(PICK_LAT, map.getCameraPosition().target.latitude, 1e-9);
        assertEquals("A new version of Kirklees Cars is available.", message());

        // Drawer items that swap a fragment into the container are checked there, and items that
        // open activities are checked with next. Clicking where-to between them proves search
        // still opens after each kind of drawer action.
        home.findViewById(R.id.rlwhere).performClick();
        next(home, SearchActivity.class);
        drawer(home, R.id.menu_payment);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof payment_fragment);
        drawer(home, R.id.menu_trips);
        next(home, YourTrips.class);
        home.findViewById(R.id.rlwhere).performClick();
        next(home, SearchActivity.class);
        drawer(home, R.id.menu_settings);
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container) instanceof Settings);
        drawer(home, R.id.menu_about);
        next(home, AboutUs.class);
        home.findViewById(R.id.rlwhere).performClick();
        next(home, SearchActivity.class);
    }

    @Test
    public void homeAsksForCabsNearTheRiderOnlyWhileShown() {
        // Moves the rider so that only one seeded cab, the fifth in the server's list, is near
        // enough to be shown.
        placeRider(53.7990, -1.5490);
        signedIn();
        // Kept as a controller rather than start() so the test can pause and resume the screen.
        ActivityController<HomeScreen> home = Robolectric.buildActivity(HomeScreen.class).setup();
        // idleFor advances the looper clock so delayed work posted during setup runs; idle then
        // waits for the server's reply.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
        GoogleMap map = map(home.get().getSupportFragmentManager(), R.id.map);
        assertEquals(1, map.getMarkers().size());
        assertEquals(53.7997, map.getMarkers().get(0).getPosition().latitude, 1e-9);

        // While the screen is paused, the cab moves and 61 seconds of looper time pass, yet the
        // marker keeps its old latitude. Within 100 ms of resume, the marker shows the new one.
        home.pause();
        JsonObject cab = server.data().getAsJsonArray("cabs").get(4).getAsJsonObject();
        cab.addProperty("Latitude", 53.8000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        idle();
        assertEquals(53.7997, map.getMarkers().get(0).getPosition().latitude, 1e-9);
        home.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
        assertEquals(53.8000, map.getMarkers().get(0).getPosition().latitude, 1e-9);
    }

    @Test
    public void whereToStillOpensSearchAfterLoggingOutFromSettingsAndBackIn() {
        HomeScreen home = home();
        drawer(home, R.id.menu_settings);
        home.findViewById(R.id.ivLogout).performClick();
        // The positive button confirms logout, which leads to GuestActivity; after signing in
        // again, a fresh HomeScreen must still open search.
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        next(home, GuestActivity.class);

        signIn();
        HomeScreen again = start(HomeScreen.class);
        again.findViewById(R.id.rlwhere).performClick();
        next(again, SearchActivity.class);
    }

    @Test
    public void scheduleChecksTheDateAndTimeThenSearchesForLater() {
        HomeScreen home = home();
        home.findViewById(R.id.btnSchedule).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.bottomsheet_schedule).getVisibility());
        // Confirming before any date is picked, and opening time before a date, are each rejected
        // with their own toast.
        home.findViewById(R.id.btn_confirm_schedule).performClick();
        assertEquals("Please select valid date", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.tv_time).performClick();
        assertEquals("Select Date First", ShadowToast.getTextOfLatestToast());

        // Yesterday is refused, and the date label falls back to the selDate string.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        pickDate(home, day);
        assertEquals("Selected Date is in Past", ShadowToast.getTextOfLatestToast());
        assertEquals(home.getString(R.string.selDate), text(home, R.id.tv_date));

        // Today plus 10 minutes is under the 30-minute minimum. Because the time was refused,
        // confirming then reports an invalid time.
        Calendar soon = Calendar.getInstance();
        pickDate(home, soon);
        soon.add(Calendar.MINUTE, 10);
        pickTime(home, soon.get(Calendar.HOUR_OF_DAY), soon.get(Calendar.MINUTE));
        assertEquals("Selected Time should be at least 30 minutes greater than the current time.", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.btn_confirm_schedule).performClick();
        assertEquals("Please select valid time", ShadowToast.getTextOfLatestToast());

        // day was yesterday, so adding two gives tomorrow, where 00:05 passes the 30-minute rule
        // whatever the current time.
        day.add(Calendar.DATE, 2);
        pickDate(home, day);
        pickTime(home, 0, 5);
        // The label shows a 15-minute window in 12-hour form: a pick of 0:05 reads 12:05 AM -
        // 12:20 AM.
        assertEquals("12:05 AM - 12:20 AM", text(home, R.id.tv_time));
        home.findViewById(R.id.btn_confirm_schedule).performClick();
        Intent search = next(home, SearchActivity.class);
        String date = new SimpleDateFormat("dd/MM/yyyy").format(day.getTime());
        assertTrue(search.getBooleanExtra("is_ride_later", false));
        assertEquals(date, search.getStringExtra("ride_later_date"));
        String time = search.getStringExtra("ride_later_time");
        // The time extra is 24-hour HH:mm:ss; startsWith accepts whatever seconds value the screen
        // adds, and the combined extra joins date and time with one space.
        assertTrue(time.startsWith("00:05:"));
        assertEquals(date + " " + time, search.getStringExtra("ride_later_date_time"));
        assertEquals(View.GONE, home.findViewById(R.id.bottomsheet_schedule).getVisibility());
        assertTrue(home.findViewById(R.id.rlwhere).isEnabled());
    }

    @Test
    public void homeRestoresARideInProgressFromTheJobStatusChannel() {
        signedIn();
        // A booking moved to Accepted takes FindRide on, leaving a live job entry for the homes
        // built below.
        FindRide find = findRide("");
        String job = lastJob().get("JobNumber").getAsString();
        dispatch(job, "Accepted");
        next(find, RideAccepted.class);

        // an entry without status routes nowhere, and a Home that is gone follows the job no more
        FirebaseDatabase.getInstance().getReference().child("Jobs").child(job).setValue(Collections.singletonMap("DriverName", "Tom Walsh"));
        // The entry now holds only a driver name and no status, so a home started on it opens
        // nothing.
        ActivityController<HomeScreen> gone = Robolectric.buildActivity(HomeScreen.class).setup();
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        gone.pause().stop().destroy();
        // After that home is destroyed, a new Accepted write still starts nothing, which shows its
        // listener was removed.
        dispatch(job, "Accepted");
        assertNull(shadowOf(app).getNextStartedActivity());

        // A fresh home reads the Accepted entry and opens RideAccepted with the driver name from
        // the channel.
        HomeScreen home = start(HomeScreen.class);
        assertEquals("Tom Walsh", next(home, RideAccepted.class).getStringExtra("job_driver_name"));

        dispatch(job, "Custonboard");
        home = start(HomeScreen.class);
        // The job number travels as an int extra, so it is compared as a string with the server's
        // number.
        assertEquals(job, String.valueOf(next(home, OnTrip.class).getIntExtra("job_number", 0)));
    }

    @Test
    public void searchFindsThePlacesSavesHomeAndChecksTheOperatingArea() {
        HomeScreen home = home();
        home.findViewById(R.id.rlwhere).performClick();
        // The geocoder answers with the pickup address for the rider's position, which search puts
        // in etPickup.
        TestGeocoder.addresses.add(address(PICK_LAT, PICK_LONG, PICKUP));
        SearchActivity search = start(SearchActivity.class, next(home, SearchActivity.class));
        assertEquals(PICKUP, text(search, R.id.etPickup));

        type(search, R.id.etDestination, DROPOFF);
        // The lookup returns a longer line for the destination, but the extra keeps the text
        // typed, as checked below.
        TestGeocoder.addresses.set(0, address(DROP_LAT, DROP_LONG, "Leeds Road, Huddersfield HD1"));
        // Checking cbHome saves the destination as home, and the settings screen then shows it in
        // ivAccountHome.
        search.findViewById(R.id.cbHome).performClick();
        search.findViewById(R.id.btnSearchDone).performClick();
        idle();
        Intent cars = next(search, CarSelection.class);
        assertEquals(PICK_LAT, cars.getDoubleExtra("pickup_latitude", 0), 1e-9);
        assertEquals(PICKUP, cars.getStringExtra("pick_up_address"));
        assertEquals(DROP_LONG, cars.getDoubleExtra("dropoff_longitude", 0), 1e-9);
        assertEquals(DROPOFF, cars.getStringExtra("drop_off_address"));
        assertFalse(cars.getBooleanExtra("destination_later", true));
        drawer(home, R.id.menu_settings);
        assertEquals(DROPOFF, text(home, R.id.ivAccountHome));

        // A pickup geocoded far outside the operating area brings up the search_outside_area alert
        // instead of opening car selection.
        type(search, R.id.etPickup, "Trafalgar Square");
        TestGeocoder.addresses.set(0, address(51.5080, -0.1281, "Trafalgar Square, London"));
        search.findViewById(R.id.btnSearchDone).performClick();
        idle();
        assertEquals(search.getString(R.string.search_outside_area), message());
    }

    @Test
    public void carSelectionShowsFaresAndTheRouteTakesThePaymentAndConfirms() throws IOException {
        signedIn();
        // The card is posted straight to the server, so the payment list has a saved card without
        // going through a screen.
        addCard();
        CarSelection cars = carSelection(false);
        List<VehicleItemEnt> types = vehicles(cars);
        assertEquals(3, types.size());
        VehicleItemEnt saloon = types.get(0), mpv = types.get(2);
        assertEquals("MPV", mpv.getName());
        assertTrue(saloon.getDistance() > 1);
        // Each fare is a base plus a rate times the distance. For the first vehicle that is 3.0 +
        // 1.8 per unit, so a distance of 2.0 gives 6.6. The MPV uses 4.5 + 2.4 per unit, and 0.05
        // allows for rounding.
        assertEquals(3.0 + 1.8 * saloon.getDistance(), saloon.getCost(), 0.05);
        assertEquals(4.5 + 2.4 * mpv.getDistance(), mpv.getCost(), 0.05);

        // The route map sits inside the map fragment, so it is found through that fragment's child
        // manager.
        FragmentManager route = cars.getSupportFragmentManager().findFragmentById(R.id.map).getChildFragmentManager();
        GoogleMap map = map(route, R.id.routeMap);
        assertEquals(2, map.getMarkers().size());
        // The first polyline runs from pickup to drop-off; the 1e-5 tolerance allows for rounding
        // of the route's points.
        List<LatLng> line = map.getPolylines().get(0).getPoints();
        assertEquals(PICK_LAT, line.get(0).latitude, 1e-5);
        assertEquals(DROP_LONG, line.get(line.size() - 1).longitude, 1e-5);

        // Row numbers depend on what the rider has saved. With only a card, row 1 is the card;
        // once a company account is added too, the account takes row 1 and the card row 2.
        choosePayment(cars, 1);
        assertEquals("Visa", text(cars, R.id.card_type));
        assertEquals("**** 4242", text(cars, R.id.card_number));

        cars.findViewById(R.id.btn_confirm).performClick();
        Intent pickup = next(cars, ConfirmPickup.class);
        // The first vehicle's fare passes on unchanged as total_fare, and car type 1 is that
        // vehicle.
        assertEquals(saloon.getCost(), pickup.getDoubleExtra("total_fare", 0), 0);
        assertEquals(1, pickup.getIntExtra("car_type_id", 0));
        assertEquals(DROP_LAT, pickup.getDoubleExtra("dropoff_latitude", 0), 1e-9);
        assertFalse(pickup.getBooleanExtra("is_ride_later", true));
    }

    @Test
    public void confirmPickupTakesTheAddressAtTheMapCentre() {
        signedIn();
        ConfirmPickup pickup = start(ConfirmPickup.class, confirm(carSelection(false)));
        assertEquals(PICKUP, text(pickup, R.id.edt_pickup_spot));

        // After the first address is replaced and the camera moves, the screen geocodes the new
        // centre into the pickup field. Done then carries that position and address to AddNotes,
        // while the drop-off and car type pass through unchanged.
        TestGeocoder.addresses.set(0, address(53.6470, -1.7822, "3 Kirkgate, Huddersfield"));
        map(pickup.getSupportFragmentManager(), R.id.map).moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(53.6470, -1.7822), 15));
        assertEquals("3 Kirkgate, Huddersfield", text(pickup, R.id.edt_pickup_spot));
        pickup.findViewById(R.id.btn_done).performClick();
        Intent notes = next(pickup, AddNotes.class);
        assertEquals(53.6470, notes.getDoubleExtra("pickup_latitude", 0), 1e-9);
        assertEquals("3 Kirkgate, Huddersfield", notes.getStringExtra("pick_up_address"));
        assertEquals(DROPOFF, notes.getStringExtra("drop_off_address"));
        assertEquals(1, notes.getIntExtra("car_type_id", 0));
    }

    @Test
    public void addNotesPassesTheNotesOnToFindRide() {
        signedIn();
        CarSelection cars = carSelection(false);
        ConfirmPickup pickup = start(ConfirmPickup.class, confirm(cars));
        pickup.findViewById(R.id.btn_done).performClick();
        AddNotes notes = start(AddNotes.class, next(pickup, AddNotes.class));
        type(notes, R.id.etNotes, "Ring the bell");
        notes.findViewById(R.id.btnRequest).performClick();
        Intent find = next(notes, FindRide.class);
        assertEquals("Ring the bell", find.getStringExtra("notes"));
        assertEquals(vehicles(cars).get(0).getCost(), find.getDoubleExtra("total_fare", 0), 0);
        assertEquals(PICK_LONG, find.getDoubleExtra("pickup_longitude", 0), 1e-9);
    }

    @Test
    public void findRideBooksPublishesAndFollowsTheJobToRideAccepted() {
        signedIn();
        FindRide find = findRide("Ring the bell");
        JsonObject job = lastJob();
        String number = job.get("JobNumber").getAsString();
        // With no payment chosen, the recorded job is paid in Cash and carries the typed notes.
        assertEquals("Ring the bell", job.get("Notes").getAsString());
        assertEquals("Cash", job.get("PaymentMode").getAsString());
        // The app keeps the job number and an active flag in preferences, and writes
        // ConfirmPending to the job's channel node.
        assertEquals(number, prefs().getStringPrefrence("job_number"));
        assertTrue(prefs().getBooleanPrefrence("is_job_active"));
        assertEquals("ConfirmPending", ((Map<?, ?>) channel(number)).get("JobStatus"));

        dispatch(number, "Accepted");
        Intent accepted = next(find, RideAccepted.class);
        // Driver name, registration and company phone come from the map that dispatch writes.
        assertEquals("Tom Walsh", accepted.getStringExtra("job_driver_name"));
        assertEquals("YD19 KTX", accepted.getStringExtra("job_vehicle_reg_id"));
        assertEquals(number, String.valueOf(accepted.getIntExtra("job_number", 0)));
        assertEquals(1, accepted.getIntExtra("car_type_id", 0));
    }

    @Test
    public void findRideFollowsCustomerOnBoardCancellationAndTheEndOfTheRide() {
        signedIn();
        // Three bookings, each followed by a different status. Custonboard opens OnTrip with the
        // company phone as text, Canceled shows a dialog whose cancel button returns home, and
        // DestReached returns home with the driver's name; both endings clear job_number.
        FindRide find = findRide("");
        dispatch(lastJob().get("JobNumber").getAsString(), "Custonboard");
        assertEquals("441484530530", next(find, OnTrip.class).getStringExtra("job_company_phone"));

        find = findRide("");
        dispatch(lastJob().get("JobNumber").getAsString(), "Canceled");
        Dialog alert = ShadowDialog.getLatestDialog();
        assertEquals(find.getString(R.string.ride_canceled), text(alert, R.id.txtMessage));
        alert.findViewById(R.id.btnCancel).performClick();
        next(find, HomeScreen.class);
        assertEquals("", prefs().getStringPrefrence("job_number"));

        find = findRide("");
        dispatch(lastJob().get("JobNumber").getAsString(), "DestReached");
        assertEquals("Tom Walsh", next(find, HomeScreen.class).getStringExtra("job_driver_name"));
        assertEquals("", prefs().getStringPrefrence("job_number"));
    }

    @Test
    public void findRideCancelsOnTheServerAndAfterAMinuteOffersWaitOrCancel() {
        signedIn();
        FindRide find = findRide("");
        // The alert's positive button cancels the job on the server before the screen returns
        // home.
        find.findViewById(R.id.cancelRide).performClick();
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertEquals("Canceled", lastJob().get("Status").getAsString());
        next(find, HomeScreen.class);

        find = findRide("");
        // With no acceptance after 62 seconds, the busy dialog appears. Wait hides it, another 62
        // seconds shows the same dialog again, and its cancel button cancels the job on the
        // server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        idle();
        Dialog queue = ShadowDialog.getLatestDialog();
        assertEquals("All our drivers are busy. Your job is next in the queue.", text(queue, R.id.txtMessage));
        queue.findViewById(R.id.btnWait).performClick();
        assertFalse(queue.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        idle();
        assertTrue(queue.isShowing());
        queue.findViewById(R.id.btnCancel).performClick();
        idle();
        assertEquals("Canceled", lastJob().get("Status").getAsString());
        next(find, HomeScreen.class);

        // left while waiting: the screen follows the job no more and asks nothing of the queue
        ActivityController<FindRide> left = Robolectric.buildActivity(FindRide.class, find.getIntent()).setup();
        idle();
        left.pause().stop().destroy();
        // The number of shown dialogs is taken before the write, so any dialog raised by the
        // destroyed screen would raise the count.
        int shown = ShadowDialog.getShownDialogs().size();
        dispatch(lastJob().get("JobNumber").getAsString(), "Accepted");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(62));
        idle();
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void promoCodesCheckedByTheServerChangeTheFaresAndTheBooking() {
        signedIn();
        CarSelection cars = carSelection(false);
        double fare = vehicles(cars).get(0).getCost();
        // An unknown code shows the server's alert and leaves the fares as they were.
        promo(cars, "NOPE");
        assertEquals("Invalid promo code", message());
        assertEquals(fare, vehicles(cars).get(0).getCost(), 0);

        // TEN saves 10%, so a fare of 10.00 becomes 9.00, checked to 0.01. The booking then
        // carries the reduced fare and a cost line named after the code.
        promo(cars, "TEN");
        assertEquals("TEN", text(cars, R.id.promo_code_value_tv));
        assertEquals("Saved 10.0%", text(cars, R.id.tvPromoSaved));
        double discounted = vehicles(cars).get(0).getCost();
        assertEquals(fare * 0.9, discounted, 0.01);
        bookFrom(cars);
        JsonObject job = lastJob();
        assertEquals(discounted, job.get("Fare").getAsDouble(), 0);
        assertTrue(job.getAsJsonObject("JobCostDetails").has("Promo discount (TEN)"));

        // A rejected code entered after a valid one restores the full fare and clears
        // KEY_IS_PROMO.
        promo(cars, "NOPE");
        assertEquals(fare, vehicles(cars).get(0).getCost(), 0);
        assertFalse(prefs().getBooleanPrefrence("KEY_IS_PROMO"));
    }

    @Test
    public void bookingPaysByTheMethodChosenNowOrForLater() throws IOException {
        signedIn();
        // The company account is linked through its screen before the card is added, which puts
        // the account at row 1 and the card at row 2.
        AddCompanyAccount account = start(AddCompanyAccount.class);
        type(account, R.id.Username_et, "acme");
        type(account, R.id.etPassword, "acme2024");
        account.findViewById(R.id.fabProgressCircle).performClick();
        idle();
        addCard();

        CarSelection cars = carSelection(false);
        choosePayment(cars, 2);
        bookFrom(cars);
        assertEquals("Credit Card", lastJob().get("PaymentMode").getAsString());

        // Ride later for tomorrow at 10:30:00. FutureBooked receives the date and time joined by "
        // at ", while the job's JourneyDateTime joins them with a space.
        cars = carSelection(true);
        choosePayment(cars, 1);
        assertEquals("Acme Engineering Ltd", text(cars, R.id.card_number));
        cars.findViewById(R.id.btn_confirm).performClick();
        idle();
        String date = new SimpleDateFormat("dd/MM/yyyy").format(tomorrow().getTime());
        assertEquals(date + " at 10:30:00", next(cars, FutureBooked.class).getStringExtra("ride_later_date_time"));
        JsonObject job = lastJob();
        assertEquals("Account", job.get("PaymentMode").getAsString());
        assertEquals(date + " 10:30:00", job.get("JourneyDateTime").getAsString());
    }

    /** Signs in after the start has fetched the API keys, and forgets the screens opened on the way. */
    private void signedIn() {
        // Each pass takes one queued intent and idles, since a reply may start another screen; the
        // loop ends when none is left, so next() in a test sees only screens opened afterwards.
        start(MainActivity.class);
        signIn();
        while (shadowOf(app).getNextStartedActivity() != null) {
            idle();
        }
    }

    private HomeScreen home() {
        signedIn();
        HomeScreen home = start(HomeScreen.class);
        // The extra 100 ms lets work that the screen delays at start run before the map or its
        // markers are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        idle();
        return home;
    }

    private static void drawer(HomeScreen home, int item) {
        ((NavigationView) home.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
    }

    private static void pickDate(HomeScreen home, Calendar day) {
        home.findViewById(R.id.tv_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date-set callback is called directly with the calendar's fields. Calendar.MONTH is
        // zero-based, as onDateSet expects.
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DATE));
    }

    private static void pickTime(HomeScreen home, int hour, int minute) {
        home.findViewById(R.id.tv_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Setting the time and sending the positive button runs the dialog's time-set callback, as
        // tapping OK would.
        picker.updateTime(hour, minute);
        picker.onClick(picker, DialogInterface.BUTTON_POSITIVE);
    }

    private static Calendar tomorrow() {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls the month and year over, so the last day of a month gives the first
        // of the next.
        day.add(Calendar.DATE, 1);
        return day;
    }

    /** Car selection with the extras SearchActivity passes (ride later as HomeScreen's schedule hands it on). */
    private static CarSelection carSelection(boolean later) {
        // Clearing first leaves exactly one entry, the pickup, whatever earlier steps left;
        // callers later replace it with set(0, ...).
        TestGeocoder.addresses.clear();
        TestGeocoder.addresses.add(address(PICK_LAT, PICK_LONG, PICKUP));
        // The ride-later extras are null unless later is true; the time is always 10:30:00.
        String date = new SimpleDateFormat("dd/MM/yyyy").format(tomorrow().getTime());
        return start(CarSelection.class, new Intent()
                .putExtra("pickup_latitude", PICK_LAT).putExtra("pickup_longitude", PICK_LONG).putExtra("pick_up_address", PICKUP)
                .putExtra("dropoff_latitude", DROP_LAT).putExtra("dropoff_longitude", DROP_LONG).putExtra("drop_off_address", DROPOFF)
                .putExtra("destination_later", false).putExtra("is_ride_later", later)
                .putExtra("ride_later_date", later ? date : null).putExtra("ride_later_time", later ? "10:30:00" : null)
                .putExtra("ride_later_date_time", later ? date + " 10:30:00" : null));
    }

    @SuppressWarnings("unchecked")
    private static List<VehicleItemEnt> vehicles(CarSelection cars) {
        // Reads the list held by the RecyclerView's adapter, so fares are checked as the screen
        // holds them.
        return ((RecyclerViewAdapter<VehicleItemEnt>) ((RecyclerView) cars.findViewById(R.id.rv_cars)).getAdapter()).getList();
    }

    private static void choosePayment(CarSelection cars, int row) {
        // The payment list opens inside the car screen. getView builds the wanted row, clicking
        // its title selects it, and onBackPressed closes the list, leaving the choice on the car
        // screen.
        cars.findViewById(R.id.btn_payment).performClick();
        idle();
        ListView list = cars.findViewById(R.id.lvCards);
        list.getAdapter().getView(row, null, list).findViewById(R.id.tvTitle).performClick();
        cars.onBackPressed();
        idle();
    }

    private static void promo(CarSelection cars, String code) {
        cars.findViewById(R.id.btn_promo_code).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((TextInputLayout) dialog.findViewById(R.id.ilPromo)).getEditText().setText(code);
        // Submits the code; click then idles so the server's verdict has arrived before the caller
        // checks the fares.
        click(dialog, DialogInterface.BUTTON_POSITIVE);
    }

    private static Intent confirm(CarSelection cars) {
        cars.findViewById(R.id.btn_confirm).performClick();
        return next(cars, ConfirmPickup.class);
    }

    /** Confirm, Done and Request: the screens from car selection to the booking. */
    private static FindRide bookFrom(CarSelection cars) {
        // Keeps the given car selection, so a promo or payment chosen on it reaches the booking;
        // findRide below instead starts a fresh cash selection and types a note.
        ConfirmPickup pickup = start(ConfirmPickup.class, confirm(cars));
        pickup.findViewById(R.id.btn_done).performClick();
        AddNotes notes = start(AddNotes.class, next(pickup, AddNotes.class));
        notes.findViewById(R.id.btnRequest).performClick();
        return start(FindRide.class, next(notes, FindRide.class));
    }

    private static FindRide findRide(String note) {
        ConfirmPickup pickup = start(ConfirmPickup.class, confirm(carSelection(false)));
        pickup.findViewById(R.id.btn_done).performClick();
        AddNotes notes = start(AddNotes.class, next(pickup, AddNotes.class));
        type(notes, R.id.etNotes, note);
        notes.findViewById(R.id.btnRequest).performClick();
        return start(FindRide.class, next(notes, FindRide.class));
    }

    private void addCard() throws IOException {
        // The card is added with the rider's phone, so it belongs to the seeded rider that signIn
        // uses.
        WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(null, server.baseUrl())
                .addCard(new CardAddRequest("Jane Rider", "4242424242424242", 12, 2099, PHONE, 45, "123")).execute();
    }

    private JsonObject lastJob() {
        List<JsonObject> jobs = server.jobs();
        // Throws if the server has recorded no job, that is, when no booking request reached it.
        return jobs.get(jobs.size() - 1);
    }

    private BasePreferenceHelper prefs() {
        return new BasePreferenceHelper(app);
    }

    /** Plays dispatch: writes the job's status with the seeded driver and car. */
    private static void dispatch(String job, String status) {
        // setValue replaces the whole node. JobNumber is parsed to an int, so a non-numeric job
        // string throws NumberFormatException.
        Map<String, Object> value = new HashMap<>(), location = new HashMap<>();
        location.put("Latitude", 53.6449);
        location.put("Longitude", -1.8031);
        value.put("JobStatus", status);
        value.put("JobNumber", Integer.parseInt(job));
        value.put("DriverID", 201);
        value.put("DriverName", "Tom Walsh");
        value.put("DriverLocation", location);
        value.put("VehicleID", 501);
        value.put("VehicleColor", "Silver");
        value.put("VehicleMake", "Toyota");
        value.put("VehicleModel", "Prius");
        value.put("VehicleRegID", "YD19 KTX");
        value.put("CompanyPhoneNumber", 441484530530L);
        value.put("ActivityTimeStamp", String.valueOf(System.currentTimeMillis()));
        FirebaseDatabase.getInstance().getReference().child("Jobs").child(job).setValue(value);
        idle();
    }

    private static Object channel(String job) {
        Object[] value = new Object[1];
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference().child("Jobs").child(job);
        // The listener keeps the last value delivered while the looper idles; removing it
        // afterwards stops later writes from changing the result. The result is null if nothing
        // arrived.
        ValueEventListener listener = ref.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        idle();
        ref.removeEventListener(listener);
        return value[0];
    }

    private static GoogleMap map(FragmentManager fragments, int id) {
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) fragments.findFragmentById(id)).getMapAsync(m -> map[0] = m);
        idle();
        return map[0];
    }

    /** The message of the latest alert shown, passing over the progress dialogs. */
    private static String message() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // Walks from the newest dialog backwards. ProgressDialog is a subclass of AlertDialog,
            // so it is excluded by name, and alerts without a message are passed over.
            if (shown.get(i) instanceof AlertDialog && !(shown.get(i) instanceof ProgressDialog)
                    && shadowOf((AlertDialog) shown.get(i)).getMessage() != null) {
                return shadowOf((AlertDialog) shown.get(i)).getMessage().toString();
            }
        }
        return null;
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles after the click so any server call it starts has replied before the caller goes
        // on.
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}
