/*
 * Bottom-sheet content showing the current location, driver name, vehicle name and licence number,
 * with one button that opens the phone dialer and one that dismisses the sheet. Dismissing
 * notifies the listener set through setBottomSheetListener and then clears the background blur on
 * the host activity, which must be OnTrip.
 */
package com.dravoria.csandroidx.fragments.ride;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.ride.OnTrip;
import com.dravoria.csandroidx.utils.interfaces.InterfaceBottomSheet;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class EmergencyFragmentBottomSheet extends Fragment {

    public static EmergencyFragmentBottomSheet newInstance() {
        EmergencyFragmentBottomSheet fragment = new EmergencyFragmentBottomSheet();
        return fragment;
    }

    private InterfaceBottomSheet interfaceBottomSheetListener;

    /**
     * Fields default to empty strings, so an instance made by newInstance or the no-argument
     * constructor shows blank texts.
     */
    private String currentLoc = "";
    private String driverName = "";
    private String vehicleName = "";
    private String licenceNumber = "";

    public EmergencyFragmentBottomSheet() {
        // Required empty public constructor
    }

    /**
     * Arguments come in the order location, driver, licence, vehicle, which differs from the field
     * order. They are kept only in fields, not in an arguments Bundle, so a fragment recreated by
     * the system through the no-argument constructor shows empty texts.
     */
    public EmergencyFragmentBottomSheet(String currentLoc, String driverName, String licenceNumber, String vehicleName) {
        this.currentLoc = currentLoc;
        this.driverName = driverName;
        this.licenceNumber = licenceNumber;
        this.vehicleName = vehicleName;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emergency_fragment_bottom_sheet, container, false);
        TextView tvLocation = view.findViewById(R.id.tvLocation);
        TextView tvDriverName = view.findViewById(R.id.tvDriverName);
        TextView tvVehicleName = view.findViewById(R.id.tvVehicleName);
        TextView tvVehcleNumber = view.findViewById(R.id.tvVehcleNumber);

        Button call = view.findViewById(R.id.btnCallPolice);
        Button dismis = view.findViewById(R.id.btnDismiss);
        tvLocation.setText(currentLoc);
        tvDriverName.setText(driverName);
        tvVehcleNumber.setText(licenceNumber);
        tvVehicleName.setText(vehicleName);
        call.setOnClickListener(v -> onViewClicked(v));
        dismis.setOnClickListener(v -> onViewClicked(v));
        return view;
    }

    public void setBottomSheetListener(InterfaceBottomSheet listener) {
        interfaceBottomSheetListener = listener;
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCallPolice:
                // ACTION_DIAL only prefills the dialer with the number in the tel URI; the user
                // still has to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + "100"));
                startActivity(intent);
                break;

            case R.id.btnDismiss:
                // The listener must be set before this button is pressed or this line throws a
                // NullPointerException; the cast that follows throws ClassCastException if the
                // host is not OnTrip.
                interfaceBottomSheetListener.bottomSheetOkClicked();
                ((OnTrip) Objects.requireNonNull(getActivity())).setBackgroundBlur(false);
                break;
        }
    }
}
