/*
 * Callback that delivers a chosen vehicle type with its fare, distance and duration.
 */
package com.dravoria.csandroidx.utils.interfaces;

public interface CarSelectionItemSelectListener {
    void onConfirm(int typeId, String typeName, double price, double distance, double duration);
}
