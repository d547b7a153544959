// Stand-in for the Unity engine's activity: the plugin's super calls only need an Activity.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty body in this stub, unlike Unity's UnityPlayerActivity, which creates the player view and
 * sets it as the content view.
 */
public class UnityPlayerActivity extends Activity{
}
