// Stand-in for the ad SDK's session. An ad service is not rebuilt here: an ad is received at
// once, unless the testing mode is WITHOUT_ADS, and every action is logged and told to the
// listener. Only a banner shows: a plain view in the activity.
package com.revmob;

import android.app.Activity;
import android.util.Log;

import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.revmob.ads.link.RevMobLink;
import com.revmob.ads.popup.RevMobPopup;
import com.revmob.client.RevMobClient;

/**
 * Keeps the banner shown by showBanner apart from the one kept by preloadBanner, and each of these
 * two methods releases the banner it replaces before making a new one. Every placementId argument
 * is ignored in this stub, so all placements act alike, whereas the SDK uses the placement id to
 * choose which ad placement to load.
 */
public class RevMob {

	private static final String TAG = "RevMob";

	private final String appId;
	private RevMobTestingMode testingMode = RevMobTestingMode.DISABLED;
	private RevMobBanner banner;
	private RevMobBanner loadedBanner;

	private RevMob(String appId) {
		this.appId = appId;
	}

	public static RevMob startWithListenerForWrapper(Activity activity, String appId, RevMobAdsListener listener) {
		if (appId.isEmpty()) {
			Log.d(TAG, "Session not started: no app id.");
			listener.onRevMobSessionNotStarted("No app id.");
		} else {
			Log.d(TAG, "Session started for app " + appId + ".");
			listener.onRevMobSessionIsStarted();
		}
		return new RevMob(appId);
	}

	private boolean load(String ad, RevMobAdsListener listener) {
		if (testingMode == RevMobTestingMode.WITHOUT_ADS) {
			Log.d(TAG, ad + " not received: testing without ads.");
			listener.onRevMobAdNotReceived("Testing without ads.");
			return false;
		}
		Log.d(TAG, ad + " received.");
		listener.onRevMobAdReceived();
		return true;
	}

	public void showPopup(Activity activity, String placementId, RevMobAdsListener listener) {
		createPopup(activity, placementId, listener).show();
	}

	public RevMobPopup createPopup(Activity activity, String placementId, RevMobAdsListener listener) {
		return new RevMobPopup(listener, load("Popup", listener));
	}

	public RevMobFullscreen createFullscreen(Activity activity, String placementId, RevMobAdsListener listener) {
		return new RevMobFullscreen(listener, load("Fullscreen", listener));
	}

	private RevMobBanner createBanner(Activity activity, int gravity, int x, int y, int width, int height, RevMobAdsListener listener) {
		return load("Banner", listener) ? new RevMobBanner(activity, listener, gravity, x, y, width, height) : null;
	}

	public void showBanner(Activity activity, int gravity, int x, int y, int width, int height, String placementId, RevMobAdsListener listener) {
		releaseBanner(activity);
		banner = createBanner(activity, gravity, x, y, width, height, listener);
		if (banner != null) {
			banner.show();
		}
	}

	public RevMobBanner preloadBanner(Activity activity, int gravity, int x, int y, int width, int height, String placementId, RevMobAdsListener listener) {
		releaseLoadedBanner();
		loadedBanner = createBanner(activity, gravity, x, y, width, height, listener);
		return loadedBanner;
	}

	public void showLoadedBanner() {
		if (loadedBanner != null) {
			loadedBanner.show();
		}
	}

	public void hideLoadedBanner() {
		if (loadedBanner != null) {
			loadedBanner.hide();
		}
	}

	public void releaseLoadedBanner() {
		if (loadedBanner != null) {
			loadedBanner.release();
			loadedBanner = null;
		}
	}

	public void hideBanner(Activity activity) {
		if (banner != null) {
			banner.hide();
		}
	}

	public void releaseBanner(Activity activity) {
		if (banner != null) {
			banner.release();
			banner = null;
		}
	}

	public void setTestingMode(RevMobTestingMode testingMode) {
		Log.d(TAG, "Testing mode " + testingMode + ".");
		this.testingMode = testingMode;
	}

	public void openLink(Activity activity, RevMobAdsListener listener) {
		createLink(activity, listener).open();
	}

	public RevMobLink createLink(Activity activity, RevMobAdsListener listener) {
		return new RevMobLink(listener, load("Link", listener));
	}

	public void printEnvironmentInformation(Activity activity) {
		Log.i(TAG, "SDK name: " + RevMobClient.getSDKName() + ", SDK version: " + RevMobClient.getSDKVersion()
				+ ", app id: " + appId + ", testing mode: " + testingMode);
	}

	public RevMobFullscreen createVideo(Activity activity, RevMobAdsListener listener) {
		boolean loaded = testingMode != RevMobTestingMode.WITHOUT_ADS;
		if (loaded) {
			listener.onRevMobVideoLoaded();
		} else {
			listener.onRevMobVideoNotCompletelyLoaded();
		}
		return new RevMobFullscreen(listener, loaded);
	}

	public RevMobFullscreen createRewardedVideo(Activity activity, RevMobAdsListener listener) {
		boolean loaded = testingMode != RevMobTestingMode.WITHOUT_ADS;
		if (loaded) {
			listener.onRevMobRewardedVideoLoaded();
		} else {
			listener.onRevMobRewardedVideoNotCompletelyLoaded();
		}
		return new RevMobFullscreen(listener, loaded);
	}
}
