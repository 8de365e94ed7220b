/*
 * Stores the application object in a static field during onCreate, so code without a Context, such
 * as AppConstants, can reach resources.
 */
package com.valledor.xiaorui.global;

import android.app.Application;

/**
 * The application; instance is the one application object the rest of the app reads.
 */
public class XiaoRuiApp extends Application {

    public static XiaoRuiApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
