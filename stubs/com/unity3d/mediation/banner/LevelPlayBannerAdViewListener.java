package com.unity3d.mediation.banner;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * Stand-in for the LevelPlay SDK (an ad service, not rebuilt): hears what happens to a banner.
 */
public interface LevelPlayBannerAdViewListener {
	void onAdLoaded(LevelPlayAdInfo adInfo);

	void onAdLoadFailed(LevelPlayAdError error);

	void onAdDisplayFailed(LevelPlayAdInfo adInfo, LevelPlayAdError error);

	void onAdClicked(LevelPlayAdInfo adInfo);
}
