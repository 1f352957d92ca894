/*
 * Callback for list rows that separates a plain selection from an open request, each with the
 * row's position.
 */
package com.dravoria.csandroidx.utils.interfaces;

public interface RecyclerItemClickedListener {
    void onItemSelect(Object item, int position);
    void onSelectItemOpen(Object item, int position);
}
