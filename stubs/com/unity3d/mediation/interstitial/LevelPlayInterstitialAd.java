package com.unity3d.mediation.interstitial;

import android.app.Activity;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * Stand-in for the LevelPlay SDK (an ad service, not rebuilt): one interstitial of an ad unit. Showing
 * it once loaded displays it, reports one impression, takes the viewer's one tap and closes it;
 * showing it before fails. The listener hears at once, on the calling thread.
 */
public class LevelPlayInterstitialAd {
	private final String adUnitId;
	private LevelPlayInterstitialAdListener listener;
	private boolean ready;

	public LevelPlayInterstitialAd(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setListener(LevelPlayInterstitialAdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		ready = LevelPlay.loads(adUnitId);
		if (ready) {
			listener.onAdLoaded(new LevelPlayAdInfo(adUnitId));
		} else {
			listener.onAdLoadFailed(new LevelPlayAdError(1, "no ad for ad unit '" + adUnitId + "'"));
		}
	}

	public boolean isAdReady() {
		return ready;
	}

	/**
	 * The activity is ignored and nothing is drawn, whereas the SDK shows the ad full screen over
	 * that activity.
	 */
	public void showAd(Activity activity) {
		LevelPlayAdInfo adInfo = new LevelPlayAdInfo(adUnitId);
		if (!ready) {
			listener.onAdDisplayFailed(new LevelPlayAdError(2, "no ad loaded"), adInfo);
			return;
		}
		ready = false;
		listener.onAdDisplayed(adInfo);
		IronSource.reportImpression(adUnitId, "interstitial");
		listener.onAdClicked(adInfo);
		listener.onAdClosed(adInfo);
	}
}
