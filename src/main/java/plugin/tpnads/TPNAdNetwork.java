/*
 * Turns an ad network into a Lua module. When require calls invoke, the network links Solar2D's
 * activity and registers itself for resume and pause. It then lets the subclass add its format
 * wrappers and returns one table holding its own init and video setters plus every wrapper's
 * functions. init converts the Lua options table to a Bundle for the subclass.
 */
package plugin.tpnads;

import android.os.Bundle;

import com.naef.jnlua.JavaFunction;
import com.naef.jnlua.LuaState;
import com.naef.jnlua.LuaType;
import com.naef.jnlua.NamedJavaFunction;

import java.util.ArrayList;

import plugin.tpnlibrarybase.CallbackFunction;
import plugin.tpnlibrarybase.TPNActivityListener;
import plugin.tpnlibrarybase.TPNEnvironment;
import plugin.tpnlibrarybase.TPNEnvironmentBase;

/**
 * An ad network as a Lua module: invoke returns the table of its own functions and those of every
 * wrapper that addWrappers adds.
 */
public abstract class TPNAdNetwork extends TPNWrapper implements JavaFunction, TPNActivityListener {
	protected final ArrayList<TPNWrapper> wrappers = new ArrayList<TPNWrapper>();

	private final CallbackFunction onVideoStarted = new CallbackFunction("onVideoStarted");
	private final CallbackFunction onVideoEnded = new CallbackFunction("onVideoEnded");

	public TPNAdNetwork() {
		add(onVideoStarted, onVideoEnded);
		add("init", L -> {
			init(toBundle(L));
			return 0;
		});
	}

	protected abstract void init(Bundle options);

	protected abstract void addWrappers();

	/**
	 * Empty by default, so a network that needs no lifecycle calls can leave onResume and onPause
	 * as they are.
	 */
	@Override
	public void onResume() {
	}

	@Override
	public void onPause() {
	}

	public void notifyVideoStarted() {
		onVideoStarted.callFunctionWith();
	}

	public void notifyVideoEnded() {
		onVideoEnded.callFunctionWith();
	}

	@Override
	public int invoke(LuaState L) {
		TPNEnvironment.linkCoronaActivity();
		TPNEnvironmentBase.registerActivityListeners(this);
		addWrappers();

		L.newTable();
		// A copy with this network at index 0, so its functions are set first and a wrapper's
		// function of the same name would replace it; the wrappers list itself is left unchanged.
		ArrayList<TPNWrapper> parts = new ArrayList<TPNWrapper>(wrappers);
		parts.add(0, this);
		for (TPNWrapper part : parts) {
			for (NamedJavaFunction function : part.getFunctions()) {
				L.pushJavaFunction(function);
				L.setField(-2, function.getName());
			}
		}
		return 1;
	}

	/**
	 * The options table at index 1 as a Bundle: booleans as booleans, anything else as a string.
	 */
	private static Bundle toBundle(LuaState L) {
		// Raises a Lua argument error unless argument 1 is a table: init({}) gives an empty
		// Bundle, init() fails.
		L.checkType(1, LuaType.TABLE);
		Bundle options = new Bundle();
		L.pushNil();
		// next pops the key and pushes the following key and value; popping only the value leaves
		// the key in place for the next round, and false ends the loop.
		while (L.next(1)) {
			String key = L.toString(-2);
			if (L.type(-1) == LuaType.BOOLEAN) {
				options.putBoolean(key, L.toBoolean(-1));
			} else {
				// Numbers become strings here too, so {level = 3} stores the string "3".
				options.putString(key, L.toString(-1));
			}
			L.pop(1);
		}
		return options;
	}
}
