// Stand-in for the Yumi ads SDK: no ad service is reached.
package com.yumi.android.sdk.ads.publish.enumbean;

public enum LayerErrorCode{
	ERROR_INVALID_AD_ID("empty ad id"),
	ERROR_NOT_PREPARED("ad not prepared");

	private final String msg;

	LayerErrorCode(String msg){
		this.msg = msg;
	}

	public String getMsg(){
		return msg;
	}
}
