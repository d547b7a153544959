/*
 * Connects a Unity game to the Yumi ad SDK for banner, interstitial and rewarded-media ads, and
 * passes each ad event back to Unity. The static entry points hand their work to the activity's UI
 * thread. There they build, request, show or release one instance of each ad kind, held in static
 * fields that every method shares. Each init method must run before its request and show methods,
 * which do nothing while the field is null. Runnables posted to the UI thread run in the order
 * they were posted, so calling init and then request back to back works. The activity's own
 * lifecycle callbacks pass resume, pause and destroy on to whichever ads exist, and helper methods
 * size the banner from screen density and screen diagonal.
 */
package com.galrovel.adsyumi.unity.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.yumi.android.sdk.ads.publish.YumiBanner;
import com.yumi.android.sdk.ads.publish.YumiInterstitial;
import com.yumi.android.sdk.ads.publish.YumiMedia;
import com.yumi.android.sdk.ads.publish.enumbean.AdSize;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.enumbean.MediaStatus;
import com.yumi.android.sdk.ads.publish.listener.IYumiBannerListener;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;
import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

public class AdsPluginActivity extends UnityPlayerActivity{
	public AdsPluginActivity(){
		
	}

	/**
	 * One of each ad kind is kept here, and each is static so that the static entry points can
	 * reach it without an activity instance. Each init method replaces the existing one rather
	 * than adding a second.
	 */
	static YumiBanner banner;
	static YumiInterstitial interstitial;
	static YumiMedia media;
	/**
	 * The view holding the current banner, kept so that the next addBannerAd can detach it from
	 * its parent before adding a new one.
	 */
	static FrameLayout bannerContainer;
	
	/**
	 * The listeners live alongside their ads, and AdDestroy clears them together with the ads.
	 */
	static IYumiBannerListener bannerListener;
	static IYumiInterstititalListener interstitialListener;
	static IYumiMediaListener mediaListener;
	
	private static final String mTag = "UnityAd";  
	private TextView text;
	
	/**
	 * Builds a new banner at the bottom centre of the window and starts loading it.
	 * unityCallbackName is the Unity GameObject that receives each banner event through
	 * UnitySendMessage. The event name is the method, and the argument is an error message or an
	 * empty string.
	 */
	public static void addBannerAd(Context mContext,String adId,String channelStr,String versionStr, final String unityCallbackName){
		Log.d("AdsPluginActivity","addbannerad");
		
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The old banner and its container are released here on the UI thread, just before
				// their replacements are built.
				if(null != banner){
					banner.onDestroy();
					banner = null;
				}
				if(null != bannerContainer){
					((ViewGroup)bannerContainer.getParent()).removeView(bannerContainer);
				}
				// Phones get 320x50 dp, which at density 2.625 becomes 840x131 px. Tablets get
				// 728x90 dp instead.
				int width = dip2px(mContext,320);
				int height = dip2px(mContext,50);
				Log.d("AdsPluginActivity","run addbannerad");
				FrameLayout galrovel_view = new FrameLayout(mContext);
				if(isTablet((Activity) mContext))
				{
					width = dip2px(mContext,728);
					height = dip2px(mContext,90);
				}
				
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width,height);
				// Centres the banner horizontally and pins it to the bottom edge of the window.
				params.gravity = Gravity.CENTER | Gravity.BOTTOM;
				
				//***** the below is implement of YumiBanner
		        bannerListener =new IYumiBannerListener() {
				
				@Override
				public void onStartLoadAd() {
					Log.d("AdsPluginActivity", "start load ad...");
					UnityPlayer.UnitySendMessage(unityCallbackName, "onStartLoadAd", "");

				}
				
				@Override
				public void onShowBannerFailed(LayerErrorCode errorCode) {
					Log.d("AdsPluginActivity", "banner show failed  " + errorCode);
					UnityPlayer.UnitySendMessage(unityCallbackName, "onShowBannerFailed", errorCode.getMsg());

				}
				
				@Override
				public void onShowBanner() {
					Log.d("AdsPluginActivity", "banner show");
					UnityPlayer.UnitySendMessage(unityCallbackName, "onShowBanner", "");

				}
				
				@Override
				public void onDismiss() {
					Log.d("AdsPluginActivity", "banner dismissed");
					UnityPlayer.UnitySendMessage(unityCallbackName, "onDismiss", "");

				}
				
				@Override
				public void onClick() {
					Log.d("AdsPluginActivity", "onClick");
					UnityPlayer.UnitySendMessage(unityCallbackName, "onClick", "");

				}		};
				//***** the above is implement of YumiBanner
				
				
				banner = new YumiBanner((Activity)mContext, adId, true);
				// The banner draws into galrovel_view. That container is added over the Unity
				// content after the request starts, then stored for the next replacement.
				banner.setBannerContainer(galrovel_view, AdSize.BANNER_SIZE_AUTO);
				
				banner.setChannelID(channelStr);
				banner.setVersionName(versionStr);
				
				banner.setBannerEventListener(bannerListener);
				banner.requestYumiBanner();
				
