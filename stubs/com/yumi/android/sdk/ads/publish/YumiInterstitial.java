// Stand-in for the Yumi ads SDK: no ad service is reached.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.util.Log;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.listener.IYumiInterstititalListener;

/**
 * Answers synchronously: a request with a non-empty id marks it prepared, one show uses that up,
 * and only onBackPressed while showing reports a close and returns true.
 */
public class YumiInterstitial{
	private final String adId;
	private IYumiInterstititalListener listener;
	private boolean prepared;
	private boolean showing;
	String channelID;
	String versionName;

	public YumiInterstitial(Activity activity, String adId, boolean autoReload){
		this.adId = adId;
	}

	public void setChannelID(String channelID){
		this.channelID = channelID;
	}

	public void setVersionName(String versionName){
		this.versionName = versionName;
	}

	public void setInterstitialListener(IYumiInterstititalListener listener){
		this.listener = listener;
	}

	public void requestYumiInterstitial(){
		if (adId.isEmpty()) {
			listener.onInterstitialShowFailed(LayerErrorCode.ERROR_INVALID_AD_ID);
			return;
		}
		prepared = true;
		listener.onInterstitialPrepared();
	}

	public void showInterstitial(boolean unused){
		if (!prepared) {
			listener.onInterstitialShowFailed(LayerErrorCode.ERROR_NOT_PREPARED);
			return;
		}
		prepared = false;
		showing = true;
		listener.onInterstitialShowed();
	}

	public boolean onBackPressed(){
		if (!showing) {
			return false;
		}
		showing = false;
		listener.onInterstitialClosed();
		return true;
	}

	public void onResume(){
		Log.d("YumiInterstitial", "onResume");
	}

	public void onPause(){
		Log.d("YumiInterstitial", "onPause");
	}

	public void onDestory(){
		Log.d("YumiInterstitial", "onDestory");
		prepared = false;
		showing = false;
	}
}
