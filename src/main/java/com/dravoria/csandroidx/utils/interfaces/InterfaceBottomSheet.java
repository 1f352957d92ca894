/*
 * Callback contract through which a bottom sheet reports user actions back to its host.
 */
package com.dravoria.csandroidx.utils.interfaces;

public interface InterfaceBottomSheet {
    void bottomSheetResendClicked();
    void bottomSheetOkClicked();
    void bottomSheetStatus();

}
