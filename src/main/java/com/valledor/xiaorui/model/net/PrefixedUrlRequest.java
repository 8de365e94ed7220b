package com.valledor.xiaorui.model.net;

import android.util.Log;

import com.valledor.xiaorui.utils.sp.PreferenceStore;

public class PrefixedUrlRequest extends BaseNetRequest {
    private String path;
    private Boolean usePrefix = true;

    public PrefixedUrlRequest(String url) {
        this.path = url;
    }
    public PrefixedUrlRequest(String url,Boolean hasPrefix) {
        this.path = url;
        this.usePrefix = hasPrefix;
    }

    //是否使用http前缀
    @Override
    protected String getBaseUrl() {
        String newPath;
        if(usePrefix){
             // Read on every call, so a changed data_ip_port value applies to the next request.
             // path is appended with no separator added.
             newPath = PreferenceStore.getInstance().getString("data_ip_port") + path;
        }else{
            newPath = path;
        }
        logBody(newPath);
        return newPath;
    }

    public void logBody(String body) {
        Log.i("OkGo: \tbody:" , body);
    }
}
