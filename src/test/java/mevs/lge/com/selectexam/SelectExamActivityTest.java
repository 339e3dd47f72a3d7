/*
 * Tests choosing an exam and a subject on the select screen, registering with or without a place,
 * cancelling, and the list of the user's own registrations. After each step the test checks the
 * server's registrations map. It also provides logIn, shows and registrations for the other tests.
 * logIn always uses the first company and the id A1001, shows checks that a string resource
 * appears on screen, and registrations returns the server's live map keyed user/subject.
 */
package mevs.lge.com.selectexam;

import static mevs.lge.com.exam.ExamSteps.left;
import static mevs.lge.com.exam.ExamSteps.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import host.Phone;

import java.util.Map;

import mevs.lge.com.R;
import mevs.lge.com.login.LoginActivityTest;
import mevs.lge.com.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/**
 * Choosing the exam and the subject, registering for it with a place and cancelling, as the mode
 * screen opens them after a login. The other job tests log in and work the lists and dialogs with its
 * helpers.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectExamActivityTest {

	/** Logs in from the login screen: the first company, 1_A1001. */
	public static void logIn(Phone phone) {
		LoginActivityTest.logIn(phone, 0, "A1001", "abcd13579");
	}



	/**
	 * Compares against the resolved resource text, so a change in wording does not break the
	 * callers.
	 */
	public static boolean shows(Phone phone, int string) {
		return phone.texts().contains(phone.app.getString(string));
	}

	/** The server's registrations, user/subject -> {sSosokNm, cPhone}. */
	static Map<String, ?> registrations(Phone phone) {
		return ReflectionHelpers.getField(phone.server.state, "registrations");
	}

	@Test
	public void registerWithPlaceThenCancel() throws Exception {
		Phone phone = new Phone();
		try {
			phone.launch();
			logIn(phone);
			phone.click(R.id.fixedButton);
			phone.click(R.id.selectBox1);
			// Picking an exam with two subjects opens the subject list without another tap.
			pick(phone, 0);
			// two subjects: their list opens by itself
			pick(phone, 0);
			assertTrue(phone.texts().contains("일반 상식"));
			View popup = shadowOf(phone.app).getLatestPopupWindow().getContentView();
			// The registration popup's period line starts with the select_period text.
			assertTrue(((TextView) popup.findViewById(R.id.insertTextTime)).getText().toString().startsWith(phone.app.getString(R.string.select_period)));
			// the fixed exam's place, the user's own first
			phone.act(() -> popup.findViewById(R.id.selectInsertBox).performClick());
			ListView places = (ListView) shadowOf(phone.app).getLatestPopupWindow().getContentView();
			// The place list's first entry is the user's own place; pick 1 then takes the second
			// one, which is what the server records.
			assertEquals("서울 센터", ((SelectExamActivity.TempDataListItem) places.getAdapter().getItem(0)).text);
			pick(phone, 1);
			phone.act(() -> popup.findViewById(R.id.insertButton).performClick());
			left(phone);
			// An empty cPhone is removed before comparing, so the check holds whether the app
			// sends an empty phone field or none at all.
			assertEquals("{\"sSosokNm\":\"부산 센터\"}", registrations(phone).get("1_A1001/1011").toString().replace(",\"cPhone\":\"\"", ""));
			assertTrue(phone.screen().findViewById(R.id.selectDownButton).isShown());
			assertTrue(shows(phone, R.string.SelectExamActivity_Class_selectNextButton));

			phone.click(R.id.selectCancelButton);
			assertTrue(shows(phone, R.string.select_cancelExam));
			left(phone);
			// Cancelling empties the server map and hides both the download button and the cancel
			// button.
			assertTrue(registrations(phone).isEmpty());
			assertFalse(phone.screen().findViewById(R.id.selectDownButton).isShown());
			assertFalse(phone.screen().findViewById(R.id.selectCancelButton).isShown());
			phone.click(R.id.selectBox3);
			// With nothing registered, box 3 shows noList.
			assertTrue(shows(phone, R.string.noList));
		} finally {
			phone.stop();
		}
	}

	@Test
	public void singleSubjectAndMyRegistrations() throws Exception {
		Phone phone = new Phone();
		try {
			// Removing subject 2012 leaves the spot exam with one subject, so it is chosen without
			// a list.
			ReflectionHelpers.<Map<Integer, ?>>getField(phone.server.state, "subjects").remove(2012);
			phone.launch();
			logIn(phone);
			phone.click(R.id.spotButton);
			phone.click(R.id.selectBox1);
			pick(phone, 0);
			// the spot exam's one subject is chosen by itself; no place is asked
			assertTrue(phone.texts().contains("일반 상식 수시"));
			View popup = shadowOf(phone.app).getLatestPopupWindow().getContentView();
			// The place box is hidden for this exam.
			assertFalse(popup.findViewById(R.id.selectInsertBox).isShown());
			phone.act(() -> popup.findViewById(R.id.insertButton).performClick());
			left(phone);
			assertTrue(registrations(phone).containsKey("1_A1001/2011"));
			// a spot exam can't be cancelled
			assertFalse(phone.screen().findViewById(R.id.selectCancelButton).isShown());
			phone.click(R.id.selectNextButton);
			// the download period, then the main menu
			left(phone);
			assertTrue(phone.screen() instanceof MainActivity);
			assertTrue(phone.texts().contains("수시 평가 일반 상식 수시"));

			phone.click(R.id.mainExamChangeButton);
			left(phone);
			phone.click(R.id.spotButton);
			// Back on the select screen, box 2 shows its default text, because no subject has been
			// picked this time.
			assertTrue(phone.texts().contains(phone.app.getString(R.string.selectexamactivity_selectBox2Text)));
			phone.click(R.id.selectBox3);
			pick(phone, 0);
			// Box 3 lists the user's registrations; picking row 0 fills in the exam and subject
			// and shows the download button.
			assertTrue(phone.texts().contains("수시 평가\n일반 상식 수시\n"));
			assertTrue(phone.screen().findViewById(R.id.selectDownButton).isShown());
		} finally {
			phone.stop();
		}
	}
}
