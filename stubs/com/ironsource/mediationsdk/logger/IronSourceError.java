package com.ironsource.mediationsdk.logger;

/**
 * Stand-in for the ironSource part of the LevelPlay SDK (an ad service, not rebuilt): why a rewarded ad failed to load or show.
 */
public class IronSourceError {
	private final String errorMessage;

	public IronSourceError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
