/*
 * Receives LevelPlay interstitial callbacks and forwards loads, clicks and closes to the
 * InterstitialWrapper, logging each with the ad unit id set through setAdUnitId. A normal close
 * also tells the LuaLoader that the ad has ended. A display failure is reported to the wrapper as
 * a close without that call.
 */
package plugin.tpnunitylevelplay;

import android.util.Log;

import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.interstitial.LevelPlayInterstitialAdListener;

import plugin.tpnads.InterstitialWrapper;

public class InterstitialDelegate implements LevelPlayInterstitialAdListener {

    private final static String TAG = "TPNUnityLevelPlay";
    private final LuaLoader network;
    private final InterstitialWrapper interstitialWrapper;

    private String adUnitId;

    public InterstitialDelegate(LuaLoader network, InterstitialWrapper interstitialWrapper) {
        this.network = network;
        this.interstitialWrapper = interstitialWrapper;
    }

    @Override
    public void onAdLoaded(LevelPlayAdInfo levelPlayAdInfo) {
        Log.d(TAG, "onAdLoaded Interstitial for adUnitId " + adUnitId);
        // Every load result is reported, unlike the banner delegate, which reports only while
        // caching.
        this.interstitialWrapper.notifyAvailabilityChanged(adUnitId, true);
    }

    @Override
    public void onAdLoadFailed(LevelPlayAdError error) {
        Log.d(TAG,"onAdLoadFailed Interstitial for adUnitId " + adUnitId + " with error: [" + error.getErrorCode() + "] " + error.getErrorMessage());
        this.interstitialWrapper.notifyAvailabilityChanged(adUnitId, false);
    }

    @Override
    public void onAdDisplayed(LevelPlayAdInfo levelPlayAdInfo) {
        Log.d(TAG, "onAdDisplayed Interstitial with adUnitId: " + adUnitId);
    }

    @Override
    public void onAdClosed(LevelPlayAdInfo levelPlayAdInfo) {
        Log.d(TAG, "onAdHidden Interstitial with adUnitId: " + adUnitId);
        // The close uses the ad unit id from the SDK's info rather than the stored field, which
        // the log line uses.
        this.interstitialWrapper.notifyClosed(levelPlayAdInfo.getAdUnitId());
        this.network.notifyEnded();
    }

    @Override
    public void onAdClicked(LevelPlayAdInfo levelPlayAdInfo) {
        Log.d(TAG, "onAdClicked Interstitial with adUnitId: " + adUnitId);
        // The click carries no ad unit id.
        this.interstitialWrapper.notifyClicked();
    }

    @Override
    public void onAdDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info) {
        Log.d(TAG,"onAdDisplayFailed Interstitial for adUnitId " + adUnitId + " with error: [" + error.toString() + "] " + error.getErrorMessage());
        // Uses the stored id, since the info passed with the error is not read.
        this.interstitialWrapper.notifyClosed(adUnitId);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
