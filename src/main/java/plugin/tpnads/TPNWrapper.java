/*
 * Collects the named functions that one part of a module contributes, in the order they are added.
 * TPNAdNetwork.invoke reads them through getFunctions and sets each one in the module table under
 * its name.
 */
package plugin.tpnads;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A part of a plugin's Lua module: the functions it adds to the module table, callback setters
 * included.
 */
public abstract class TPNWrapper {
	private final ArrayList<NamedJavaFunction> functions = new ArrayList<NamedJavaFunction>();

	protected void add(NamedJavaFunction... namedFunctions) {
		Collections.addAll(functions, namedFunctions);
	}

	/**
	 * Pairs a lambda with the name under which the module table will store it.
	 */
	protected void add(final String name, final JavaFunction function) {
		functions.add(new NamedJavaFunction() {
			@Override
			public int invoke(LuaState L) {
				return function.invoke(L);
			}

			@Override
			public String getName() {
				return name;
			}
		});
	}

	/**
	 * Returns the list itself, so the caller sees later additions.
	 */
	public List<NamedJavaFunction> getFunctions() {
		return functions;
	}
}
