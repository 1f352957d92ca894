/*
 * Lists the user's completed trips and opens a details screen for the one the user taps. Once the
 * view is created and the device is online, a JOB_HISTORY request is sent with the stored user
 * token. The response listener turns the reply into a list, binds it with PastTripBinder and
 * switches between the list and an empty message. Any failure shows the empty message. Opening a
 * row copies the trip's fields into intent extras for Trip_Details, with the cost details attached
 * as a binder.
 */
package com.dravoria.csandroidx.fragments.trips;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.Trip_Details;
import com.dravoria.csandroidx.models.ContentJobHistory;
import com.dravoria.csandroidx.models.JobHistoryResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.JsonHelpers;
import com.dravoria.csandroidx.utils.ObjectWrapperForBinder;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.adapters.RecyclerViewAdapter;
import com.dravoria.csandroidx.utils.helpers.InternetHelper;
import com.dravoria.csandroidx.utils.interfaces.RecyclerItemClickedListener;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;
import com.dravoria.csandroidx.utils.viewbinders.PastTripBinder;

import java.util.ArrayList;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class past_trips extends Fragment {

    private RecyclerView rvPast;
    private TextView empty_view;
    private WebService webService;
    private ServiceHelper serviceHelper;
    public BasePreferenceHelper preferenceHelper;



    /**
     * Only opening a row does anything; a plain selection is ignored.
     */
    private RecyclerItemClickedListener listener = new RecyclerItemClickedListener() {
        @Override
        public void onItemSelect(Object item, int position) {

        }

        @Override
        public void onSelectItemOpen(Object item, int position) {
            openDetailsActivity(item);
        }
    };


    /**
     * Takes no arguments; the history is fetched in onViewCreated.
     */
    public static past_trips newInstance() {
        past_trips fragment = new past_trips();
        return fragment;
    }

    /**
     * Defers to the framework only; no state is prepared here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_past_trips,container,false);
        rvPast    =  view.findViewById(R.id.rv_past);
        empty_view    =  view.findViewById(R.id.empty_view);
        return view;
    }

    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The service and the helper are reused if the view is recreated. When the connectivity
        // check fails, no request is made and neither branch of hideShowListView runs.
        if (this.webService == null) {
            this.webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(this.getContext(), "https://api.taxibooking.example/api/");
        }
        if (serviceHelper == null){
            serviceHelper = new ServiceHelper( getActivity(),responseListener);
        }
        preferenceHelper = new BasePreferenceHelper(getActivity());
        boolean isConnected = InternetHelper.CheckInternetConectivityandShowToast(Objects.requireNonNull(getActivity()));
        if(isConnected){
        serviceHelper.enqueueCall(webService.jobHistory(preferenceHelper.getUserToken()), "JOB_HISTORY", true);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private WebServiceResponseListener responseListener = new WebServiceResponseListener() {
        @Override
        public void ResponseSuccess(Object response, String responseTag) {
            // responseTag is not checked because JOB_HISTORY is the only request this fragment
            // sends. The content is copied into a new list and given a fresh adapter and layout
            // manager on each load.
            JobHistoryResponse jobResponse = JsonHelpers.convertToModelClass(response, JobHistoryResponse.class);
            ArrayList<ContentJobHistory> jobHistory = new ArrayList<>(jobResponse.getContent());
            RecyclerViewAdapter mAdapter = new RecyclerViewAdapter(jobHistory, new PastTripBinder(listener,getContext()),getContext());
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext(),RecyclerView.VERTICAL ,false);
            rvPast.setLayoutManager(mLayoutManager);
            rvPast.setItemAnimator(new DefaultItemAnimator());
            rvPast.setAdapter(mAdapter);

            hideShowListView(jobHistory.size() > 0);
        }

        @Override
        public void ResponseFailure(Object response, String responseTag) {
            // Any failure shows the empty message, so a failed load looks the same as having no
            // past trips.
            hideShowListView(false);
        }
    };

    /**
     * The cast relies on PastTripBinder reporting ContentJobHistory items. Each field goes into
     * its own extra under a fixed key, so the receiving screen must use the same key strings.
     */
    private void openDetailsActivity(Object item) {
        ContentJobHistory jobHistory = (ContentJobHistory) item;
        Intent intent = new Intent(getActivity(), Trip_Details.class);
        intent.putExtra("job_time_stamp", jobHistory.getJourneyDateTime());
        intent.putExtra("pick_up_address", jobHistory.getPickup());
        intent.putExtra("drop_off_address", jobHistory.getDropoff());
        intent.putExtra("fare", jobHistory.getFare());
        intent.putExtra("job_driver_name", jobHistory.getDriverName());
        intent.putExtra("pickup_latitude", jobHistory.getPickUpLatitude());
        intent.putExtra("pickup_longitude", jobHistory.getPickUpLongitude());
        // Only the latitude is checked. A trip without one gets the text "0.0" for both drop-off
        // coordinates, so both extras are set in either case.
        if(jobHistory.getDestinyLatitude()!=null){
        intent.putExtra("dropoff_latitude",jobHistory.getDestinyLatitude());
        intent.putExtra("dropoff_longitude", jobHistory.getDestinyLongitude());
        }
        else {
            intent.putExtra("dropoff_latitude", "0.0");
            intent.putExtra("dropoff_longitude", "0.0");
        }
        intent.putExtra("job_vehicle_make", jobHistory.getMake());
        intent.putExtra("job_driver_picture", jobHistory.getDriverPicture());
        intent.putExtra("job_driver_rating",jobHistory.getDriverRate());
        intent.putExtra("total_distance",jobHistory.getDistance() );
        intent.putExtra("time_drop_off", jobHistory.getTimeTakeToDrop());
        intent.putExtra("sub_total", jobHistory.getSubTotal());
        intent.putExtra("total", jobHistory.getTotal());
        intent.putExtra("job_number", jobHistory.getJobNumber());
        intent.putExtra("job_status",jobHistory.getStatus() );
        intent.putExtra("JobCost", jobHistory.getJobCost());

        // cost details are handed over by reference through a binder instead of being parcelled
        Bundle bundle = new Bundle();
        bundle.putBinder("JobCostDetails", new ObjectWrapperForBinder(jobHistory.getJobCostDetails()));

        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Takes a flag rather than the list, so the failure path can show the empty message without
     * any data.
     */
    private void hideShowListView(boolean isHasContent){
        if (isHasContent) {
            rvPast.setVisibility(View.VISIBLE);
            empty_view.setVisibility(View.GONE);
        } else {
            rvPast.setVisibility(View.GONE);
            empty_view.setVisibility(View.VISIBLE);
        }
    }

}
