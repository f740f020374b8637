/*
 * Declares no methods; it serves only as a type.
 */
package plugin.tpnlibrarybase;

public interface TPNRuntime {
}
