/*
 * Adds the LevelPlay-only calls to the module. All of them go to the LuaLoader except
 * setIsAgeRestrictUser, which only stores a flag; LuaLoaderTest sets the flag before init and sees
 * it reflected in the metadata that init sends.
 */
package plugin.tpnunitylevelplay;

import java.util.ArrayList;

import plugin.tpnads.TPNWrapper;
import plugin.tpnlibrarybase.CallbackFunction;

/**
 * The LevelPlay-only functions and callbacks of the Lua module.
 */
public class TPNUnityLevelPlayWrapper extends TPNWrapper {
	public boolean isAgeRestrict = false;

	private final CallbackFunction onRevenueReport = new CallbackFunction("onRevenueReport");

	public TPNUnityLevelPlayWrapper(final LuaLoader network) {
		add(onRevenueReport);
		add("setInterstitialScreen", L -> {
			network.setInterstitialScreen(L.checkString(1));
			return 0;
		});
		add("setRewardedScreen", L -> {
			network.setRewardedScreen(L.checkString(1));
			return 0;
		});
		add("showMediationDebugger", L -> {
			network.showMediationDebugger();
			return 0;
		});
		add("setIsAgeRestrictUser", L -> {
			// toBoolean follows Lua truth: nil, false or a missing argument clears the flag, and
			// any other value, 0 included, sets it.
			isAgeRestrict = L.toBoolean(1);
			return 0;
		});
	}

	/** Calls onRevenueReport with the report's entries as arguments, in order. */
	public void notifyRevenueReport(ArrayList<String> content) {
		// An empty list calls the Lua function with no arguments.
		onRevenueReport.callFunctionWith(content.toArray());
	}
}
