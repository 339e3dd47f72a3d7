package mevs.lge.com.exam;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import common.com.dialog.PopupDialog;

import host.Phone;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Clock;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import mevs.lge.com.R;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.exam.all.view.AllExamView;
import mevs.lge.com.login.LoginActivityTest;
import mevs.lge.com.user.UserInfo;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/** What the user 1_A1001 does on the way to an exam from the app's start, shared by the exam jobs' tests. */
public final class ExamSteps {

	/** Logs in and chooses the mode by its button (R.id.fixedButton, spotButton or studyButton). */
	public static void logIn(Phone phone, int mode) {
		phone.launch();
		LoginActivityTest.logIn(phone, 0, "A1001", "abcd13579");
		phone.click(mode);
	}

	/** On the exam screen: the mode's first exam, its subject in the given row, registration (with the place in fixed mode) and download, back to the main menu. */
	public static void register(Phone phone, int subject) {
		phone.click(R.id.selectBox1);
		pick(phone, 0);
		pick(phone, subject);
		PopupWindow insert = shadowOf(phone.app).getLatestPopupWindow();
		phone.act(() -> insert.getContentView().findViewById(R.id.insertButton).performClick());
		left(phone);
		until(phone, () -> phone.screen().findViewById(R.id.selectDownButton).isShown());
		phone.click(R.id.selectDownButton);
		left(phone);
		until(phone, () -> dialog() != null && "OK".contentEquals(dialog().popupLeftButton.getText()));
		left(phone);
	}

	/** From the main menu to the ready screen; the app may draw over other apps, as the user allowed before. */
	public static void ready(Phone phone) {
		ShadowSettings.setCanDrawOverlays(true);
		phone.click(R.id.mainGoReadyExamRelativeLayout);
	}

	/** Agrees on the ready screen and starts the exam; the exam service once its first question is shown. */
	public static AllExamService start(Phone phone) {
		phone.click(R.id.bottomDotCheckBox);
		phone.click(R.id.readyGoExamButton);
		until(phone, () -> !phone.services.isEmpty() && page((AllExamService) phone.services.get(0)) != null);
		return (AllExamService) phone.services.get(0);
	}

	/** From the start into the mode's first exam, the subject in the given row: the exam service once its first question shows. */
	public static AllExamService sit(Phone phone, int mode, int subject) {
		logIn(phone, mode);
		register(phone, subject);
		ready(phone);
		return start(phone);
	}

	/** Moves the server's clock to the given seconds before the exam's end; a tap on the exam's clock asks the server again. */
	public static void timeLeft(Phone phone, AllExamService service, long seconds) throws Exception {
		long left = ask(phone, "AES_SUBJECT_TIME", "nExamCd=" + UserInfo.selectEvaluationId + "&nSubjectCd=" + UserInfo.selectSubjectId).getLong("time");
		ReflectionHelpers.setField(phone.server.state, "clock", Clock.offset(Clock.systemDefaultZone(), Duration.ofSeconds(left - seconds)));
		View clock = service.examTopView.questionTimeText;
		phone.act(() -> clock.performClick());
	}

	/** The latest list popup's row, tapped. */
	public static void pick(Phone phone, int row) {
		ListView list = (ListView) shadowOf(phone.app).getLatestPopupWindow().getContentView();
		phone.act(() -> list.performItemClick(list.getChildAt(row), row, row));
	}

	/** The showing dialog that came last. */
	public static PopupDialog dialog() {
		PopupDialog last = null;
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) last = (PopupDialog) dialog;
		}
		return last;
	}

	/** Taps the left button of the showing dialog that came last. */
	public static void left(Phone phone) {
		PopupDialog dialog = dialog();
		phone.act(() -> dialog.popupLeftButton.performClick());
	}

	/** During the exam popups open inside its overlay: the topmost one's view of that id. */
	public static View overlay(int id) {
		ViewGroup root = PopupDialog.parentView;
		return root.getChildAt(root.getChildCount() - 1).findViewById(id);
	}

	/** The question page as last loaded, or null before the first. */
	public static String page(View examView) {
		WebView web = examView.findViewById(R.id.examWebView);
		return shadowOf(web).getLastLoadDataWithBaseURL() == null ? null : shadowOf(web).getLastLoadDataWithBaseURL().data;
	}

	public static String page(AllExamService service) {
		return page(service.allExamView);
	}

	/** What the question page calls as window.android. */
	public static AllExamView.ExamJavaScript android(View examView) {
		return (AllExamView.ExamJavaScript) shadowOf((WebView) examView.findViewById(R.id.examWebView)).getJavascriptInterface("android");
	}

	/** Lets the app run until the condition holds (the app's worker threads run beside its main looper). */
	public static void until(Phone phone, BooleanSupplier condition) {
		for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) phone.settle();
		assertTrue(phone.texts(), condition.getAsBoolean());
	}

	/** The server's answer to a protocol, asked as the logged-in user. */
	public static JSONObject ask(Phone phone, String protocol, String fields) throws Exception {
		HttpURLConnection connection = (HttpURLConnection) new URL(phone.server.url() + protocol + ".json").openConnection();
		connection.setDoOutput(true);
		connection.getOutputStream().write(("sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&" + fields).getBytes(StandardCharsets.UTF_8));
		return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
	}
}
