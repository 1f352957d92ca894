/*
 * Shows the user's payment methods in a list and offers two ways to add more. The card list is
 * fetched from the payment host using the company ID and telephone number of the second entry in
 * the stored user content. A card-info request to the main API host decides whether a
 * card-disabled notice appears. Both calls go through one ServiceHelper whose shared listener
 * dispatches on the tag string, so the tags passed to enqueueCall must match the case labels in
 * ResponseSuccess.
 */
package com.dravoria.csandroidx.fragments.payment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.payment.AddCompanyAccount;
import com.dravoria.csandroidx.activities.payment.AddPaymentActivity;
import com.dravoria.csandroidx.models.CardInfoResponse;
import com.dravoria.csandroidx.models.CardListResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.adapters.CardsListAdapter;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.json.JSONArray;
import org.json.JSONObject;

public class payment_fragment extends Fragment {

    public static payment_fragment newInstance() {
        payment_fragment fragment = new payment_fragment();
        return fragment;
    }

    private ListView lvCards;
    private ServiceHelper serviceHelper;
    private TextView tvCCDisabled;
    /**
     * Two clients are needed because the data comes from two base URLs: webService_pay serves
     * getAllCards and webService serves getCardInfo.
     */
    private WebService webService, webService_pay;
    public BasePreferenceHelper preferenceHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceHelper = new BasePreferenceHelper(getContext());
        // Each client is built only while its field is still null, so the same instance reuses it
        // afterwards.
        if (webService == null) {
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(getContext(), "https://webapi.example/api/");
        }
        if (webService_pay == null) {
            webService_pay = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(getContext(), "https://pay.example/api/");
        }

        if (serviceHelper == null) {
            // responseListener is a field initializer, so it is already assigned when onCreate
            // runs and can be handed to the helper here.
            serviceHelper = new ServiceHelper(getActivity(), responseListener);
        }
        // get(1) reads the second entry of the stored user content, so that list needs at least
        // two entries or this throws. GET_CARDS is also enqueued in onCreateView and onResume, so
        // a first display sends it three times and each reply rebuilds the list adapter.
        serviceHelper.enqueueCall(webService_pay.getAllCards(preferenceHelper.getUser().getContent().get(1).getUser().getCompanyID(),
                preferenceHelper.getUser().getContent().get(1).getUser().getTelephoneNo()), "GET_CARDS", true);

        getView();
    }

    @Nullable
    @Override
    public View getView() {
        return super.getView();
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.fragment_payment_fragment, container, false);
        TextView tvAddPaymentMethod = rootview.findViewById(R.id.tvAddPaymentMethod);
        lvCards = rootview.findViewById(R.id.lvCards);
        // Both clickable views route to onClick, which picks the activity to open by view ID.
        tvAddPaymentMethod.setOnClickListener(v -> onClick(v));
        rootview.findViewById(R.id.tvCompanyAcc).setOnClickListener(v -> onClick(v));
        tvCCDisabled = rootview.findViewById(R.id.tvCCDisabled);
        serviceHelper.enqueueCall(webService_pay.getAllCards(preferenceHelper.getUser().getContent().get(1).getUser().getCompanyID(),
                preferenceHelper.getUser().getContent().get(1).getUser().getTelephoneNo()), "GET_CARDS", true);
        // Only this call goes to the main API host; its ShowCardPayment reply may reveal
        // tvCCDisabled, which is why that view is looked up before the request is enqueued.
        serviceHelper.enqueueCall(webService.getCardInfo(preferenceHelper.getUserToken()), "ShowCardPayment", true);
        return rootview;
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvAddPaymentMethod:
                startActivity(new Intent(getActivity(), AddPaymentActivity.class));
                break;
            case R.id.tvCompanyAcc:
                startActivity(new Intent(getActivity(), AddCompanyAccount.class));
                break;
        }
    }


    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the card fetch each time the fragment resumes, so the list is reloaded after
        // returning from the activities started in onClick.
        serviceHelper.enqueueCall(webService_pay.getAllCards(preferenceHelper.getUser().getContent().get(1).getUser().getCompanyID(),
                preferenceHelper.getUser().getContent().get(1).getUser().getTelephoneNo()), "GET_CARDS", true);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // requireNonNull throws if the fragment has no host activity here; otherwise the host's
        // theme is set to MyTheme.
        Objects.requireNonNull(getActivity()).setTheme(R.style.MyTheme);
    }

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object successData, String Tag) {
            switch (Tag) {
                case "GET_CARDS":
                    try {
                        // The string form of successData must be a JSON array. Any parse error or
                        // missing key below throws, is caught at the end, and leaves the list with
                        // whatever adapter it had, so one malformed card drops the whole batch.
                        JSONArray json = new JSONArray(successData.toString());
                        ArrayList<CardListResponse> data = new ArrayList<>();
                        // Cash and, if added, the company account come before the saved cards
                        data.add(new CardListResponse(0, "Cash", "Personal", 0, "", "", "", ""));
                        // Example: with the account flag set and two cards returned, the list
                        // holds four rows in this order: Cash with ID 0, the account with ID -1
                        // named by the stored customer name, then the two cards.
                        if (preferenceHelper.getBooleanPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_ISADDED)) {
                            data.add(new CardListResponse(-1, preferenceHelper.getStringPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_CUSTOMERNAME), "Account", 0, "", "", "", ""));
                        }
                        for (int i = 0; i < json.length(); i++) {
                            JSONObject obj = json.getJSONObject(i);
                            // getInt and getString throw when a key is absent, so every card
                            // object must carry all eight keys read here.
                            int Id = obj.getInt("Id");
                            int StripeCustomerId = obj.getInt("StripeCustomerId");
                            String CardLast4Digits = obj.getString("CardLast4Digits");
                            String CardType = obj.getString("CardType");
                            String StripeSourceToken = obj.getString("StripeSourceToken");
                            String stripeCustomer = obj.getString("stripeCustomer");
                            String ExpiryMonth = obj.getString("ExpiryMonth");
                            String ExpiryYear = obj.getString("ExpiryYear");
                            data.add(new CardListResponse(Id, CardLast4Digits, CardType, StripeCustomerId, StripeSourceToken, stripeCustomer, ExpiryMonth, ExpiryYear));
                        }
                        // A new adapter is built and set on every reply rather than updating the
                        // old one.
                        CardsListAdapter cardsListAdapter = new CardsListAdapter(getContext(), getActivity(), data);
                        lvCards.setAdapter(cardsListAdapter);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "ShowCardPayment":
                    // The notice is only ever made visible here; a later reply with
                    // ShowCardPayment true does not hide it again.
                    CardInfoResponse obj = JsonHelpers.convertToModelClass(successData, CardInfoResponse.class);
                    if (!obj.getContent().getShowCardPayment()) {
                        tvCCDisabled.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        }

        // Failures of either request are ignored, so the screen keeps its previous state.
        @Override
        public void ResponseFailure(Object failureData, String Tag) {

        }

    };


}
