/*
 * Drives the app on a simulated Phone through registration to the user page, checks the HTML that
 * UserActivity loads into its WebView, then calls the page's JavaScript bridge and expects the
 * password change screen. Stopping the phone in finally runs even when an assertion fails.
 */
package mevs.lge.com.user;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapFactory;
import android.webkit.WebView;

import host.Phone;

import mevs.lge.com.R;
import mevs.lge.com.UserSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserActivityTest {

	@Test
	public void userPageShowsTheTicketAndOpensThePasswordChange() throws Exception {
		Phone phone = new Phone();
		try {
			UserSteps.register(phone);
			UserSteps.click(phone, R.id.selectNextButton);
			UserSteps.ok(phone);
			UserSteps.click(phone, R.id.mainUserInfoRelativeLayout);
			// findViewById is asked only once UserActivity is the screen; while any other screen
			// is shown the supplier gives null.
			WebView page = UserSteps.until(phone, () -> phone.screen() instanceof UserActivity ? phone.screen().findViewById(R.id.userWebView) : null);
			// Robolectric's shadow keeps the last loadDataWithBaseURL call, whose data is the
			// page's HTML; the supplier gives null until the activity has loaded one.
			String html = UserSteps.until(phone, () -> shadowOf(page).getLastLoadDataWithBaseURL() == null ? null : shadowOf(page).getLastLoadDataWithBaseURL().data);
			for (String shown : new String[] {">홍길동/A1001<", "\"userDepartment\" >서울 센터<", ">*********&nbsp;", ">2025 정기 평가<", ">일반 상식<", "\"examPlace\" >서울 센터<"}) {
				assertTrue(shown + " in " + html, html.contains(shown));
			}
			// The photo host can't be reached here: the page shows the bundled placeholder, which the app packs.
			assertTrue(html, html.contains("<img class=\"img\" src='file:///android_asset/web/images/info_img.png'"));
			// Decoding the asset shows that the placeholder named in the HTML is a readable image
			// and not only a path.
			assertNotNull(BitmapFactory.decodeStream(phone.app.getAssets().open("web/images/info_img.png")));
			// The page's button calls the bridge: window.android.goPassWordChange().
			phone.act(() -> ((UserActivity.UserJavaScript) shadowOf(page).getJavascriptInterface("android")).goPassWordChange());
			assertTrue(phone.texts(), phone.texts().contains(phone.app.getString(R.string.passwordChange) + "\n" + phone.app.getString(R.string.passwordNow)));
		} finally {
			phone.stop();
		}
	}
}
