/*
 * Shows a bundled HTML asset page in a WebView, with a banner ad below it. The page name comes
 * from the launching intent, and the banner uses the unit ID MainActivity holds when onCreate
 * runs. The banner is paused, resumed and destroyed along with the activity's lifecycle.
 */
package com.Solnodor.Relobfer;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class LayoutActivity extends AppCompatActivity {

  private RelativeLayout relLayout3;
  private AdView mAdView;
  public static final String EXTRA_TARGET = "";
  private WebView webView;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_layout);
    webView = findViewById(R.id.webView);
    // The extra is read under the same key MenuActivity uses when it starts this activity.
    String target = getIntent().getStringExtra(EXTRA_TARGET);
    webView.loadUrl("file:///android_asset/"+target);
    initBannerAds();
  }

  private void initBannerAds() {

    relLayout3 = findViewById(R.id.relLayout_3);
    mAdView = new AdView(this);
    mAdView.setAdSize(AdSize.SMART_BANNER);
    // The static ID is read once, here, so a later change in MainActivity does not affect this
    // banner.
    mAdView.setAdUnitId(MainActivity.BANNER_ID);
    relLayout3.addView(mAdView);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
  }

  @Override
  public void onPause() {
    // The banner can be null if onCreate did not reach initBannerAds.
    if (mAdView != null) {
      mAdView.pause();
    }
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
    if (mAdView != null) {
      mAdView.resume();
    }
  }

  @Override
  public void onDestroy() {
    if (mAdView != null) {
      mAdView.destroy();
    }
    super.onDestroy();
  }



}
