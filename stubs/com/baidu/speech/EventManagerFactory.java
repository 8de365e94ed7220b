// Stand-in for Baidu speech's EventManagerFactory: makes the recognizer.
package com.baidu.speech;

import android.content.Context;

public class EventManagerFactory {

    public static EventManager create(Context context, String name) {
        // The name is ignored and a recognizer is always made, where the Baidu SDK chooses the
        // manager by name, such as wp for wake-up.
        return new EventManager(context);
    }
}
