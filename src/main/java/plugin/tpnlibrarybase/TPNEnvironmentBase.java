/*
 * Holds the plugin's shared static state: the current activity, a task dispatcher, two listener
 * sets and the runtime-event dispatcher. A listener set can't change while callers iterate it, so
 * register and unregister calls made between iteratingOver...(true) and (false) go to pending
 * sets, which the false call applies. Runtime events sent before a dispatcher exists are queued
 * and replayed in order when one is set. Event dispatch and dispatcher changes hold the class
 * lock; listener and activity state does not.
 */
package plugin.tpnlibrarybase;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashSet;

public abstract class TPNEnvironmentBase {
	/**
	 * Must be set through setCurrentActivity before runOnUiThread is called.
	 */
	private static GameActivityInterface currentActivity;
	private static Callback runtimeEventDispatcher;
	/**
	 * Holds events until a dispatcher is set; it is null once they have been replayed and a
	 * dispatcher is active.
	 */
	private static ArrayList<RuntimeEvent> pendingRuntimeEvents = new ArrayList<RuntimeEvent>();

	private static TPNRuntimeTaskDispatcher taskDispatcher;

	private static boolean processingActivityListeners = false;
	/**
	 * One counter is shared by activity and permission registrations, so each call gets a distinct
	 * value: the first registration of either kind returns 0, the next returns 1.
	 */
	private static int requestCodeOffset = 0;
	protected static HashSet<TPNActivityListener> activityListeners = new HashSet<TPNActivityListener>();
	protected static HashSet<TPNActivityListener> pendingUnregisterActivityListeners = new HashSet<TPNActivityListener>();
	protected static HashSet<TPNActivityListener> pendingRegisterActivityListeners = new HashSet<TPNActivityListener>();

	private static boolean processingPermissionListeners = false;
	protected static HashSet<TPNPermissionListener> permissionListeners = new HashSet<TPNPermissionListener>();
	protected static HashSet<TPNPermissionListener> pendingUnregisterPermissionListeners = new HashSet<TPNPermissionListener>();
	protected static HashSet<TPNPermissionListener> pendingRegisterPermissionListeners = new HashSet<TPNPermissionListener>();

	/*
    *
    * Helper functions
    *
     */

	public static void runOnUiThread(Runnable runnable) {
		currentActivity.runOnUiThread(runnable);
	}

	/*
	 *
	 * Task Dispatching
	 *
	 */

	@Deprecated
	public static void dispatchTask(TPNRuntimeTask task) {
		if (taskDispatcher != null) {
			taskDispatcher.send(task);
		} else {
			Log.e("TPLibrary", "Calling dispatch task before initializing");
		}
	}

	/*
	 *
	 * Activity Listener Management
	 *
	 */

	public static int registerActivityListeners(TPNActivityListener listener) {
		// Deferring while a pass runs keeps the set from changing under an iterator.
		if (!processingActivityListeners) {
			activityListeners.add(listener);
		} else {
			pendingRegisterActivityListeners.add(listener);
		}

		return requestCodeOffset++;
	}

	public static void unregisterActivityListeners(TPNActivityListener listener) {
		if (!processingActivityListeners) {
			activityListeners.remove(listener);
		} else {
			pendingUnregisterActivityListeners.add(listener);
		}
	}

	protected static void iteratingOverActivityListeners(boolean isDoingActivityCallback) {
		processingActivityListeners = isDoingActivityCallback;

		// Removals are applied before additions, so a listener both registered and unregistered
		// during one pass ends up registered.
		if (!isDoingActivityCallback) {
			if (!pendingUnregisterActivityListeners.isEmpty()) {
				activityListeners.removeAll(pendingUnregisterActivityListeners);
				pendingUnregisterActivityListeners.clear();
			}

			if (!pendingRegisterActivityListeners.isEmpty()) {
				activityListeners.addAll(pendingRegisterActivityListeners);
				pendingRegisterActivityListeners.clear();
			}
		}
	}

	/*
	 *
	 * Permission Listener Management
	 *
	 */

