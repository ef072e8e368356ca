// Stand-in for the AdMob SDK's banner: there is no ad network here, so every request answers its
// listener that no ad was received, and the banner stays empty.
package com.admob.android.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout {
	private AdListener mListener;
	private boolean mRequested;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * These setters ignore their argument in this stub; the SDK's banner applies them.
	 */
	public void setPrimaryTextColor(int color) {}

	public void setSecondaryTextColor(int color) {}

	public void setKeywords(String keywords) {}

	public void setRequestInterval(int seconds) {}

	public void setAdListener(AdListener listener) {
		mListener = listener;
	}

	// The first request goes out once the banner is on a window.
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (!mRequested && mListener != null) {
			mRequested = true;
			mListener.onFailedToReceiveAd(this);
		}
	}

	public void requestFreshAd() {
		if (mListener != null)
			mListener.onFailedToReceiveRefreshedAd(this);
	}
}
