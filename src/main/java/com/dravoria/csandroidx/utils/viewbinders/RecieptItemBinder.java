/*
 * Shows one label-and-value pair per receipt row by copying the entity's label and value into two
 * text views. It sets no click handler, so its rows are display only.
 */
package com.dravoria.csandroidx.utils.viewbinders;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.RecieptEnt;

public class RecieptItemBinder
        extends RecyclerViewBinder<RecieptEnt> {

    /**
     * Both default to 0 when the no-argument constructor is used.
     */
    int jobNumber;
    int driverId;

    public RecieptItemBinder() {
        super(R.layout.row_item_reciept);
    }

    public RecieptItemBinder(final int jobNumber, final int driverId) {
        super(R.layout.row_item_reciept);
        this.jobNumber = jobNumber;
        this.driverId = driverId;
    }

    @Override
    public RecyclerViewBinder.BaseViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    public void bindView(final RecieptEnt entity, final int position, Object object, final Context context) {
        // The cast assumes the holder came from this binder's createViewHolder; a holder made by
        // another binder would throw ClassCastException.
        final ViewHolder holder = (ViewHolder) object;
            holder.labelTextView.setText(entity.getLabel());
            holder.valueTextView.setText(entity.getValue());
    }

    /**
     * The views are found by the ids txt_value and txt_label inside row_item_reciept.
     */
    static class ViewHolder extends RecyclerViewBinder.BaseViewHolder {
        TextView valueTextView,labelTextView;


        ViewHolder(View rootView) {
            super(rootView);

            valueTextView = rootView.findViewById(R.id.txt_value);
            labelTextView = rootView.findViewById(R.id.txt_label);

        }
    }


}
