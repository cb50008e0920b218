/*
 * Drives RevMobContext with the text calls of RuntimeExample and checks three things: the status
 * events kept on the context, the messages logged under RevMob and RevMobContext, and the banner
 * views in the activity's content. Each test gets a fresh activity and a context from an
 * initialized extension. started() opens a session and empties the event list, so later assertions
 * see only the calls under test.
 */
package com.revmob.air;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.revmob.RevMobAdsListener;
import com.revmob.ads.banner.RevMobBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RevMobContextTest {

	private static final String RECEIVED = "onRevMobAdReceived";
	private static final String DISPLAYED = "onRevMobAdDisplayed";

	private final RevMobExtension extension = new RevMobExtension();
	private Activity activity;
	private FREContext context;
	private Map<String, FREFunction> functions;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
		functions = context.getFunctions();
	}

	@After
	public void tearDown() {
		context.dispose();
		extension.dispose();
	}

	/**
	 * The boolean from RuntimeExample.call is ignored, so a name missing from the map runs
	 * nothing.
	 */
	private void run(String... calls) {
		for (String call : calls) {
			RuntimeExample.call(functions, context, call);
		}
	}

	/**
	 * 1.0 is not all digits, so it reaches startSession as a string.
	 */
	private void started() {
		run("startSession 5106be9d0639eb0f00000001 1.0");
		context.getStatusEvents().clear();
	}

	private List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	private List<RevMobBanner> banners() {
		List<RevMobBanner> banners = new ArrayList<RevMobBanner>();
		ViewGroup content = activity.findViewById(android.R.id.content);
		for (int i = 0; i < content.getChildCount(); i++) {
			if (content.getChildAt(i) instanceof RevMobBanner) {
				banners.add((RevMobBanner) content.getChildAt(i));
			}
		}
		return banners;
	}

	/**
	 * One list of five values shows them all on failure; x and y are the left and top margins that
	 * the RevMobBanner constructor sets.
	 */
	private static void assertBanner(RevMobBanner banner, int x, int y, int width, int height, int visibility) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) banner.getLayoutParams();
		assertEquals(Arrays.asList(x, y, width, height, visibility),
				Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height, banner.getVisibility()));
	}

	@Test
	public void extensionMakesAContextWithTwentyFunctions() {
		assertTrue(context instanceof RevMobContext);
		assertEquals(20, functions.size());
	}

	@Test
	public void startSessionReportsWhetherTheSessionStarted() {
		run("startSession 5106be9d0639eb0f00000001 1.0", "printEnvironmentInformation");
		// Called directly because the text syntax cannot pass an empty word: splitting on runs of
		// spaces drops it.
		functions.get("startSession").call(context, new FREObject[] { new FREObject(""), new FREObject("1.0") });
		// 5106 is all digits, so it arrives as an int; the expected third event names the type
		// mismatch this causes.
		run("startSession 5106 1.0");
		assertEquals(Arrays.asList("onRevMobSessionIsStarted", "onRevMobSessionNotStarted No app id.",
				"onRevMobSessionNotStarted com.adobe.fre.FRETypeMismatchException"), context.getStatusEvents());
		assertTrue(log("RevMob").contains("SDK name: air-android, SDK version: 1.0, app id: 5106be9d0639eb0f00000001, testing mode: DISABLED"));
	}

	@Test
	public void eventsGoToTheContextThatLastStartedASession() {
		RevMobAdsListener listener = ((RevMobContext) context).revmobListener;
		listener.onRevMobAdReceived();
		FREContext other = extension.createContext("");
		other.setActivity(activity);
		RuntimeExample.call(other.getFunctions(), other, "startSession 5106be9d0639eb0f00000001 1.0");
		// context starts a session after other, so it becomes the target; started() also clears
		// whatever the earlier onRevMobAdReceived left on it.
		started();
		listener.onRevMobEulaIsShown();
		listener.onRevMobEulaWasAcceptedAndDismissed();
		listener.onRevMobEulaWasRejected();
		listener.onRevMobAdNotReceived("none");
		listener.onRevMobVideoLoaded();
		listener.onRevMobRewardedVideoCompleted();
		// After dispose the click is expected only in the log; the video callbacks never become
		// status events either.
		context.dispose();
		listener.onRevMobAdClicked();
		assertEquals(Arrays.asList("onRevMobEulaIsShown", "onRevMobEulaWasAcceptedAndDismissed", "onRevMobEulaWasRejected",
				"onRevMobAdNotReceived none"), context.getStatusEvents());
		// None of the callbacks reached other.
		assertEquals(Arrays.asList("onRevMobSessionIsStarted"), other.getStatusEvents());
		assertTrue(log("RevMobContext").containsAll(Arrays.asList("Video loaded.", "Video completed.", "Ad clicked.")));
	}

	@Test
	public void aCreatedPopupShowsOnceThenAFreshOne() {
		started();
		// Expected: create receives (RECEIVED), the first show uses that popup (DISPLAYED), and
		// the second show, with none left, receives and displays a new one.
		run("createPopup", "showPopup", "showPopup");
		assertEquals(Arrays.asList(RECEIVED, DISPLAYED, RECEIVED, DISPLAYED), context.getStatusEvents());
	}

	@Test
	public void aFullscreenIsKeptUntilReleased() {
		started();
		// Expected: create gives RECEIVED, both shows reuse the kept ad, hide dismisses, releasing
		// the hidden ad adds nothing, the next show loads anew, and releasing that shown ad
		// dismisses it.
		run("createFullscreen", "showFullscreen", "showFullscreen", "hideFullscreen", "releaseFullscreen", "showFullscreen",
				"releaseFullscreen");
		assertEquals(Arrays.asList(RECEIVED, DISPLAYED, DISPLAYED, "onRevMobAdDismiss", RECEIVED, DISPLAYED, "onRevMobAdDismiss"),
				context.getStatusEvents());
	}

	@Test
	public void showBannerPlacesABannerInTheActivity() {
		started();
		run("showBanner 10 20 400 60");
		assertEquals(1, banners().size());
		assertBanner(banners().get(0), 10, 20, 400, 60, View.VISIBLE);
		run("hideBanner");
		assertBanner(banners().get(0), 10, 20, 400, 60, View.GONE);
		run("releaseBanner");
		assertTrue(banners().isEmpty());
	}

	@Test
	@Config(qualifiers = "w480dp")
	public void bannerOffsetsAndSizesFallBack() {
		started();
		// Negative offsets should become 0 and zero sizes fall back: w480dp at the default density
		// gives 480 pixels of width, and 75 = 480 × 50 / 320 keeps the 320 by 50 proportion.
		run("showBanner -10 -5 0 0");
		assertBanner(banners().get(0), 0, 0, 480, 75, View.VISIBLE);
	}

	@Test
	public void aCreatedBannerServesUntilReleased() {
		started();
		run("createBanner 5 6 400 60");
		assertBanner(banners().get(0), 5, 6, 400, 60, View.GONE);
		// showBanner shows the created banner and ignores its own arguments.
		run("showBanner 1 2 330 70");
		assertEquals(1, banners().size());
		assertBanner(banners().get(0), 5, 6, 400, 60, View.VISIBLE);
		run("hideBanner");
		assertBanner(banners().get(0), 5, 6, 400, 60, View.GONE);
		run("releaseBanner", "showBanner 1 2 330 70");
		assertEquals(1, banners().size());
		assertBanner(banners().get(0), 1, 2, 330, 70, View.VISIBLE);
	}

	@Test
	public void anArgumentOfTheWrongTypeShowsNothing() {
		started();
		// left arrives as a string where an int is read; unlike startSession, no event is
		// expected.
		run("showBanner left 0 0 0");
		assertTrue(banners().isEmpty());
		assertTrue(context.getStatusEvents().isEmpty());
	}

	/**
	 * Returns the last word of the newest RevMob log line, the environment line, which ends with
	 * the testing mode name.
	 */
	private String testingMode(String call) {
		run(call, "printEnvironmentInformation");
		List<String> log = log("RevMob");
		String environment = log.get(log.size() - 1);
		return environment.substring(environment.lastIndexOf(' ') + 1);
	}

	@Test
	public void theLastTestingModeCallWins() {
		started();
		// Trace: setTestingMode true gives WITH_ADS, setTestingWithoutAds true replaces it with
		// WITHOUT_ADS, and either call with false returns to DISABLED.
		assertEquals("WITH_ADS", testingMode("setTestingMode true"));
		assertEquals("WITHOUT_ADS", testingMode("setTestingWithoutAds true"));
		assertEquals("DISABLED", testingMode("setTestingMode false"));
		assertEquals("WITHOUT_ADS", testingMode("setTestingWithoutAds true"));
		assertEquals("DISABLED", testingMode("setTestingWithoutAds false"));
	}

	@Test
	public void aCreatedLinkOpensOnceThenAFreshOne() {
		started();
		run("createAdLink", "openAdLink", "openAdLink");
		assertEquals(Arrays.asList(RECEIVED, "onRevMobAdClicked", RECEIVED, "onRevMobAdClicked"), context.getStatusEvents());
	}

	@Test
	public void aVideoShowsOnlyAfterCreateVideo() {
		started();
		run("showVideo", "createVideo", "showVideo");
		// Entry 0 is an earlier line left unchecked; one video run is expected, so the show before
		// createVideo plays nothing.
		assertEquals(Arrays.asList("Video loaded.", "Video started.", "Video finished."), log("RevMobContext").subList(1, 4));
		assertTrue(context.getStatusEvents().isEmpty());
	}

	@Test
	public void aRewardedVideoShowsOnlyAfterCreateRewardedVideo() {
		started();
		run("showRewardedVideo", "createRewardedVideo", "showRewardedVideo");
		assertEquals(Arrays.asList("Video loaded.", "Video started.", "Video finished.", "Video completed."),
				log("RevMobContext").subList(1, 5));
		assertTrue(context.getStatusEvents().isEmpty());
	}
}
