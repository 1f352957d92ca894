/*
 * Lets a rider choose a vehicle type for a trip between the pickup and drop-off points in the
 * launch intent, shows each type's fare, the payment method and any promo discount, then books a
 * scheduled job or opens the pickup confirmation screen. onCreate reads the intent, adds the map
 * fragment, binds views and queues two requests, one for the vehicle list and one for card-payment
 * info. Every result returns through one listener keyed by a purpose string. The vehicle result
 * builds carCollections, which triggers a fare request unless the destination is deferred, and the
 * first fare result creates the horizontal adapter. previousSelecteditem indexes carCollections
 * and is shared by selection, booking and the confirm handoff, while promo values kept in fields
 * are sent with every fare request.
 */
package com.dravoria.csandroidx.activities.ride;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputLayout;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.fragments.CarItemDetailBottomSheet;
import com.dravoria.csandroidx.fragments.payment.payment_fragment;
import com.dravoria.csandroidx.fragments.ride.carSelectionMap;
import com.dravoria.csandroidx.helpers.LocationsHelper;
import com.dravoria.csandroidx.models.CarFareWithTypesRequest;
import com.dravoria.csandroidx.models.CarFareWithTypesResponse;
import com.dravoria.csandroidx.models.CardInfoResponse;
import com.dravoria.csandroidx.models.JobBookingRequest;
import com.dravoria.csandroidx.models.VehicleItemEnt;
import com.dravoria.csandroidx.models.VehicleModel;
import com.dravoria.csandroidx.models.promo.ValidatePromoBody;
import com.dravoria.csandroidx.models.promo.ValidatePromoResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.Utilities;
import com.dravoria.csandroidx.utils.adapters.RecyclerViewAdapter;
import com.dravoria.csandroidx.utils.interfaces.RecyclerItemClickedListener;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;
import com.dravoria.csandroidx.utils.viewbinders.CarItemBinder;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Activity state is held in fields because the network listener, the item listener and the click
 * handler all read and write it between callbacks.
 */
@SuppressLint("StaticFieldLeak")
public class CarSelection extends AppCompatActivity {

    private ImageView imgIcon;
    private RecyclerView rvCars;

    /**
     * Pickup and drop-off coordinates come from the intent and are 0.0 when an extra is absent;
     * they feed the map, every fare request and the booking.
     */
    private double pickLat;
    private double pickLong;
    private String pickAddress;
    private double dropLat = 0.0;
    private double dropLong = 0.0;
    private String dropAddress;
    private ImageView card_img;
    private LinearLayout btnPayment;
    private Button btnConfirm;
    private LinearLayout btnPromoCode;
    private LinearLayout root;
    private FrameLayout fragmentPayment;
    private BasePreferenceHelper preferenceHelper;
    /**
     * The "" defaults are replaced in getIntentData by the extras, which Android returns as null
     * when they are absent.
     */
    private String rideLaterDate = "";
    private String rideLatertime = "";
    private ProgressDialog progressDialog;
    private RecyclerViewAdapter<VehicleItemEnt> madapter;
    /**
     * Set to 1 when a fare result arrives while it is 0, and reset to 0 after each fare request
     * and when the adapter is built.
     */
    private int carsCount;
    private ImageView ivBack;
    private WebService webService;
    private ServiceHelper serviceHelper;
    private FrameLayout conChild;
    /**
     * isRideLater picks scheduling over immediate request; isDestLater skips fare requests because
     * no destination is known yet.
     */
    boolean isRideLater = false;
    boolean isDestLater = false;
    private String rideLaterDateTime;
    public TextView card_number;
    public TextView card_type;
    public TextView promo_code_value;
    /**
     * Active vehicles in adapter order, so a RecyclerView position is also an index here; null
     * until the vehicle list response arrives.
     */
    private ArrayList<VehicleItemEnt> carCollections;
    /**
     * Promo state (code, clientId, trackingId, discount_fixed, discount_rate) stays at these
     * no-promo defaults until the server accepts a code, and is reset to them when a code is
     * rejected.
     */
    private String promoCode = "";
    private String clientId = "";
    FragmentManager fragmentManager;
    /**
     * Static, so it is shared by every instance: true while the payment fragment covers the main
     * layout, which makes back and btnback pop that fragment instead of leaving.
     */
    public static boolean overlaped = false;
    private int trackingId = 0;
    private ImageView promo_code_iv;
    private ImageView iv_promocode_sucess;
    public TextView promo_saved;
    private double discount_fixed;

