package com.ironsource.mediationsdk.adunit.adapter.utility;

/**
 * Stand-in for the ironSource part of the LevelPlay SDK (an ad service, not rebuilt): the rewarded ad a callback is about.
 */
public class AdInfo {
}
