/*
 * Sits a fixed exam through ExamSteps.sit and drives the question page through its JavaScript
 * interface, calling it as the page itself would. After each call it checks what the app loads
 * back into the WebView, what the server holds, and what the overlay popups show. The steps share
 * state across the test. The answer saved on question 1 and the bookmark left on question 2 show
 * up later in the grid's colors and in the review popup, so the order of the steps matters.
 */
package mevs.lge.com.exam.all.view;

import static mevs.lge.com.exam.ExamSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;

import host.Phone;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.user.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AllExamViewTest {

	private static int color(GridView grid, int cell) {
		// The cell's background is cast to ColorDrawable, so a cell with any other background
		// fails with ClassCastException.
		return ((ColorDrawable) grid.getChildAt(cell).getBackground()).getColor();
	}

	/** A fixed exam's questions, an answer saved and sent, bookmarks, moves, the grid, the review popup and the clock. */
	@Test
	public void sitsAFixedExam() throws Exception {
		Phone phone = new Phone();
		try {
			AllExamService service = sit(phone, R.id.fixedButton, 0);
			AllExamView.ExamJavaScript android = android(service.allExamView);
			WebView web = service.allExamView.findViewById(R.id.examWebView);
			// choice is the id of question 1's third option.
			String id = UserInfo.questionDataS.get(0).questionId, choice = UserInfo.questionDataS.get(0).viewSData.get(2).id;
			assertTrue(page(service).contains("<h1 id=\"examNumber\">Q1.</h1>"));
			// Splitting on the radio's name and subtracting one counts its occurrences: four
			// options.
			assertEquals(4, page(service).split("name=\"viewRadio\"").length - 1);
			// The clock reads 00:5m:ss, that is between 50 and 59 minutes left.
			until(phone, () -> phone.texts().matches("(?s).*\n00:5\\d:\\d\\d\n.*"));

			// the page's radio, then its bookmark box on and off
			phone.act(() -> android.moveAndBookAndSave(choice, 0, false));
			// AES_EXAM_START returns the answers the server holds; exactly one, question 1's
			// choice, proves the save was sent.
			String held = ask(phone, "AES_EXAM_START", "nExamCd=101&nSubjectCd=1011&packageNm=PKG_101_1011_general.imsqti").getJSONArray("aswerList").toString();
			assertEquals("[{\"cQuestionID\":\"" + id + "\",\"cMarkingNumID\":\"" + choice + "\"}]", held);
			phone.act(() -> android.bookMak(true));
			// The app answers the bookmark box by loading a javascript URL that ends with the new
			// count.
			assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("(\"Bookmarked 1\")"));
			phone.act(() -> android.bookMak(false));
			assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("(\"Bookmarked 0\")"));

			// next, and back from question 2 unanswered (the page marks it for review)
			phone.act(() -> android.moveAndBookAndSave(choice, 1, false));
			// Question 2 loads with no option checked.
			assertTrue(page(service).contains("Q2.") && !page(service).contains("\" checked"));
			phone.act(() -> android.moveAndBookAndSave(null, -1, true));
			assertTrue(page(service).contains("Q1.") && page(service).contains("value=\"" + choice + "\" checked"));
			// Back on question 1, its page shows the bookmark count of 1.
			assertTrue(page(service).contains("Bookmarked 1<"));

			// the grid jumps to question 3, then shows it current, 1 answered and 2 bookmarked
			phone.act(() -> android.goAll());
			GridView grid = (GridView) overlay(R.id.naviGridView);
			phone.act(() -> grid.getChildAt(2).performClick());
			assertTrue(page(service).contains("Q3."));
			phone.act(() -> android.goAll());
			// The cells are checked by color: cell 0 white, cell 1 NAVI_PINK and cell 2
			// NAVI_YELLOW.
			assertEquals(Color.WHITE, color(grid, 0));
			assertEquals(CONS.NAVI_PINK, color(grid, 1));
			assertEquals(CONS.NAVI_YELLOW, color(grid, 2));
			// Tapping question 3 again closes the grid and leaves the exam on question 3.
			phone.act(() -> grid.getChildAt(2).performClick());

			// the review popup lists question 2 and goes to it
			phone.act(() -> android.goReview());
			// The review popup's texts end with the count, Q2., its button and question 2's own
			// text.
			assertTrue(phone.texts(), phone.texts().endsWith("Bookmarked: 1 questions\nQ2.\nAnswer now\n" + UserInfo.questionDataS.get(1).questionText + "\n"));
			ListView list = (ListView) overlay(R.id.reviewPopListView);
			phone.act(() -> list.getChildAt(0).findViewById(R.id.reviewListItemButton).performClick());
			assertTrue(page(service).contains("Q2."));

			// 303 seconds is just over five minutes, so the countdown soon crosses the five-minute
			// mark and the warning must appear.
			timeLeft(phone, service, 303);
			until(phone, () -> phone.texts().contains("Only 5 minutes are left."));
		} finally {
			phone.stop();
		}
	}
}
