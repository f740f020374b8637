package com.ironsource.mediationsdk.impressionData;

/**
 * Stand-in for the ironSource part of the LevelPlay SDK (an ad service, not rebuilt): hears each impression.
 */
public interface ImpressionDataListener {
	void onImpressionSuccess(ImpressionData impressionData);
}
