/*
 * Shows a given content view in a full-width PopupWindow placed directly above an anchor view.
 * Each showAt builds a fresh PopupWindow through createPopup, with outside touches and focus off;
 * show does so only when no window is currently showing, and dismiss and isShowing tolerate a
 * popup that was never created.
 */
package com.valledor.xiaorui.ui.helpers;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.valledor.xiaorui.R;

/**
 * popupWindow弹出框
 */
public class BottomPopup {

    private PopupWindow popupWindow;
    private View contentView;

    public BottomPopup(View contentView) {
        this.contentView = contentView;
    }

    /**
     * 隐藏窗口
     */
    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    /**
     * 显示窗口
     */
    public void show(View anchor) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            showAt(anchor, 0, 0);
        }
    }

    /**
     * 显示窗口（偏移量）
     */
    public void showAt(View anchor, int x, int y) {
        createPopup(0);

        popupWindow.setAnimationStyle(R.style.AnimationUpPopup);
        contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int contentHeight = contentView.getMeasuredHeight();

        int[] position = new int[2];
        anchor.getLocationInWindow(position);
        // The window's top is the anchor's top minus the content height, so the popup ends at the
        // anchor's top edge; an anchor at y 800 with content height 200 and zero offsets places it
        // at y 600.
        popupWindow.showAtLocation(anchor, Gravity.TOP, position[0] + x, position[1] - contentHeight + y);
    }

    /**
     * 是否响应触摸
     */
    public void setTouchable(boolean touchable) {
        // Needs an existing popup, and the constructor creates none, so call createPopup or showAt
        // first.
        if (touchable) {
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
        } else {
            popupWindow.setOutsideTouchable(false);
            popupWindow.setFocusable(false);
        }
    }

    /**
     * 是否正在显示
     */
    public Boolean isShowing() {
        return popupWindow != null ? popupWindow.isShowing() : false;
    }

    /**
     * 创建PopupWindow
     */
    public void createPopup(int widthType) {
        if (widthType == 0)
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        else if (widthType == 1)
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(false);
    }
}
