/*
 * Runs the app once under Robolectric with native graphics and records the first screen. It starts
 * the StandIn server, resolves the launcher activity through the package manager, and creates it
 * through the full setup lifecycle. It then drives the main looper for three seconds, renders the
 * decor view, and overlays any showing dialog, centred on a dimmed backdrop. The result is saved
 * as target/start.png, and every visible non-empty text is printed.
 */
package com.belnezo.application;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (README): the stand-in server, then Robolectric as the host creates
 * BaseApplication and launches the manifest's launcher activity; the screen goes to
 * target/start.png and its texts to the console. Not a test (no *Test name): run with
 * mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        // The server is started before setup(), so requests sent while the activity is being
        // created can be answered.
        StandIn.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // launch is null if the manifest declares no launcher activity, which makes this line
        // throw. The unchecked cast is why the warning is suppressed.
        Class<? extends Activity> launcher = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Idling runs for a fixed 3 s rather than until a condition holds. Each idle() runs the
        // tasks due now, and the 50 ms sleeps let background answers get posted in between.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        View screen = activity.getWindow().getDecorView();
        // The decor view must already have a nonzero size, or createBitmap throws; setup() has
        // laid it out.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        System.out.println("[start] " + app.getClass().getName() + " -> " + launcher.getName());
        print(screen);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View top = dialog.getWindow().getDecorView();
            // Alpha 0x80 dims the captured screen by about half before the dialog is drawn over
            // it.
            canvas.drawColor(Color.argb(0x80, 0, 0, 0));
            canvas.save();
            // Example: a 320×470 screen and a 280×200 dialog give a translation of (20, 135).
            // save/restore limits the shift to the dialog drawing.
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
            canvas.restore();
            print(top);
        }
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screen: " + png.getAbsolutePath());
    }

    /**
     * The walk is depth-first; a view that is not shown skips its whole subtree.
     */
    static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("[start] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
