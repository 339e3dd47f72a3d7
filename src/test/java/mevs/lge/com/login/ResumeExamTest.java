/*
 * Seeds userData the way an interrupted exam leaves it, with APP_STATE "A", the same user, the
 * exam, the subject and the fixed menu, then launches and logs in. The same user must land on the
 * ready-exam screen. Backing out must set the state to "N" and return to the main menu showing
 * that exam.
 */
package mevs.lge.com.login;

import static mevs.lge.com.selectexam.SelectExamActivityTest.logIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import host.Phone;

import mevs.lge.com.CONS;
import mevs.lge.com.exam.ReadyExamActivity;
import mevs.lge.com.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * An exam left unfinished (APP_STATE "A") by the same user comes back after the next login.
 */
@RunWith(RobolectricTestRunner.class)
public class ResumeExamTest {

	@Test
	public void unfinishedExamResumes() throws Exception {
		Phone phone = new Phone();
		try {
			// commit writes synchronously, so the values are stored before launch reads them.
			phone.app.getSharedPreferences("userData", Context.MODE_PRIVATE).edit().putString("APP_STATE", "A").putString("Sabun", "1_A1001")
					.putInt("evaluationId", 101).putInt("subject", 1011).putInt("APP_SELECT_MENU", CONS.FIXED_TYPE).commit();
			phone.launch();
			logIn(phone);
			assertTrue(phone.screen() instanceof ReadyExamActivity);
			phone.back();
			assertTrue(phone.screen() instanceof MainActivity);
			// After backing out of the resumed exam, APP_STATE reads "N" and no longer "A".
			assertEquals("N", phone.app.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("APP_STATE", null));
			assertTrue(phone.texts().contains("2025 정기 평가 일반 상식"));
		} finally {
			phone.stop();
		}
	}
}
