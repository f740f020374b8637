/*
 * Accepts TPNRuntimeTask objects through send, which returns nothing.
 */
package plugin.tpnlibrarybase;

public interface TPNRuntimeTaskDispatcher {
  void send(TPNRuntimeTask task);
}
