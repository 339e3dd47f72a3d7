/*
 * Logs in, presses fixedButton then bottomCallButton, and checks that the help-desk line and the
 * confirm question both show 02-555-0101. After OK, the newest intent that left the app must be
 * ACTION_DIAL for tel:02-555-0101, which opens the dialer without placing the call.
 */
package mevs.lge.com.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import host.Phone;

import mevs.lge.com.R;
import mevs.lge.com.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BottomTextBoxViewTest {

	@Test
	public void helpDeskButtonDialsTheCompanyNumber() throws Exception {
		Phone phone = new Phone();
		try {
			UserSteps.login(phone, "A1001", "abcd13579");
			UserSteps.click(phone, R.id.fixedButton);
			UserSteps.click(phone, R.id.bottomCallButton);
			assertTrue(phone.texts(), phone.texts().contains("Call the help desk 02-555-0101\n"));
			assertTrue(phone.texts(), phone.texts().contains("“02-555-0101” Call this number?\n"));
			UserSteps.ok(phone);
			Intent dial = phone.outside.get(phone.outside.size() - 1);
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:02-555-0101", dial.getDataString());
		} finally {
			phone.stop();
		}
	}
}
