/*
 * Builds the three callback setters that every format shares from names the subclass passes, and
 * adds them to the module functions. A subclass then adds its own calls and notify methods on top.
 */
package plugin.tpnads;

import plugin.tpnlibrarybase.CallbackFunction;

/**
 * The callbacks that every ad format has: availability, closed and clicked.
 */
public abstract class AdFormatWrapper extends TPNWrapper {
	protected final CallbackFunction onAvailabilityChanged;
	protected final CallbackFunction onClosed;
	protected final CallbackFunction onClicked;

	protected AdFormatWrapper(String onAvailabilityChangedName, String onClosedName, String onClickedName) {
		onAvailabilityChanged = new CallbackFunction(onAvailabilityChangedName);
		onClosed = new CallbackFunction(onClosedName);
		onClicked = new CallbackFunction(onClickedName);
		// These setters are added before any subclass function, because the subclass constructor
		// adds its own only after super returns.
		add(onAvailabilityChanged, onClosed, onClicked);
	}

	public void notifyAvailabilityChanged(String adUnitId, boolean available) {
		onAvailabilityChanged.callFunctionWith(adUnitId, available);
	}
}
