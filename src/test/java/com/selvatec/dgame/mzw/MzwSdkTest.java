/*
 * Drives MzwSdk's static calls the way the game's scripts make them, and checks both ends. It
 * reads what reached the SDK from the log tag MzwApiFactory, and what reached the game from the
 * Unity log lines for SdkCallBackListener.OnGameSdkCallback. Toasts and dialogs are read from
 * Robolectric's shadows. Every test first starts the game and resets the shared static state,
 * including the SDK's paid flag, so no result carries over from an earlier test.
 */
package com.selvatec.dgame.mzw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;

import com.muzhiwan.sdk.login.MzwApiFactory;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MzwSdkTest {
	/**
	 * Game user whose fields the appUser and pay tests trace. Product id gems, then roleId 1001,
	 * sdkuid mzw7, uid 42 and serverid 3, joined by underscores, give the extern
	 * gems_1001_mzw7_42_3.
	 */
	private static final String USER = "{\"roleId\":1001,\"roleName\":\"hero\",\"uid\":42,\"sdkuid\":\"mzw7\",\"token\":\"t0k3n\",\"sex\":2,\"serverid\":3}";

	@Before
	public void startGame() throws Exception {
		// Starting the game builds the UnityPlayer view, which sets UnityPlayer.currentActivity,
		// the context the progress-dialog test builds its dialog on.
		UnityGameExample.startGame();
		// MzwSdk keeps its state in static fields, which outlive a test
		MzwSdk.SetPd(null);
		MzwSdk.appUser = null;
		MzwSdk.setOrientation(true);
		// The factory is a singleton, so without this its paid flag would stay true after
		// paidOrderReachesTheGame.
		MzwApiFactory.getInstance().setPaid(false);
	}

	/** The JSON messages that reached the game's SdkCallBackListener. */
	private static List<String> callbacks() {
		List<String> got = new ArrayList<>();
		for (String message : UnityPlayerActivityTest.logs("Unity")) {
			// Only lines that UnitySendMessage logged for this object and method count, and
			// cutting the prefix leaves just the JSON message.
			if (message.startsWith("SdkCallBackListener.OnGameSdkCallback ")) {
				got.add(message.substring("SdkCallBackListener.OnGameSdkCallback ".length()));
			}
		}
		return got;
	}

	/** The calls that reached the SDK, as its stand-in logs them. */
	private static List<String> sdk() {
		return UnityPlayerActivityTest.logs("MzwApiFactory");
	}

	private static void initSDK(String jsonstr) {
		MzwSdk.initSDK(jsonstr);
		// Idling the main looper runs any work initSDK posted there, so its dialog, toast and
		// callback have happened before the test asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initShowsTheGivenProgressDialogUntilTheSdkAnswers() {
		ProgressDialog own = new ProgressDialog(UnityPlayer.currentActivity);
		MzwSdk.SetPd(own);
		initSDK("{}");

		// The given dialog is the one shown, with the init message. It is hidden again because the
		// SDK's init answers 1 at once, which also gives the success toast and a code 1 InitSDK
		// callback.
		assertSame(own, ShadowDialog.getLatestDialog());
		assertEquals("正在初始化资源", shadowOf(own).getMessage());
		assertFalse(own.isShowing());
		assertEquals("初始化成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("{\"callbackType\":\"InitSDK\",\"code\":1,\"data\":\"\"}"), callbacks());
	}

	@Test
	public void initFailureAndBadJson() {
		// MzwApiFactory.init always answers 1, so the failure path is reached by calling the
		// listener itself with code 0.
		InitResultListener.getInstance().onResult(0, null);
		assertEquals("初始化失败", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("{\"callbackType\":\"InitSDK\",\"code\":0,\"data\":\"\"}"), callbacks());

		// Text that is not JSON makes initSDK stop before the SDK, so nothing is logged under
		// MzwApiFactory.
		initSDK("not json");
		assertEquals(Collections.emptyList(), sdk());
	}

	@Test
	public void setOrientationIsTheDefaultThatTheInitJsonOverrides() {
		// Portrait becomes the default; the first init has no islandscape key and uses it, while
		// the second's islandscape true gives landscape.
		MzwSdk.setOrientation(false);
		initSDK("{}");
		initSDK("{\"islandscape\":true}");

		assertEquals(Arrays.asList("init orientation=" + MzwSdk.ORIENTATION_PORTRAIT,
				"init orientation=" + MzwSdk.ORIENTATION_LANDSCAPE), sdk());
	}

	@Test
	public void loginLogoutAndDestroyReachTheSdkAndTheGame() throws Exception {
		MzwSdk.login(false, "");
		JSONObject login = new JSONObject(callbacks().get(0));
		assertEquals("Login", login.getString("callbackType"));
		assertEquals(1, login.getInt("code"));
		// The expected uid is taken from the Login data itself, because the SDK's sign-in counter
		// keeps counting across tests in this JVM.
		assertEquals("doLogin uid=" + new JSONObject(login.getString("data")).getString("uid"), sdk().get(0));

		MzwSdk.logout();
		assertEquals("{\"callbackType\":\"Logout\",\"code\":1,\"data\":\"\"}", callbacks().get(1));

		MzwSdk.destroy();
		// Only the latest SDK log line is checked, so whatever the earlier calls logged doesn't
		// matter.
		assertEquals("destroy", sdk().get(sdk().size() - 1));
	}

	@Test
	public void appUserKeepsTheGamesUserAndMasksTheToken() throws Exception {
		MzwSdk.setAppUserInfo(USER);
		AppUser user = MzwSdk.appUser;
		assertEquals(Arrays.asList(1001L, "hero", 42L, "mzw7", "t0k3n", 2, 3),
				Arrays.asList(user.roleId, user.roleName, user.uid, user.sdkuid, user.token, user.sex, user.serverid));
		// toString gives roleId, roleName, uid, sdkuid, *** in place of the token, and sex, each
		// followed by a newline; serverid is left out.
		assertEquals("1001\nhero\n42\nmzw7\n***\n2\n", user.toString());
		// The pay JSON sends ids as strings, adds the given product id and sends serverid as
		// zoneid.
		assertEquals("{\"roleId\":\"1001\",\"productid\":\"gems\",\"uid\":\"42\",\"sdkuid\":\"mzw7\",\"zoneid\":3}",
				user.GetJsonstr("gems"));

		// Text that can't be parsed leaves the defaults: zero ids, empty strings, sex 1.
		user = new AppUser("not json");
		assertEquals(Arrays.asList(0L, "", 0L, "", "", 1, 0),
				Arrays.asList(user.roleId, user.roleName, user.uid, user.sdkuid, user.token, user.sex, user.serverid));
	}

	@Test
	public void payWithoutAUserStopsBeforeTheSdk() {
		// With appUser null, pay shows exactly one toast and never calls doPay.
		MzwSdk.pay("", "gems", 600, "gems", "a bag", 10, "", "");

		assertEquals(1, ShadowToast.shownToastCount());
		assertEquals(Collections.emptyList(), sdk());
	}

	@Test
	public void paidOrderReachesTheGame() throws Exception {
		MzwSdk.setAppUserInfo(USER);
		// Only with paid set does doPay give the order an id and answer 1.
		MzwApiFactory.getInstance().setPaid(true);
		MzwSdk.pay("", "100 gems", 600, "gems", " ", 10, "", "");

		assertEquals("提交订单成功", ShadowToast.getTextOfLatestToast());
		JSONObject pay = new JSONObject(callbacks().get(0));
		assertEquals("Pay", pay.getString("callbackType"));
		assertEquals(1, pay.getInt("code"));
		JSONObject order = pay.getJSONObject("data");
		assertFalse(order.getString("orderid").isEmpty());
		assertEquals("100 gems", order.getString("productname"));
		assertEquals(600, order.getInt("money"));
		assertEquals("gems", order.getString("productid"));
		// The blank description leaves no productdesc key in the order sent to the game.
		assertFalse(order.has("productdesc"));
		assertEquals("gems_1001_mzw7_42_3", order.getString("extern"));
	}

	@Test
	public void payAnswersOtherThanPaidOnlyToast() {
		MzwSdk.setAppUserInfo(USER);
		// The paid flag was reset, so doPay answers 0 and the failure shows only as a toast.
		MzwSdk.pay("", "100 gems", 600, "gems", "a bag", 10, "", "");
		assertEquals("提交订单失败", ShadowToast.getTextOfLatestToast());

		// The SDK here never answers 3 or 4, so the listener is called directly. These codes too
		// only toast, and no Pay callback reaches the game.
		PayListener.getInstance().onResult(3, null);
		assertEquals("正在提交订单", ShadowToast.getTextOfLatestToast());
		PayListener.getInstance().onResult(4, null);
		assertEquals("取消订单", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.emptyList(), callbacks());
	}
}
