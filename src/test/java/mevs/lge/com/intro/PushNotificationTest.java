/*
 * Follows a push from token registration to the tap. After login, the test server must hold the
 * device's token for the user. A broadcast shaped like a push message must then raise a
 * notification whose tap opens the message's url outside the app. The content and url arrive
 * percent-encoded, and the asserts expect them decoded.
 */
package mevs.lge.com.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import host.Phone;

import java.util.Map;

import mevs.lge.com.UserSteps;
import mevs.lge.com.user.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

	@Test
	public void tokenIsSentAfterLoginAndAPushOpensItsLink() throws Exception {
		Phone phone = new Phone();
		try {
			UserSteps.login(phone, "A1001", "abcd13579");
			Map<String, JSONObject> users = ReflectionHelpers.getField(phone.server.state, "users");
			assertNotNull(UserInfo.REG_ID);
			// users is the server's live map, so until can poll it while the token request is
			// still on its way; the key joins the 1_ prefix with the typed id.
			assertEquals(UserInfo.REG_ID, UserSteps.until(phone, () -> users.get("1_A1001").optString("sUserToken", null)));

			// A push message as GCM delivers it.
			phone.act(() -> phone.app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("mevs.lge.com").setPackage("mevs.lge.com")
					.putExtra("type", "b").putExtra("content", "Hello%20there").putExtra("url", "http%3A%2F%2Fexam.example%2Fnotice%2F2")));
			NotificationManager notifications = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
			// The broadcast is handled asynchronously, so the test waits for the notification to
			// appear under this id.
			Notification notification = UserSteps.until(phone, () -> shadowOf(notifications).getNotification(2130903065));
			// The content extra "Hello%20there" comes back as the title "Hello there".
			assertEquals("Hello there", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			// Counting intents before the tap lets until wait for a new one instead of matching an
			// earlier entry.
			int before = phone.outside.size();
			phone.act(() -> {
				try {
					notification.contentIntent.send();
				} catch (PendingIntent.CanceledException e) {
					// The lambda can't throw checked exceptions, so a cancelled intent is rethrown
					// as an AssertionError and fails the test.
					throw new AssertionError(e);
				}
			});
			Intent link = UserSteps.until(phone, () -> phone.outside.size() > before ? phone.outside.get(phone.outside.size() - 1) : null);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			// The percent-encoded url extra is decoded before it is opened.
			assertEquals("http://exam.example/notice/2", link.getDataString());
		} finally {
			phone.stop();
		}
	}
}
