/*
 * Connects the LevelPlay (IronSource) mediation SDK to the plugin's ad-network framework and
 * serves interstitial, rewarded and banner ads. addWrappers must run before init, because init
 * reads the LevelPlay wrapper and gives each wrapper to a delegate that passes SDK callbacks back
 * to it. init applies privacy metadata and starts SDK setup, which finishes asynchronously.
 * onInitSuccess and onInitFailed set isInited, and every cache call checks it before loading
 * anything. Each format keeps only its latest ad unit: caching stores the id on its delegate and
 * replaces the previous ad object, and each show call first tags the revenue listener with the
 * current screen name.
 */
package plugin.tpnunitylevelplay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdSize;
import com.unity3d.mediation.LevelPlayConfiguration;
import com.unity3d.mediation.LevelPlayInitError;
import com.unity3d.mediation.LevelPlayInitListener;
import com.unity3d.mediation.LevelPlayInitRequest;
import com.unity3d.mediation.banner.LevelPlayBannerAdView;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd;

import java.util.List;

import plugin.tpnads.BannerWrapper;
import plugin.tpnads.IncentivizedWrapper;
import plugin.tpnads.InterstitialWrapper;
import plugin.tpnads.TPNAdNetwork;
import plugin.tpnads.TPNBannerNetwork;
import plugin.tpnads.TPNIncentivizedNetwork;
import plugin.tpnads.TPNInterstitialNetwork;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

/**
 * Implements the Lua interface for the UnityLevelPlay SDK.
 */
@SuppressWarnings({"unused", "RedundantSuppression", "deprecation"})
public class LuaLoader extends TPNAdNetwork implements LevelPlayInitListener, TPNInterstitialNetwork, TPNIncentivizedNetwork, TPNBannerNetwork {
	private static final String TAG = "TPNUnityLevelPlay";
	// Set only by the LevelPlay init callbacks; while it is false, each cache call reports the
	// unit as unavailable instead of loading it.
	private boolean isInited = false;

	private InterstitialWrapper interstitialWrapper;
	private IncentivizedWrapper incentivizedWrapper;
	private TPNUnityLevelPlayWrapper tpnUnityLevelPlayWrapper;
	private BannerWrapper bannerWrapper;

	private RevenueListener revenueListener;
	private InterstitialDelegate interstitialDelegate;
	private IncentivizedDelegate incentivizedDelegate;
	private BannerDelegate bannerDelegate;

	// Screen names stored by the setters and pushed into the revenue listener just before the
	// matching show call, so impressions are tagged with where they were shown.
	private String interstitialScreen;
	private String rewardedScreen;

	// Holds only the most recently cached interstitial; each cacheInterstitial call replaces it.
	private LevelPlayInterstitialAd interstitialAd;

	private LevelPlayBannerAdView levelPlayBanner;
	// Full-screen container built in showBannerView to hold the banner; removeBannerView detaches
	// it from the content view.
	private RelativeLayout screenLayoutForBanner;
	// Stops the banner container from being added twice, or removed when it isn't attached.
	private boolean isBannerShown;
	// Set to true just before a banner load starts; this class never resets it and only exposes it
	// through getIsBannerCaching and setIsBannerCaching.
	private boolean isBannerCaching = false;

