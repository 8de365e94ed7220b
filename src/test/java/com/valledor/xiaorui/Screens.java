/*
 * Builds the app's screens under Robolectric and reads back their web content. main starts the
 * main screen, and web, page, loaded and pageLoaded reach into the platform WebView a screen
 * wraps. started, created and next follow the activity starts one screen makes. firstArgument
 * decodes the text the screens pass to their page, and texts flattens a view tree to visible text
 * that the tests search with contains.
 */
package com.valledor.xiaorui;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.stream.JsonReader;
import com.valledor.xiaorui.ui.business.new_main.MainJsForAndorid;
import com.valledor.xiaorui.ui.business.new_main.NewMainActivity;

import java.io.IOException;
import java.io.StringReader;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Starts screens as the app does and reads what they show or load. */
final class Screens {

    /** The main screen without the splash (it checks for an update at once). */
    static NewMainActivity main() {
        // Every media data source gets the same fixed media info, which the shadow media player
        // needs for any source it is asked to prepare.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(150, 0));
        return Robolectric.buildActivity(NewMainActivity.class,
                NewMainActivity.getStartIntent(RuntimeEnvironment.getApplication(), false)).setup().get();
    }

    /** The platform web view inside the screen's X5 web view. */
    static WebView web(Activity screen) {
        // The X5 view holds the platform WebView as its first child; shadowOf on that child gives
        // the loaded URL, the bridge and the chrome client used below.
        return (WebView) ((ViewGroup) screen.findViewById(R.id.web_view)).getChildAt(0);
    }

    /** The bridge the screen gave its page as "android". */
    static MainJsForAndorid page(Activity screen) {
        return (MainJsForAndorid) shadowOf(web(screen)).getJavascriptInterface("android");
    }

    /** The last URL loaded, javascript: calls included. */
    static String loaded(Activity screen) {
        return shadowOf(web(screen)).getLastLoadedUrl();
    }

    /** The first argument of a javascript: call, read as the page's script reads its string literal. */
    static String firstArgument(String script) throws IOException {
        // Everything after the first parenthesis is read as one JSON string literal, e.g.
        // setMax("a\"b",'white',...) gives a"b. Lenient mode relaxes the reader's syntax checks
        // for this fragment.
        JsonReader reader = new JsonReader(new StringReader(script.substring(script.indexOf('(') + 1)));
        reader.setLenient(true);
        return reader.nextString();
    }

    /** What the web engine reports when the page has loaded. */
    static void pageLoaded(Activity screen) {
        // Reporting progress 100 to the screen's chrome client is what makes the web screens send
        // their javascript: call to the page.
        shadowOf(web(screen)).getWebChromeClient().onProgressChanged(web(screen), 100);
    }

    /** The next start of the given activity type, passing over other starts (the main screen's permission requests); null if none. */
    static IntentForResult started(Activity from, Class<?> type) {
        IntentForResult next;
        do {
            // Each pass removes a start from the queue. Starts skipped here (those with no
            // component, such as permission requests, or of another class) are gone for later
            // calls. The result is null once the queue is empty.
            next = shadowOf(from).getNextStartedActivityForResult();
        } while (next != null && (next.intent.getComponent() == null
                || !type.getName().equals(next.intent.getComponent().getClassName())));
        return next;
    }

    /** Creates the activity of the given type that was started. */
    static <T extends Activity> ActivityController<T> created(Activity from, Class<T> type) {
        IntentForResult started = started(from, type);
        assertNotNull(type.getName() + " not started", started);
        // Only create runs, so a test can check what onCreate loaded before the screen goes
        // further, as WebScreensTest does with the chart screen.
        return Robolectric.buildActivity(type, started.intent).create();
    }

    /** Starts the activity of the given type that was started, up to visible. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Continues the created screen through the same steps setup would take after create.
        return created(from, type).start().postCreate(null).resume().visible().get();
    }

    /** The texts of the visible text views, one per line. */
    static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            // Any TextView subclass counts, buttons included. A view that is not VISIBLE hides its
            // whole subtree, e.g. a GONE layout contributes nothing even if its children are
            // visible.
            if (view instanceof TextView) out.append(((TextView) view).getText()).append('\n');
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}
