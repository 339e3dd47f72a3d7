/*
 * Builds and drives the app's main menu screen, which has two layouts chosen by
 * UserInfo.selectMenu: an exam layout (download, user info, info, survey, get-ready and results
 * panels) and a study layout (evaluation and subject pickers plus a start button). setLayout runs
 * on every onResume and on every configuration change. It looks up each view once, caching it in a
 * field, and reapplies the orientation-dependent sizes on every call. The download and get-ready
 * panels both send the same exam-request POST, and the shared buttonClick value tells
 * onRecieveJSON which screen to open when the reply arrives. Before the get-ready screen opens,
 * goReadyExamActivity checks that the downloaded exam file exists and that no app from the
 * killApps list is installed; if one is, it shows a list of those apps, and onResume rebuilds that
 * list after the user comes back from the settings screen. An intent carrying the "call" extra
 * ends the activity through callExitApp, both at creation and through onNewIntent.
 */
package mevs.lge.com.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.Log;
import common.com.broadcast.BroadcastReceiverAndIntentFilter;
import common.com.dialog.PopupDialog;
import common.com.view.DButton;
import common.com.view.DCheckBox;
import common.com.view.DTextView;
import common.comclass.NowTimeListener;
import common.file.FileLoadSave;
import common.list.BaseListAdapter;
import common.list.DataListItem;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.SelectOnClickListener;
import mevs.lge.com.down.DownActivity;
import mevs.lge.com.exam.ReadyExamActivity;
import mevs.lge.com.exam.applist.AppDataListItem;
import mevs.lge.com.exam.study.StudyActivity;
import mevs.lge.com.info.InfoActivity;
import mevs.lge.com.intro.IntroActivity;
import mevs.lge.com.login.LoginActivity;
import mevs.lge.com.outcome.OutcomeActivity;
import mevs.lge.com.selectexam.EvaluationDataItem;
import mevs.lge.com.selectexam.SelectActivity;
import mevs.lge.com.selectexam.SelectExamActivity;
import mevs.lge.com.selectexam.SubjectDataItem;
import mevs.lge.com.user.CreateSubiectS;
import mevs.lge.com.user.UserActivity;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.IconButton;

import org.json.JSONObject;

/**
 * Acts as the JSON listener for its own logout and exam-request calls, and as the item-click
 * listener for the popup list of apps.
 */
public class MainActivity extends BaseActivity implements JSONRecieveListener, OnItemClickListener {

	/**
	 * Static flag set to true in both onCreate and onResume, so other code can read it; nothing in
	 * this class sets it back to false.
	 */
	public static boolean IS_MAINACTIVITY = false;
	private String tag = "MainActivity";

	// OnClickType
	private int buttonClick = -1;

	private DTextView mainExamName = null;
	private RelativeLayout top = null;
	private ImageView mainLogo = null;
	private DTextView mainTitleTextView = null;
	private LinearLayout mainNameAndLogoutButton = null;
	private DTextView mainUserName = null;
	private DButton mainLogoutButton = null;
	private LinearLayout mainExamNameAndExamChange = null;
	private Button mainExamChangeButton = null;
	private ImageView mainSubLine = null;
	private RelativeLayout mainRelativeLayout = null;
	private RelativeLayout mainExamDownRelativeLayout = null;
	private DTextView mainDownTextH = null;
	private DTextView mainDownTextE = null;
	private ImageView mainDownImage = null;
	private RelativeLayout mainUserInfoRelativeLayout = null;
	private ImageView mainUserInfoImage = null;
	private DTextView mainUserInfoTextE = null;
	private DTextView mainUserInfoTextH = null;
	private RelativeLayout mainInfoRelativeLayout = null;
	private ImageView mainInfoImage = null;
	private DTextView mainInfoTextE = null;
	private DTextView mainInfoTextH = null;
	private RelativeLayout mainGoReadyExamRelativeLayout = null;
	private DTextView mainGoReadyExamTextH = null;
	private DTextView mainGoReadyExamTextE = null;
	private ImageView mainGoReadyExamImage = null;
	private RelativeLayout mainExamResultRelativeLayout = null;
	private DTextView mainExamResultTextE = null;
	private DTextView mainExamResultTextH = null;
	private ImageView mainExamResultImage = null;

	/**
	 * Package names read from the killApps string array in onCreate; ComUtil.isAppList checks the
	 * device against this list before the get-ready screen may open.
	 */
	private ArrayList<String> killAppS = new ArrayList<String>();

	private LinearLayout mainStudySelectBoxLinearLayout = null;
	private LinearLayout mainSelectBox1 = null;
	private LinearLayout mainSelectBox2 = null;
	private DTextView mainSelectBoxText2 = null;
	private View mainSelectLineView = null;
	/**
	 * Each of these starts at WRAP_CONTENT and gets a pixel value only in landscape inside
	 * setLayout. Only the landscape branches read them; portrait branches pass fixed design
	 * numbers to ComUtil.setLayoutParams instead.
	 */
	private int buttonWidth30 = LayoutParams.WRAP_CONTENT;
	private int buttonWidth35 = LayoutParams.WRAP_CONTENT;
	private int buttonWidth65 = LayoutParams.WRAP_CONTENT;
	private int buttonHeight48 = LayoutParams.WRAP_CONTENT;
	private int buttonHeight52 = LayoutParams.WRAP_CONTENT;
	private int buttonHeightStartExam = LayoutParams.WRAP_CONTENT;

	private RelativeLayout mainSurveyRelativeLayout = null;
	private ImageView mainSurveyImage = null;
	private DTextView mainSurveyTextE = null;
	private DTextView mainSurveyTextH = null;

	private IconButton mainEndButton = null;

