package com.ironsource.mediationsdk.model;

/**
 * Stand-in for the ironSource part of the LevelPlay SDK (an ad service, not rebuilt): the placement a rewarded ad was shown in.
 */
public class Placement {
}
