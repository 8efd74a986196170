/*
 * Robolectric tests that launch BusyActivity and drive BaseProxy through its static API. They
 * check the result codes of installing a proxy, the permission round trip, meta-data reading,
 * restart and crash chaining. Messages to the game are read from UnityPlayer.messages after the
 * main looper has run, because they arrive through the UI thread; the helpers here are reused by
 * ProxyTest.
 */
package com.vallatec.sdkproxy3;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

@RunWith(RobolectricTestRunner.class)
public class BusyActivityTest
{
	private ActivityController<BusyActivity> _controller;
	private BusyActivity _activity;

	/**
	 * BaseProxy keeps the installed proxy in a static field that outlives a single test; clearing
	 * it by reflection lets the next Create install a fresh proxy instead of returning "already
	 * installed".
	 */
	static void resetProxy() throws Exception
	{
		Field proxy = BaseProxy.class.getDeclaredField("_proxy");
		proxy.setAccessible(true);
		proxy.set(null, null);
	}

	/** Runs the UI thread's queue, then returns and forgets what reached Unity, as "method json" lines. */
	static List<String> unityMessages()
	{
		// Messages are posted to the UI thread, so the queue must run before they show up in the
		// list.
		shadowOf(Looper.getMainLooper()).idle();
		List<String> lines = new ArrayList<String>();
		for (String[] message : UnityPlayer.messages)
		{
			// Every message must be aimed at the game object "_SDKProxy3"; each line keeps only
			// the method and the JSON.
			assertEquals("_SDKProxy3", message[0]);
			lines.add(message[1] + " " + message[2]);
		}
		// Clearing makes each call return only the messages that came after the previous call.
		UnityPlayer.messages.clear();
		return lines;
	}

	@Before
	public void launch() throws Exception
	{
		// The proxy and counters are cleared before setup, so the launch's own onCreate installs
		// the proxy and privacyAgreed counts from 0 to 1.
		resetProxy();
		UnityPlayer.messages.clear();
		VivoUnionSDK.privacyAgreed = 0;
		_controller = Robolectric.buildActivity(BusyActivity.class).setup();
		_activity = _controller.get();
	}

	@Test
	public void startInstallsProxyOnceAndCreateReportsEachFailure() throws Exception
	{
		// After launch the proxy is already in place, so Create answers 1, and the single privacy
		// agreement came from the launch alone.
		assertEquals(1, BaseProxy.Create("com.vallatec.sdkproxy3.Proxy"));
		assertEquals(1, VivoUnionSDK.privacyAgreed);

		resetProxy();
		// With no proxy installed, Login answers 2.
		assertEquals(2, BaseProxy.Login(""));
		// Failure codes: -2 for a class that does not exist, -1 for BaseProxy itself, -3 for a
		// class that is not a proxy; a real proxy class gives 0.
		assertEquals(-2, BaseProxy.Create("com.vallatec.sdkproxy3.Missing"));
		assertEquals(-1, BaseProxy.Create("com.vallatec.sdkproxy3.BaseProxy"));
		assertEquals(-3, BaseProxy.Create("java.lang.Object"));
		assertEquals(0, BaseProxy.Create("com.vallatec.sdkproxy3.Proxy"));
	}

	@Test
	public void lifecycleReachesProxy()
	{
		// recreate destroys the activity and creates it again, so onCreate runs a second time and
		// the count goes from 1 to 2.
		_controller.recreate();
		assertEquals(2, VivoUnionSDK.privacyAgreed);
	}

	@Test
	public void permissionsAnswerAtOnceWhenGrantedElseAfterAndroid()
	{
		// When every permission is already granted, one message per permission is sent at once
		// with grantResult 0 and no dialog is shown.
		shadowOf(_activity.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
		BaseProxy.CheckAndRequestPermissions(5, new String[] { CAMERA, RECORD_AUDIO });
		assertEquals(List.of("OnRequestPermissionsResult {\"requestCode\":5,\"permission\":\"" + CAMERA + "\",\"grantResult\":0}",
			"OnRequestPermissionsResult {\"requestCode\":5,\"permission\":\"" + RECORD_AUDIO + "\",\"grantResult\":0}"),
			unityMessages());

		// CAMERA is granted but ACCESS_FINE_LOCATION is not, so only the missing one is requested,
		// under code 6, and nothing reaches the game until Android answers.
		BaseProxy.CheckAndRequestPermissions(6, new String[] { CAMERA, ACCESS_FINE_LOCATION });
		assertTrue(unityMessages().isEmpty());
		PermissionsRequest request = shadowOf(_activity).getLastRequestedPermission();
		assertEquals(6, request.requestCode);
		assertArrayEquals(new String[] { ACCESS_FINE_LOCATION }, request.requestedPermissions);

		// A denial from Android comes back as grantResult -1, only for the permission that was
		// asked for.
		_activity.onRequestPermissionsResult(6, request.requestedPermissions, new int[] { PackageManager.PERMISSION_DENIED });
		assertEquals(List.of("OnRequestPermissionsResult {\"requestCode\":6,\"permission\":\"" + ACCESS_FINE_LOCATION
			+ "\",\"grantResult\":-1}"), unityMessages());
	}

	@Test
	public void metaDataReadsIntsAndStringsUntilAnEmptyKey() throws Exception
	{
		// Keys that start with "i" are read as ints, and a missing one gives 0; a missing string
		// key is left out; the empty key ends the list, so "iAfter" is never read.
		Bundle meta = new Bundle();
		meta.putInt("iChannel", 7);
		meta.putString("appKey", "k1");
		shadowOf(_activity.getPackageManager()).getInternalMutablePackageInfo(_activity.getPackageName()).applicationInfo.metaData = meta;

		assertEquals("{\"iChannel\":7,\"iMissing\":0,\"appKey\":\"k1\"}",
			BaseProxy.GetMetaData(new String[] { "iChannel", "iMissing", "appKey", "missing", "", "iAfter" }));
	}

	@Test
	public void restartFinishesAndStartsLauncher()
	{
		// The restart is posted to the UI thread and only happens once the looper runs.
		BaseProxy.RestartApplication();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(_activity.isFinishing());
		Intent next = shadowOf(_activity.getApplication()).getNextStartedActivity();
		assertEquals(BusyActivity.class.getName(), next.getComponent().getClassName());
	}

	@Test
	public void uncaughtExceptionReachesEarlierHandler()
	{
		List<Throwable> seen = new ArrayList<Throwable>();
		// Set before the launch, so this handler becomes the one the activity chains to.
		Thread.setDefaultUncaughtExceptionHandler((thread, ex) -> seen.add(ex));
		Robolectric.buildActivity(BusyActivity.class).setup();

		RuntimeException ex = new RuntimeException("crash");
		Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), ex);
		assertEquals(List.of(ex), seen);
	}
}