	/**
	 * The "call" extra decides the whole path: with it, the activity sets exit state and finishes
	 * without inflating a layout; without it, the layout is built and the app state stored in
	 * preferences is reset.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i(tag, "onCreate");
		// backKey is set before super.onCreate, so BaseActivity's creation code already sees the
		// value 1.
		backKey = 1;
		IS_MAINACTIVITY = true;
		super.onCreate(savedInstanceState);

		// The list is filled once per activity instance, and both onResume and goReadyExamActivity
		// read it afterwards.
		String[] killAppList = getResources().getStringArray(R.array.killApps);
		for (int i = 0; i < killAppList.length; i++) {
			killAppS.add(killAppList[i]);
		}

		// intent로 call을 받았다면, 별도로 처리해야함.
		if (this.getIntent().getBooleanExtra("call", false)) {
			// Calling finish inside onCreate makes Android skip onStart and onResume, so setLayout
			// never runs on this path and the view fields stay null.
			callExitApp();
		} else {
			// After inflation, the bottom text view from makeBottomText is appended to the root
			// layout, so it sits after every child defined in the XML.
			setContentView(R.layout.mainactivity);
			((ViewGroup) layout).addView(makeBottomText());

			// 앱 상태 값을 "N"으로 저장한다.
			SharedPreferences.Editor tempSharedPreferencesEditor = getSharedPreferences("userData", MODE_PRIVATE).edit();
			// Writes "N" under APP_STATE in the private "userData" preferences; commit writes
			// synchronously before onCreate returns.
			tempSharedPreferencesEditor.putString("APP_STATE", "N");
			tempSharedPreferencesEditor.commit();
		}
	}

	/**
	 * Rebuilds the sizes for the new orientation. Views keep their cached references, so only the
	 * layout-param code outside the null checks takes effect again.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Log.i(tag, "onConfigurationChanged");
		setLayout();
	}

	/**
	 * Refreshes the screen metrics through ComUtil, recomputes the landscape panel sizes,
	 * positions the header, title, user/logout bar, exam-name bar and divider, then lays out
	 * whichever panels the current menu type needs. Each view is found and given its one-time
	 * setup only while its field is still null. Because the landscape fields are only written
	 * here, this method must run before any set*Layout method that reads them.
	 */
	private void setLayout() {

		// 스크린 사이즈 정보 처리.
		ComUtil.getWidthHeightDPI(this);

		// 스크린이 가로라면 새로운 수치 계산
		if (ComUtil.WIDTH_MODE) {
			// Usable landscape width: DISPLAY_H minus the scaled side margins and gaps (24, 24, 8,
			// 8). For example, with DISPLAY_H 1280 and margins scaling to themselves, w = 1280 −
			// 64 = 1216, so buttonWidth30 = 364, buttonWidth35 = 425 and buttonWidth65 = 790 after
			// the int casts truncate.
			int w = ComUtil.DISPLAY_H - ComUtil.getHorizontalSize(24) - ComUtil.getHorizontalSize(24) - ComUtil.getHorizontalSize(8) - ComUtil.getHorizontalSize(8);
			buttonWidth30 = (int) (w * 0.30);// 30
			buttonWidth35 = (int) (w * 0.35);// 35
			buttonWidth65 = (int) (w * 0.65);// 65

			// Usable landscape height: DISPLAY_W minus the scaled header (109), exam-name bar
			// (83), divider (4), the 78 and 21 values, and the 8 gap. With DISPLAY_W 800 and
			// unscaled values, h = 800 − 303 = 497.
			int h = ComUtil.DISPLAY_W - ComUtil.getVerticalSize(109) - ComUtil.getVerticalSize(83) - ComUtil.getVerticalSize(4) - ComUtil.getVerticalSize(78) - ComUtil.getVerticalSize(21) - ComUtil.getVerticalSize(8);
			// The left column stacks the download panel (48%) and the user-info panel (52%) with
			// an 8 gap. With h = 497 that gives 238 + 258, and the int casts truncate 238.56 and
			// 258.44.
			buttonHeight48 = (int) (h * 0.48);// 48
			buttonHeight52 = (int) (h * 0.52);// 52
			// The get-ready panel spans the whole left column including the 8 gap, so its height
			// is h + 8; with h = 497 that is 505, matching 238 + 8 + 258 up to the one pixel lost
			// to truncation.
			buttonHeightStartExam = ComUtil.getVerticalSize(8) + h;// 응시시작하기버튼
		}

		// The header height and background change with orientation (109 with the horizontal art,
		// 184 with the portrait art), so they are applied on every call rather than once.
		if (top == null) {
			top = (RelativeLayout) findViewById(R.id.mainTitleViewLayout);
		}
		if (ComUtil.WIDTH_MODE) {
			ComUtil.setLayoutParams(top, (ViewGroup) layout, LayoutParams.MATCH_PARENT, 109, 0, 0, 0, 0);
			top.setBackgroundResource(R.drawable.main_horizontal_header);
		} else {
			ComUtil.setLayoutParams(top, (ViewGroup) layout, LayoutParams.MATCH_PARENT, 184, 0, 0, 0, 0);
			top.setBackgroundResource(R.drawable.main_header_bg);
		}

		if (mainTitleTextView == null) {
			mainTitleTextView = (DTextView) findViewById(R.id.mainTitleTextView);
			ComUtil.setFontSize(mainTitleTextView, 44);
		}
		if (ComUtil.WIDTH_MODE) {
			// In landscape the title's left offset depends on the language, 295 for Korean and 440
			// otherwise; in portrait it is a fixed 34 with a 54 top margin.
			if (ComUtil.isKo()) {
				ComUtil.setLayoutParams(mainTitleTextView, top, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 295, 30, 0, 0);
			} else {
				ComUtil.setLayoutParams(mainTitleTextView, top, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 440, 30, 0, 0);
			}
		} else {
			ComUtil.setLayoutParams(mainTitleTextView, top, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 34, 54, 0, 0);
		}

		// The right-alignment rule and margins for this bar are set only on the first lookup, so a
		// rotation does not reapply them.
		if (mainNameAndLogoutButton == null) {
			mainNameAndLogoutButton = (LinearLayout) findViewById(R.id.mainNameAndLogoutButton);
			((RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainNameAndLogoutButton, top, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 21, 16, 0)).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}
		if (mainUserName == null) {
			mainUserName = (DTextView) findViewById(R.id.mainUserName);
			// The user name is hidden, but its text and size are still set, so changing only the
			// visibility is enough to show it.
			mainUserName.setVisibility(View.GONE);
			ComUtil.setLayoutParams(mainUserName, mainNameAndLogoutButton, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, 10, 0);
			ComUtil.setFontSize(mainUserName, 34);
			// The name text is built once, from UserInfo.name at first layout; a later change to
			// UserInfo.name is not shown while the cached view is kept.
			mainUserName.setText(UserInfo.name + " " + getXmlString(R.string.mainactivity2_mainUserName));
		}
		if (mainLogoutButton == null) {
			mainLogoutButton = (DButton) findViewById(R.id.mainLogoutButton);
			ComUtil.setLayoutParams(mainLogoutButton, mainNameAndLogoutButton, 148, 61, 0, 0, 0, 0);
			ComUtil.setFontSize(mainLogoutButton, 30);
			// Padding is zeroed after the size is set, so the 148×61 box holds only the text.
			mainLogoutButton.setOnClickListener(mainLogoutButtonOnClickListener);
			mainLogoutButton.setPadding(0, 0, 0, 0);
		}
		// The exam-name bar is 83 units tall with vertical centering both as a child and for its
		// own children; its padding is 24 left and 16 right.
		if (mainExamNameAndExamChange == null) {
			mainExamNameAndExamChange = (LinearLayout) findViewById(R.id.mainExamNameAndExamChange);
			((LinearLayout.LayoutParams) ComUtil.setLayoutParams(mainExamNameAndExamChange, (ViewGroup) layout, LayoutParams.MATCH_PARENT, 83, 0, 0, 0, 0)).gravity = Gravity.CENTER_VERTICAL;
			mainExamNameAndExamChange.setGravity(Gravity.CENTER_VERTICAL);
			ComUtil.setPadding(mainExamNameAndExamChange, 24, 0, 16, 0);
		}
		if (mainExamName == null) {
			mainExamName = (DTextView) findViewById(R.id.mainExamName);
			ComUtil.setFontSize(mainExamName, 30);
		}
		if (mainExamChangeButton == null) {
			mainExamChangeButton = (Button) findViewById(R.id.mainExamChangeButton);
			ComUtil.setLayoutParams(mainExamChangeButton, mainExamNameAndExamChange, 148, 75, 0, 0, 0, 0);
			mainExamChangeButton.setOnClickListener(mainExamChangeButtonOnClickListener);
			ComUtil.setFontSize(mainExamChangeButton, 30);
			mainExamChangeButton.setPadding(0, 0, 0, 0);
		}
		if (mainSubLine == null) {
			mainSubLine = (ImageView) findViewById(R.id.mainSubLine);
			ComUtil.setLayoutParams(mainSubLine, (ViewGroup) layout, LayoutParams.MATCH_PARENT, 4, 0, 0, 0, 0);
		}

		// Container for all the menu panels. The RelativeLayout rules added later point at sibling
		// ids inside it, so every panel must stay a direct child of this layout.
		if (mainRelativeLayout == null) {
			mainRelativeLayout = (RelativeLayout) findViewById(R.id.mainRelativeLayout);
		}

		// 메뉴에 따라 레이아웃처리.
		switch (UserInfo.selectMenu) {
		// Fixed and spot exams share one layout: every exam panel is positioned, the study picker
		// is hidden, and the results panel stays. A selectMenu value that matches none of the
		// cases leaves panel layout and visibility untouched.
		case CONS.FIXED_TYPE:
		case CONS.SPOT_TYPE:
			setDownLayout();
			setUserInfoLayout();
			setInfoLayout();
			setGoReadyExamLayout();
			setExamResultLayout();
			setSurveyLayout();
			showTestOrStudy(true);
			break;
		// The study menu needs only the picker block and the results panel, whose size and content
		// setExamResultLayout changes for this menu.
		case CONS.STUDY_TYPE:
			setStudyLayout();
			setExamResultLayout();
			showTestOrStudy(false);
			break;
		}
	}

