/*
 * Entry point for the extension: createContext returns a new RevMobContext for any contextType,
 * and initialize and dispose do nothing.
 */
package com.revmob.air;

import android.util.Log;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;

public class RevMobExtension implements FREExtension {

	@Override
	public FREContext createContext(String contextType) {
		Log.i("RevMobWrapper", "create context.");
		return new RevMobContext();
	}
	
	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}
}
