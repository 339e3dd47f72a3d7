/*
 * Sits a spot exam on subject row 1, where each question has its own time limit from the package.
 * The test then watches the clock count that limit down for question 1. Next it waits until the
 * app moves on to question 2 by itself and counts question 2's own limit too. At the end it checks
 * that the question left by time is bookmarked and that two questions stay unanswered.
 */
package mevs.lge.com.exam.topview;

import static mevs.lge.com.exam.ExamSteps.*;
import static org.junit.Assert.assertTrue;

import host.Phone;

import mevs.lge.com.R;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SpotExamTest {

	/** Until the clock counts a spot question's own time (its maxTime in the package). */
	private static void counts(Phone phone, AllExamService service, int question) {
		// own is the question's maxTime, looked up in the package's assessment test by the
		// question's id.
		long own = UserInfo.assessmentTest.getAssessmentItemRef(UserInfo.questionDataS.get(question).questionId).getTimeLimits().getMaxTime();
		until(phone, () -> {
			String shown = service.examTopView.questionTimeText.getText().toString();
			// Accepts 00:00:ss when ss is within 3 of own minus 3; with own 20, that is 15 to 19
			// seconds.
			return shown.matches("00:00:\\d\\d") && Math.abs(own - 3 - Integer.parseInt(shown.substring(6))) < 3;
		});
	}

	/** Spot exam: each question counts its own time and, when it runs out, the exam moves on by itself. */
	@Test
	public void movesOnWhenAQuestionsTimeRunsOut() throws Exception {
		Phone phone = new Phone();
		try {
			AllExamService service = sit(phone, R.id.spotButton, 1);
			assertTrue(page(service).contains("Q1."));
			counts(phone, service, 0);
			// No answer is given; the page turns to Q2. only when question 1's time runs out.
			until(phone, () -> page(service).contains("Q2."));
			counts(phone, service, 1);
			// The question that ran out of time is left bookmarked.
			assertTrue(UserInfo.questionDataS.get(0).book);
			assertTrue(phone.texts(), phone.texts().contains("Questions 3\nUnanswered 2\n"));
		} finally {
			phone.stop();
		}
	}
}
