// Stand-in for Unity's UnityPlayer (the engine is not rebuilt): only what the plug-in calls. Each message sent
// to the game is kept in `messages` so that the example and the tests can read it.
package com.unity3d.player;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer
{
	public static Activity currentActivity;
	/** Each message as { gameObject, method, message }. */
	public static final List<String[]> messages = new ArrayList<String[]>();

	/**
	 * Only records the message; Unity's delivers it to the named object's method.
	 */
	public static void UnitySendMessage(String gameObject, String method, String message)
	{
		messages.add(new String[] { gameObject, method, message });
	}
}
