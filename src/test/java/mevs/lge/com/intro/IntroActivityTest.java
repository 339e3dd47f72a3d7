/*
 * Checks the start-up path from launch to the login screen against the test server. The normal
 * path must grant the camera permission and send the push token, the version query and the awake
 * notice in that order. A newer server version, an exit notice or a denied permission must each
 * stop the app before login. The server's seed JSON is changed through reflection before launch,
 * because the first requests read it.
 */
package mevs.lge.com.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.pm.PackageManager;

import host.Phone;

import java.io.ByteArrayOutputStream;

import mevs.lge.com.R;
import mevs.lge.com.login.LoginActivity;
import mevs.lge.com.login.LoginActivityTest;
import mevs.lge.com.user.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The start: permissions, push registration, the version check, the login screen; the upgrade and a denied permission. */
@RunWith(RobolectricTestRunner.class)
public class IntroActivityTest {

	@Test
	public void startsWithPermissionsPushAndTheVersionCheckAtTheLoginScreen() throws Exception {
		Phone phone = new Phone();
		try {
			ByteArrayOutputStream log = LoginActivityTest.requests(phone);
			phone.launch();
			assertEquals(PackageManager.PERMISSION_GRANTED, phone.app.checkSelfPermission(Manifest.permission.CAMERA));
			assertTrue(phone.screen() instanceof LoginActivity);
			// startsWith pins the order of the first three requests, and the length check makes
			// sure the token sent is not blank.
			assertTrue(log.toString(), log.toString().startsWith("AES_TOKEN {sUserToken=" + UserInfo.REG_ID + "}\nAES_VERINFO {cType=2}\nAES_NOTICE_AWAKE {}\n")
					&& UserInfo.REG_ID.length() > 0);
			// The login screen receives introNotice as an empty string rather than as a missing
			// extra.
			assertEquals("", phone.screen().getIntent().getStringExtra("introNotice"));
		} finally {
			phone.stop();
		}
	}

	@Test
	public void aNewerServerVersionAsksForTheUpgrade() throws Exception {
		Phone phone = new Phone();
		try {
			// newer part by part, though fewer digits than the app's 1.0.0
			((JSONObject) ReflectionHelpers.getField(phone.server.state, "seed")).put("cVersion", "1.1");
			phone.launch();
			// The app stays on the intro screen; after answer taps the popup's button, the app has
			// exited and its last outside intent opens the app's store listing.
			assertTrue(phone.screen() instanceof IntroActivity);
			assertEquals("A new version (1.1) is available. Please update the app.", LoginActivityTest.answer(phone));
			assertTrue(phone.exited);
			assertEquals("https://play.google.com/store/apps/details?id=mevs.lge.com", phone.outside.get(phone.outside.size() - 1).getDataString());
		} finally {
			phone.stop();
		}
	}

	@Test
	public void theNoticeAskingToExitEndsTheAppAtTheStart() throws Exception {
		Phone phone = new Phone();
		try {
			((JSONObject) ReflectionHelpers.getField(phone.server.state, "seed")).put("awake", new JSONObject().put("sContent", "Closed for maintenance").put("cAppExitFg", "Y"));
			phone.launch();
			assertTrue(phone.screen() instanceof IntroActivity);
			assertEquals("Closed for maintenance", LoginActivityTest.answer(phone));
			assertTrue(phone.exited);
		} finally {
			phone.stop();
		}
	}

	@Test
	public void aDeniedPermissionEndsTheApp() throws Exception {
		Phone phone = new Phone();
		try {
			phone.denies = true;
			phone.launch();
			// With the permission denied no screen is left open, and the only trace is the toast.
			assertEquals(null, phone.screen());
			assertEquals(phone.app.getString(R.string.permission_not_allow), ShadowToast.getTextOfLatestToast());
		} finally {
			phone.stop();
		}
	}
}
