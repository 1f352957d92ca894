/*
 * Starts a stub server and publishes its base URL in the webservice.url system property. It then
 * launches the package's launcher activity under Robolectric and keeps building whichever activity
 * the current one starts, until one starts nothing within the wait. The class name of the final
 * activity is printed, followed by the visible text of its views as a flat list. Its decor view is
 * drawn into a bitmap and saved as a PNG. main runs launch as a JUnit test and exits with 0 on
 * success or 1 after printing each failure's trace.
 */
package com.dravoria.csandroidx;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import stubserver.StubServer;

/** The start: runs the LAUNCHER activity under Robolectric against stubs/server, follows the screens it opens,
 *  prints the screen it settles on and writes it to target/screen.png. Run with main(). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        StubServer server = StubServer.start(0);
        // Set before the loop below builds any activity, so every screen created in this run is
        // built after the property names the stub server.
        System.setProperty("webservice.url", server.baseUrl());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity that resolves the launcher intent is taken as the start screen;
        // get(0) throws if the package declares no launcher activity.
        String cls = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name;
        Activity activity = null;
        while (intent != null) {
            // Only an intent with no component falls back to the resolved launcher class; on the
            // first pass that is the launcher intent itself.
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent() != null
                    ? intent.getComponent().getClassName() : cls).asSubclass(Activity.class), intent).setup().get();
            intent = null;
            // Polls up to 100 times at 30 ms, about three seconds, running queued main-looper work
            // so replies from the server can post back and start the next screen; if nothing
            // starts in that time, intent stays null and the current activity is the one reported.
            for (int i = 0; i < 100 && intent == null; i++) {
                Thread.sleep(30);
                shadowOf(Looper.getMainLooper()).idle();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName());
        dump(activity.getWindow().getDecorView(), "  ");
        View root = activity.getWindow().getDecorView();
        // Math.max(1, ...) keeps createBitmap from failing on a zero width or height when the
        // decor view has no size.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        server.stop();
    }

    /**
     * Depth first; a view that is not VISIBLE is skipped with its whole subtree. A text view
     * prints its text, or its hint when the text is empty, so an empty field with hint "Password"
     * prints the hint. Children keep the same indent.
     */
    private static void dump(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0)
                System.out.println(indent + view.getClass().getSimpleName() + ": " + shown);
        }
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) dump(((ViewGroup) view).getChildAt(i), indent);
    }

    public static void main(String[] args) {
        // runClasses honours @RunWith, so launch still runs inside the Robolectric sandbox when
        // started from main.
        Result result = JUnitCore.runClasses(AppLauncher.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
