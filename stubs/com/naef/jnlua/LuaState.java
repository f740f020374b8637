package com.naef.jnlua;

import java.io.InputStream;
import java.util.ArrayList;

import org.luaj.vm2.Globals;
import org.luaj.vm2.LuaValue;
import org.luaj.vm2.Varargs;
import org.luaj.vm2.lib.VarArgFunction;
import org.luaj.vm2.lib.jse.JsePlatform;

/**
 * Stand-in for JNLua's LuaState (Solar2D's Lua binding; no registry serves it): only the members
 * that this project calls, with the Lua work handed to LuaJ. The state comes with Lua's standard
 * libraries, as Solar2D's does. Each call from Lua into a JavaFunction gets a stack of its own,
 * holding its arguments from index 1; the registry sits at the pseudo-index REGISTRYINDEX.
 */
public class LuaState {
	public static final int REGISTRYINDEX = -10000;

	private final Globals globals = JsePlatform.standardGlobals();
	private final LuaValue registry = LuaValue.tableOf();
	private int lastReference = 0;
	private ArrayList<LuaValue> stack = new ArrayList<LuaValue>();

	private LuaValue value(int index) {
		if (index == REGISTRYINDEX) {
			return registry;
		}
		int position = index > 0 ? index - 1 : stack.size() + index;
		// An index past either end of the stack reads as nil here, whereas Lua's C API gives such
		// an acceptable index the type none, not nil.
		return position >= 0 && position < stack.size() ? stack.get(position) : LuaValue.NIL;
	}

	private void push(LuaValue value) {
		stack.add(value);
	}

	private LuaValue pop() {
		return stack.remove(stack.size() - 1);
	}

	public int getTop() {
		return stack.size();
	}

	public void setTop(int index) {
		while (stack.size() > index) {
			pop();
		}
		while (stack.size() < index) {
			push(LuaValue.NIL);
		}
	}

	public void pop(int count) {
		setTop(getTop() - count);
	}

	public void pushValue(int index) {
		push(value(index));
	}

	public void pushNil() {
		push(LuaValue.NIL);
	}

	public void pushBoolean(boolean b) {
		push(LuaValue.valueOf(b));
	}

	public void pushNumber(double n) {
		push(LuaValue.valueOf(n));
	}

	public void pushString(String s) {
		push(LuaValue.valueOf(s));
	}

	public void pushJavaFunction(final JavaFunction function) {
		push(new VarArgFunction() {
			@Override
			public Varargs invoke(Varargs arguments) {
				ArrayList<LuaValue> callerStack = stack;
				stack = new ArrayList<LuaValue>();
				try {
					for (int i = 1; i <= arguments.narg(); i++) {
						push(arguments.arg(i));
					}
					int results = function.invoke(LuaState.this);
					return LuaValue.varargsOf(stack.subList(stack.size() - results, stack.size()).toArray(new LuaValue[0]));
				} finally {
					stack = callerStack;
				}
			}
		});
	}

	public void newTable() {
		push(LuaValue.tableOf());
	}

	public void getGlobal(String name) {
		push(globals.get(name));
	}

	public void getField(int index, String key) {
		push(value(index).get(key));
	}

	/** Pops a value and stores it under key in the table at index. */
	public void setField(int index, String key) {
		LuaValue table = value(index);
		table.set(key, pop());
	}

	public void rawGet(int index, int key) {
		push(value(index).rawget(key));
	}

	/** Pops a value and stores it in the table at index under a new key, which it returns; nil gives -1. */
	public int ref(int index) {
		LuaValue table = value(index);
		LuaValue value = pop();
		if (value.isnil()) {
			return -1;
		}
		// References count up from 1 and are never handed out again, whereas Lua's luaL_ref reuses
		// a reference once unref has freed it.
		table.rawset(++lastReference, value);
		return lastReference;
	}

	public void unref(int index, int reference) {
		value(index).rawset(reference, LuaValue.NIL);
	}

	/** Pops a key and pushes the next key and value of the table at index; false at the end. */
	public boolean next(int index) {
		LuaValue table = value(index);
		Varargs entry = table.next(pop());
		if (entry.arg1().isnil()) {
			return false;
		}
		push(entry.arg1());
		push(entry.arg(2));
		return true;
	}

	public LuaType type(int index) {
		return LuaType.values()[value(index).type()];
	}

	public boolean toBoolean(int index) {
		return value(index).toboolean();
	}

	public String toString(int index) {
		LuaValue value = value(index);
		return value.isstring() ? value.tojstring() : null;
	}

	/** Raises a Lua error when the value at index is not of the type. */
	public void checkType(int index, LuaType type) {
		if (type(index) != type) {
			LuaValue.argerror(index, type.name().toLowerCase() + " expected, got " + value(index).typename());
		}
	}

	public String checkString(int index) {
		return value(index).checkjstring();
	}

	public int checkInteger(int index) {
		return value(index).checkint();
	}

	/** Calls the function below the nargs arguments on the top of the stack, and pushes nresults results. */
	public void call(int nargs, int nresults) {
		int base = stack.size() - nargs - 1;
		LuaValue function = stack.get(base);
		LuaValue[] arguments = stack.subList(base + 1, stack.size()).toArray(new LuaValue[0]);
		setTop(base);
		Varargs results = function.invoke(arguments);
		// A negative nresults pushes nothing here, whereas Lua's call with MULTRET (-1) leaves
		// every result on the stack.
		for (int i = 1; i <= nresults; i++) {
			push(results.arg(i));
		}
	}

	/** Pushes the chunk read from the stream as a function. */
	public void load(InputStream inputStream, String chunkname, String mode) {
		push(globals.load(inputStream, chunkname, mode, globals));
	}
}
