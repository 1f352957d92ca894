/*
 * Offers the ways to add a payment method. On start it hides the card option and asks the web API,
 * with the stored user token, whether card payment is allowed; the response either reveals the
 * card option or shows the card-disabled notice. Tapping the company entry opens
 * AddCompanyAccount, and tapping the card entry opens AddCreditCard.
 */
package com.dravoria.csandroidx.activities.payment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.CardInfoResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.util.Objects;

public class AddPaymentActivity extends AppCompatActivity {

    public WebService webService;
    public ServiceHelper serviceHelper;
    private TextView tvCash;
    public BasePreferenceHelper preferenceHelper;
    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object responseObject, String CallType) {
            Log.e("API Response Result", "Response Success");
            CardInfoResponse response = JsonHelpers.convertToModelClass(responseObject, CardInfoResponse.class);
            // Only one of the two views is made visible: tvCash when card payment is allowed,
            // tvCCDisabled otherwise; on failure nothing changes.
            if (response.getContent().getShowCardPayment()) {

                tvCash
                        .setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.tvCCDisabled).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void ResponseFailure(Object failureObject, String CallType) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.MyTheme);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment);
        tvCash = findViewById(R.id.tvCash);
        findViewById(R.id.tv_company).setOnClickListener(this::onClick);

        tvCash.setOnClickListener(this::onClick);
        // Hidden until the card-info response allows card payment, so the card screen cannot be
        // opened before that.
        tvCash.setVisibility(View.GONE);
        try {
            Objects.requireNonNull(getSupportActionBar()).setTitle("Add Payment");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both fields are null on a new instance, so the service and helper are built once here;
        // the listener field is already set by this point.
        if (webService == null) {
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://webapi.ridebooking.example/api/");
        }
        if (serviceHelper == null) {
            serviceHelper = new ServiceHelper(this, responseListener);
        }

        preferenceHelper = new BasePreferenceHelper(this);
        // The query runs on every creation of the screen, including after a configuration change.
        serviceHelper.enqueueCall(webService.getCardInfo(preferenceHelper.getUserToken()), "ShowCardPayment", true);

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        // The up arrow acts like the back button, and false is returned after handling it.
        if (id == android.R.id.home) {
            onBackPressed();
            return false;
        }

        return super.onOptionsItemSelected(item);
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_company:
                startActivity(new Intent(this, AddCompanyAccount.class));
                break;
            // By the code, tvCash opens the credit card form; it is the last case, so no break is
            // needed.
            case R.id.tvCash:
                startActivity(new Intent(this, AddCreditCard.class));
        }
    }
}
