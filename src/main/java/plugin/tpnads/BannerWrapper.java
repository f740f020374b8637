package plugin.tpnads;

import plugin.tpnlibrarybase.CallbackFunction;

/**
 * The banner functions and callbacks of the Lua module.
 */
public class BannerWrapper extends TPNWrapper {
	private final CallbackFunction onAvailabilityChanged = new CallbackFunction("onBannerAvailabilityChanged");
	private final CallbackFunction onClosed = new CallbackFunction("onBannerClosed");
	private final CallbackFunction onClicked = new CallbackFunction("onBannerClicked");

	public BannerWrapper(final TPNBannerNetwork network) {
		add(onAvailabilityChanged, onClosed, onClicked);
		add("cacheBanner", L -> {
			network.cacheBanner(L.checkString(1));
			return 0;
		});
		add("showBanner", L -> {
			network.showBanner(L.checkString(1), L.checkInteger(2));
			return 0;
		});
		add("destroyBanner", L -> {
			network.destroyBanner();
			return 0;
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
