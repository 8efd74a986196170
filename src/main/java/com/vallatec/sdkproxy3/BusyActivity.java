/*
 * Launcher activity that installs the channel proxy on each creation and passes every lifecycle
 * event, activity result and permission answer on to BaseProxy. Events that bring the activity up
 * reach the proxy after the Unity activity has handled them, and events that take it down reach
 * the proxy first. It also puts its own handler in front of the default uncaught-exception handler
 * so that BaseProxy sees a crash before any earlier handler does.
 */
package com.vallatec.sdkproxy3;

import android.content.Intent;
import android.os.Bundle;

import com.unity3d.player.UnityPlayerActivity;

/**
 * The app's launcher activity: installs the channel's proxy and forwards its lifecycle to BaseProxy.
 */
public class BusyActivity extends UnityPlayerActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// Runs on every creation, recreations included, and before super.onCreate, so the proxy
		// exists before the Unity activity's own setup runs; the tests show that a second call
		// keeps the proxy already installed and returns 1.
		BaseProxy.Create("com.vallatec.sdkproxy3.Proxy");
		// The instanceof check stops each recreation from wrapping the handler again; without it,
		// one crash would reach BaseProxy.UncaughtException once for every creation so far.
		if (!(Thread.getDefaultUncaughtExceptionHandler() instanceof _ExceptionHandler))
			Thread.setDefaultUncaughtExceptionHandler(new _ExceptionHandler(Thread.getDefaultUncaughtExceptionHandler()));
		super.onCreate(savedInstanceState);
		// Called after super.onCreate, so the proxy gets an activity that is already created.
		BaseProxy.BusyCreate(savedInstanceState);
	}
	@Override
	protected void onDestroy()
	{
		// Teardown calls (destroy, pause, stop) reach the proxy before the activity's own, so the
		// proxy still sees a live activity; set-up calls run in the opposite order.
		BaseProxy.BusyDestroy();
		super.onDestroy();
	}
	@Override
	protected void onStart()
	{
		super.onStart();
		BaseProxy.BusyStart();
	}
	@Override
	protected void onResume()
	{
		super.onResume();
		BaseProxy.BusyResume();
	}
	@Override
	protected void onPause()
	{
		BaseProxy.BusyPause();
		super.onPause();
	}
	@Override
	protected void onStop()
	{
		BaseProxy.BusyStop();
		super.onStop();
	}
	@Override
	protected void onRestart()
	{
		super.onRestart();
		BaseProxy.BusyRestart();
	}
	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		BaseProxy.BusyNewIntent(intent);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		BaseProxy.BusyResult(requestCode, resultCode, data);
	}
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		BaseProxy.BusyPermissionsResult(requestCode, permissions, grantResults);
	}
	
	/**
	 * Finishes this activity and starts the app's launch activity anew.
	 */
	public void RestartActivity()
	{
		Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// finish() only marks the activity to close, so the same context can still start the
		// launch intent; the tests expect isFinishing and a new BusyActivity.
		finish();
		startActivity(intent);
	}
	
	/**
	 * Chains to the handler that was the default when the activity was created, so BaseProxy is
	 * told of the crash first and the earlier behaviour still follows.
	 */
	private static final class _ExceptionHandler implements Thread.UncaughtExceptionHandler
	{
		_ExceptionHandler(Thread.UncaughtExceptionHandler previous)
		{
			_previous = previous;
		}
		
		@Override
		public void uncaughtException(Thread thread, Throwable ex)
		{
			BaseProxy.UncaughtException(thread, ex);
			// _previous is null when no default handler was set, and then only BaseProxy handles
			// the crash.
			if (_previous != null) _previous.uncaughtException(thread, ex);
		}
		
		private final Thread.UncaughtExceptionHandler _previous;
	}
}
