package mevs.lge.com.exam.topview;

import static mevs.lge.com.exam.ExamSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import host.Phone;

import java.time.Clock;
import java.time.Duration;

import mevs.lge.com.R;
import mevs.lge.com.exam.OXActivity;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.user.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class TimeUpTest {

	/** J21: when the clock runs out and the server says no time is left, the exam is submitted by itself. */
	@Test
	public void submitsTheExamWhenNoTimeIsLeft() throws Exception {
		Phone phone = new Phone();
		try {
			logIn(phone, R.id.fixedButton);
			register(phone, 0);
			ready(phone);
			AllExamService service = start(phone);
			String choice = UserInfo.questionDataS.get(0).viewSData.get(0).id;
			phone.act(() -> android(service.allExamView).moveAndBookAndSave(choice, 0, false));

			// the server's clock 3 s before the end; a tap on the clock asks it again
			long left = ask(phone, "AES_SUBJECT_TIME", "nExamCd=101&nSubjectCd=1011").getLong("time");
			ReflectionHelpers.setField(phone.server.state, "clock", Clock.offset(Clock.systemDefaultZone(), Duration.ofSeconds(left - 3)));
			View clock = service.examTopView.questionTimeText;
			phone.act(() -> clock.performClick());
			until(phone, () -> phone.screen() instanceof OXActivity);
			assertTrue(phone.texts(), phone.texts().contains("Your answers have been submitted."));
			JSONObject result = ask(phone, "AES_RESULT_VIEW", "nExamCd=101").getJSONArray("subjectInfoList").getJSONObject(0);
			assertEquals(1, result.getInt("cStatus"));
		} finally {
			phone.stop();
		}
	}
}
