package com.selvatec.dgame.mzw;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Android launches the game screen from the manifest's launcher intent, then this does what the
 * game's C# scripts do. Run with: mvn -q test -Dtest=UnityGameExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityGameExample {

	@Test
	public void play() throws Exception {
		ShadowLog.stream = System.out;
		startGame();

		MzwSdk.setOrientation(true);
		MzwSdk.initSDK("{\"islandscape\":true}");
		shadowOf(Looper.getMainLooper()).idle();
		MzwSdk.setAppUserInfo("{\"roleId\":1001,\"roleName\":\"hero\",\"uid\":42,\"sdkuid\":\"mzw1\",\"token\":\"t0k3n\",\"serverid\":3}");
		MzwSdk.login(false, "");
		MzwSdk.pay("", "100 gems", 600, "gems100", "a bag of gems", 10, "", "");
		MzwSdk.logout();
		MzwSdk.destroy();
	}

	/** Opens the activity that the manifest's launcher intent names, as Android's launcher does. */
	@SuppressWarnings("unchecked")
	static Activity startGame() throws ClassNotFoundException {
		Context context = RuntimeEnvironment.getApplication();
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Class<? extends Activity> activity = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
		return Robolectric.buildActivity(activity, launcher).setup().get();
	}
}
