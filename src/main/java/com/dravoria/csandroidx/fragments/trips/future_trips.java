/*
 * Shows the signed-in user's upcoming trips in a vertical list and lets the user cancel one. Once
 * the view exists, a request tagged FUTURE_JOB is sent with the current local time and the user
 * token. The shared response listener tells replies apart by tag: the FUTURE_JOB reply builds the
 * list and its adapter. Opening a row asks for confirmation and, when online, sends a request
 * tagged CAB_JOB_CANCEL. On success the row at the remembered position is removed, and the list or
 * the empty message is shown again.
 */
package com.dravoria.csandroidx.fragments.trips;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.ContentUpcoming;
import com.dravoria.csandroidx.models.FutureJobRequest;
import com.dravoria.csandroidx.models.JobCancelRequest;
import com.dravoria.csandroidx.models.UpcomingJobResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.adapters.RecyclerViewAdapter;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.interfaces.RecyclerItemClickedListener;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;
import com.dravoria.csandroidx.utils.viewbinders.UpcomingTripBinder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class future_trips extends Fragment {

    // position of the trip last selected, removed from the list once its cancellation succeeds
    private int item_pos=0;
    private TextView empty_view;
    private RecyclerViewAdapter<ContentUpcoming> madapter;
    private RecyclerView rvUpcomming;
    private ArrayList<ContentUpcoming> tripsCollections;
    private WebService webService;
    private ServiceHelper serviceHelper;
    public BasePreferenceHelper preferenceHelper;
    /**
     * Row callbacks from UpcomingTripBinder: a plain selection only records the position, while
     * opening a row also starts the cancel flow for that trip.
     */
    private RecyclerItemClickedListener listener = new RecyclerItemClickedListener() {
        @Override
        public void onItemSelect(Object item, int position) {
            item_pos=position;

        }

        @Override
        public void onSelectItemOpen(Object item, int position) {
            // The position is stored after the dialog is built, but the request is only sent once
            // the user taps Yes, so item_pos already holds this row by the time the cancel reply
            // arrives.
            cancelJob((ContentUpcoming) item);
            item_pos=position;
        }
    };
    /**
     * Asks for confirmation before cancelling; setCancelable(false) stops the dialog being
     * dismissed with back, so the user must pick Yes or No. The request goes out only if the
     * connectivity check passes.
     */
    private void cancelJob(ContentUpcoming item) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure you want to cancel?").setCancelable(false).setPositiveButton("Yes", (dialog, id) -> {
            boolean isConnected = InternetHelper.CheckInternetConectivityandShowToast(Objects.requireNonNull(getActivity()));
            if(isConnected){
                // The job number is sent as text together with the stored user token, and the tag
                // routes the reply to the CAB_JOB_CANCEL branch of responseListener.
                serviceHelper.enqueueCall(webService.cancelJob(new JobCancelRequest(item.getJobNumber()+""),preferenceHelper.getUserToken()), "CAB_JOB_CANCEL", true);
                dialog.cancel();
            }
        }).setNegativeButton("No", (dialog, id) -> dialog.cancel());
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Takes no arguments; all trip data is loaded after the view is created.
     */
    public static future_trips newInstance() {
        future_trips fragment = new future_trips();
        return fragment;
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up the list and the empty-state text here; the request waits for
        // onViewCreated so both views exist before any reply touches them.
        View view = inflater.inflate(R.layout.fragment_upcomming_trip,container,false);
        empty_view      = view.findViewById(R.id.empty_view);
        rvUpcomming     = view.findViewById(R.id.rv_upcomming);
        return view;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The web service and the helper are kept for the life of the fragment instance and reused
        // if the view is recreated, while the preference helper is rebuilt on every view creation.
        if (this.webService == null) {
            this.webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this.getContext(), "https://api.taxibooking.example/api/");
        }
        if (serviceHelper == null){
            serviceHelper = new ServiceHelper( getActivity(),responseListener);
        }
        preferenceHelper = new BasePreferenceHelper(getActivity());
        // The request is stamped with the device's current time as day/month/year and 24-hour
        // time; the English locale keeps digits and separators the same whatever the device
        // language.
        Calendar c = Calendar.getInstance();
        DateFormat df = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH);
        String localTime = df.format(c.getTime());
        Log.d("DateTime",localTime);

        serviceHelper.enqueueCall(webService.getFutureJobs(new FutureJobRequest(localTime),preferenceHelper.getUserToken()),"FUTURE_JOB", true);
    }

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object response, String responseTag) {


            // Each returned entry is copied field by field into a new ContentUpcoming, so the
            // adapter's list is separate from the parsed response. Every load replaces the adapter
            // and the layout manager with new ones.
            if (responseTag.equals("FUTURE_JOB")){
                UpcomingJobResponse jobResponse = JsonHelpers.convertToModelClass(response, UpcomingJobResponse.class);
                tripsCollections = new ArrayList<>();
                for (int i = 0; i <jobResponse.getContent().size() ; i++) {
                    ContentUpcoming contentUpcoming = jobResponse.getContent().get(i);
                    tripsCollections.add(new ContentUpcoming(contentUpcoming.getJobNumber(), contentUpcoming.getJourneyDateTime(),
                            contentUpcoming.getPickup(),contentUpcoming.getDropoff(),
                            contentUpcoming.getPickUpLatitude(),contentUpcoming.getPickUpLongitude(),
                            contentUpcoming.getDestinyLatitude(),contentUpcoming.getDestinyLongitude(),contentUpcoming.getFair(),
                            contentUpcoming.getCarType(), contentUpcoming.getDistance(), contentUpcoming.getTimeTakeToDrop(),
                            contentUpcoming.getSubTotal(),contentUpcoming.getTotal() ));
                }


                madapter = new RecyclerViewAdapter<>(tripsCollections, new UpcomingTripBinder(listener), getContext());
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL ,false);
                rvUpcomming.setLayoutManager(mLayoutManager);
                rvUpcomming.setItemAnimator(new DefaultItemAnimator());
                rvUpcomming.setAdapter(madapter);
                hideShowListView(tripsCollections);

            }else if (responseTag.equals("CAB_JOB_CANCEL")) {
                // Removes the row recorded when it was opened; notifyDataSetChanged redraws the
                // whole list rather than animating a single removal.
                tripsCollections.remove(item_pos);
                madapter.notifyDataSetChanged();
                hideShowListView(tripsCollections);
            }

        }

        @Override
        public void ResponseFailure(Object response, String responseTag) {
            // Only a failed cancellation gets user feedback; a failed FUTURE_JOB load leaves the
            // views unchanged.
            if (responseTag.equals("CAB_JOB_CANCEL"))
                Toast.makeText(getContext(), "Job was not cancelled, contact operator", Toast.LENGTH_LONG).show();
        }
    };
    /**
     * A list with at least one trip shows the RecyclerView and hides the empty message; an empty
     * list does the reverse.
     */
    private void hideShowListView(  ArrayList<ContentUpcoming> tripsCollections){
        if (tripsCollections.size() > 0) {
            rvUpcomming.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        } else {
            rvUpcomming.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        }
    }

}
