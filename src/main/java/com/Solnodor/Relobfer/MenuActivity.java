/*
 * Shows a menu of four buttons, each opening LayoutActivity on a different bundled HTML page. A
 * banner and an interstitial are created in onCreate from MainActivity's static IDs as they stand
 * at that moment. Buttons 1 and 2 go through showInterstitial with show set to true. If an ad is
 * loaded it plays first, and navigation waits until it closes. Buttons 3 and 4 always navigate at
 * once. The banner is put into its container only after it loads.
 */
package com.Solnodor.Relobfer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MenuActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * At first this holds a placeholder child. Once loaded, the banner replaces it.
   */
  ViewGroup ad_container;
  private Button btnWebView1;
  private Button btnWebView2;
  private Button btnWebView3;
  private Button btnWebView4;
  private AdView mAdView;
  private InterstitialAd mInterstitialAd;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_menu);
    initBannerAds();
    initInterstitialAds();
    init();
  }

  private void initInterstitialAds(){
    mInterstitialAd = new InterstitialAd(this);
    // If MainActivity's fetch has not finished yet, this is whatever value the field currently
    // holds.
    mInterstitialAd.setAdUnitId(MainActivity.INTERSTITIAL_ID);
    requestNewInterstitial();
  }

  private void requestNewInterstitial() {
    AdRequest adRequest = new AdRequest.Builder().build();
    mInterstitialAd.loadAd(adRequest);
  }

  private void initBannerAds() {

    ad_container = findViewById(R.id.ad_container);
    mAdView = new AdView(this);
    mAdView.setAdSize(AdSize.SMART_BANNER);
    mAdView.setAdUnitId(MainActivity.BANNER_ID);
    mAdView.setAdListener(new AdListener(){
      @Override
      public void onAdLoaded() {
        super.onAdLoaded();
        // Replace the placeholder with the banner once it has loaded
        if(ad_container.getChildAt(0) == findViewById(R.id.non_load_ad)){
          // This removes the placeholder and any other children before the banner goes in.
          ad_container.removeAllViews();
          ad_container.addView(mAdView);
        }
      }
    });

    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);

  }

  /**
   * Either runs the runnable at once, or defers it until the interstitial closes.
   */
  private void showInterstitial(final Runnable runnable, boolean show) {
    // When no ad is wanted or none has loaded, the runnable runs at once, so navigation never
    // waits on an unloaded ad.
    if(!show || !mInterstitialAd.isLoaded()){
      runnable.run();
      return;
    }
    // Each call replaces the listener, so a close runs only the most recent runnable.
    mInterstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        runnable.run();
        // After navigation, a new ad is loaded for the next click that wants one.
        requestNewInterstitial();
      }
    });
    mInterstitialAd.show();

  }

  private void init(){
    btnWebView1=findViewById(R.id.btn_webview1);
    btnWebView2=findViewById(R.id.btn_webview2);
    btnWebView3=findViewById(R.id.btn_webview3);
    btnWebView4=findViewById(R.id.btn_webview4);

    btnWebView1.setOnClickListener(this);
    btnWebView2.setOnClickListener(this);
    btnWebView3.setOnClickListener(this);
    btnWebView4.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if(v==btnWebView1){
      showInterstitial(new Runnable() {
        @Override
        public void run() {
          Intent intent = new Intent(MenuActivity.this, LayoutActivity.class);
          // The page name is a path relative to the asset root that LayoutActivity loads from.
          intent.putExtra(LayoutActivity.EXTRA_TARGET, "dlyxtgh_1.html");
          startActivity(intent);
        }
      },true);
    }else if(v==btnWebView2){
      showInterstitial(new Runnable() {
        @Override
        public void run() {
          Intent intent = new Intent(MenuActivity.this, LayoutActivity.class);
          intent.putExtra(LayoutActivity.EXTRA_TARGET, "dlyxtgh_2.html");
          startActivity(intent);
        }
      },true);
    }else if(v==btnWebView3){
      showInterstitial(new Runnable() {
        @Override
        public void run() {
          Intent intent = new Intent(MenuActivity.this, LayoutActivity.class);
          intent.putExtra(LayoutActivity.EXTRA_TARGET, "dlyxtgh_3.html");
          startActivity(intent);
        }
      } , false);
    }else if(v==btnWebView4){
      showInterstitial(new Runnable() {
        @Override
        public void run() {
          Intent intent = new Intent(MenuActivity.this, LayoutActivity.class);
          intent.putExtra(LayoutActivity.EXTRA_TARGET, "dlyxtgh_4.html");
          startActivity(intent);
        }
      }, false);
    }

  }

  @Override
  public void onPause() {
    // The banner is paused before super.onPause and resumed after super.onResume.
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
