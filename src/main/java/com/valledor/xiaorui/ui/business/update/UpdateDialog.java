/*
 * Confirm dialog built from the dialog_confirm layout with a title, an info text and two buttons.
 * Each button reports its choice to the ConfirmListener, 1 for confirm and 0 for cancel, before
 * cancelling the dialog. The title and info setters return the dialog so the calls can be chained.
 */
package com.valledor.xiaorui.ui.business.update;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valledor.xiaorui.R;

public class UpdateDialog extends Dialog {

    private TextView sureButton, cancelButton, titleView, infoView;
    ConfirmListener listener;
    /**
     * Field initializers run after the Dialog constructor, so the window already exists when the
     * constructor body sets its background.
     */
    Window window = getWindow();

    public UpdateDialog(Context context, ConfirmListener listener) {
        super(context, R.style.CustomDialog);
        this.listener = listener;
        window.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.empty_background));
        initView();

    }

    private void initView() {
        // With no parent passed, the layout root's own layout parameters are not applied.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm, null);
        sureButton = (TextView) view.findViewById(R.id.dialog_confirm_sure);
        cancelButton = (TextView) view.findViewById(R.id.dialog_confirm_cancle);
        titleView = (TextView) view.findViewById(R.id.dialog_confirm_title);
        infoView = (TextView) view.findViewById(R.id.update_info);

        // 确认和取消按钮的点击事件监听
        sureButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener runs before cancel(), while the dialog is still showing; a listener
                // must be supplied or this click fails.
                listener.onSelect(1);
                cancel();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                listener.onSelect(0);
                cancel();
            }
        });

        super.setContentView(view);

    }

    /**
     * Usable at any time after construction, because the constructor has already run initView and
     * set titleView.
     */
    public UpdateDialog setTitleText(String title) {
        titleView.setText(title);
        return this;
    }

    public UpdateDialog setInfoText(String info) {
        infoView.setText(info);
        return this;
    }


}