	// Reads the privacy and debug options, configures IronSource, wires up the delegates and
	// starts LevelPlay init, whose result arrives later through onInitSuccess or onInitFailed.
	// Missing boolean keys read as false, and a missing appKey or firebaseUserId reads as null.
	@Override
	protected void init(Bundle options) {
		Activity activity = TPNEnvironmentBase.getActivity().get();

		Boolean hasUserConsent = options.getBoolean("hasUserConsent");
		Boolean isAgeRestrict = options.getBoolean("isAgeRestrict");
		Boolean isGdprApplies = options.getBoolean("isGDPRApplies");
		Boolean hasDebugTools = options.getBoolean("hasDebugTools");
		String firebaseUserId = options.getString("firebaseUserId");
		String appKey = options.getString("appKey");

		// Age restriction is on if either the option or the wrapper's isAgeRestrict flag is set,
		// and it then drives both the device-id opt-out and the child-directed metadata below.
		isAgeRestrict = isAgeRestrict || tpnUnityLevelPlayWrapper.isAgeRestrict;
		// Consent and do-not-sell are only pushed when isGDPRApplies is false; otherwise nothing
		// consent-related is set here.
		if (!isGdprApplies) {
			setUserConsentInAdNetworks(hasUserConsent);
		}
		IronSource.setMetaData("is_deviceid_optout", isAgeRestrict ? "true" : "false");
		IronSource.setMetaData("is_child_directed", isAgeRestrict ? "true" : "false");
		// Debug mode validates the integration, enables the test suite that showMediationDebugger
		// launches, and turns on adapter logging.
		if (hasDebugTools) {
			IntegrationHelper.validateIntegration(activity);
			IronSource.setMetaData("is_test_suite", "enable");
			IronSource.setAdaptersDebug(true);
		}

		// New delegates are built on every init call, each bound to the wrapper it reports to, so
		// the wrappers from addWrappers must already exist.
		interstitialDelegate = new InterstitialDelegate(this, interstitialWrapper);
		incentivizedDelegate = new IncentivizedDelegate(this, incentivizedWrapper);
		bannerDelegate = new BannerDelegate(this, bannerWrapper);
		revenueListener = new RevenueListener(this, tpnUnityLevelPlayWrapper);

		// Rewarded video goes through the legacy IronSource manual-load API, which matches the
		// REWARDED legacy format declared in the init request below.
		IronSource.setLevelPlayRewardedVideoManualListener(incentivizedDelegate);
		IronSource.addImpressionDataListener(revenueListener);

		List<LevelPlay.AdFormat> legacyAdFormats = List.of(LevelPlay.AdFormat.REWARDED);
		LevelPlayInitRequest initRequest = new LevelPlayInitRequest.Builder(appKey).withLegacyAdFormats(legacyAdFormats).withUserId(firebaseUserId).build();
		LevelPlay.init(activity, initRequest, this);
	}

	private void setUserConsentInAdNetworks(Boolean hasUserConsent) {
		IronSource.setConsent(hasUserConsent);
		// do_not_sell is the inverse of consent: consent true writes "false", and consent false
		// writes "true".
		IronSource.setMetaData("do_not_sell", hasUserConsent ? "false" : "true");
	}

	public void addSegmentTargeting(Bundle options) {
		//TODO does LevelPlay support segment targeting levels?
	}

	public void showMediationDebugger() {
		Activity activity = TPNEnvironmentBase.getActivity().get();
		IronSource.launchTestSuite(activity);
	}

	public void enableCreativeDebugger(final Boolean isTPNDebugEnabled) {
		//TODO does LevelPlay support creative debugger?
	}

	@SuppressWarnings("unused")
	public void notifyEnded() {
		notifyVideoEnded();
	}

	// ----------------------------------------------------------------------------
	// Interstitial
	// ----------------------------------------------------------------------------

	@Override
	public void cacheInterstitial(String adUnitID) {
		// Before init has succeeded, the unit is reported unavailable at once so the caller is not
		// left waiting for a load result.
		if (!isInited) {
			interstitialWrapper.notifyAvailabilityChanged(adUnitID, false);
			return;
		}

		Log.d(TAG, "cacheInterstitial for adUnitID " + adUnitID);
		interstitialDelegate.setAdUnitId(adUnitID);
		// A fresh ad object replaces any earlier one, so only the last cached unit can be shown;
		// load results reach interstitialDelegate.
		interstitialAd = new LevelPlayInterstitialAd(adUnitID);
		interstitialAd.setListener(interstitialDelegate);
		interstitialAd.loadAd();
	}

	public void setInterstitialScreen(String screenName) {
		interstitialScreen = screenName;
	}

