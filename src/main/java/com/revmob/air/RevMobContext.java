/*
 * Bridges ActionScript calls in an AIR native extension to the RevMob Android SDK. Each entry in
 * the function table works on one RevMob session and on ad objects cached in instance fields.
 * startSession must run first: it stores the calling context in a static field and assigns revmob,
 * which every other function calls through. Most ad types follow a create-then-show pattern, where
 * a create function caches an object and the show function uses it or falls back to a direct SDK
 * call. The shared listener turns SDK callbacks into status events sent through the stored
 * context, which dispose clears.
 */
package com.revmob.air;

import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.revmob.RevMob;
import com.revmob.RevMobAdsListener;
import com.revmob.RevMobTestingMode;
import com.revmob.ads.banner.RevMobBanner;
import com.revmob.ads.interstitial.RevMobFullscreen;
import com.revmob.ads.link.RevMobLink;
import com.revmob.ads.popup.RevMobPopup;
import com.revmob.client.RevMobClient;

import java.util.HashMap;
import java.util.Map;

public class RevMobContext extends FREContext {

	/**
	 * Session returned by startSession; the other functions reach the SDK only through it.
	 */
	private RevMob revmob;
	/**
	 * Preloaded by createPopup; showPopup uses it once and clears it, so the next show falls back
	 * to a direct request unless createPopup runs again.
	 */
	private RevMobPopup popup;
	/**
	 * Set by createFullscreen or by showFullscreen; showing keeps it, and only releaseFullscreen
	 * clears it.
	 */
	private RevMobFullscreen fullscreen;
	/**
	 * Set only by createVideo; showVideo does nothing while this is null.
	 */
	private RevMobFullscreen video;
	private RevMobFullscreen rewardedVideo;
	private RevMobLink link;
	/**
	 * Banner view preloaded by createBanner; whether it is null decides if show, hide and release
	 * use the loaded-banner calls or the direct-banner calls.
	 */
	private RelativeLayout banner;
	/**
	 * Set by startSession and cleared by dispose; each listener callback dispatches only while it
	 * is non-null, so events after dispose are dropped. Being static, it is shared by all
	 * instances of this class.
	 */
	private static FREContext context;
	
	/**
	 * Reported to RevMobClient as the SDK name before each session starts.
	 */
	private static final String SDK_NAME = "air-android";
	
	/**
	 * Shared by every ad request. Session, ad and EULA callbacks become status events whose code
	 * is the callback name and whose level is the SDK message or an empty string.
	 */
	RevMobAdsListener revmobListener = new RevMobAdsListener() {
		@Override
		public void onRevMobAdReceived() {
			Log.d("RevMobContext", "RevMob ad received.");
			if (context != null) {
				context.dispatchStatusEventAsync("onRevMobAdReceived", "");
			}
		}

		@Override
		public void onRevMobAdNotReceived(String message) {
			Log.d("RevMobContext", "RevMob ad not received.");
			if (context != null) {
				// The failure message from the SDK travels as the event level.
				context.dispatchStatusEventAsync("onRevMobAdNotReceived", message);
			}
		}
	
		public void onRevMobAdDismiss() {
			Log.d("RevMobContext", "Ad dismissed.");
			if (context != null) {
				context.dispatchStatusEventAsync("onRevMobAdDismiss", "");
			}
		}

		@Override
		public void onRevMobAdClicked() {
			Log.d("RevMobContext", "Ad clicked.");
			if (context != null) {
				context.dispatchStatusEventAsync("onRevMobAdClicked", "");
			}
		}

		@Override
		public void onRevMobAdDisplayed() {
			Log.d("RevMobContext", "Ad displayed.");
			if (context != null) {
				context.dispatchStatusEventAsync("onRevMobAdDisplayed", "");
			}
		}

		@Override
		public void onRevMobEulaIsShown() {
			Log.d("RevMobContext", "Eula displayed.");
			if (context != null) {
				context.dispatchStatusEventAsync("onRevMobEulaIsShown", "");
			}
		}

		@Override
		public void onRevMobEulaWasAcceptedAndDismissed() {
			Log.d("RevMobContext", "Eula accepted.");
			if (context != null) {
				context.dispatchStatusEventAsync("onRevMobEulaWasAcceptedAndDismissed", "");
			}
		}

		@Override
		public void onRevMobEulaWasRejected() {
			Log.d("RevMobContext", "Eula rejected.");
			if (context != null) {
				context.dispatchStatusEventAsync("onRevMobEulaWasRejected", "");
			}
		}

		@Override
		public void onRevMobSessionIsStarted() {
			Log.d("RevMobContext", "Session started.");
			if (context != null) {
				context.dispatchStatusEventAsync("onRevMobSessionIsStarted", "");
			}
		}

		@Override
		public void onRevMobSessionNotStarted(String message) {
			Log.d("RevMobContext", "Session failed to start.");
			if (context != null) {
				context.dispatchStatusEventAsync("onRevMobSessionNotStarted", message);
			}
		}
	
		// Video and rewarded-video callbacks are only logged and send no event to ActionScript.
		@Override
		public void onRevMobVideoLoaded() {
			Log.d("RevMobContext", "Video loaded.");
		}
	
		@Override
		public void onRevMobVideoNotCompletelyLoaded() {
			Log.d("RevMobContext", "Video not completely loaded.");
		}
	
		@Override
		public void onRevMobVideoStarted() {
			Log.d("RevMobContext", "Video started.");
		}
	
		@Override
		public void onRevMobRewardedVideoLoaded() {
			Log.d("RevMobContext", "Video loaded.");
		}
	
		@Override
		public void onRevMobRewardedVideoNotCompletelyLoaded() {
			Log.d("RevMobContext", "Video not completely loaded.");
		}
	
		@Override
		public void onRevMobRewardedVideoStarted() {
			Log.d("RevMobContext", "Video started.");
		}

		@Override
		public void onRevMobVideoFinished() {
			Log.d("RevMobContext", "Video finished.");
		}
	
		@Override
		public void onRevMobRewardedVideoFinished() {
			Log.d("RevMobContext", "Video finished.");
		}
				
		@Override
		public void onRevMobRewardedVideoCompleted() {
			Log.d("RevMobContext", "Video completed.");
		}
	
		public void onRevMobRewardedVideoPreRollDisplayed() {
			Log.d("RevMobContext", "Video pre roll displayed.");
		}
	};

