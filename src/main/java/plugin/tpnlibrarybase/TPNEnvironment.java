/*
 * Connects the library base to Solar2D's activity. linkCoronaActivity wraps that activity as the
 * current GameActivityInterface and registers lifecycle callbacks that pass resume and pause on to
 * every registered TPNActivityListener. TPNAdNetwork calls it on every require. The identity check
 * means a second call for the same activity neither wraps it again nor registers a second set of
 * callbacks.
 */
package plugin.tpnlibrarybase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.ViewGroup;

import com.ansca.corona.CoronaEnvironment;

/**
 * The Solar2D side of the environment: Solar2D's activity is the current activity, and its resume
 * and pause reach the registered activity listeners.
 */
public abstract class TPNEnvironment extends TPNEnvironmentBase {
	public static void linkCoronaActivity() {
		final Activity activity = CoronaEnvironment.getCoronaActivity();
		// Each activity is linked once, however many plugins load.
		if (getActivity() != null && getActivity().get() == activity) {
			return;
		}

		setCurrentActivity(new GameActivityInterface() {
			@Override
			public Activity get() {
				return activity;
			}

			@Override
			public void runOnUiThread(Runnable runnable) {
				activity.runOnUiThread(runnable);
			}

			@Override
			public ViewGroup getContentView() {
				return activity.findViewById(android.R.id.content);
			}
		});
		// Activity.registerActivityLifecycleCallbacks reports only this activity's events, so
		// pauses of other activities never reach the listeners.
		activity.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityResumed(Activity resumed) {
				notifyActivityListeners(true);
			}

			@Override
			public void onActivityPaused(Activity paused) {
				notifyActivityListeners(false);
			}

			@Override
			public void onActivityCreated(Activity created, Bundle savedInstanceState) {
			}

			@Override
			public void onActivityStarted(Activity started) {
			}

			@Override
			public void onActivityStopped(Activity stopped) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
			}

			@Override
			public void onActivityDestroyed(Activity destroyed) {
			}
		});
	}

	private static void notifyActivityListeners(boolean resumed) {
		// Marks a pass in progress, so a listener that registers or unregisters during the loop
		// has the change held back until the pass ends, as LibraryBaseTest checks.
		iteratingOverActivityListeners(true);
		for (TPNActivityListener listener : activityListeners) {
			if (resumed) {
				listener.onResume();
			} else {
				listener.onPause();
			}
		}
		iteratingOverActivityListeners(false);
	}
}
