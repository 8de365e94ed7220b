/*
 * Posts an empty BaseBean to the help path and returns the parsed topic list to the view. Both
 * outcomes are delivered only while the view is still attached, and the loading state is hidden
 * first.
 */
package com.valledor.xiaorui.ui.business.mine.help;

import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.valledor.xiaorui.global.AppConstants;
import com.valledor.xiaorui.model.bean.common.BaseBean;
import com.valledor.xiaorui.model.entity.main.HelpOneItem;
import com.valledor.xiaorui.model.net.DataResponse;
import com.valledor.xiaorui.model.net.PrefixedUrlRequest;
import com.valledor.xiaorui.model.net.ResultCallback;
import com.valledor.xiaorui.ui.base.ViewCallback;
import com.valledor.xiaorui.ui.base.WeakPresenter;

import java.util.List;

public class HelpPresenter extends WeakPresenter<ViewCallback<List<HelpOneItem>>> {

    private PrefixedUrlRequest helpClient = new PrefixedUrlRequest(AppConstants.HELP_URL);

    public HelpPresenter(ViewCallback<List<HelpOneItem>> view) {
        super(view);
    }

    @Override
    public void detachView() {
        // Cancels the pending requests tagged with this presenter when its screen is destroyed.
        OkGo.getInstance().cancelTag(this);
    }

    public void loadHelp() {
        // The type token makes the JSON parse into a DataResponse holding a HelpOneItem list,
        // which matches the callback's generic type.
        helpClient.postJsonWithPresenter(new BaseBean(), this, new TypeToken<DataResponse<List<HelpOneItem>>>() {
        }.getType(), new ResultCallback<List<HelpOneItem>>() {
            @Override
            public void onSuccess(List<HelpOneItem> items) {
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().onSuccess(items);
                }
            }

            @Override
            public void onError(Exception e) {
                if (isAttached()) {
                    viewRef.get().onLoadingChanged(false);
                    viewRef.get().onError(e);
                }
            }
        });
    }
}
