/*
 * Collects credit card details and posts them to the payments API. onCreate builds the service,
 * binds the views and fills two spinners with months 1 to 12 and the current year plus the next
 * nine; their listeners copy each choice into expiryMonth and expiryYear. A tap on the button runs
 * validatecardata, checks connectivity, then sends a CardAddRequest built from the form, the two
 * expiry fields and the phone number and company id of the stored user. Success shows a toast and
 * closes the screen; failure shows a snackbar anchored to the CVV field.
 */
package com.dravoria.csandroidx.activities.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.CardAddRequest;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.Utilities;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Objects;

public class AddCreditCard extends AppCompatActivity {

    Context context;
    public BasePreferenceHelper preferenceHelper;
    private ServiceHelper serviceHelper;
    private WebService webService;
    EditText etCardName, etCardNo, etCvv;
    Spinner spExpiryMonth, spExpiryYear;
    ImageButton fabProgressCircle;
    /**
     * 0 means "not chosen yet"; the spinner listeners replace it with a month from 1 to 12 or a
     * year, and validatecardata rejects 0.
     */
    private int expiryMonth = 0, expiryYear = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MyTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_credit_card);
        context = this;
        preferenceHelper = new BasePreferenceHelper(context);

        // Card calls go to the payments host, not the web API address used by the other payment
        // screens.
        if (webService == null) {
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(context, "https://payments.ridebooking.example/api/");
        }
        if (serviceHelper == null) {
            serviceHelper = new ServiceHelper(this, responseListener);
        }

        // Must run before the adapters and listeners below touch the spinners and the button.
        bindView();

        ArrayList<Integer> months = new ArrayList<>(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12));
        int yearcurrent = Calendar.getInstance().get(Calendar.YEAR);
        // Ten consecutive years starting at the current one: if the current year is Y, the choices
        // are Y through Y+9.
        ArrayList<Integer> years = new ArrayList<>(Arrays.asList(yearcurrent, yearcurrent + 1, yearcurrent + 2, yearcurrent + 3, yearcurrent + 4, yearcurrent + 5, yearcurrent + 6, yearcurrent + 7, yearcurrent + 8, yearcurrent + 9));
        ArrayAdapter spMonths = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, months);
        ArrayAdapter spYears = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, years);
        spExpiryYear.setAdapter(spYears);
        spExpiryMonth.setAdapter(spMonths);

        spExpiryMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so position 0 maps to
                // month 1.
                expiryMonth = months.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spExpiryYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                expiryYear = years.get(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        try {
            Objects.requireNonNull(getSupportActionBar()).setTitle("Add Credit Card");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        fabProgressCircle.setOnClickListener(v -> onClick(v));
    }

    /**
     * Though declared after onCreate, this field initializer runs when the instance is built, so
     * it is already set when onCreate passes it to ServiceHelper.
     */
    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object responseObject, String CallType) {

            Toast.makeText(context, "Card Added Successfully", Toast.LENGTH_LONG).show();
            finish();

        }

        @Override
        public void ResponseFailure(Object failureObject, String CallType) {
            Utilities.msgSnakeBar(etCvv, "Cards details are invalid, Make sure you are entering valid card details");
        }
    };

    private void bindView() {
        fabProgressCircle = findViewById(R.id.fabProgressCircle);
        etCardName = findViewById(R.id.etCardName);
        etCardNo = findViewById(R.id.etCardNo);
        spExpiryMonth = findViewById(R.id.etExpiryMonth);
        spExpiryYear = findViewById(R.id.etExpiryYear);
        etCvv = findViewById(R.id.etCvv);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
            return false;
        }
        return super.onOptionsItemSelected(item);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabProgressCircle:
                // Validation runs first and short-circuits, so an invalid form never reaches the
                // connectivity check or its toast.
                if (validatecardata() && InternetHelper.CheckInternetConectivityandShowToast(this))
                    serviceHelper.enqueueCall(webService.addCard(new CardAddRequest(etCardName.getText().toString(), etCardNo.getText().toString(), expiryMonth, expiryYear, preferenceHelper.getUser().getContent().get(1).getUser().getTelephoneNo(), preferenceHelper.getUser().getContent().get(1).getUser().getCompanyID(), etCvv.getText().toString())), "ADD_CARD", true);
                break;
        }
    }

    /**
     * Checks the fields in form order and stops at the first problem, either focusing that field
     * with an error or showing a snackbar; it returns true only when every check passes.
     */
    private boolean validatecardata() {
        // The trimmed name needs at least seven characters; a six-character name such as "abcdef"
        // is rejected.
        if (etCardName.getText().toString().trim().length() <= 6) {
            etCardName.setError("Enter card holder name");
            etCardName.requestFocus();
            return false;
        } else if (etCardNo.getText().toString().isEmpty()) {
            etCardNo.setError("Enter Card Number");
            etCardNo.requestFocus();
            return false;
        } else if (etCardNo.getText().toString().length() < 15) {
            etCardNo.setError("Enter valid card number");
            etCardNo.requestFocus();
            return false;
        } else if (expiryMonth == 0) {
            Utilities.msgSnakeBar(spExpiryMonth, "Select Expiry Month");
            return false;
        } else if (expiryYear == 0) {
            Utilities.msgSnakeBar(spExpiryMonth, "Select Expiry Year");
            return false;
        } else if (expiryYear == Calendar.getInstance().get(Calendar.YEAR) && expiryMonth <= Calendar.getInstance().get(Calendar.MONTH)) {
            Utilities.msgSnakeBar(spExpiryMonth, "You selected passed expiry date");
            return false;
        } else if (etCvv.getText().length() == 0) {
            etCvv.setError("Enter CVV (123)");
            etCvv.requestFocus();
            return false;
        } else if (Integer.valueOf(etCvv.getText().toString()) <= 99 || Integer.valueOf(etCvv.getText().toString()) >= 9999) {
            etCvv.setError("Enter valid cvv (123)");
            etCvv.requestFocus();
            return false;
        }
        return true;
    }

}
