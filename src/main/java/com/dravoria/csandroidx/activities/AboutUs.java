/*
 * Shows the company's description, address, email, phone and website, taken from a cached copy in
 * preferences or from the company-info web call. On create, every detail view is hidden. With no
 * cached copy it only enqueues the call. With a cached copy it renders that copy at once and still
 * enqueues the call. The success listener renders the reply and stores it, so later visits take
 * the cached path. Tapping email or phone hands the shown text to a mail chooser or the dialer.
 */
package com.dravoria.csandroidx.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.CompanyInfoResponse;
import com.dravoria.csandroidx.models.ContentCompanyInfo;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

public class AboutUs extends AppCompatActivity {
    TextView tv_description, tv_address, tv_phone, tv_email, tv_website;
    ImageView iv_back;
    Context c;
    public WebService webService;
    public ServiceHelper serviceHelper;
    public BasePreferenceHelper preferenceHelper;

    /**
     * Receives results of calls enqueued through serviceHelper; only the Company_Info call is made
     * here, so the tag is not checked.
     */
    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object response, String tag) {


            CompanyInfoResponse apiResponse = JsonHelpers.convertToModelClass(response, CompanyInfoResponse.class);

            ContentCompanyInfo cci = apiResponse.getContent();
            // An empty description hides its view instead of leaving a blank gap; this rendering
            // matches the cached branch in onCreate, so change both together.
            if (!cci.getDescription().equals("")) {
                tv_description.setVisibility(View.VISIBLE);
                tv_description.setText(cci.getDescription());
            } else {
                tv_description.setVisibility(View.GONE);
            }

            tv_address.setVisibility(View.VISIBLE);
            // Example: address "1 High St", city "Leeds", post code "LS1", country "UK" give "1
            // High St  Leeds  \n  (LS1)  UK", so post code and country sit on a second line.
            tv_address.setText(cci.getAddress().concat("  ").concat(cci.getCity()).concat("  \n  (")
                    .concat(cci.getPostCode().concat(")  ").concat(cci.getCountry())));

            tv_email.setVisibility(View.VISIBLE);
            tv_email.setText(cci.getEmail());

            tv_phone.setVisibility(View.VISIBLE);
            tv_phone.setText(cci.getPhoneNumber());

            tv_website.setVisibility(View.VISIBLE);
            tv_website.setText(cci.getWebsite());

            // Overwrites any older cached copy, so the next onCreate renders this data before its
            // own refresh returns.
            preferenceHelper.putCompanyInfo(cci);

        }

        @Override
        public void ResponseFailure(Object response, String tag) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        c = this;
        setContentView(R.layout.activity_about_us);

        bindView();
        attachListeners();

        // All details start hidden, so empty labels never show while the first call is pending.
        tv_address.setVisibility(View.GONE);
        tv_description.setVisibility(View.GONE);
        tv_email.setVisibility(View.GONE);
        tv_phone.setVisibility(View.GONE);
        tv_website.setVisibility(View.GONE);


        if (webService == null)
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this, "https://service.ridehub.example/api/");


        if (serviceHelper == null)
            serviceHelper = new ServiceHelper(this, responseListener);


        // Must exist before the cache lookup below and before any response arrives, because the
        // success handler stores through it.
        preferenceHelper = new BasePreferenceHelper(this);

        // A null result means nothing has been cached yet, so there is nothing to show until the
        // call returns.
        if (preferenceHelper.getCompanyInfo() == null) {
            serviceHelper.enqueueCall(webService.getCompanyInfo(preferenceHelper.getUserToken()), "Company_Info", true);

        } else {

            // show the cached info right away, then refresh it without a progress dialog
            ContentCompanyInfo cci = preferenceHelper.getCompanyInfo();
            if (!cci.getDescription().equals("")) {
                tv_description.setVisibility(View.VISIBLE);
                tv_description.setText(cci.getDescription());
            } else {
                tv_description.setVisibility(View.GONE);
            }

            tv_address.setVisibility(View.VISIBLE);
            tv_address.setText(cci.getAddress().concat("  ").concat(cci.getCity()).concat("  \n  (")
                    .concat(cci.getPostCode().concat(")  ").concat(cci.getCountry())));

            tv_email.setVisibility(View.VISIBLE);
            tv_email.setText(cci.getEmail());

            tv_phone.setVisibility(View.VISIBLE);
            tv_phone.setText(cci.getPhoneNumber());

            tv_website.setVisibility(View.VISIBLE);
            tv_website.setText(cci.getWebsite());
            // The refresh runs even with cached data; its success handler then replaces both the
            // views and the cache.
            serviceHelper.enqueueCall(webService.getCompanyInfo(preferenceHelper.getUserToken()), "Company_Info", false);
        }
    }

    /**
     * Only email and phone get tap handling; the website text is display only.
     */
    private void attachListeners() {
        tv_email.setOnClickListener(v -> onClick(v));
        tv_phone.setOnClickListener(v -> onClick(v));

    }

    private void bindView() {
        tv_description = findViewById(R.id.tv_description);
        tv_phone = findViewById(R.id.tv_phone);
        tv_address = findViewById(R.id.tv_address);
        tv_email = findViewById(R.id.tv_email);
        tv_website = findViewById(R.id.tv_website);
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(v -> onClick(v));
    }

    /**
     * Dispatches on view id; the ids differ, so at most one branch runs per tap.
     */
    private void onClick(View v) {

        if (v.getId() == R.id.iv_back) {
            onBackPressed();
            finish();
        }

        if (v.getId() == R.id.tv_email) {
            // The displayed text becomes the mailto address, and the chooser lets the user pick
            // which mail app handles it.
            startActivity(Intent.createChooser(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", tv_email.getText().toString(), null)), "Choose an Email client :"));

        }
        if (v.getId() == R.id.tv_phone) {
            Intent intent = new Intent(Intent.ACTION_DIAL);
            // ACTION_DIAL opens the dialer with the shown number filled in; it does not place the
            // call.
            intent.setData(Uri.parse("tel:" + tv_phone.getText().toString()));
            startActivity(intent);
        }
    }
}
