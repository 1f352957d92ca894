/*
 * A generic RecyclerView adapter that hands view creation and binding to a RecyclerViewBinder. It
 * keeps the caller's list by reference and reads item count and items straight from it. Every row
 * uses one view type built by the same binder.
 */
package com.dravoria.csandroidx.utils.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.dravoria.csandroidx.utils.viewbinders.RecyclerViewBinder;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerViewBinder.BaseViewHolder> {
    private List<T> collections;
    private RecyclerViewBinder<T> viewBinder;
    private Context mContext;

    public RecyclerViewAdapter(List<T> collections, RecyclerViewBinder<T> viewBinder, Context context) {
        this.collections = collections;
        this.viewBinder = viewBinder;
        mContext = context;
    }

    @NotNull
    @Override public RecyclerViewBinder.BaseViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder wraps a view built by the same binder call.
        return viewBinder.createViewHolder(viewBinder.createView(mContext));
    }

    @Override public void onBindViewHolder(@NotNull RecyclerViewBinder.BaseViewHolder holder, int position) {
        T item = collections.get(position);
        viewBinder.bindView(item, position, holder, mContext);
    }

    @Override public int getItemCount() { return collections.size(); }

    /**
     * Returns the backing list itself. Changes made through it appear only after the adapter is
     * notified.
     */
    public List<T> getList() {
        return collections;
    }

    public void add(T item) {
        // Appends to the shared list and then refreshes every row, not just the new one.
        collections.add(item);
        notifyDataSetChanged();
    }

}
