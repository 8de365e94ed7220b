// Stand-in for Baidu TTS's SpeechSynthesizer: no audio or cloud; it keeps its settings and what it was told to say, for a test or the start to read.
package com.baidu.tts.client;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {

    public static final String PARAM_SPEAKER = "spk";

    private static SpeechSynthesizer instance;

    private final Map<String, String> params = new HashMap<>();
    private final List<String> spokenTexts = new ArrayList<>();
    private String speaking;
    private TtsMode mode;
    private Context context;
    private String appId;
    private String apiKey;
    private String secretKey;

    public static synchronized SpeechSynthesizer getInstance() {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setApiKey(String apiKey, String secretKey) {
        this.apiKey = apiKey;
        this.secretKey = secretKey;
    }

    /** Accepts any keys (no cloud to ask); 0 for success. */
    public int auth(TtsMode mode) {
        return 0;
    }

    public int initTts(TtsMode mode) {
        this.mode = mode;
        return 0;
    }

    public int setParam(String key, String value) {
        params.put(key, value);
        return 0;
    }

    /** Says the text (records it); -1 when initTts has not run since the last release. */
    public int speak(String text) {
        if (mode == null) {
            return -1;
        }
        speaking = text;
        spokenTexts.add(text);
        return 0;
    }

    public int stop() {
        speaking = null;
        return 0;
    }

    public void release() {
        speaking = null;
        mode = null;
    }

    /** Every text it was told to say, oldest first. */
    public List<String> getSpokenTexts() {
        return spokenTexts;
    }

    /** The text being said now: set by speak, cleared by stop and release. */
    public String getSpeaking() {
        return speaking;
    }

    public String getParam(String key) {
        return params.get(key);
    }
}
