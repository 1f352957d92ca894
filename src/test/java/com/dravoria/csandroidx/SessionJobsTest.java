/*
 * Robolectric tests for starting the app, entering a phone number, signing in, registering with an
 * SMS code, resetting and changing a password, and the replies any call may get, run against the
 * test server from AppTestBase. Most steps type into fields, click through the click helper so the
 * looper is idled, and then check an EditText error, a dialog, a toast or the next started intent.
 * Stored state is read back through BasePreferenceHelper, and server-side effects through the
 * server's data and the last SMS it recorded per phone. Some tests change shared settings, the
 * webservice.url system property and the network state, before starting a screen.
 */
package com.dravoria.csandroidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dravoria.csandroidx.activities.MainActivity;
import com.dravoria.csandroidx.activities.ride.HomeScreen;
import com.dravoria.csandroidx.activities.session.GuestActivity;
import com.dravoria.csandroidx.activities.session.LoginActivity;
import com.dravoria.csandroidx.activities.session.PhoneVericationActivity;
import com.dravoria.csandroidx.activities.session.RegisterActivity;
import com.dravoria.csandroidx.activities.session.ResetPassword;
import com.dravoria.csandroidx.activities.session.changePassword;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.Utilities;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** Jobs 1-7 and 24 of PROJECT.md (start, phone entry, login, register, verification, reset and change password,
 *  answers common to every call), then the field rules those screens rest on. */
public class SessionJobsTest extends AppTestBase {
    /**
     * A number the server has no account for, used to reach registration and the not-registered
     * paths.
     */
    private static final String NEW_PHONE = "7700900555";
    /**
     * Message of the dialog shown when the stored login is no longer valid.
     */
    private static final String EXPIRED = "Your Session has expired. Login back to use app";

    // job 1
    @Test
    public void startOpensPhoneEntryForNewUserAndHomeForValidLogin() {
        // With nothing stored, start goes to phone entry and keeps the places key fetched from the
        // server.
        next(start(MainActivity.class), GuestActivity.class);
        assertEquals("AIzaStubKey45", prefs().getStringPrefrence("KEY_PLACES_API"));
        signIn();
        // signIn itself starts screens; clearing them makes the next check look only at what
        // MainActivity starts.
        clearStarted();
        next(start(MainActivity.class), HomeScreen.class);
    }

