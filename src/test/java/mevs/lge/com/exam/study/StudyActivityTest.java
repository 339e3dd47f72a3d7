/*
 * Opens study mode from the main menu. The two select boxes there pick exam row 0 and then subject
 * row 1. The study screen's WebView shows each question with its correct option labelled. Calling
 * the page's interface as a radio tap makes the app reload the page with Wrong or Correct.
 */
package mevs.lge.com.exam.study;

import static mevs.lge.com.exam.ExamSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import host.Phone;

import mevs.lge.com.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StudyActivityTest {

	/** From the main menu's study panel, the questions with their correct answers (AES_GET_ANSWER); a chosen answer shows whether it is right. */
	@Test
	public void showsTheQuestionsWithTheirCorrectAnswers() throws Exception {
		Phone phone = new Phone();
		try {
			logIn(phone, R.id.studyButton);
			phone.click(R.id.mainSelectBox1);
			pick(phone, 0);
			phone.click(R.id.mainSelectBox2);
			pick(phone, 1);
			phone.click(R.id.mainStudyButton);
			StudyActivity study = (StudyActivity) phone.screen();
			assertTrue(phone.texts(), phone.texts().contains("\n안전 수칙 학습\n"));
			// safety-S1: B is correct
			assertTrue(page(study.allExamViewTotal).contains("2. Leave by the nearest exit <b>(Correct)</b>"));
			// Splitting on the label and subtracting one counts it: exactly one option is marked
			// correct.
			assertEquals(1, page(study.allExamViewTotal).split("\\(Correct\\)").length - 1);
			// the radio that the page reports at once, as in the exam
			assertTrue(page(study.allExamViewTotal).contains("value=\"A\" onclick=\"goAppmoveAndBookAndSave(0);\""));
			// A is the wrong option here and B the right one, so the result text changes from
			// Wrong to Correct.
			phone.act(() -> android(study.allExamViewTotal).moveAndBookAndSave("A", 0, false));
			assertTrue(page(study.allExamViewTotal).contains("<p id=\"result\">Wrong</p>"));
			phone.act(() -> android(study.allExamViewTotal).moveAndBookAndSave("B", 0, false));
			assertTrue(page(study.allExamViewTotal).contains("<p id=\"result\">Correct</p>"));
		} finally {
			phone.stop();
		}
	}
}
