/*
 * Maps cacheIncentivized and showIncentivized onto a TPNIncentivizedNetwork, each taking the ad
 * unit id from argument 1. Closes are sent to Lua with whether a reward was earned, and clicks
 * with the unit id.
 */
package plugin.tpnads;

/**
 * The rewarded (incentivized) functions and callbacks of the Lua module.
 */
public class IncentivizedWrapper extends AdFormatWrapper {
	public IncentivizedWrapper(final TPNIncentivizedNetwork network) {
		super("onIncentivizedAvailabilityChanged", "onIncentivizedClosed", "onIncentivizedClicked");
		add("cacheIncentivized", L -> {
			network.cacheIncentivized(L.checkString(1));
			return 0;
		});
		add("showIncentivized", L -> {
			network.showIncentivized(L.checkString(1));
			return 0;
		});
	}

	public void notifyClosed(String adUnitId, boolean rewarded) {
		onClosed.callFunctionWith(adUnitId, rewarded);
	}

	public void notifyClicked(String adUnitId) {
		onClicked.callFunctionWith(adUnitId);
	}
}
