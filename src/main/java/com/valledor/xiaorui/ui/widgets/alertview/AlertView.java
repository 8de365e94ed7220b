/*
 * Builds a dialog from a layout, adds one button per label and reports which button was pressed.
 * The constructor does all the building, show displays the dialog, and each button calls the
 * listener and then dismisses.
 */
package com.valledor.xiaorui.ui.widgets.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valledor.xiaorui.R;

/**
 * Dialog with a title, a message and a row of buttons. Buttons are the destructive ones then the
 * others, numbered from 0 in that order; the cancel button reports -1. Any press closes it.
 */
public class AlertView {

    public enum Style {
        Alert
    }

    /**
     * The platform dialog this class wraps; AlertView itself is not a view.
     */
    private final Dialog dialog;
    private final OnItemClickListener onItemClickListener;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = LayoutInflater.from(context).inflate(R.layout.view_alert, null);
        TextView titleView = (TextView) view.findViewById(R.id.alert_title);
        TextView messageView = (TextView) view.findViewById(R.id.alert_message);
        titleView.setText(title);
        messageView.setText(msg);

        LinearLayout buttons = (LinearLayout) view.findViewById(R.id.alert_buttons);
        // Example: destructive {A} and others {B, C} with cancel D give positions 0, 1, 2 and -1,
        // in that order on screen.
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) addButton(context, buttons, text, position++);
        }
        if (others != null) {
            for (String text : others) addButton(context, buttons, text, position++);
        }
        // Added last, so cancel always ends the row.
        if (cancel != null) addButton(context, buttons, cancel, -1);
        dialog.setContentView(view);
    }

    private void addButton(Context context, LinearLayout buttons, String text, final int position) {
        TextView button = (TextView) LayoutInflater.from(context).inflate(R.layout.view_alert_button, buttons, false);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it sees the dialog still showing; with a
                // null listener the press only closes the dialog.
                if (onItemClickListener != null) onItemClickListener.onItemClick(AlertView.this, position);
                dismiss();
            }
        });
        buttons.addView(button);
    }

    public AlertView setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        // Outside touches follow the same flag, so a non-cancelable alert can be closed only by
        // one of its buttons.
        dialog.setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public AlertView setOnDismissListener(final OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // Passes this AlertView to the listener, which runs after every dismissal,
                // including those caused by button presses.
                onDismissListener.onDismiss(AlertView.this);
            }
        });
        return this;
    }

    public void show() {
        // The width is set after show, on the window of the showing dialog; the height follows the
        // content.
        dialog.show();
        // 80% of the screen width.
        dialog.getWindow().setLayout((int) (dialog.getContext().getResources().getDisplayMetrics().widthPixels * 0.8f),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
