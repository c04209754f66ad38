/*
 * Starts the app the way the launcher would and follows the first activity it starts. The screen
 * reached is rendered at a fixed phone size into a PNG. NATIVE graphics mode makes the drawing
 * produce real pixels.
 */
package com.dorronor.waimaistaff;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Launches the manifest's launcher activity as Android does, lets the splash pass, and writes a
 * picture of the screen reached (target/start.png).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // This is the intent for the manifest's launcher activity. A package without one would
        // give null here.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(activityClass(launch), launch).setup();
        // peek leaves the started intent queued, and getNextStartedActivity then takes it.
        waitFor(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent next = shadowOf(app).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(activityClass(next), next).setup().get();
        // Gives background threads real time to finish loading before their posted results are run
        // on the main looper.
        Thread.sleep(1500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View view = screen.getWindow().getDecorView();
        // EXACTLY specs at 1080×1920 force the decor view to that size, whatever the sandbox
        // display is.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect. The file path is relative to
            // the working directory.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getName() + ", picture: " + png.getAbsolutePath());
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        // The name comes from the intent's explicit component. An intent without a component would
        // throw here.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }
}