	@Override
	public void showInterstitial(String adUnitID) {
		Log.d(TAG, "showInterstitial for adUnitID " + adUnitID);
		// The screen is set before the readiness check so any impression from this show is
		// reported with the current interstitial screen.
		revenueListener.setScreen(interstitialScreen);
		if (hasInterstitialReady(adUnitID)) {
			notifyVideoStarted();
			interstitialAd.showAd(TPNEnvironmentBase.getActivity().get());
		} else {
			// When no ad is ready, the wrapper is told the ad closed, so callers waiting for a
			// close event still get one.
			interstitialWrapper.notifyClosed(adUnitID);
		}
	}

	@Override
	public boolean hasInterstitialReady(String adUnitID) {
		// Ignores adUnitID and checks only the last cached ad; returns false before any cache call
		// because the field is still null.
		return interstitialAd != null && interstitialAd.isAdReady();
	}

	// ----------------------------------------------------------------------------
	// Incentivized
	// ----------------------------------------------------------------------------

	@Override
	public void cacheIncentivized(String adUnitID) {
		if (!isInited) {
			Log.d(TAG, "Not Initialized yet! Exit cacheIncentivized for adUnitID " + adUnitID);
			incentivizedWrapper.notifyAvailabilityChanged(adUnitID, false);
			return;
		}

		Log.d(TAG, "cacheIncentivized for adUnitID " + adUnitID);
		incentivizedDelegate.setAdUnitId(adUnitID);
		// The legacy load call takes no ad unit, so the id is kept only on the delegate for its
		// callbacks.
		IronSource.loadRewardedVideo();
	}

	public void setRewardedScreen(String screenName) {
		rewardedScreen = screenName;
	}

	@Override
	public void showIncentivized(String adUnitID) {
		Log.d(TAG, "showIncentivized for adUnitID " + adUnitID);
		revenueListener.setScreen(rewardedScreen);
		// Readiness here also requires isInited and comes from IronSource's global rewarded
		// availability; otherwise closed is reported with false.
		if (isInited && IronSource.isRewardedVideoAvailable()) {
			notifyVideoStarted();
			IronSource.showRewardedVideo();
		} else {
			incentivizedWrapper.notifyClosed(adUnitID, false);
		}
	}

	// ----------------------------------------------------------------------------
	// Banner
	// ----------------------------------------------------------------------------

	public boolean getIsBannerCaching() {
		return isBannerCaching;
	}

	public void setIsBannerCaching(boolean isBannerCaching) {
		this.isBannerCaching = isBannerCaching;
	}

	@Override
	public void cacheBanner(String adUnitId) {
		if (!isInited) {
			bannerWrapper.notifyAvailabilityChanged(adUnitId, false);
			return;
		}

		Log.d(TAG, "cacheBanner for adUnitID " + adUnitId);
		bannerDelegate.setAdUnitId(adUnitId);

		final Activity activity = TPNEnvironmentBase.getActivity().get();
		// Creates a new banner view on each call and stores it in place of the field's earlier
		// view.
		levelPlayBanner = new LevelPlayBannerAdView(activity, adUnitId);
		levelPlayBanner.setAdSize(LevelPlayAdSize.BANNER);
		levelPlayBanner.setBannerListener(bannerDelegate);
		setIsBannerCaching(true);
		levelPlayBanner.loadAd();
	}

