package com.unity3d.mediation;

import java.util.List;

/**
 * Stand-in for the LevelPlay SDK (an ad service, not rebuilt): what init is asked for.
 */
public class LevelPlayInitRequest {
	public final String appKey;
	public final List<LevelPlay.AdFormat> legacyAdFormats;
	public final String userId;

	private LevelPlayInitRequest(String appKey, List<LevelPlay.AdFormat> legacyAdFormats, String userId) {
		this.appKey = appKey;
		this.legacyAdFormats = legacyAdFormats;
		this.userId = userId;
	}

	public static class Builder {
		private final String appKey;
		private List<LevelPlay.AdFormat> legacyAdFormats;
		private String userId;

		public Builder(String appKey) {
			this.appKey = appKey;
		}

		public Builder withLegacyAdFormats(List<LevelPlay.AdFormat> legacyAdFormats) {
			this.legacyAdFormats = legacyAdFormats;
			return this;
		}

		public Builder withUserId(String userId) {
			this.userId = userId;
			return this;
		}

		public LevelPlayInitRequest build() {
			return new LevelPlayInitRequest(appKey, legacyAdFormats, userId);
		}
	}
}
