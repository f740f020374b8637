/*
 * Holds one Lua value in the registry by its integer reference. save pops the stack top into the
 * registry after releasing any earlier reference, and get pushes the value back. discard only
 * forgets the number and does not unref it.
 */
package plugin.tpnlibrarybase;

import com.naef.jnlua.LuaState;

public class LuaReference {
  // -1 marks "no reference held"
  private int reference = -1;

  public void release(LuaState L) {
    if (valid()) {
      L.unref(LuaState.REGISTRYINDEX, reference);
    }
    discard();
  }

  public void save(LuaState L) {
    release(L);
    reference = L.ref(LuaState.REGISTRYINDEX);
  }

  public void get(LuaState L) {
    L.rawGet(LuaState.REGISTRYINDEX, reference);
  }

  public static LuaReference withTop(LuaState L) {
    LuaReference ref = new LuaReference();
    ref.save(L);

    return ref;
  }

  public void getAndRelease(LuaState L) {
    get(L);
    release(L);
  }

  public void discard() {
    reference = -1;
  }

  public boolean valid() {
    return reference >= 0;
  }
}
