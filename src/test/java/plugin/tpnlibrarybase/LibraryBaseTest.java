/*
 * Tests the library base on its own, with a fresh LuaState for each test method. The cases are
 * runtime events queued until a dispatcher exists, launch notifications reaching a Lua dispatcher,
 * DataNotification round trips, listener changes held back during a pass, and CallbackFunction's
 * hold on one Lua function. TPNEnvironmentBase state is static and shared by every test, so tests
 * reset what they rely on.
 */
package plugin.tpnlibrarybase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.naef.jnlua.LuaState;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The library base as plugins call it.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryBaseTest {
	private final LuaState L = new LuaState();

	/** Runs the chunk with the callback setter as its argument. */
	private void lua(String code, CallbackFunction setter) {
		L.load(new ByteArrayInputStream(code.getBytes()), "=test", "t");
		L.pushJavaFunction(setter);
		L.call(1, 0);
	}

	private String global(String name) {
		L.getGlobal(name);
		return L.toString(-1);
	}

	@Test
	public void runtimeEventsWaitForADispatcherThenGoStraightToIt() {
		// Starting with no dispatcher drops anything left queued by earlier tests.
		TPNEnvironmentBase.changeRuntimeEventDispatcher(null);
		List<Object> received = new ArrayList<Object>();
		TPNEnvironmentBase.dispatchRuntimeEvent(new RuntimeEvent("first"));
		TPNEnvironmentBase.dispatchRuntimeEvent(new RuntimeEvent("second"));
		// Installing a dispatcher first delivers the queued first and second in order, and third
		// then goes straight through; each call's arguments[0] is the event map.
		TPNEnvironmentBase.changeRuntimeEventDispatcher(arguments -> received.add(((Map<?, ?>) arguments[0]).get("name")));
		TPNEnvironmentBase.dispatchRuntimeEvent(new RuntimeEvent("third"));
		assertEquals(List.of("first", "second", "third"), received);

		// Clearing the dispatcher starts a fresh queue: the next one gets only what came after.
		TPNEnvironmentBase.changeRuntimeEventDispatcher(null);
		TPNEnvironmentBase.dispatchRuntimeEvent(new RuntimeEvent("fourth"));
		// Only the local list is cleared; fourth stays in the base's queue until the next
		// dispatcher arrives.
		received.clear();
		TPNEnvironmentBase.changeRuntimeEventDispatcher(arguments -> received.add(((Map<?, ?>) arguments[0]).get("name")));
		assertEquals(List.of("fourth"), received);
	}

	@Test
	public void launchNotificationReachesALuaDispatcherAsAnEventTable() {
		CallbackFunction dispatcher = new CallbackFunction("dispatcher");
		// The Lua dispatcher joins the event's name, type and messageId into the global got, so
		// one string shows how the table was built.
		lua("(...)(function(event) got = event.name .. ' ' .. event.type .. ' ' .. event.messageId end)", dispatcher);
		TPNEnvironmentBase.changeRuntimeEventDispatcher(null);
		// The method reference turns CallbackFunction into the dispatcher, so each event map
		// reaches the Lua function as a table.
		TPNEnvironmentBase.changeRuntimeEventDispatcher(dispatcher::callFunctionWith);
		// Type 1 arrives as remote and type 0 as local; type 2 below makes dispatch throw.
		TPNEnvironmentBase.dispatchLaunchNotificationEvent(new DataNotification(1, "{}", "m1"));
		assertEquals("_launchNotification remote m1", global("got"));
		TPNEnvironmentBase.dispatchLaunchNotificationEvent(new DataNotification(0, "{}", "m2"));
		assertEquals("_launchNotification local m2", global("got"));

		assertThrows(RuntimeException.class, () -> TPNEnvironmentBase.dispatchLaunchNotificationEvent(new DataNotification(2, "{}", "m3")));
	}

	@Test
	public void dataNotificationRoundTripsAndRejectsMissingData() throws JSONException {
		// Game data given as a map comes back as the JSON text {"level":3} from both copies.
		DataNotification notification = new DataNotification(1, Map.<String, Object>of("level", 3), "m1");
		Intent intent = new Intent();
		notification.populateIntent(intent);
		DataNotification fromIntent = DataNotification.fromIntent(intent);
		DataNotification fromJson = DataNotification.fromJson(notification.toJson());
		for (DataNotification copy : List.of(fromIntent, fromJson)) {
			assertEquals(1, copy.getNotificationType());
			assertEquals("{\"level\":3}", copy.getGameData());
			assertEquals("m1", copy.getMessageId());
		}

		// A missing message id makes fromIntent return null, while JSON without game_data makes
		// fromJson throw.
		intent.removeExtra("message_id");
		assertNull(DataNotification.fromIntent(intent));
		JSONObject json = notification.toJson();
		json.remove("game_data");
		assertThrows(JSONException.class, () -> DataNotification.fromJson(json));
	}

	@Test
	public void listenerChangesDuringAPassWaitForItsEnd() {
		Listener staying = new Listener();
		Listener leaving = new Listener();
		Listener coming = new Listener();
		TPNEnvironmentBase.registerActivityListeners(staying);
		TPNEnvironmentBase.registerActivityListeners(leaving);

		// Starts a pass by hand: while it lasts, the list still shows the old members.
		TPNEnvironmentBase.iteratingOverActivityListeners(true);
		TPNEnvironmentBase.unregisterActivityListeners(leaving);
		// staying is removed and added back within one pass, and the assertions after the pass
		// show it still registered.
		TPNEnvironmentBase.unregisterActivityListeners(staying);
		TPNEnvironmentBase.registerActivityListeners(staying);
		TPNEnvironmentBase.registerActivityListeners(coming);
		assertTrue(TPNEnvironmentBase.activityListeners.contains(leaving));
		assertFalse(TPNEnvironmentBase.activityListeners.contains(coming));
		TPNEnvironmentBase.iteratingOverActivityListeners(false);

		assertTrue(TPNEnvironmentBase.activityListeners.contains(staying));
		assertTrue(TPNEnvironmentBase.activityListeners.contains(coming));
		assertFalse(TPNEnvironmentBase.activityListeners.contains(leaving));
		// The lists are static, so the test removes its own listeners for the tests after it.
		TPNEnvironmentBase.unregisterActivityListeners(staying);
		TPNEnvironmentBase.unregisterActivityListeners(coming);

		TPNEnvironmentBase.iteratingOverPermissionListeners(true);
		TPNEnvironmentBase.registerPermissionListeners(coming);
		assertFalse(TPNEnvironmentBase.permissionListeners.contains(coming));
		TPNEnvironmentBase.iteratingOverPermissionListeners(false);
		// remove both proves that the held-back registration arrived and cleans it up.
		assertTrue(TPNEnvironmentBase.permissionListeners.remove(coming));
	}

	/**
	 * Implements both listener types so one object can go into either list.
	 */
	private static class Listener implements TPNActivityListener, TPNPermissionListener {
		@Override
		public void onResume() {
		}

		@Override
		public void onPause() {
		}
	}

	@Test
	public void callbackFunctionKeepsOneLuaFunctionUntilDiscarded() {
		CallbackFunction callback = new CallbackFunction("onDone");
		// pcall checks that a non-function argument raises a function expected error; of the two
		// functions set afterwards, the second must replace the first.
		lua("""
				local set = ...
				local ok, message = pcall(set, 'not a function')
				assert(not ok and message:find('function expected'), message)
				set(function(a, b) got = 'first ' .. a .. ' ' .. tostring(b) end)
				set(function(a, b) got = 'second ' .. a .. ' ' .. tostring(b) end)
				""", callback);
		callback.callFunctionWith("x", true);
		assertEquals("second x true", global("got"));

		// After discard the call does nothing and raises no error, so got keeps its earlier value.
		callback.discard();
		callback.callFunctionWith("y", false);
		assertEquals("second x true", global("got"));
	}
}
