/*
 * Tests the mode screen and the main menu, changing the test server's exams and subjects through
 * reflection. With exam 201 removed, spot mode has no exam, and the app shows the load message
 * both on entry and on download. Study mode then replaces the ready-exam row with two pickers
 * filled from the server. preExamCheck registers and downloads, makes the check find an installed
 * app and USB debugging, then clears both so that the ready-exam screen opens.
 */
package mevs.lge.com.main;

import static mevs.lge.com.exam.ExamSteps.left;
import static mevs.lge.com.exam.ExamSteps.pick;
import static mevs.lge.com.selectexam.SelectExamActivityTest.logIn;
import static mevs.lge.com.selectexam.SelectExamActivityTest.shows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.widget.ListView;
import android.widget.TextView;

import host.Phone;

import java.util.Map;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.UserSteps;
import mevs.lge.com.exam.ReadyExamActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The mode screen and the main menu it leads to: a mode without exams, study mode with its pickers,
 * the check of the phone before the exam.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void modeWithoutExamThenStudy() throws Exception {
		Phone phone = new Phone();
		try {
			// Removing 201 leaves the spot mode with no exam, which the LoadIntroView message
			// reports.
			ReflectionHelpers.<Map<Integer, ?>>getField(phone.server.state, "exams").remove(201);
			phone.launch();
			logIn(phone);
			phone.click(R.id.spotButton);
			assertTrue(shows(phone, R.string.LoadIntroView_Class_Dialog));
			left(phone);
			// Even without an exam, spot mode opens the main menu with the ready-exam row shown,
			// and APP_SELECT_MENU records SPOT_TYPE.
			assertTrue(phone.screen().findViewById(R.id.mainGoReadyExamRelativeLayout).isShown());
			assertEquals(CONS.SPOT_TYPE, phone.app.getSharedPreferences("userData", Context.MODE_PRIVATE).getInt("APP_SELECT_MENU", 0));
			// Downloading finds no exam either and shows the same message.
			phone.click(R.id.mainExamDownRelativeLayout);
			assertTrue(shows(phone, R.string.LoadIntroView_Class_Dialog));
			left(phone);

			phone.click(R.id.mainExamChangeButton);
			left(phone);
			phone.click(R.id.studyButton);
			assertTrue(phone.screen() instanceof MainActivity);
			// In study mode the ready-exam row is hidden and the picker row is shown instead.
			assertFalse(phone.screen().findViewById(R.id.mainGoReadyExamRelativeLayout).isShown());
			assertTrue(phone.screen().findViewById(R.id.mainStudySelectBoxLinearLayout).isShown());
			assertEquals(CONS.STUDY_TYPE, phone.app.getSharedPreferences("userData", Context.MODE_PRIVATE).getInt("APP_SELECT_MENU", 0));
			phone.click(R.id.mainSelectBox1);
			pick(phone, 0);
			// two subjects: their list opens by itself
			pick(phone, 0);
			TextView exam = phone.screen().findViewById(R.id.mainSelectBoxText1);
			TextView subject = phone.screen().findViewById(R.id.mainSelectBoxText2);
			assertEquals("학습 문제", exam.getText().toString());
			assertEquals("일반 상식 학습", subject.getText().toString());
			// wide enough to read
			assertTrue(exam.getWidth() > exam.getPaint().measureText("학습 문제"));
			assertTrue(subject.getWidth() > subject.getPaint().measureText("일반 상식 학습"));
		} finally {
			phone.stop();
		}
	}

	@Test
	public void preExamCheck() throws Exception {
		Phone phone = new Phone();
		try {
			// register must leave the select screen in front, because the next click is its
			// download button.
			UserSteps.register(phone);
			// download: yes, then the finished download's OK
			phone.click(R.id.selectDownButton);
			left(phone);
			left(phone);
			assertTrue(phone.screen() instanceof MainActivity);

			PackageInfo chat = new PackageInfo();
			chat.packageName = "com.whatsapp";
			chat.applicationInfo = new ApplicationInfo();
			chat.applicationInfo.packageName = chat.packageName;
			chat.applicationInfo.nonLocalizedLabel = "WhatsApp";
			// Installing the package and turning on ADB gives the check two findings, listed app
			// first and then USB debugging.
			shadowOf(phone.app.getPackageManager()).installPackage(chat);
			Settings.Global.putInt(phone.app.getContentResolver(), Settings.Global.ADB_ENABLED, 1);
			phone.click(R.id.mainGoReadyExamRelativeLayout);
			assertTrue(phone.texts().contains("WhatsApp\nUSB debugging\n"));
			ListView apps = ShadowDialog.getLatestDialog().findViewById(R.id.appListView);
			// Tapping the app's row sends an outside intent for that package's page.
			phone.act(() -> apps.performItemClick(apps.getChildAt(0), 0, 0));
			assertEquals("package:com.whatsapp", phone.outside.get(phone.outside.size() - 1).getDataString());

			// back from the settings with both gone
			shadowOf(phone.app.getPackageManager()).deletePackage(chat.packageName);
			Settings.Global.putInt(phone.app.getContentResolver(), Settings.Global.ADB_ENABLED, 0);
			// Returning from outside runs the check again; with nothing found, its dialog is
			// closed.
			phone.homeAndBack();
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			phone.click(R.id.mainGoReadyExamRelativeLayout);
			assertTrue(phone.screen() instanceof ReadyExamActivity);
		} finally {
			phone.stop();
		}
	}
}
