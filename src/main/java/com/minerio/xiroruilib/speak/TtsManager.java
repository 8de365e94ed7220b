/*
 * Holds one Baidu SpeechSynthesizer set up for online mode and gates speech behind an enabled
 * flag. init must run first, because every other method calls the synthesizer.
 */
package com.minerio.xiroruilib.speak;

import android.content.Context;

import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.TtsMode;

public class TtsManager {

    private TtsManager(){}

    private static TtsManager instance;

    /**
     * Lazy singleton that checks twice under a class lock.
     */
    public static TtsManager getInstance(){
        if (instance == null){
            synchronized (TtsManager.class){
                if (instance == null){
                    instance = new TtsManager();
                }
            }
        }
        return instance;
    }

    private SpeechSynthesizer synthesizer;
    /**
     * Starts true; while false, speak does nothing.
     */
    private Boolean enabled = true;

    public void init(String appId,String appKey,String appScrect, Context context){
        synthesizer = SpeechSynthesizer.getInstance();
        synthesizer.setContext(context);
        synthesizer.setAppId(appId);
        synthesizer.setApiKey(appKey,appScrect);
        // Online authorization runs before the engine is initialised in the same mode.
        synthesizer.auth(TtsMode.ONLINE);
        synthesizer.initTts(TtsMode.ONLINE);
    }

    public void setSpeaker(Speaker speaker) {
        String spkId;
        switch (speaker) {
            case COMMON_MAN:
                spkId = "1";
                break;
            case COMMON_WOMAN:
                spkId = "0";
                break;
            case EMOTION_MAN:
                spkId = "3";
                break;
            case EMOTION_CHILD:
                spkId = "4";
                break;
            // Leaves the current speaker untouched for any constant not listed.
            default:
                return;
        }
        synthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER,spkId);
        // The engine is initialised again after the speaker parameter changes.
        synthesizer.initTts(TtsMode.ONLINE);
    }

    public void setEnabled(Boolean isEnabled){
        this.enabled = isEnabled;
        // Disabling also stops any speech already in progress, while enabling starts nothing.
        if (!enabled){
            stop();
        }
    }

    public void speak(String text){
        if (enabled){
            synthesizer.speak(text);
        }
    }

    public void stop(){
        synthesizer.stop();
    }

    public void release(){
        synthesizer.release();
    }

}
