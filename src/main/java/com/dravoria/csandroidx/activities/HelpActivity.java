/*
 * Lets a user send a help message about a job, with the reason passed in the intent shown as the
 * header. Job number and driver id come from intent extras. The button checks the message length
 * and connectivity, then sends a HelpRequest holding those ids, the header text and the message,
 * plus the stored user token. A successful reply closes the screen.
 */
package com.dravoria.csandroidx.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.HelpRequest;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class HelpActivity extends AppCompatActivity {
    TextView tvHead;
    EditText etHelp;
    Button btnHelp;
    int jobNumber = 0, driverId = 0;
    private WebService webService;
    private BasePreferenceHelper preferenceHelper;
    private ServiceHelper serviceHelper;

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object response, String tag) {

            // On success the screen closes; the failure handler does nothing, so the typed text
            // stays for another try.
            HelpActivity.this.finish();
        }

        @Override
        public void ResponseFailure(Object response, String tag) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it applies when the layout is inflated.
        setTheme(R.style.MyTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        tvHead = findViewById(R.id.tvHead);
        etHelp = findViewById(R.id.etHelp);
        btnHelp = findViewById(R.id.btnHelp);
        preferenceHelper = new BasePreferenceHelper(HelpActivity.this);

        // If the theme gives no action bar, requireNonNull throws and the catch skips the title
        // and up arrow setup.
        try {
            Objects.requireNonNull(getSupportActionBar()).setTitle("Help");
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This header text is also sent as the request's reason field.
        tvHead.setText(getIntent().getStringExtra("reason"));

        btnHelp.setOnClickListener(this::onClicked);

        if (webService == null)
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://service.ridehub.example/api/");


        if (serviceHelper == null)
            serviceHelper = new ServiceHelper(this, responseListener);

        // Missing extras fall back to 0 for both job number and driver id.
        jobNumber = getIntent().getIntExtra("job_number", 0);
        driverId = getIntent().getIntExtra("job_driver_id", 0);

    }

    @Override
    public boolean onOptionsItemSelected(@NotNull MenuItem item) {
        switch (item.getItemId()) {
            // The up arrow acts like the back button.
            case android.R.id.home:
                onBackPressed();
                return false;
        }
        return super.onOptionsItemSelected(item);

    }

    public void onClicked(View view) {
        if (view.getId() == R.id.btnHelp) {
            // The trimmed text must be non-empty and the untrimmed text at least 10 characters:
            // "short" (5) fails, while "   hello   " (11) passes.
            if (etHelp.getText().toString().trim().isEmpty() || etHelp.getText().toString().length() < 10) {
                etHelp.setError("Field is required, min length:10");
                etHelp.requestFocus();
            } else {
                // The request is enqueued only when the connectivity check returns true.
                if (InternetHelper.CheckInternetConectivityandShowToast(HelpActivity.this)) {

                    serviceHelper.enqueueCall(webService.custComplain(
                            new HelpRequest(jobNumber, driverId, tvHead.getText().toString(), etHelp.getText().toString()), preferenceHelper.getUserToken()),
                            "CUSTOMER_COMPLAIN", true);

                }
            }
        }
    }
}