	/**
	 * Builds the table of functions that ActionScript calls by name. Every function returns null,
	 * so callers get no result value. Failures are caught and dropped, except in startSession.
	 */
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> functions = new HashMap<String, FREFunction>();

		functions.put("startSession", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					// Stored before the arguments are read so that a failure below can still be
					// reported: the listener dispatches only when context is non-null.
					RevMobContext.context = context;
					
					// Expects the app id and then the SDK version string as the first two
					// arguments.
					String appId = args[0].getAsString();
					String sdkVersion = args[1].getAsString();
					
					// Name and version are set on the client before the session is started with
					// them.
					RevMobClient.setSDKName(SDK_NAME);
					RevMobClient.setSDKVersion(sdkVersion);
					
					revmob = RevMob.startWithListenerForWrapper(context.getActivity(), appId, revmobListener);
				} catch (IllegalStateException e) {
					// A state error or argument conversion error reaches ActionScript as
					// onRevMobSessionNotStarted, with the exception text as the level.
					revmobListener.onRevMobSessionNotStarted(e.toString());
				} catch (FRETypeMismatchException e) {
					revmobListener.onRevMobSessionNotStarted(e.toString());
				} catch (FREInvalidObjectException e) {
					revmobListener.onRevMobSessionNotStarted(e.toString());
				} catch (FREWrongThreadException e) {
					revmobListener.onRevMobSessionNotStarted(e.toString());
				}

