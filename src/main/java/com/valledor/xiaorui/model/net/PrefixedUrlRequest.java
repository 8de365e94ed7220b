/*
 * Supplies BaseNetRequest's URL from a fixed path. By default the path is prefixed with the
 * address stored under data_ip_port in PreferenceStore, and the final URL is logged each time it
 * is built.
 */
package com.valledor.xiaorui.model.net;

import android.util.Log;

import com.valledor.xiaorui.utils.sp.PreferenceStore;

public class PrefixedUrlRequest extends BaseNetRequest {
    private String path;
    private Boolean usePrefix = true;

    public PrefixedUrlRequest(String url) {
        this.path = url;
    }
    public PrefixedUrlRequest(String url,Boolean usePrefix) {
        this.path = url;
        this.usePrefix = usePrefix;
    }

    //是否使用http前缀
    @Override
    protected String getBaseUrl() {
        String newPath;
        if(usePrefix){
             // The prefix is read on every call, so a changed stored address takes effect on the
             // next request.
             newPath = PreferenceStore.getInstance().getString("data_ip_port") + path;
        }else{
            newPath = path;
        }
        logUrl(newPath);
        return newPath;
    }

    public void logUrl(String url) {
        Log.i("OkGo: \tbody:" , url);
    }
}
