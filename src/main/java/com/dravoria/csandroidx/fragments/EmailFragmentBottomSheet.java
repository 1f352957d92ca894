/*
 * Shows a confirmation sheet whose OK and Resend buttons forward to an interfaceBottomSheet
 * callback set by the host. Calling updateForPhone switches the title to the message-sent string
 * and the description to caller text, but only if it happens before onCreateView, because the flag
 * is read once at inflation. The buttons are looked up in onCreateView and kept in fields so that
 * onViewCreated can attach their listeners afterwards.
 */
package com.dravoria.csandroidx.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dravoria.csandroidx.R;

import org.jetbrains.annotations.NotNull;

public class EmailFragmentBottomSheet extends Fragment {

    private Button btnOkay;
    private Button btnResend;
    /**
     * When false, the title and description keep whatever the layout defines.
     */
    private boolean forPhone=false;
    private String desc;

    public static EmailFragmentBottomSheet newInstance() {
        return new EmailFragmentBottomSheet();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.fragment_email_fragment_bottom_sheet,
                container, false);
        btnOkay = view.findViewById(R.id.btnOkay);
        btnResend = view.findViewById(R.id.btnResend);
        TextView title = view.findViewById(R.id.title);
        TextView description = view.findViewById(R.id.description);
        // Read only here, so calling updateForPhone after the view exists does not change the
        // shown text.
        if(forPhone){
            title.setText(R.string.message_sent);
            description.setText(desc);
        }
        return view;
    }

    /**
     * Stores the description and sets the flag that onCreateView checks; it does not touch an
     * existing view.
     */
    public void updateForPhone(String desc){
        forPhone = true;
        this.desc=desc;
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each button checks the listener at tap time, so a listener set after the view is built
        // still receives clicks.
        btnOkay.setOnClickListener(v -> {
            if (interfaceBottomSheetListener != null) {
                interfaceBottomSheetListener.bottomSheetOkClicked();
            }
        });
        btnResend.setOnClickListener(v -> {
            if (interfaceBottomSheetListener != null) {
                interfaceBottomSheetListener.bottomSheetResendClicked();
            }
        });

    }

    private com.dravoria.csandroidx.fragments.EmailFragmentBottomSheet.interfaceBottomSheet interfaceBottomSheetListener;

    /**
     * Host callbacks, one for each of the two buttons.
     */
    public interface interfaceBottomSheet {
        void bottomSheetOkClicked();
        void bottomSheetResendClicked();

    }

    public void setBottomSheetListener(com.dravoria.csandroidx.fragments.EmailFragmentBottomSheet.interfaceBottomSheet listener) {
        this.interfaceBottomSheetListener = listener;
    }
}
