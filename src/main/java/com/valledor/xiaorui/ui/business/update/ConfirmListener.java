/*
 * Callback through which UpdateDialog reports its button: 0 for cancel, 1 for confirm.
 */
package com.valledor.xiaorui.ui.business.update;

public interface ConfirmListener {
    void onSelect(int which);
}
