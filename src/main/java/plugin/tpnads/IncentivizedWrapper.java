package plugin.tpnads;

import plugin.tpnlibrarybase.CallbackFunction;

/**
 * The rewarded (incentivized) functions and callbacks of the Lua module.
 */
public class IncentivizedWrapper extends TPNWrapper {
	private final CallbackFunction onAvailabilityChanged = new CallbackFunction("onIncentivizedAvailabilityChanged");
	private final CallbackFunction onClosed = new CallbackFunction("onIncentivizedClosed");
	private final CallbackFunction onClicked = new CallbackFunction("onIncentivizedClicked");

	public IncentivizedWrapper(final TPNIncentivizedNetwork network) {
		add(onAvailabilityChanged, onClosed, onClicked);
		add("cacheIncentivized", L -> {
			network.cacheIncentivized(L.checkString(1));
			return 0;
		});
		add("showIncentivized", L -> {
			network.showIncentivized(L.checkString(1));
			return 0;
		});
	}

	public void notifyAvailabilityChanged(String adUnitId, boolean available) {
		onAvailabilityChanged.callFunctionWith(adUnitId, available);
	}

	public void notifyClosed(String adUnitId, boolean rewarded) {
		onClosed.callFunctionWith(adUnitId, rewarded);
	}

	public void notifyClicked(String adUnitId) {
		onClicked.callFunctionWith(adUnitId);
	}
}
