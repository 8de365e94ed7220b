/*
 * Callback interface reporting which button of an alert view was pressed.
 */
package com.valledor.xiaorui.ui.widgets.alertview;

/**
 * Gets the AlertView and the index of the pressed button (-1 for the cancel button).
 */
public interface OnItemClickListener {
    void onItemClick(Object o, int position);
}
