/*
 * Registers the app for push on its first launch, then broadcasts two messages the way the push
 * client delivers them. It checks the notifications the app's service posts: title and link come
 * URL-decoded, a tap opens the intro screen, and a message without content still posts one.
 */
package mevs.lge.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.android.gcm.GCMRegistrar;

import host.Phone;

import mevs.lge.com.intro.IntroActivity;
import mevs.lge.com.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Push through the app's GCMIntentService as the GCM client runs it. */
@RunWith(RobolectricTestRunner.class)
public class GCMIntentServiceTest {

	@Test
	public void registrationAtStartAndAMessageBecomesANotification() throws Exception {
		Phone phone = new Phone();
		try {
			// the first start registers: the id reaches onRegistered
			phone.launch();
			assertFalse(GCMRegistrar.getRegistrationId(phone.app).isEmpty());
			// The registered id is also kept in UserInfo.REG_ID.
			assertEquals(GCMRegistrar.getRegistrationId(phone.app), UserInfo.REG_ID);

			// a message as the push service delivers it
			Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(phone.app.getPackageName()).addCategory(phone.app.getPackageName());
			// The extras arrive form-encoded, with plus signs for spaces and percent escapes.
			push.putExtra("type", "b").putExtra("url", "http%3A%2F%2F127.0.0.1%2Fnotice%3Fid%3D1").putExtra("content", "New+notice+%EA%B3%B5%EC%A7%80");
			phone.app.sendBroadcast(push);
			phone.settle();

			NotificationManager manager = (NotificationManager) phone.app.getSystemService(Context.NOTIFICATION_SERVICE);
			// The test reads a type b message's notification under the base number plus 2, and a
			// type a message's under plus 1.
			Notification shown = shadowOf(manager).getNotification(2130903063 + 2);
			assertEquals("New notice 공지", shadowOf(shown).getContentTitle().toString());
			Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
			// The notification's tap intent opens IntroActivity and carries the decoded url.
			assertEquals(IntroActivity.class.getName(), opens.getComponent().getClassName());
			assertEquals("http://127.0.0.1/notice?id=1", opens.getStringExtra("url"));

			// a message without content still shows its notification
			Intent bare = new Intent(push).putExtra("type", "a");
			bare.removeExtra("content");
			phone.app.sendBroadcast(bare);
			phone.settle();
			// Without content the notification has no title.
			assertEquals(null, shadowOf(manager).getNotification(2130903063 + 1).extras.getCharSequence(Notification.EXTRA_TITLE));
		} finally {
			phone.stop();
		}
	}
}
