package com.ansca.corona;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for Solar2D's activity (the host is not rebuilt): a plain Activity that makes itself
 * the one CoronaEnvironment hands out.
 */
public class CoronaActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CoronaEnvironment.coronaActivity = this;
	}
}
