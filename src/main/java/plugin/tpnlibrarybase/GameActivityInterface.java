/*
 * Gives plugins the activity, its UI thread and its content view; linkCoronaActivity builds one
 * around Solar2D's activity.
 */
package plugin.tpnlibrarybase;

import android.app.Activity;
import android.view.ViewGroup;

/**
 * The host's activity as the plugins see it.
 */
public interface GameActivityInterface {
  Activity get();

  void runOnUiThread(Runnable runnable);

  ViewGroup getContentView();
}
