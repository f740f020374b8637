/*
 * Banner calls that BannerWrapper makes from Lua, keyed by ad unit id.
 */
package plugin.tpnads;

public interface TPNBannerNetwork {
	void cacheBanner(String adUnitId);

	void showBanner(String adUnitID, int viewPosition);

	void destroyBanner();
}