    @Test
    public void startShowsFailureViewWithoutKeysAndSessionExpiredForOldLogin() throws Exception {
        signIn();
        clearStarted();
        // A validity in the past makes MainActivity show the session-expired dialog and start
        // nothing itself.
        prefs().setLoginValidity("01/01/2020 10:00 AM");
        MainActivity main = start(MainActivity.class);
        assertNull(shadowOf(app).getNextStartedActivity());
        okSessionExpired(main);

        // Port 1 on the loopback address takes no connection, so the start-up call fails;
        // advancing the looper three seconds lets posted and delayed work run.
        System.setProperty("webservice.url", "http://127.0.0.1:1/api/");
        MainActivity failed = start(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.sorry_operation_enviroment)));
        // On failure the loading animation gives way to the failed view.
        assertEquals(View.VISIBLE, failed.findViewById(R.id.failed).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.anim_load).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Back to the test server, but with an empty GoogleMaps key, which must also end in the
        // failed view with nothing started.
        System.setProperty("webservice.url", server.baseUrl());
        server.data().getAsJsonObject("apiKeys").addProperty("GoogleMaps", "");
        MainActivity keyless = start(MainActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, keyless.findViewById(R.id.failed).getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // job 2
    @Test
    public void phoneEntryOpensLoginForKnownNumberRegisterForNewAndResetByEmail() {
        GuestActivity guest = start(GuestActivity.class);
        // Asterisks make the number invalid; the button must be enabled again and no progress
        // dialog may stay open.
        type(guest, R.id.etPhoneNo, "7700*900*12");
        click(guest, R.id.btnSubmit);
        assertEquals("Enter valid phone number", error(guest, R.id.etPhoneNo));
        assertTrue(guest.findViewById(R.id.btnSubmit).isEnabled());
        assertFalse(spinning());
        type(guest, R.id.etPhoneNo, PHONE);
        click(guest, R.id.btnSubmit);
        // A number with an account opens login with that number; an unknown one opens
        // registration.
        assertEquals(PHONE, next(guest, LoginActivity.class).getStringExtra("phone"));
        assertFalse(spinning());
        type(guest, R.id.etPhoneNo, NEW_PHONE);
        click(guest, R.id.btnSubmit);
        assertEquals(NEW_PHONE, next(guest, RegisterActivity.class).getStringExtra("phone"));
        click(guest, R.id.tvReset);
        // The reset link opens ResetPassword with KEY_RESET_PHONE set, the e-mail mode the later
        // reset tests use.
        assertTrue(next(guest, ResetPassword.class).getBooleanExtra("KEY_RESET_PHONE", false));
    }

    // job 3
    @Test
    public void loginStoresTokenUserValidityAndCabsThenOpensHomeAndRefusesWrongPassword() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("phone", PHONE));
        // A wrong password is answered on the field itself, leaves the login flag off and starts
        // nothing.
        type(login, R.id.etPass, "password2");
        click(login, R.id.fabLogin);
        assertEquals("Invalid Password. Try again", error(login, R.id.etPass));
        assertFalse(prefs().getLoginStatus());
        assertNull(shadowOf(app).getNextStartedActivity());

        type(login, R.id.etPass, PASSWORD);
        click(login, R.id.fabLogin);
        next(login, HomeScreen.class);
        BasePreferenceHelper prefs = prefs();
        assertTrue(prefs.getLoginStatus());
        // The stored token includes its bearer prefix.
        assertTrue(prefs.getUserToken().startsWith("bearer "));
        // The signed-in user is read from index 1 of the stored content list.
        assertEquals("Jane Rider", prefs.getUser().getContent().get(1).getUser().getUserName());
        // Validity must lie after the current time, given in the same text format now() builds.
        assertTrue(Utilities.CheckValidity(prefs.getLoginValidity(), now()));
        // One company entry is stored for each cab in the server data.
        assertEquals(server.data().getAsJsonArray("cabs").size(), prefs.getCompany().getContent().size());

        // Forgot password passes the phone number on to the reset screen.
        click(login, R.id.tvForgotPassword);
        assertEquals(PHONE, next(login, ResetPassword.class).getStringExtra("phone"));
        click(login, R.id.tvCreateAcc);
        next(login, RegisterActivity.class);
    }

    // job 4
    @Test
    public void registerChecksAvailabilityAndSendsTheCodeItPassesToVerification() {
        Intent verify = register(NEW_PHONE, "sam@example.com");
        // The code is a five-digit number from 10000 to 29999, and the same value travels in the
        // SMS and in the verification intent.
        int code = verify.getIntExtra("random_number", 0);
        assertTrue(code >= 10000 && code <= 29999);
        assertEquals(code + " is your verification code.", server.lastMessage(NEW_PHONE));
        assertEquals("Sam Newman", verify.getStringExtra("social_name"));
        assertEquals("secret123", verify.getStringExtra("social_password"));

        // An e-mail already on the server stops registration with an AlertDialog, as does a known
        // phone; neither opens verification, and no SMS goes to the known phone.
        register(NEW_PHONE, "jane@example.com");
        assertEquals("Email address already registered", dialogMessage());
        register(PHONE, "other@example.com");
        assertEquals("Phone Number Already Registered!!", dialogMessage());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(server.lastMessage(PHONE));

        // a social account gets no built-in password
        RegisterActivity social = start(RegisterActivity.class, new Intent().putExtra("phone", NEW_PHONE)
                .putExtra("social_type", "Google").putExtra("social_id", "g-42")
                .putExtra("social_name", "Sam Newman").putExtra("social_email", "sam@example.com"));
        // With the social extras and no field typed, create alone opens verification, carrying a
        // generated password of at least eight characters that is not one fixed string.
        click(social, R.id.btnCreateAcc);
        String password = shadowOf(app).getNextStartedActivity().getStringExtra("social_password");
        assertTrue(password.length() >= 8);
        assertFalse(password.equals("012345678"));
    }

    // job 5
    @Test
    public void verificationRefusesWrongCodeAndRegistersWithTheSentOne() {
        PhoneVericationActivity verify = start(PhoneVericationActivity.class, register(NEW_PHONE, "sam@example.com"));
        // The code is the first word of the SMS.
        String code = server.lastMessage(NEW_PHONE).split(" ")[0];
        // Picks a five-digit code sure to differ: 10001 when the real code is 10000, otherwise
        // 10000.
        type(verify, R.id.peetMobilePinCode, code.equals("10000") ? "10001" : "10000");
        click(verify, R.id.btnVerifyCode);
        // The refusal shows as on-screen text, found by searching the window's views.
        assertTrue(shows(verify, "The verification code is missing or not the one we sent"));
        assertNull(shadowOf(app).getNextStartedActivity());

        type(verify, R.id.peetMobilePinCode, code);
        click(verify, R.id.btnVerifyCode);
        // The right code creates the account, signs in, stores a token and stores the new phone on
        // the user.
        next(verify, HomeScreen.class);
        assertTrue(prefs().getLoginStatus());
        assertEquals(NEW_PHONE, prefs().getUser().getContent().get(1).getUser().getTelephoneNo());
        assertTrue(prefs().getUserToken().startsWith("bearer "));
        next(start(MainActivity.class), GuestActivity.class);
    }

    // job 6
    @Test
    public void resetPasswordByPhoneOrEmailSendsItAndShowsTheSentSheet() {
        ResetPassword reset = start(ResetPassword.class, new Intent().putExtra("phone", PHONE));
        ((CheckBox) reset.findViewById(R.id.cbForgot)).setChecked(true);
        // Reset only proceeds with the checkbox ticked.
        click(reset, R.id.fabProgressCircle);
        // The main looper is advanced by one second and then idled, so work posted with a delay
        // runs and its results arrive before asserting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        // The phone reset texts the current password, read here from the server's SMS record.
        assertEquals("Your Kirklees Cars password is password1", server.lastMessage(PHONE));
        // Success shows as the expanded bottom sheet; its okay button closes the screen.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, BottomSheetBehavior.from(reset.findViewById(R.id.bottom_sheet)).getState());
        click(reset, R.id.btnOkay);
        assertTrue(reset.isFinishing());

        ResetPassword byMail = start(ResetPassword.class, new Intent().putExtra("KEY_RESET_PHONE", true));
        // In e-mail mode the same etPhone field takes an e-mail address.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, ((EditText) byMail.findViewById(R.id.etPhone)).getInputType());
        type(byMail, R.id.etPhone, "jane@example.com");
        ((CheckBox) byMail.findViewById(R.id.cbForgot)).setChecked(true);
        click(byMail, R.id.fabProgressCircle);
        // For an e-mail reset the SMS goes to the phone on that account, named in the sheet's
        // description.
        assertEquals("Your account details have been sent by SMS at " + PHONE, text(byMail, R.id.description));
        assertEquals(app.getString(R.string.message_sent), text(byMail, R.id.title));
    }

    // job 7
    @Test
    public void changePasswordFromSettingsUpdatesItOnTheServer() {
        signIn();
        HomeScreen home = start(HomeScreen.class);
        // Selecting settings through the listener shows the view holding tvchangePass; intents
        // from sign-in and home are dropped before the click.
        home.onNavigationItemSelected(((NavigationView) home.findViewById(R.id.nav_view)).getMenu().findItem(R.id.menu_settings));
        idle();
        clearStarted();
        click(home, R.id.tvchangePass);
        changePassword change = start(changePassword.class, next(home, changePassword.class));
        type(change, R.id.oldPass, PASSWORD);
        type(change, R.id.newPass, "newpass99");
        type(change, R.id.newPassC, "newpass99");
        click(change, R.id.fabProgressCircle);
        // A successful change finishes the screen; logging in with the new password then shows the
        // server kept it.
        assertTrue(change.isFinishing());

        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("phone", PHONE));
        type(login, R.id.etPass, "newpass99");
        click(login, R.id.fabLogin);
        next(login, HomeScreen.class);
    }

    // job 24
    @Test
    public void callsAnswerSessionExpiredTooManyRequestsAndNoNetwork() {
        // Without signIn, the change request is expected to come back as session expired, which
        // logs out and ends at phone entry.
        changePassword change = start(changePassword.class);
        type(change, R.id.oldPass, PASSWORD);
        type(change, R.id.newPass, "newpass99");
        type(change, R.id.newPassC, "newpass99");
        click(change, R.id.fabProgressCircle);
        okSessionExpired(change);

        ResetPassword reset = start(ResetPassword.class, new Intent().putExtra("phone", PHONE));
        ((CheckBox) reset.findViewById(R.id.cbForgot)).setChecked(true);
        click(reset, R.id.fabProgressCircle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        // After the first send, three resends in a row meet the request limit, answered with an
        // AlertDialog.
        for (int i = 0; i < 3; i++) {
            click(reset, R.id.btnResend);
        }
        assertEquals("You have placed too many requests, Try again after 2 Minutes.", dialogMessage());

        // With no active network, the phone check stops at a toast and starts nothing.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        GuestActivity guest = start(GuestActivity.class);
        type(guest, R.id.etPhoneNo, PHONE);
        click(guest, R.id.btnSubmit);
        assertTrue(ShadowToast.showedToast(app.getString(R.string.internet_required)));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // rules: FieldValidations through the screens that use them
    @Test
    public void fieldRulesStopEmptyShortMismatchedAndBadInput() {
        // Each click shows an error on only one field, so fixing fields one at a time walks the
        // checks in order: name, e-mail, password, phone, confirmation, match.
        RegisterActivity reg = start(RegisterActivity.class);
        click(reg, R.id.btnCreateAcc);
        assertEquals(app.getString(R.string.err_empty_field), error(reg, R.id.etUserName));
        // Two letters fail the full-name rule.
        type(reg, R.id.etUserName, "Al");
        click(reg, R.id.btnCreateAcc);
        assertEquals(app.getString(R.string.err_full_name), error(reg, R.id.etUserName));
        type(reg, R.id.etUserName, "Sam Newman");
        type(reg, R.id.etEmail, "sam@example");
        click(reg, R.id.btnCreateAcc);
        assertEquals(app.getString(R.string.err_invalid_email), error(reg, R.id.etEmail));
        type(reg, R.id.etEmail, "sam@example.com");
        // Seven characters fail the password rule; nine pass.
        type(reg, R.id.etPassword, "secret1");
        click(reg, R.id.btnCreateAcc);
        assertEquals(app.getString(R.string.err_password), error(reg, R.id.etPassword));
        type(reg, R.id.etPassword, "secret123");
        // Six digits fail the phone rule.
        type(reg, R.id.etPhoneNo, "770090");
        click(reg, R.id.btnCreateAcc);
        assertEquals(app.getString(R.string.err_phone), error(reg, R.id.etPhoneNo));
        type(reg, R.id.etPhoneNo, NEW_PHONE);
        click(reg, R.id.btnCreateAcc);
        assertEquals(app.getString(R.string.err_empty_field), error(reg, R.id.etConfirmPassword));
        type(reg, R.id.etConfirmPassword, "secret124");
        click(reg, R.id.btnCreateAcc);
        assertEquals(app.getString(R.string.err_passwords_match), error(reg, R.id.etConfirmPassword));
        // Registration never got past the checks, so no code was texted.
        assertNull(server.lastMessage(NEW_PHONE));

        LoginActivity login = start(LoginActivity.class, new Intent().putExtra("phone", PHONE));
        click(login, R.id.fabLogin);
        assertEquals(app.getString(R.string.err_empty_field), error(login, R.id.etPass));

        GuestActivity guest = start(GuestActivity.class);
        click(guest, R.id.btnSubmit);
        // Phone entry has its own messages: an empty number and a short one each get a different
        // text, and neither starts a screen.
        assertEquals("Enter your Phone number", error(guest, R.id.etPhoneNo));
        type(guest, R.id.etPhoneNo, "770090");
        click(guest, R.id.btnSubmit);
        assertEquals("Enter valid Phone number", error(guest, R.id.etPhoneNo));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    // rules: a too-short number still lets the rider go back; reset needs the checkbox; unknown phone or e-mail gets the not-registered alert
    @Test
    public void resetPasswordNeedsCheckboxAndAlertsWhenNotRegistered() {
        // A six-digit number with the box ticked: the screen must still let back finish it.
        ResetPassword tooShort = start(ResetPassword.class, new Intent().putExtra("phone", "770090"));
        ((CheckBox) tooShort.findViewById(R.id.cbForgot)).setChecked(true);
        click(tooShort, R.id.fabProgressCircle);
        tooShort.onBackPressed();
        assertTrue(tooShort.isFinishing());

        ResetPassword reset = start(ResetPassword.class, new Intent().putExtra("phone", NEW_PHONE));
        // Without the checkbox the reset is refused, with the err_checkbox text on screen.
        click(reset, R.id.fabProgressCircle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shows(reset, app.getString(R.string.err_checkbox)));
        ((CheckBox) reset.findViewById(R.id.cbForgot)).setChecked(true);
        click(reset, R.id.fabProgressCircle);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        idle();
        // An unknown phone gets the app's custom alert, not an AlertDialog, read through its
        // txtMessage.
        assertEquals(app.getString(R.string.phone_not_registered), alertText());

        ResetPassword byMail = start(ResetPassword.class, new Intent().putExtra("KEY_RESET_PHONE", true));
        type(byMail, R.id.etPhone, "nobody@example.com");
        ((CheckBox) byMail.findViewById(R.id.cbForgot)).setChecked(true);
        click(byMail, R.id.fabProgressCircle);
        // An unknown e-mail gets the matching alert, and no SMS reaches the registered phone.
        assertEquals(app.getString(R.string.email_not_registered), alertText());
        assertNull(server.lastMessage(PHONE));
    }

    // rules: change password's length, match and old-password checks
    @Test
    public void changePasswordRefusesShortMismatchedSameAndWrongOldPassword() {
        signIn();
        changePassword change = start(changePassword.class);
        // Each row holds old, new and confirm passwords and the message expected; each row breaks
        // one rule.
        String[][] cases = {
                {"passwor", "newpass99", "newpass99", "Old password Minimum Length 8"},
                {PASSWORD, "newpass", "newpass", "New password Minimum Length 8"},
                {PASSWORD, "newpass99", "newpass", "Confirm New password Minimum Length 8"},
                {PASSWORD, "newpass99", "newpass98", "Confirm Password not matching"},
                {PASSWORD, PASSWORD, PASSWORD, "You can't set Old password as new"},
                {"password9", "newpass99", "newpass99", "Old password is incorrect"}};
        // The same screen is reused; each row overwrites all three fields, so no earlier value
        // carries into the next case.
        for (String[] c : cases) {
            type(change, R.id.oldPass, c[0]);
            type(change, R.id.newPass, c[1]);
            type(change, R.id.newPassC, c[2]);
            click(change, R.id.fabProgressCircle);
            // The expected message doubles as the assertion message, so a failure names its case.
            assertTrue(c[3], shows(change, c[3]));
        }
        // No case may close the screen or change the stored password of the first user.
        assertFalse(change.isFinishing());
        assertEquals(PASSWORD, server.data().getAsJsonArray("users").get(0).getAsJsonObject().get("Password").getAsString());
    }

    // rules: Utilities.CheckValidity compares dates, not text
    @Test
    public void checkValidityIsTrueOnlyWhileValidityIsLater() throws Exception {
        // The first argument is the validity, the second the time to compare; the result is true
        // only when the validity is strictly later, so equal times give false.
        assertTrue(Utilities.CheckValidity("01/02/2025 13:00 PM", "01/02/2025 12:59 PM"));
        assertFalse(Utilities.CheckValidity("01/02/2025 12:59 PM", "01/02/2025 13:00 PM"));
        assertFalse(Utilities.CheckValidity("01/02/2025 13:00 PM", "01/02/2025 13:00 PM"));
        // The year-end pair sorts the other way as text, because the month comes first; parsed as
        // dates, the earlier year comes first.
        assertFalse(Utilities.CheckValidity("12/31/2024 23:59 PM", "01/01/2025 00:00 AM"));
        assertTrue(Utilities.CheckValidity("01/01/2026 00:00 AM", "12/31/2025 23:59 PM"));
    }

    /** Fills in the register screen for a new rider and sends it; the verification screen it opened, if any. */
    private Intent register(String phone, String email) {
        // The phone arrives as an extra, as phone entry passes it; only the other fields are
        // typed.
        RegisterActivity reg = start(RegisterActivity.class, new Intent().putExtra("phone", phone));
        type(reg, R.id.etUserName, "Sam Newman");
        type(reg, R.id.etEmail, email);
        type(reg, R.id.etPassword, "secret123");
        type(reg, R.id.etConfirmPassword, "secret123");
        click(reg, R.id.btnCreateAcc);
        idle();
        // Null when the form was refused or the server answered with a dialog.
        return shadowOf(app).getNextStartedActivity();
    }

    private void okSessionExpired(Activity activity) {
        // A platform AlertDialog, unlike the custom alerts that alertText reads.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(EXPIRED, shadowOf(dialog).getMessage().toString());
        // Confirming logs the user out: phone entry opens, the login flag is off and no user is
        // stored.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        next(activity, GuestActivity.class);
        assertFalse(prefs().getLoginStatus());
        assertNull(prefs().getUser());
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each click runs the click handlers and any replies already queued before
        // the test reads the screen.
        idle();
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Null when the field has no error.
        return error == null ? null : error.toString();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        // Message of the latest platform AlertDialog.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Message of the latest custom dialog, which must still be showing.
        return ((TextView) dialog.findViewById(R.id.txtMessage)).getText().toString();
    }

    /** Whether a text (a snackbar's, an error's) is on screen in the activity's window. */
    private static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }

    /**
     * Depth-first search of the view tree for a TextView whose whole text equals the given one; a
     * partial match does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Whether a dialog (a progress spinner) is still on screen. */
    private static boolean spinning() {
        // Any shown dialog still open counts, not only progress dialogs.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    private void clearStarted() {
        shadowOf(app).clearNextStartedActivities();
    }

    private BasePreferenceHelper prefs() {
        return new BasePreferenceHelper(app);
    }

    private static String now() {
        // Same shape as the validity strings, with the month first, a 24-hour hour and an am/pm
        // marker, so CheckValidity can compare it with the stored validity.
        return new SimpleDateFormat("MM/dd/yyyy HH:mm aa").format(new Date());
    }
}
