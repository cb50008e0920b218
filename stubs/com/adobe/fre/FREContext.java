// Stand-in for the AIR runtime's Java API for native extensions. The host hands the context its
// Activity, and the status events that the context dispatches are kept here, in order, for the
// host to read.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FREContext {

	private Activity activity;
	private final List<String> statusEvents = new ArrayList<String>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Only keeps the event in a list; the AIR runtime delivers it to ActionScript.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(level.isEmpty() ? code : code + " " + level);
	}

	public List<String> getStatusEvents() {
		return statusEvents;
	}
}
