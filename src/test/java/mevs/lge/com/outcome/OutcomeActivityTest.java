/*
 * Builds results on the test server by posting the requests a phone sitting the exams would send,
 * then reads them on the outcome screens. Three results are checked: a scored subject with its
 * rank, an absent subject and a disqualified spot subject, and finally an exam whose registrations
 * are gone. send posts straight to the server over HTTP with the logged-in user's id and token, so
 * it must run after login. Its calls follow the exam flow: register, start, answer, complete.
 */
package mevs.lge.com.outcome;

import static org.junit.Assert.assertTrue;

import host.Phone;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import mevs.lge.com.R;
import mevs.lge.com.UserSteps;
import mevs.lge.com.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class OutcomeActivityTest {

	/** Sends the server what the app sends for the logged-in user, as a phone that sits the exams would. */
	private static void send(Phone phone, String name, String fields) throws Exception {
		// The address is the server's base url plus the request name plus ".json".
		HttpURLConnection connection = (HttpURLConnection) new URL(phone.server.url() + name + ".json").openConnection();
		connection.setDoOutput(true);
		// Fields are joined without encoding, so values must not contain & or =; the values used
		// here are plain.
		connection.getOutputStream().write(("sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&" + fields).getBytes(StandardCharsets.UTF_8));
		// Reading the whole reply makes each request finish before the next send.
		connection.getInputStream().readAllBytes();
	}

	@Test
	public void resultsShowScoreAndRankAbsenceAndDisqualification() throws Exception {
		Phone phone = new Phone();
		try {
			UserSteps.login(phone, "A1001", "abcd13579");
			// Registered for 1011, 1012 and 2011: 1011 is sat with one of its three questions right, 1012 is missed and
			// 2011 is sat with three misconduct events.
			for (String subject : new String[] {"101&nSubjectCd=1011", "101&nSubjectCd=1012", "201&nSubjectCd=2011"}) send(phone, "AES_CANDIDATE", "nExamCd=" + subject);
			send(phone, "AES_EXAM_START", "nExamCd=101&nSubjectCd=1011&packageNm=PKG_101_1011_general.imsqti");
			send(phone, "AES_ANSWER", "nExamCd=101&nSubjectCd=1011&cQuestionID=general-G1&cMarkingNumID=B");
			send(phone, "AES_COMPLETE", "nExamCd=101&nSubjectCd=1011");
			send(phone, "AES_EXAM_START", "nExamCd=201&nSubjectCd=2011&packageNm=PKG_201_2011_general.imsqti");
			// Three monitor events of type 1 on 2011, before its completion, are what disqualify
			// that subject.
			for (int i = 0; i < 3; i++) send(phone, "AES_LOG_SEND", "nExamCd=201&nSubjectCd=2011&nMonitorType=1");
			send(phone, "AES_COMPLETE", "nExamCd=201&nSubjectCd=2011");
			UserSteps.click(phone, R.id.fixedButton);
			UserSteps.click(phone, R.id.selectNextButton);
			UserSteps.click(phone, R.id.mainExamResultRelativeLayout);
			UserSteps.click(phone, R.id.outcomeNextButton);
			// Waits for "Top", because the detail screen fills in after the result data arrives.
			String first = UserSteps.until(phone, () -> phone.screen() instanceof OutcomeDetailActivity && phone.texts().contains("Top") ? phone.texts() : null);
			assertTrue(first, first.contains("2025 정기 평가 result\n") && first.contains("일반 상식, 안전 수칙\n"));
			assertTrue(first, first.contains("일반 상식\n33 points\nTop 100%\n") && first.contains("안전 수칙\nAbsent\nAbsent\n") && first.contains("일반 상식\n3\n"));

			phone.back();
			UserSteps.click(phone, R.id.outcomeBox1);
			// Row 1 of the exam box is the second exam, the spot one holding 2011.
			UserSteps.pick(phone, 1);
			UserSteps.click(phone, R.id.outcomeNextButton);
			String second = UserSteps.until(phone, () -> phone.screen() instanceof OutcomeDetailActivity && phone.texts().contains("Disqualified") ? phone.texts() : null);
			assertTrue(second, second.contains("수시 평가 result\n") && second.contains("일반 상식 수시\nDisqualified\nDisqualified\n"));

			// The server drops the registrations: the exam has no result left.
			phone.back();
			((Map<?, ?>) ReflectionHelpers.getField(phone.server.state, "registrations")).clear();
			UserSteps.click(phone, R.id.outcomeNextButton);
			UserSteps.until(phone, () -> phone.texts().contains("There is no result yet.\nOK\n") ? phone.screen() : null);
			UserSteps.ok(phone);
			assertTrue(String.valueOf(phone.screen()), phone.screen() instanceof OutcomeActivity);
		} finally {
			phone.stop();
		}
	}
}