	@Override
	public void showBanner(final String adUnitID, final int viewPosition) {
		Log.d(TAG, "showBanner for adUnitID " + adUnitID);
		// Returns early only when nothing is shown and no banner has been cached; if a banner is
		// already shown, the availability notice is still sent again.
		if (!isBannerShown && levelPlayBanner == null) {
			return;
		}

		// View changes must happen on the UI thread, so the layout work and the availability
		// notice are posted there.
		TPNEnvironmentBase.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showBannerView(viewPosition);
				bannerWrapper.notifyAvailabilityChanged(adUnitID, true);
			}
		});
	}

	public void showBannerView(int viewPosition) {
		// Only the first call after a removal attaches views; later calls do nothing until
		// removeBannerView clears isBannerShown. Expects levelPlayBanner to be non-null.
		if (!isBannerShown) {
			Activity activity = TPNEnvironmentBase.getActivity().get();

			int heightInDp = levelPlayBanner.getAdSize().getHeight();
			// Converts the ad size height from dp to pixels using the screen density; for example,
			// 50 dp at density 2.0 gives 100 px.
			int heightInPixels = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightInDp, activity.getResources().getDisplayMetrics()));

			RelativeLayout.LayoutParams  layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightInPixels);
			// A value of -1 pins the banner to the bottom of the screen; any other value leaves
			// RelativeLayout's default top placement.
			if (viewPosition == -1) {
				layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}

			levelPlayBanner.setLayoutParams(layoutParams);
			levelPlayBanner.setBackgroundColor(Color.BLACK);

			// A full-screen RelativeLayout gives the alignment rule a parent to align against; it
			// is then added on top of the activity's content view.
			screenLayoutForBanner = new RelativeLayout(activity);
			screenLayoutForBanner.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			screenLayoutForBanner.addView(levelPlayBanner);

			TPNEnvironmentBase.getActivity().getContentView().addView(screenLayoutForBanner);
			isBannerShown = true;
		}
	}

	@Override
	public void destroyBanner() {
		TPNEnvironmentBase.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Removes the view before destroying the banner, then clears the field so later
				// showBanner calls return early until a new banner is cached.
				if (levelPlayBanner != null) {
					removeBannerView();
					levelPlayBanner.destroy();
					levelPlayBanner = null;
				}
			}
		});
	}

	public void removeBannerView() {
		if (isBannerShown) {
			TPNEnvironmentBase.getActivity().getContentView().removeView(screenLayoutForBanner);
			// Closed is reported with the delegate's stored ad unit id, which is whichever unit
			// was cached last.
			bannerWrapper.notifyClosed(bannerDelegate.getAdUnitId());
			isBannerShown = false;
		}
	}

	public void setIsAgeRestrictUser(Boolean isAgeRestrictUser) {
		// TODO does LevelPlay support this?
	}

	public void setMutedAudio(Boolean muteAudio) {
		// TODO does LevelPlay support this?
	}

	// ----------------------------------------------------------------------------
	// Common
	// ----------------------------------------------------------------------------
	@Override
	protected void addWrappers() {
		// Creates the four wrappers and registers them in the inherited wrappers list; init and
		// the format methods expect these fields to be set.
		interstitialWrapper = new InterstitialWrapper(this);
		wrappers.add(interstitialWrapper);
		bannerWrapper = new BannerWrapper(this);
		wrappers.add(bannerWrapper);
		incentivizedWrapper = new IncentivizedWrapper(this);
		wrappers.add(incentivizedWrapper);
		tpnUnityLevelPlayWrapper = new TPNUnityLevelPlayWrapper(this);
		wrappers.add(tpnUnityLevelPlayWrapper);
	}

	@Override
	public void onInitFailed(LevelPlayInitError levelPlayInitError) {
		Log.d(TAG, "Unity Ads initialization failed with error: [" + levelPlayInitError.toString() +  "] " + levelPlayInitError.getErrorMessage());
		// Keeps cache calls short-circuited, so each one reports its unit unavailable.
		isInited = false;
	}

	@Override
	public void onInitSuccess(LevelPlayConfiguration levelPlayConfiguration) {
		Log.d(TAG, "Unity Ads initialization Success " + levelPlayConfiguration.toString());
		// Enables cache calls; calls made before this point have already reported their unit
		// unavailable and are not retried here.
		isInited = true;
	}

	@Override
	public void onResume() {
		// Lifecycle events are passed to IronSource after the base class handles them.
		super.onResume();
		Activity activity = TPNEnvironmentBase.getActivity().get();
		IronSource.onResume(activity);
	}

	@Override
	public void onPause() {
		super.onPause();
		Activity activity = TPNEnvironmentBase.getActivity().get();
		IronSource.onPause(activity);
	}
}
