/*
 * Runs the app on the Phone host with its own exam server and checks how requests fail. The cases
 * are a server that is down, a session ended by a login elsewhere, and a download answered with an
 * error once. Reconnection toasts count the automatic retries. Every test stops the phone in
 * finally.
 */
package common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.base.BaseActivity;

import host.Phone;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import mevs.lge.com.R;
import mevs.lge.com.exam.ExamSteps;
import mevs.lge.com.login.LoginActivityTest;
import mevs.lge.com.user.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** A server that doesn't answer, or answers "logged in elsewhere": three automatic retries, then the end/reconnect dialog. */
@RunWith(RobolectricTestRunner.class)
public class HttpAsyncManagerTest {

	/**
	 * Setting output makes HttpURLConnection send a POST; reading the input stream throws on an
	 * error status, so only successful replies return.
	 */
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
			// Stopping the server before login makes every request of the login fail.
			phone.server.stop();
			LoginActivityTest.logIn(phone, 0, "A1001", "abcd13579");
			// Three toasts, one per automatic retry, the last being the reconnection text.
			assertEquals(3, ShadowToast.shownToastCount());
			assertEquals(phone.app.getString(R.string.HttpAsyncManager_Class_reconnection), ShadowToast.getTextOfLatestToast());
			String shown = phone.texts();
			// The dialog holds the error text and ends with its Exit and Retry buttons.
			assertTrue(shown, shown.contains(phone.app.getString(R.string.HttpAsyncManager_Class_error)) && shown.endsWith("\nExit\nRetry\n"));
			LoginActivityTest.answer(phone);
			// After the dialog is answered, the app has exited.
			assertTrue(phone.exited);
		} finally {
			phone.stop();
		}
	}

	@Test
	public void aSessionEndedElsewhereGetsItsPrefixAndTheRetries() throws Exception {
		Phone phone = new Phone();
		try {
			// Request logging is hooked up before launch so every request of the run is counted.
			ByteArrayOutputStream log = LoginActivityTest.requests(phone);
			phone.launch();
			LoginActivityTest.logIn(phone, 0, "A1001", "abcd13579");
			// the same user logs in on another phone and logs out there, which ends all the user's sessions
			String token = new JSONObject(post(phone, "AES_LOGIN", "sSabun=1_A1001&cJumin=abcd13579")).getString("cLoginToken");
			post(phone, "AES_LOGOUT", "sSabun=1_A1001&cLoginToken=" + token);
			phone.click(R.id.fixedButton);
			// Splitting on the request name gives one piece more than its occurrences: 4 requests
			// are the first try plus three retries.
			assertEquals(4, log.toString().split("AES_GET_EXAM").length - 1);
			assertEquals(3, ShadowToast.shownToastCount());
			String message = LoginActivityTest.answer(phone);
			// The message shows the request name, then the app's prefix for a login elsewhere,
			// then the server's own text.
			assertTrue(message, message.startsWith("GET EXAM\n" + phone.app.getString(R.string.HttpAsyncManager_Class_login_other) + "Your login has ended"));
			assertTrue(phone.exited);
		} finally {
			phone.stop();
		}
	}

	@Test
	public void aDownloadThatFailsIsFetchedAgainByTheRetry() throws Exception {
		Phone phone = new Phone();
		try {
			ExamSteps.logIn(phone, R.id.fixedButton);
			// the server knows the session again only from the second download on: the first is answered 404
			Map<String, String> tokens = ReflectionHelpers.getField(phone.server.state, "tokens");
			// The server's log stream is replaced by one that discards output but watches download
			// requests. The first removes the session token and keeps its user; the next puts it
			// back. Edits are made under the server state's lock.
			ReflectionHelpers.setField(phone.server.state, "log", new PrintStream(OutputStream.nullOutputStream()) {
				private String user;

				@Override
				public void println(String request) {
					if (!request.startsWith("AES_REQ_DN")) return;
					synchronized (phone.server.state) {
						if (user == null) user = tokens.remove(UserInfo.cLoginToken);
						else tokens.put(UserInfo.cLoginToken, user);
					}
				}
			});
			ExamSteps.register(phone, 0);
			// A single toast: one retry fetched the package.
			assertEquals(1, ShadowToast.shownToastCount());
			assertTrue(new File(BaseActivity.DOWN_FILE_FOLDER + "101_1011.imsqti").isFile());
		} finally {
			phone.stop();
		}
	}
}
