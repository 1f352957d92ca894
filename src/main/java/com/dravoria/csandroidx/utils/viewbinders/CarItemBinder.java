/*
 * Fills one vehicle-choice row from a VehicleItemEnt. The car image switches between the active
 * and the inactive picture according to the selected flag. The price line shows an approximate
 * cost in pounds, or is hidden when isDestinationLater was set at construction. The constructor
 * prepares the shared ImageLoader first, so bindView can load images straight away. Tapping the
 * car image reports to the listener, and which callback runs depends on whether the row is already
 * selected.
 */
package com.dravoria.csandroidx.utils.viewbinders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dravoria.csandroidx.R;
import com.dravoria.csandroidx.models.VehicleItemEnt;
import com.dravoria.csandroidx.utils.BasePreferenceHelper;
import com.dravoria.csandroidx.utils.Utilities;
import com.dravoria.csandroidx.utils.interfaces.RecyclerItemClickedListener;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CarItemBinder
        extends RecyclerViewBinder<VehicleItemEnt> {

    /**
     * May be null; taps on the car image then do nothing.
     */
    private final RecyclerItemClickedListener listener;
    public BasePreferenceHelper preferenceHelper;
    private Context ctx;
    private ImageLoader imageLoader;
    /**
     * Fixed for the binder's life, so when it is true every row it binds hides its price.
     */
    private boolean isDestinationLater;

    public CarItemBinder(RecyclerItemClickedListener listener, Context ctx, boolean isDestinationLater) {
        super(R.layout.row_item_car);
        this.listener = listener;
        this.ctx = ctx;
        this.isDestinationLater = isDestinationLater;
        imageLoader = ImageLoader.getInstance();
        // ImageLoader is a process-wide singleton, so setup runs only when no earlier code has
        // initialised it.
        if (!imageLoader.isInited()) {
            Utilities.initImageLoader(ctx, imageLoader);
        }
    }

    @Override
    public RecyclerViewBinder.BaseViewHolder createViewHolder(View rootView) {
        return new ViewHolder(rootView);
    }

    @Override
    public void bindView(final VehicleItemEnt entity, final int position, Object object, final Context context) {

        // A new helper is built from the constructor's Context on every bind, not from the context
        // passed in.
        preferenceHelper = new BasePreferenceHelper(ctx);
        final ViewHolder holder = (ViewHolder) object;

        // The one flag drives both the tick overlay and the image URL, so the two always agree for
        // a row.
        if (entity.isSelected()) {
            holder.ivSelectCar1.setVisibility(View.VISIBLE);
            imageLoader.displayImage(entity.getActiveImage3(), holder.ivCar1);
        } else {
            holder.ivSelectCar1.setVisibility(View.GONE);
            imageLoader.displayImage(entity.getInactiveImage3(), holder.ivCar1);
        }

        // The lambda captures this bind's entity and position: a selected row calls
        // onSelectItemOpen, and an unselected one calls onItemSelect.
        holder.ivCar1.setOnClickListener(v -> {
            if (listener != null) {
                if (entity.isSelected())
                    listener.onSelectItemOpen(entity, position);
                else
                    listener.onItemSelect(entity, position);
            }
        });
        holder.tvCar.setText(entity.getName());

        if (!isDestinationLater) {
            holder.tvPrice.setText("Approx " + "\u00a3" + entity.getCost());
        } else {
            holder.tvPrice.setVisibility(View.GONE);
        }


    }

    /**
     * Looks up the row's views once, so each bind only sets content.
     */
    static class ViewHolder extends RecyclerViewBinder.BaseViewHolder {
        TextView tvCar, tvPrice;
        ImageView ivSelectCar1, ivCar1;


        ViewHolder(View rootView) {
            super(rootView);
            tvCar = rootView.findViewById(R.id.tv_car);
            tvPrice = rootView.findViewById(R.id.tv_price);
            ivCar1 = rootView.findViewById(R.id.iv_car1);
            ivSelectCar1 = rootView.findViewById(R.id.iv_select_car1);
        }
    }
}
