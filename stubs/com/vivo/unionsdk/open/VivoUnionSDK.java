// Stand-in for the vivo union SDK (a sign-in and billing service, not rebuilt). It keeps what it is told and
// logs each call under the tag "VivoUnionSDK". Login answers the account in the system property vivo.account
// ("userName,openId,authToken") and is cancelled when it is unset; exit is confirmed when vivo.exit is "confirm"
// and cancelled otherwise. A payment is unpaid unless a test's own call to answerPaid comes first; missed orders
// exist only when a test's own call to addMissedOrder adds them.
package com.vivo.unionsdk.open;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class VivoUnionSDK
{
	private static final String TAG = "VivoUnionSDK";

	public static int privacyAgreed;
	public static VivoAccountCallback accountCallback;
	public static MissOrderEventHandler missOrderEventHandler;
	public static VivoPayInfo payInfo;
	public static VivoRoleInfo roleInfo;
	/** Each completed transaction with its missed flag. */
	public static final Map<String, Boolean> completedOrders = new LinkedHashMap<String, Boolean>();

	private static final Map<String, List<OrderResultInfo>> _missedOrders = new HashMap<String, List<OrderResultInfo>>();
	private static String _paidTransNo;

	/** For tests only: the next payment is paid, as transaction transNo. */
	public static void answerPaid(String transNo)
	{
		_paidTransNo = transNo;
	}

	/** For tests only: a paid order of openId that the game was not told of. */
	public static void addMissedOrder(String openId, String transNo)
	{
		if (!_missedOrders.containsKey(openId)) _missedOrders.put(openId, new ArrayList<OrderResultInfo>());
		_missedOrders.get(openId).add(new OrderResultInfo(transNo));
	}

	public static void onPrivacyAgreed(Activity activity)
	{
		Log.d(TAG, "onPrivacyAgreed");
		++privacyAgreed;
	}

	public static void registerAccountCallback(Activity activity, VivoAccountCallback callback)
	{
		Log.d(TAG, "registerAccountCallback");
		accountCallback = callback;
	}

	public static void registerMissOrderEventHandler(Activity activity, MissOrderEventHandler handler)
	{
		Log.d(TAG, "registerMissOrderEventHandler");
		missOrderEventHandler = handler;
	}

	public static void login(Activity activity)
	{
		String account = System.getProperty("vivo.account");
		Log.d(TAG, "login " + account + (accountCallback == null ? ": no account callback registered" : ""));
		if (accountCallback == null) return;
		if (account == null)
		{
			accountCallback.onVivoAccountLoginCancel();
			return;
		}
		String[] parts = account.split(",", 3);
		accountCallback.onVivoAccountLogin(parts[0], parts[1], parts[2]);
	}

	public static void exit(Activity activity, VivoExitCallback callback)
	{
		boolean confirm = "confirm".equals(System.getProperty("vivo.exit"));
		Log.d(TAG, "exit " + (confirm ? "confirmed" : "cancelled"));
		if (confirm) callback.onExitConfirm();
		else callback.onExitCancel();
	}

	public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback)
	{
		payInfo = info;
		String transNo = _paidTransNo;
		_paidTransNo = null;
		Log.d(TAG, "payV2 " + info + (transNo == null ? ": unpaid" : ": paid as " + transNo));
		// Any code but 0 (paid), -1 (cancelled) and -100 (unknown) is a failure.
		callback.onVivoPayResult(transNo == null ? 1 : 0, new OrderResultInfo(transNo));
	}

	public static void reportOrderComplete(List<String> transNos, boolean missed)
	{
		Log.d(TAG, "reportOrderComplete " + transNos + " missed=" + missed);
		for (String transNo : transNos) completedOrders.put(transNo, missed);
	}

	public static void queryMissOrderResult(String openId)
	{
		List<OrderResultInfo> orders = _missedOrders.remove(openId);
		Log.d(TAG, "queryMissOrderResult " + openId + ": " + (orders == null ? 0 : orders.size()) + " orders");
		if (orders != null && missOrderEventHandler != null) missOrderEventHandler.process(orders);
	}

	public static void reportRoleInfo(VivoRoleInfo info)
	{
		Log.d(TAG, "reportRoleInfo " + info);
		roleInfo = info;
	}
}
