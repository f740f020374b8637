package com.unity3d.mediation;

import android.content.Context;

/**
 * Stand-in for the LevelPlay SDK (an ad service, not rebuilt): init succeeds for a non-empty app
 * key, else fails; the listener hears at once, on the calling thread. The last request is kept for
 * tests.
 */
public class LevelPlay {
	public enum AdFormat {
		REWARDED
	}

	public static LevelPlayInitRequest request;
	public static boolean initialized;

	public static void init(Context context, LevelPlayInitRequest initRequest, LevelPlayInitListener listener) {
		request = initRequest;
		initialized = initRequest.appKey != null && !initRequest.appKey.isEmpty();
		if (initialized) {
			listener.onInitSuccess(new LevelPlayConfiguration());
		} else {
			listener.onInitFailed(new LevelPlayInitError("app key is empty"));
		}
	}

	/** A load succeeds after a successful init, for a non-empty ad unit id. */
	public static boolean loads(String adUnitId) {
		return initialized && adUnitId != null && !adUnitId.isEmpty();
	}
}
