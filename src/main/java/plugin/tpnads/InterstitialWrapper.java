/*
 * Maps the interstitial calls onto a TPNInterstitialNetwork, each taking the ad unit id from
 * argument 1. hasInterstitialReady is the only one that returns something to Lua, a boolean.
 * Closes and clicks go back to Lua through the notify methods.
 */
package plugin.tpnads;

/**
 * The interstitial functions and callbacks of the Lua module.
 */
public class InterstitialWrapper extends AdFormatWrapper {
	public InterstitialWrapper(final TPNInterstitialNetwork network) {
		super("onInterstitialAvailabilityChanged", "onInterstitialClosed", "onInterstitialClicked");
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

	public void notifyClosed(String adUnitId) {
		onClosed.callFunctionWith(adUnitId);
	}

	public void notifyClicked() {
		onClicked.callFunctionWith();
	}
}
