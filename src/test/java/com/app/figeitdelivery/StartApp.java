/*
 * Runs the app's launch path under Robolectric. It can first pass a driver code to the harness's
 * loginAs. It then builds the launcher activity, keeps idling the main looper and builds each
 * activity start with a component that gets recorded. When the starts stop, it renders the last
 * built activity's window to a PNG.
 */
package com.app.figeitdelivery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command's host (mvn test -Dtest=StartApp): Robolectric has created the manifest's
 * Application; this starts the launcher activity and each activity it opens, prints the one that
 * shows and saves its screenshot to target/start.png. -Ddriver=CODE stores that driver first.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppHarness {

    @Test
    public void start() throws Exception {
        String driver = System.getProperty("driver", "");
        if (!driver.isEmpty()) {
            loginAs(driver);
        }
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // The deadline starts 15 seconds out and is reset to 3 seconds after each start, so the
        // loop ends 3 s after the last start, or after 15 s if there is none.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            // Idling runs the main thread's pending work, which is where the current activity may
            // request the next one.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent next = shadowOf(app).getNextStartedActivity();
            // Each recorded start is taken off the queue once; start intents without a component
            // are skipped.
            if (next != null && next.getComponent() != null) {
                activity = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                end = System.currentTimeMillis() + 3000;
            }
            Thread.sleep(50);
        }
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/start.png");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + activity.getClass().getName() + " (screenshot " + file.getAbsolutePath() + ")");
    }
}
