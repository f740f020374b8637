/*
 * Turns IronSource impression callbacks into revenue reports for the LevelPlay wrapper. For each
 * impression with positive revenue, it builds a nine-entry string list in a fixed order and passes
 * it to notifyRevenueReport. LuaLoader calls setScreen before each show, so the last screen name
 * set is included.
 */
package plugin.tpnunitylevelplay;

import android.util.Log;

import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;

import java.util.ArrayList;

public class RevenueListener implements ImpressionDataListener {
	private static final String TAG = "TPNUnityLevelPlay";

	private LuaLoader network;
	private final TPNUnityLevelPlayWrapper tpnUnityLevelPlayWrapper;
	private String screen;

	public RevenueListener(LuaLoader network, TPNUnityLevelPlayWrapper tpnUnityLevelPlayWrapper) {
		this.network = network;
		this.tpnUnityLevelPlayWrapper = tpnUnityLevelPlayWrapper;
	}

	@Override
	public void onImpressionSuccess(ImpressionData impressionData) {
		String adUnitId = impressionData.getMediationAdUnitId();
		Log.d(TAG, "onImpressionSuccess with adUnitId: " + adUnitId );

		// Zero or negative revenue produces no report.
		if (impressionData.getRevenue() > 0) {
			ArrayList<String> content = new ArrayList<>();
			content.add("ad_impression");
			content.add(impressionData.getAdFormat());
			content.add("UnityLevelPlay");
			content.add(impressionData.getAdNetwork());
			content.add(adUnitId);
			// Revenue is turned into a string by concatenation; for example, 0.0125 becomes
			// "0.0125".
			content.add("" + impressionData.getRevenue());
			// Holds null if setScreen was never called.
			content.add(screen);
			content.add("USD");
			content.add(impressionData.getCountry());
			tpnUnityLevelPlayWrapper.notifyRevenueReport(content);
		}
	}

	public void setScreen(String screen) {
		this.screen = screen;
	}
}
