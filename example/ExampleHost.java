/*
 * Builds the activity first, because the plugin looks up the current activity when it loads. Then
 * a preload entry makes the script's require create a fresh LuaLoader, the script runs, and the
 * activity is paused and resumed so those events reach the plugin's listeners.
 */
import com.ansca.corona.CoronaActivity;
import com.naef.jnlua.LuaState;

import java.io.FileInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import plugin.tpnunitylevelplay.LuaLoader;

/**
 * Starts the plugin as Solar2D does, under Robolectric: the activity, a require for the plugin, the
 * Lua file named by -Dmain (example/main.lua by default), then a pause and a resume. Lua's print and
 * the log lines go to standard output.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {
	@Test
	public void run() throws Exception {
		ShadowLog.stream = System.out;
		ActivityController<CoronaActivity> activity = Robolectric.buildActivity(CoronaActivity.class).setup();

		LuaState L = new LuaState();
		L.getGlobal("package");
		L.getField(-1, "preload");
		// Solar2D creates the loader on require and calls it with the module name at index 1.
		L.pushJavaFunction(lua -> new LuaLoader().invoke(lua));
		L.setField(-2, "plugin.tpnunitylevelplay");
		// Pops preload and package, so the stack is empty again before the script runs.
		L.pop(2);

		String main = System.getProperty("main", "example/main.lua");
		// The leading = makes Lua use the path as the chunk name in error messages, and mode t
		// refuses precompiled chunks.
		L.load(new FileInputStream(main), "=" + main, "t");
		L.call(0, 0);

		activity.pause().resume();
	}
}
