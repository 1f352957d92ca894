/*
 * Robolectric tests drive the About, Payment and Settings screens against the test server. They
 * read results back from shared preferences, the saved-places database and the server's own card
 * list. Each test signs in, most reach their screen through the Home drawer, and each acts through
 * views and dialogs before checking view text, visibility and stored state. Helpers lay list rows
 * out at a fixed size so the adapter builds them, click OK on the newest alert dialog, and read
 * the current snackbar text.
 */
package com.dravoria.csandroidx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dravoria.csandroidx.activities.AboutUs;
import com.dravoria.csandroidx.activities.payment.AddCompanyAccount;
import com.dravoria.csandroidx.activities.payment.AddCreditCard;
import com.dravoria.csandroidx.activities.payment.AddPaymentActivity;
import com.dravoria.csandroidx.activities.ride.HomeScreen;
import com.dravoria.csandroidx.activities.session.GuestActivity;
import com.dravoria.csandroidx.activities.session.changePassword;
import com.dravoria.csandroidx.models.CardListResponse;
import com.dravoria.csandroidx.models.SavedPlacesModel;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.adapters.CardsListAdapter;
import com.dravoria.csandroidx.utils.helpers.DatabaseHelper;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/** Jobs 21-23 (About, Payment, Settings) and the rules they rest on. */
public class AccountJobsTest extends AppTestBase {

    private ActivityController<HomeScreen> home;

