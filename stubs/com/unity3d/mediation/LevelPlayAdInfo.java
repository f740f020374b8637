package com.unity3d.mediation;

/**
 * Stand-in for the LevelPlay SDK (an ad service, not rebuilt): the ad a callback is about.
 */
public class LevelPlayAdInfo {
	private final String adUnitId;

	public LevelPlayAdInfo(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public String getAdUnitId() {
		return adUnitId;
	}
}
