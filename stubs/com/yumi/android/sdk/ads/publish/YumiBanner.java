// Stand-in for the Yumi ads SDK: no ad service is reached. The banner is a plain placeholder view.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yumi.android.sdk.ads.publish.enumbean.AdSize;
import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiBannerListener;

/**
 * Calls report to the listener at once, inside requestYumiBanner: an empty ad id fails, and any
 * other id adds a full-size placeholder to the container. Size, auto-refresh, channel and version
 * never change what happens.
 */
public class YumiBanner{
	private final Activity activity;
	private final String adId;
	private FrameLayout container;
	private TextView placeholder;
	private IYumiBannerListener listener;
	String channelID;
	String versionName;

	public YumiBanner(Activity activity, String adId, boolean autoRefresh){
		this.activity = activity;
		this.adId = adId;
	}

	public void setBannerContainer(FrameLayout container, AdSize size){
		this.container = container;
	}

	public void setChannelID(String channelID){
		this.channelID = channelID;
	}

	public void setVersionName(String versionName){
		this.versionName = versionName;
	}

	public void setBannerEventListener(IYumiBannerListener listener){
		this.listener = listener;
	}

	public void requestYumiBanner(){
		listener.onStartLoadAd();
		if (adId.isEmpty()) {
			listener.onShowBannerFailed(LayerErrorCode.ERROR_INVALID_AD_ID);
			return;
		}
		placeholder = new TextView(activity);
		placeholder.setText("Ad");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setTextColor(Color.WHITE);
		placeholder.setBackgroundColor(Color.rgb(0x1E, 0x4E, 0x9A));
		container.addView(placeholder, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		listener.onShowBanner();
	}

	public void dismissBanner(){
		container.setVisibility(View.GONE);
		listener.onDismiss();
	}

	public void resumeBanner(){
		container.setVisibility(View.VISIBLE);
	}

	public void onResume(){
		Log.d("YumiBanner", "onResume");
	}

	public void onPause(){
		Log.d("YumiBanner", "onPause");
	}

	public void onDestroy(){
		Log.d("YumiBanner", "onDestroy");
		if (null != placeholder) {
			container.removeView(placeholder);
		}
	}
}
