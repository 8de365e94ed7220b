/*
 * Helpers for Robolectric screen tests. start builds an activity through setup, type and click act
 * on views by id, and toast, next, answerDialog and dialogWith read what the app showed. click and
 * answerDialog idle the main looper after clicking, so work the click posted runs before the
 * test's next check. find walks a view tree depth-first and does the text matching for dialogWith
 * and answerDialog.
 */
package com.valledor.xiaorui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** What the screen tests share: starting a screen, typing, clicking, reading toasts and dialogs. */
public abstract class ScreenTestSupport extends AppTestBase {

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned screen is laid
        // out and resumed.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the last toast (the app's toasts carry their own view). */
    protected static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // Null when no toast was shown; otherwise the text is read from the R.id.content view
        // inside the toast's own layout.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.content)).getText().toString();
    }

    /** Waits for the next screen the activity starts, and gives its intent. */
    protected static Intent next(Activity activity) throws InterruptedException {
        // Peeks until a start is recorded, then takes it off the queue, so successive calls return
        // successive starts.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Clicks the button with the given text in the showing dialog that shows the message. */
    protected static void answerDialog(String message, String button) {
        Dialog dialog = dialogWith(message);
        assertNotNull("no dialog showing " + message, dialog);
        find(dialog.getWindow().getDecorView(), button).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The showing dialog that shows the text, or null. */
    protected static Dialog dialogWith(String text) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // getShownDialogs also keeps dialogs already dismissed, so only those still showing
            // count; the first match wins.
            if (dialog.isShowing() && find(dialog.getWindow().getDecorView(), text) != null) return dialog;
        }
        return null;
    }

    protected static View find(View view, String text) {
        // The whole text must equal the given string, not merely contain it; contentEquals takes
        // the view's CharSequence as it is.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            // Children are tried in order and the first hit in any subtree is returned; null means
            // no view in the tree has the text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
