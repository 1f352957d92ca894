/*
 * Lets the user link a company payment account: the user types a username and password, and
 * tapping the button sends them with the stored user token to the web API through ServiceHelper,
 * but only when a connection is found. On success the listener stores the returned account and
 * customer details in BasePreferenceHelper, marks the account as added, shows a toast and closes
 * the screen. The listener reads context and preferenceHelper, so onCreate must set both before
 * any call can finish.
 */
package com.dravoria.csandroidx.activities.payment;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.addaccount.AccountAddRequest;
import com.dravoria.csandroidx.models.addaccount.AddAccountResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.util.Objects;

public class AddCompanyAccount extends AppCompatActivity {

    private Context context;
    public BasePreferenceHelper preferenceHelper;
    private WebService webService;
    private ServiceHelper serviceHelper;
    ImageButton fab;
    EditText etPassword;
    EditText etUsername;
    /**
     * Receives the outcome of calls enqueued by serviceHelper; the success path expects the
     * response to convert to AddAccountResponse with non-null content.
     */
    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object responseObject, String CallType) {
            AddAccountResponse response = JsonHelpers.convertToModelClass(responseObject, AddAccountResponse.class);

            // The added flag and each account field are written together, so screens that read
            // these keys see one account; the user id is stored as an int and the customer id as a
            // long.
            preferenceHelper.setBooleanPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_ISADDED,true);
            preferenceHelper.setIntegerPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_USERID,response.getContent().getUserId());
            preferenceHelper.setStringPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_USERNAME,response.getContent().getUserName());
            preferenceHelper.setStringPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_USEREMAIL,response.getContent().getUserEmail());
            preferenceHelper.setStringPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_USERPHONE,response.getContent().getUserPhone());
            preferenceHelper.setLongPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_CUSTOMERID,response.getContent().getCustomerId());
            preferenceHelper.setStringPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_CUSTOMERNAME,response.getContent().getCustomerName());
            preferenceHelper.setStringPrefrence(BasePreferenceHelper.KEY_PAYMENTACCOUNT_CUSTOMERPHONE,response.getContent().getCustomerPhone());

            Toast.makeText(context,"Company Account Added",Toast.LENGTH_SHORT).show();
            // Closing after the values are saved returns the user to the screen that opened this
            // one.
            finish();
        }

        @Override
        public void ResponseFailure(Object failureObject, String CallType) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate so it is in force when the window and views
        // are built.
        setTheme(R.style.MyTheme);
        super.onCreate(savedInstanceState);
        // requireNonNull throws when the theme gives no action bar; the catch only logs it, so the
        // screen still opens without a title or up arrow.
        try {
            Objects.requireNonNull(getSupportActionBar()).setTitle(getString(R.string.company_acc));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_add_company_account);

        etPassword = findViewById(R.id.etPassword);
        etUsername = findViewById(R.id.Username_et);
        fab = findViewById(R.id.fabProgressCircle);

        // Kept for the toast shown from the response listener.
        context = this;
        fab.setOnClickListener(v -> onClick(v));

        preferenceHelper = new BasePreferenceHelper(this);

        // These fields start null on every new instance, so each is built once here; the service
        // points at the web API base address and the helper reports to responseListener.
        if (webService == null) {
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this,"https://webapi.ridebooking.example/api/");
        }

        if (serviceHelper == null) {
            serviceHelper = new ServiceHelper(this, responseListener);
        }

    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.fabProgressCircle:
                // The connectivity helper shows its own toast when offline, and then no request is
                // sent.
                if (InternetHelper.CheckInternetConectivityandShowToast(this)) {
                    serviceHelper.enqueueCall(webService.addCompanyAccount(new AccountAddRequest(etUsername.getText().toString(),etPassword.getText().toString()),preferenceHelper.getUserToken()), "ADD_COMPANY_ACCOUNT", true);
                }
                break;
        }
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
}