				((Activity)mContext).getWindow().addContentView(galrovel_view, params);
				bannerContainer = galrovel_view;
			}
		});
		
	}
	
	/**
	 * Hides the current banner on the UI thread, and does nothing if addBannerAd has not run yet.
	 */
	public static void dismissBanner(Context mContext){
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(null != banner){
					banner.dismissBanner();
				}
			}
		});
	}
	
	public static void resumeBanner(Context mContext) {
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(null != banner){
					banner.resumeBanner();
				}
			}
		});
	}
	
	/**
	 * Creates the interstitial and wires its listener but does not request an ad, so
	 * requestInterstitial and then showInterstitialAd must follow.
	 */
	public static void initInterstitialAd(final Context mContext,String adId,String channelStr,String versionStr, final String unityCallbackName){
		Log.d("AdsPluginActivity","initInterstitialAd");
		
		((Activity)mContext).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// The previous interstitial is destroyed on the UI thread before a new one is set up,
				// so only one instance and listener stays active.
				if (null != interstitial) {
					interstitial.onDestory();
					interstitial = null;
				}
				//***** the below is implement of YumiInterstitial
		        interstitialListener = new IYumiInterstititalListener() {
					
					@Override
					public void onInterstitialShowFailed(LayerErrorCode errorcode) {
						Log.d(mTag, "interstitial showed failed   " + errorcode);
						
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialShowFailed", errorcode.getMsg());

					}
					
					@Override
					public void onInterstitialShowed() {
						Log.d(mTag, "interstitial showed  ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialShowed", "");

					}
					
					@Override
					public void onInterstitialPrepared() {
						Log.d(mTag,"interstitial prepared ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialPrepared", "");

					}
					
					@Override
					public void onInterstitialClosed() {
						Log.d(mTag, "interstitial closed  ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialClosed", "");

					}
					
					@Override
					public void onInterstitialClicked() {
						Log.d(mTag,"interstitial clicked ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onInterstitialClicked", "");

					}
				};
				//***** the above is implement of YumiInterstitial
				
				interstitial = new YumiInterstitial((Activity)mContext, adId, true);
				interstitial.setChannelID(channelStr);
				interstitial.setVersionName(versionStr);
				interstitial.setInterstitialListener(interstitialListener);
			}
		});
	}
	
	/**
	 * Starts loading an interstitial, and is silently skipped if initInterstitialAd has not yet
	 * created one.
	 */
	public static void requestInterstitial (Activity mContext){
		Log.d("AdsPluginActivity","requestInterstitial");
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(null != interstitial){
					interstitial.requestYumiInterstitial();
				}
			}
		});
	}
	public static void showInterstitialAd(Context mContext){
		Log.d("AdsPluginActivity","showInterstitialAd");
		((Activity)mContext).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if(null != interstitial){
					interstitial.showInterstitial(false);
				}
			}
		});
	}
	
	/**
	 * Follows the same pattern as initInterstitialAd for rewarded media: the instance and listener
	 * are created here, and requestMedia and showMedia come after.
	 */
	public static void InitMedia(Context mContext,String adId,String channelStr,String versionStr,final String unityCallbackName) {
		Log.d("AdsPluginActivity","InitMedia");
		((Activity)mContext).runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Re-initialising replaces any existing media instance on the UI thread, which keeps
				// one rewarded-media object at a time.
				if (null != media) {
					media.onDestory();
					media = null;
				}
				
				//***** the below is implement of YumiMedia
		        mediaListener = new IYumiMediaListener() {

					@Override
					public void onMediaPreparedFailed(LayerErrorCode errorcode) {
						Log.d("AdsPluginActivity", "on media prepared failed " + errorcode);
						
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaPreparedFailed", errorcode.getMsg());
					}
					
					@Override
					public void onMediaPrepared() {
						Log.d("AdsPluginActivity", "on media prepared ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaPrepared", "");
					}
					
					@Override
					public void onMediaIncentived() {
						Log.d("AdsPluginActivity", "on media  incentived ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaIncentived", "");
					}
					
					@Override
					public void onMediaExposure() {
						Log.d("AdsPluginActivity", "on media exposure ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaExposure", "");
					}
					
					@Override
					public void onMediaClosed() {
						Log.d("AdsPluginActivity", "on media closed  ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaClosed", "");
					}
					
					@Override
					public void onMediaClicked() {
						Log.d("AdsPluginActivity", "on media clicked ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaClicked", "");
					}
					
					@Override
					public void onMediaRemainRewards(int remain) {
						Log.d("AdsPluginActivity", "reward remain " + remain);
						// remain is turned into text because UnitySendMessage takes only a string
						// argument, so a count of 3 arrives in Unity as "3".
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaRemainRewards", remain+"");
					}
					
					@Override
					public void onMediaDownload() {
						Log.d("AdsPluginActivity", "on media Download ");
						UnityPlayer.UnitySendMessage(unityCallbackName, "onMediaDownload", "");
					}
				};
				//***** the above is implement of YumiMedia

				media = new YumiMedia((Activity)mContext, adId,true);
				media.setMediaEventListner(mediaListener);
				media.setChannelID(channelStr);
				media.setVersionName(versionStr);
			}
		});
	}
	
	public static void requestMedia(Activity mContext){
		Log.d("AdsPluginActivity","requestMedia");
		mContext.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(null != media){
					media.requestYumiMedia();
				}
			}
		});
	}
	
