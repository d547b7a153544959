// Stand-in for the Yumi ads SDK: no ad service is reached.
package com.yumi.android.sdk.ads.publish.enumbean;

public enum AdSize{
	BANNER_SIZE_AUTO
}
