/*
 * Sits a fixed exam and plays it to the end. Question 1 gets the right option, question 2 a wrong
 * one that is later corrected from the review list, and question 3 stays unanswered and
 * bookmarked. Leaving the app three times is recorded as misconduct. Submitting past the
 * unanswered warning then leads to an O/X screen that shows disqualification. The server is
 * expected to hold a score of 67 with the disqualify flag set, and study mode is expected to show
 * the answers that were sent.
 */
package mevs.lge.com.exam.view;

import static mevs.lge.com.exam.ExamSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import host.Phone;

import java.util.Map;

import mevs.lge.com.R;
import mevs.lge.com.exam.OXActivity;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.exam.all.view.AllExamView;
import mevs.lge.com.exam.question.QuestionData;
import mevs.lge.com.exam.study.StudyActivity;
import mevs.lge.com.user.UserInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EndViewTest {

	/** The correct choices of the package "general" (stubs/server/data/packages). */
	private static final Map<String, String> CORRECT = Map.of("general-G1", "B", "general-G2", "C", "general-G3", "D");

	private static String choice(int question, boolean correct) {
		QuestionData data = UserInfo.questionDataS.get(question);
		// Gives the first option whose id matches, or does not match, the correct choice; get()
		// throws if no such option exists.
		return data.viewSData.stream().map(view -> view.id).filter(id -> id.equals(CORRECT.get(data.questionId)) == correct).findFirst().get();
	}

	/** The end view's counts, the review list back to a question, submit past the unanswered warning, misconduct, the O/X screen and the server's score; then the answers sent in study. */
	@Test
	public void finishesTheExam() throws Exception {
		Phone phone = new Phone();
		try {
			AllExamService service = sit(phone, R.id.fixedButton, 0);
			AllExamView.ExamJavaScript android = android(service.allExamView);
			phone.act(() -> android.moveAndBookAndSave(choice(0, true), 1, false));
			phone.act(() -> android.moveAndBookAndSave(choice(1, false), 1, false));
			// With no answer, a move past question 3 bookmarks it and opens the end view.
			phone.act(() -> android.moveAndBookAndSave(null, 1, true));
			// One question unanswered and one bookmarked.
			assertTrue(phone.texts(), phone.texts().contains("Unanswered\nBookmarked\n1\n1\n"));

			// the review list's question 2, answered again
			phone.act(() -> service.endView.findViewById(R.id.examEndBookButton).performClick());
			// The review view is added beside the end view in the same parent.
			ViewGroup content = (ViewGroup) service.endView.getParent();
			ListView list = content.findViewById(R.id.examReviewListView);
			// Row 1 of the review list is question 2.
			phone.act(() -> list.getChildAt(1).findViewById(R.id.reviewListItemButton).performClick());
			// The exam view becomes the last, topmost child of that parent.
			assertEquals(service.allExamView, content.getChildAt(content.getChildCount() - 1));
			assertTrue(page(service).contains("Q2."));
			phone.act(() -> android.moveAndBookAndSave(choice(1, true), 1, false));
			phone.act(() -> android.moveAndBookAndSave(null, 1, true));
			phone.act(() -> content.findViewById(R.id.examReviewOkButton).performClick());
			assertEquals(View.VISIBLE, service.endView.getVisibility());

			// the review left on its bookmark tab; a later review view (the next exam's) starts on all questions, and its bookmark tab works
			phone.act(() -> service.endView.findViewById(R.id.examEndBookButton).performClick());
			phone.act(() -> content.findViewById(R.id.examReviewBookButton).performClick());
			// The bookmark tab lists as many rows as UserInfo.bookMakQuestionDataS holds.
			assertEquals(UserInfo.bookMakQuestionDataS.size(), list.getAdapter().getCount());
			phone.act(() -> content.findViewById(R.id.examReviewOkButton).performClick());
			// makeContentLayoutChildView builds a fresh review view, which starts on all three
			// questions.
			ReviewView next = (ReviewView) service.makeContentLayoutChildView(R.layout.reviewactivity);
			ListView nextList = next.findViewById(R.id.examReviewListView);
			assertEquals(3, nextList.getAdapter().getCount());
			phone.act(() -> next.findViewById(R.id.examReviewBookButton).performClick());
			assertEquals(UserInfo.bookMakQuestionDataS.size(), nextList.getAdapter().getCount());

			// leaving the exam three times
			for (int i = 0; i < 3; i++) phone.homeAndBack();
			assertTrue(phone.texts(), phone.texts().contains("Leaving the exam screen was recorded (3 times)."));

			phone.act(() -> service.endView.findViewById(R.id.examEndExecuteButton).performClick());
			assertTrue(phone.texts().endsWith("Some questions are not answered. Submit anyway?\nSubmit\nKeep going\n"));
			// Submit is the left button of the topmost popup in the exam overlay.
			phone.act(() -> overlay(R.id.popupLeftButton).performClick());
			until(phone, () -> phone.screen() instanceof OXActivity);
			// The O/X screen is started with the corruption extra set.
			assertTrue(phone.screen().getIntent().getBooleanExtra("corruption", false));
			assertTrue(phone.texts(), phone.texts().contains("You have been disqualified from this exam."));
			assertEquals(R.drawable.x, shadowOf(((ImageView) phone.screen().findViewById(R.id.OXImageView)).getDrawable()).getCreatedFromResId());
			JSONObject result = ask(phone, "AES_RESULT_VIEW", "nExamCd=101").getJSONArray("subjectInfoList").getJSONObject(0);
			// Two of three answers are right: 66.7, given as 67.
			assertEquals("67", result.getString("nScore100"));
			// The disqualify flag is Y even though a score is given.
			assertEquals("Y", result.getString("cDisqalifyFg"));

			// from the results screen's exam tab: the answers sent, the two given marked right
			phone.click(R.id.OXEndButton);
			phone.click(R.id.mainExamResultRelativeLayout);
			phone.click(R.id.outExamButton);
			phone.click(R.id.outcomeNextButton);
			assertTrue(page(((StudyActivity) phone.screen()).allExamViewTotal).contains("<b>(Correct)</b>"));
			assertEquals(2, UserInfo.questionDataS.stream().filter(question -> question.answer).count());
		} finally {
			phone.stop();
		}
	}
}
