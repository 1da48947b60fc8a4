/*
 * Checks that the activity named by the manifest's launcher intent passes Android's lifecycle,
 * window focus, configuration changes and input on to the UnityPlayer view, and that StartInstall
 * opens the package installer. The checks read what UnityPlayer logged under the tag Unity through
 * logs, which MzwSdkTest also uses for both of its tags. The exit that StartInstall asks for is
 * caught by a SecurityManager that records the status and refuses it, so the test JVM keeps
 * running.
 */
package com.selvatec.dgame.mzw;

import static android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

	/** What the stand-ins log under a tag: "Unity" for the engine, "MzwApiFactory" for the SDK. */
	static List<String> logs(String tag) {
		// Robolectric clears its log between tests, so the list holds only what the current test
		// logged, in the order it was logged.
		List<String> got = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			got.add(item.msg);
		}
		return got;
	}

	@Test
	public void launcherIntentOpensTheEngineFullScreen() throws Exception {
		Activity activity = UnityGameExample.startGame();

		assertTrue(activity instanceof UnityPlayerActivity);
		View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(content instanceof UnityPlayer);
		// Besides being the first content child, the UnityPlayer must hold focus and have recorded
		// this activity as current.
		assertTrue(content.isFocused());
		assertSame(activity, UnityPlayer.currentActivity);
		int flags = activity.getWindow().getAttributes().flags;
		// Masking with both flags checks only that both are set, whatever other flags the window
		// carries.
		assertEquals(FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON, flags & (FLAG_FULLSCREEN | FLAG_KEEP_SCREEN_ON));
	}

	@Test
	public void lifeCycleReachesTheEngine() {
		// setup runs create, start and resume, so resume is the engine's first line. Of the later
		// steps, stop logs nothing and destroy reaches the engine as quit.
		ActivityController<UnityPlayerActivity> game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		game.windowFocusChanged(true);
		Configuration turned = new Configuration(game.get().getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		// configurationChanged logs the orientation number, 2 for landscape.
		game.configurationChange(turned);
		game.pause().stop().destroy();

		assertEquals(Arrays.asList("resume", "windowFocusChanged true", "configurationChanged 2", "pause", "quit"), logs("Unity"));
	}

	@Test
	public void inputReachesTheEngine() {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A);
		// This constructor makes an ACTION_MULTIPLE event carrying the characters, the third kind
		// of key dispatch.
		KeyEvent multiple = new KeyEvent(0, "ab", 0, 0);
		MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0);
		MotionEvent hover = MotionEvent.obtain(0, 0, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0);

		assertTrue(activity.dispatchKeyEvent(down));
		assertTrue(activity.dispatchKeyEvent(up));
		// Every dispatch returns true, the value UnityPlayer.injectEvent returns.
		assertTrue(activity.dispatchKeyEvent(multiple));
		assertTrue(activity.dispatchTouchEvent(touch));
		assertTrue(activity.dispatchGenericMotionEvent(hover));

		List<String> injected = new ArrayList<>();
		for (InputEvent event : Arrays.asList(down, up, multiple, touch, hover)) {
			injected.add("injectEvent " + event);
		}
		List<String> engine = logs("Unity");
		// The first Unity line is resume from setup, so the comparison starts at the second line.
		// Each event appears once, in dispatch order, logged by its own toString.
		assertEquals(injected, engine.subList(1, engine.size()));
	}

	@Test
	public void startInstallOpensTheInstallerOnlyForAnExistingApk() throws Exception {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		File apk = File.createTempFile("game", ".apk");
		apk.deleteOnExit();
		final List<Integer> exits = new ArrayList<>();
		// The game quits after handing over the APK; refuse that exit so that this JVM goes on
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				exits.add(status);
				throw new SecurityException("exit " + status);
			}
		});
		try {
			// A path with no file behind it starts nothing.
			activity.StartInstall(apk.getPath() + ".missing");
			assertNull(shadowOf(activity).getNextStartedActivity());

			// For the real file the installer is started and the game asks to exit with status 0,
			// which the manager records and refuses.
			activity.StartInstall(apk.getPath());
		} finally {
			// Removing the manager in finally keeps a failed check from leaving exits blocked for
			// later tests.
			System.setSecurityManager(null);
		}
		Intent installer = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		// The intent names the APK by file URI with the package-archive MIME type.
		assertEquals(Uri.parse("file://" + apk.getPath()), installer.getData());
		assertEquals("application/vnd.android.package-archive", installer.getType());
		assertEquals(Arrays.asList(0), exits);
	}
}
