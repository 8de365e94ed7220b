/*
 * Starts CompanyServer at the app's company_server_url, builds the launcher activity, and runs its
 * main looper for four seconds so delayed work can start the next screen. Any next started intent
 * is turned back into an activity class and built as well. Each screen has its visible texts
 * printed and its decor view rendered to a PNG. The server is stopped in finally, even if a screen
 * fails.
 */
package com.valledor.xiaorui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valledor.xiaorui.ui.business.new_main.NewMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

import companyserver.CompanyServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as its host would: the company-server stand-in, then the launcher activity.
 * Prints the visible texts of each screen and writes a PNG of it under target/.
 * Run with: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        CompanyServer server = CompanyServer.start(RuntimeEnvironment.getApplication().getString(R.string.company_server_url));
        try {
            Activity launcher = Robolectric.buildActivity(NewMainActivity.class).setup().get();
            show(launcher, "splash");
            // Runs work posted with delays of up to four seconds; a longer delay would leave next
            // null.
            ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS);
            Intent next = shadowOf(launcher).getNextStartedActivity();
            if (next != null) {
                // Robolectric only records the intent, so the activity is built by hand from the
                // component's class name and given that intent.
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                show(Robolectric.buildActivity(type, next).setup().get(), "first-screen");
            }
        } finally {
            server.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(root);
        // The bitmap takes the decor view's size after setup, so drawing into it captures the
        // whole screen.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + png.getAbsolutePath());
    }

    private static void printTexts(View view) {
        // INVISIBLE and GONE views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // An empty text falls back to the hint, so empty input fields still print what they
            // ask for.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("   " + shown);
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