				return null;
			}
		});

		functions.put("showPopup", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					// A popup from createPopup is shown once and dropped. Without one, the SDK
					// fetches and shows a popup in a single call.
					if (popup != null) {
						popup.show();
						popup = null;
					} else {
						revmob.showPopup(context.getActivity(), null, revmobListener);
					}
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("createPopup", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					popup = revmob.createPopup(context.getActivity(), null, revmobListener);
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("createFullscreen", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					fullscreen = revmob.createFullscreen(context.getActivity(), null, revmobListener);
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("showFullscreen", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					// Unlike the popup, the shown fullscreen stays cached, so repeated calls reuse
					// the same object.
					if (fullscreen != null) {
						fullscreen.show();
					} else {
						// With nothing cached, a fullscreen is created, cached and shown at once.
						fullscreen = revmob.createFullscreen(context.getActivity(), null, revmobListener);
						fullscreen.show();
					}
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("hideFullscreen", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					if (fullscreen != null) {
						fullscreen.hide();
					}
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("releaseFullscreen", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					if (fullscreen != null) {
						// The ad is hidden before its reference is dropped, so a later
						// showFullscreen creates a new one.
						fullscreen.hide();
						fullscreen = null;
					}
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("showBanner", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					// A preloaded banner is shown as is, and the position and size arguments are
					// ignored. Otherwise they are read and normalized before the SDK places a new
					// banner.
					if (banner != null) {
						revmob.showLoadedBanner();
					} else {
						// Negative coordinates clamp to 0.
						int x = args[0].getAsInt();
						x = (x < 0) ? 0 : x;

						int y = args[1].getAsInt();
						y = (y < 0) ? 0 : y;

						int width = args[2].getAsInt();
						// A width below DEFAULT_WIDTH_IN_DIP, including 0 or a negative value, is
						// replaced by the display width in pixels.
						width = (width < RevMobBanner.DEFAULT_WIDTH_IN_DIP) ? context.getActivity().getWindowManager().getDefaultDisplay().getWidth() : width;

						int height = args[3].getAsInt();
						// A height below 50 is derived from the width at the ratio 50 :
						// DEFAULT_WIDTH_IN_DIP, using integer division. For example, width 640 and
						// height 0 give 640*50/DEFAULT_WIDTH_IN_DIP.
						height = (height < 50) ? (width * 50) / RevMobBanner.DEFAULT_WIDTH_IN_DIP : height;

						// The banner is anchored at the top with gravity, and offset by x and y.
						revmob.showBanner(context.getActivity(), Gravity.TOP, x, y, width, height, null, revmobListener);
					}
				} catch (IllegalStateException e) {
				} catch (FRETypeMismatchException e) {
				} catch (FREInvalidObjectException e) {
				} catch (FREWrongThreadException e) {
				}

				return null;
			}
		});

		functions.put("hideBanner", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					// Uses the same null test as showBanner, so the hide matches the kind of
					// banner that was shown.
					if (banner != null) {
						revmob.hideLoadedBanner();
					} else {
						revmob.hideBanner(context.getActivity());
					}
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("createBanner", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					// Applies the same clamping and size defaults as showBanner, so both paths
					// size a banner the same way for the same arguments.
					int x = args[0].getAsInt();
					x = (x < 0) ? 0 : x;

					int y = args[1].getAsInt();
					y = (y < 0) ? 0 : y;

					int width = args[2].getAsInt();
					width = (width < RevMobBanner.DEFAULT_WIDTH_IN_DIP) ? context.getActivity().getWindowManager().getDefaultDisplay().getWidth() : width;

					int height = args[3].getAsInt();
					height = (height < 50) ? (width * 50) / RevMobBanner.DEFAULT_WIDTH_IN_DIP : height;

					// Once stored, this view switches showBanner, hideBanner and releaseBanner to
					// the loaded-banner calls.
					banner = revmob.preloadBanner(context.getActivity(), Gravity.TOP, x, y, width, height, null, revmobListener);
				} catch (IllegalStateException e) {
				} catch (FRETypeMismatchException e) {
				} catch (FREInvalidObjectException e) {
				} catch (FREWrongThreadException e) {
				}

				return null;
			}
		});

		functions.put("releaseBanner", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					if (banner != null) {
						// Clearing the field lets the next showBanner build a new banner from its
						// arguments.
						revmob.releaseLoadedBanner();
						banner = null;
					} else {
						revmob.releaseBanner(context.getActivity());
					}
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("setTestingMode", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					// true selects WITH_ADS and false selects DISABLED.
					RevMobTestingMode testingMode = args[0].getAsBool() ? RevMobTestingMode.WITH_ADS : RevMobTestingMode.DISABLED;
					revmob.setTestingMode(testingMode);
				} catch (IllegalStateException e) {
				} catch (FRETypeMismatchException e) {
				} catch (FREInvalidObjectException e) {
				} catch (FREWrongThreadException e) {
				}

				return null;
			}
		});

		functions.put("setTestingWithoutAds", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					// true selects WITHOUT_ADS. false also selects DISABLED, so calling either
					// testing function with false turns testing off.
					RevMobTestingMode testingMode = args[0].getAsBool() ? RevMobTestingMode.WITHOUT_ADS : RevMobTestingMode.DISABLED;
					revmob.setTestingMode(testingMode);
				} catch (IllegalStateException e) {
				} catch (FRETypeMismatchException e) {
				} catch (FREInvalidObjectException e) {
				} catch (FREWrongThreadException e) {
				}

				return null;
			}
		});

		functions.put("openAdLink", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					// A link from createAdLink is opened once and dropped. Otherwise the SDK opens
					// a link directly.
					if (link != null) {
						link.open();
						link = null;
					} else {
						revmob.openLink(context.getActivity(), revmobListener);
					}
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("createAdLink", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					link = revmob.createLink(context.getActivity(), revmobListener);
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("printEnvironmentInformation", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					revmob.printEnvironmentInformation(context.getActivity());
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});
		
		functions.put("showVideo", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					// There is no fallback here: showVideo does nothing unless createVideo has
					// run.
					if (video != null) {
						video.showVideo();
					}
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("createVideo", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					video = revmob.createVideo(context.getActivity(), revmobListener);
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("showRewardedVideo", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					// As with showVideo, nothing happens until createRewardedVideo has stored an
					// object.
					if (rewardedVideo != null) {
						rewardedVideo.showRewardedVideo();
					}
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});

		functions.put("createRewardedVideo", new FREFunction() {
			@Override
			public FREObject call(FREContext context, FREObject[] args) {
				try {
					rewardedVideo = revmob.createRewardedVideo(context.getActivity(), revmobListener);
				} catch (IllegalStateException e) {
				}

				return null;
			}
		});		

		return functions;
	}

	@Override
	public void dispose() {
		// Clears the shared static context, which stops event dispatch for every instance of this
		// class, not just this one.
		context = null;
	}
}
