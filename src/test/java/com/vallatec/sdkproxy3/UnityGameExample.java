/*
 * Console harness that plays the game's side: it launches BusyActivity, then reads a file of
 * "Method argument" lines and calls the BaseProxy method of that name by reflection. After launch
 * and after each call, it runs the UI queue and answers any new permission dialog as a user who
 * grants everything. If an activity was started, it replaces the controller with the new one. It
 * then prints the logs, the messages sent to Unity and any new toast, clearing each so the next
 * step shows only its own output.
 */
package com.vallatec.sdkproxy3;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * Unity's part, and no more: launches BusyActivity as Android does, then makes each call of the file named by
 * -Dcalls ("Method argument" a line) on BaseProxy as the game's scripts would, and prints what it returned, what
 * reached Unity, the toasts and what the vivo stand-in logged. Run: mvn -q test -Dtest=UnityGameExample -Dcalls=FILE
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample
{
	private ActivityController<BusyActivity> _controller;
	private PermissionsRequest _answered;
	private int _toasts;

	@Test
	public void run() throws Exception
	{
		System.out.println("> Android launches BusyActivity");
		_controller = Robolectric.buildActivity(BusyActivity.class).setup();
		printWhatHappened();
		// The property calls must name a readable file, one call per line.
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls"))))
		{
			String[] words = line.trim().split("\\s+");
			// A blank line trims to the single word "", so blank lines and lines starting with #
			// are skipped.
			if (words[0].isEmpty() || words[0].startsWith("#")) continue;
			System.out.println("> " + line.trim());
			Method method = null;
			// The method is matched by name only; if several share the name, the last one listed
			// wins.
			for (Method m : BaseProxy.class.getMethods())
				if (m.getName().equals(words[0])) method = m;
			Class<?>[] types = method.getParameterTypes();
			Object[] args = new Object[types.length];
			// Arguments are shaped by parameter list. With two parameters they are an int and the
			// remaining words, so "CheckAndRequestPermissions 5 A B" gives (5, {"A","B"}). A
			// single String[] gets every word after the name. A single String gets the rest of the
			// line as written, so JSON with spaces stays whole. With no parameters the array is
			// empty.
			if (types.length == 2)
				args = new Object[] { Integer.parseInt(words[1]), Arrays.copyOfRange(words, 2, words.length) };
			else if (types.length == 1 && types[0] == String[].class)
				args[0] = Arrays.copyOfRange(words, 1, words.length);
			else if (types.length == 1)
				args[0] = line.trim().substring(words[0].length()).trim();
			// BaseProxy's methods are static, so there is no target object.
			Object result = method.invoke(null, args);
			if (method.getReturnType() != void.class) System.out.println("  returned " + result);
			printWhatHappened();
		}
	}

	/** Runs the UI thread's queue, answers Android's dialogs as a user granting them, and prints what came of it. */
	private void printWhatHappened()
	{
		shadowOf(Looper.getMainLooper()).idle();
		BusyActivity activity = _controller.get();
		// The last request is returned again on every call, so _answered keeps the same dialog
		// from being answered twice.
		PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		if (request != null && request != _answered)
		{
			_answered = request;
			System.out.println("  Android: the user grants " + Arrays.toString(request.requestedPermissions));
			shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
			int[] granted = new int[request.requestedPermissions.length];
			Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
			// Grants the permissions in the shadow first and then delivers the answer, so the
			// proxy finds them granted as a real device would.
			activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
		}
		// The permission dialog's own intent has no component: it was answered above.
		Intent next = shadowOf(activity.getApplication()).getNextStartedActivity();
		if (next != null && next.getComponent() != null)
		{
			System.out.println("  Android: finished " + activity.isFinishing() + ", starts " + next.getComponent().getClassName());
			// The old activity is torn down only if it was finishing; the intent then launches a
			// new BusyActivity, as Android would.
			if (activity.isFinishing()) _controller.pause().stop().destroy();
			_controller = Robolectric.buildActivity(BusyActivity.class, next).setup();
			// The new activity has made no requests yet, so the remembered request is cleared.
			_answered = null;
		}
		for (ShadowLog.LogItem log : ShadowLog.getLogs())
			if (log.tag.equals("VivoUnionSDK") || log.tag.equals("Proxy")) System.out.println("  log " + log.tag + ": " + log.msg);
		ShadowLog.clear();
		for (String[] message : UnityPlayer.messages)
			System.out.println("  Unity <- " + message[0] + "." + message[1] + " " + message[2]);
		UnityPlayer.messages.clear();
		// Toasts are counted, not cleared, so only a toast shown since the last step is printed.
		if (ShadowToast.shownToastCount() > _toasts) System.out.println("  toast: " + ShadowToast.getTextOfLatestToast());
		_toasts = ShadowToast.shownToastCount();
	}
}
