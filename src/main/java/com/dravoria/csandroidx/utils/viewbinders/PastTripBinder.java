/*
 * Binds a past-journey row from a ContentJobHistory: the time, pickup and dropoff text, a fare or
 * a cancelled label, and a static map image centred on the pickup coordinates. The constructor
 * sets up the shared ImageLoader and a preference helper once. bindView reads the map API key from
 * that helper each time it builds the image URL, and the ImageLoader fetches the image into the
 * row. Tapping anywhere on the row sends the entity and position to the listener's
 * onSelectItemOpen.
 */
package com.dravoria.csandroidx.utils.viewbinders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.ContentJobHistory;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.Utilities;
import com.dravoria.csandroidx.utils.interfaces.RecyclerItemClickedListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class PastTripBinder
        extends RecyclerViewBinder<ContentJobHistory> {

    Context context;
    BasePreferenceHelper preferenceHelper;
    /**
     * May be null; row taps are then ignored.
     */
    private RecyclerItemClickedListener listener;

    private ImageLoader imageLoader;

    public PastTripBinder(RecyclerItemClickedListener listener, Context context) {
        super(R.layout.item_trip_past);
        this.listener = listener;
        this.context = context;

        imageLoader = ImageLoader.getInstance();
        if (!imageLoader.isInited()) {
            Utilities.initImageLoader(context, imageLoader);
        }
        // Built once here and reused by every bind to read the map key.
        this.preferenceHelper = new BasePreferenceHelper(context);

    }

    @Override
    public RecyclerViewBinder.BaseViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    public void bindView(final ContentJobHistory entity, final int position, Object object, final Context context) {
        final ViewHolder holder = (ViewHolder) object;
        holder.tvTripTime.setText(entity.getJourneyDateTime());
        holder.tvTripStart.setText(entity.getPickup());
        holder.tvTripEnd.setText(entity.getDropoff());
        // The status is compared ignoring case, so "CANCELED" or "canceled" also shows
        // "Cancelled". Any other status shows the fare after a pound sign with two decimals, so
        // 7.5 becomes £7.50; String.format uses the device's default locale for the decimal
        // separator.
        if (entity.getStatus().equalsIgnoreCase("Canceled"))
            holder.tvTripPrice.setText("Cancelled");
        else
            holder.tvTripPrice.setText("\u00a3" + String.format("%.2f", entity.getFare()));


        // Joining with "" turns each coordinate into text; for example 51.5 and -0.12 give
        // center=51.5,-0.12 and the same value for the first marker.
        String lat = "" + entity.getPickUpLatitude(), lng = "" + entity.getPickUpLongitude();

        // Static map preview centred on the pickup point
        String mURL = "https://maps.googleapis.com/maps/api/staticmap?" +
                "center=" + lat.concat(",").concat(lng) +
                "&" + "zoom=" + "18" +
                "&" + "size=" + "600x200" +
                "&" + "markers=" + "color:blue%7Clabel:S%7C" + lat.concat(",").concat(lng) +
                "&markers=" + "size:mid%7Ccolor:0xFFFF00%7Clabel:C%7CTok," +
                "AK%22&style=feature:road.highway%7Celement:geometry%7Cvisibility:simplified" +
                "%7Ccolor:0xc280e9&style=feature:transit.line%7Cvisibility:simplified%7Ccolor:0xbababa&styl" +
                "e=feature:road.highway%7Celement:labels.text.stroke%7Cvisibility:on%7Ccolor:0xb06eba&style=feat" +
                "ure:road.highway%7Celement:labels.text.fill%7Cvisibility:on%7Ccolor:0xffffff&" +
                "key=" + preferenceHelper.getStringPrefrence("KEY_PLACES_API");

        // The image loads asynchronously into the row's map view, using the full URL built above.
        imageLoader.displayImage(mURL, holder.map);

        // itemView is the inflated root, so the whole card responds to taps.
        holder.itemView.setOnClickListener(v1 -> {
            if (listener != null)
                listener.onSelectItemOpen(entity, position);
        });
    }

    static class ViewHolder extends RecyclerViewBinder.BaseViewHolder {
        TextView tvTripTime, tvTripPrice, ivTripLocation, tvTripStart, tvTripEnd;
        CardView cvPropertyView;
        ImageView map;

        ViewHolder(View rootView) {
            super(rootView);

            this.cvPropertyView = rootView.findViewById(R.id.cvPropertyView);

            this.tvTripEnd = rootView.findViewById(R.id.tvTripEnd);
            this.tvTripStart = rootView.findViewById(R.id.tvTripStart);

            this.ivTripLocation = rootView.findViewById(R.id.ivTripLocation);
            this.tvTripPrice = rootView.findViewById(R.id.tvTripPrice);
            this.tvTripTime = rootView.findViewById(R.id.tvTripTime);

            map = rootView.findViewById(R.id.map);
        }
    }


}
