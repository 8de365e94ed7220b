/*
 * Tests voice input at three levels: the main screen's hold-to-talk button with its popup, the
 * NewVoiceView level bars, and VoiceRecognizeManager fed recognizer events directly. touch sends
 * one MotionEvent and idles the main looper, so popup and hint changes caused by the event can be
 * checked at once. Speech is supplied through EventManager.speak, and the main screen's asked
 * question and last URL come from MainScreenTest's helpers.
 */
package com.valledor.xiaorui;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.speech.EventListener;
import com.baidu.speech.EventManager;
import com.minerio.xiroruilib.recognize.VoiceRecognizeManager;
import com.valledor.xiaorui.ui.business.new_main.NewMainActivity;
import com.valledor.xiaorui.ui.widgets.NewVoiceView;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Voice questions: the hold-to-talk button with the recognizer, and the recognizer's result rules. */
public class VoiceTest extends AppTestBase {

    private static void touch(View button, int action, float y) {
        // Down time and event time are both 0, x is 10 and there is no meta state. Only the action
        // and y change between calls; y decides whether the finger is over the button or has slid
        // away.
        MotionEvent event = MotionEvent.obtain(0, 0, action, 10, y, 0);
        button.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    private static String text(View popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void heldTalkButtonAsksWhatWasSaid() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        logIn();
        NewMainActivity main = MainScreenTest.startMain(false);
        View talk = main.findViewById(R.id.voice_input);
        // before keeps the last URL, so each step can prove that no question reached the page.
        String before = MainScreenTest.lastUrl(main);

        // Too short a press: a hint, nothing asked.
        touch(talk, MotionEvent.ACTION_DOWN, 10);
        // The popup opened by the press; its content view holds the hint and text views checked
        // below.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View content = popup.getContentView();
        EventManager.speak("太短");
        ShadowLooper.idleMainLooper();
        // Released at once, well under the 800 ms the last part waits, which shows the too-short
        // hint and leaves the URL unchanged.
        touch(talk, MotionEvent.ACTION_UP, 10);
        assertEquals(View.VISIBLE, content.findViewById(R.id.speak_time_less).getVisibility());
        assertEquals(before, MainScreenTest.lastUrl(main));

        // Slide up: cancelled, nothing asked.
        touch(talk, MotionEvent.ACTION_DOWN, 10);
        EventManager.speak("不要了");
        ShadowLooper.idleMainLooper();
        // y of -1000 puts the finger far above the button, which switches the hint to the
        // release-to-cancel text.
        touch(talk, MotionEvent.ACTION_MOVE, -1000);
        assertEquals("手指松开 取消发送", text(content, R.id.voice_hint));
        touch(talk, MotionEvent.ACTION_UP, -1000);
        // Releasing there closes the popup without asking anything.
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
        assertEquals(before, MainScreenTest.lastUrl(main));

        // Held long enough: the partial text shows, then the final text is asked.
        touch(talk, MotionEvent.ACTION_DOWN, 10);
        // A new press opens a new popup, so its content view is fetched again.
        content = shadowOf(app).getLatestPopupWindow().getContentView();
        EventManager.speak("本月销售额");
        ShadowLooper.idleMainLooper();
        // The recognized partial text shows in the popup while the button is still held.
        assertEquals("本月销售额", text(content, R.id.voice_content));
        Thread.sleep(800); // the press is timed with the wall clock
        touch(talk, MotionEvent.ACTION_UP, 10);
        // The release asks the final text and closes the popup.
        assertEquals("本月销售额", MainScreenTest.askedQuestion(main));
        assertFalse(shadowOf(app).getLatestPopupWindow().isShowing());
    }

    /** The voice bars, also when made in code: a level raises them, and they settle once it has passed. */
    @Test
    public void voiceBarsSettleAfterALevel() throws Exception {
        // Built in code rather than inflated from a layout, with no attributes.
        NewVoiceView bars = new NewVoiceView(app);
        bars.layout(0, 0, 200, 60); // four bars a side
        // One draw on a bitmap canvas runs the view's drawing once at this size before any level
        // is set.
        bars.draw(new Canvas(Bitmap.createBitmap(200, 60, Bitmap.Config.ARGB_8888)));
        bars.setCancel(true);
        // barLevels is private, so it is read by reflection. The waits below keep reading that
        // same list object, so they see changes made to it in place.
        Field field = NewVoiceView.class.getDeclaredField("barLevels");
        field.setAccessible(true);
        List<?> levels = (List<?>) field.get(bars);
        bars.setVoiceLevel(10);
        // Level 10 must raise at least one bar to 3, and afterwards all four entries return to 1.
        waitUntil(() -> levels.contains(3));
        waitUntil(() -> Arrays.asList(1, 1, 1, 1).equals(levels));
    }

    private static String event(String type, String text) {
        // E.g. event("final_result", "今天") gives
        // {"result_type":"final_result","results_recognition":["今天"],"error":0}.
        return "{\"result_type\":\"" + type + "\",\"results_recognition\":[\"" + text + "\"],\"error\":0}";
    }

    @Test
    public void recognizerJoinsFinalSegmentsAndCancelDropsThem() throws Exception {
        VoiceRecognizeManager manager = VoiceRecognizeManager.getInstance();
        manager.init("id", "key", "secret", app);
        final List<String> got = new ArrayList<>();
        // Records partial results as they are and exit results prefixed with exit:, so one list
        // shows their order.
        manager.setCallback(new VoiceRecognizeManager.Callback() {
            public void onReady() { }
            public void onEnd() { }
            public void onExit(String result) { got.add("exit:" + result); }
            public void onPartialResult(String result) { got.add(result); }
            public void onVolume(int volumePercent, int volume) { }
            public void onError(String result) { }
        });
        // The listener the manager holds is read by reflection so that events can go straight to
        // it, with no recognizer running.
        Field field = VoiceRecognizeManager.class.getDeclaredField("eventListener");
        field.setAccessible(true);
        EventListener asr = (EventListener) field.get(manager);

        asr.onEvent("asr.partial", event("final_result", "今天"), null, 0, 0);
        asr.onEvent("asr.partial", event("partial_result", "销"), null, 0, 0);
        asr.onEvent("asr.partial", event("final_result", "销售额"), null, 0, 0);
        asr.onEvent("asr.exit", "{}", null, 0, 0);
        asr.onEvent("asr.exit", "{}", null, 0, 0);
        // Trace: the final 今天 is reported as 今天. The partial 销 is appended to the joined finals,
        // giving 今天销, and the final 销售额 joins to 今天销售额. The first exit reports that text and the
        // second reports an empty one, so an exit clears the joined text.
        assertEquals(Arrays.asList("今天", "今天销", "今天销售额", "exit:今天销售额", "exit:"), got);

        got.clear();
        asr.onEvent("asr.partial", event("final_result", "取消的话"), null, 0, 0);
        // After cancel the pending final text is dropped and the next exit calls nothing back, so
        // only the partial stays in got.
        manager.cancel();
        asr.onEvent("asr.exit", "{}", null, 0, 0);
        assertEquals(Arrays.asList("取消的话"), got);
        manager.start();
        // After start, an exit reports an empty result again, so nothing from the cancelled
        // segment carries over.
        asr.onEvent("asr.exit", "{}", null, 0, 0);
        assertTrue(got.contains("exit:"));
    }
}
