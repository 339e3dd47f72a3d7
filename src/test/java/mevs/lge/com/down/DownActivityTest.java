/*
 * Checks the main menu's download entry three times with one user. First with no subject chosen,
 * then with a subject chosen but not registered, and last after registering, checking the message
 * each time gives. After the download it checks three results: the package file in the download
 * folder, the package name stored in the userData preferences, and the question table in the
 * per-user database. It then checks that a second download is refused and that the exam screen no
 * longer offers download or cancel. The phone is stopped in finally, so a failing assertion still
 * shuts it down.
 */
package mevs.lge.com.down;

import static mevs.lge.com.exam.ExamSteps.left;
import static mevs.lge.com.exam.ExamSteps.pick;
import static mevs.lge.com.selectexam.SelectExamActivityTest.logIn;
import static mevs.lge.com.selectexam.SelectExamActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import common.base.BaseActivity;

import host.Phone;

import java.io.File;

import mevs.lge.com.R;
import mevs.lge.com.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Downloading the chosen subject's exam package from the main menu, and the menu's checks before it.
 */
@RunWith(RobolectricTestRunner.class)
public class DownActivityTest {

	/** From the main menu: the fixed exam's first subject, its register popup left open. */
	private static void chooseSubject(Phone phone) {
		// Starts from the main menu; left answers the dialog the change button opens, and the mode
		// and exam are chosen again from there.
		phone.click(R.id.mainExamChangeButton);
		left(phone);
		phone.click(R.id.fixedButton);
		phone.click(R.id.selectBox1);
		pick(phone, 0);
		pick(phone, 0);
	}

	@Test
	public void download() throws Exception {
		Phone phone = new Phone();
		try {
			phone.launch();
			logIn(phone);
			phone.click(R.id.fixedButton);
			phone.click(R.id.selectNextButton);
			phone.click(R.id.mainExamDownRelativeLayout);
			// No subject has been chosen yet, so the entry refuses with the no-subject message.
			assertTrue(shows(phone, R.string.MainActivity_Class_no_selectSubjectId));
			left(phone);

			chooseSubject(phone);
			phone.click(R.id.selectNextButton);
			phone.click(R.id.mainExamDownRelativeLayout);
			// The register popup was left without registering, so this time the refusal is about
			// the missing sign-up.
			assertTrue(shows(phone, R.string.MainActivity_Class_no_selectIsSignUp));
			left(phone);

			chooseSubject(phone);
			// chooseSubject leaves the register popup as the latest popup, so its insertButton is
			// found there.
			View register = shadowOf(phone.app).getLatestPopupWindow().getContentView().findViewById(R.id.insertButton);
			phone.act(() -> register.performClick());
			left(phone);
			// Both left taps dismiss a dialog, one after registering and one after going on to the
			// main menu.
			phone.click(R.id.selectNextButton);
			left(phone);
			phone.click(R.id.mainExamDownRelativeLayout);
			assertTrue(phone.screen() instanceof DownActivity);
			// The subject's name followed by the no-file text shows the package is not downloaded
			// yet.
			assertTrue(phone.texts().contains("일반 상식" + phone.app.getString(R.string.downactivity_Class_subTextAndImageTextView_nofile)));
			phone.click(R.id.mainExamResultButton);
			assertTrue(shows(phone, R.string.downProgressClass_downInfoText_ok));
			left(phone);
			assertTrue(phone.screen() instanceof MainActivity);
			// Names follow exam and subject codes: the file is 101_1011, the preferences key is
			// 101/1011, and the database and table add the user's code 1_A1001.
			assertTrue(new File(BaseActivity.DOWN_FILE_FOLDER + "101_1011.imsqti").isFile());
			assertEquals("PKG_101_1011_general.imsqti", phone.app.getSharedPreferences("userData", Context.MODE_PRIVATE).getString("101/1011", null));
			SQLiteDatabase db = SQLiteDatabase.openDatabase(phone.app.getDatabasePath("101_1011_1_A1001").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
			// The downloaded package holds three questions.
			assertEquals(3, DatabaseUtils.queryNumEntries(db, "TN_QUESTION_101_1011_1_A1001"));
			db.close();

			phone.click(R.id.mainExamDownRelativeLayout);
			// The same entry now reports that the file is already there.
			assertTrue(shows(phone, R.string.downactivity_Class_subTextAndImageTextView_yesfile));
			// downloaded: neither download nor cancel is offered any more
			phone.click(R.id.mainExamResultButton);
			chooseSubject(phone);
			assertTrue(shows(phone, R.string.selectexamactivity_selectNextButton));
			assertFalse(phone.screen().findViewById(R.id.selectDownButton).isShown());
			assertFalse(phone.screen().findViewById(R.id.selectCancelButton).isShown());
		} finally {
			phone.stop();
		}
	}
}
