package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
import com.unity3d.mediation.LevelPlay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the ironSource part of the LevelPlay SDK (an ad service, not rebuilt): metadata,
 * consent, debug, lifecycle and test-suite calls are kept in public fields where a test can read
 * them; the last two are logged too. The rewarded ad loads after a successful init; showing it once
 * loaded opens it, reports one impression, takes the viewer's one tap, rewards and closes it;
 * showing it before fails. Each impression earns impressionRevenue. Listeners hear at once, on the
 * calling thread.
 */
public class IronSource {
	private static final String TAG = "IronSource";

	public static final Map<String, String> metaData = new HashMap<String, String>();
	public static Boolean consent;
	public static boolean adaptersDebug;
	public static String lifecycle;
	public static Activity testSuiteActivity;
	public static double impressionRevenue = 0.01;
	public static boolean rewardedVideoAvailable;
	public static final ArrayList<ImpressionDataListener> impressionDataListeners = new ArrayList<ImpressionDataListener>();
	private static LevelPlayRewardedVideoManualListener rewardedVideoListener;

	public static void setMetaData(String key, String value) {
		metaData.put(key, value);
	}

	public static void setConsent(boolean hasConsent) {
		consent = hasConsent;
	}

	public static void setAdaptersDebug(boolean enabled) {
		adaptersDebug = enabled;
	}

	public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
		rewardedVideoListener = listener;
	}

	public static void addImpressionDataListener(ImpressionDataListener listener) {
		impressionDataListeners.add(listener);
	}

	/**
	 * Only stores the activity here, where the ironSource SDK opens its test suite on it.
	 */
	public static void launchTestSuite(Activity activity) {
		Log.d(TAG, "launchTestSuite");
		testSuiteActivity = activity;
	}

	public static void onResume(Activity activity) {
		Log.d(TAG, "onResume");
		lifecycle = "resumed";
	}

	public static void onPause(Activity activity) {
		Log.d(TAG, "onPause");
		lifecycle = "paused";
	}

	/**
	 * Answers at once on the calling thread, where the SDK loads in the background and calls back
	 * later.
	 */
	public static void loadRewardedVideo() {
		rewardedVideoAvailable = LevelPlay.initialized;
		if (rewardedVideoAvailable) {
			rewardedVideoListener.onAdReady(new AdInfo());
		} else {
			rewardedVideoListener.onAdLoadFailed(new IronSourceError("not initialized"));
		}
	}

	public static boolean isRewardedVideoAvailable() {
		return rewardedVideoAvailable;
	}

	/**
	 * Runs the whole showing at once, with one click and a reward; the SDK reports these as the
	 * viewer acts.
	 */
	public static void showRewardedVideo() {
		AdInfo adInfo = new AdInfo();
		if (!rewardedVideoAvailable) {
			rewardedVideoListener.onAdShowFailed(new IronSourceError("no ad loaded"), adInfo);
			return;
		}
		rewardedVideoAvailable = false;
		Placement placement = new Placement();
		rewardedVideoListener.onAdOpened(adInfo);
		reportImpression(null, "rewarded_video");
		rewardedVideoListener.onAdClicked(placement, adInfo);
		rewardedVideoListener.onAdRewarded(placement, adInfo);
		rewardedVideoListener.onAdClosed(adInfo);
	}

	/** Tells every impression listener of an ad shown. */
	public static void reportImpression(String adUnitId, String adFormat) {
		for (ImpressionDataListener listener : impressionDataListeners) {
			listener.onImpressionSuccess(new ImpressionData(adUnitId, adFormat, impressionRevenue));
		}
	}
}
