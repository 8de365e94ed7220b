/*
 * Wraps the Baidu speech "asr" EventManager and turns its named events into calls on one Callback.
 * init builds the request parameters and registers a listener, start sends those parameters as
 * JSON, and stop or cancel end the session. During a session, each final recognition segment is
 * appended to a shared results list, and exitType decides whether asr.exit passes the joined text
 * on. init must run before start, stop, cancel or setCallback, and release unregisters the
 * listener and drops the manager.
 */
package com.minerio.xiroruilib.recognize;

import android.content.Context;
import android.util.Log;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.baidu.speech.EventManagerFactory;
import com.minerio.xiroruilib.speak.TtsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VoiceRecognizeManager {

    private VoiceRecognizeManager(){}

    private static VoiceRecognizeManager instance;

    /**
     * Lazy singleton that checks twice, so that only the first caller creates the instance.
     */
    public static VoiceRecognizeManager getInstance(){
        if (instance == null){
            synchronized (TtsManager.class){
                if (instance == null){
                    instance = new VoiceRecognizeManager();
                }
            }
        }
        return instance;
    }

    private EventManager eventManager;
    private EventListener eventListener;
    private Map<String, Object> params;
    /**
     * Final segments of the current session, kept in arrival order and joined by getResultText;
     * cleared by start, cancel and a delivered asr.exit.
     */
    private List<String> results;
    /**
     * STOP after start or stop, CANCEL after cancel; read only when asr.exit arrives.
     */
    private ExitType exitType;
    private Callback callback;

    /**
     * Must run before any other method, since the later methods use the event manager, params and
     * results created here.
     */
    public void init(String appId,String appKey,String appScrect, Context context){
        eventManager = EventManagerFactory.create(context,"asr");
        params = new HashMap<>();
        results = new ArrayList<>();
        exitType = ExitType.STOP;
        params.put("vad.endpoint-timeout",0);
        //开启音量反馈
        params.put("accept-audio-volume",true);
        // These credentials travel inside every asr.start JSON payload built in start.
        params.put("appid",appId);
        params.put("key",appKey);
        params.put("secret",appScrect);
        eventListener = new EventListener() {
            @Override
            public void onEvent(String name, String params, byte[] data, int offset, int length) {
                // Events are dropped until a callback is set, so asr.exit leaves results uncleared
                // then; start clears them anyway.
                if (callback == null){
                    return;
                }
                Log.e("qwer","-->" + name + "   " + params);
                if (name.equals("asr.ready")){
                    callback.onReady();
                }else if (name.equals("asr.end")){
                    callback.onEnd();
                }else if (name.equals("asr.exit")){
                    //退出释放资源阶段，只有当退出方式为停止时，才返回已识别到的结果
                    if (exitType == ExitType.STOP){
                        // The joined text is read before clearing, so onExit gets the whole
                        // session.
                        callback.onExit(getResultText());
                        results.clear();
                    }
                }else if (name.equals("asr.partial")){
                    // A final result makes texts[0] permanent, while a partial one is only shown
                    // after the saved text. For example, with results ["hello"], partial "wor"
                    // reports "hellowor", and a final "world" then reports "helloworld".
                    RecognizeResult result = RecognizeResult.parse(params);
                    String[] texts = result.getResults();
                    if (result.isFinalResult()){
                        //当返回的内容为结果时，更新结果list,同时将最新的结果顺序加入到现有结果后面
                        results.add(texts[0]);
                        callback.onPartialResult(getResultText());
                    }else if (result.isPartialResult()){
                        //说话过程中，实时反馈的识别结果，加在已识别结果后面
                        callback.onPartialResult(getResultText() + texts[0]);
                    }
                }else if (name.equals("asr.volume")){
                    // If the JSON cannot be parsed, both values arrive as -1.
                    VolumeInfo info = parseVolume(params);
                    callback.onVolume(info.volumePercent,info.volume);
                }else if (name.equals("asr.finish")){
                    //出错时回调错误提示
                    RecognizeResult result = RecognizeResult.parse(params);
                    if (result.hasError()){
                        // Only three codes get a hint, and any other code still calls onError,
                        // with an empty string.
                        int errorCode = result.getError();
                        String hint = "";
                        switch (errorCode){
                            case 3001:
                                hint = "录音机打开失败(被占用)";
                                break;
                            case 3003:
                                hint = "录音机不可用";
                                break;
                            case 9001:
                                hint = "没有录音权限";
                                break;
                        }
                        callback.onError(hint);
                    }

                }
            }
        };
        eventManager.registerListener(eventListener);
    }

    public void start(){
        // The JSON is rebuilt from params on each start.
        String json = new JSONObject(params).toString();
        // Clearing here stops text from an earlier session leaking into this one.
        results.clear();
        exitType = ExitType.STOP;
        eventManager.send("asr.start",json,null,0,0);
    }

    /**
     * Segments are joined with no separator, so an empty list gives "".
     */
    public String getResultText(){
        StringBuilder builder = new StringBuilder();
        for (String s : results){
            builder.append(s);
        }
        return builder.toString();
    }

    public void stop(){
        // STOP makes the coming asr.exit deliver the collected text to onExit.
        exitType = ExitType.STOP;
        if (eventManager != null){
            eventManager.send("asr.stop","{}",null,0,0);
        }
    }

    /**
     * Results are cleared and CANCEL is set before sending, so the asr.exit that follows skips
     * onExit.
     */
    public void cancel(){
        results.clear();
        exitType = ExitType.CANCEL;
        if (eventManager != null){
            eventManager.send("asr.cancel","{}",null,0,0);
        }
    }

    /**
     * Cancels any running session before unregistering. Once the manager is null, later stop,
     * cancel and release calls send nothing.
     */
    public void release(){
        if (eventManager != null){
            cancel();
            if (eventListener != null){
                eventManager.unregisterListener(eventListener);
            }
            eventManager = null;
        }
    }

    /**
     * A null callback, or a call made before init, leaves the current callback unchanged.
     */
    public void setCallback(Callback callback) {
        if (callback != null && eventManager != null){
            this.callback = callback;
        }
    }

    private VolumeInfo parseVolume(String json){
        VolumeInfo volumeInfo = new VolumeInfo();
        volumeInfo.json = json;
        try {
            JSONObject object = new JSONObject(json);
            volumeInfo.volumePercent = object.getInt("volume-percent");
            volumeInfo.volume = object.getInt("volume");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return volumeInfo;
    }

    private enum ExitType{
        //asr.exit方法中
        STOP,CANCEL
    }

    /**
     * The -1 defaults stay when volume parsing fails.
     */
    private class VolumeInfo{
        private String json;
        private int volumePercent = -1;
        private int volume = -1;
    }

    public interface Callback{
        //asr.ready方法中
        void onReady();
        //asr.end方法中
        void onEnd();
        //asr.exit方法中
        void onExit(String result);
        //asr.partial方法中
        void onPartialResult(String result);
        //asr.volume方法中
        void onVolume(int volumePercent,int volume);
        //asr.finish方法中
        void onError(String result);
    }

}
