/*
 * Bottom-sheet content that shows the driver's phone number with a dial button and a dismiss
 * button. The host sets the number and a listener before the view is created. Dismissing notifies
 * that listener and removes the blur on the OnTrip host, so the fragment must sit inside OnTrip.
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

public class ContactFragmentBottomSheet extends Fragment {

    private InterfaceBottomSheet interfaceBottomSheetListener;

    /**
     * Read only once, in onCreateView, so set it before the view exists. A later call changes the
     * dialled number but not the number shown.
     */
    private String driverPhone = "";

    public ContactFragmentBottomSheet() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contact_fragment_bottom_sheet, container, false);
        TextView tvPhone = view.findViewById(R.id.tvPhone);
        Button call = view.findViewById(R.id.btnCall);
        Button dismis = view.findViewById(R.id.btnDismiss);
        tvPhone.setText(driverPhone);
        call.setOnClickListener(v -> onViewClicked(v));
        dismis.setOnClickListener(v -> onViewClicked(v));
        return view;
    }

    public void setBottomSheetListener(InterfaceBottomSheet listener) {
        interfaceBottomSheetListener = listener;
    }

    public void setDriverPhone(String driverPhone) {
        this.driverPhone = driverPhone;
    }

    private void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btnCall:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + driverPhone));
                startActivity(intent);
                break;

            case R.id.btnDismiss:
                // Requires setBottomSheetListener to have been called beforehand.
                interfaceBottomSheetListener.bottomSheetOkClicked();
                ((OnTrip) Objects.requireNonNull(getActivity())).setBackgroundBlur(false);
                break;
        }
    }
}
