// Stand-in for the Yumi ads SDK: no ad service is reached.
package com.yumi.android.sdk.ads.publish.listener;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiBannerListener{
	void onStartLoadAd();
	void onShowBannerFailed(LayerErrorCode errorCode);
	void onShowBanner();
	void onDismiss();
	void onClick();
}
