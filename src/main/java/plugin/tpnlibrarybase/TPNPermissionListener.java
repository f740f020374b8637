/*
 * Declares no methods; TPNEnvironmentBase keeps such objects in its permission list.
 */
package plugin.tpnlibrarybase;

public interface TPNPermissionListener {
}
