/*
 * Shows one help reason per row. Tapping a row opens HelpActivity with that reason plus the job
 * number and driver id the binder was built with, and those ids are the same for every row of one
 * binder instance.
 */
package com.dravoria.csandroidx.utils.viewbinders;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.activities.HelpActivity;
import com.dravoria.csandroidx.models.HelpEnt;

public class HelpItemBinder
        extends RecyclerViewBinder<HelpEnt> {

    /**
     * Both stay 0 when the no-argument constructor is used, and 0 is then what the tap sends.
     */
    int jobNumber;
    int driverId;

    public HelpItemBinder() {
        super(R.layout.row_item_help);
    }

    public HelpItemBinder(final int jobNumber, final int driverId) {
        super(R.layout.row_item_help);
        this.jobNumber = jobNumber;
        this.driverId = driverId;
    }

    @Override
    public RecyclerViewBinder.BaseViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    public void bindView(final HelpEnt entity, final int position, Object object, final Context context) {
        final ViewHolder holder = (ViewHolder) object;
        holder.txtReason.setText(entity.getReason());
        // The whole container is the tap target, not only the reason text.
        holder.container_help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The extras go under the keys "reason", "job_number" and "job_driver_id"; the ids
                // come from the binder's fields, not from the entity.
                Intent mIntent = new Intent(context, HelpActivity.class);
                mIntent.putExtra("reason", entity.getReason());
                mIntent.putExtra("job_number", jobNumber);
                mIntent.putExtra("job_driver_id", driverId);
                context.startActivity(mIntent);
            }
        });
    }

    static class ViewHolder extends RecyclerViewBinder.BaseViewHolder {
        TextView txtReason;
        LinearLayout container_help;


        ViewHolder(View rootView) {
            super(rootView);

            container_help = rootView.findViewById(R.id.container_help);
            txtReason = rootView.findViewById(R.id.txt_reason);
        }
    }


}
