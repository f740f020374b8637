package com.unity3d.mediation;

/**
 * Stand-in for the LevelPlay SDK (an ad service, not rebuilt): hears how init ended.
 */
public interface LevelPlayInitListener {
	void onInitFailed(LevelPlayInitError error);

	void onInitSuccess(LevelPlayConfiguration configuration);
}
