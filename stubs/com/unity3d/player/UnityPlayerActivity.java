// Stand-in for Unity's UnityPlayerActivity (the engine is not rebuilt): an Activity that makes itself the
// current activity on creation, as Unity's player does.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

public class UnityPlayerActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Shows no Unity player view, unlike Unity's activity.
		UnityPlayer.currentActivity = this;
	}
}
