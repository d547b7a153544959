/*
 * Calls every plugin entry point once in a typical order and prints each Unity message and ad
 * lifecycle line to standard output. It asserts nothing, so it fails only if a call throws.
 */
package com.galrovel.adsyumi.unity.plugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The start: Android launches the plugin's activity and the game's scripts call it, as in a Unity build. */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
	@Test
	public void run() {
		// Set before setup so that lines logged during setup also print.
		ShadowLog.stream = System.out;
		ActivityController<AdsPluginActivity> controller = Robolectric.buildActivity(AdsPluginActivity.class).setup();
		AdsPluginActivity activity = controller.get();
		AdsPluginActivity.addBannerAd(activity, "banner-id", "channel", "1.0", "AdsReceiver");
		AdsPluginActivity.dismissBanner(activity);
		AdsPluginActivity.resumeBanner(activity);
		AdsPluginActivity.initInterstitialAd(activity, "interstitial-id", "channel", "1.0", "AdsReceiver");
		AdsPluginActivity.requestInterstitial(activity);
		AdsPluginActivity.showInterstitialAd(activity);
		// The back press closes the interstitial shown just before it rather than finishing the
		// activity, so the media calls that follow still run on a live activity.
		activity.onBackPressed();
		AdsPluginActivity.InitMedia(activity, "media-id", "channel", "1.0", "AdsReceiver");
		AdsPluginActivity.requestMedia(activity);
		AdsPluginActivity.showMedia(activity);
		AdsPluginActivity.showLog("game", "all ads requested");
		controller.pause().resume().pause().stop().destroy();
	}
}
