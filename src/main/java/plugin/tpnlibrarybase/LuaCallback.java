/*
 * Keeps a Lua function in a LuaReference so Java can call it later. fromLua copies the value at an
 * index into the reference. invokeWithDirectly pushes the function back, converts each Java
 * argument to a Lua value and calls it, discarding any results.
 */
package plugin.tpnlibrarybase;

import com.naef.jnlua.LuaState;

import java.util.Map;

/**
 * A Lua function kept in the registry, called on the LuaState it came from.
 */
public class LuaCallback implements Callback {
  private final LuaState L;
  private final LuaReference function;

  private LuaCallback(LuaState L, LuaReference function) {
    this.L = L;
    this.function = function;
  }

  public static LuaCallback fromLua(LuaState L, int index) {
    // pushValue makes a copy for the reference, so the caller's value stays at its index.
    L.pushValue(index);
    return new LuaCallback(L, LuaReference.withTop(L));
  }

  @Override
  public void invokeWithDirectly(Object... arguments) {
    function.get(L);
    for (Object argument : arguments) {
      push(argument);
    }
    L.call(arguments.length, 0);
  }

  private void push(Object value) {
    if (value == null) {
      L.pushNil();
    } else if (value instanceof Boolean) {
      L.pushBoolean((Boolean) value);
    } else if (value instanceof Number) {
      // Every Number is passed as a double, whatever its Java type.
      L.pushNumber(((Number) value).doubleValue());
    } else if (value instanceof Map) {
      // A map becomes a table, so a runtime event reaches Lua as an event table.
      L.newTable();
      for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
        push(entry.getValue());
        // Keys go in as their toString text, and values are pushed recursively, so nested maps
        // become nested tables.
        L.setField(-2, entry.getKey().toString());
      }
    } else {
      // Anything else, a String included, is passed as its toString text.
      L.pushString(value.toString());
    }
  }
}
