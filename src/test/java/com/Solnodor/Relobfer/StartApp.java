/*
 * Starts the app the way a launcher would, under Robolectric with native graphics, and saves a
 * picture of the first screen. start takes the launch intent from the package manager and builds
 * whatever activity it names. It then waits for the loading dialog to close and lets the looper
 * run past the splash delay. Finally it draws the decor view into an ARGB bitmap and writes it out
 * as a PNG.
 */
package com.Solnodor.Relobfer;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start, not a test (plain `mvn test` leaves it out): starts the manifest's launcher activity under
 * Robolectric, lets the download and the 5 s splash pass, and draws the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // The class comes from the manifest's launch intent rather than a fixed name, so a different
    // launcher activity needs no change here.
    Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
    // Real sleeps give the background download time to finish, and idle then delivers its result.
    // The wait is capped at 200 rounds of 50 ms, about 10 s, after which drawing goes ahead even
    // if the dialog is still showing.
    for (int i = 0; i < 200 && ShadowDialog.getLatestDialog().isShowing(); i++) {
      Thread.sleep(50);
      shadowOf(getMainLooper()).idle();
    }
    // Five seconds of looper time carries the screen past the splash delay, so the screen under it
    // is drawn.
    shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
    View screen = activity.getWindow().getDecorView();
    Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
    screen.draw(new Canvas(bitmap));
    // A relative path, resolved against the working directory, so the target folder has to exist
    // there.
    try (OutputStream out = new FileOutputStream("target/screen.png")) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
