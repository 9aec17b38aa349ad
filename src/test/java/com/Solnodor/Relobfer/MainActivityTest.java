/*
 * Robolectric tests for MainActivity that point it at a JSON config through the ads.url system
 * property. The download is held on a paused executor, so each test first checks the loading
 * state. It then runs the download and idles the main looper to see the result. The tests check
 * splash timing, toasts, the loading dialog, the ad ids, the button label, the banner and which
 * screen a click starts. setUp resets the static ad ids and FirstTimePref.firsttime so that no
 * test sees state left by another.
 */
package com.Solnodor.Relobfer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.Solnodor.util.FirstTimePref;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

  /**
   * With sts "0", as here, the button reads START once the download finishes. banner and full
   * become the two ad ids.
   */
  private static final String CONFIG = "{\"sts\":\"0\",\"banner\":\"banner-1\",\"full\":\"full-1\",\"pg\":\"a.b\"}";

  @Rule public TemporaryFolder folder = new TemporaryFolder();
  /**
   * Queued tasks wait here until runAll, so each test can inspect the screen before the download
   * has run.
   */
  private final PausedExecutorService download = new PausedExecutorService();

  @Before
  public void setUp() {
    // Routes the activity's AsyncTask background work onto the paused executor instead of running
    // it at once.
    ShadowPausedAsyncTask.overrideExecutor(download);
    FirstTimePref.firsttime = null;
    // "fake" works as a marker: a test that still sees it after the download knows the config
    // never set the id.
    MainActivity.BANNER_ID = "fake";
    MainActivity.INTERSTITIAL_ID = "fake";
  }

  @After
  public void tearDown() {
    System.clearProperty("ads.url");
    // shutdownNow drops any download a test queued but never ran.
    download.shutdownNow();
  }

  /**
   * Writes the text to a new temporary file and returns its file: URI, so the activity reads its
   * config locally.
   */
  private String config(String text) throws IOException {
    File file = folder.newFile();
    Files.writeString(file.toPath(), text);
    return file.toURI().toString();
  }

  private ActivityController<MainActivity> launch(String url) {
    // The property is set before building, so it is already in place when setup() starts the
    // activity.
    System.setProperty("ads.url", url);
    return Robolectric.buildActivity(MainActivity.class).setup();
  }

  private void finishDownload() {
    // The background work runs first, then idling the main looper delivers its results to the UI
    // thread.
    download.runAll();
    shadowOf(getMainLooper()).idle();
  }

  private static Button button(MainActivity activity) {
    return activity.findViewById(R.id.btn_menu);
  }

  private static String nextStarted(MainActivity activity) {
    // getNextStartedActivity removes the intent it returns, so a second call sees the next one.
    return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
  }

  @Test
  public void startShowsSplashForFiveSecondsAndDownloadToast() throws IOException {
    MainActivity activity = launch(config(CONFIG)).get();
    View splash = activity.findViewById(R.id.splashImageView);
    assertEquals(View.VISIBLE, splash.getVisibility());
    assertEquals("Downloading! Please wait 5 sec.", ShadowToast.getTextOfLatestToast());
    // At 4900 ms the splash is still visible, and after another 100 ms (5000 ms in total) it is
    // gone.
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(4900));
    assertEquals(View.VISIBLE, splash.getVisibility());
    shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(View.GONE, splash.getVisibility());
  }

  @Test
  public void startWithoutNetworkAsksForIt() throws IOException {
    Context context = RuntimeEnvironment.getApplication();
    // A null active network makes the connectivity check report no connection.
    shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    launch(config(CONFIG));
    assertEquals("No Internet connection! Please connect Internet first!", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void configSetsAdIdsButtonAndBannerBehindLoadingDialog() throws IOException {
    MainActivity activity = launch(config(CONFIG)).get();
    // The dialog is already showing before the download runs, and finishDownload must dismiss it.
    Dialog loading = ShadowDialog.getLatestDialog();
    assertTrue(loading.isShowing());
    finishDownload();
    assertFalse(loading.isShowing());
    assertEquals("START", button(activity).getText().toString());
    assertEquals("banner-1", MainActivity.BANNER_ID);
    assertEquals("full-1", MainActivity.INTERSTITIAL_ID);
    assertTrue(((ViewGroup) activity.findViewById(R.id.lnLayout_1)).getChildAt(0) instanceof AdView);
  }

  @Test
  public void badOrMissingConfigHidesDialogAndStartStillOpensMenuWithoutAds() throws IOException {
    // The loop covers two failures: text that is not JSON, and a URI to a file that was never
    // created. Each one launches a new activity.
    for (String url : new String[] {config("not json"), folder.getRoot().toURI() + "missing.txt"}) {
      MainActivity activity = launch(url).get();
      finishDownload();
      assertFalse(ShadowDialog.getLatestDialog().isShowing());
      // BANNER_ID still holds the "fake" set in setUp, so a failed config leaves the ad ids
      // untouched, and no banner is added.
      assertEquals("fake", MainActivity.BANNER_ID);
      assertEquals(0, ((ViewGroup) activity.findViewById(R.id.lnLayout_1)).getChildCount());
      button(activity).performClick();
      assertEquals(MenuActivity.class.getName(), nextStarted(activity));
    }
  }

  @Test
  public void startOpensMenu() throws IOException {
    MainActivity activity = launch(config(CONFIG)).get();
    finishDownload();
    button(activity).performClick();
    assertEquals(MenuActivity.class.getName(), nextStarted(activity));
  }

  /**
   * The rate prompt does not appear on every launch with sts "1". This helper relaunches up to 200
   * times and returns the first controller whose button shows the rate label. pg is pasted raw
   * into the JSON, so it must not contain quotes.
   */
  private ActivityController<MainActivity> launchUntilAskedToRate(String pg) throws IOException {
    String url = config("{\"sts\":\"1\",\"banner\":\"b\",\"full\":\"f\",\"pg\":\"" + pg + "\"}");
    for (int i = 0; i < 200; i++) {
      ActivityController<MainActivity> controller = launch(url);
      finishDownload();
      if (button(controller.get()).getText().toString().equals("RATE 5 STAR TO UNLOCK")) {
        return controller;
      }
    }
    throw new AssertionError("a first-time user was never asked to rate");
  }

  @Test
  public void rateToUnlockOpensStoreOnceThenMenu() throws IOException {
    ActivityController<MainActivity> controller = launchUntilAskedToRate("com.example.app");
    MainActivity activity = controller.get();
    button(activity).performClick();
    assertFalse(FirstTimePref.getInstance(activity).getFIRST());
    Intent store = shadowOf(activity).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, store.getAction());
    // A plain package name is turned into a market details URI by putting it after id=.
    assertEquals("market://details?id=com.example.app", store.getDataString());
    // After the restart, with no second click, the label is back to START and the screen has
    // started MenuActivity by itself.
    controller.pause().stop().restart();
    assertEquals("START", button(activity).getText().toString());
    assertEquals(MenuActivity.class.getName(), nextStarted(activity));
  }

  @Test
  public void rateLinkStartingWithHttpOpensAsItIs() throws IOException {
    MainActivity activity = launchUntilAskedToRate("https://example.com/rate").get();
    button(activity).performClick();
    // A pg value that starts with http is used as the intent data unchanged, without the market
    // prefix.
    assertEquals("https://example.com/rate", shadowOf(activity).getNextStartedActivity().getDataString());
  }
}
