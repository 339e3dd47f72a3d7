package common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Phone;

import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import mevs.lge.com.R;
import mevs.lge.com.login.LoginActivityTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A server that doesn't answer, or answers "logged in elsewhere": three automatic retries, then the end/reconnect dialog. */
@RunWith(RobolectricTestRunner.class)
public class HttpAsyncManagerTest {

	private static String post(Phone phone, String name, String body) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(phone.server.url() + name + ".json").openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(body.getBytes("UTF-8"));
		return new String(connection.getInputStream().readAllBytes(), "UTF-8");
	}

	@Test
	public void aServerThatDoesNotAnswerGetsRetriesThenTheEndDialog() throws Exception {
		Phone phone = new Phone();
		try {
			phone.launch();
			phone.server.stop();
			LoginActivityTest.logIn(phone, 0, "A1001", "abcd13579");
			assertEquals(3, ShadowToast.shownToastCount());
			assertEquals(phone.app.getString(R.string.HttpAsyncManager_Class_reconnection), ShadowToast.getTextOfLatestToast());
			String shown = phone.texts();
			assertTrue(shown, shown.contains(phone.app.getString(R.string.HttpAsyncManager_Class_error)) && shown.endsWith("\nExit\nRetry\n"));
			LoginActivityTest.answer(phone);
			assertTrue(phone.exited);
		} finally {
			phone.stop();
		}
	}

	@Test
	public void aSessionEndedElsewhereGetsItsPrefixAndTheRetries() throws Exception {
		Phone phone = new Phone();
		try {
			ByteArrayOutputStream log = LoginActivityTest.requests(phone);
			phone.launch();
			LoginActivityTest.logIn(phone, 0, "A1001", "abcd13579");
			// the same user logs in on another phone and logs out there, which ends all the user's sessions
			String token = new JSONObject(post(phone, "AES_LOGIN", "sSabun=1_A1001&cJumin=abcd13579")).getString("cLoginToken");
			post(phone, "AES_LOGOUT", "sSabun=1_A1001&cLoginToken=" + token);
			phone.click(R.id.fixedButton);
			assertEquals(4, log.toString().split("AES_GET_EXAM").length - 1);
			assertEquals(3, ShadowToast.shownToastCount());
			String message = LoginActivityTest.answer(phone);
			assertTrue(message, message.startsWith("GET EXAM\n" + phone.app.getString(R.string.HttpAsyncManager_Class_login_other) + "Your login has ended"));
			assertTrue(phone.exited);
		} finally {
			phone.stop();
		}
	}
}
