// Stand-in for the Unity engine: there is no scene to deliver to, so each message is logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer{
	public static void UnitySendMessage(String gameObject, String methodName, String message){
		Log.d("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
	}
}