    /** Signs in, opens Home and picks the drawer item, as the rider does. */
    private HomeScreen drawer(int item) {
        signIn();
        // setup() runs the full create, start, resume and visible sequence, so the drawer's views
        // exist before the menu action below fires.
        home = Robolectric.buildActivity(HomeScreen.class).setup();
        idle();
        ((NavigationView) home.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        idle();
        return home.get();
    }

    /** HomeScreen keeps whether a fragment covers the map in a static: leave Home uncovered for the next test. */
    @After
    public void backToDashboard() {
        // Tests such as creditCardFieldChecks never call drawer, so home is null and there is
        // nothing to reset.
        if (home != null) {
            ((NavigationView) home.get().findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.menu_dash, 0);
        }
    }

    private BasePreferenceHelper prefs() {
        // A fresh helper on the test application context reads the same stored preferences the
        // screens write.
        return new BasePreferenceHelper(app);
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException when the id is not a TextView, and NullPointerException when
        // parent has no such view. It is used on list rows as well as whole screens.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches from the decor view, so views inside fragments hosted by the activity are found
        // too.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String snackbar(Activity activity) {
        // Idles first so a snackbar posted by the last click is on screen before it is looked up.
        idle();
        TextView bar = activity.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        // Returns null when no snackbar is showing, so a test can tell "no message" from a wrong
        // one.
        return bar == null ? null : bar.getText().toString();
    }

    /** The list's rows as laid out on screen. */
    private static View row(ListView list, int i) {
        // A ListView creates no child views until it is measured and laid out, so this exact 1080
        // by 1920 pass makes the adapter build rows. getChildAt counts on-screen children from the
        // first visible one, so i matches the adapter position only while the list is at the top,
        // and it returns null past the last row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.getChildAt(i);
    }

    private static void confirm() {
        // Clicks OK on the most recently shown alert dialog, then idles so the click's effects
        // land before the next assertion.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private JsonArray serverCards() throws Exception {
        // Fetches the card list straight from the test server over HTTP, bypassing the app, and
        // parses the body as a JSON array; try-with-resources closes the stream.
        try (InputStream in = new URL(server.baseUrl() + "StripeCustomerCard/45?telephone=" + PHONE).openStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonArray();
        }
    }

    private static AddCreditCard card(AddCreditCard screen, String name, String number, String cvv) {
        // Fills the form, picks expiry-year entry 1, taps submit and idles. It returns the same
        // screen so a caller can chain a check on its field errors.
        type(screen, R.id.etCardName, name);
        type(screen, R.id.etCardNo, number);
        ((Spinner) screen.findViewById(R.id.etExpiryYear)).setSelection(1);
        type(screen, R.id.etCvv, cvv);
        screen.findViewById(R.id.fabProgressCircle).performClick();
        idle();
        return screen;
    }

    // Job 21
    @Test
    public void aboutShowsCachedCompanyInfoRefreshesItAndOpensMailAndDial() {
        AboutUs about = start(AboutUs.class, next(drawer(R.id.menu_about), AboutUs.class));
        assertEquals("01484 530530", text(about, R.id.tv_phone));
        assertTrue(text(about, R.id.tv_address).startsWith("12 Station Street  Huddersfield"));
        // The email is checked in preferences rather than on screen, because the first load has
        // already cached the company info there.
        assertEquals("bookings@kirkleescars.example", prefs().getCompanyInfo().getEmail());

        // Changes the server's phone number so the next AboutUs must show the cached value first
        // and the new one only after its request completes.
        server.data().getAsJsonObject("company").addProperty("PhoneNumber", "01484 000111");
        // Only create() runs here, which is enough to fill the views from the cache; the refresh
        // lands after idle().
        AboutUs again = Robolectric.buildActivity(AboutUs.class).create().get();
        assertEquals("01484 530530", text(again, R.id.tv_phone));
        idle();
        assertEquals("01484 000111", text(again, R.id.tv_phone));
        assertEquals("01484 000111", prefs().getCompanyInfo().getPhoneNumber());

        again.findViewById(R.id.tv_phone).performClick();
        Intent dial = shadowOf(again).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial intent carries the number exactly as shown, spaces kept, in a tel: URI.
        assertEquals("tel:01484 000111", dial.getData().toString());
        again.findViewById(R.id.tv_email).performClick();
        // The email tap starts an intent that wraps the SENDTO intent in EXTRA_INTENT, so the test
        // unwraps it before checking.
        Intent mail = shadowOf(again).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("bookings@kirkleescars.example", mail.getData().getSchemeSpecificPart());
    }

    // Job 22
    @Test
    public void paymentAddsCardAndCompanyAccountListsChoosesAndDeletes() throws Exception {
        HomeScreen screen = drawer(R.id.menu_payment);
        screen.findViewById(R.id.tvAddPaymentMethod).performClick();
        AddPaymentActivity add = start(AddPaymentActivity.class, next(screen, AddPaymentActivity.class));
        // tvCash leads to the credit-card form, as the next line's expected screen shows.
        add.findViewById(R.id.tvCash).performClick();
        AddCreditCard card = card(start(AddCreditCard.class, next(add, AddCreditCard.class)), "Jane Rider", "4242 4242 4242 4242", "123");
        // A finishing screen marks local success, and the server list confirms the card was stored
        // with its last four digits.
        assertTrue(card.isFinishing());
        assertEquals("4242", serverCards().get(0).getAsJsonObject().get("CardLast4Digits").getAsString());
        add.findViewById(R.id.tvCash).performClick();
        // A second card gives the list a removable row besides the one that will be chosen.
        card(start(AddCreditCard.class, next(add, AddCreditCard.class)), "Jane Rider", "5555 5555 5555 4444", "123");

        add.findViewById(R.id.tv_company).performClick();
        AddCompanyAccount account = start(AddCompanyAccount.class, next(add, AddCompanyAccount.class));
        type(account, R.id.Username_et, "acme");
        type(account, R.id.etPassword, "acme2024");
        account.findViewById(R.id.fabProgressCircle).performClick();
        idle();
        assertTrue(account.isFinishing());
        // The customer id from the server's reply is kept as a long preference.
        assertEquals(90001, prefs().getLongPrefrence("kPaymentAccount_CustomerId"));

        // Pausing and resuming Home makes the Payment list reload with the new account and cards.
        home.pause().resume();
        idle();
        ListView list = screen.findViewById(R.id.lvCards);
        // Row order is cash first, then the company account, then cards.
        assertEquals("Cash", text(row(list, 0), R.id.tvTitle));
        assertEquals("Acme Engineering Ltd", text(row(list, 1), R.id.tvTitle));
        assertEquals("**** 4242", text(row(list, 2), R.id.tvTitle));
        // Tapping a card row stores its type and last four digits as the current choice.
        row(list, 2).findViewById(R.id.tvTitle).performClick();
        assertEquals("Visa", prefs().getStringPrefrence("card_type"));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tvExpired).getVisibility());
        assertEquals("4242", prefs().getStringPrefrence("card_number"));