	/**
	 * Asks for confirmation first; only the positive button sends the request, and onRecieveJSON
	 * handles the reply by resetting app state and opening the login screen.
	 */
	private OnClickListener mainLogoutButtonOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Dialog id 20 passes null for the negative listener, so "no" only closes the dialog.
			ComUtil.showDialog(20, MainActivity.this, getXmlString(R.string.MainActivity_Class_logout), getXmlString(R.string.yes), getXmlString(R.string.no), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();

					// 서버에 로그아웃 요청.
					HttpAsyncManager.getInstance().doRequest(MainActivity.this, MainActivity.this.layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_LOGOUT, "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken, MainActivity.this, true);
				}
			}, null, false, null);
		}
	};

	/**
	 * On confirmation, opens SelectActivity with outOfmain set to true, which lets that screen
	 * know it was reached from this menu.
	 */
	private OnClickListener mainExamChangeButtonOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			ComUtil.showDialog(21, MainActivity.this, getXmlString(R.string.MainActivity_Class_ExamChange_Dialog), getXmlString(R.string.ok), getXmlString(R.string.cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					Intent subIntent = new Intent();
					subIntent.putExtra("outOfmain", true);
					goNextActity(SelectActivity.class, subIntent, false);
				}
			}, null, false, null);
		}
	};

	/**
	 * Positions the download panel at the top left, its two text lines on the right, and its image
	 * along the bottom. The click listener is attached only on the first lookup, while the sizes
	 * are reapplied on every call.
	 */
	private void setDownLayout() {
		// 시험문 다운로드
		if (mainExamDownRelativeLayout == null) {
			mainExamDownRelativeLayout = (RelativeLayout) findViewById(R.id.mainExamDownRelativeLayout);
			mainExamDownRelativeLayout.setOnClickListener(mainExamDownButtonOnClickListener);
		}

		// setRealLayoutParams is given values that have already gone through
		// getHorizontalSize/getVerticalSize or come from the computed fields, whereas
		// setLayoutParams gets raw design numbers such as 290×377.
		if (ComUtil.WIDTH_MODE) {
			ComUtil.setRealLayoutParams(mainExamDownRelativeLayout, mainRelativeLayout, buttonWidth30, buttonHeight48, ComUtil.getHorizontalSize(24), ComUtil.getVerticalSize(21), 0, 0);
		} else {
			ComUtil.setLayoutParams(mainExamDownRelativeLayout, mainRelativeLayout, 290, 377, 24, 21, 0, 0);
		}

		if (mainDownTextH == null) {
			mainDownTextH = (DTextView) findViewById(R.id.mainDownTextH);
			mainDownTextH.setGravity(Gravity.RIGHT);
			ComUtil.setFontSize(mainDownTextH, 38);
		}

		RelativeLayout.LayoutParams mainDownTextHLayoutParams = null;
		if (ComUtil.WIDTH_MODE) {
			mainDownTextHLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainDownTextH, mainExamDownRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 35, 35, 0);
		} else {
			mainDownTextHLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainDownTextH, mainExamDownRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 35, 36, 0);
		}
		// The return value of setLayoutParams is cast to RelativeLayout.LayoutParams, which works
		// only because the parent passed in is a RelativeLayout; moving the view into another
		// container type would make this cast fail.
		mainDownTextHLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		if (mainDownTextE == null) {
			mainDownTextE = (DTextView) findViewById(R.id.mainDownTextE);
			// The secondary text line shows only for Korean; in other languages it is hidden once
			// and, since this runs only on the first lookup, the choice is fixed for the
			// activity's life.
			if (!ComUtil.isKo()) {
				mainDownTextE.setVisibility(View.GONE);
			}
			mainDownTextE.setGravity(Gravity.RIGHT);
			ComUtil.setFontSize(mainDownTextE, 24);
		}

		RelativeLayout.LayoutParams mainDownTextELayoutParams = null;
		if (ComUtil.WIDTH_MODE) {
			mainDownTextELayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainDownTextE, mainExamDownRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 18, 35, 0);
		} else {
			mainDownTextELayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainDownTextE, mainExamDownRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 18, 36, 0);
		}
		// Places the secondary line directly under the main text by id, so the two stay stacked
		// whatever the font sizes are.
		mainDownTextELayoutParams.addRule(RelativeLayout.BELOW, R.id.mainDownTextH);

		if (mainDownImage == null) {
			mainDownImage = (ImageView) findViewById(R.id.mainDownImage);
		}

		RelativeLayout.LayoutParams mainDownImageLayoutParams = null;
		// Landscape uses the horizontal image at 140×156, pinned bottom-left with a 27 margin;
		// portrait uses the regular image at 199×161, centered horizontally with a 47 bottom
		// margin.
		if (ComUtil.WIDTH_MODE) {
			mainDownImage.setBackgroundResource(R.drawable.maindownimg_horizontal);
			mainDownImageLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainDownImage, mainExamDownRelativeLayout, 140, 156, 27, 0, 0, 27);
			mainDownImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else {
			mainDownImage.setBackgroundResource(R.drawable.maindownimg);
			mainDownImageLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainDownImage, mainExamDownRelativeLayout, 199, 161, 0, 0, 0, 47);
			mainDownImageLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}

		mainDownImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	/**
	 * Checks, in order: that an exam list exists, that a subject is selected (id not -1), then
	 * fetches the server time. Only when the user is signed up and the time falls inside the
	 * download window is the exam request sent; DownActivity opens later, from onRecieveJSON.
	 */
	private OnClickListener mainExamDownButtonOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// isExamList is inherited state; when it is false, the same message is shown as when
			// goReadyExamActivity finds no file outside the window.
			if (!isExamList) {
				ComUtil.showOkDialog(MainActivity.this, getXmlString(R.string.LoadIntroView_Class_Dialog), getXmlString(R.string.ok));
			} else if (UserInfo.selectSubjectId == -1) {
				ComUtil.showOkDialog(MainActivity.this, getXmlString(R.string.MainActivity_Class_no_selectSubjectId), getXmlString(R.string.ok));
			} else {
				// getDownTime is asynchronous, so the sign-up and date checks run in the callback,
				// not in this click handler.
				ComUtil.getDownTime(MainActivity.this, layout, new NowTimeListener() {

					@Override
					public void endGetTime(String nowTime) {
						Log.i(tag, "nowTime = " + nowTime);

						// nowTime must split on "_" into at least three parts, which go to
						// isBetweenDate in order; fewer parts would throw
						// ArrayIndexOutOfBoundsException.
						String[] downTiem = nowTime.split("_");

						if (!UserInfo.isSignUp) {
							ComUtil.showOkDialog(MainActivity.this, getXmlString(R.string.MainActivity_Class_no_selectIsSignUp), getXmlString(R.string.ok));
						} else if (!ComUtil.isBetweenDate("yyyy.MM.dd HH:mm:ss", downTiem[0], downTiem[1],downTiem[2])) {// 다운로드 날짜가 아니면
							// Shown when the current time is outside the range built from the
							// three parts, using the pattern yyyy.MM.dd HH:mm:ss.
							ComUtil.showOkDialog(MainActivity.this, getXmlString(R.string.MainActivity_Class_ExamDown_Dialog), getXmlString(R.string.ok));
						} else {
							// 다운로드 날짜 일때 접근
							buttonClick = 0;
							// buttonClick has just been set to 0, so when this exam-request reply
							// arrives, onRecieveJSON opens DownActivity. The body carries the user
							// id, login token, evaluation code and subject code.
							HttpAsyncManager.getInstance().doRequest(MainActivity.this, MainActivity.this.layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_EXAM_REQ_COMPLETE, "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&nExamCd=" + UserInfo.selectEvaluationId + "&nSubjectCd=" + UserInfo.selectSubjectId, MainActivity.this, true);
						}
					}
				},true);
			}
		}
	};

	/**
	 * The user-info panel sits below the download panel by id. Its image is pinned top-right, and
	 * its two text lines are stacked from the bottom: the secondary line above the main one.
	 */
	private void setUserInfoLayout() {
		// 사용자 정보
		if (mainUserInfoRelativeLayout == null) {
			mainUserInfoRelativeLayout = (RelativeLayout) findViewById(R.id.mainUserInfoRelativeLayout);
			mainUserInfoRelativeLayout.setOnClickListener(mainUserInfoButtonOnClickListener);
		}
		RelativeLayout.LayoutParams mainUserInfoRelativeLayoutParams = null;
		if (ComUtil.WIDTH_MODE) {
			mainUserInfoRelativeLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setRealLayoutParams(mainUserInfoRelativeLayout, mainRelativeLayout, buttonWidth30, buttonHeight52, ComUtil.getHorizontalSize(24), ComUtil.getVerticalSize(8), 0, 0);
		} else {
			mainUserInfoRelativeLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainUserInfoRelativeLayout, mainRelativeLayout, 290, 213, 24, 8, 0, 0);
		}
		// Relies on the download panel's id; if setDownLayout were skipped, this rule would point
		// at a view that was never positioned.
		mainUserInfoRelativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.mainExamDownRelativeLayout);

		if (mainUserInfoImage == null) {
			mainUserInfoImage = (ImageView) findViewById(R.id.mainUserInfoImage);
		}
		// The image is the same 150×101 in both orientations, so no WIDTH_MODE branch is needed
		// here.
		RelativeLayout.LayoutParams mainUserInfoImageLayoutPrames = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainUserInfoImage, mainUserInfoRelativeLayout, 150, 101, 0, 22, 10, 0);
		mainUserInfoImageLayoutPrames.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		mainUserInfoImageLayoutPrames.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		if (mainUserInfoTextE == null) {
			mainUserInfoTextE = (DTextView) findViewById(R.id.mainUserInfoTextE);
			if (!ComUtil.isKo()) {
				mainUserInfoTextE.setVisibility(View.GONE);
			}
			mainUserInfoTextE.setGravity(Gravity.LEFT);
			ComUtil.setFontSize(mainUserInfoTextE, 24);
		}
		((RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainUserInfoTextE, mainUserInfoRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 0, 0, 0)).addRule(RelativeLayout.ABOVE, R.id.mainUserInfoTextH);

		if (mainUserInfoTextH == null) {
			mainUserInfoTextH = (DTextView) findViewById(R.id.mainUserInfoTextH);
			mainUserInfoTextH.setGravity(Gravity.LEFT);
			ComUtil.setFontSize(mainUserInfoTextH, 38);
		}
		((RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainUserInfoTextH, mainUserInfoRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 20, 8, 0, 30)).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	/**
	 * Opens UserActivity with no extras and no checks.
	 */
	private OnClickListener mainUserInfoButtonOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			goNextActity(UserActivity.class, false);
		}
	};

	/**
	 * In landscape, the info panel takes half of buttonWidth35 and sits under the results panel,
	 * aligned to its left edge and left of the survey panel, so the two half-width panels share
	 * the results panel's width. In portrait it is 145×255 under the user-info panel.
	 */
	private void setInfoLayout() {
		// Mobile EVS 설명
		if (mainInfoRelativeLayout == null) {
			mainInfoRelativeLayout = (RelativeLayout) findViewById(R.id.mainInfoRelativeLayout);
			mainInfoRelativeLayout.setOnClickListener(mainInfoButtonOnClickListener);
		}

		if (ComUtil.WIDTH_MODE) {
			// Half of buttonWidth35 uses integer division, so an odd width loses one pixel; for
			// example, 425 / 2 = 212.
			RelativeLayout.LayoutParams mainInfoRelativeLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setRealLayoutParams(mainInfoRelativeLayout, mainRelativeLayout, buttonWidth35 / 2, buttonHeight48, 0, ComUtil.getVerticalSize(8), 0, 0);
			mainInfoRelativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.mainExamResultRelativeLayout);
			mainInfoRelativeLayoutParams.addRule(RelativeLayout.ALIGN_LEFT, R.id.mainExamResultRelativeLayout);
			mainInfoRelativeLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.mainSurveyRelativeLayout);
		} else {
			((RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainInfoRelativeLayout, mainRelativeLayout, 145, 255, 24, 8, 0, 0)).addRule(RelativeLayout.BELOW, R.id.mainUserInfoRelativeLayout);
		}

		if (mainInfoImage == null) {
			mainInfoImage = (ImageView) findViewById(R.id.mainInfoImage);
		}
		// Landscape and portrait use different image resources; only portrait adds explicit
		// top-left rules.
		if (ComUtil.WIDTH_MODE) {
			mainInfoImage.setBackgroundResource(R.drawable.maininfo);
			ComUtil.setLayoutParams(mainInfoImage, mainInfoRelativeLayout, 100, 88, 29, 20, 0, 0);
		} else {
			mainInfoImage.setBackgroundResource(R.drawable.info_icon_h);
			RelativeLayout.LayoutParams mainInfoImageLayoutPrames = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainInfoImage, mainInfoRelativeLayout, 100, 88, 21, 23, 0, 0);
			mainInfoImageLayoutPrames.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mainInfoImageLayoutPrames.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		// Unlike most text views here, this one's layout params are set inside the null check, so
		// they are applied only once.
		if (mainInfoTextE == null) {
			mainInfoTextE = (DTextView) findViewById(R.id.mainInfoTextE);
			if (!ComUtil.isKo()) {
				mainInfoTextE.setVisibility(View.GONE);
			}
			mainInfoTextE.setGravity(Gravity.RIGHT);
			ComUtil.setFontSize(mainInfoTextE, 24);
			RelativeLayout.LayoutParams mainInfoTextELayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainInfoTextE, mainInfoRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
			mainInfoTextELayoutParams.addRule(RelativeLayout.ABOVE, R.id.mainInfoTextH);
			mainInfoTextELayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.mainInfoTextH);
		}
		if (mainInfoTextH == null) {
			mainInfoTextH = (DTextView) findViewById(R.id.mainInfoTextH);
			mainInfoTextH.setGravity(Gravity.RIGHT);
			ComUtil.setFontSize(mainInfoTextH, 28);
		}
		RelativeLayout.LayoutParams mainInfoTextHLayoutParams = null;
		if (ComUtil.WIDTH_MODE) {
			mainInfoTextHLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainInfoTextH, mainInfoRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 8, 20, 20);
		} else {
			mainInfoTextHLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainInfoTextH, mainInfoRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 8, 20, 31);
		}
		mainInfoTextHLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
	}

	/**
	 * Opens InfoActivity without the isSurvey extra; the survey panel opens the same activity with
	 * that extra set to true.
	 */
	private OnClickListener mainInfoButtonOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			goNextActity(InfoActivity.class, false);
		}
	};

	/**
	 * Mirrors setInfoLayout: a half-width landscape panel at the right under the results panel, or
	 * a 145×255 portrait panel to the right of the info panel and aligned to the user-info panel's
	 * right edge.
	 */
	private void setSurveyLayout() {
		// 설문
		if (mainSurveyRelativeLayout == null) {
			mainSurveyRelativeLayout = (RelativeLayout) findViewById(R.id.mainSurveyRelativeLayout);
			mainSurveyRelativeLayout.setOnClickListener(mainSurveyButtonOnClickListener);
		}

		if (ComUtil.WIDTH_MODE) {
			// The 8 left margin here is the gap between the info and survey panels; the 24 right
			// margin matches the screen's side margin.
			RelativeLayout.LayoutParams mainSurveyRelativeLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setRealLayoutParams(mainSurveyRelativeLayout, mainRelativeLayout, buttonWidth35 / 2, buttonHeight48, ComUtil.getHorizontalSize(8), ComUtil.getVerticalSize(8), ComUtil.getHorizontalSize(24), 0);
			mainSurveyRelativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.mainExamResultRelativeLayout);
			mainSurveyRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else {
			RelativeLayout.LayoutParams mainSurveyRelativeLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainSurveyRelativeLayout, mainRelativeLayout, 145, 255, 8, 8, 0, 0);
			mainSurveyRelativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.mainUserInfoRelativeLayout);
			mainSurveyRelativeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.mainUserInfoRelativeLayout);
			mainSurveyRelativeLayoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.mainInfoRelativeLayout);
		}

		if (mainSurveyImage == null) {
			mainSurveyImage = (ImageView) findViewById(R.id.mainSurveyImage);
		}
		if (ComUtil.WIDTH_MODE) {
			ComUtil.setLayoutParams(mainSurveyImage, mainSurveyRelativeLayout, 102, 84, 35, 19, 0, 0);
		} else {
			RelativeLayout.LayoutParams mainSurveyImageLayoutPrames = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainSurveyImage, mainSurveyRelativeLayout, 102, 84, 20, 24, 0, 0);
			mainSurveyImageLayoutPrames.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			mainSurveyImageLayoutPrames.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		}
		if (mainSurveyTextE == null) {
			mainSurveyTextE = (DTextView) findViewById(R.id.mainSurveyTextE);
			if (!ComUtil.isKo()) {
				mainSurveyTextE.setVisibility(View.GONE);
			}
			mainSurveyTextE.setGravity(Gravity.RIGHT);
			ComUtil.setFontSize(mainSurveyTextE, 24);
			RelativeLayout.LayoutParams mainSurveyTextELayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainSurveyTextE, mainSurveyRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
			mainSurveyTextELayoutParams.addRule(RelativeLayout.ABOVE, R.id.mainSurveyTextH);
			mainSurveyTextELayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, R.id.mainSurveyTextH);
		}
		if (mainSurveyTextH == null) {
			mainSurveyTextH = (DTextView) findViewById(R.id.mainSurveyTextH);
			mainSurveyTextH.setGravity(Gravity.RIGHT);
			ComUtil.setFontSize(mainSurveyTextH, 28);
		}
		RelativeLayout.LayoutParams mainSurveyTextHLayoutParams = null;
		if (ComUtil.WIDTH_MODE) {
			mainSurveyTextHLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainSurveyTextH, mainSurveyRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 8, 20, 20);
		} else {
			mainSurveyTextHLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainSurveyTextH, mainSurveyRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 8, 20, 31);
		}
		mainSurveyTextHLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

	}

	/**
	 * Reuses InfoActivity, with isSurvey set to true so that screen can open in survey mode.
	 */
	private OnClickListener mainSurveyButtonOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent tempIntent = new Intent();
			tempIntent.putExtra("isSurvey", true);
			goNextActity(InfoActivity.class, tempIntent, false);
		}
	};

	/**
	 * The get-ready panel takes the tall right column in landscape (buttonWidth35 ×
	 * buttonHeightStartExam, to the right of the download panel) and is 422×598 at the right edge
	 * in portrait.
	 */
	private void setGoReadyExamLayout() {
		// 시험 준비하러 가기
		if (mainGoReadyExamRelativeLayout == null) {
			mainGoReadyExamRelativeLayout = (RelativeLayout) findViewById(R.id.mainGoReadyExamRelativeLayout);
			mainGoReadyExamRelativeLayout.setOnClickListener(mainGoReadyExamButtonOnClickListener);
		}
		if (ComUtil.WIDTH_MODE) {
			((RelativeLayout.LayoutParams) ComUtil.setRealLayoutParams(mainGoReadyExamRelativeLayout, mainRelativeLayout, buttonWidth35, buttonHeightStartExam, ComUtil.getHorizontalSize(8), ComUtil.getVerticalSize(21), ComUtil.getHorizontalSize(8), 0)).addRule(RelativeLayout.RIGHT_OF, R.id.mainExamDownRelativeLayout);
		} else {
			((RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainGoReadyExamRelativeLayout, mainRelativeLayout, 422, 598, 8, 21, 24, 0)).addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		}

		if (mainGoReadyExamTextH == null) {
			mainGoReadyExamTextH = (DTextView) findViewById(R.id.mainGoReadyExamTextH);
			mainGoReadyExamTextH.setGravity(Gravity.RIGHT);
		}
		RelativeLayout.LayoutParams mainGoReadyExamTextHLayoutParams = null;
		// The heading font also changes with orientation, 40 in landscape and 68 in portrait, so
		// it is set on every call.
		if (ComUtil.WIDTH_MODE) {
			ComUtil.setFontSize(mainGoReadyExamTextH, 40);
			mainGoReadyExamTextHLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainGoReadyExamTextH, mainGoReadyExamRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 35, 35, 0);
		} else {
			ComUtil.setFontSize(mainGoReadyExamTextH, 68);
			mainGoReadyExamTextHLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainGoReadyExamTextH, mainGoReadyExamRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 51, 41, 0);
		}

		mainGoReadyExamTextHLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

		if (mainGoReadyExamTextE == null) {
			mainGoReadyExamTextE = (DTextView) findViewById(R.id.mainGoReadyExamTextE);
			if (!ComUtil.isKo()) {
				mainGoReadyExamTextE.setVisibility(View.GONE);
			}
			mainGoReadyExamTextE.setGravity(Gravity.RIGHT);
			ComUtil.setFontSize(mainGoReadyExamTextE, 24);
		}
		RelativeLayout.LayoutParams mainGoReadyExamTextELayoutParams = null;
		if (ComUtil.WIDTH_MODE) {
			mainGoReadyExamTextELayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainGoReadyExamTextE, mainGoReadyExamRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 18, 35, 0);
		} else {
			mainGoReadyExamTextELayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainGoReadyExamTextE, mainGoReadyExamRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 18, 41, 0);
		}
		mainGoReadyExamTextELayoutParams.addRule(RelativeLayout.BELOW, R.id.mainGoReadyExamTextH);

		if (mainGoReadyExamImage == null) {
			mainGoReadyExamImage = (ImageView) findViewById(R.id.mainGoReadyExamImage);
		}

		RelativeLayout.LayoutParams mainGoReadyExamImageLayoutPrames = null;
		if (ComUtil.WIDTH_MODE) {
			mainGoReadyExamImage.setBackgroundResource(R.drawable.maingoreadyexam_horizontal);
			mainGoReadyExamImageLayoutPrames = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainGoReadyExamImage, mainGoReadyExamRelativeLayout, 402, 316, 15, 0, 15, 15);
		} else {
			mainGoReadyExamImage.setBackgroundResource(R.drawable.maingoreadyexam);
			mainGoReadyExamImageLayoutPrames = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainGoReadyExamImage, mainGoReadyExamRelativeLayout, 402, 362, 15, 0, 15, 15);
		}
		mainGoReadyExamImageLayoutPrames.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mainGoReadyExamImageLayoutPrames.addRule(RelativeLayout.CENTER_HORIZONTAL);
	}

	/**
	 * Only checks that a subject is selected before sending the exam request; the file, kill-app
	 * and sign-up checks come later, in goReadyExamActivity.
	 */
	private OnClickListener mainGoReadyExamButtonOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (UserInfo.selectSubjectId == -1) {
				ComUtil.showOkDialog(MainActivity.this, getXmlString(R.string.MainActivity_Class_no_selectSubjectId), getXmlString(R.string.ok));
			} else {
				// The value 1 sends the reply to goReadyExamActivity instead of DownActivity.
				buttonClick = 1;
				HttpAsyncManager.getInstance().doRequest(MainActivity.this, MainActivity.this.layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_EXAM_REQ_COMPLETE, "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&nExamCd=" + UserInfo.selectEvaluationId + "&nSubjectCd=" + UserInfo.selectSubjectId, MainActivity.this, true);
			}
		}
	};

	/**
	 * Used by both menus. The background, end-button visibility, size, text and image all depend
	 * on whether selectMenu is the study type, and the panel is always pinned to the right edge.
	 */
	private void setExamResultLayout() {
		// 평가결과
		if (mainExamResultRelativeLayout == null) {
			mainExamResultRelativeLayout = (RelativeLayout) findViewById(R.id.mainExamResultRelativeLayout);
			mainExamResultRelativeLayout.setOnClickListener(mainExamResultButtonOnClickListener);
		}

		// The end button is set up once, opens the same outcome screen as the panel, and is shown
		// only in the study menu.
		if (mainEndButton == null) {
			mainEndButton = (IconButton) findViewById(R.id.mainEndButton);
			mainEndButton.init();
			mainEndButton.setOnClickListener(mainExamResultButtonOnClickListener);
			mainEndButton.setText(getXmlString(R.string.endGo));
			mainEndButton.setBackgroundResource(R.drawable.center_pink);
			mainEndButton.icon.setBackgroundResource(R.drawable.study_end_button);
			ComUtil.setFontSize(mainEndButton, 34);
			// This setLayoutParams overload takes the number 1 where other calls pass a parent
			// view.
			RelativeLayout.LayoutParams mainEndButtonLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainEndButton, 1, 306, 79, 0, 0, 20, 50);
			mainEndButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mainEndButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}

		if (UserInfo.selectMenu == CONS.STUDY_TYPE) {
			mainExamResultRelativeLayout.setBackgroundResource(R.drawable.form_bg);
			mainEndButton.setVisibility(View.VISIBLE);
		} else {
			mainExamResultRelativeLayout.setBackgroundResource(R.drawable.main_boxbg2);
			mainEndButton.setVisibility(View.GONE);
		}

		// Padding is cleared after the background is set, because setting a background can apply
		// that drawable's own padding.
		mainExamResultRelativeLayout.setPadding(0, 0, 0, 0);
		RelativeLayout.LayoutParams mainExamResultRelativeLayoutParams = null;
		if (ComUtil.WIDTH_MODE) {
			// In the study menu, the landscape height is the same 415 as the picker block, so the
			// two panels line up side by side; otherwise it uses buttonHeight52.
			if (UserInfo.selectMenu == CONS.STUDY_TYPE) {
				mainExamResultRelativeLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setRealLayoutParams(mainExamResultRelativeLayout, mainRelativeLayout, buttonWidth35, ComUtil.getVerticalSize(415), 0, ComUtil.getVerticalSize(21), ComUtil.getHorizontalSize(24), 0);
			} else {
				mainExamResultRelativeLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setRealLayoutParams(mainExamResultRelativeLayout, mainRelativeLayout, buttonWidth35, buttonHeight52, 0, ComUtil.getVerticalSize(21), ComUtil.getHorizontalSize(24), 0);
			}
			mainExamResultRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		} else {
			// In portrait study mode, the panel is full-width (720) below the picker block; in
			// portrait exam mode it is 422 wide below the get-ready panel.
			if (UserInfo.selectMenu == CONS.STUDY_TYPE) {
				mainExamResultRelativeLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainExamResultRelativeLayout, mainRelativeLayout, 720, 186, 8, 8, 24, 0);
				mainExamResultRelativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.mainStudySelectBoxLinearLayout);
			} else {
				mainExamResultRelativeLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainExamResultRelativeLayout, mainRelativeLayout, 422, 255, 8, 8, 24, 0);
				mainExamResultRelativeLayoutParams.addRule(RelativeLayout.BELOW, R.id.mainGoReadyExamRelativeLayout);
			}

		}
		mainExamResultRelativeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

		if (mainExamResultTextE == null) {
			mainExamResultTextE = (DTextView) findViewById(R.id.mainExamResultTextE);
			mainExamResultTextE.setGravity(Gravity.LEFT);
			ComUtil.setFontSize(mainExamResultTextE, 24);
			ComUtil.setLayoutParams(mainExamResultTextE, mainExamResultRelativeLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 36, 29, 0, 0);
		}

		// The secondary heading shows only in the exam menus and only for Korean; it is
		// re-evaluated on every call because the menu can change between resumes.
		if (UserInfo.selectMenu != CONS.STUDY_TYPE && ComUtil.isKo()) {
			mainExamResultTextE.setVisibility(View.VISIBLE);
		} else {
			mainExamResultTextE.setVisibility(View.GONE);
		}

		if (mainExamResultTextH == null) {
			mainExamResultTextH = (DTextView) findViewById(R.id.mainExamResultTextH);
			mainExamResultTextH.setGravity(Gravity.LEFT);
		}
		// The study variant uses dark text with no shadow and the endCheck string; the exam
		// variant uses white text with a dark shadow, placed below the secondary heading.
		if (UserInfo.selectMenu == CONS.STUDY_TYPE) {
			mainExamResultTextH.setTextColor(Color.parseColor("#464646"));
			mainExamResultTextH.setShadowLayer(0, 0, 0, Color.TRANSPARENT);
			mainExamResultTextH.setText(getXmlString(R.string.endCheck));
			ComUtil.setFontSize(mainExamResultTextH, 34);

			if (ComUtil.WIDTH_MODE) {
				((RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainExamResultTextH, mainExamResultRelativeLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 20, 50, 0, 0)).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			} else {
				((RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainExamResultTextH, mainExamResultRelativeLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 160, 20, 0, 0)).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			}
		} else {
			mainExamResultTextH.setTextColor(Color.parseColor("#ffffff"));
			// dtv.text.shadowColor = #FF464646
			mainExamResultTextH.setShadowLayer(1, 1, 1, Color.parseColor("#FF464646"));
			mainExamResultTextH.setText(getXmlString(R.string.mainactivity2_mainExamResultTextH));
			ComUtil.setFontSize(mainExamResultTextH, 38);
			((RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainExamResultTextH, mainExamResultRelativeLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 36, 8, 0, 0)).addRule(RelativeLayout.BELOW, R.id.mainExamResultTextE);
		}

		if (mainExamResultImage == null) {
			mainExamResultImage = (ImageView) findViewById(R.id.mainExamResultImage);
		}

		// The image size and alignment depend on both orientation and menu; the −20 right margin
		// pushes it slightly past the panel's right edge.
		if (ComUtil.WIDTH_MODE) {
			if (UserInfo.selectMenu == CONS.STUDY_TYPE) {
				mainExamResultImage.setBackgroundResource(R.drawable.mainexamresult);
				RelativeLayout.LayoutParams mainExamResultImageLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainExamResultImage, mainExamResultRelativeLayout, 272, 222, 0, 50, -20, 0);
				mainExamResultImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			} else {
				mainExamResultImage.setBackgroundResource(R.drawable.mainexamresult_horizontal);
				RelativeLayout.LayoutParams mainExamResultImageLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainExamResultImage, mainExamResultRelativeLayout, 230, 188, 0, 0, -20, 0);
				mainExamResultImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				mainExamResultImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}
		} else {
			if (UserInfo.selectMenu == CONS.STUDY_TYPE) {
				mainExamResultImage.setBackgroundResource(R.drawable.mainexamresult);
				RelativeLayout.LayoutParams mainExamResultImageLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainExamResultImage, mainExamResultRelativeLayout, 190, 155, 0, 0, -20, 0);
				mainExamResultImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			} else {

				mainExamResultImage.setBackgroundResource(R.drawable.mainexamresult);

				RelativeLayout.LayoutParams mainExamResultImageLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainExamResultImage, mainExamResultRelativeLayout, 272, 222, 0, 0, -20, 0);
				mainExamResultImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				mainExamResultImageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			}

		}
	}

	/**
	 * Shared by the results panel and the end button, so both open OutcomeActivity.
	 */
	private OnClickListener mainExamResultButtonOnClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			goNextActity(OutcomeActivity.class, false);
		}
	};

	/**
	 * Subjects of the chosen evaluation, shown by the second picker. setSubject replaces this
	 * reference with what setSubjectData returns.
	 */
	private ArrayList<DataListItem> subjectListDataS = new ArrayList<DataListItem>();
	private SubjectDataItem selectSubjectDataItem = null;
	/**
	 * Evaluation code of the last choice in the first picker; -1 until one is picked, and the
	 * start button needs it to be set.
	 */
	private int selectExamCd = -1;
	private BaseListAdapter subjectListAdapter = null;
	private View mainStudyIcon = null;
	private IconButton mainStudyButton = null;
	private DTextView mainStudyText = null;
	/**
	 * Kept as a field so setSubject can pass it to setSubjectData along with the new subject list.
	 */
	private SelectOnClickListener selectOnClickListener2 = null;
	private RelativeLayout mainStudyStartRelativeLayout = null;

	/**
	 * Builds the study block: an evaluation picker over evaluationS, a subject picker over
	 * subjectListDataS, a divider, and a start area. Picking an evaluation fills the subject
	 * picker through setSubject, and the start button opens StudyActivity only once both picks
	 * exist.
	 */
	private void setStudyLayout() {
		if (mainStudySelectBoxLinearLayout == null) {
			mainStudySelectBoxLinearLayout = (LinearLayout) findViewById(R.id.mainStudySelectBoxLinearLayout);
			ComUtil.setPadding(mainStudySelectBoxLinearLayout, 20, 10, 20, 0);
		}

		// In landscape the block spans buttonWidth65 at the left with height 415; in portrait it
		// is 720×414 and centered.
		if (ComUtil.WIDTH_MODE) {
			RelativeLayout.LayoutParams mainStudySelectBoxLinearLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setRealLayoutParams(mainStudySelectBoxLinearLayout, mainRelativeLayout, buttonWidth65, ComUtil.getVerticalSize(415), ComUtil.getHorizontalSize(24), ComUtil.getVerticalSize(21), ComUtil.getHorizontalSize(24), 0);
			mainStudySelectBoxLinearLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		} else {
			RelativeLayout.LayoutParams mainStudySelectBoxLinearLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainStudySelectBoxLinearLayout, mainRelativeLayout, 720, 414, ComUtil.getHorizontalSize(24), 21, ComUtil.getHorizontalSize(24), 0);
			mainStudySelectBoxLinearLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		}

		// First picker: its row and checkbox both open the same SelectOnClickListener, and the
		// checkbox's default button image is replaced by a transparent drawable so that only its
		// on/off backgrounds show.
		if (mainSelectBox1 == null) {
			mainSelectBox1 = (LinearLayout) findViewById(R.id.mainSelectBox1);
			ComUtil.setLayoutParams(mainSelectBox1, mainStudySelectBoxLinearLayout, LayoutParams.MATCH_PARENT, 79, 0, 0, 0, 0);
			ComUtil.setPadding(mainSelectBox1, 37, 0, 19, 0);
			final DTextView mainSelectBoxText1 = (DTextView) findViewById(R.id.mainSelectBoxText1);
			ComUtil.setFontSize(mainSelectBoxText1, 30);
			TextView view = (TextView) findViewById(R.id.mainSelectBoxLine1);
			ComUtil.setLayoutParams(view, mainSelectBox1, 4, LayoutParams.MATCH_PARENT, 0, 0, 0, 0);

			DCheckBox mainSelectBoxCheckBox1 = (DCheckBox) findViewById(R.id.mainSelectBoxCheckBox1);
			ComUtil.setLayoutParamsRate(mainSelectBoxCheckBox1, mainSelectBox1, 63, 63, 19, 0, 0, 0);
			mainSelectBoxCheckBox1.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			mainSelectBoxCheckBox1.setBackgroundOnOff(R.drawable.formselect2_icon_up, R.drawable.formselect2_icon);

			SelectOnClickListener selectOnClickListener1 = new SelectOnClickListener(MainActivity.this, mainSelectBox1, mainSelectBoxCheckBox1, evaluationS, new OnItemClickListener() {
				EvaluationDataItem tempEvaluationDataItem = null;

				@Override
				public void onItemClick(AdapterView<?> listView, View view, int index, long id) {
					// The chosen item is stored in this listener's own field, so the asynchronous
					// callback below reads whichever evaluation was picked last when it fires.
					tempEvaluationDataItem = (EvaluationDataItem) evaluationS.get(index);
					mainSelectBoxText1.setText(tempEvaluationDataItem.sNm);

					// 과목 목록이 없으면 먼저 받아온다.
					if (tempEvaluationDataItem.subjectDataItemS == null && !tempEvaluationDataItem.isGetSubjectDataItemS) {
						// Subjects are fetched only when the item has none and has not already
						// been fetched. When the fetch returns nothing, the empty callback leaves
						// the subject picker as it was.
						UserInfo.createSubiectS(MainActivity.this, MainActivity.this.layout, tempEvaluationDataItem.nExamCd, new CreateSubiectS(tempEvaluationDataItem, new CreateSubiectS.CreateSubiectSListener() {
							@Override
							public void endCreateSubiectSNothing() {
							}

							@Override
							public void endCreateSubiectS(ArrayList<SubjectDataItem> subjectDataItemS) {
								setSubject(tempEvaluationDataItem);
							}
						}));
					} else {
						// Subjects are already present (or were already fetched), so the subject
						// picker is refilled right away.
						setSubject(tempEvaluationDataItem);
					}
				}
			}, null);
			mainSelectBox1.setOnClickListener(selectOnClickListener1);
			mainSelectBoxCheckBox1.setOnClickListener(selectOnClickListener1);
		}

		// Second picker: the same setup as the first, with a 10 top margin. Its listener is kept
		// in selectOnClickListener2 so setSubject can update it.
		if (mainSelectBox2 == null) {
			mainSelectBox2 = (LinearLayout) findViewById(R.id.mainSelectBox2);
			ComUtil.setLayoutParams(mainSelectBox2, mainStudySelectBoxLinearLayout, LayoutParams.MATCH_PARENT, 79, 0, 10, 0, 0);
			ComUtil.setPadding(mainSelectBox2, 37, 0, 19, 0);
			mainSelectBoxText2 = (DTextView) findViewById(R.id.mainSelectBoxText2);
			ComUtil.setFontSize(mainSelectBoxText2, 30);
			TextView view = (TextView) findViewById(R.id.mainSelectBoxLine2);
			ComUtil.setLayoutParams(view, mainSelectBox2, 4, LayoutParams.MATCH_PARENT, 0, 0, 0, 0);

			DCheckBox mainSelectBoxCheckBox2 = (DCheckBox) findViewById(R.id.mainSelectBoxCheckBox2);
			ComUtil.setLayoutParamsRate(mainSelectBoxCheckBox2, mainSelectBox2, 63, 63, 19, 0, 0, 0);
			mainSelectBoxCheckBox2.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
			mainSelectBoxCheckBox2.setBackgroundOnOff(R.drawable.formselect2_icon_up, R.drawable.formselect2_icon);

			selectOnClickListener2 = new SelectOnClickListener(MainActivity.this, mainSelectBox2, mainSelectBoxCheckBox2, subjectListDataS, new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> listView, View view, int index, long id) {
					// Reads the outer subjectListDataS at click time, so it indexes the list that
					// setSubject last installed.
					selectSubjectDataItem = (SubjectDataItem) subjectListDataS.get(index);
					mainSelectBoxText2.setText(selectSubjectDataItem.name);
				}
			}, null);
			mainSelectBox2.setOnClickListener(selectOnClickListener2);
			mainSelectBoxCheckBox2.setOnClickListener(selectOnClickListener2);
		}

		if (mainSelectLineView == null) {
			mainSelectLineView = findViewById(R.id.mainSelectLineView);
			ComUtil.setLayoutParams(mainSelectLineView, mainStudySelectBoxLinearLayout, LayoutParams.MATCH_PARENT, 4, 0, 10, 0, 0);
		}

		if (mainStudyStartRelativeLayout == null) {
			mainStudyStartRelativeLayout = (RelativeLayout) findViewById(R.id.mainStudyStartRelativeLayout);
			ComUtil.setLayoutParams(mainStudyStartRelativeLayout, mainStudySelectBoxLinearLayout, LayoutParams.MATCH_PARENT, 186, 0, 0, 0, 0);
		}

		// This one-shot layout call uses the numeric overload with 1 in place of a parent view.
		if (mainStudyIcon == null) {
			mainStudyIcon = findViewById(R.id.mainStudyIcon);
			ComUtil.setLayoutParams(mainStudyIcon, 1, 170, 166, 0, 17, 0, 0);
		}

		if (mainStudyText == null) {
			mainStudyText = (DTextView) findViewById(R.id.mainStudyText);
			ComUtil.setFontSize(mainStudyText, 34);
			((RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainStudyText, mainStudyStartRelativeLayout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 140, 20, 0, 0)).addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}

		if (mainStudyButton == null) {
			mainStudyButton = (IconButton) findViewById(R.id.mainStudyButton);
			mainStudyButton.init();
			mainStudyButton.setText(getXmlString(R.string.startGo));
			mainStudyButton.setBackgroundResource(R.drawable.center_pink);
			mainStudyButton.icon.setBackgroundResource(R.drawable.study_start_button);
			ComUtil.setFontSize(mainStudyButton, 34);
			// Both guards are needed: a selected evaluation code and a chosen subject item.
			// Otherwise, the same no-subject message as the exam menu is shown.
			mainStudyButton.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// 시작
					// 과목을 선택했는지 검사
					if (selectExamCd != -1 && selectSubjectDataItem != null) {

						// Sends the evaluation code, subject code and subject name to
						// StudyActivity; the 1 passed to goNextActity differs from the false used
						// elsewhere, and onActivityResult only logs what comes back.
						Intent subIntent = new Intent();
						Log.i(tag, "nExamCd:" + selectExamCd + " nSubjectCd:"+ selectSubjectDataItem.nSubjectCd);

						subIntent.putExtra("nExamCd", selectExamCd);
						subIntent.putExtra("nSubjectCd", selectSubjectDataItem.nSubjectCd);
						subIntent.putExtra("sNm", selectSubjectDataItem.name);
						goNextActity(StudyActivity.class, subIntent, 1);
					} else {
						ComUtil.showOkDialog(MainActivity.this, getXmlString(R.string.MainActivity_Class_no_selectSubjectId), getXmlString(R.string.ok));
					}
				}
			});
			RelativeLayout.LayoutParams mainStudyButtonLayoutParams = (RelativeLayout.LayoutParams) ComUtil.setLayoutParams(mainStudyButton, 1, 306, 79, 0, 0, 0, 40);
			mainStudyButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			mainStudyButtonLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}
	}

	/**
	 * Stores the evaluation code, creates the subject adapter once over the current list, and
	 * delegates the refill to SelectExamActivity.setSubjectData, passing −1 for the preselection.
	 * The returned array holds the new list at index 0 and the selected subject (possibly null) at
	 * index 1.
	 */
	private void setSubject(EvaluationDataItem tempEvaluationDataItem) {
		selectExamCd = tempEvaluationDataItem.nExamCd;

		if (subjectListAdapter == null) {
			subjectListAdapter = new BaseListAdapter(this, subjectListDataS);
		}
		Object[] tempObjS = SelectExamActivity.setSubjectData(this, subjectListDataS, subjectListAdapter, tempEvaluationDataItem.subjectDataItemS, -1, mainSelectBoxText2, selectOnClickListener2, mainSelectBox2);

		// The field is replaced with the returned list, so later clicks in the second picker index
		// this new list.
		subjectListDataS = (ArrayList<DataListItem>) tempObjS[0];
		selectSubjectDataItem = (SubjectDataItem) tempObjS[1];
		// If no subject ends up selected but there are subjects to choose, the text shows the
		// "select" prompt; if the list is empty, the text is left as setSubjectData set it.
		if (selectSubjectDataItem == null && subjectListDataS.size() > 0) {
			mainSelectBoxText2.setText(getXmlString(R.string.select));
		}
	}

	/**
	 * Toggles visibility only; each view is null-checked because only the views of the menus laid
	 * out so far have been looked up. The results panel stays visible in both modes.
	 */
	private void showTestOrStudy(boolean showTest) {
		if (showTest) {
			if (mainExamDownRelativeLayout != null) {
				mainExamDownRelativeLayout.setVisibility(View.VISIBLE);
			}
			if (mainUserInfoRelativeLayout != null) {
				mainUserInfoRelativeLayout.setVisibility(View.VISIBLE);
			}
			if (mainInfoRelativeLayout != null) {
				mainInfoRelativeLayout.setVisibility(View.VISIBLE);
			}
			if (mainGoReadyExamRelativeLayout != null) {
				mainGoReadyExamRelativeLayout.setVisibility(View.VISIBLE);
			}

			if (mainExamResultRelativeLayout != null) {
				mainExamResultRelativeLayout.setVisibility(View.VISIBLE);
			}
			if (mainSurveyRelativeLayout != null) {
				mainSurveyRelativeLayout.setVisibility(View.VISIBLE);
			}
			if (mainStudySelectBoxLinearLayout != null) {
				mainStudySelectBoxLinearLayout.setVisibility(View.GONE);
			}
		} else {
			if (mainExamDownRelativeLayout != null) {
				mainExamDownRelativeLayout.setVisibility(View.GONE);
			}
			if (mainUserInfoRelativeLayout != null) {
				mainUserInfoRelativeLayout.setVisibility(View.GONE);
			}
			if (mainInfoRelativeLayout != null) {
				mainInfoRelativeLayout.setVisibility(View.GONE);
			}
			if (mainGoReadyExamRelativeLayout != null) {
				mainGoReadyExamRelativeLayout.setVisibility(View.GONE);
			}

			if (mainExamResultRelativeLayout != null) {
				mainExamResultRelativeLayout.setVisibility(View.VISIBLE);
			}
			if (mainSurveyRelativeLayout != null) {
				mainSurveyRelativeLayout.setVisibility(View.GONE);
			}
			if (mainStudySelectBoxLinearLayout != null) {
				mainStudySelectBoxLinearLayout.setVisibility(View.VISIBLE);
			}
		}

	}

	/**
	 * These three listener callbacks do nothing in this screen; only onRecieveJSON acts on
	 * replies.
	 */
	@Override
	public void onPreRecieve(int type) {
	}

	@Override
	public void onProgressUpdate(int readLength, int totalLength) {
	}

	@Override
	public void doInBackground(int reqCode, String reqMsg, int type, int protocolType, ByteArrayOutputStream obj) {
	}

	/**
	 * Handles only the logout and exam-request replies; other protocol types are ignored.
	 */
	@Override
	public void onRecieveJSON(int reqCode, String reqMsg, int type, int protocolType, JSONObject obj) {
		switch (protocolType) {
		case HttpAsyncManager.PROTOCOL_TYPE_AES_LOGOUT://로그아웃
			// 로그인 화면으로 다시 이동.
			initApp();
			// initApp runs before the login screen opens, so the login screen starts from reset
			// app state.
			goNextActity(LoginActivity.class);
			break;
		case HttpAsyncManager.PROTOCOL_TYPE_AES_EXAM_REQ_COMPLETE:
			// buttonClick was set by whichever panel sent the request: 0 opens DownActivity, 1
			// runs goReadyExamActivity, and any other value does nothing.
			switch (buttonClick) {
			case 0:// 시험문 다운로드
				goNextActity(DownActivity.class, false);
				break;
			case 1://시험 준비 하러 가기
				goReadyExamActivity();
				break;
			}
			// Reset to -1 after every exam-request reply, so a later reply with no new click does
			// nothing.
			buttonClick = -1;
			break;
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent.getBooleanExtra("call", false)) {
			// An intent with the "call" extra delivered to a running instance exits the same way
			// as one delivered at creation.
			MainActivity.this.callExitApp();
		}
	}

	/**
	 * 앱 종료<br>
	 * 1. HttpAsyncManager에 종료 상태 표시 <br>
	 * 2. 현재 액티비티 종료
	 * */
	private void callExitApp() {
		// 1. HttpAsyncManager에 강제 종료 정보를 설정(appEndExit)
		HttpAsyncManager.appEndExit = true;

		// 2. 앱 상태 값 변경
		setCorruption(4);

		// 3. 현재 액티비티 종료
		finish();
	}

	/**
	 * Registers a new broadcast receiver, reloads the menu type from preferences, rebuilds the
	 * layout and the exam-name text, then runs the kill-app recheck, the evaluation/subject reload
	 * and, on Android 6.0 and later, the permission check.
	 */
	@Override
	protected void onResume() {
		Log.i(tag, "onResume");
		// The static view reference is set before the receiver is created, so the receiver can
		// update this screen's network and battery indicator.
		BroadcastReceiverAndIntentFilter.topNetAndBatteryView = topNetAndBatteryView;

		broadcastReceiverAndIntentFilter = new BroadcastReceiverAndIntentFilter();
		registerReceiver(broadcastReceiverAndIntentFilter, BroadcastReceiverAndIntentFilter.getIntentFilter());

		IS_MAINACTIVITY = true;

		// The stored menu type falls back to the value already in UserInfo when no preference is
		// saved; it must be read before setLayout, which branches on it.
		UserInfo.selectMenu = getSharedPreferences("userData", MODE_PRIVATE).getInt("APP_SELECT_MENU", UserInfo.selectMenu);
		Log.i(tag, "UserInfo.selectMenu = " + UserInfo.selectMenu);

		// setLayout must run before the next line, since it is the first place mainExamName is
		// assigned.
		setLayout();

		// Shows the evaluation name followed by the subject name, which the font tag colors.
		mainExamName.setHTMLText(UserInfo.selectEvaluationName + " <font color=#5ADCFE>" + UserInfo.selectSubjectName + "</font>");

		super.onResume();

		// 어플리케이션 검사.
		if (appItemClick) {
			// appItemClick is true only when the user tapped an app in the popup list and went to
			// a settings screen; it is cleared so the recheck runs once per return.
			appItemClick = false;

			ArrayList<AppDataListItem> appS = ComUtil.isAppList(this, killAppS);
			// If listed apps are still installed and the kill flag is on, the popup's list is
			// refreshed in place; otherwise an open popup is dismissed.
			if (appS != null && appS.size() > 0 && UserInfo.killAppsFlag) {
				Log.i("DebuggingTag", "Main onResume killApps");
				appListAdapter.listdata = appS;
				appListAdapter.notifyDataSetChanged();
			} else if (appSPopup != null) {
				appSPopup.dismiss();
			}
		}

		// 선택된 시험/과목 정보가 없으면 다시 받아온다.
		if (UserInfo.selectEvaluationId != -1 && UserInfo.selectSubjectId != -1) {
			// Runs only when both an evaluation and a subject are selected. It reloads the exam
			// list when the evaluation is not in evaluationS, or reloads just the subjects when
			// the evaluation is there but the subject is not.
			EvaluationDataItem tempEvaluationDataItem = UserInfo.getEvaluation(evaluationS, UserInfo.selectEvaluationId);
			if (tempEvaluationDataItem == null) {
				// The exam list is requested for the current menu type through cType; the reply is
				// turned into the evaluation item for the selected id before its subjects are
				// fetched.
				HttpAsyncManager.getInstance().doRequest(MainActivity.this, MainActivity.this.layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_GET_EXAM, "cLoginToken=" + UserInfo.cLoginToken + "&sSabun=" + UserInfo.id + "&cType=" + UserInfo.selectMenu, new JSONRecieveListener() {
					@Override
					public void onProgressUpdate(int readLength, int totalLength) {}
					@Override
					public void onRecieveJSON(int reqCode, String reqMsg, int type, int protocolType, JSONObject obj) {
						UserInfo.createSubiectS(MainActivity.this, MainActivity.this.layout, UserInfo.selectEvaluationId, new CreateSubiectS(ComUtil.actionPROTOCOL_TYPE_AES_GET_EXAM(obj, UserInfo.selectEvaluationId), null));
					}
					@Override
					public void onPreRecieve(int type) { }
					@Override
					public void doInBackground(int reqCode, String reqMsg, int type, int protocolType, ByteArrayOutputStream obj) { }
				}, true);
			} else if (UserInfo.getSubject(evaluationS, UserInfo.selectEvaluationId, UserInfo.selectSubjectId) == null) {
				// The evaluation is known, so only its subject list is fetched again.
				UserInfo.createSubiectS(this, layout, UserInfo.selectEvaluationId, new CreateSubiectS(tempEvaluationDataItem, null));
			}
		}

		// 6.0 체크
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			// Runtime permission checks exist only from Android 6.0 (API 23), so older versions
			// skip them.
			checkPermission();	
		}
		
	}
	
	/**
	 * 권한이 부여 되었는지 확인 
	 */
	private void checkPermission()
	{
		// 쓰기 
		if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED)
		{
			// Every branch of this chain opens IntroActivity, so a single missing permission from
			// any group (storage, phone, accounts, camera) leads there once.
			goNextActity(IntroActivity.class);
		}
		else if(checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED || checkSelfPermission(Manifest.permission.PROCESS_OUTGOING_CALLS)!= PackageManager.PERMISSION_GRANTED)		
		{
			goNextActity(IntroActivity.class);
		}
		else if(checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED)
		{
			goNextActity(IntroActivity.class);
		}
		else if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
		{
			goNextActity(IntroActivity.class);
		}

		
	}

	/**
	 * Analytics tracking starts and stops with the activity's visible lifetime.
	 */
	@Override
	protected void onStart() {
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}

	/**
	 * Popup listing installed apps from killAppS. It is built on first need in goReadyExamActivity
	 * and later reused and refreshed there or in onResume.
	 */
	private PopupDialog appSPopup = null;
	private View appListLayout = null;
	private BaseListAdapter appListAdapter = null;
	/**
	 * Set by onItemClick when the user leaves for a settings screen, and read and cleared by
	 * onResume.
	 */
	private boolean appItemClick = false;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Set before the type check, so onResume rechecks even if the tapped item was not an app
		// entry.
		appItemClick = true;
		if (parent.getAdapter().getItem(position) instanceof AppDataListItem) {
			AppDataListItem temp = ((AppDataListItem) parent.getAdapter().getItem(position));

			Intent intent = new Intent();

			// The package name "debugging" is a special entry that opens developer settings
			// instead of an app's details page.
			if (temp.packageName.equals("debugging")) {

				intent.setClassName("com.android.settings", "com.android.settings.DevelopmentSettings");
			} else {
				// 어플리케이션 정보화면을 가르킴
				ComponentName component = new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
				intent.setComponent(component);
				// Details for a real package are opened through a "package:" URI on the settings
				// app's details screen.
				intent.setData(Uri.parse("package:" + temp.packageName));
			}
			// 해당 어플리케이션 정보 보기 액션
			try {
				// If the device has no such settings activity, the general application settings
				// screen opens instead.
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// 만약에 인식되지 않는 기기일 경우 전체 어플리케이션 목록으로 보낸다.
				startActivity(new Intent("android.settings.APPLICATION_SETTINGS"));
			}
		}
	}

	/**
	 * Only logs the request and result codes; nothing here reacts to what StudyActivity or other
	 * screens return.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i(tag, "requestCode:" + requestCode);
		Log.i(tag, "resultCode:" + resultCode);
	}

	/**
	 * Fetches the server time, then checks for the downloaded exam file. If the file exists, it
	 * blocks on installed listed apps, then on sign-up, before opening ReadyExamActivity. If the
	 * file is missing, the time window picks which message to show.
	 */
	private void goReadyExamActivity() {
		ComUtil.getDownTime(MainActivity.this, layout, new NowTimeListener() {
			@Override
			public void endGetTime(String nowTime) {
				String[] downTiem = nowTime.split("_");
				// The file name is evaluation id, "_", subject id and ".imsqti" under
				// DOWN_FILE_FOLDER; for evaluation 12 and subject 3 that is 12_3.imsqti.
				if (FileLoadSave.fileIs(BaseActivity.DOWN_FILE_FOLDER + UserInfo.selectEvaluationId + "_" + UserInfo.selectSubjectId + ".imsqti")) {
					// 어플리케이션 검사.
					ArrayList<AppDataListItem> appS = ComUtil.isAppList(MainActivity.this, killAppS);
					// Listed apps block entry only while UserInfo.killAppsFlag is on; with the
					// flag off, the flow goes straight to the sign-up check.
					if (appS != null && appS.size() > 0 && UserInfo.killAppsFlag) {
						// The first time, the list view is inflated, this activity is set as its
						// item listener, and dialog 12 is shown; later times reuse that dialog
						// with a refreshed list.
						if (appSPopup == null) {
							LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
							appListLayout = inflater.inflate(R.layout.applistlayout, null, true);
							ComUtil.setPadding(appListLayout, 0, 0, 0, 50);

							ListView appListView = (ListView) appListLayout.findViewById(R.id.appListView);
							appListView.setOnItemClickListener(MainActivity.this);
							appListAdapter = new BaseListAdapter(MainActivity.this, appS);
							appListView.setAdapter(appListAdapter);

							appSPopup = ComUtil.showDialog(12, MainActivity.this, null, getXmlString(R.string.ok), null, null, null, false, appListLayout);
						} else {
							appListAdapter.listdata = appS;
							appListAdapter.notifyDataSetChanged();

							// The dialog object is kept after being dismissed, so it is shown
							// again instead of being rebuilt.
							appSPopup.show();
						}
					} else {
						if(!UserInfo.isSignUp)
						{
							ComUtil.showOkDialog(MainActivity.this, getXmlString(R.string.MainActivity_Class_no_selectIsSignUp), getXmlString(R.string.ok));
						}
						else
						{
							// Reached only when the exam file exists, no listed app blocks entry
							// and the user is signed up.
							goNextActity(ReadyExamActivity.class, false);
						}
					}
				} else {
					// With no file, being inside the download window means the user can still
					// download it, so a different message is shown than outside the window.
					if (ComUtil.isBetweenDate("yyyy.MM.dd HH:mm:ss", downTiem[0], downTiem[1],downTiem[2])) {
						ComUtil.showOkDialog(MainActivity.this, getXmlString(R.string.MainActivity_Class_EXAM_REQ_START_nofile), getXmlString(R.string.ok));
					} else {
						ComUtil.showOkDialog(MainActivity.this, getXmlString(R.string.LoadIntroView_Class_Dialog), getXmlString(R.string.ok));
					}
				}
			}
		},true);
	}
}