public static void showMedia(Activity mContext) {
		Log.d("AdsPluginActivity","showMedia");
		mContext.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				if (null != media) {
					// The returned status is only logged and never sent to Unity, so Unity learns
					// the outcome only through the listener callbacks.
					MediaStatus showMedia = media.showMedia();
					Log.d("AdsPluginActivity","showMedia  showMedia" + showMedia);
				}
			}
		});
	}
	
	/**
	 * Logging helpers that can be called from Unity. This one-argument form always uses the fixed
	 * tag AdsPluginActivity.
	 */
	public static void showLog(String data){
		Log.d("AdsPluginActivity",data);
	}
	
	public static void showLog(String tag,String data){
		Log.d(tag,data);
	}
	
	/**
	 * The ads are resumed before the superclass resumes the Unity player.
	 */
	@Override
	protected void onResume() {
		Log.d("AdsPluginActivity","onResume");
		AdResume();
		super.onResume();
	}
	
	/**
	 * Unlike the entry points above, this helper and AdPause run on the calling thread and do not
	 * post to the UI thread.
	 */
	public static void AdResume() {
		Log.d("AdsPluginActivity","AdResume");
		if (null != banner) {
			banner.onResume();
		}
		if (null != interstitial) {
			interstitial.onResume();
		}
		if (null != media) {
			media.onResume();
		}
	}
	
	/**
	 * The ads are paused before the superclass pauses the Unity player.
	 */
	@Override
	protected void onPause() {
		Log.d("AdsPluginActivity","onPause");
		AdPause();
		super.onPause();
	}
	
	public static void AdPause() {
		Log.d("AdsPluginActivity","AdPause");
		if (null != banner) {
			banner.onPause();
			Log.d("AdsPluginActivity","banner.onPause()");
		}
		if (null != interstitial) {
			interstitial.onPause();
			Log.d("AdsPluginActivity","interstitial.onPause()");
		}
		if (null != media) {
			media.onPause();
			Log.d("AdsPluginActivity","media.onPause()");
		}
		
	}
	
	@Override
	protected void onDestroy() {
		Log.d("AdsPluginActivity","onDestroy");
		// Each ad is destroyed and its static fields cleared, so no later call reaches a dead ad.
		AdDestroy();
		super.onDestroy();
	}
	
	/**
	 * bannerContainer is cleared even when no banner exists, so the next addBannerAd does not try
	 * to detach a stale view.
	 */
	public static void AdDestroy() {
		Log.d("AdsPluginActivity","AdDestroy");
		if (null != banner) {
			banner.onDestroy();
			banner = null;
			bannerListener = null;
		}
		bannerContainer = null;
		if (null != interstitial) {
			interstitial.onDestory();
			interstitial = null;
			interstitialListener = null;
		}
		if (null != media) {
			media.onDestory();
			media = null;
			mediaListener = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		// If there is no interstitial, or it reports that it did not use the back press, the
		// normal back behaviour runs. Otherwise the press is swallowed.
		if (null == interstitial || !interstitial.onBackPressed()) {
			super.onBackPressed();
		}
	}
	
	/**
	 * A screen whose diagonal is 8 inches or more counts as a tablet. From API 17 the real display
	 * size is used, including system bars, and density times 160 approximates dots per inch. For
	 * 1600x2560 at density 2.0, the diagonal is 3019 px / 320 = 9.4 inches, so the result is true.
	 * For 1080x1920 at density 3.0, it is 2203 / 480 = 4.6, so the result is false.
	 */
	public static final boolean isTablet(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            Point point = new Point();
            activity.getWindowManager().getDefaultDisplay().getRealSize(point);
            DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
            double inches = Math.sqrt(Math.pow(point.x, 2) + Math.pow(point.y, 2)) / (metrics.density * DisplayMetrics.DENSITY_DEFAULT);
            return inches >= 8.0;
        } else {
            return isApproximateTablet(activity.getApplicationContext());
        }
    }
	
	/**
	 * Fallback for releases before API 17 that uses the app's display metrics in place of the real
	 * display size, with the same 8-inch threshold.
	 */
	public static final boolean isApproximateTablet(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        float density = metrics.density;
        double inches = Math.sqrt(Math.pow(width, 2) + Math.pow(height, 2)) / (density * DisplayMetrics.DENSITY_DEFAULT);
        return inches >= 8.0;
    }
	
	/**
	 * Adding 0.5 before truncating rounds positive results to the nearest pixel. For example, 50
	 * dp at density 2.625 is 131.25 + 0.5 = 131.75, which gives 131.
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dipValue * scale + 0.5f);
	}
	
	/**
	 * The inverse of dip2px with the same rounding: 840 px at density 2.625 gives 320.0 + 0.5,
	 * which truncates to 320.
	 */
	public int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
	
}
