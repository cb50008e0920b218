// Stand-in for the ad SDK's banner: a plain orange view in the activity's content at (x, y),
// hidden until shown.
package com.revmob.ads.banner;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.revmob.RevMobAdsListener;

public class RevMobBanner extends RelativeLayout {

	/** The width of the standard 320 by 50 banner. */
	public static final int DEFAULT_WIDTH_IN_DIP = 320;

	private final RevMobAdsListener listener;

	public RevMobBanner(Activity activity, RevMobAdsListener listener, int gravity, int x, int y, int width, int height) {
		super(activity);
		this.listener = listener;
		setBackgroundColor(Color.rgb(255, 140, 0));
		setVisibility(GONE);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height, gravity);
		params.leftMargin = x;
		params.topMargin = y;
		activity.addContentView(this, params);
	}

	public void show() {
		Log.d("RevMob", "Banner shown.");
		setVisibility(VISIBLE);
		listener.onRevMobAdDisplayed();
	}

	public void hide() {
		Log.d("RevMob", "Banner hidden.");
		setVisibility(GONE);
	}

	public void release() {
		Log.d("RevMob", "Banner released.");
		((ViewGroup) getParent()).removeView(this);
	}
}
