/*
 * Shows one vehicle's picture, seat count, name, description and price, and passes a tap on the
 * done button to a callback the parent supplies. The parent must call setDetailItem, and
 * setListener, before the view is created, because onViewCreated reads the vehicle once and
 * nothing refreshes the screen afterwards. With no vehicle set, the text views keep their layout
 * defaults and only the button is wired.
 */
package com.dravoria.csandroidx.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.ride.CarSelection;
import com.dravoria.csandroidx.models.VehicleItemEnt;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.jetbrains.annotations.NotNull;

public class CarItemDetailBottomSheet extends Fragment {
    /**
     * Null until setDetailItem is called; the fields are filled only when it is non-null at
     * onViewCreated time.
     */
    private VehicleItemEnt vehicleDetail;


    public static CarItemDetailBottomSheet newInstance() {
        return new CarItemDetailBottomSheet();
    }

    public View onCreateView(@NotNull LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_car_detail,
                container, false);
    }

    public void onViewCreated(@NotNull View view,
                              Bundle savedInstanceState) {
        ImageView imageCar = view.findViewById(R.id.imgCar);
        ImageView btn_done = view.findViewById(R.id.btn_done);
        TextView tv_detail = view.findViewById(R.id.tv_detail);
        TextView tv_price = view.findViewById(R.id.tv_price);
        TextView tv_capacity = view.findViewById(R.id.tv_capacity);
        TextView tv_carname = view.findViewById(R.id.tv_carname);
        super.onViewCreated(view, savedInstanceState);
        if (vehicleDetail != null) {
            ImageLoader.getInstance().displayImage(vehicleDetail.getActiveImage3(),
                    imageCar);
            // Appends a fixed suffix to the seat count, so 4 seats shows as "4 people".
            tv_capacity.setText(String.valueOf(vehicleDetail.getNumberOfSeats()).concat(" people"));
            tv_carname.setText(String.valueOf(vehicleDetail.getName()));
            tv_detail.setText(String.valueOf(vehicleDetail.getDescription()));
            // Puts a pound sign before String.valueOf of the cost, with no rounding or currency
            // formatting.
            tv_price.setText("£".concat(String.valueOf(vehicleDetail.getCost())));
        }
        btn_done.setOnClickListener(this::onClick);
    }

    /**
     * Routes clicks by view id; btn_done is the only case, so any other view falls through with no
     * action.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_done:
                if (listener != null) {
                    listener.onChildDone();
                }
        }
    }


    /**
     * A tap before setListener is called, or after it is set to null, is ignored.
     */
    private CarSelection.ChildComfirmClicked listener;

    public void setListener(CarSelection.ChildComfirmClicked listener) {
        this.listener = listener;
    }

    public void setDetailItem(VehicleItemEnt vehicleEnt) {
        this.vehicleDetail = vehicleEnt;
    }
}
