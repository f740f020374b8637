package com.unity3d.mediation;

/**
 * Stand-in for the LevelPlay SDK (an ad service, not rebuilt): why init failed.
 */
public class LevelPlayInitError {
	private final String errorMessage;

	public LevelPlayInitError(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
