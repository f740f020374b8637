/*
 * A call out with arguments and no result; LuaCallback implements it for Lua functions.
 */
package plugin.tpnlibrarybase;

/**
 * A function that Java code calls back with a list of arguments.
 */
public interface Callback {
  void invokeWithDirectly(Object... arguments);
}
