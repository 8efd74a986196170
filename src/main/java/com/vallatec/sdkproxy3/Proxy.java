/*
 * Implements the proxy hooks on VivoUnionSDK. Privacy consent is signalled when the activity is
 * created. Init must run before Login, because it registers the account callback that reports
 * login and logout and the handler for missed orders. A successful login sends the user data to
 * Unity, then asks the SDK for missed orders for that openId, and _MissOrder reports any it
 * receives as complete.
 */
package com.vallatec.sdkproxy3;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoAccountCallback;
import com.vivo.unionsdk.open.VivoExitCallback;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.open.VivoRoleInfo;
import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.ArrayList;
import java.util.List;

public class Proxy extends BaseProxy
{
	@Override
	protected void _onBusyCreate(Bundle savedInstanceState)
	{
		VivoUnionSDK.onPrivacyAgreed(GetActivity());
	}
	
	@Override
	protected int _Init(String data)
	{
		Activity self = GetActivity();

		VivoUnionSDK.registerAccountCallback(self, new _LoginCallback());
		VivoUnionSDK.registerMissOrderEventHandler(self, new _MissOrder());
		return 0;
	}
	@Override
	protected int _Exit(String data)
	{
		VivoUnionSDK.exit(GetActivity(), new VivoExitCallback(){

			@Override
			public void onExitConfirm()
			{
				// Confirm sends err 0 and cancel sends err 1.
				CallbackExit(WrappedJSON.QuickCreate(0, null));
			}

			@Override
			public void onExitCancel()
			{
				CallbackExit(WrappedJSON.QuickCreate(1, null));
			}});
		return 0;
	}
	@Override
	protected int _Login(String data)
	{
		VivoUnionSDK.login(GetActivity());
		
		return 0;
	}
	@Override
	protected int _Logout(String data)
	{
		// No logout is requested from the SDK here; CallbackLogout is sent only when the SDK
		// reports a logout to _LoginCallback.
		return 0;
	}
	
	@Override
	protected int _Pay(String data)
	{
		WrappedJSON json = WrappedJSON.Parse(data);
		// Unparseable data returns 11 and no CallbackPay follows; missing keys reach the builder
		// as empty strings.
		if (json == null) return 11;
		
		VivoPayInfo payInfo = new VivoPayInfo.Builder()
			.setAppId(json.GetString("appid"))
			.setCpOrderNo(json.GetString("order"))
			.setNotifyUrl(json.GetString("url"))
			.setOrderAmount(json.GetString("amount"))
			.setProductDesc(json.GetString("desc"))
			.setProductName(json.GetString("name"))
			.setVivoSignature(json.GetString("signature"))
			.setExtUid(json.GetString("openId"))
			.build();
			
		VivoUnionSDK.payV2(GetActivity(), payInfo, new VivoPayCallback(){

			@Override
			public void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo)
			{
				String toast;
				// 0: success, -1: cancelled, -100: unknown state, anything else: failure
				switch (resultCode)
				{
					// Only a successful payment reports its transaction number as complete before
					// Unity is told.
					case 0:
						List<String> trans = new ArrayList<String>();
						trans.add(orderResultInfo.getTransNo());
						VivoUnionSDK.reportOrderComplete(trans, false);
						toast = "支付成功";
						break;
					case -1:
						toast = "取消支付";
						break;
					case -100:
						toast = "未知状态，请查询订单";
						break;
					default:
						toast = "支付失败";
						break;
				}
				
				Toast.makeText(GetActivity(), toast, Toast.LENGTH_SHORT).show();
				// Unity receives the raw SDK code as err, for example {"err":-1} for a cancelled
				// payment.
				CallbackPay(WrappedJSON.QuickCreate(resultCode, null));
			}
		});
		
		return 0;
	}
	
	@Override
	protected int _ExtraMethod(String data)
	{
		// Returns 11 for unparseable data and -1 for any type other than roleData; BaseProxy
		// discards both values.
		WrappedJSON json = WrappedJSON.Parse(data);
		if (json == null) return 11;
		
		String type = json.GetString("type");
		if (type.equals("roleData")) return ExtraRoleData(json);

		return -1;
	}
	
	private int ExtraRoleData(WrappedJSON json)
	{
		VivoRoleInfo roleInfo = new VivoRoleInfo(
				json.GetString("roleId"),
				json.GetString("roleLevel"),
				json.GetString("roleName"),
				json.GetString("zoneId"),
				json.GetString("zoneName")
				);
		VivoUnionSDK.reportRoleInfo(roleInfo);
		
		return 0;
	}
	
	private class _MissOrder implements MissOrderEventHandler
	{

		@Override
		public void process(List orderList)
		{
			// A null or empty list returns early, so reportOrderComplete is never called with no
			// transactions.
			if (orderList == null || orderList.isEmpty()) return;
			
			List<String> trans = new ArrayList<String>();
			int i;
			for (i=0; i<orderList.size(); ++i)
			{
				OrderResultInfo info = (OrderResultInfo)orderList.get(i);
				trans.add(info.getTransNo());
			}
			VivoUnionSDK.reportOrderComplete(trans, true);
			
			for (String s : trans)
			{
				Log.d("Proxy", "Complete: " + s);
			}
		}
		
	}
	
	private class _LoginCallback implements VivoAccountCallback
	{

		@Override
		public void onVivoAccountLogin(String userName, String openId, String userToken)
		{
			WrappedJSON result = new WrappedJSON();
			result.Put("err", 0);
			result.Put("userName", userName);
			result.Put("openId", openId);
			// The SDK's userToken is passed to Unity under the key authToken.
			result.Put("authToken", userToken);
			
			CallbackLogin(result.toString());
			
			// Runs after the login message, so missed orders are checked on every successful
			// login.
			VivoUnionSDK.queryMissOrderResult(openId);
		}

		@Override
		public void onVivoAccountLogout(int arg0)
		{
			CallbackLogout(WrappedJSON.QuickCreate(0, null));
		}

		@Override
		public void onVivoAccountLoginCancel()
		{
			// A cancelled login is reported as err 1 through the same CallbackLogin that carries
			// success.
			CallbackLogin(WrappedJSON.QuickCreate(1, null));
		}
		
	}
}
