/*
 * Checks ComUtil helpers under Robolectric: a date window test, layout sizes scaled from design
 * units to the display size, the exam-list reply parsed into BaseActivity's static fields, and
 * start-up settings read from shared preferences. These helpers read or write static state
 * (DISPLAY_W and DISPLAY_H, evaluationS and isExamList, the HttpAsyncManager and Log flags), so
 * each test sets what it needs before calling.
 */
package common.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import common.base.BaseActivity;
import common.net.HttpAsyncManager;

import mevs.lge.com.selectexam.EvaluationDataItem;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComUtilTest {
	private static final String FORMAT = "yyyy.MM.dd HH:mm:ss";

	@Test
	public void dateWindowHoldsItsEndsOnly() {
		// Both ends are inclusive: a time equal to the start or to the end is inside, while one
		// second before the start or after the end is outside.
		assertTrue(ComUtil.isBetweenDate(FORMAT, "2024.06.01 00:00:00", "2024.06.01 00:00:00", "2024.06.10 17:00:00"));
		assertTrue(ComUtil.isBetweenDate(FORMAT, "2024.06.01 00:00:00", "2024.06.10 17:00:00", "2024.06.10 17:00:00"));
		assertFalse(ComUtil.isBetweenDate(FORMAT, "2024.06.01 00:00:00", "2024.05.31 23:59:59", "2024.06.10 17:00:00"));
		assertFalse(ComUtil.isBetweenDate(FORMAT, "2024.06.01 00:00:00", "2024.06.10 17:00:01", "2024.06.10 17:00:00"));
		// the server sends an empty window for a subject it doesn't know
		assertFalse(ComUtil.isBetweenDate(FORMAT, "", "2024.06.05 12:00:00", ""));
	}

	@Test
	public void designGridScalesAndKeepsMatchAndWrap() {
		Context context = RuntimeEnvironment.getApplication();
		// With these sizes horizontal values are halved and vertical ones scaled by 80/128, as the
		// assertions show: height 128 becomes 80 and top margin 64 becomes 40.
		ComUtil.DISPLAY_W = 384;
		ComUtil.DISPLAY_H = 800;
		View view = new View(context);
		RelativeLayout relativeLayout = new RelativeLayout(context);

		LinearLayout.LayoutParams linear = (LinearLayout.LayoutParams) ComUtil.setLayoutParams(view, new LinearLayout(context), -1, 128, 24, 64, -20, 0);
		assertSame(linear, view.getLayoutParams());
		// -1 (match parent) passes through unscaled, while the negative margin -20 is scaled like
		// any other value, to -10.
		assertEquals(-1, linear.width);
		assertEquals(80, linear.height);
		assertEquals(12, linear.leftMargin);
		assertEquals(40, linear.topMargin);
		assertEquals(-10, linear.rightMargin);
		assertEquals(-2, ((RelativeLayout.LayoutParams) ComUtil.setLayoutParams(view, relativeLayout, -2, -2, 0, 0, 0, 0)).height);
		// The int overload picks the params class by code: 0 gives LinearLayout params and 1 gives
		// RelativeLayout params.
		assertTrue(ComUtil.setLayoutParams(view, 0, 10, 10, 0, 0, 0, 0) instanceof LinearLayout.LayoutParams);
		assertTrue(ComUtil.setLayoutParams(view, 1, 10, 10, 0, 0, 0, 0) instanceof RelativeLayout.LayoutParams);

		// The rate variant scales both axes by the horizontal factor, so 64 by 64 stays square at
		// 32 by 32 rather than 32 by 40.
		ViewGroup.MarginLayoutParams rate = ComUtil.setLayoutParamsRate(view, relativeLayout, 64, 64, 0, 32, 0, 0);
		assertEquals(32, rate.width);
		assertEquals(32, rate.height);
		assertEquals(16, rate.topMargin);
		// setRealLayoutParams applies the values as given, without scaling.
		assertEquals(300, ComUtil.setRealLayoutParams(view, relativeLayout, 300, 200, 0, 0, 0, 0).width);

		// an IconButton's size reaches the text inside it
		LinearLayout button = new LinearLayout(context);
		TextView text = new TextView(context);
		button.addView(text);
		// The size reaches the TextView inside the layout and is halved like a width: 40 becomes
		// 20.
		ComUtil.setFontSize(button, 40);
		assertEquals(20f, text.getTextSize(), 0.01f);
	}

	@Test
	public void examListFillsEvaluationS() throws Exception {
		JSONObject reply = new JSONObject("{\"resultCode\":0,\"resultMsg\":\"\",\"examInfoList\":["
				+ "{\"nExamCd\":5,\"sNm\":\"Q2 exam\",\"dStartDt\":\"2024.06.01 09:00:00\",\"dEndDt\":\"2024.06.30 18:00:00\",\"cCancelFg\":\"Y\"},"
				+ "{\"nExamCd\":6,\"sNm\":\"Spot exam\",\"dStartDt\":\"2024.07.01 09:00:00\",\"dEndDt\":\"2024.07.02 18:00:00\",\"cCancelFg\":\"N\"}]}");
		// Returns the entry whose nExamCd is 6 while storing every entry, in reply order, in
		// evaluationS. A cCancelFg of Y sets isCancelExam.
		EvaluationDataItem spot = ComUtil.actionPROTOCOL_TYPE_AES_GET_EXAM(reply, 6);
		assertTrue(BaseActivity.isExamList);
		assertEquals(2, BaseActivity.evaluationS.size());
		assertSame(spot, BaseActivity.evaluationS.get(1));
		assertEquals("Spot exam", spot.sNm);
		assertEquals("2024.07.01 09:00:00", spot.dStartDt);
		assertFalse(spot.isCancelExam);
		assertTrue(((EvaluationDataItem) BaseActivity.evaluationS.get(0)).isCancelExam);
		// A code absent from the list returns null.
		assertNull(ComUtil.actionPROTOCOL_TYPE_AES_GET_EXAM(reply, 7));

		// An empty list clears the entries left by the previous call and sets isExamList false.
		ComUtil.actionPROTOCOL_TYPE_AES_GET_EXAM(new JSONObject("{\"resultCode\":0,\"resultMsg\":\"\",\"examInfoList\":[]}"));
		assertFalse(BaseActivity.isExamList);
		assertTrue(BaseActivity.evaluationS.isEmpty());
	}

	@Test
	public void initAppliesTheTesterSettings() {
		Activity activity = Robolectric.buildActivity(Activity.class).get();
		// The "test" preferences hold the tester switches: test false turns re off, testurl
		// replaces URL_IP, and DEBUG and TOAST_SHOW set the Log flags.
		activity.getSharedPreferences("test", Context.MODE_PRIVATE).edit()
				.putBoolean("test", false).putString("testurl", "http://127.0.0.1:8/svc/com/app/exam/")
				.putBoolean("DEBUG", true).putBoolean("TOAST_SHOW", true).commit();
		ComUtil.init(activity);
		assertFalse(HttpAsyncManager.getInstance().re);
		assertEquals("http://127.0.0.1:8/svc/com/app/exam/", HttpAsyncManager.URL_IP);
		assertTrue(Log.DEBUG);
		assertTrue(Log.TOAST_SHOW);

		// with no settings the requests go over the network
		activity.getSharedPreferences("test", Context.MODE_PRIVATE).edit().clear().commit();
		ComUtil.init(activity);
		assertTrue(HttpAsyncManager.getInstance().re);
	}
}
