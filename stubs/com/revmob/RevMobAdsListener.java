// Stand-in for the ad SDK's listener: every callback is empty until overridden.
package com.revmob;

public abstract class RevMobAdsListener {

	public void onRevMobAdReceived() {}

	public void onRevMobAdNotReceived(String message) {}

	public void onRevMobAdDismiss() {}

	public void onRevMobAdClicked() {}

	public void onRevMobAdDisplayed() {}

	public void onRevMobEulaIsShown() {}

	public void onRevMobEulaWasAcceptedAndDismissed() {}

	public void onRevMobEulaWasRejected() {}

	public void onRevMobSessionIsStarted() {}

	public void onRevMobSessionNotStarted(String message) {}

	public void onRevMobVideoLoaded() {}

	public void onRevMobVideoNotCompletelyLoaded() {}

	public void onRevMobVideoStarted() {}

	public void onRevMobVideoFinished() {}

	public void onRevMobRewardedVideoLoaded() {}

	public void onRevMobRewardedVideoNotCompletelyLoaded() {}

	public void onRevMobRewardedVideoStarted() {}

	public void onRevMobRewardedVideoFinished() {}

	public void onRevMobRewardedVideoCompleted() {}

	public void onRevMobRewardedVideoPreRollDisplayed() {}
}
