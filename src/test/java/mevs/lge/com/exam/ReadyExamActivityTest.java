/*
 * Tests the ready screen. Starting is refused until the agree box is checked. Once the box is
 * checked, the exam starts with its package unpacked and the answers the server holds restored. A
 * package that is not a zip keeps the user on the ready screen with an error message. The answer
 * is sent to the server before the exam is first started, so the C restored for general-G2 can
 * only have come from the server.
 */
package mevs.lge.com.exam;

import static mevs.lge.com.exam.ExamSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import common.base.BaseActivity;

import host.Phone;

import java.io.File;
import java.nio.file.Files;

import mevs.lge.com.R;
import mevs.lge.com.exam.all.AllServiceActivity;
import mevs.lge.com.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ReadyExamActivityTest {

	/** The agree box first; then AES_EXAM_START, the package unpacked, the answer the server holds restored, the exam screen. */
	@Test
	public void startsTheExamOnceAgreedWithTheAnswersTheServerHolds() throws Exception {
		Phone phone = new Phone();
		try {
			logIn(phone, R.id.fixedButton);
			register(phone, 0);
			// sent from an earlier start of this exam
			ask(phone, "AES_ANSWER", "nExamCd=101&nSubjectCd=1011&cQuestionID=general-G2&cMarkingNumID=C");
			ready(phone);
			// The agree box is left unchecked on purpose, so the start must be refused.
			phone.click(R.id.readyGoExamButton);
			assertTrue(phone.texts().endsWith("Please agree to the rules first.\nOK\n"));
			left(phone);
			// A refused start leaves no exam service running.
			assertTrue(phone.services.isEmpty());

			start(phone);
			assertTrue(phone.screen() instanceof AllServiceActivity);
			// The package is unpacked under ex/ in a folder named after the package file, with
			// each item as its own XML file.
			assertTrue(new File(BaseActivity.DOWN_FILE_FOLDER + "ex/101_1011.imsqti/items/G2.xml").exists());
			assertEquals("C", UserInfo.questionDataS.stream().filter(q -> q.questionId.equals("general-G2")).findFirst().get().getMakingNumID());
			// Three questions with one answer restored from the server leave two unanswered.
			assertTrue(phone.texts(), phone.texts().contains("Questions 3\nUnanswered 2\n"));
		} finally {
			phone.stop();
		}
	}

	@Test
	public void aDamagedPackageKeepsTheReadyScreenWithItsMessage() throws Exception {
		Phone phone = new Phone();
		try {
			logIn(phone, R.id.fixedButton);
			register(phone, 0);
			// The downloaded package is overwritten with bytes that are not a zip archive before
			// the exam is started.
			Files.write(new File(BaseActivity.DOWN_FILE_FOLDER + "101_1011.imsqti").toPath(), "not a zip".getBytes());
			ready(phone);
			phone.click(R.id.bottomDotCheckBox);
			phone.click(R.id.readyGoExamButton);
			// Waits, since the error message is not there straight after the tap; the texts must
			// end with the message and its OK button.
			until(phone, () -> phone.texts().endsWith(phone.app.getString(R.string.downProgressClass_downInfoText_not_ok2) + "\nOK\n"));
			assertTrue(phone.screen() instanceof ReadyExamActivity);
		} finally {
			phone.stop();
		}
	}
}
