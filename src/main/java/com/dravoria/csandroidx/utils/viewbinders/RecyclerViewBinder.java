/*
 * Base for row binders that pair a layout resource with a view-holder type and a bind step for
 * items of type T. createView inflates the layout, builds the subclass's holder and stores it as
 * the view's tag. Each subclass's bindView casts the holder object it receives to its own
 * ViewHolder.
 */
package com.dravoria.csandroidx.utils.viewbinders;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerViewBinder<T> {
    private int LayoutResId;

    public RecyclerViewBinder(int LayoutResId) {
        this.LayoutResId = LayoutResId;
    }

    public abstract BaseViewHolder createViewHolder(View rootView);

    public abstract void bindView(T item, int position, Object holderObject, Context context);

    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public View createView(Context ctx) {
        LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent, the inflater does not apply the layout root's layout parameters.
        View rootView = layoutInflater.inflate(LayoutResId, null);
        rootView.setTag(createViewHolder(rootView));
        return rootView;
    }

}
