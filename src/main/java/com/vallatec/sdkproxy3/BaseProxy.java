/*
 * Bridges a Unity game to an Android store SDK through one subclass that is loaded by class name
 * at runtime. Unity calls Create first, because the other static entry points check the shared
 * _proxy and either return 2 or do nothing without it. Request hooks run on the UI thread. The
 * subclass reports results through the Callback* helpers, which send a string message to the Unity
 * object _SDKProxy3. Payloads in both directions are JSON strings handled by WrappedJSON.
 */
package com.vallatec.sdkproxy3;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Toast;

import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public abstract class BaseProxy
{
	/**
	 * The single proxy shared by every static method; only Create assigns it.
	 */
	static private BaseProxy _proxy = null;
	/**
	 * Returns 0 on success, 1 if a proxy already exists (the new name is then ignored), -2 if the
	 * class is not found, -1 for any other load or construction failure, and -3 if the class is
	 * not a BaseProxy.
	 */
	public static final int Create(String proxyClass)
	{
		if (_proxy != null) return 1;
		Object obj;
		try
		{
			obj = Class.forName(proxyClass).newInstance();
		}
		catch (ClassNotFoundException e)
		{
			e.printStackTrace();
			return -2;
		}
		catch (Throwable t)
		{
			t.printStackTrace();
			return -1;
		}
		if (!(obj instanceof BaseProxy)) return -3;
		
		_proxy = (BaseProxy)obj;
		
		return 0;
	}
	/**
	 * Returns 2 before Create; otherwise it only queues the hook on the UI thread and returns 0 at
	 * once, so the hook's own int result never reaches the caller. Exit, Login, Logout, Pay and
	 * ExtraMethod follow the same pattern.
	 */
	public static final int Init(final String data)
	{
		if (_proxy == null) return 2;
		GetActivity().runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				_proxy._Init(data);
			}
		});
		return 0;
	}	
	public static final int Exit(final String data)
	{
		if (_proxy == null) return 2;
		GetActivity().runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				_proxy._Exit(data);
			}
		});
		return 0;
	}	
	public static final int Login(final String data)
	{
		if (_proxy == null) return 2;
		GetActivity().runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				_proxy._Login(data);
			}
		});
		return 0;
	}	
	public static final int Logout(final String data)
	{
		if (_proxy == null) return 2;
		GetActivity().runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				_proxy._Logout(data);
			}
		});
		return 0;
	}
	
	public static final int Pay(final String data)
	{
		if (_proxy == null) return 2;
		GetActivity().runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				_proxy._Pay(data);
			}
		});
		return 0;
	}
	
	public static final int ExtraMethod(final String data)
	{
		if (_proxy == null) return 2;
		GetActivity().runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				_proxy._ExtraMethod(data);
			}
		});
		return 0;
	}
	
	/**
	 * The Busy* forwarders pass activity lifecycle events to the proxy on the caller's thread and
	 * do nothing before Create.
	 */
	public static final void BusyCreate(Bundle savedInstanceState)
	{
		if ( _proxy != null)
			_proxy._onBusyCreate(savedInstanceState);
	}
	public static final void BusyDestroy()
	{
		if ( _proxy != null)
			_proxy._onBusyDestroy();
	}
	
	public static final void BusyStart()
	{
		if ( _proxy != null)
			_proxy._onBusyStart();
	}
	public static final void BusyResume()
	{
		if ( _proxy != null)
			_proxy._onBusyResume();
	}
	public static final void BusyPause()
	{
		if ( _proxy != null)
			_proxy._onBusyPause();
	}
	public static final void BusyStop()
	{
		if ( _proxy != null)
			_proxy._onBusyStop();
	}
	public static final void BusyRestart()
	{
		if ( _proxy != null)
			_proxy._onBusyRestart();
	}
	public static final void BusyNewIntent(Intent data)
	{
		if ( _proxy != null)
			_proxy._onBusyNewIntent(data);
	}
	public static final void BusyResult(int requestCode, int resultCode, Intent data)
	{
		if ( _proxy != null)
			_proxy._onBusyResult(requestCode, resultCode, data);
	}
	
	/**
	 * Sends one OnRequestPermissionsResult message per permission. The object is reused, so each
	 * message carries requestCode plus only the current permission and grantResult. This method
	 * skips the _proxy check and reaches Unity even before Create.
	 */
	public static final void BusyPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		WrappedJSON data = new WrappedJSON();
		data.Put("requestCode", requestCode);
		for (int i=0; i<permissions.length; ++i)
		{
			data.Put("permission", permissions[i]);
			data.Put("grantResult", grantResults[i]);
			
			_Callback("OnRequestPermissionsResult", data.toString());
		}
	}
	
	public static final void UncaughtException(Thread thread, Throwable ex)
	{
		if ( _proxy != null)
			_proxy._uncaughtException(thread, ex);
	}
	
	/**
	 * Wrapper over JSONObject whose accessors swallow exceptions and fall back to defaults, so
	 * callers never handle JSONException.
	 */
	protected static final class WrappedJSON
	{
		public WrappedJSON(JSONObject json)
		{
			_json = json;
		}
		public WrappedJSON()
		{
			_json = new JSONObject();
		}
		/**
		 * Returns null when the text is not valid JSON or its top level is not an object; for
		 * example "[1]" gives null.
		 */
		static public WrappedJSON Parse(String jsonString)
		{
			try
			{
				JSONObject json = (JSONObject)new JSONTokener(jsonString).nextValue();
				return new WrappedJSON(json);
			}
			catch (JSONException | ClassCastException e)
			{
				return null;
			}
		}
		/**
		 * Builds the common result payload: QuickCreate(1, null) gives {"err":1}, and a non-null
		 * message adds a data field.
		 */
		static public String QuickCreate(int errorCode, String errorMessage)
		{
			WrappedJSON wrapped = new WrappedJSON();
			wrapped.Put("err", errorCode);
			if (errorMessage != null) wrapped.Put("data", errorMessage);
			return wrapped.toString();
		}
		/**
		 * A missing or non-numeric key gives 0, which cannot be told apart from a stored 0.
		 */
		public int GetInt(String key)
		{
			try
			{
				return _json.getInt(key);
			}
			catch (Throwable t)
			{
				return 0;
			}
		}
		/**
		 * A missing key gives an empty string rather than null.
		 */
		public String GetString(String key)
		{
			try
			{
				return _json.getString(key);
			}
			catch (Throwable t)
			{
				return "";
			}
		}
		public boolean Put(String key, int value)
		{
			try
			{
				_json.put(key, value);
				return true;
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
			return false;
		}
		public boolean Put(String key, String value)
		{
			try
			{
				_json.put(key, value);
				return true;
			}
			catch (Throwable t)
			{
				t.printStackTrace();
			}
			return false;
		}
		@Override
		public String toString()
		{
			return _json == null ? "" : _json.toString();
		}
		
		public JSONObject getRawObject()
		{
			return _json;
		}
		
		JSONObject _json;
	}
	
	/**
	 * Every result reaches Unity through this call, with the callback name as the method invoked
	 * on _SDKProxy3.
	 */
	private static final void _Callback(String name, String data)
	{
		UnityPlayer.UnitySendMessage("_SDKProxy3", name, data);
	}
	
	protected static final void CallbackInit(String data)
	{
		_Callback("CallbackInit", data);
	}
	protected static final void CallbackExit(String data)
	{
		_Callback("CallbackExit", data);
	}	
	protected static final void CallbackLogin(String data)
	{
		_Callback("CallbackLogin", data);
	}	
	protected static final void CallbackLogout(String data)
	{
		_Callback("CallbackLogout", data);
	}
	
	protected static final void CallbackPay(String data)
	{
		_Callback("CallbackPay", data);
	}
	
	protected static final void CallbackExtra(String data)
	{
		_Callback("CallbackExtra", data);
	}
	
	protected static final Activity GetActivity()
	{
		return UnityPlayer.currentActivity;
	}
	
	/**
	 * Works only when the current activity is a BusyActivity; any other type makes the cast throw
	 * on the UI thread.
	 */
	public static final void RestartApplication()
	{
		GetActivity().runOnUiThread(new Runnable(){
			@Override
			public void run()
			{
				BusyActivity activity = (BusyActivity)GetActivity();
				activity.RestartActivity();
			}
		});
	}
	
	// Keys starting with 'i' are read as int meta-data, all others as strings
	public static final String GetMetaData(String[] fields)
	{
		// Any exception, such as an absent meta-data bundle or an empty key, is printed, and the
		// keys gathered so far are still returned.
		WrappedJSON json = new WrappedJSON();
		try
		{
			Activity activity = GetActivity();
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			int i;
			for (i=0; i<fields.length; ++i)
			{
				String key = fields[i];
				// The type depends on the first letter: "iLevel" is read as an int, while "appKey"
				// is read as a string.
				if (key.charAt(0) == 'i')
				{
					// Bundle.getInt returns 0 for an absent key, so an absent int key still
					// appears with the value 0.
					int result = meta.getInt(key);
					json.Put(key, result);
				}
				else
				{
					// An absent string key is left out of the result rather than written as empty.
					String result = meta.getString(key);
					if (result != null)
						json.Put(key, result);
				}
			}
		}
		catch (Throwable t)
		{
			t.printStackTrace();
		}
		return json.toString();
	}
	
	public static final void ShowToast(String text)
	{
		Toast toast = Toast.makeText(GetActivity().getApplicationContext(), text, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static final void CheckAndRequestPermissions(int requestCode, String[] permissions)
	{
		Activity act = GetActivity();
		// grantResults follows the same index order as permissions and holds every current status;
		// needGrantPermissions keeps only the ones not yet granted.
		int[] grantResults = new int[permissions.length];
		List<String> needGrantPermissions = new ArrayList<String>();
		
		for (int i=0; i<permissions.length; ++i)
		{
			final int grantResult = act.checkCallingOrSelfPermission(permissions[i]);
			grantResults[i] = grantResult;
			if (grantResult != PackageManager.PERMISSION_GRANTED)
				needGrantPermissions.add(permissions[i]);
		}
		
		// requestPermissions exists only from API 23 (M). Below that, or when everything is granted,
		// results are delivered at once for the full list.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && needGrantPermissions.size() > 0)
		{
			act.requestPermissions(needGrantPermissions.toArray(new String[needGrantPermissions.size()]), requestCode);
		}
		else
		{
			// The full original list goes straight to the activity's own handler, so the results
			// arrive synchronously through the same method a real permission dialog would call.
			act.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
	
	
	/**
	 * These hooks run on the UI thread through the static entry points, and BaseProxy never reads
	 * their int results.
	 */
	protected abstract int _Init(String data);
	protected abstract int _Exit(String data);
	protected abstract int _Login(String data);
	protected abstract int _Logout(String data);
	protected abstract int _Pay(String data);
	protected int _ExtraMethod(String data){ return 0;}
	
	/**
	 * By default the lifecycle hooks do nothing, so a subclass overrides only the events it needs.
	 */
	protected void _onBusyCreate(Bundle savedInstanceState)
	{
		
	}
	
	protected void _onBusyDestroy()
	{
		
	}
	
	protected void _onBusyStart()
	{
		
	}
	protected void _onBusyResume()
	{
		
	}
	protected void _onBusyPause()
	{
		
	}
	protected void _onBusyStop()
	{
		
	}
	protected void _onBusyRestart()
	{
		
	}
	protected void _onBusyNewIntent(Intent data)
	{
		
	}
	protected void _onBusyResult(int requestCode, int resultCode, Intent data)
	{
		
	}
	
	protected void _uncaughtException(Thread thread, Throwable ex)
	{
		
	}
}
