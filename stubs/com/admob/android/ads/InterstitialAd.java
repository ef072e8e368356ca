// Stand-in for the AdMob SDK's InterstitialAd: there is no ad network here, so every request
// answers that no ad was received.
package com.admob.android.ads;

import android.app.Activity;
import android.content.Context;

public class InterstitialAd {
	public enum Event { SCREEN_CHANGE }

	private final InterstitialAdListener mListener;

	public InterstitialAd(Event event, InterstitialAdListener listener) {
		mListener = listener;
	}

	public void requestAd(Context context) {
		// Calls back at once inside requestAd in this stub; the SDK answers later, after a network
		// request.
		mListener.onFailedToReceiveInterstitial(this);
	}

	public void show(Activity activity) {
		// No ad is ever received, so there is nothing to show.
	}
}
