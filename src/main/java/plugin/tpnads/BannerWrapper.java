/*
 * Maps the banner calls from Lua onto a TPNBannerNetwork. Each call reads the ad unit id from
 * argument 1, and showBanner also reads an integer position from argument 2. The notify methods
 * pass network events on to the Lua callbacks.
 */
package plugin.tpnads;

/**
 * The banner functions and callbacks of the Lua module.
 */
public class BannerWrapper extends AdFormatWrapper {
	public BannerWrapper(final TPNBannerNetwork network) {
		super("onBannerAvailabilityChanged", "onBannerClosed", "onBannerClicked");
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

	public void notifyClosed(String adUnitId) {
		onClosed.callFunctionWith(adUnitId);
	}

	public void notifyClicked() {
		onClicked.callFunctionWith();
	}
}