	public static int registerPermissionListeners(TPNPermissionListener listener) {
		if (!processingPermissionListeners) {
			permissionListeners.add(listener);
		} else {
			pendingRegisterPermissionListeners.add(listener);
		}

		return requestCodeOffset++;
	}

	public static void unregisterPermissionListeners(TPNPermissionListener listener) {
		if (!processingPermissionListeners) {
			permissionListeners.remove(listener);
		} else {
			pendingUnregisterPermissionListeners.add(listener);
		}
	}

	/**
	 * Uses the same deferral scheme as the activity listeners, with its own flag and pending sets.
	 */
	public static void iteratingOverPermissionListeners(boolean isDoingActivityCallback) {
		processingPermissionListeners = isDoingActivityCallback;

		if (!isDoingActivityCallback) {
			if (!pendingUnregisterPermissionListeners.isEmpty()) {
				permissionListeners.removeAll(pendingUnregisterPermissionListeners);
				pendingUnregisterPermissionListeners.clear();
			}

			if (!pendingRegisterPermissionListeners.isEmpty()) {
				permissionListeners.addAll(pendingRegisterPermissionListeners);
				pendingRegisterPermissionListeners.clear();
			}
		}

	}

	/*
	 *
	 * Data Notification Functions
	 *
	 */

	private static String convertNotificationTypeToString(int notificationType) {
		switch (notificationType) {
		case 0:
			return "local";
		case 1:
			return "remote";
		}
		// Any type other than 0 or 1 throws, so dispatchLaunchNotificationEvent fails for it.
		throw new RuntimeException("Unknown notificationType: " + notificationType);
	}

	public static void dispatchLaunchNotificationEvent(DataNotification notification) {
		// Only the type name and the message id are sent; the game data stays on the notification.
		RuntimeEvent event = new RuntimeEvent("_launchNotification");
		event.put("type", convertNotificationTypeToString(notification.getNotificationType()));
		event.put("messageId", notification.getMessageId());
		dispatchRuntimeEvent(event);
	}

	/*
	 *
	 * Runtime Event Dispatching
	 *
	 */

	public static boolean dispatchRuntimeEvent(RuntimeEvent runtimeEvent) {
		synchronized (TPNEnvironmentBase.class) {
			// Delivers the event now if a dispatcher is set, or else queues it; returns false only
			// when there is neither a dispatcher nor a queue.
			if (runtimeEventDispatcher != null) {
				runtimeEventDispatcher.invokeWithDirectly(runtimeEvent.asMap());
			} else if (pendingRuntimeEvents != null) {
				pendingRuntimeEvents.add(runtimeEvent);
			} else {
				return false;
			}

			return true;
		}
	}

	public static void changeRuntimeEventDispatcher(Callback dispatcher) {
		synchronized (TPNEnvironmentBase.class) {
			// Setting the current dispatcher again, or null when it is already null, changes
			// nothing.
			if (dispatcher == runtimeEventDispatcher) {
				return;
			}

			runtimeEventDispatcher = dispatcher;

			if (dispatcher == null) {
				// Clearing the dispatcher starts a fresh empty queue, so later events are held for
				// the next dispatcher.
				pendingRuntimeEvents = new ArrayList<RuntimeEvent>();
			} else if (pendingRuntimeEvents != null) {
				// Replays queued events to the new dispatcher in the order they were dispatched,
				// then drops the queue.
				for (RuntimeEvent event : pendingRuntimeEvents) {
					runtimeEventDispatcher.invokeWithDirectly(event.asMap());
				}

				pendingRuntimeEvents = null;
			}
		}
	}

	/*
	 *
	 * Activity and task dispatcher accessors
	 *
	 */

	public static GameActivityInterface getActivity() {
		return TPNEnvironmentBase.currentActivity;
	}

	public static void setCurrentActivity(GameActivityInterface activity) {
		TPNEnvironmentBase.currentActivity = activity;
	}

	@Deprecated
	public static void setRuntimeTaskDispatcher(TPNRuntimeTaskDispatcher dispatcher) {
		TPNEnvironmentBase.taskDispatcher = dispatcher;
	}
}
