/*
 * Receives LevelPlay rewarded-video callbacks and turns them into IncentivizedWrapper
 * availability, click and close notices for the ad unit id set through setAdUnitId. Whether the
 * viewer earned the reward is held in shouldGiveReward between onAdRewarded and the close. Each
 * close or show failure also tells the LuaLoader that the ad has ended.
 */
package plugin.tpnunitylevelplay;

import android.util.Log;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import plugin.tpnads.IncentivizedWrapper;

public class IncentivizedDelegate implements LevelPlayRewardedVideoManualListener {

    private final static String TAG = "TPNUnityLevelPlay";
    private final LuaLoader network;
    private final IncentivizedWrapper incentivizedWrapper;

    /**
     * Set by onAdRewarded and read at close; it is reset only when a new ad becomes ready.
     */
    private boolean shouldGiveReward = false;
    private String adUnitId;

    public IncentivizedDelegate(LuaLoader network, IncentivizedWrapper incentivizedWrapper) {
        this.network = network;
        this.incentivizedWrapper = incentivizedWrapper;
    }

    @Override
    public void onAdReady(AdInfo adInfo) {
        Log.d(TAG,"onAdAvailable Rewarded for adUnitId: " + adUnitId);
        // Resetting here keeps a reward from the previous ad from carrying into the next ad's
        // close.
        shouldGiveReward = false;
        this.incentivizedWrapper.notifyAvailabilityChanged(adUnitId, true);
    }

    @Override
    public void onAdLoadFailed(IronSourceError ironSourceError) {
        Log.d(TAG,"onAdLoadFailed Rewarded: " + adUnitId);
        // The error itself is not passed on; the wrapper only learns that the ad is unavailable.
        this.incentivizedWrapper.notifyAvailabilityChanged(adUnitId, false);
    }

    @Override
    public void onAdOpened(AdInfo adInfo) {
        Log.d(TAG, "onAdOpened Rewarded with adUnitId: " + adUnitId);
    }

    @Override
    public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
        Log.d(TAG,"onAdShowFailed Rewarded for adUnitId " + adUnitId + " with ErrorCode:" + ironSourceError.getErrorMessage());
        // A failed show is reported as a close, with no reward: nothing was watched. It ends the
        // session just like onAdClosed does.
        this.incentivizedWrapper.notifyClosed(adUnitId, false);
        this.network.notifyEnded();
    }

    @Override
    public void onAdClicked(Placement placement, AdInfo adInfo) {
        Log.d(TAG, "onAdClicked Rewarded with adUnitId: " + adUnitId);
        this.incentivizedWrapper.notifyClicked(adUnitId);
    }

    @Override
    public void onAdRewarded(Placement placement, AdInfo adInfo) {
        Log.d(TAG, "onAdRewarded Rewarded with adUnitId: " + adUnitId);
        // Nothing is sent yet; the reward is reported with the close in onAdClosed.
        shouldGiveReward = true;
    }

    @Override
    public void onAdClosed(AdInfo adInfo) {
        Log.d(TAG, "onAdClosed Rewarded with adUnitId: " + adUnitId);
        // For example, a reward followed by a close gives notifyClosed(id, true), while a close
        // with no onAdRewarded before it gives false.
        this.incentivizedWrapper.notifyClosed(adUnitId, shouldGiveReward);
        this.network.notifyEnded();
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
