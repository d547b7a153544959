// Stand-in for the Yumi ads SDK: no ad service is reached.
package com.yumi.android.sdk.ads.publish;

import android.app.Activity;
import android.util.Log;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;
import com.yumi.android.sdk.ads.publish.enumbean.MediaStatus;
import com.yumi.android.sdk.ads.publish.listener.IYumiMediaListener;

/**
 * A non-empty id prepares it at once; showMedia uses that up once for SHOWN and otherwise returns
 * NOT_PREPARED. No reward or close callback is ever sent.
 */
public class YumiMedia{
	private final String adId;
	private IYumiMediaListener listener;
	private boolean prepared;
	String channelID;
	String versionName;

	public YumiMedia(Activity activity, String adId, boolean autoReload){
		this.adId = adId;
	}

	public void setMediaEventListner(IYumiMediaListener listener){
		this.listener = listener;
	}

	public void setChannelID(String channelID){
		this.channelID = channelID;
	}

	public void setVersionName(String versionName){
		this.versionName = versionName;
	}

	public void requestYumiMedia(){
		if (adId.isEmpty()) {
			listener.onMediaPreparedFailed(LayerErrorCode.ERROR_INVALID_AD_ID);
			return;
		}
		prepared = true;
		listener.onMediaPrepared();
	}

	public MediaStatus showMedia(){
		if (!prepared) {
			return MediaStatus.NOT_PREPARED;
		}
		prepared = false;
		listener.onMediaExposure();
		return MediaStatus.SHOWN;
	}

	public void onResume(){
		Log.d("YumiMedia", "onResume");
	}

	public void onPause(){
		Log.d("YumiMedia", "onPause");
	}

	public void onDestory(){
		Log.d("YumiMedia", "onDestory");
		prepared = false;
	}
}
