package com.unity3d.mediation;

/**
 * Stand-in for the LevelPlay SDK (an ad service, not rebuilt): what a successful init hands on.
 */
public class LevelPlayConfiguration {
}
