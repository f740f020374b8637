package com.naef.jnlua;

/**
 * Stand-in for JNLua's LuaType: the Lua types, in the order of their Lua type codes.
 */
public enum LuaType {
	NIL, BOOLEAN, LIGHTUSERDATA, NUMBER, STRING, TABLE, FUNCTION, USERDATA, THREAD
}
