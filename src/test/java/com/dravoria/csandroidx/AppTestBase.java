package com.dravoria.csandroidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.EditText;

import com.dravoria.csandroidx.activities.session.LoginActivity;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Runs each test against a fresh stubs/server on 127.0.0.1 (webservice.url) and a fresh job status channel. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.TestGeocoder.class)
public abstract class AppTestBase {
    /** The seeded rider of stubs/server/seed.json. */
    protected static final String PHONE = "7700900123";
    protected static final String PASSWORD = "password1";

    protected StubServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Port 0 gives each test its own free port. The property is set before any screen builds
        // its web service and is cleared again in stopServer.
        server = StubServer.start(0);
        System.setProperty("webservice.url", server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        // Robolectric creates no content providers, so FirebaseInitProvider (manifest) never runs
        com.google.firebase.FirebaseApp.initializeApp(app);
        // screens left by earlier tests (the same sandbox) still listen on the job status channel: start a fresh one
        java.lang.reflect.Field channel = FirebaseDatabase.class.getDeclaredField("instance");
        channel.setAccessible(true);
        channel.set(null, null);
        // Granted up front so screens reading the last known location get one without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // This default equals BookingJobsTest's pickup point. Tests that need another spot call
        // placeRider before starting a screen.
        placeRider(53.6458, -1.7850);
        // The list is static and shared by every test in the sandbox. It is cleared so one test's
        // answers don't reach the next.
        TestGeocoder.addresses.clear();
    }

    /** The rider's last known position, as the device's location provider gives it. */
    protected void placeRider(double latitude, double longitude) {
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    @After
    public void stopServer() {
        server.stop();
        System.clearProperty("webservice.url");
    }

    /** Lets the main looper run until the calls to the local server have come back. */
    protected static void idle() {
        // Server calls finish on other threads and post back to the main looper. 20 rounds of 15
        // ms give them about 300 ms, and the last idle runs whatever arrived during the final
        // sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(15);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static <T extends Activity> T start(Class<T> screen, Intent intent) {
        // setClass overrides any component already in the intent, so intents returned by next()
        // can be replayed. setup() drives the activity through to resumed.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        idle();
        return activity;
    }

    protected static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent());
    }

    /** The screen the activity opened next; fails when it opened another one or none. */
    protected static Intent next(Activity activity, Class<? extends Activity> expected) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened, expected " + expected.getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Signs the seeded rider in through the login screen, as a user does. */
    protected void signIn() {
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("phone", PHONE));
        type(login, R.id.etPass, PASSWORD);
        login.findViewById(R.id.fabLogin).performClick();
        idle();
    }

    protected static Address address(double latitude, double longitude, String line) {
        Address address = new Address(java.util.Locale.UK);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        address.setAddressLine(0, line);
        return address;
    }

    /** Geocoder answering with the addresses a test sets, for every instance the screens create. */
    @Implements(Geocoder.class)
    public static class TestGeocoder {
        /**
         * Static because Robolectric creates one shadow per Geocoder; this way every instance a
         * screen makes answers the same.
         */
        public static final List<Address> addresses = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected void getFromLocationName(String name, int max, Geocoder.GeocodeListener listener) {
            // Answers at once, whatever the name or max. It hands over a copy, so screens never
            // hold the test's list.
            listener.onGeocode(new ArrayList<>(addresses));
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            return new ArrayList<>(addresses);
        }
    }
}
