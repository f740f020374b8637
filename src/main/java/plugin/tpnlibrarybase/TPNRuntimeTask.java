/*
 * Declares no methods; a task is only handed to a TPNRuntimeTaskDispatcher.
 */
package plugin.tpnlibrarybase;

public interface TPNRuntimeTask {
}
