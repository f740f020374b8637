package com.unity3d.mediation.banner;

import android.content.Context;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.IronSource;
import com.unity3d.mediation.LevelPlay;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

/**
 * Stand-in for the LevelPlay SDK (an ad service, not rebuilt): a banner of an ad unit, as a plain view.
 * Each load reports to the listener at once; a click on the view is a click on the ad; once on
 * screen it reports one impression and takes the viewer's one tap. A destroyed banner takes no
 * more clicks.
 */
public class LevelPlayBannerAdView extends FrameLayout {
	private final String adUnitId;
	private LevelPlayAdSize adSize;
	private LevelPlayBannerAdViewListener listener;

	public LevelPlayBannerAdView(Context context, String adUnitId) {
		super(context);
		this.adUnitId = adUnitId;
		setOnClickListener(view -> listener.onAdClicked(new LevelPlayAdInfo(adUnitId)));
	}

	public LevelPlayAdSize getAdSize() {
		return adSize;
	}

	public void setAdSize(LevelPlayAdSize adSize) {
		this.adSize = adSize;
	}

	public void setBannerListener(LevelPlayBannerAdViewListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		if (LevelPlay.loads(adUnitId)) {
			listener.onAdLoaded(new LevelPlayAdInfo(adUnitId));
		} else {
			listener.onAdLoadFailed(new LevelPlayAdError(1, "no ad for ad unit '" + adUnitId + "'"));
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		IronSource.reportImpression(adUnitId, "banner");
		performClick();
	}

	public void destroy() {
		// Only the click listener is dropped, and the view stays in its layout with its banner
		// listener kept, whereas the SDK's destroy releases the banner ad.
		setOnClickListener(null);
	}
}
