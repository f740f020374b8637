/*
 * Interstitial calls from InterstitialWrapper, including a readiness check returned to Lua.
 */
package plugin.tpnads;

public interface TPNInterstitialNetwork {
	void cacheInterstitial(String adUnitID);

	void showInterstitial(String adUnitID);

	boolean hasInterstitialReady(String adUnitID);
}
