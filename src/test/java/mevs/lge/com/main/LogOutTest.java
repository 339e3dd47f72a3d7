/*
 * Leaves the main menu in two ways. The logout button must confirm, send AES_LOGOUT with the
 * current token, clear the token and return to login, where the company list is requested again.
 * On the main menu, a first back only shows the exit toast and a second one closes the app, and
 * the logout request must be the last line logged.
 */
package mevs.lge.com.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Phone;

import java.io.ByteArrayOutputStream;

import mevs.lge.com.R;
import mevs.lge.com.login.LoginActivity;
import mevs.lge.com.login.LoginActivityTest;
import mevs.lge.com.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Log out from the main menu back to the login screen, and exit with a double back. */
@RunWith(RobolectricTestRunner.class)
public class LogOutTest {

	/**
	 * The expected logout line is built while the token is still set, because logging out sets
	 * UserInfo.cLoginToken to null.
	 */
	private static String toMainMenu(Phone phone) {
		LoginActivityTest.logIn(phone, 0, "A1001", "abcd13579");
		phone.click(R.id.studyButton);
		assertTrue(phone.screen() instanceof MainActivity);
		return "AES_LOGOUT {sSabun=1_A1001, cLoginToken=" + UserInfo.cLoginToken + "}";
	}

	@Test
	public void logsOutToTheLoginScreenAndExitsWithADoubleBack() throws Exception {
		Phone phone = new Phone();
		try {
			ByteArrayOutputStream log = LoginActivityTest.requests(phone);
			phone.launch();
			String logout = toMainMenu(phone);
			phone.click(R.id.mainLogoutButton);
			assertEquals(phone.app.getString(R.string.MainActivity_Class_logout), LoginActivityTest.answer(phone));
			assertTrue(phone.screen() instanceof LoginActivity);
			// The logout line is followed directly by the login screen's company list request.
			assertTrue(log.toString().contains(logout + "\nAES_COMPANY_LIST"));
			assertEquals(null, UserInfo.cLoginToken);

			logout = toMainMenu(phone);
			phone.back();
			assertTrue(phone.screen() instanceof MainActivity);
			assertEquals(phone.app.getString(R.string.BaseActivity_Class_exit), ShadowToast.getTextOfLatestToast());
			phone.back();
			assertEquals(null, phone.screen());
			// endsWith shows that exiting sends the logout with the second session's token and
			// nothing after it.
			assertTrue(log.toString().endsWith(logout + "\n"));
		} finally {
			phone.stop();
		}
	}
}
