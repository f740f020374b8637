package com.naef.jnlua;

/**
 * Stand-in for JNLua's JavaFunction (Solar2D's Lua binding): Java code that Lua calls. It reads its
 * arguments from the LuaState's stack and returns how many results it pushed.
 */
public interface JavaFunction {
	int invoke(LuaState luaState);
}
