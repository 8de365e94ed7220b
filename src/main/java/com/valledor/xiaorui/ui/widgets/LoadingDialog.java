/*
 * Dialog that can only be made through create, which sets up a title-less transparent window, the
 * content, the message and the cancel behaviour in one step. setMessage can change the text while
 * the dialog is showing.
 */
package com.valledor.xiaorui.ui.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.TextView;

import com.valledor.xiaorui.R;

/**
 * Modal spinner with a message, shown while a request runs.
 */
public class LoadingDialog extends Dialog {

    private TextView messageView;

    private LoadingDialog(Context context) {
        super(context);
    }

    public static LoadingDialog create(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        LoadingDialog dialog = new LoadingDialog(context);
        // Must come before setContentView, because Android rejects window features requested after
        // content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_loading);
        dialog.messageView = (TextView) dialog.findViewById(R.id.loading_message);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        // Touching outside never dismisses it. Only back can cancel it, and only when cancelable
        // is true; a cancel then calls cancelListener.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }
}
