// Stand-in for the ad SDK's popup: showing a loaded one only logs and tells the listener.
package com.revmob.ads.popup;

import android.util.Log;

import com.revmob.RevMobAdsListener;

public class RevMobPopup {

	private final RevMobAdsListener listener;
	private final boolean loaded;

	public RevMobPopup(RevMobAdsListener listener, boolean loaded) {
		this.listener = listener;
		this.loaded = loaded;
	}

	public void show() {
		if (loaded) {
			Log.d("RevMob", "Popup shown.");
			listener.onRevMobAdDisplayed();
		}
	}
}
