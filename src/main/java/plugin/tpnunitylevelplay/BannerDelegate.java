/*
 * Receives LevelPlay banner callbacks and forwards them to the BannerWrapper under the ad unit id
 * set through setAdUnitId. Load results reach the wrapper only while the LuaLoader's
 * banner-caching flag is on, and each one clears that flag, so one caching request yields one
 * availability report.
 */
package plugin.tpnunitylevelplay;

import android.util.Log;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener;

import plugin.tpnads.BannerWrapper;

public class BannerDelegate implements LevelPlayBannerAdViewListener {

    private final static String TAG = "TPNUnityLevelPlay";
    private final LuaLoader network;
    private final BannerWrapper bannerWrapper;

    /**
     * Null until setAdUnitId is called; callbacks before then report null.
     */
    private String adUnitId;

    public BannerDelegate(LuaLoader network, BannerWrapper bannerWrapper) {
        this.network = network;
        this.bannerWrapper = bannerWrapper;
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
        Log.d(TAG,"onAdLoaded Banner for adUnitId " + adUnitId);
        // Because the flag is cleared here first, later loads, such as refreshes, are logged but
        // not reported.
        if (this.network.getIsBannerCaching()) {
            this.network.setIsBannerCaching(false);
            this.bannerWrapper.notifyAvailabilityChanged(adUnitId, true);
        }
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError levelPlayAdError) {
        Log.d(TAG,"onAdLoadFailed Banner for adUnitId " + adUnitId + " with ErrorCode:" + levelPlayAdError.getErrorMessage());
        if (this.network.getIsBannerCaching()) {
            this.network.setIsBannerCaching(false);
            this.bannerWrapper.notifyAvailabilityChanged(adUnitId, false);
        }
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdInfo levelPlayAdInfo, LevelPlayAdError levelPlayAdError) {
        Log.d(TAG,"onAdDisplayFailed Banner for adUnitId " + adUnitId + " with ErrorCode:" + levelPlayAdError.getErrorMessage());
        // A display failure is reported as a close for the stored ad unit id.
        this.bannerWrapper.notifyClosed(adUnitId);
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
        Log.d(TAG, "onAdClicked Banner with adUnitId: " + adUnitId);
        // The click carries no ad unit id.
        this.bannerWrapper.notifyClicked();
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
