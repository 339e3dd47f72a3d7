/*
 * Tests the login screen against the test server and provides helpers that the other tests reuse.
 * requests swaps the server's log for a buffer, logIn picks a company, types the id and password
 * and taps the button, and answer reads and dismisses the latest popup. The tests check what the
 * screen shows, the exact request lines the server logged and what the app writes to the userData
 * and test preferences, so the order of requests is part of each check. requests must be called
 * before launch to capture start-up; the other helpers need the login screen or a popup in front.
 */
package mevs.lge.com.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import common.com.dialog.PopupDialog;
import common.net.HttpAsyncManager;

import host.Phone;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;

import mevs.lge.com.R;
import mevs.lge.com.selectexam.SelectActivity;
import mevs.lge.com.user.UserInfo;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Log in, the login screen's checks, saved id and password, certification and password change, the tester switch. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	/** What reaches the server from now on, a request a line. */
	public static ByteArrayOutputStream requests(Phone phone) {
		// The PrintStream flushes automatically, so each logged line reaches the buffer as soon as
		// it is written, without closing the stream.
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		// Replacing the field captures only the requests sent after this call.
		ReflectionHelpers.setField(phone.server.state, "log", new PrintStream(log, true));
		return log;
	}

	/** The user picks the company at the given place in the server's list. */
	private static void choose(Phone phone, int company) {
		phone.click(R.id.loginSelectBox);
		// The company list is shown in a popup window, so the latest popup's content view is the
		// list itself.
		ListView list = (ListView) shadowOf(phone.app).getLatestPopupWindow().getContentView();
		// Unlike the clicks elsewhere, this one passes the row's view and an id of 0.
		phone.act(() -> list.performItemClick(list.getChildAt(company), company, 0));
	}

	/** The user picks the company, types the id and password and taps Log in. */
	public static void logIn(Phone phone, int company, String id, String password) {
		choose(phone, company);
		// The boxes are looked up on the current screen, so this only works while the login screen
		// is in front.
		type(phone.screen().findViewById(R.id.loginIdEdit), id);
		type(phone.screen().findViewById(R.id.loginPasswordEdit), password);
		phone.click(R.id.loginButton);
	}

	/** The latest popup's message; its left button is tapped. */
	public static String answer(Phone phone) {
		// The cast requires the latest dialog to be the app's PopupDialog; any other dialog type
		// throws ClassCastException.
		PopupDialog popup = (PopupDialog) ShadowDialog.getLatestDialog();
		String message = popup.layout.<TextView>findViewById(R.id.popupDefaultMessage).getText().toString();
		// The message is read before the tap, because the tap can close the dialog or move to
		// another screen.
		phone.act(() -> popup.popupLeftButton.performClick());
		return message;
	}

	/**
	 * The cast throws if the id names a view that is not an EditText.
	 */
	private static void type(View box, String text) {
		((EditText) box).setText(text);
	}

	/** Fills the certification / password popup's three boxes and taps its OK. */
	private static void fill(Phone phone, Dialog popup, String top, String center, String bottom) {
		type(popup.findViewById(R.id.certificationPasswordFindTopEdit), top);
		type(popup.findViewById(R.id.certificationPasswordFindCenterEdit), center);
		type(popup.findViewById(R.id.certificationPasswordFindBottomEdit), bottom);
		phone.act(() -> popup.findViewById(R.id.certificationPasswordFindOk).performClick());
	}

	@Test
	public void logsInAndTheTickedIdAndPasswordComeBackOnTheNextStart() throws Exception {
		Phone phone = new Phone();
		try {
			ByteArrayOutputStream log = requests(phone);
			// a password with the characters that separate and encode form fields
			ReflectionHelpers.<Map<String, JSONObject>>getField(phone.server.state, "users").get("1_A1001").put("cJumin", "ab&c+d13579");
			phone.launch();
			// Both save boxes are ticked before the login, so the values are stored once the login
			// succeeds.
			phone.click(R.id.loginIdSaveLinearLayout);
			phone.click(R.id.loginPasswordSaveLinearLayout);
			logIn(phone, 0, "A1001", "ab&c+d13579");
			assertTrue(phone.screen() instanceof SelectActivity);
			String token = UserInfo.cLoginToken, sent = log.toString();
			// After a login the app sends the login, the login info with the new token, the push
			// token and the awake notice, in that order, each with the token UserInfo now holds.
			assertTrue(sent, sent.contains("AES_LOGIN {sSabun=1_A1001, cJumin=ab&c+d13579}\nAES_LOGIN_INFO {sSabun=1_A1001, cLoginToken=" + token
					+ "}\nAES_TOKEN {cLoginToken=" + token + ", sSabun=1_A1001, sUserToken=" + UserInfo.REG_ID
					+ "}\nAES_NOTICE_AWAKE {sSabun=1_A1001, cLoginToken=" + token + "}"));
			// Two backs close the select screen and the login screen, leaving no screen; the next
			// launch must refill the company, id and password from preferences.
			phone.back();
			phone.back();
			assertEquals(null, phone.screen());
			phone.launch();
			String shown = phone.texts();
			assertTrue(shown, shown.contains("Example Electronics\n") && shown.contains("A1001\nab&c+d13579\n"));
			SharedPreferences userData = phone.app.getSharedPreferences("userData", Context.MODE_PRIVATE);
			assertTrue(userData.getBoolean("SAVE_ID", false) && userData.getBoolean("SAVE_PASS", false));
		} finally {
			phone.stop();
		}
	}

	@Test
	public void noCompanyAnEmptyPasswordOrAWrongOneGetTheirMessages() throws Exception {
		Phone phone = new Phone();
		try {
			phone.launch();
			// Without a company chosen, Log in gives the company message before any other field is
			// checked.
			phone.click(R.id.loginButton);
			assertEquals(phone.app.getString(R.string.company), answer(phone));
			logIn(phone, 0, "A1001", "");
			assertEquals(phone.app.getString(R.string.LoginActivity_Class_Dialog), answer(phone));
			// This is one character short of the stored password; the server's own message comes
			// back and the app stays on login.
			logIn(phone, 0, "A1001", "abcd1357");
			assertEquals("The ID or the password is wrong.", answer(phone));
			assertTrue(phone.screen() instanceof LoginActivity);
		} finally {
			phone.stop();
		}
	}

	@Test
	public void certificationSendsATemporaryPasswordThatTheNextLoginMustChange() throws Exception {
		Phone phone = new Phone();
		try {
			ByteArrayOutputStream log = requests(phone);
			phone.launch();
			choose(phone, 0);
			phone.click(R.id.loginCertification);
			Dialog popup = ShadowDialog.getLatestDialog();
			// With the middle box (the id) empty, the phone refuses with allInsert and sends no
			// request.
			fill(phone, popup, "홍길동", "", "hong@example.com");
			assertEquals(phone.app.getString(R.string.allInsert), answer(phone));
			fill(phone, popup, "홍길동", "A1001", "hong@example.com");
			assertEquals("A temporary password was sent to hong@example.com.", answer(phone));
			assertTrue(log.toString().contains("AES_CERTIFICATION {sNm=홍길동, sSabun=1_A1001, sEmail=hong@example.com}"));
			// The regex takes the first word after "temporary password is" from the log, where the
			// server writes the password it sent, for use in the next login.
			String temporary = log.toString().replaceAll("(?s).*temporary password is (\\w+).*", "$1");

			logIn(phone, 0, "A1001", temporary);
			// A login with the temporary password opens the change popup instead of going on; it
			// uses the same three boxes, so fill works on it.
			Dialog change = ShadowDialog.getLatestDialog();
			assertTrue(phone.texts().contains(phone.app.getString(R.string.passwordChange3M)));
			// The new password and its confirmation differ (abc123 and abc124), so allNewInsert
			// comes back; the matching pair that follows goes through.
			fill(phone, change, temporary, "abc123", "abc124");
			assertEquals(phone.app.getString(R.string.allNewInsert), answer(phone));
			fill(phone, change, temporary, "abc123", "abc123");
			assertEquals(phone.app.getString(R.string.changeOk), answer(phone));
			// The change request is followed at once by a login with the new password.
			assertTrue(log.toString().contains("cJumin=" + temporary + ", newCJumin=abc123}\nAES_LOGIN {sSabun=1_A1001, cJumin=abc123}"));
			assertTrue(phone.screen() instanceof SelectActivity);
			// kept for this login only: no password is stored unless "save password" is ticked
			assertEquals("abc123", UserInfo.pw);
			SharedPreferences userData = phone.app.getSharedPreferences("userData", Context.MODE_PRIVATE);
			// Neither password key is written, because the save-password box was not ticked.
			assertEquals(null, userData.getString("Jumin", null));
			assertEquals(null, userData.getString("Jumin_DUMMY", null));
		} finally {
			phone.stop();
		}
	}

	@Test
	public void theTesterSwitchWritesTheTestSettingThatTheNextStartApplies() throws Exception {
		Phone phone = new Phone();
		try {
			ByteArrayOutputStream log = requests(phone);
			phone.launch();
			// This id, together with host:port in the password box, is the input the tester switch
			// turns into the stored test url.
			type(phone.screen().findViewById(R.id.loginIdEdit), "테스터 테스트를 위한 사번 1234567890");
			type(phone.screen().findViewById(R.id.loginPasswordEdit), "127.0.0.1:" + phone.server.port());
			// The switch is the title area, the parent of the subtitle text.
			View title = (View) phone.screen().findViewById(R.id.subTitleTextView).getParent();
			// a release build: the switch does nothing
			String phoneSetting = phone.app.getSharedPreferences("test", Context.MODE_PRIVATE).getString("testurl", null);
			phone.act(() -> title.performClick());
			assertTrue(!phone.exited && phoneSetting.equals(phone.app.getSharedPreferences("test", Context.MODE_PRIVATE).getString("testurl", null)));
			// Setting FLAG_DEBUGGABLE on the running app's info turns the same tap into a settings
			// write followed by an exit.
			phone.screen().getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
			phone.act(() -> title.performClick());
			assertTrue(phone.exited);
			SharedPreferences test = phone.app.getSharedPreferences("test", Context.MODE_PRIVATE);
			String address = "http://127.0.0.1:" + phone.server.port() + "/omnitel/com/app/exam/";
			assertEquals(address, test.getString("testurl", null));
			assertTrue(test.getBoolean("test", false) && test.getBoolean("DEBUG", false));

			phone.launch();
			// The next start applies the test setting, so the HTTP manager now points at the local
			// server.
			assertEquals(address, HttpAsyncManager.URL_IP);
			assertTrue(phone.screen() instanceof LoginActivity);
			// Splitting on the request name gives one piece more than there are matches, hence the
			// minus one: two company list requests, one per start.
			assertEquals(2, log.toString().split("AES_COMPANY_LIST").length - 1);
		} finally {
			phone.stop();
		}
	}
}
