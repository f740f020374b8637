package com.unity3d.mediation.interstitial;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * Stand-in for the LevelPlay SDK (an ad service, not rebuilt): hears what happens to an interstitial.
 */
public interface LevelPlayInterstitialAdListener {
	void onAdLoaded(LevelPlayAdInfo adInfo);

	void onAdLoadFailed(LevelPlayAdError error);

	void onAdDisplayed(LevelPlayAdInfo adInfo);

	void onAdClosed(LevelPlayAdInfo adInfo);

	void onAdClicked(LevelPlayAdInfo adInfo);

	void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo adInfo);
}
