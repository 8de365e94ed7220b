/*
 * Holds a single Activity in a static field that each call to setActivity overwrites.
 */
package com.valledor.xiaorui.ui.business.new_main.activity_holder;

import android.app.Activity;

public class ActivityHolder {
    private static Activity activity;

    public static void setActivity (Activity activity_){
        activity = activity_;
    }
}
