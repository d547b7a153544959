// Stand-in for the Yumi ads SDK: no ad service is reached.
package com.yumi.android.sdk.ads.publish.listener;

import com.yumi.android.sdk.ads.publish.enumbean.LayerErrorCode;

public interface IYumiMediaListener{
	void onMediaPreparedFailed(LayerErrorCode errorcode);
	void onMediaPrepared();
	void onMediaIncentived();
	void onMediaExposure();
	void onMediaClosed();
	void onMediaClicked();
	void onMediaRemainRewards(int remain);
	void onMediaDownload();
}
