/*
 * Drives the notice and survey screens end to end on a Robolectric phone backed by the test
 * server. The notice test opens the list from the main menu, pages it with the last row, then
 * opens a notice and its image. The survey test checks that tapping a row hands its link to a view
 * intent. Both tests click rows through tapRow and stop the phone in finally, so server and app
 * state end with each test.
 */
package mevs.lge.com.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import host.Phone;

import mevs.lge.com.R;
import mevs.lge.com.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

	/**
	 * The row is passed as both position and id, with a null view, so the click reaches the list's
	 * item click listener without needing the row's own view.
	 */
	private static void tapRow(Phone phone, int row) {
		ListView list = phone.screen().findViewById(R.id.infoListView);
		phone.act(() -> list.performItemClick(null, row, row));
	}

	@Test
	public void noticesPageOnAndOpenWithTheirImage() throws Exception {
		Phone phone = new Phone();
		try {
			UserSteps.main(phone);
			UserSteps.click(phone, R.id.mainInfoRelativeLayout);
			// Waits for the screen type and the "Spot exams" text together, because the list is
			// filled from a server reply and checking the screen alone could catch it empty.
			ListView list = UserSteps.until(phone, () -> phone.screen() instanceof InfoActivity && phone.texts().contains("Spot exams") ? phone.screen().findViewById(R.id.infoListView) : null);
			assertTrue(phone.texts(), phone.texts().contains("Study questions are open\nDate: "));
			// The last row, "more", loads the page after the last notice.
			assertEquals(4, list.getCount());
			// Row 3 is the "more" row: after the tap the count goes from 4 to 5, and the newly
			// loaded notice takes index 3 while "more" moves down to 4.
			tapRow(phone, 3);
			UserSteps.until(phone, () -> list.getCount() == 5 ? list : null);
			assertEquals("Welcome to the mobile exam", ((InfoDataItem) list.getItemAtPosition(3)).title);

			tapRow(phone, 2);
			// The detail activity is kept so the test can check that back from the image viewer
			// returns to this same instance.
			Activity detail = UserSteps.until(phone, () -> phone.screen() instanceof InfoDetailActivity && phone.texts().contains("2025 정기 평가 일정") ? phone.screen() : null);
			assertTrue(phone.texts(), phone.texts().contains("정기 평가는 일반 상식과 안전 수칙 두 과목입니다."));
			UserSteps.click(phone, R.id.infoDetailImageView);
			WebView viewer = ReflectionHelpers.getField(phone.screen(), "mWebView");
			// The expected address is built from the server's own url by replacing everything from
			// /svc/ onward with the files path, so it holds whatever port the server runs on.
			assertEquals(phone.server.url().replaceAll("/svc/.*", "/files/packages/general/images/sun.png"), shadowOf(viewer).getLastLoadedUrl());
			phone.back();
			assertEquals(detail, phone.screen());
		} finally {
			phone.stop();
		}
	}

	@Test
	public void surveyOpensItsLink() throws Exception {
		Phone phone = new Phone();
		try {
			UserSteps.main(phone);
			UserSteps.click(phone, R.id.mainSurveyRelativeLayout);
			UserSteps.until(phone, () -> phone.texts().contains("Mobile exam satisfaction survey\nUntil: ") ? phone.screen() : null);
			tapRow(phone, 0);
			// The last intent the phone sent outside the app is the one this tap produced.
			Intent link = phone.outside.get(phone.outside.size() - 1);
			assertEquals(Intent.ACTION_VIEW, link.getAction());
			assertEquals("http://exam.example/survey/1", link.getDataString());
		} finally {
			phone.stop();
		}
	}
}
