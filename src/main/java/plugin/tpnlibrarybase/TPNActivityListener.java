/*
 * Hears Solar2D's activity resume and pause through the callbacks TPNEnvironment registers.
 */
package plugin.tpnlibrarybase;

public interface TPNActivityListener {
  void onResume();

  void onPause();
}
