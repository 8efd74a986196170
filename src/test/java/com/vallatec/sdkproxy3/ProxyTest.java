/*
 * Robolectric tests of the vivo channel's proxy, seen through BaseProxy's static calls. Each test
 * resets the proxy and the vivo SDK's recorded fields, launches BusyActivity and calls Init. It
 * then drives a call or fires an SDK callback and checks three things: the "method json" messages
 * sent to the game, what the SDK was given (pay info, role info, completed orders), and the toasts
 * and logs.
 */
package com.vallatec.sdkproxy3;

import static com.vallatec.sdkproxy3.BusyActivityTest.unityMessages;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.Gravity;
import android.widget.Toast;

import com.vivo.unionsdk.open.VivoUnionSDK;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProxyTest
{
	@Before
	public void launchAndInit() throws Exception
	{
		// VivoUnionSDK keeps everything in static fields, so they are cleared first; otherwise a
		// test could see callbacks or orders left by an earlier one.
		BusyActivityTest.resetProxy();
		VivoUnionSDK.accountCallback = null;
		VivoUnionSDK.missOrderEventHandler = null;
		VivoUnionSDK.payInfo = null;
		VivoUnionSDK.roleInfo = null;
		VivoUnionSDK.completedOrders.clear();
		Robolectric.buildActivity(BusyActivity.class).setup();
		assertEquals(0, BaseProxy.Init(""));
		// Drains the messages from launch and Init, so each test sees only the messages its own
		// calls produce.
		unityMessages();
	}

	@Test
	public void initRegistersCallbackAndMissedOrderHandler()
	{
		assertNotNull(VivoUnionSDK.accountCallback);
		assertNotNull(VivoUnionSDK.missOrderEventHandler);
	}

	@Test
	public void loginAnswersAccountAndAsksForMissedOrdersOrErr1WhenCancelled()
	{
		// The account is given as "userName,openId,authToken"; a missed order added for open1
		// before login ends up reported complete with missed=true, which shows that a login asks
		// for that account's missed orders.
		System.setProperty("vivo.account", "player,open1,token1");
		VivoUnionSDK.addMissedOrder("open1", "T9");
		BaseProxy.Login("");
		assertEquals(List.of("CallbackLogin {\"err\":0,\"userName\":\"player\",\"openId\":\"open1\",\"authToken\":\"token1\"}"),
			unityMessages());
		assertEquals(Map.of("T9", true), VivoUnionSDK.completedOrders);

		// With the property cleared, the login is cancelled, and the game gets err 1 with no
		// account fields.
		System.clearProperty("vivo.account");
		BaseProxy.Login("");
		assertEquals(List.of("CallbackLogin {\"err\":1}"), unityMessages());
	}

	@Test
	public void missedOrdersAreReportedCompleteAndLogged()
	{
		VivoUnionSDK.addMissedOrder("open2", "T1");
		VivoUnionSDK.addMissedOrder("open2", "T2");
		VivoUnionSDK.queryMissOrderResult("open2");

		assertEquals(Map.of("T1", true, "T2", true), VivoUnionSDK.completedOrders);
		// The second "Proxy" log is about T2, so each missed order is logged separately and in the
		// order it was added.
		assertEquals("Complete: T2", ShadowLog.getLogsForTag("Proxy").get(1).msg);
	}

	@Test
	public void sdkLogoutReachesGame()
	{
		assertEquals(0, BaseProxy.Logout(""));
		// A logout started by the SDK, not by the game, still reaches the game as CallbackLogout
		// with err 0.
		VivoUnionSDK.accountCallback.onVivoAccountLogout(0);
		assertEquals(List.of("CallbackLogout {\"err\":0}"), unityMessages());
	}

	@Test
	public void exitAnswersConfirmOrCancel()
	{
		System.setProperty("vivo.exit", "confirm");
		BaseProxy.Exit("");
		System.clearProperty("vivo.exit");
		BaseProxy.Exit("");
		assertEquals(List.of("CallbackExit {\"err\":0}", "CallbackExit {\"err\":1}"), unityMessages());
	}

	@Test
	public void payPassesOrderAndReportsOnlyPaidTransactions()
	{
		String order = "{\"appid\":\"a1\",\"order\":\"o1\",\"url\":\"u1\",\"amount\":\"600\",\"desc\":\"d1\",\"name\":\"n1\","
			+ "\"signature\":\"s1\",\"openId\":\"open1\"}";
		// Without answerPaid the payment fails with code 1, so the game gets err 1 and a failure
		// toast, and no order is reported complete. The order's JSON keys fill the pay info as
		// follows: appid to appId, order to cpOrderNo, url to notifyUrl, amount to orderAmount,
		// desc to productDesc, name to productName, signature to vivoSignature, openId to extUid.
		BaseProxy.Pay(order);
		assertEquals(List.of("CallbackPay {\"err\":1}"), unityMessages());
		assertEquals("appId=a1 cpOrderNo=o1 notifyUrl=u1 orderAmount=600 productDesc=d1 productName=n1 vivoSignature=s1"
			+ " extUid=open1", VivoUnionSDK.payInfo.toString());
		assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
		assertTrue(VivoUnionSDK.completedOrders.isEmpty());

		// A paid result with transaction T7 gives err 0 and a success toast, and T7 is reported
		// complete with missed=false.
		VivoUnionSDK.answerPaid("T7");
		BaseProxy.Pay(order);
		assertEquals(List.of("CallbackPay {\"err\":0}"), unityMessages());
		assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Map.of("T7", false), VivoUnionSDK.completedOrders);

		VivoUnionSDK.payInfo = null;
		// Text that is not JSON sends nothing to the game and never reaches payV2.
		BaseProxy.Pay("not json");
		assertTrue(unityMessages().isEmpty());
		assertNull(VivoUnionSDK.payInfo);
	}

	@Test
	public void extraMethodReportsRoleDataOnly()
	{
		// Only type "roleData" is passed on to reportRoleInfo; any other type leaves roleInfo
		// null.
		BaseProxy.ExtraMethod("{\"type\":\"other\",\"roleId\":\"r1\"}");
		assertNull(VivoUnionSDK.roleInfo);

		BaseProxy.ExtraMethod("{\"type\":\"roleData\",\"roleId\":\"r1\",\"roleLevel\":\"9\",\"roleName\":\"Hero\","
			+ "\"zoneId\":\"z1\",\"zoneName\":\"Zone\"}");
		unityMessages();
		assertEquals("r1,9,Hero,z1,Zone", VivoUnionSDK.roleInfo.toString());
	}

	@Test
	public void showToastIsLongAndCentred()
	{
		// The toast must be long and shown in the centre of the screen.
		BaseProxy.ShowToast("hello");
		Toast toast = ShadowToast.getLatestToast();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
		assertEquals(Toast.LENGTH_LONG, toast.getDuration());
		assertEquals(Gravity.CENTER, toast.getGravity());
	}
}