        // a card other than the chosen one leaves the list and the choice stays; the chosen one falls back to cash
        row(list, 3).findViewById(R.id.btnRemove).performClick();
        confirm();
        assertEquals("4242", prefs().getStringPrefrence("card_number"));
        // Only three rows remain, so index 3 has no child.
        assertNull(row(list, 3));
        row(list, 2).findViewById(R.id.btnRemove).performClick();
        confirm();
        // Both cards are now gone from the server, not just from the list.
        assertEquals(0, serverCards().size());
        assertEquals("Personal", prefs().getStringPrefrence("card_type"));
        // Cash and the company account are all that remain.
        assertEquals(2, list.getAdapter().getCount());
    }

    // Job 23
    @Test
    public void settingsShowsAccountAndPlacesDeletesAPlaceLinksPasswordAndLogsOut() {
        // Places are seeded straight into the database before Settings opens; latitude and
        // longitude stay at 0.
        DatabaseHelper db = new DatabaseHelper(app);
        // One row per type, since type is the table's primary key.
        for (String type : Arrays.asList("Home", "Work")) {
            SavedPlacesModel place = new SavedPlacesModel();
            place.setType(type);
            place.setName(type);
            place.setAddress(type + " Lane, Huddersfield");
            db.addPlace(place);
        }
        HomeScreen screen = drawer(R.id.menu_settings);
        assertEquals("Jane Rider", text(screen, R.id.ivAccountName));
        assertEquals("jane@example.com", text(screen, R.id.ivAccountEmail));
        assertEquals("Home Lane, Huddersfield", text(screen, R.id.ivAccountHome));
        assertEquals("Work Lane, Huddersfield", text(screen, R.id.ivAccountWork));

        screen.findViewById(R.id.btnDeleteHome).performClick();
        confirm();
        assertNull(db.getPlaceTypeWise("Home"));
        // Deleting Home hides only its address block; Work stays visible.
        assertEquals(View.GONE, screen.findViewById(R.id.llAddressHome).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llAddressWork).getVisibility());

        screen.findViewById(R.id.tvchangePass).performClick();
        // The change-password link opens the changePassword screen.
        next(screen, changePassword.class);
        screen.findViewById(R.id.ivLogout).performClick();
        // Confirming logout leads to GuestActivity and clears both the login flag and the stored
        // user.
        confirm();
        next(screen, GuestActivity.class);
        assertFalse(prefs().getLoginStatus());
        assertNull(prefs().getUser());
    }

    // CardsListAdapter: a card past its expiry month is marked and can't be chosen; one expiring this month can;
    // a chosen card that has expired falls back to cash
    @Test
    public void expiredCardsAreMarkedAndCannotBeChosen() {
        HomeScreen screen = drawer(R.id.menu_payment);
        Calendar now = Calendar.getInstance();
        // Calendar months start at 0, so 1 is added to match the 1 to 12 months the cards carry.
        int year = now.get(Calendar.YEAR), month = now.get(Calendar.MONTH) + 1;
        // Card 7 is marked as chosen before the list is built, so the adapter's expiry check can
        // reset it.
        prefs().setIntegerPrefrence("card_id", 7);
        ListView list = screen.findViewById(R.id.lvCards);
        // Four rows: cash, a card that expired in December last year, one expiring this month, and
        // one from last month. In January month is 1, so the last card rolls back to 12 and year -
        // 1.
        list.setAdapter(new CardsListAdapter(screen, screen, new ArrayList<>(Arrays.asList(
                new CardListResponse(0, "Cash", "Personal", 0, "", "", "", ""),
                new CardListResponse(7, "1111", "Visa", 7000, "", "", "12", String.valueOf(year - 1)),
                new CardListResponse(8, "4444", "MasterCard", 7000, "", "", String.valueOf(month), String.valueOf(year)),
                new CardListResponse(9, "0005", "American Express", 7000, "", "", String.valueOf(month == 1 ? 12 : month - 1),
                        String.valueOf(month == 1 ? year - 1 : year))))));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tvExpired).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tvExpired).getVisibility());
        // Last month's card is expired even though the year matches.
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.tvExpired).getVisibility());
        // Just building the rows has reset the expired chosen card 7 to 0, which is cash.
        assertEquals(0, prefs().getIntegerPrefrence("card_id"));

        row(list, 1).findViewById(R.id.tvTitle).performClick();
        assertEquals("You are selecting an expired card, please add a new valid card", snackbar(screen));
        // The refused choice leaves the stored card id unchanged.
        assertEquals(0, prefs().getIntegerPrefrence("card_id"));
        row(list, 2).findViewById(R.id.tvTitle).performClick();
        ((BaseAdapter) list.getAdapter()).notifyDataSetChanged();
        // notifyDataSetChanged followed by a fresh layout pass rebinds the rows, so any fallback
        // runs before the stored id is read.
        row(list, 0);
        // A card expiring this month is accepted and stays chosen.
        assertEquals(8, prefs().getIntegerPrefrence("card_id"));
    }

    // ShowCardPayment off: the Payment screen says so and Add payment offers no card
    @Test
    public void cardPaymentSwitchedOffHidesCards() {
        // The server flag is switched off before sign-in and before the Payment screen loads.
        server.data().addProperty("showCardPayment", false);
        HomeScreen screen = drawer(R.id.menu_payment);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvCCDisabled).getVisibility());
        screen.findViewById(R.id.tvAddPaymentMethod).performClick();
        AddPaymentActivity add = start(AddPaymentActivity.class, next(screen, AddPaymentActivity.class));
        assertEquals(View.GONE, add.findViewById(R.id.tvCash).getVisibility());
        // Add payment hides the card option and shows the disabled notice instead.
        assertEquals(View.VISIBLE, add.findViewById(R.id.tvCCDisabled).getVisibility());
    }

    // AddCreditCard's field checks stop the card before the server
    @Test
    public void creditCardFieldChecks() throws Exception {
        signIn();
        AddCreditCard screen = start(AddCreditCard.class);
        // Each call reuses the same screen: a one-word name, an 8-digit number and a 2-digit CVV
        // each trip one check in turn.
        assertEquals("Enter card holder name", ((EditText) card(screen, "Jane", "4242424242424242", "123").findViewById(R.id.etCardName)).getError());
        assertEquals("Enter valid card number", ((EditText) card(screen, "Jane Rider", "42424242", "123").findViewById(R.id.etCardNo)).getError());
        assertEquals("Enter valid cvv (123)", ((EditText) card(screen, "Jane Rider", "4242424242424242", "99").findViewById(R.id.etCvv)).getError());
        // No card reached the server, and the form stays open.
        assertEquals(0, serverCards().size());
        assertFalse(screen.isFinishing());
    }

    // The server's refusals as the app meets them: no token, a wrong company account, a card it can't accept
    @Test
    public void serverRefusals() throws Exception {
        signIn();
        AddCompanyAccount account = start(AddCompanyAccount.class);
        type(account, R.id.Username_et, "acme");
        // A wrong password for an existing user name.
        type(account, R.id.etPassword, "wrong");
        account.findViewById(R.id.fabProgressCircle).performClick();
        idle();
        assertFalse(account.isFinishing());
        // The refusal leaves the account-added flag false and the screen open.
        assertFalse(prefs().getBooleanPrefrence("kPaymentAccount_isAdded"));

        // Sixteen digits pass the form's own checks, so the refusal shown in the snackbar comes
        // from the server round trip.
        AddCreditCard card = card(start(AddCreditCard.class), "Jane Rider", "4242424242424241", "123");
        assertEquals("Cards details are invalid, Make sure you are entering valid card details", snackbar(card));
        assertFalse(card.isFinishing());
        assertEquals(0, serverCards().size());

        // With the token cleared, the next screen's server call is answered with the
        // session-expired dialog.
        prefs().putUserToken(null);
        AboutUs about = start(AboutUs.class);
        AlertDialog expired = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your Session has expired. Login back to use app", shadowOf(expired).getMessage().toString());
        // Confirming that dialog leads to GuestActivity and clears the login flag.
        confirm();
        next(about, GuestActivity.class);
        assertFalse(prefs().getLoginStatus());
    }
}
