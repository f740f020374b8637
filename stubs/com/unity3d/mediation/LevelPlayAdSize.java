package com.unity3d.mediation;

/**
 * Stand-in for the LevelPlay SDK (an ad service, not rebuilt): a banner's size, of which only the height in dp is read.
 */
public class LevelPlayAdSize {
	public static final LevelPlayAdSize BANNER = new LevelPlayAdSize(50);

	private final int height;

	private LevelPlayAdSize(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}
}
