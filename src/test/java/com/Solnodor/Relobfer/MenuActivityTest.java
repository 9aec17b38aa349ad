/*
 * Robolectric tests for MenuActivity that check it puts exactly one AdView in ad_container after
 * setup. They also check that page buttons start LayoutActivity with the matching page name in the
 * EXTRA_TARGET extra.
 */
package com.Solnodor.Relobfer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

  @Test
  public void loadedBannerReplacesPlaceholder() {
    MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
    ViewGroup container = activity.findViewById(R.id.ad_container);
    // Exactly one child, and it must be the AdView, so no placeholder view may remain beside it.
    assertEquals(1, container.getChildCount());
    assertTrue(container.getChildAt(0) instanceof AdView);
  }

  private static void assertOpens(MenuActivity activity, int button, String page) {
    // Clicks the button, then takes the next started intent and checks both its target class and
    // its page extra.
    activity.findViewById(button).performClick();
    Intent intent = shadowOf(activity).getNextStartedActivity();
    assertEquals(LayoutActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(page, intent.getStringExtra(LayoutActivity.EXTRA_TARGET));
  }

  @Test
  public void pageButtonsOpenTheirPagesAfterInterstitialOrAtOnce() {
    MenuActivity activity = Robolectric.buildActivity(MenuActivity.class).setup().get();
    assertOpens(activity, R.id.btn_webview1, "dlyxtgh_1.html");
    // The second check works on the same activity because assertOpens already took the first
    // intent out of the queue.
    assertOpens(activity, R.id.btn_webview3, "dlyxtgh_3.html");
  }
}
