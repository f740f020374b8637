package com.ironsource.mediationsdk.integration;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ironSource part of the LevelPlay SDK (an ad service, not rebuilt): the integration check only logs.
 */
public class IntegrationHelper {
	public static void validateIntegration(Activity activity) {
		Log.d("IronSource", "validateIntegration on " + activity.getClass().getSimpleName());
	}
}
