/*
 * Starts by downloading a remote JSON config while a splash image covers the screen for five
 * seconds. The config callback sets the menu button label, replaces the static banner and
 * interstitial unit IDs, and only then creates both ads. The other activities read those static
 * IDs when they build their own ads. Clicking the button either opens MenuActivity and shows an
 * interstitial, or opens the config's page and sets isClicked. In the second case, onRestart later
 * relabels the button and clicks it again.
 */
package com.Solnodor.Relobfer;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Solnodor.util.DownloadFileAsync;
import com.Solnodor.util.FirstTimePref;
import com.Solnodor.util.NetworkUtils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Random;

import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

  /**
   * The callback overwrites this field. Other activities read it when they create banners, so they
   * get whatever value is current at that moment.
   */
  public static String BANNER_ID = "fake";
  public static String INTERSTITIAL_ID = "fake";
  final private String CLICKHERE = "RATE 5 STAR TO UNLOCK";
  final private String START = "START";
  LinearLayout lnLayout;
  private Button btnMenu;
  private AdView mAdView;
  private InterstitialAd mInterstitialAd;
  private DownloadFileAsync downloadFileAsync;
  /**
   * This stays null until the config parses. While it is null, the rating branch of onClick only
   * sets isClicked.
   */
  private JSONObject jsonObject = null;
  /**
   * Set by the rating branch of onClick, and used and cleared once in onRestart.
   */
  private boolean isClicked = false;
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_main);
    fetchAdID();
    int status = NetworkUtils.getConnectivityStatusString(this);
    if (status == NetworkUtils.TYPE_NOT_CONNECTED) {
      Toast.makeText(this,"No Internet connection! Please connect Internet first!",Toast.LENGTH_LONG).show();
    }else{
      Toast.makeText(this,"Downloading! Please wait 5 sec.",Toast.LENGTH_LONG).show();
    }

    runSplashPage(5000);


    init();

  }

  private void fetchAdID(){
    // Cancelling the previous task keeps at most one download in flight.
    if(downloadFileAsync!=null) downloadFileAsync.cancel(true);
    String url=System.getProperty("ads.url", "https://config.example/ads.txt");
    downloadFileAsync=new DownloadFileAsync(this) {
      @Override
      public void response() {
        try {
          // The trimmed download must parse as a JSON object. A failure at any step ends the
          // method there, so a missing "banner" or "full" key leaves both ads uncreated.
          jsonObject=new JSONObject(response.trim());
          Random random = new Random();
          // The roll is in the range 1 to 10, and the test no<3 passes only for 1 or 2, about one
          // time in five.
          int no=random.nextInt(10)+1;
          // Some first-time users are asked to rate the app before continuing
          if(no<3 && jsonObject.getString("sts").equalsIgnoreCase("1") && FirstTimePref.getInstance(MainActivity.this).getFIRST()){
            btnMenu.setText(CLICKHERE);
          }else{
            btnMenu.setText(START);
          }

          BANNER_ID =jsonObject.getString("banner");
          INTERSTITIAL_ID =jsonObject.getString("full");
          // Ads exist only after a successful fetch. Without one, mInterstitialAd stays null and
          // showInterstitial does nothing.
          initAds();

        } catch (Exception e) { }
      }
    };
    downloadFileAsync.execute(url);
  }

  private void initAds(){
    initBannerAds();
    initInterstitialAds();
  }

  private void initInterstitialAds(){
    mInterstitialAd = new InterstitialAd(this);
    mInterstitialAd.setAdUnitId(INTERSTITIAL_ID);
    mInterstitialAd.setAdListener(new AdListener() {
      @Override
      public void onAdClosed() {
        // A new ad is requested after each close, so the next button click may have one ready.
        requestNewInterstitial();
      }
    });

    requestNewInterstitial();

  }

  private void requestNewInterstitial() {
    AdRequest adRequest = new AdRequest.Builder().build();
    mInterstitialAd.loadAd(adRequest);
  }

  private void showInterstitial(){
    // An ad that has not loaded is skipped silently.
    if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
      mInterstitialAd.show();
    }
  }

  private void initBannerAds() {
    lnLayout = findViewById(R.id.lnLayout_1);
    mAdView = new AdView(this);
    mAdView.setAdSize(AdSize.SMART_BANNER);
    mAdView.setAdUnitId(BANNER_ID);
    lnLayout.addView(mAdView);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);

  }


  private void init(){
    btnMenu=findViewById(R.id.btn_menu);
    btnMenu.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    if(v==btnMenu){
      // Any label other than the rating text, including the label from the layout, leads to the
      // menu.
      if(!btnMenu.getText().toString().equalsIgnoreCase(CLICKHERE)){
        Intent intent = new Intent(MainActivity.this,MenuActivity.class);
        startActivity(intent);
        // This is called after startActivity, so the menu opens whether or not an ad is ready.
        showInterstitial();
      }else {
        try {
          if(jsonObject!=null){
            // This is saved before the page opens, so it is kept even if startActivity throws.
            FirstTimePref.getInstance(this).saveFIRST();
            if(jsonObject.getString("pg").startsWith("http")){
              startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(jsonObject.getString("pg"))));
            }else{
              startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+jsonObject.getString("pg"))));

            }
          }
        }catch (Exception e){}finally {
          // The finally block sets the flag even when jsonObject is null or opening the page
          // fails.
          isClicked=true;
        }

      }
    }
  }



  private void runSplashPage(int milliseconds){
    ImageView splashImageView = findViewById(R.id.splashImageView);
    splashImageView.setVisibility(View.VISIBLE);

    // The splash hides after the delay whether or not the download has finished.
    new Handler().postDelayed(new Runnable() {
      @Override
      public void run() {
        splashImageView.setVisibility(View.GONE);
      }
    }, milliseconds);

  }

  @Override
  public void onPause() {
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
  protected void onRestart() {
    super.onRestart();
    // Back from the rating page: unlock and continue to the menu
    if(isClicked){
      // The label must change before performClick, or the click would take the rating branch
      // again.
      btnMenu.setText(START);
      // The click goes through onClick, which opens MenuActivity and shows an interstitial if one
      // is loaded.
      btnMenu.performClick();
      // Clearing the flag here means the relabel and click happen only once per rating click.
      isClicked=false;
    }
  }

  @Override
  public void onDestroy() {
    if (mAdView != null) {
      mAdView.destroy();
    }
    super.onDestroy();
  }

  @Override
  public void onStart() {
    super.onStart();
  }

  @Override
  public void onStop() {
    super.onStop();
  }


}
