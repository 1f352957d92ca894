/*
 * Binds an upcoming-journey row from a ContentUpcoming. The pickup, dropoff, journey time and car
 * type go into text views, and the car name view is made visible on every bind. Only the cancel
 * button, not the whole row, passes the entity and position to the listener's onSelectItemOpen.
 * The button does nothing when no listener was given.
 */
package com.dravoria.csandroidx.utils.viewbinders;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.ContentUpcoming;
import com.dravoria.csandroidx.utils.interfaces.RecyclerItemClickedListener;

public class UpcomingTripBinder
        extends RecyclerViewBinder<ContentUpcoming> {

    private RecyclerItemClickedListener listener;

    public UpcomingTripBinder(RecyclerItemClickedListener listener) {
        super(R.layout.item_trip_upcoming);
        this.listener = listener;

    }

    @Override
    public RecyclerViewBinder.BaseViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    public void bindView(final ContentUpcoming entity, final int position, Object object, final Context context) {
        final ViewHolder holder = (ViewHolder) object;
        // Joining with "" turns each value into text, so a null getter result shows as the word
        // "null" instead of throwing.
        holder.tvTripStart.setText("" + entity.getPickup());
        holder.tvTripEnd.setText("" + entity.getDropoff());
        holder.tvTripTime.setText("" + entity.getJourneyDateTime());

        holder.tvCarName.setVisibility(View.VISIBLE);
        holder.tvCarName.setText("" + entity.getCarType());

        // The anonymous listener captures this bind's entity and position, so a reused view gets a
        // new listener that points at its current item.
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onSelectItemOpen(entity, position);
            }
        });

    }

    static class ViewHolder extends RecyclerViewBinder.BaseViewHolder {
        TextView tvTripTime, tvTripPrice, ivTripLocation, tvTripStart, tvTripEnd, tvCarName;
        CardView cvPropertyView;
        RatingBar crbAverage;
        Button etEmail;
        Button btnCancel;

        /**
         * The lookups run once per holder through _bindView, so binding only sets text and
         * listeners.
         */
        ViewHolder(View rootView) {
            super(rootView);
            _bindView(rootView);
        }

        private void _bindView(View rootView) {
            this.tvTripTime = rootView.findViewById(R.id.tvTripTime);
            this.tvTripPrice = rootView.findViewById(R.id.tvTripPrice);
            this.ivTripLocation = rootView.findViewById(R.id.ivTripLocation);
            this.crbAverage = rootView.findViewById(R.id.crbAverage);
            this.etEmail = rootView.findViewById(R.id.etEmail);
            this.cvPropertyView = rootView.findViewById(R.id.cvPropertyView);
            this.tvTripStart = rootView.findViewById(R.id.tvTripStart);
            this.tvTripEnd = rootView.findViewById(R.id.tvTripEnd);
            this.btnCancel = rootView.findViewById(R.id.btnCancel);
            this.tvCarName = rootView.findViewById(R.id.tvCarName);
        }
    }


}
