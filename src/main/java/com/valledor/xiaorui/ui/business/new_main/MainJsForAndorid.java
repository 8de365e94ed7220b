/*
 * Bridges JavaScript calls from a web page into the host Activity. Each @JavascriptInterface
 * method takes the page's string arguments and posts its work to the Activity's UI thread with
 * runOnUiThread. That work then starts another screen, shows a toast, or forwards the call to the
 * JsListener. The Activity is reached through the WeakReference given to the constructor. The
 * page's search, speak, logout and hideKeyboard calls use the listener directly, so setJsListener
 * must run before the page can make them. JSON payloads are parsed here only where a field is
 * needed to choose a screen or a message.
 */
package com.valledor.xiaorui.ui.business.new_main;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.valledor.xiaorui.model.entity.main.MoreAskEntity;
import com.valledor.xiaorui.ui.business.detail.ChartDetailActivity;
import com.valledor.xiaorui.ui.business.detail.RelateInfoActivity;
import com.valledor.xiaorui.ui.business.detail.WebLoadActivity;
import com.valledor.xiaorui.ui.business.new_main.card_option.CardOptionActivity;
import com.valledor.xiaorui.ui.business.new_main.card_option.CardOptionFastKiActivity;
import com.valledor.xiaorui.ui.business.new_main.search_detail.SearchDetailActivity;
import com.valledor.xiaorui.utils.GsonUtils;
import com.valledor.xiaorui.utils.NetworkUtils;
import com.valledor.xiaorui.utils.ToastUtils;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class MainJsForAndorid {

    /**
     * Weak handle on the hosting Activity. Every bridge method looks it up each time it runs, both
     * to post to the UI thread and to serve as the Context for intents and toasts.
     */
    private WeakReference<Activity> context;
    /**
     * Receives the calls that the Activity handles itself instead of this class; it is assigned
     * only through setJsListener.
     */
    private JsListener mJsListener;

    /**
     * Callbacks that the bridge forwards to the screen; each one is called from inside a
     * runOnUiThread block.
     */
    public interface JsListener{

        void search(String searchStr,String searchWord);

        void speak(String speakStr);

        void logout(String logoutTip);

        void hideKeyboard();

    }

    public void setJsListener(JsListener jsListener) {
        this.mJsListener = jsListener;
    }

    public MainJsForAndorid(WeakReference<Activity> context) {
        this.context = context;
    }

    /**
     * 查看关联信息
     */
    @JavascriptInterface
    public void relateInfo(final String data){
        // The title of the target screen is fixed here; data is passed through untouched.
        context.get().runOnUiThread(new Runnable() {
            // WebView calls bridge methods on a background thread, not the main thread, so each
            // method here posts its work to the UI thread before touching views or starting
            // screens.
            @Override
            public void run() {
                //这里界面跳转采用活动方式进行跳转
               context.get().startActivity(RelateInfoActivity.createIntent(context.get(),data,"查看更多"));
            }
        });
    }
    /*
     *语音播报
     */
    @JavascriptInterface
    public void textToSpeak(final String speakStr){

        context.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The listener call has no try block, so anything it throws surfaces on the UI
                // thread.
                mJsListener.speak(speakStr);
            }
        });
    }
    /*
     *显示警告信息
     */
    @JavascriptInterface
    public void hintMsg(final String hintmsg){

        context.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page's text is shown as given, with no parsing.
                ToastUtils.show(context.get(), hintmsg);
            }
        });
    }
    /*
    * 退出
    */
    @JavascriptInterface
    public void logout(final String loginOutMsg){
        context.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The payload must be a JSON object with a string "resultMessage". If it is
                    // malformed or the key is missing, the exception is printed and logout is
                    // never called.
                    JSONObject jsonObject = new JSONObject(loginOutMsg);
                    // Example: the payload {"resultMessage":"Session expired"} passes "Session
                    // expired" to listener.logout.
                    String resultMessage = jsonObject.getString("resultMessage");
                    mJsListener.logout(resultMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }
    /*
    *改变图表
    */
    @JavascriptInterface
    public void queryChangeChart(){

        context.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {


            }
        });
    }
    /*
    * 更多,一般应用于回复词
    */
    @JavascriptInterface
    public void showMore(final String op){
        context.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The page's argument is handed unchanged to the web-loading screen, together with
                // a fixed title.
                context.get().startActivity(WebLoadActivity.createIntent(context.get(), op, "更多"));
            }
        });

    }
    /*
    *热点词更多
    */
    @JavascriptInterface
    public void showMoreAskList(final String moreAskJson){
        context.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // Network availability is checked before parsing, so a call made offline only
                // shows a fixed warning toast and opens no card screen.
                if (!NetworkUtils.isNetworkAvailable()){
                    ToastUtils.show(context.get(),"网络不给力，请检查网络设置");
                }else {
                    MoreAskEntity moreAsk;
                    try {
                        // A syntax error becomes null, so the check below handles it the same way
                        // as an empty payload.
                        moreAsk = GsonUtils.fromJson(moreAskJson, new TypeToken<MoreAskEntity>(){}.getType());
                    } catch (JsonSyntaxException e) {
                        moreAsk = null;
                    }
                    // A payload that does not parse, or has no card code, opens nothing.
                    if (moreAsk == null || moreAsk.getCardTypeCode() == null) return;
                    // The String switch compares with equals, so the codes are case-sensitive; any
                    // other code matches no case and opens nothing.
                    switch (moreAsk.getCardTypeCode()){
                        case "OPTION_CARD":
                            // All three branches use request code 9526, so results from either
                            // card screen come back to the Activity under one code.
                            context.get().startActivityForResult(CardOptionActivity.createIntent(context.get(),moreAsk), 9526);
                            break;
                        case "RAPID_LOCATE_OPTION_CARD":
                            context.get().startActivityForResult(CardOptionFastKiActivity.createIntent(context.get(),moreAsk),9526);
                            break;
                        // This code and RAPID_LOCATE_OPTION_CARD open the same screen with the
                        // same arguments.
                        case "KI_RAPID_LOCATE_OPTION_CARD":
                            context.get().startActivityForResult(CardOptionFastKiActivity.createIntent(context.get(),moreAsk),9526);
                            break;
                    }
                }
            }
        });
    }
    /*
    * 查看图表详情
    */
    @JavascriptInterface
    public void showDetail(final String op) {
        context.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                   // A string "chartName" is required. Example: {"chartName":"Revenue","x":1}
                   // passes "Revenue", the whole original JSON and an empty string. Bad JSON or a
                   // missing key prints the error and shows a parse-error toast instead.
                   JSONObject jsonObject = new JSONObject(op);
                   String chartName =  jsonObject.getString("chartName");
                    context.get().startActivity(ChartDetailActivity.createIntent(context.get(), chartName, op, ""));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context.get(), "数据解析出错", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * 进入搜索栏
     */
    @JavascriptInterface
    public void searchDetail(final String searchStr,final String searchWord) {

        context.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // Any exception from the listener's search is caught and reported with the
                    // same parse-error toast that showDetail uses.
                    mJsListener.search(searchStr,searchWord);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(context.get(), "数据解析出错", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 进入更多搜索页
     */
    @JavascriptInterface
    public void searchMore(final String command) {

        context.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {

                try {
                    // An exception from building or starting the intent is only printed, and the
                    // page gets no feedback.
                    context.get().startActivity(SearchDetailActivity.createIntent(context.get(),command));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @JavascriptInterface
    public void readBack(final String op) {

        context.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {

            }
        });
    }

    @JavascriptInterface
    public void hideKeyboard(){
        context.get().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mJsListener.hideKeyboard();
            }
        });
    }
}
