/*
 * Declares an empty final class in the plugin package with no members.
 */
package plugin.tpnunitylevelplay;

public final class LuaLoader$$ExternalSyntheticBackport0 {
}
