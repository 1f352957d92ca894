/*
 * Backs a ListView of saved payment methods for the user to pick from or delete. Each row shows a
 * masked number and a type icon, and it is ticked when its id matches the stored "card_id"
 * preference. Tapping the title or icon selects the method. Selecting writes its id, type and last
 * digits to preferences and moves the tick from previousView to that row. The remove button opens
 * a confirmation dialog and then sends a delete request through a ServiceHelper. That helper's
 * listener removes the card held in `removing` on success and refreshes the list. When the
 * selected card is deleted or found expired, selection falls back to the first list item.
 */
package com.dravoria.csandroidx.utils.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.CardListResponse;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.ServiceHelper;
import com.dravoria.csandroidx.utils.interfaces.WebServiceResponseListener;
import com.dravoria.csandroidx.utils.retrofit.WebService;
import com.dravoria.csandroidx.utils.retrofit.WebServiceFactory;

import java.util.ArrayList;
import java.util.Calendar;

public class CardsListAdapter extends BaseAdapter {

    private LayoutInflater inflater;    //It is responsible to inflate your custom XML view for each row
    private ArrayList<CardListResponse> arrayList;  //Stores collection of data
    /**
     * Holds the tick image of the row drawn or chosen as selected, so the next selection can blank
     * it. getView reassigns it whenever the selected row is drawn.
     */
    private ImageView previousView;
    private Context c;
    /**
     * The card whose delete request was last sent; the success callback removes exactly this
     * object from the list.
     */
    private CardListResponse removing;
    public WebService webService;
    public ServiceHelper serviceHelper;
    public BasePreferenceHelper preferenceHelper;

    public CardsListAdapter(Context c, Activity activity, ArrayList<CardListResponse> cardList) {
        arrayList = cardList;
        inflater = LayoutInflater.from(c);
        preferenceHelper = new BasePreferenceHelper(c);
        if (webService == null)
            webService = WebServiceFactory.getWebServiceInstanceWithCustomInterceptor(c, "https://payments.example/api/");
        if (serviceHelper == null) {
            // Both callbacks ignore the tag and payload. A success always removes `removing`, and
            // a failure only redraws the list, so the card stays visible.
            WebServiceResponseListener r = new WebServiceResponseListener() {
                @Override
                public void ResponseFailure(Object response, String tag) {
                    notifyDataSetChanged();
                }

                @Override
                public void ResponseSuccess(Object response, String tag) {
                    arrayList.remove(removing);
                    notifyDataSetChanged();
                }
            };
            serviceHelper = new ServiceHelper<>(activity, r);
        }
        this.c = c;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is its position, so ids shift after a removal.
        return i;
    }

    /**
     * A fresh row is inflated on every call and the recycled view is not reused. Every listener
     * set below is therefore bound to views belonging to this row alone.
     */
    @SuppressLint({"ViewHolder", "InflateParams"})
    @Override
    public View getView(int i, View view, ViewGroup parent) {

        //Metion the layout which you have created for custom ListView
        view = inflater.inflate(R.layout.item_cards_list, null);

        //Look up the row's views
        TextView tvTitle = view.findViewById(R.id.tvTitle);
        ImageView imgTick = view.findViewById(R.id.imgTick);
        ImageView ivCard = view.findViewById(R.id.ivCard);
        ImageView ivRemove = view.findViewById(R.id.btnRemove);
        tvTitle.setText("**** " + arrayList.get(i).getCardLast4Digits());

        // The preference is read on each call, so a change made by setCashPayment or
        // setPaymentMethod shows on the next redraw.
        int selectedCardId = preferenceHelper.getIntegerPrefrence("card_id");
        // Only Visa, MasterCard and American Express rows are checked for expiry. "Personal" rows
        // hide the remove button, and both "Personal" and unknown types show the stored text
        // unmasked as the title.
        switch (arrayList.get(i).getCardType()) {
            case "Visa":
                // If this card is expired and selected, checkExpired calls setCashPayment, which
                // calls notifyDataSetChanged and causes another redraw.
                checkExpired(i, view);
                ivCard.setBackgroundResource(R.drawable.ic_visa);
                if (arrayList.get(i).getId() == selectedCardId) {
                    imgTick.setBackgroundResource(R.drawable.ic_tick_circle);
                    previousView = imgTick;
                }
                break;
            case "MasterCard":
                checkExpired(i, view);
                ivCard.setBackgroundResource(R.drawable.ic_mastercard);
                if (arrayList.get(i).getId() == selectedCardId) {
                    imgTick.setBackgroundResource(R.drawable.ic_tick_circle);
                    previousView = imgTick;
                }
                break;
            case "American Express":
                checkExpired(i, view);
                ivCard.setBackgroundResource(R.drawable.ic_amex);
                if (arrayList.get(i).getId() == selectedCardId) {
                    imgTick.setBackgroundResource(R.drawable.ic_tick_circle);
                    previousView = imgTick;
                }
                break;
            case "Personal":
                ivCard.setBackgroundResource(R.drawable.ic_cash);
                view.findViewById(R.id.btnRemove).setVisibility(View.GONE);
                if (arrayList.get(i).getId() == selectedCardId) {
                    imgTick.setBackgroundResource(R.drawable.ic_tick_circle);
                    previousView = imgTick;
                }
                tvTitle.setText(arrayList.get(i).getCardLast4Digits());
                break;
            default:
                ivCard.setBackgroundResource(R.drawable.ic_other_payments);
                if (arrayList.get(i).getId() == selectedCardId) {
                    imgTick.setBackgroundResource(R.drawable.ic_tick_circle);
                    previousView = imgTick;
                }
                tvTitle.setText(arrayList.get(i).getCardLast4Digits());
                break;
        }

        // These handlers capture the position and this row's tick image, so selecting updates this
        // row directly without waiting for a redraw.
        tvTitle.setOnClickListener(v -> setPaymentMethod(i, imgTick));
        ivCard.setOnClickListener(v -> setPaymentMethod(i, imgTick));
        // The remove handler captures the card object itself, which is later matched by identity
        // in the success callback.
        ivRemove.setOnClickListener(v -> confirmDelete(arrayList.get(i)));
        return view;
    }

