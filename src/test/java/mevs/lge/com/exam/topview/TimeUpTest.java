/*
 * Sits a fixed exam and moves the test server's clock to three seconds before the end. It then
 * waits for the app to submit on its own and switch to the O/X screen. Last, it checks that the
 * server's results mark the subject with status 1.
 */
package mevs.lge.com.exam.topview;

import static mevs.lge.com.exam.ExamSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Phone;

import mevs.lge.com.R;
import mevs.lge.com.exam.OXActivity;
import mevs.lge.com.exam.all.service.AllExamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUpTest {

	/** When the clock runs out and the server says no time is left, the exam is submitted by itself. */
	@Test
	public void submitsTheExamWhenNoTimeIsLeft() throws Exception {
		Phone phone = new Phone();
		try {
			AllExamService service = sit(phone, R.id.fixedButton, 0);
			// Three seconds left, so the exam's clock runs out within a few settles.
			timeLeft(phone, service, 3);
			until(phone, () -> phone.screen() instanceof OXActivity);
			assertTrue(phone.texts(), phone.texts().contains("Your answers have been submitted."));
			// The exam's first subject in AES_RESULT_VIEW has cStatus 1 once the answers are in.
			assertEquals(1, ask(phone, "AES_RESULT_VIEW", "nExamCd=101").getJSONArray("subjectInfoList").getJSONObject(0).getInt("cStatus"));
		} finally {
			phone.stop();
		}
	}
}
