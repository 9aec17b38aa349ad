/*
 * Robolectric tests that open LayoutActivity with a page name in its intent extra. The first test
 * checks that the WebView loads that name from the asset folder, that the asset holds the expected
 * text and that a banner AdView is placed in the layout. The second test swaps in a recording
 * shadow for AdView and drives the screen through its lifecycle. It then compares the banner calls
 * against the expected order.
 */
package com.Solnodor.Relobfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.Solnodor.util.Util;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowView;

@RunWith(RobolectricTestRunner.class)
public class LayoutActivityTest {

  /**
   * setup() drives the activity through create, start and resume, so callers get a screen that is
   * already showing. The page name travels as the EXTRA_TARGET string extra.
   */
  private static ActivityController<LayoutActivity> open(String page) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), LayoutActivity.class);
    return Robolectric.buildActivity(LayoutActivity.class, intent.putExtra(LayoutActivity.EXTRA_TARGET, page)).setup();
  }

  @Test
  public void showsTheShippedPageWithBanner() throws IOException {
    LayoutActivity activity = open("dlyxtgh_2.html").get();
    WebView webView = activity.findViewById(R.id.webView);
    // The expected URL is the asset-folder URL followed by the page name, so the extra is treated
    // as a path inside the app's assets.
    assertEquals("file:///android_asset/dlyxtgh_2.html", shadowOf(webView).getLastLoadedUrl());
    try (InputStream page = activity.getAssets().open("dlyxtgh_2.html")) {
      assertTrue(Util.StreamToString(page).contains("Page 2"));
    }
    // The banner must be the first child of relLayout_3; any other view placed ahead of it fails
    // this check.
    assertTrue(((ViewGroup) activity.findViewById(R.id.relLayout_3)).getChildAt(0) instanceof AdView);
  }

  /** Records what the screen asks of its banner. */
  @Implements(AdView.class)
  public static class RecordingAdView extends ShadowView {
    /**
     * The list is static and this class never clears it, so it collects calls from every AdView
     * created while the shadow is active.
     */
    static final List<String> calls = new ArrayList<>();

    @Implementation
    protected void pause() {
      calls.add("pause");
    }

    @Implementation
    protected void resume() {
      calls.add("resume");
    }

    @Implementation
    protected void destroy() {
      calls.add("destroy");
    }
  }

  /**
   * instrumentedPackages makes Robolectric instrument the ads package, which the RecordingAdView
   * shadow needs in order to take effect.
   */
  @Test
  @Config(shadows = RecordingAdView.class, instrumentedPackages = "com.google.android.gms.ads")
  public void bannerIsPausedResumedAndDestroyedWithTheScreen() {
    // setup() ends in resume ("resume"), then pause, resume and pause add "pause", "resume" and
    // "pause". stop adds nothing, and destroy adds "destroy", which gives five entries.
    open("dlyxtgh_4.html").pause().resume().pause().stop().destroy();
    assertEquals(List.of("resume", "pause", "resume", "pause", "destroy"), RecordingAdView.calls);
  }
}