    private void confirmDelete(CardListResponse card) {
        AlertDialog.Builder builder = new AlertDialog.Builder(c);
        builder.setMessage("Are you sure you want to delete " + card.getCardType() +
                " **** " + card.getCardLast4Digits() + " ?")
                .setCancelable(false)
                .setPositiveButton("Yes", (dialog, id) -> deleteCard(card));
        builder.setNegativeButton("No", (dialog, id) -> dialog.cancel());
        final AlertDialog alert = builder.create();
        alert.setOnShowListener(arg0 -> {
            alert.getButton(DialogInterface.BUTTON_NEGATIVE)
                    .setTextColor(c.getResources().getColor(R.color.black));
            alert.getButton(DialogInterface.BUTTON_POSITIVE)
                    .setTextColor(c.getResources().getColor(R.color.red));
        });
        alert.show();
    }

    /**
     * Deleting the selected card first moves the selection to item 0, before the request is sent.
     * The request's callback runs asynchronously, so `removing` is already set to this card by the
     * time the callback reads it.
     */
    private void deleteCard(CardListResponse card) {
        if (card.getId() == preferenceHelper.getIntegerPrefrence("card_id")) setCashPayment();
        serviceHelper.enqueueCall(webService.RemoveCard(card.getId(), preferenceHelper.getUser().getContent().get(1).getUser().getTelephoneNo()), "REMOVE_CARDS", true);
        removing = card;

    }

    /**
     * Marks the card expired once its expiry month has fully passed. In month 3 of the current
     * year, a card with month 2 is expired and one with month 3 is not. Any earlier year is
     * expired whatever the month. A year or month that is not numeric throws
     * NumberFormatException.
     */
    private void checkExpired(int i, View v) {
        int year = Integer.parseInt(arrayList.get(i).getExpiryYear());
        int month = Integer.parseInt(arrayList.get(i).getExpiryMonth());

        if (year < Calendar.getInstance().get(Calendar.YEAR)) {
            v.findViewById(R.id.tvExpired).setVisibility(View.VISIBLE);
            arrayList.get(i).setExpired(true);
            // An expired card that is also the stored selection cannot stay selected, so selection
            // falls back to item 0.
            if (arrayList.get(i).getId() == preferenceHelper.getIntegerPrefrence("card_id")) setCashPayment();
        } else if (year == Calendar.getInstance().get(Calendar.YEAR)) {
            // Calendar.MONTH is zero-based, the card's expiry month is not
            if (month < Calendar.getInstance().get(Calendar.MONTH) + 1) {
                // Same handling as the past-year case above: the label is shown, the item is
                // flagged, and a selected card is moved off.
                v.findViewById(R.id.tvExpired).setVisibility(View.VISIBLE);
                arrayList.get(i).setExpired(true);
                if (arrayList.get(i).getId() == preferenceHelper.getIntegerPrefrence("card_id")) setCashPayment();
            }
        }
    }

    /**
     * Takes item 0 as the fallback method, so the list must not be empty here. The redraw then
     * moves the tick to that row.
     */
    private void setCashPayment() {
        preferenceHelper.setIntegerPrefrence("card_id", arrayList.get(0).getId());
        preferenceHelper.setStringPrefrence("card_type", arrayList.get(0).getCardType());
        preferenceHelper.setStringPrefrence("card_number", arrayList.get(0).getCardLast4Digits());
        notifyDataSetChanged();
    }

    /**
     * An expired card is never stored as the selection. It gets the expired icon and a warning
     * instead, and preferences and previousView stay unchanged.
     */
    private void setPaymentMethod(int i, ImageView v) {
        if (arrayList.get(i).isExpired()) {
            v.setBackgroundResource(R.drawable.ic_expired);
            Snackbar.make(v, "You are selecting an expired card, please add a new valid card", Snackbar.LENGTH_LONG)
                    .setTextColor(Color.WHITE)
                    .setBackgroundTint(Color.parseColor("#ff0000"))
                    .show();
        } else {
            // The tick is cleared on the old row before the new one is set, so only one row shows
            // it.
            if (previousView != null)
                previousView.setBackgroundResource(R.drawable.ic_select_tick_blank);
            preferenceHelper.setIntegerPrefrence("card_id", arrayList.get(i).getId());
            preferenceHelper.setStringPrefrence("card_type", arrayList.get(i).getCardType());
            preferenceHelper.setStringPrefrence("card_number", arrayList.get(i).getCardLast4Digits());
            v.setBackgroundResource(R.drawable.ic_tick_circle);
            previousView = v;
        }
    }
}
