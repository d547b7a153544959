/*
 * Runs AdsPluginActivity under Robolectric and checks each static plugin call by what it leaves in
 * the log. UnityPlayer.UnitySendMessage logs every message under the tag UnityPlayer as
 * object.method(message), so unity() reads them back in order with the receiver name cut off. The
 * Yumi classes log lifecycle calls under their own tags, and logs() reads those. launch() clears
 * the activity's static ad fields and the log before each test, because building a new activity
 * does not reset static fields. Each test then calls the entry points and compares the exact
 * sequence of callbacks.
 */
package com.galrovel.adsyumi.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsPluginActivityTest {
	/**
	 * Game object name passed to every plugin call; unity() strips it and the dot that follows it
	 * from each logged message.
	 */
	private static final String UNITY = "AdsReceiver";
	/**
	 * Kept so a test can drive the later lifecycle steps (pause, stop, destroy) on the same
	 * activity.
	 */
	private ActivityController<AdsPluginActivity> controller;
	private AdsPluginActivity activity;

	@Before
	public void launch() {
		AdsPluginActivity.banner = null;
		AdsPluginActivity.interstitial = null;
		AdsPluginActivity.media = null;
		// setup() creates, starts and resumes the activity before any ad exists, so lifecycle
		// lines that setup writes belong to no ad.
		controller = Robolectric.buildActivity(AdsPluginActivity.class).setup();
		activity = controller.get();
		// Drops whatever setup logged, so a test sees only the lines its own calls produce.
		ShadowLog.clear();
	}

	/** What the Unity object has received, as object.method(message). */
	private static List<String> unity() {
		List<String> messages = logs("UnityPlayer");
		// For example "AdsReceiver.onShowBanner()" loses its first 11 + 1 = 12 characters and
		// becomes "onShowBanner()".
		messages.replaceAll(message -> message.substring(UNITY.length() + 1));
		return messages;
	}

	private static List<String> logs(String tag) {
		List<String> messages = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * Assumes addBannerAd appends its banner container as the last child of the content view. The
	 * cast fails if that child is not a FrameLayout.
	 */
	private FrameLayout lastContentView() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
	}

	@Test
	public void bannerShowsAtBottomCentreAndReportsToUnity() {
		AdsPluginActivity.addBannerAd(activity, "banner-id", "channel", "1.0", UNITY);
		FrameLayout container = lastContentView();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
		// Robolectric's default density is 1.0, so the 320x50 dp phone banner is also 320x50 px.
		assertEquals(Gravity.CENTER | Gravity.BOTTOM, params.gravity);
		assertEquals(320, params.width);
		assertEquals(50, params.height);
		assertEquals(1, container.getChildCount());

		// dismissBanner reports onDismiss to Unity. resumeBanner only makes the container visible
		// and sends nothing, which is why the expected list has no resume entry.
		AdsPluginActivity.dismissBanner(activity);
		assertEquals(View.GONE, container.getVisibility());
		AdsPluginActivity.resumeBanner(activity);
		assertEquals(View.VISIBLE, container.getVisibility());
		// The listener is invoked directly, because YumiBanner never fires onClick itself. This
		// checks only that the plugin forwards the click.
		AdsPluginActivity.bannerListener.onClick();
		assertEquals(List.of("onStartLoadAd()", "onShowBanner()", "onDismiss()", "onClick()"), unity());

		// A new banner releases the old one first.
		AdsPluginActivity.addBannerAd(activity, "banner-id", "channel", "1.0", UNITY);
		// YumiBanner removes its placeholder only in onDestroy, so an empty old container shows
		// that the old banner was destroyed before the new one was added.
		assertEquals(0, container.getChildCount());
		assertEquals(1, lastContentView().getChildCount());
	}

	@Test
	@Config(qualifiers = "w800dp-h1280dp-hdpi")
	public void bannerOnATabletIs728x90Dp() {
		AdsPluginActivity.addBannerAd(activity, "banner-id", "channel", "1.0", UNITY);
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) lastContentView().getLayoutParams();
		// A width of 800 dp selects the 728x90 dp tablet size, and hdpi density is 1.5: 728 × 1.5
		// = 1092 and 90 × 1.5 = 135.
		assertEquals(1092, params.width);
		assertEquals(135, params.height);
	}

	@Test
	public void interstitialIsPreparedShownAndClicked() {
		AdsPluginActivity.initInterstitialAd(activity, "interstitial-id", "channel", "1.0", UNITY);
		// Showing before any request fails, and Unity receives the error code's message text "ad
		// not prepared".
		AdsPluginActivity.showInterstitialAd(activity);
		AdsPluginActivity.requestInterstitial(activity);
		AdsPluginActivity.showInterstitialAd(activity);
		AdsPluginActivity.interstitialListener.onInterstitialClicked();
		assertEquals(List.of("onInterstitialShowFailed(ad not prepared)", "onInterstitialPrepared()",
				"onInterstitialShowed()", "onInterstitialClicked()"), unity());
	}

	@Test
	public void backClosesAShowingInterstitialBeforeTheActivityGetsIt() {
		AdsPluginActivity.initInterstitialAd(activity, "interstitial-id", "channel", "1.0", UNITY);
		AdsPluginActivity.requestInterstitial(activity);
		AdsPluginActivity.showInterstitialAd(activity);
		// YumiInterstitial.onBackPressed returns true while an ad is showing. The activity must
		// then stop there and not finish.
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		assertEquals("onInterstitialClosed()", unity().get(unity().size() - 1));

		// No interstitial is showing any more, so the back press falls through and the activity
		// finishes.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rewardedMediaIsPreparedShownAndRewarded() {
		AdsPluginActivity.InitMedia(activity, "media-id", "channel", "1.0", UNITY);
		AdsPluginActivity.requestMedia(activity);
		// YumiMedia.showMedia fires onMediaExposure. The callbacks after it are invoked directly
		// to check that each is forwarded, and the 3 arrives as "(3)".
		AdsPluginActivity.showMedia(activity);
		AdsPluginActivity.mediaListener.onMediaIncentived();
		AdsPluginActivity.mediaListener.onMediaRemainRewards(3);
		AdsPluginActivity.mediaListener.onMediaClosed();
		AdsPluginActivity.mediaListener.onMediaClicked();
		AdsPluginActivity.mediaListener.onMediaDownload();
		assertEquals(List.of("onMediaPrepared()", "onMediaExposure()", "onMediaIncentived()", "onMediaRemainRewards(3)",
				"onMediaClosed()", "onMediaClicked()", "onMediaDownload()"), unity());
	}

	@Test
	public void anEmptyAdIdReachesUnityAsTheErrorMessage() {
		AdsPluginActivity.addBannerAd(activity, "", "channel", "1.0", UNITY);
		// A banner container is still added, but with no placeholder, because the request failed
		// after onStartLoadAd.
		assertEquals(0, lastContentView().getChildCount());
		AdsPluginActivity.InitMedia(activity, "", "channel", "1.0", UNITY);
		AdsPluginActivity.requestMedia(activity);
		assertEquals(List.of("onStartLoadAd()", "onShowBannerFailed(empty ad id)", "onMediaPreparedFailed(empty ad id)"),
				unity());
	}

	@Test
	public void activityLifecycleReachesEveryAd() {
		AdsPluginActivity.addBannerAd(activity, "banner-id", "channel", "1.0", UNITY);
		AdsPluginActivity.initInterstitialAd(activity, "interstitial-id", "channel", "1.0", UNITY);
		AdsPluginActivity.InitMedia(activity, "media-id", "channel", "1.0", UNITY);
		// The expected lists have no line for stop, and the first line is onPause because the
		// resume during setup came before any ad existed.
		controller.pause().resume().pause().stop().destroy();
		// Each expected string must match exactly what its class logs: YumiBanner logs onDestroy,
		// while YumiInterstitial and YumiMedia log onDestory.
		assertEquals(List.of("onPause", "onResume", "onPause", "onDestroy"), logs("YumiBanner"));
		assertEquals(List.of("onPause", "onResume", "onPause", "onDestory"), logs("YumiInterstitial"));
		assertEquals(List.of("onPause", "onResume", "onPause", "onDestory"), logs("YumiMedia"));
	}

	@Test
	public void showLogWritesWithOrWithoutATag() {
		AdsPluginActivity.showLog("plain");
		AdsPluginActivity.showLog("GameTag", "tagged");
		// With no tag, showLog writes under the tag AdsPluginActivity.
		assertEquals(List.of("plain"), logs("AdsPluginActivity"));
		assertEquals(List.of("tagged"), logs("GameTag"));
	}

	@Test
	@Config(qualifiers = "280dpi")
	public void dip2pxRoundsToTheNearestPixel() {
		// At 280 dpi the density is 280 / 160 = 1.75, so 50 dp is 87.5 px. Rounding gives 88,
		// whereas truncating would give 87.
		assertEquals(88, AdsPluginActivity.dip2px(activity, 50));
	}
}
