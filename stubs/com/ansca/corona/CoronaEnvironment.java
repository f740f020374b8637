package com.ansca.corona;

/**
 * Stand-in for Solar2D's environment (the host is not rebuilt): only the current activity.
 */
public final class CoronaEnvironment {
	static CoronaActivity coronaActivity;

	public static CoronaActivity getCoronaActivity() {
		return coronaActivity;
	}
}
