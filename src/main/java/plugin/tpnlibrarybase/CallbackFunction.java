/*
 * Lets a Lua script hand one function to Java for later callbacks. invoke stores it as a
 * LuaCallback, replacing any earlier one; callFunctionWith forwards arguments to it, and does
 * nothing once discard has cleared it.
 */
package plugin.tpnlibrarybase;

import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

public class CallbackFunction implements NamedJavaFunction {
  private LuaCallback callback;
  protected String name;

  public CallbackFunction(String name) {
    this.name = name;
  }

  @Override
  public int invoke(LuaState L) {
    // Keeps exactly one argument; a missing one becomes nil and fails checkType.
    L.setTop(1);
    L.checkType(1, LuaType.FUNCTION);
    callback = LuaCallback.fromLua(L, 1);
    return 0;
  }

  private void invokeWith(Object[] arguments) {
    if (callback != null) {
      callback.invokeWithDirectly(arguments);
    }
  }

  @Deprecated()
  public void callFunction(TPNRuntime runtime, Object... arguments) {
    invokeWith(arguments);
  }

  public void callFunctionWith(Object... arguments) {
    invokeWith(arguments);
  }

  public void discard() {
    callback = null;
  }

  @Override
  public String getName() {
    return name;
  }
}
