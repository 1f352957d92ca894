/*
 * Bottom-sheet content that asks the user to confirm cancelling a trip. Cancel sends a job-cancel
 * request for the job number set through setJobNumber, and any successful reply makes the host
 * OnTrip activity run cancelJob. No notifies the sheet listener and clears the background blur.
 * The web client, service helper and preferences are created in onViewCreated, so they exist
 * before either button can be clicked.
 */
package com.dravoria.csandroidx.fragments.ride;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.ride.OnTrip;
import com.dravoria.csandroidx.models.JobCancelRequest;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.interfaces.InterfaceBottomSheet;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class TripCancelFragmentBottomSheet extends Fragment {

    public static TripCancelFragmentBottomSheet newInstance() {
        TripCancelFragmentBottomSheet fragment = new TripCancelFragmentBottomSheet();
        return fragment;
    }

    private InterfaceBottomSheet interfaceBottomSheetListener;
    private ServiceHelper serviceHelper;

    private WebService webService;
    public BasePreferenceHelper preferenceHelper;
    /**
     * Stays empty unless setJobNumber is called before Cancel is pressed, in which case the
     * request carries an empty job number.
     */
    private String jobNumber = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trip_cancel_fragment_bottom_sheet, container, false);
        Button cancel = view.findViewById(R.id.btnCancel);
        Button no = view.findViewById(R.id.btnNo);
        cancel.setOnClickListener(v -> onViewClicked(v));
        no.setOnClickListener(v -> onViewClicked(v));
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Built only while still null, so recreating the view on the same instance reuses the
        // client and helper.
        if (webService == null) {
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(getContext(), "https://webapi.example/api/");
        }
        if (serviceHelper == null) {
            serviceHelper = new ServiceHelper(getActivity(), responseListener);
        }
        preferenceHelper = new BasePreferenceHelper(getActivity());

    }

    public void setBottomSheetListener(InterfaceBottomSheet listener) {
        interfaceBottomSheetListener = listener;
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCancel:
                // The request is sent only when the connectivity check returns true; otherwise
                // nothing is enqueued and the sheet stays open.
                if (InternetHelper.CheckInternetConectivityandShowToast(Objects.requireNonNull(getActivity()))) {
                    serviceHelper.enqueueCall(webService.cancelJob(new JobCancelRequest(jobNumber),
                            preferenceHelper.getUserToken()), "CAB_JOB_CANCEL", true);
                }
                break;

            case R.id.btnNo:
                // Requires setBottomSheetListener to have been called, otherwise this throws; the
                // host must be OnTrip for the cast that follows.
                interfaceBottomSheetListener.bottomSheetOkClicked();
                ((OnTrip) Objects.requireNonNull(getActivity())).setBackgroundBlur(false);
                break;
        }
    }

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        // The tag and data are not checked, so any success reply calls OnTrip.cancelJob;
        // CAB_JOB_CANCEL is the only tag this fragment enqueues.
        @Override
        public void ResponseSuccess(Object successData, String Tag) {
            ((OnTrip)Objects.requireNonNull(getActivity())).cancelJob();
        }

        // A failed cancel request is ignored, leaving the sheet open with no change on the host.
        @Override
        public void ResponseFailure(Object failureData, String Tag) {

        }

    };

    /**
     * Must be called before the user presses Cancel for the request to name a job.
     */
    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }
}