    /**
     * Order matters: getIntentData runs before replaceFragment so the map gets real coordinates,
     * and bindView runs before any request is queued because the listener writes to those views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_selection);

        ivBack = findViewById(R.id.btnback);
        ivBack.setOnClickListener(this::onClick);
        root = findViewById(R.id.rootll);
        fragmentPayment = findViewById(R.id.fragmentFrame);
        getIntentData();
        fragmentManager = getSupportFragmentManager();
        replaceFragment();
        bindView();
        if (webService == null) {
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://api.rides.example/api/");
        }
        if (serviceHelper == null) {
            serviceHelper = new ServiceHelper<>(this, responseListener);
        }
        preferenceHelper = new BasePreferenceHelper(this);
        progressDialog = new ProgressDialog(this);
        // Clears any promo flag left from an earlier screen, since no code has been validated on
        // this one yet.
        preferenceHelper.setBooleanPrefrence("KEY_IS_PROMO", false);

        // Both requests run asynchronously; their results come back through responseListener under
        // the purposes "GET_ALL_VEHICLES" and "ShowCardPayment".
        serviceHelper.enqueueCall(webService.getAllVehicles(preferenceHelper.getUserToken()), "GET_ALL_VEHICLES", true);
        serviceHelper.enqueueCall(webService.getCardInfo(preferenceHelper.getUserToken()), "ShowCardPayment", true);
    }

    /**
     * Adds, rather than replaces, a map fragment in R.id.map, with the intent's pickup and
     * drop-off coordinates passed in before it is committed.
     */
    private void replaceFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        carSelectionMap map = new carSelectionMap();
        map.setData(pickLat, pickLong, dropLat, dropLong);
        transaction.add(R.id.map, map);
        transaction.commit();
    }

    /**
     * Numbers default to 0.0 and flags to false; ride_later_date_time is kept as given and sent
     * as-is when a scheduled job is booked.
     */
    private void getIntentData() {
        pickLat = getIntent().getDoubleExtra("pickup_latitude", 0.0);
        pickLong = getIntent().getDoubleExtra("pickup_longitude", 0.0);
        pickAddress = getIntent().getStringExtra("pick_up_address");
        dropLat = getIntent().getDoubleExtra("dropoff_latitude", 0.0);
        dropLong = getIntent().getDoubleExtra("dropoff_longitude", 0.0);
        dropAddress = getIntent().getStringExtra("drop_off_address");
        isRideLater = getIntent().getBooleanExtra("is_ride_later", false);
        rideLaterDate = getIntent().getStringExtra("ride_later_date");
        rideLatertime = getIntent().getStringExtra("ride_later_time");
        isDestLater = getIntent().getBooleanExtra("destination_later", false);
        rideLaterDateTime = getIntent().getStringExtra("ride_later_date_time");
    }

    /**
     * Hides the main layout and adds the payment fragment on the back stack as "Payment", and sets
     * overlaped so the next back press pops it.
     */
    public void openPaymentActivity() {
        overlaped = true;
        ivBack.setVisibility(View.VISIBLE);
        fragmentPayment.setVisibility(View.VISIBLE);
        root.setVisibility(View.GONE);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.fragmentFrame, new payment_fragment()).addToBackStack("Payment");
        transaction.commit();
    }

    /**
     * With the payment overlay open, pops it, restores the main layout and re-reads the payment
     * method from preferences through updateCard; otherwise the activity closes normally.
     */
    @Override
    public void onBackPressed() {

        if (overlaped) {
            fragmentManager.popBackStack();
            ivBack.setVisibility(View.VISIBLE);
            root.setVisibility(View.VISIBLE);
            fragmentPayment.setVisibility(View.GONE);
            overlaped = false;
            updateCard();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * tvSeats, tvCarHeading and tvCarSubHeading are declared lower down but bound here; listeners
     * are attached last so every view is already found.
     */
    private void bindView() {
        btnPayment = findViewById(R.id.btn_payment);
        btnConfirm = findViewById(R.id.btn_confirm);
        rvCars = findViewById(R.id.rv_cars);
        tvSeats = findViewById(R.id.tvSeats);
        conChild = findViewById(R.id.con_child);
        imgIcon = findViewById(R.id.imgIcon);
        card_img = findViewById(R.id.card_img);
        card_type = findViewById(R.id.card_type);
        card_number = findViewById(R.id.card_number);
        tvCarHeading = findViewById(R.id.tvCarHeading);
        tvCarSubHeading = findViewById(R.id.tvCarSubHeading);
        btnPromoCode = findViewById(R.id.btn_promo_code);
        promo_code_iv = findViewById(R.id.promo_code_iv);
        promo_code_value = findViewById(R.id.promo_code_value_tv);
        iv_promocode_sucess = findViewById(R.id.promo_code_success_iv);
        promo_saved = findViewById(R.id.tvPromoSaved);
        attachClickListener();
    }

    private void attachClickListener() {
        btnPayment.setOnClickListener(this::onClick);
        card_img.setOnClickListener(this::onClick);
        btnConfirm.setOnClickListener(this::onClick);
        promo_code_iv.setOnClickListener(this::onClick);
        btnPromoCode.setOnClickListener(this::onClick);
    }

    /**
     * One dispatcher for every clickable view, with payment button and card image sharing one
     * branch and the two promo views sharing another.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_payment:
            case R.id.card_img:
                openPaymentActivity();
                break;
            // Repeats the overlay branch of onBackPressed; when no overlay is open it calls
            // onBackPressed, which then takes its default path.
            case R.id.btnback:
                if (overlaped) {
                    fragmentManager.popBackStack();
                    ivBack.setVisibility(View.VISIBLE);
                    root.setVisibility(View.VISIBLE);
                    fragmentPayment.setVisibility(View.GONE);
                    overlaped = false;
                    updateCard();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.btn_confirm:
                callpickupActivity();
                break;
            case R.id.promo_code_iv:
            case R.id.btn_promo_code:
                showPromoPopup();
                break;
        }
    }

    public void updateCard() {
        setCardData(preferenceHelper.getCardPayment());
    }
    /**
     * Shows the stored card only when card payment is enabled and a non-empty card_number is
     * stored; otherwise falls back to the personal/cash labels and cash icon.
     */
    public void setCardData(boolean cardPayment)
    {
        if(cardPayment && preferenceHelper.getStringPrefrence("card_number")!=null && !preferenceHelper.getStringPrefrence("card_number").equals(""))
        {
            // "Personal" and "Account" show the stored number as is, while any other type is
            // masked, e.g. type "Visa" with number "4242" shows "**** 4242" and the Visa icon;
            // "Account" falls to the default icon.
            String card_Type = preferenceHelper.getStringPrefrence("card_type");
            if(card_Type.equals("Personal") || card_Type.equals("Account") )
                card_number.setText(preferenceHelper.getStringPrefrence("card_number"));
            else card_number.setText("**** ".concat(preferenceHelper.getStringPrefrence("card_number")));
            card_type.setText(preferenceHelper.getStringPrefrence("card_type"));
            switch (card_Type)
            {
                case "Visa":
                    card_img.setBackgroundResource(R.drawable.ic_visa);
                    break;
                case "Personal":
                    card_img.setBackgroundResource(R.drawable.ic_cash);
                    break;
                case "MasterCard":
                    card_img.setBackgroundResource(R.drawable.ic_mastercard);
                    break;
                case "American Express":
                    card_img.setBackgroundResource(R.drawable.ic_amex);
                    break;
                default:
                    card_img.setBackgroundResource(R.drawable.ic_other_payments);
            }
        }
        else {
            card_type.setText(getResources().getString(R.string.personal));
            card_number.setText(getResources().getString(R.string.cash));
            card_img.setBackgroundResource(R.drawable.ic_cash);
        }
    }


    /**
     * A single listener serves every request queued through serviceHelper; the purpose string
     * passed to enqueueCall selects the branch.
     */
    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object successObject, String purpose) {
            switch (purpose) {
                // Copies fare, distance and journey cost onto each vehicle whose ID equals a fare
                // entry's vehicleTypeId; e.g. vehicles [ID 3, ID 5] with one fare for type 5
                // update only index 1, and vehicles with no matching fare keep their earlier
                // values.
                case "CALCULATE_CAR_FARE": {
                    if (carsCount == 0) {
                        carsCount = 1;
                    }
                    CarFareWithTypesResponse carFareList = (CarFareWithTypesResponse) successObject;
                    for (int j = 0; j < carCollections.size(); j++) {
                        for (int b = 0; b < carFareList.getContent().size(); b++) {
                            if (carCollections.get(j).getID() == carFareList.getContent().get(b).getVehicleTypeId()) {
                                carCollections.get(j).setCost(carFareList.getContent().get(b).getFare());
                                carCollections.get(j).setDistance(carFareList.getContent().get(b).getDistance());
                                carCollections.get(j).setJourneyCost(carFareList.getContent().get(b).getJourneyCost());
                                if (madapter != null) {
                                    madapter.notifyItemChanged(j);
                                }
                            }
                        }
                    }
                    // After the per-item notifications, a full refresh redraws the whole list.
                    if (madapter != null) {
                        madapter.notifyDataSetChanged();
                    }
                    // Only the first fare result builds the adapter and layout manager; later
                    // results, such as after a promo changes the discount, only refresh the
                    // existing adapter.
                    if (madapter == null) {
                        carsCount = 0;
                        progressDialog.dismiss();
                        madapter = new RecyclerViewAdapter<>(carCollections, new CarItemBinder(itemClickedListener,CarSelection.this,isDestLater), CarSelection.this);
                        LinearLayoutManager mLayoutManager
                                = new LinearLayoutManager(CarSelection.this, LinearLayoutManager.HORIZONTAL, false);
                        rvCars.setLayoutManager(mLayoutManager);
                        rvCars.setItemAnimator(new DefaultItemAnimator());
                        rvCars.setAdapter(madapter);
                    }
                    break;
                }
                // Dismisses the progress dialog and builds carCollections, which goes on to
                // request fares or show the list directly.
                case "GET_ALL_VEHICLES": {
                    progressDialog.dismiss();
                    VehicleModel vehicleList = (VehicleModel) successObject;
                    setupCarsListing(vehicleList);
                    break;
                }
                // The confirmation screen gets a "date at time" string and the selected vehicle's
                // cost; finishAffinity then closes this activity and those below it in the task.
                case "CAB_JOB_BOOK":
                    Intent intent = new Intent(CarSelection.this, FutureBooked.class);
                    intent.putExtra("ride_later_date_time", rideLaterDate.concat(" at ").concat(rideLatertime));
                    intent.putExtra("pick_up_address", pickAddress);
                    intent.putExtra("drop_off_address", dropAddress);
                    intent.putExtra("JobCost", carCollections.get(previousSelecteditem).getCost());
                    startActivity(intent);
                    finishAffinity();
                    break;
                // A returned code of "0" means the server rejected the code; any other code is
                // stored in fields and preferences and applied to new fare requests.
                case "VALIDATE_PROMO":
                    if (successObject != null) {
                        ValidatePromoResponse response = (ValidatePromoResponse) successObject;
                        if (!response.getContent().getCode().equals("0")) {
                            promoCode = response.getContent().getCode();
                            trackingId = response.getContent().getId();
                            clientId = response.getContent().getClientId();
                            discount_fixed = response.getContent().getCampaign().getDiscount_fixed();
                            discount_rate = response.getContent().getCampaign().getDiscount_rate();
                            preferenceHelper.setBooleanPrefrence("KEY_IS_PROMO", true);
                            preferenceHelper.setFloatPrefrence("KEY_PROMO_DISCOUNT_AMOUNT", (float) discount_fixed);
                            preferenceHelper.setFloatPrefrence("KEY_PROMO_DISCOUNT_PERCENT", (float) discount_rate);
                            preferenceHelper.setStringPrefrence("KEY_PROMO_CODE", promoCode);
                            preferenceHelper.setIntegerPrefrence("KEY_PROMO_TRACKING_ID", trackingId);
                            preferenceHelper.setStringPrefrence("KEY_PROMO_CLIENT_ID", clientId);
                            // Fares are re-fetched with the new discount only when a destination
                            // is known, since fares need one.
                            if (!isDestLater) {
                                if (carCollections.size() > 0) {
                                    calculateCarFare(carCollections.size());
                                }
                            }
                            // Rate 0 shows the fixed amount, e.g. discount_fixed 5.0 gives "Saved
                            // £5.0"; fixed 0 shows the rate, e.g. 10.0 gives "Saved 10.0%"; if
                            // both are non-zero the text is left unchanged.
                            if(discount_rate==0)
                                promo_saved.setText("Saved \u00A3".concat(""+ discount_fixed));
                            else if(discount_fixed==0)
                                promo_saved.setText("Saved ".concat(discount_rate +"%"));
                            iv_promocode_sucess.setVisibility(View.VISIBLE);
                            promo_code_value.setText(response.getContent().getCode());
                            promo_code_value.setTextColor(CarSelection.this.getResources().getColor(R.color.green));
                        } else {
                            promoCode = "";
                            trackingId = 0;
                            clientId = "";
                            discount_fixed = 0;
                            discount_rate = 0;
                            preferenceHelper.setBooleanPrefrence("KEY_IS_PROMO", false);
                            promo_saved.setText("");
                            iv_promocode_sucess.setVisibility(View.INVISIBLE);
                            promo_code_value.setText(CarSelection.this.getResources().getString(R.string.get_discount));
                            if (response.getMessage().length() > 0)
                                Utilities.showCustomDialog(CarSelection.this, response.getMessage());
                            else
                                Utilities.showCustomDialog(CarSelection.this, "Invalid or Expired PromoCode");
                            if (carCollections.size() > 0) {
                                calculateCarFare(carCollections.size());
                            }
                        }
                    }
                    break;
                // The result arrives as a generic object and is mapped to CardInfoResponse; the
                // flag is stored first and setCardData then reads it back, so the display follows
                // the stored value.
                case "ShowCardPayment":
                    CardInfoResponse response = JsonHelpers.convertToModelClass(successObject, CardInfoResponse.class);
                    if(response.getContent().getShowCardPayment())
                    {
                        preferenceHelper.setCardPayment(true);
                        setCardData(preferenceHelper.getCardPayment());
                    }
                    else {
                        preferenceHelper.setCardPayment(false);
                        setCardData(preferenceHelper.getCardPayment());
                    }
                    break;
            }

        }

        // Any failed request dismisses the progress dialog, but only a promo validation failure
        // shows a message, a red snackbar anchored on the promo value view.
        @Override
        public void ResponseFailure(Object failureMessage, String Message) {
            progressDialog.dismiss();
            if (Message.equals("VALIDATE_PROMO")) {
                Snackbar snackbar = Snackbar.make(promo_code_value, "Your entered invalid or expired " +
                        "promocode", Snackbar.LENGTH_LONG);
                snackbar.setBackgroundTint(CarSelection.this.getResources().getColor(R.color.red));
                snackbar.setTextColor(CarSelection.this.getResources().getColor(R.color.white));
                snackbar.show();
            }
        }
    };
    public TextView tvCarHeading;
    public TextView tvCarSubHeading;
    public TextView tvSeats;
    /**
     * Index of the selected vehicle in carCollections; set from the saved vehicle ID when the list
     * loads and on each tap, and read by booking and the confirm handoff.
     */
    private int previousSelecteditem = 0;
    private double discount_rate;
    /**
     * Callbacks handed to CarItemBinder: one opens a vehicle's details, the other selects it.
     */
    private RecyclerItemClickedListener itemClickedListener = new RecyclerItemClickedListener() {
        @Override
        public void onSelectItemOpen(Object SelectedItem, int Position) {
            // Shows the detail bottom sheet in con_child on the back stack; childComfirmClicked
            // hides the container and pops it when the sheet finishes.
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            CarItemDetailBottomSheet carItemDetailBottomSheet = new CarItemDetailBottomSheet();
            carItemDetailBottomSheet.setListener(CarSelection.this.childComfirmClicked);
            conChild.setVisibility(View.VISIBLE);
            carItemDetailBottomSheet.setDetailItem((VehicleItemEnt)SelectedItem);
            transaction.replace(R.id.con_child, carItemDetailBottomSheet);
            transaction.addToBackStack("ScheduledPickerBottomSheet");
            transaction.commit();
        }
        @Override
        public void onItemSelect(Object SelectedItem, int Position) {
            try{
                VehicleItemEnt selectedItem = (VehicleItemEnt) SelectedItem;
                btnConfirm.setEnabled(true);
                carCollections.get(previousSelecteditem).setSelected(false);
                madapter.notifyItemChanged(previousSelecteditem);
                carCollections.get(Position).setSelected(true);
                madapter.notifyItemChanged(Position);
                previousSelecteditem = Position;
                // A scheduled ride shows the vehicle name with the date and time on a second line;
                // an immediate one shows "Request " and the name.
                if (isRideLater) {
                    btnConfirm.setText("Schedule ".concat(selectedItem.getName().concat(" \n")).concat(rideLaterDate).concat(" at ").concat(rideLatertime));
                } else
                    btnConfirm.setText("Request ".concat(selectedItem.getName()));
                // Seats display as a range from one, e.g. 4 seats gives "1-4".
                tvSeats.setText("1-".concat(String.valueOf(selectedItem.getNumberOfSeats())));
                imgIcon.setVisibility(View.VISIBLE);
                tvCarHeading.setText("");
                tvCarHeading.setText(selectedItem.getName());
                tvCarSubHeading.setText("");
                tvCarSubHeading.setText(selectedItem.getDescription());
                preferenceHelper.putPreviousCar(selectedItem.getID());
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    };

    /**
     * Filters the response list in place to active vehicles and finds the saved vehicle's index;
     * removals happen only at or after the current index, so an index already found stays valid.
     */
    private void setupCarsListing(VehicleModel vehicleModel) {
        try {
            carCollections = new ArrayList<>();
            for (int i = 0; i < vehicleModel.getContent().size(); i++) {
                if (!vehicleModel.getContent().get(i).getIsActive()) {
                    vehicleModel.getContent().remove(i);
                    // Re-check the element that moved into this index
                    i--;
                    continue;
                }
                vehicleModel.getContent().get(i).setSelected(false);
                // No saved vehicle selects index 0; a saved ID that matches no active vehicle
                // leaves previousSelecteditem at its current value. E.g. [inactive, ID 7, ID 9]
                // with saved "9" becomes [ID 7, ID 9] with index 1.
                if (preferenceHelper.getPreviousCar().isEmpty())
                    previousSelecteditem = 0;
                else if (vehicleModel.getContent().get(i).getID() == Integer.valueOf(preferenceHelper.getPreviousCar()))
                    previousSelecteditem = i;
            }

            // With at least one active vehicle, the preselected one is marked and its seats, name
            // and description fill the header, and the confirm button is enabled.
            if (vehicleModel.getContent().size() > 0) {
                vehicleModel.getContent().get(previousSelecteditem).setSelected(true);
                tvSeats.setText("1-".concat(String.valueOf(vehicleModel.getContent().get(previousSelecteditem).getNumberOfSeats())));
                if (isRideLater) {
                    btnConfirm.setText("Schedule \n".concat(rideLaterDate).concat(" at ").concat(rideLatertime));
                } else {
                    btnConfirm.setText(getResources().getString(R.string.confirm));
                }
                btnConfirm.setEnabled(true);
                tvCarHeading.setText(vehicleModel.getContent().get(previousSelecteditem).getName());
                tvCarSubHeading.setText(vehicleModel.getContent().get(previousSelecteditem).getDescription());
            }
            carCollections.addAll(vehicleModel.getContent());
            if (!carCollections.isEmpty())
                previousSelecteditem = carCollections.indexOf(vehicleModel.getContent().get(previousSelecteditem));
                // Runs whether or not the list is empty, because the if above governs only the
                // indexOf line.
                if (!isDestLater) {
                    if (carCollections.size() > 0) {
                        calculateCarFare(carCollections.size());
                    }
                } else {
                    progressDialog.dismiss();
                    madapter = new RecyclerViewAdapter<>(carCollections, new CarItemBinder(itemClickedListener,this,isDestLater), this);
                    LinearLayoutManager mLayoutManager
                            = new LinearLayoutManager(CarSelection.this, LinearLayoutManager.HORIZONTAL, false);
                    rvCars.setLayoutManager(mLayoutManager);
                    rvCars.setItemAnimator(new DefaultItemAnimator());
                    rvCars.setAdapter(madapter);
                }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }


    /**
     * Sends the pickup and drop-off coordinates as strings with empty postcodes, plus the current
     * promo values, and takes the phone number from the user record at index 1 of the stored
     * content; the result comes back as "CALCULATE_CAR_FARE".
     */
    private void calculateCarFare(int carCount) {
        try {
            if (carCount >= 0) {
                serviceHelper.enqueueCall(webService.calculateFare(new CarFareWithTypesRequest(preferenceHelper.getUser().getContent().get(1).getUser().getTelephoneNo(), "" + pickLat, "" + pickLong, "", "" + dropLat, "" + dropLong, "", (float) discount_fixed, (float) discount_rate, promoCode, trackingId, clientId), preferenceHelper.getUserToken()), "CALCULATE_CAR_FARE", true);
                carsCount = 0;
            }
            else{
                carsCount = 0;
                progressDialog.dismiss();
                madapter = new RecyclerViewAdapter<>(carCollections, new CarItemBinder(itemClickedListener,this,isDestLater), this);
                LinearLayoutManager mLayoutManager
                        = new LinearLayoutManager(CarSelection.this, LinearLayoutManager.HORIZONTAL, false);
                rvCars.setLayoutManager(mLayoutManager);
                rvCars.setItemAnimator(new DefaultItemAnimator());
                rvCars.setAdapter(madapter);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Both detail-sheet callbacks do the same thing: hide con_child and pop the top back-stack
     * entry, which is the sheet added by onSelectItemOpen.
     */
    private ChildComfirmClicked childComfirmClicked = new ChildComfirmClicked() {
        @Override
        public void onChildTimeConfirm(String time, String date) {
            CarSelection.this.conChild.setVisibility(View.GONE);
            CarSelection.this.getSupportFragmentManager().popBackStack();

        }

        @Override
        public void onChildDone() {
            CarSelection.this.conChild.setVisibility(View.GONE);
            CarSelection.this.getSupportFragmentManager().popBackStack();

        }
    };

    /**
     * Contract CarItemDetailBottomSheet uses to tell this activity that it has finished, with or
     * without a chosen time and date.
     */
    public interface ChildComfirmClicked {
        void onChildTimeConfirm(String time, String date);

        void onChildDone();
    }

    /**
     * The dialog cannot be dismissed by tapping outside; OK with blank text closes it without any
     * request, and a valid code reaches the promoCode field only after the server accepts it.
     */
    private void showPromoPopup() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_promo, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);
        TextInputLayout ilPromo = view.findViewById(R.id.ilPromo);
        builder.setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> {
                    // This local promoCode shadows the field of the same name, so the entered text
                    // is only passed on for validation.
                    String promoCode = Objects.requireNonNull(ilPromo.getEditText()).getText().toString();
                    if (!promoCode.isEmpty() && !promoCode.trim().equalsIgnoreCase("")) {
                        callPromoAPI(promoCode);
                    }
                })
                .setNegativeButton("CANCEL", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Sends the entered code for validation; the result is handled under "VALIDATE_PROMO" in
     * responseListener.
     */
    private void callPromoAPI(String promoCode) {
        serviceHelper.enqueueCall(webService.validatePromoCode(new ValidatePromoBody(promoCode), preferenceHelper.getUserToken()), "VALIDATE_PROMO", true);
    }

    /**
     * Saves the selected vehicle's distance, fare, name, ID and journey cost as strings in
     * preferences, then replaces the intent's pickup address with one looked up from the pickup
     * coordinates.
     */
    private void callpickupActivity() {
        preferenceHelper.setStringPrefrence("total_distance", carCollections.get(previousSelecteditem).getDistance() + "");
        preferenceHelper.setStringPrefrence("total_fare", carCollections.get(previousSelecteditem).getCost() + "");
        preferenceHelper.setStringPrefrence("car_type", carCollections.get(previousSelecteditem).getName() + "");
        preferenceHelper.setStringPrefrence("car_type_id", carCollections.get(previousSelecteditem).getID() + "");
        preferenceHelper.setStringPrefrence("journey_cost", carCollections.get(previousSelecteditem).getJourneyCost() + "");
        pickAddress = LocationsHelper.getCurrentAddress(pickLat, pickLong, this);
        // A scheduled ride is booked from here with a payment type taken from the stored card_id:
        // above 0 is "Credit Card", below 0 is "Account" with the stored account IDs, and 0 or no
        // stored card_type stays "Cash"; e.g. card_id -2 gives "Account".
        if (isRideLater) {
            String PaymentType = "Cash";
            String card_type = preferenceHelper.getStringPrefrence("card_type");
            int cardID = 0; int KPaymentAccount_UserId=0;
            long KPaymentAccount_CustomerId=0;
            if (card_type != null) {
                // Positive card id pays by card, any other non-zero id by account
                cardID = preferenceHelper.getIntegerPrefrence("card_id");
                if (cardID > 0)
                    PaymentType = "Credit Card";
                else if(cardID!=0)
                {
                    KPaymentAccount_UserId = preferenceHelper.getIntegerPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_USERID);
                    KPaymentAccount_CustomerId = preferenceHelper.getLongPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_CUSTOMERID);
                    PaymentType = "Account";
                }
            }
            if (isRideLater) {
                // Books with the user's name, phone and email from the record at index 1, the
                // selected vehicle's distance, cost and ID, and the intent's ride_later_date_time;
                // the result is handled under "CAB_JOB_BOOK".
                serviceHelper.enqueueCall(webService.jobBook(new JobBookingRequest(preferenceHelper.getUser().getContent().get(1).getUser().getUserName(), preferenceHelper.getUser().getContent().get(1).getUser().getTelephoneNo(), preferenceHelper.getUser().getContent().get(1).getUser().getEmailAddress(), pickAddress, dropAddress, carCollections.get(previousSelecteditem).getDistance() + "", carCollections.get(previousSelecteditem).getCost(), carCollections.get(previousSelecteditem).getID(), pickLat + "", pickLong + "", dropLat + "", dropLong + "", rideLaterDateTime, PaymentType, cardID, "", KPaymentAccount_UserId, KPaymentAccount_CustomerId), preferenceHelper.getUserToken()), "CAB_JOB_BOOK", true);
            }
        } else {
            // An immediate ride goes to ConfirmPickup with the coordinates, addresses, the
            // selected vehicle's values and the ride-later fields, passing distance, fare and
            // journey cost as numbers rather than the strings stored above.
            Intent intent = new Intent(CarSelection.this, ConfirmPickup.class);
            intent.putExtra("pickup_latitude", pickLat);
            intent.putExtra("pickup_longitude", pickLong);
            intent.putExtra("pickup_postal_code", "");
            intent.putExtra("pick_up_address", pickAddress);
            intent.putExtra("dropoff_latitude", dropLat);
            intent.putExtra("dropoff_longitude", dropLong);
            intent.putExtra("dropoff_postal_code", "");
            intent.putExtra("drop_off_address", dropAddress);
            intent.putExtra("total_distance", carCollections.get(previousSelecteditem).getDistance());
            intent.putExtra("total_fare", carCollections.get(previousSelecteditem).getCost());
            intent.putExtra("car_type_id", carCollections.get(previousSelecteditem).getID());
            intent.putExtra("journey_cost", carCollections.get(previousSelecteditem).getJourneyCost());
            intent.putExtra("is_ride_later", isRideLater);
            intent.putExtra("ride_later_date", rideLaterDate);
            intent.putExtra("ride_later_time", rideLatertime);
            // Built as the time, a space, then the date, from the separate extras rather than the
            // incoming combined value.
            intent.putExtra("ride_later_date_time", rideLatertime + " " + rideLaterDate);
            startActivity(intent);
        }
    }
}
