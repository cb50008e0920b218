// Stand-in for the ad SDK's ad link: opening a loaded one only logs and tells the listener.
package com.revmob.ads.link;

import android.util.Log;

import com.revmob.RevMobAdsListener;

public class RevMobLink {

	private final RevMobAdsListener listener;
	private final boolean loaded;

	public RevMobLink(RevMobAdsListener listener, boolean loaded) {
		this.listener = listener;
		this.loaded = loaded;
	}

	public void open() {
		if (loaded) {
			Log.d("RevMob", "Link opened.");
			listener.onRevMobAdClicked();
		}
	}
}
