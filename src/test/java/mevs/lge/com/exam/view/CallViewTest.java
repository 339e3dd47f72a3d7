/*
 * Starts an exam through UserSteps.exam and makes the emulated telephony report an incoming call.
 * It waits for the call view's number and buttons, then taps decline through the service's layout.
 * It then checks that the exam is untouched: the call view is gone, examServiceLife is still 0,
 * the service still runs with its layout attached, and the exam screen is on top.
 */
package mevs.lge.com.exam.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import host.Phone;

import mevs.lge.com.R;
import mevs.lge.com.UserSteps;
import mevs.lge.com.exam.all.AllServiceActivity;
import mevs.lge.com.exam.all.service.AllExamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CallViewTest {

	@Test
	public void declinedCallKeepsTheExamGoing() throws Exception {
		Phone phone = new Phone();
		try {
			UserSteps.exam(phone);
			TelephonyManager telephony = (TelephonyManager) phone.app.getSystemService(Context.TELEPHONY_SERVICE);
			// The call state changes inside act, like the taps.
			phone.act(() -> shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "010-1234-5678"));
			// Waits until the call view's texts appear: the number, then Answer, Decline and
			// Always decline.
			UserSteps.until(phone, () -> phone.texts().contains("010-1234-5678\nAnswer\nDecline\nAlways decline\n") ? phone.screen() : null);
			// The first running service is taken as the exam's service.
			AllExamService exam = (AllExamService) phone.services.get(0);
			phone.act(() -> exam.layout.findViewById(R.id.callOffButton).performClick());
			assertFalse(phone.texts(), phone.texts().contains("010-1234-5678"));
			assertEquals(0, exam.examServiceLife);
			assertTrue(phone.services.contains(exam) && exam.layout.isAttachedToWindow() && phone.screen() instanceof AllServiceActivity);
		} finally {
			phone.stop();
		}
	}
}
