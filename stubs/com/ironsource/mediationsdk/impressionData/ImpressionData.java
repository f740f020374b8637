package com.ironsource.mediationsdk.impressionData;

import java.util.Locale;

/**
 * Stand-in for the ironSource part of the LevelPlay SDK (an ad service, not rebuilt): one impression: the ad unit and format
 * shown, its revenue, and the device's country. The stand-in itself is the ad network.
 */
public class ImpressionData {
	private final String mediationAdUnitId;
	private final String adFormat;
	private final Double revenue;

	public ImpressionData(String mediationAdUnitId, String adFormat, Double revenue) {
		this.mediationAdUnitId = mediationAdUnitId;
		this.adFormat = adFormat;
		this.revenue = revenue;
	}

	public String getMediationAdUnitId() {
		return mediationAdUnitId;
	}

	public String getAdFormat() {
		return adFormat;
	}

	public String getAdNetwork() {
		return "stand-in";
	}

	public Double getRevenue() {
		return revenue;
	}

	public String getCountry() {
		return Locale.getDefault().getCountry();
	}
}
