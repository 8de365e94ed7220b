// Stand-in for Baidu speech's "asr" EventManager: no microphone or cloud; it hears the text given to speak(text) and answers asr.start/stop/cancel with the recognizer's events on the main thread.
package com.baidu.speech;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class EventManager {

    /** What the microphone hears until the session that heard it ends. */
    private static String heard;
    /** The recognizer whose session is between asr.start and asr.stop/asr.cancel. */
    private static EventManager listening;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new ArrayList<>();
    private boolean volumeFeedback;
    /** From asr.start until its asr.exit is delivered. */
    private boolean active;

    EventManager(Context context) {
        this.context = context;
    }

    /**
     * Text said into the microphone: the open session hears it now, otherwise the next one does.
     */
    public static void speak(String text) {
        heard = text;
        if (listening != null) {
            listening.hear();
        }
    }

    public void registerListener(EventListener listener) {
        listeners.add(listener);
    }

    public void unregisterListener(EventListener listener) {
        listeners.remove(listener);
    }

    public void send(String name, String params, byte[] data, int offset, int length) {
        if ("asr.start".equals(name)) {
            active = true;
            if (context.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO)
                    != PackageManager.PERMISSION_GRANTED) {
                post("asr.finish", finish(9001, "no record permission"));
                post("asr.exit", "{}");
                return;
            }
            try {
                volumeFeedback = new JSONObject(params).optBoolean("accept-audio-volume");
            } catch (JSONException e) {
                volumeFeedback = false;
            }
            listening = this;
            post("asr.ready", "{}");
            hear();
        } else if ("asr.stop".equals(name) && listening == this) {
            listening = null;
            if (heard != null && heard.length() > 0) {
                post("asr.partial", result(heard, "final_result"));
            }
            heard = null;
            post("asr.end", "{}");
            post("asr.finish", finish(0, "success"));
            post("asr.exit", "{}");
        } else if ("asr.cancel".equals(name) && active) {
            // Events not delivered yet are dropped; the session only exits.
            handler.removeCallbacksAndMessages(null);
            if (listening == this) {
                listening = null;
                heard = null;
            }
            post("asr.exit", "{}");
        }
    }

    private void hear() {
        if (heard == null || heard.length() == 0) {
            return;
        }
        if (volumeFeedback) {
            // The volume is fixed at 50, where the Baidu SDK reports the microphone's measured
            // level.
            post("asr.volume", "{\"volume-percent\":50,\"volume\":50}");
        }
        // The whole text arrives in one partial result, while the Baidu SDK sends partial results
        // as the speech goes on.
        post("asr.partial", result(heard, "partial_result"));
    }

    private void post(final String name, final String params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("asr.exit".equals(name)) {
                    active = false;
                }
                for (EventListener listener : new ArrayList<>(listeners)) {
                    listener.onEvent(name, params, null, 0, 0);
                }
            }
        });
    }

    private static String result(String text, String type) {
        try {
            return new JSONObject()
                    .put("results_recognition", new JSONArray().put(text))
                    .put("result_type", type)
                    .put("best_result", text)
                    .put("error", 0)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String finish(int error, String desc) {
        try {
            return new JSONObject().put("error", error).put("desc", desc).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
