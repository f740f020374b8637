/*
 * Rewarded calls that IncentivizedWrapper makes from Lua, keyed by ad unit id.
 */
package plugin.tpnads;

public interface TPNIncentivizedNetwork {
	void cacheIncentivized(String adUnitID);

	void showIncentivized(String adUnitID);
}
