// Stand-in for the Yumi ads SDK: no ad service is reached.
package com.yumi.android.sdk.ads.publish.listener;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiInterstititalListener{
	void onInterstitialShowFailed(LayerErrorCode errorcode);
	void onInterstitialShowed();
	void onInterstitialPrepared();
	void onInterstitialClosed();
	void onInterstitialClicked();
}
