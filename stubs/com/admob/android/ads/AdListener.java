// Stand-in for the AdMob SDK's banner listener.
package com.admob.android.ads;

public interface AdListener {
	void onReceiveAd(AdView adView);
	void onFailedToReceiveAd(AdView adView);
	void onReceiveRefreshedAd(AdView adView);
	void onFailedToReceiveRefreshedAd(AdView adView);
}
