/*
 * Account settings screen that shows the stored user's name, phone and email from
 * BasePreferenceHelper, the saved Home and Work places from DatabaseHelper, and a profile picture
 * kept as Base64 in preferences. It deletes a saved place or logs out only after a confirmation
 * dialog, and it opens the change-password screen directly. onCreate builds both helpers before
 * onCreateView runs, because bindView ends by calling populateData, which needs them. After a
 * place is deleted, populateData runs again so the cached models and row visibility match the
 * database.
 */
package com.dravoria.csandroidx.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.session.GuestActivity;
import com.dravoria.csandroidx.activities.session.changePassword;
import com.dravoria.csandroidx.models.SavedPlacesModel;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.helpers.DatabaseHelper;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class Settings extends Fragment {

    private DatabaseHelper db;
    /**
     * The most recent lookup results; onClick hands these to deleteData, so they must be refreshed
     * after each database change.
     */
    private SavedPlacesModel homeModel;
    private SavedPlacesModel workModel;
    private TextView ivAccountName;
    private TextView ivAccountNumber;
    private TextView ivAccountEmail;
    private TextView ivAccountHome;
    private TextView ivAccountWork;
    private LinearLayout llAddressHome;
    private ImageView btnDeleteHome;
    private TextView tvFav;
    private View viewFav;
    private ImageView btnDeleteWork;
    private LinearLayout llAddressWork;
    private ImageView ivAccountPic;
    private BasePreferenceHelper preferenceHelper;
    public static Settings newInstance() {
        return new Settings();
    }

    public Settings() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here rather than in onCreateView so that populateData can use it during the
        // first inflation.
        db = new DatabaseHelper(getContext());
        preferenceHelper = new BasePreferenceHelper(getActivity());

    }

    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.activity_settings, null, false);
        // Looks up every view first, then wires listeners, then fills data, since populateData
        // writes to the fields bound here.
        bindView(view);
        return view;
    }

    private void bindView(View view) {
        ivAccountName = view.findViewById(R.id.ivAccountName);
        ivAccountNumber = view.findViewById(R.id.ivAccountNumber);
        ivAccountEmail = view.findViewById(R.id.ivAccountEmail);
        ivAccountHome = view.findViewById(R.id.ivAccountHome);
        ivAccountWork = view.findViewById(R.id.ivAccountWork);
        tvFav = view.findViewById(R.id.tvFav);
        viewFav = view.findViewById(R.id.viewFav);
        llAddressHome = view.findViewById(R.id.llAddressHome);
        llAddressWork = view.findViewById(R.id.llAddressWork);
        btnDeleteHome = view.findViewById(R.id.btnDeleteHome);
        btnDeleteWork = view.findViewById(R.id.btnDeleteWork);
        ivAccountPic = view.findViewById(R.id.ivAccountPic);
        view.findViewById(R.id.ivLogout)
                .setOnClickListener(this::onClick);
        view.findViewById(R.id.tvchangePass)
                .setOnClickListener(this::onClick);
        attachClickListeners();
        populateData();
    }

    private void attachClickListeners() {
        btnDeleteHome.setOnClickListener(this::onClick);
        btnDeleteWork.setOnClickListener(this::onClick);
        ivAccountPic.setOnClickListener(this::onClick);

    }

    /**
     * Dispatches by view id; ids with no case do nothing.
     */
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnDeleteHome:
                deleteData(homeModel);
                break;
            case R.id.btnDeleteWork:
                deleteData(workModel);
                break;
            case R.id.ivLogout:
                logOut();
                break;
            case R.id.tvchangePass:
                startActivity(new Intent(getActivity(), changePassword.class));
                break;
        }
    }

    private void populateData() {
        // Reads the entry at index 1 of the stored user's content list, so that list must hold at
        // least two elements or this throws.
        ivAccountName.setText(preferenceHelper.getUser().getContent().get(1).getUser().getUserName());

        ivAccountNumber.setText(preferenceHelper.getUser().getContent().get(1).getUser().getTelephoneNo());
        ivAccountEmail.setText(preferenceHelper.getUser().getContent().get(1).getUser().getEmailAddress());
        // Places are looked up by a fixed type string, "Home" or "Work".
        homeModel = db.getPlaceTypeWise("Home");
        workModel = db.getPlaceTypeWise("Work");
        // A row is hidden when its place is missing or its name is empty; the address, not the
        // name, is what gets shown.
        if (homeModel != null && homeModel.getName().length() > 0) {
            ivAccountHome.setText(homeModel.getAddress());
        } else {
            llAddressHome.setVisibility(View.GONE);
        }
        if (workModel != null && workModel.getName().length() > 0) {
            ivAccountWork.setText(workModel.getAddress());
        } else {
            llAddressWork.setVisibility(View.GONE);
        }
        // The favourites header and divider are hidden only when both lookups return null; a
        // record with an empty name still counts as present here, even though its row is hidden.
        if (homeModel == null && workModel == null) {
            tvFav.setVisibility(View.GONE);
            viewFav.setVisibility(View.GONE);
        } else {
            tvFav.setVisibility(View.VISIBLE);
            viewFav.setVisibility(View.VISIBLE);
        }

        // The picture is stored as a Base64 string under "user_image"; when that is missing or
        // empty, the layout's default image stays.
        if (preferenceHelper.getStringPrefrence("user_image") != null &&
                !preferenceHelper.getStringPrefrence("user_image").equals(""))

        {
            byte[] decodedString = Base64.decode(preferenceHelper.getStringPrefrence("user_image"), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a decodable image, which leaves
            // the view with no bitmap.
            Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
            ivAccountPic.setImageBitmap(decodedByte);

        }

    }


    @Override
    public void onAttach(@NotNull Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Asks for confirmation, naming the place; on Yes it deletes the row, reloads the screen
     * through populateData and closes the dialog.
     */
    private void deleteData(SavedPlacesModel model) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure you want to delete " + model.getName() + "?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {
                    db.deletePlace(model);
                    populateData();
                    dialog.cancel();
                });
        builder.setNegativeButton("No", (dialog, id) -> {
            dialog.cancel();
        });
        AlertDialog dialog = builder.create();
        // Colours are set once the dialog is shown, because AlertDialog.getButton returns null
        // before the dialog has been created.
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.black));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.red));
        });

        dialog.show();

    }

    /**
     * On Yes it clears the login flag and the stored user, opens GuestActivity and finishes the
     * host activity so that Back cannot return to this signed-in screen.
     */
    private void logOut() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage("Are you sure?\nYou want to logout.")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> {

                    preferenceHelper.setLoginStatus(false);
                    preferenceHelper.putUser(null);
                    startActivity(new Intent(getActivity(), GuestActivity.class));
                    Objects.requireNonNull(getActivity()).finish();
                    dialog.cancel();
                });
        builder.setNegativeButton("No", (dialog, id) -> {
            dialog.cancel();
        });
        AlertDialog dialog = builder.create();
        // Same button styling as the delete dialog: black for No and red for Yes, applied once the
        // buttons exist.
        dialog.setOnShowListener(dialogInterface -> {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Objects.requireNonNull(getContext()).getResources().getColor(R.color.black));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getContext().getResources().getColor(R.color.red));
        });

        dialog.show();

    }


}
