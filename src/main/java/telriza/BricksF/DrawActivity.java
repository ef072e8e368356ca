/*
 * Hosts the game. On creation it measures the screen, derives scale factors relative to a 480 by
 * 320 layout, installs DrawView as the content and forwards every touch to it. A banner ad view is
 * laid over the game in a vertical LinearLayout, and an interstitial is requested at startup. When
 * that interstitial arrives it is shown; when it fails, or when a result comes back from the ad
 * activity, switchToDrawView restores DrawView as the content and hands it the banner and a fresh
 * interstitial.
 */
package telriza.BricksF;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.admob.android.ads.AdListener;
import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.admob.android.ads.InterstitialAd;
import com.admob.android.ads.InterstitialAdListener;
import com.admob.android.ads.SimpleAdListener;

public class DrawActivity extends Activity implements View.OnTouchListener, AdListener, InterstitialAdListener {
	private DrawView mView = null;
	private InterstitialAd mInterstitialAd;
	
	int gameLevel = -1;

	
	/**
	 * Ratio of real screen pixels to the 480 by 320 layout, set once by GetResolution; an 800 by
	 * 480 screen gives 1.667 and 1.5.
	 */
	float m_rScaleX;
	float m_rScaleY;
    private AdView adView;
    private Bundle mSavedInstanceState;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;

        // Must run before DrawView is built, because DrawView, MenuView and GameView take the
        // scale factors at construction.
        GetResolution();
        
        mView = new DrawView(this, m_rScaleX, m_rScaleY);		//认为代替默认的布局文件
        setContentView(mView);
        //
        mView.setOnTouchListener(this);
        mView.setVisibility(View.VISIBLE);

        AdManager.setTestDevices( new String[] {
                "emulator",             // Android emulator
                "D81E0EFAB674357C2895265D9C5C13D5",   // test phone
         } );

        SetupAds();
        // Kept in mInterstitialAd so the callbacks below can tell this startup request apart from
        // the ones made in switchToDrawView.
        mInterstitialAd = new InterstitialAd(InterstitialAd.Event.SCREEN_CHANGE, this);
        mInterstitialAd.requestAd(this);
    }
    
    private void SetupAds() { 
        

        // addContentView layers this full-size layout on top of DrawView instead of replacing it,
        // so the banner sits at the top edge over the game.
        LinearLayout layout = new LinearLayout(this); 
        layout.setOrientation(LinearLayout.VERTICAL); 
        addContentView(layout, 
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT)); 


        adView = new AdView(this); 
        adView.setBackgroundColor(0xFF000000); 
        adView.setPrimaryTextColor(0xFFFFFFFF); 
        adView.setSecondaryTextColor(0xFFCCCCCC); 
        adView.setKeywords("Android game"); 
        adView.setRequestInterval(15); 
        adView.setAdListener(new DrawViewListener()); 
        
        ViewGroup.LayoutParams lpParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT); 
        layout.addView(adView,lpParams); 
    }
    
    private void GetResolution()
    {
    	//	获取屏幕分辨率
    	DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int nWidth = dm.widthPixels;
		int nHeight = dm.heightPixels;
		// Float division keeps fractional ratios: 800 / 480f gives 1.667, where integer division
		// would give 1.
		m_rScaleX = nWidth / (float)480;
        m_rScaleY = nHeight / (float)320;
    }

	/**
	 * Returning true consumes the gesture, so the later ACTION_UP events that DrawView and
	 * MenuView rely on keep arriving.
	 */
	public boolean onTouch(View v, MotionEvent event) {
		mView.onTouch(v, event);
		return true;
	}
	
	/**
	 * Banner listener that only logs each ad event under the AdListener tag, then defers to the
	 * base class.
	 */
	private class DrawViewListener extends SimpleAdListener {
		
		@Override
		public void onFailedToReceiveAd(AdView adView) {
			Log.d("AdListener", "onFailedToReceiveAd: " + adView.toString());
			super.onFailedToReceiveAd(adView);
		}
		
		@Override
		public void onFailedToReceiveRefreshedAd(AdView adView) {

			Log.d("AdListener", "onFailedToReceiveRefreshedAd: " + adView.toString());
			super.onFailedToReceiveRefreshedAd(adView);
		}
		
		@Override
		public void onReceiveAd(AdView adView) {

			Log.d("AdListener", "onReceiveAd: " + adView.toString());
			super.onReceiveAd(adView);
		}
		
		@Override
		public void onReceiveRefreshedAd(AdView adView) {
			Log.d("AdListener", "onReceiveRefreshedAd: " + adView.toString());
			super.onReceiveRefreshedAd(adView);
		}	
	}
	
	/**
	 * setContentView replaces all content, which removes the overlay layout added by SetupAds. The
	 * banner then gets a new listener and is passed with a new interstitial to DrawView, which
	 * gives both to whichever screen is active.
	 */
	private void switchToDrawView() {
	    setContentView(mView); 
		
	    
	    adView.setAdListener(new DrawViewListener()); 
	    
        
	    // This interstitial is not stored in mInterstitialAd, so its callbacks fail the identity
	    // checks below and trigger neither show nor another switch.
	    InterstitialAd interstitial =
	    	  new InterstitialAd(InterstitialAd.Event.SCREEN_CHANGE, this);
	    interstitial.requestAd(this);
		
	    mView.SetAdView(adView, interstitial);
	}
	
	@Override
	public void onFailedToReceiveInterstitial(InterstitialAd ad) {
		// Only the startup interstitial counts here; if it fails, the game view is restored
		// without showing an ad.
		if( ad == mInterstitialAd ) {
			switchToDrawView();
		}
	}

	@Override
	public void onReceiveInterstitial(InterstitialAd ad) {
		if( ad == mInterstitialAd ) {
			// onActivityResult handles the return from the shown ad.
			mInterstitialAd.show(this);
		}
	}
	
	/**
	 * These activity-level callbacks only log under the Lunar tag; the banner built in SetupAds
	 * reports to DrawViewListener instead.
	 */
	@Override
	public void onFailedToReceiveAd(AdView arg0) {
		Log.d("Lunar", "onFailedToReceiveAd");
	}

	@Override
	public void onFailedToReceiveRefreshedAd(AdView arg0) {
		Log.d("Lunar", "onFailedToReceiveRefreshedAd");
	}

	@Override
	public void onReceiveAd(AdView arg0) {
		Log.d("Lunar", "onReceiveAd");
	}

	@Override
	public void onReceiveRefreshedAd(AdView arg0) {
		Log.d("Lunar", "onReceiveRefreshedAd");
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// We have a chance to take some action when the interstitial is
    	// dismissed. If we came from there, switch back to our original
    	// view.
		if (data !=  null) {
			// The extra marks a result coming back from the ad activity; a null intent or any
			// other result leaves the current content unchanged.
			if (data.getBooleanExtra("admob_activity", false)) {
				switchToDrawView();
			}
		}
    	 
		super.onActivityResult(requestCode, resultCode, data);
    }
}
