/*
 * Callback interface for the moment an alert view has been dismissed.
 */
package com.valledor.xiaorui.ui.widgets.alertview;

/**
 * Gets the AlertView once it is gone, however it was closed.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
