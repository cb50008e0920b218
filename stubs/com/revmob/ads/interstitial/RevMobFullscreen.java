// Stand-in for the ad SDK's fullscreen ad, also used for videos: showing and hiding a loaded one
// only logs and tells the listener.
package com.revmob.ads.interstitial;

import android.util.Log;

import com.revmob.RevMobAdsListener;

public class RevMobFullscreen {

	private final RevMobAdsListener listener;
	private final boolean loaded;
	private boolean shown;

	public RevMobFullscreen(RevMobAdsListener listener, boolean loaded) {
		this.listener = listener;
		this.loaded = loaded;
	}

	public void show() {
		if (loaded) {
			Log.d("RevMob", "Fullscreen shown.");
			shown = true;
			listener.onRevMobAdDisplayed();
		}
	}

	public void hide() {
		if (shown) {
			Log.d("RevMob", "Fullscreen hidden.");
			shown = false;
			listener.onRevMobAdDismiss();
		}
	}

	public void showVideo() {
		if (loaded) {
			listener.onRevMobVideoStarted();
			listener.onRevMobVideoFinished();
		}
	}

	public void showRewardedVideo() {
		if (loaded) {
			listener.onRevMobRewardedVideoStarted();
			listener.onRevMobRewardedVideoFinished();
			listener.onRevMobRewardedVideoCompleted();
		}
	}
}
