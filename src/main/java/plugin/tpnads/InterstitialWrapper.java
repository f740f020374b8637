package plugin.tpnads;

import plugin.tpnlibrarybase.CallbackFunction;

/**
 * The interstitial functions and callbacks of the Lua module.
 */
public class InterstitialWrapper extends TPNWrapper {
	private final CallbackFunction onAvailabilityChanged = new CallbackFunction("onInterstitialAvailabilityChanged");
	private final CallbackFunction onClosed = new CallbackFunction("onInterstitialClosed");
	private final CallbackFunction onClicked = new CallbackFunction("onInterstitialClicked");

	public InterstitialWrapper(final TPNInterstitialNetwork network) {
		add(onAvailabilityChanged, onClosed, onClicked);
		add("cacheInterstitial", L -> {
			network.cacheInterstitial(L.checkString(1));
			return 0;
		});
		add("showInterstitial", L -> {
			network.showInterstitial(L.checkString(1));
			return 0;
		});
		add("hasInterstitialReady", L -> {
			L.pushBoolean(network.hasInterstitialReady(L.checkString(1)));
			return 1;
		});
	}

	public void notifyAvailabilityChanged(String adUnitId, boolean available) {
		onAvailabilityChanged.callFunctionWith(adUnitId, available);
	}

	public void notifyClosed(String adUnitId) {
		onClosed.callFunctionWith(adUnitId);
	}

	public void notifyClicked() {
		onClicked.callFunctionWith();
	}
}
