/*
 * Inflates every layout the app uses and checks that each holds the ids the code looks up, each of
 * the class the code casts it to. It also checks that the texts the code splits contain a single
 * marker. Each table row is read as a layout, the expected root class, then id and class pairs.
 * The configured plain Application replaces the app's own, so none of its startup runs here.
 */
package mevs.lge.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import android.app.Application;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

/**
 * Each layout the code inflates holds every id that the code looks up in it, of the class that the
 * code casts it to. A row is: layout, root class, then pairs of id and class.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutsInflateTest {

	/**
	 * Short names for the classes in the table. Those without a dot, such as LinearLayout or
	 * ProgressBar, are completed to android.widget by type(), and the rest are full names. View
	 * and ViewGroup are given in full because they live in android.view.
	 */
	private static final String LL = "LinearLayout", RL = "RelativeLayout", TV = "TextView", IV = "ImageView",
			V = "android.view.View", VG = "android.view.ViewGroup", ET = "EditText", BT = "Button", LV = "ListView",
			DT = "common.com.view.DTextView", DB = "common.com.view.DButton", DC = "common.com.view.DCheckBox",
			IB = "mevs.lge.com.view.IconButton";

	/**
	 * One row per layout, always with an even count of entries: layout, root class, then id and
	 * class pairs. An id added without its class makes row[i + 1] run past the end. A row of only
	 * layout and class checks the root alone. Ids held by child views, such as the iconButton ids
	 * listed for bottomtextboxview, are looked up from the root like any other. When a layout or a
	 * lookup in the code changes, its row must change with it.
	 */
	private static final Object[][] LAYOUTS = {
		{R.layout.topnetandbatteryview, LL, R.id.netImageText, TV, R.id.timeText, TV, R.id.batteryText, TV, R.id.batteryImage, IV},
		{R.layout.downprogressclass, LL, R.id.downInfoText, TV, R.id.downingText, TV, R.id.downProgressBar, "ProgressBar"},
		{R.layout.applistlayout, V, R.id.appListView, LV},
		{R.layout.textlistitemview, TV},
		{R.layout.textlistitemview2, TV},
		{R.layout.infoactivity, LL, R.id.infoListView, LV},
		{R.layout.evaluationlist, "common.com.view.DListView"},
		{R.layout.subjectlist, "common.com.view.DListView"},
		{R.layout.useractivity, LL, R.id.userWebView, "common.com.view.DWebView"},
		{R.layout.allexamactivity, "mevs.lge.com.exam.all.view.AllExamView", R.id.examWebView, "android.webkit.WebView"},
		{R.layout.studyactivity, LL, R.id.allExamViewTotal, "mevs.lge.com.exam.all.view.AllExamView", R.id.examWebView, "android.webkit.WebView"},
		{R.layout.navilistitemview, "mevs.lge.com.navigation.NaviListItemView"},
		{R.layout.subtitleview, "mevs.lge.com.view.SubTitleView", R.id.subTitleTextView, DT, R.id.subTiteleGoMainButton, RL,
			R.id.subTiteleGoMainButtonImage, IV, R.id.subTiteleRightButton, RL, R.id.subTiteleRightButtonImage, IV},
		{R.layout.subtextandimageview, "mevs.lge.com.view.SubTextAndImageView", R.id.subTextAndImageTopLineImagView, IV,
			R.id.subTextAndImageLinearLayout, LL, R.id.subTextAndImageTextView, DT, R.id.subTextAndImageView, IV,
			R.id.subTextAndImageLineImagView, IV},
		{R.layout.bottomtextboxview, "mevs.lge.com.view.BottomTextBoxView", R.id.bottomDotCheckBox, DC, R.id.bottomTextView, DT,
			R.id.bottomDotCheckBox2, DC, R.id.bottomTextView2, DT, R.id.bottomLineView, IV, R.id.bottomCallButton, IB,
			R.id.bottomDotAndTextBox2, V, R.id.iconButtonIconImageView, V, R.id.iconButtonTextView, DT, R.id.iconButtonIconRightImageView, V},
		{R.layout.examtopview, VG, R.id.categoryText, DT, R.id.allQuestionText, DT, R.id.line1, TV, R.id.questionEtcText, DT,
			R.id.line2, TV, R.id.progressText, DT, R.id.questionTimeText, DT},
		{R.layout.loadintroview, LL, R.id.loadIntroTotalLinearLayout, LL, R.id.loadintroviewText, DT, R.id.loadintroviewImage, IV,
			R.id.loadintroviewProgressBar, "common.com.view.DProgressBar"},
		{R.layout.readytextview, "mevs.lge.com.exam.view.ReadyExamTextView", R.id.readTextTitel, DT, R.id.readTextDotAndTextBox, LL,
			R.id.readTextDotCheckBox, TV, R.id.readTextTextView, DT},
		{R.layout.certification_passwordfind, V, R.id.certificationPasswordFindOk, DB, R.id.certificationPasswordFindExit, DB,
			R.id.certificationPasswordFindExitClickViw, DB, R.id.certificationPasswordFindRelativeLayout, RL,
			R.id.certificationPasswordFindBox, LL, R.id.certificationPasswordFindTitleText, DT, R.id.certificationPasswordFindTopText, DT,
			R.id.certificationPasswordFindTopEdit, ET, R.id.certificationPasswordFindCenterText, DT, R.id.certificationPasswordFindCenterEdit, ET,
			R.id.certificationPasswordFindBottomText, DT, R.id.certificationPasswordFindBottomEdit, ET,
			R.id.certificationPasswordFindBottomBottomText, DT},
		{R.layout.selectexam_insertpw, LL, R.id.insertTextTime, DT, R.id.selectInsertBox, LL, R.id.insertButton, DB,
			R.id.selectInsertBoxText, DT, R.id.selectInsertBoxLine, TV, R.id.selectInsertBoxCheckBox, DC},
		{R.layout.callactivity, "mevs.lge.com.exam.view.CallView", R.id.callTextView, TV, R.id.callButtonSLayoout, LL,
			R.id.callOnButton, BT, R.id.callOffButton, BT, R.id.callAlwaysOffButton, BT},
		{R.layout.iscorruptionactivity, "mevs.lge.com.exam.view.IsCorruptionView", R.id.isCorruptionBottomTextView, DT},
		{R.layout.reviewactivity, "mevs.lge.com.exam.view.ReviewView", R.id.examReviewLinearLayout, LL, R.id.examReviewBookButton, DB,
			R.id.examReviewAllButton, DB, R.id.reviewLine, TV, R.id.examReviewListView, LV, R.id.examReviewOkButton, IB},
		{R.layout.reviewlistitemview, "mevs.lge.com.exam.question.ReViewListItemView", R.id.reviewListItemLinearLayout, LL,
			R.id.reviewListItemNumberTextView, TV, R.id.reviewListItemBookTextView, TV, R.id.reviewSelectLinearLayout, LL,
			R.id.reviewListItemAnswerTextView, TV, R.id.reviewListItemLinearLayoutQuestionTextView, LL,
			R.id.reviewListItemQuestionImageView, IV, R.id.reviewListItemQuestionTextView, DT, R.id.reviewListItemButton, IB},
		{R.layout.applistitemview, "mevs.lge.com.exam.applist.AppListItemView", R.id.applistitemviewNameTextView, TV,
			R.id.applistitemviewIconImageView, IV},
		{R.layout.infolistitemview, "mevs.lge.com.info.InfoItemView", R.id.infoListItemTitle, DT, R.id.infoListItemBody, DT,
			R.id.infoListItemImage, IV},
		{R.layout.detailscoreitemview, "mevs.lge.com.outcome.DetailScoreItemView", R.id.detailCenterTopText1, DT,
			R.id.detailCenterTopText2, DT, R.id.detailCenterTopText3, DT},
		{R.layout.detailinfoitemview, "mevs.lge.com.outcome.DetailInfoItemView", R.id.detailBottomTopText1, DT,
			R.id.detailBottomTopText2, DT, R.id.detailBottomTopText3, DT},
		{R.layout.infodetailactivity, LL, R.id.infoDetailTotalLinearLayout, LL, R.id.infoDetailImageView, "common.com.view.AsyncImageView",
			R.id.infoDetailText, DT, R.id.infoDetailButton, DB},
		{R.layout.readyexamactivity, LL, R.id.readyTotalLinearLayout, LL, R.id.readyGoExamButton, DB},
		{R.layout.loginactivity, LL, R.id.loginTotalLinearLayout, LL, R.id.loginBox, LL, R.id.loginSelectBox, LL,
			R.id.loginSelectBoxText, DT, R.id.loginSelectBoxLine, TV, R.id.loginSelectBoxCheckBox, DC, R.id.loginTextLinearLayout, LL,
			R.id.loginIdText, DT, R.id.loginPasswordText, DT, R.id.loginEditLinearLayout, LL, R.id.loginIdEdit, ET,
			R.id.loginPasswordEdit, ET, R.id.loginButton, IB, R.id.loginSaveLinearLayout, LL, R.id.loginPasswordSave, V,
			R.id.loginIdSave, V, R.id.loginIdSaveCheck, DC, R.id.loginIdSaveLinearLayout, LL, R.id.loginPasswordSaveCheck, DC,
			R.id.loginPasswordSaveLinearLayout, LL, R.id.loginCertificationPasswordFindBackLinearLayout, LL,
			R.id.loginCertification, DT, R.id.loginPasswordFind, DT},
		{R.layout.mainactivity, LL, R.id.mainTitleViewLayout, RL, R.id.mainTitleTextView, DT, R.id.mainNameAndLogoutButton, LL,
			R.id.mainUserName, DT, R.id.mainLogoutButton, DB, R.id.mainExamNameAndExamChange, LL, R.id.mainExamName, DT,
			R.id.mainExamChangeButton, BT, R.id.mainSubLine, IV, R.id.mainRelativeLayout, RL,
			R.id.mainExamDownRelativeLayout, RL, R.id.mainDownTextH, DT, R.id.mainDownTextE, DT, R.id.mainDownImage, IV,
			R.id.mainUserInfoRelativeLayout, RL, R.id.mainUserInfoImage, IV, R.id.mainUserInfoTextE, DT, R.id.mainUserInfoTextH, DT,
			R.id.mainInfoRelativeLayout, RL, R.id.mainInfoImage, IV, R.id.mainInfoTextE, DT, R.id.mainInfoTextH, DT,
			R.id.mainSurveyRelativeLayout, RL, R.id.mainSurveyImage, IV, R.id.mainSurveyTextE, DT, R.id.mainSurveyTextH, DT,
			R.id.mainGoReadyExamRelativeLayout, RL, R.id.mainGoReadyExamTextH, DT, R.id.mainGoReadyExamTextE, DT,
			R.id.mainGoReadyExamImage, IV, R.id.mainExamResultRelativeLayout, RL, R.id.mainEndButton, IB,
			R.id.mainExamResultTextE, DT, R.id.mainExamResultTextH, DT, R.id.mainExamResultImage, IV,
			R.id.mainStudySelectBoxLinearLayout, LL, R.id.mainSelectBox1, LL, R.id.mainSelectBoxText1, DT, R.id.mainSelectBoxLine1, TV,
			R.id.mainSelectBoxCheckBox1, DC, R.id.mainSelectBox2, LL, R.id.mainSelectBoxText2, DT, R.id.mainSelectBoxLine2, TV,
			R.id.mainSelectBoxCheckBox2, DC, R.id.mainSelectLineView, V, R.id.mainStudyStartRelativeLayout, RL, R.id.mainStudyIcon, V,
			R.id.mainStudyText, DT, R.id.mainStudyButton, IB},
		{R.layout.downactivity, LL, R.id.downTotalLinearLayout, LL, R.id.downConditionLinearLayout, LL, R.id.downExamLinearLayout, LL,
			R.id.downExamNameTextView1, DT, R.id.downExamNameTextView2, DT, R.id.downDividerLine, IV, R.id.downDummyDividerLine, IV,
			R.id.downExamConditionTextView1, DT, R.id.downExamConditionTextView2, DT, R.id.mainExamResultButton, IB},
		{R.layout.selectactivity, LL, R.id.selectActivityTotalLinearLayout, LL, R.id.buttonBoxLinearLayout, LL,
			R.id.fixedButton, LL, R.id.fixedImage, TV, R.id.fixedText, TV, R.id.fixedTail, V, R.id.spotButton, LL, R.id.spotImage, TV,
			R.id.spotText, TV, R.id.spotTail, V, R.id.studyButton, LL, R.id.studyImage, TV, R.id.studyText, TV, R.id.studyTail, V,
			R.id.selectLineView1, TV, R.id.selectLineView2, TV},
		{R.layout.selectexamactivity2, LL, R.id.selectTotalLinearLayout, LL, R.id.selectBox, LL, R.id.selectBox1, LL,
			R.id.selectBox1Text, DT, R.id.selectBox1Line, TV, R.id.selectBox1CheckBox, DC, R.id.selectBox2, LL, R.id.selectBox2Text, TV,
			R.id.selectBox2Line, TV, R.id.selectBox2CheckBox, DC, R.id.selectBox3, LL, R.id.selectBox3Text, TV, R.id.selectBox3Icon, TV,
			R.id.selectBox3Line, TV, R.id.selectBox3CheckBox, DC, R.id.selectNextBox, LL, R.id.selectDownButton, DB,
			R.id.selectNextButton, DB, R.id.selectCancelButton, DB},
		{R.layout.outcomeactivity2, LL, R.id.outcomeTotalLinearLayout, LL, R.id.outEndButton, DB, R.id.outExamButton, DB,
			R.id.outLine, TV, R.id.outcomeBox, LL, R.id.outcomeBox1, LL, R.id.outcomeBox1Text, DT, R.id.outcomeBox1Line, TV,
			R.id.outcomeBox1CheckBox, DC, R.id.outcomeBox2, LL, R.id.outcomeBox2Text, DT, R.id.outcomeBox2Line, TV,
			R.id.outcomeBox2CheckBox, DC, R.id.outcomeNextBox, LL, R.id.outcomeNextButton, BT},
		{R.layout.outcomedetailactivity, LL, R.id.outcomeDetailTotalLinearLayout, LL, R.id.outComeDetailTopText, DT,
			R.id.outComeDetailTopBox, LL, R.id.outComeDetailTopBoxLinearLayout, LL, R.id.outComeDetailDateText, DT,
			R.id.outComeDetailHorizontalLine1, TV, R.id.outComeDetailDate, DT, R.id.outComeDetailLine, TV,
			R.id.outComeDetailNextLinearLayout, LL, R.id.outComeDetailPartText, DT, R.id.outComeDetailHorizontalLine2, TV,
			R.id.outComeDetailPart, DT, R.id.outComeDetailCenterText, DT, R.id.outComeDetailCenterLinearLayout, LL,
			R.id.outComeDetailCenterTop, LL, R.id.outComeDetailCenterTopDividerLine1, TV, R.id.outComeDetailCenterTopDividerLine2, TV,
			R.id.outComeDetailCenterTopText1, DT, R.id.outComeDetailCenterTopText2, DT, R.id.outComeDetailCenterTopText3, DT,
			R.id.outComeDetailBottomText, DT, R.id.outComeDetailBottomLinearLayout, LL, R.id.outComeDetailBottomTop, LL,
			R.id.outComeDetailBottomTopDividerLine1, TV, R.id.outComeDetailBottomTopDividerLine2, TV,
			R.id.outComeDetailBottomTopText1, DT, R.id.outComeDetailBottomTopText2, DT, R.id.outComeDetailBottomTopText3, DT},
		// layouts of AllExamView, PopupDialog, OXActivity and AllServiceActivity
		{R.layout.endactivity, "mevs.lge.com.exam.view.EndView", R.id.examEndLinearLayout, LL, R.id.endViewBox, LL,
			R.id.endViewTextLinearLayout, LL, R.id.endViewNoAnswerText, DT, R.id.endViewBookText, DT, R.id.endViewEditLinearLayout, LL,
			R.id.examEndNoAnswer, DT, R.id.examEndBook, DT, R.id.examEndButtonLinearLayout, LL, R.id.examEndBookButton, BT,
			R.id.examEndExecuteButton, BT},
		{R.layout.navigationview, "mevs.lge.com.navigation.NavigationView", R.id.naviGridView, "GridView", R.id.naviLine, V,
			R.id.naviInfoLinearLayout1, LL, R.id.naviInfoImageView1, TV, R.id.naviInfoTextView1, TV,
			R.id.naviInfoLinearLayout2, LL, R.id.naviInfoImageView2, TV, R.id.naviInfoTextView2, TV,
			R.id.naviInfoLinearLayout3, LL, R.id.naviInfoImageView3, TV, R.id.naviInfoTextView3, TV,
			R.id.naviInfoLinearLayout4, LL, R.id.naviInfoImageView4, TV, R.id.naviInfoTextView4, TV},
		{R.layout.reviewpopupview, "mevs.lge.com.exam.review.ReviewPopupView", R.id.reviewPopCountTextView, TV,
			R.id.reviewPopLine, TV, R.id.reviewPopListView, LV},
		{R.layout.popupdialog, VG, R.id.popupLinearLayout, LL, R.id.popupContentRelativeLayout, RL, R.id.popupDefaultMessage, TV,
			R.id.popupLeftAndRightLinearLayout, V, R.id.popupLeftButton, BT, R.id.popupRightButton, BT, R.id.popupExitButton, V},
		{R.layout.oxactivity, VG, R.id.OXImageView, IV, R.id.OXText, DT, R.id.OXbottomTextBoxView, "mevs.lge.com.view.BottomTextBoxView",
			R.id.OXName, DT, R.id.OXNumber, DT, R.id.OXEndButton, BT},
		{R.layout.serviceactivity, VG},
	};


	/**
	 * Resolves a table name to its class: "TextView" becomes android.widget.TextView, while
	 * "common.com.view.DTextView" or "android.view.View" is used as given. A name that matches no
	 * class throws ClassNotFoundException and fails the test.
	 */
	private static Class<?> type(String name) throws ClassNotFoundException {
		return Class.forName(name.indexOf('.') < 0 ? "android.widget." + name : name);
	}

	@Test
	public void layoutsHoldTheViewsTheCodeLooksUp() throws Exception {
		// Wrapping the application in the app theme lets attributes that layouts take from the
		// theme resolve during inflation.
		Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
		LayoutInflater inflater = LayoutInflater.from(context);
		// All rows run in one test, so the first failing row stops the rest.
		for (Object[] row : LAYOUTS) {
			// The layout's resource name goes into the failure messages, so a failure names the
			// layout rather than its number.
			String name = context.getResources().getResourceEntryName((Integer) row[0]);
			// With no parent, the inflater returns the layout's own root view, which the next line
			// checks.
			View root = inflater.inflate((Integer) row[0], null);
			// isInstance accepts subclasses, so a root of a custom class built on LinearLayout
			// passes a row that asks for LinearLayout.
			assertTrue(name + " root", type((String) row[1]).isInstance(root));
			// Entries from index 2 come in pairs, id then class, so the step is 2.
			for (int i = 2; i < row.length; i += 2) {
				// findViewById searches the root and all its descendants, the root included, and
				// gives null when the id is absent.
				View view = root.findViewById((Integer) row[i]);
				String id = context.getResources().getResourceEntryName((Integer) row[i]);
				// A missing id fails here with the layout and id names. Otherwise the class check
				// would only report a wrong class for null.
				assertNotNull(name + " lacks " + id, view);
				// A found view of the wrong class is reported with the layout, the id and the
				// expected class.
				assertTrue(name + ": " + id + " is no " + row[i + 1], type((String) row[i + 1]).isInstance(view));
			}
		}
	}

	/** The code splits these texts on "00000" and reads both pieces. */
	@Test
	public void markersWhereTheCodeSplitsOrReplaces() {
		// Reading strings needs no theme, so the plain application context is used.
		Context context = RuntimeEnvironment.getApplication();
		for (int id : new int[] {R.string.SelectExamActivity_Class_Dialog_main, R.string.UserActivity_Class_Dialog,
				R.string.UserActivity_Class_Toast}) {
			// split drops trailing empty pieces, so length 2 means exactly one marker with text
			// after it. For example, "a00000b" gives 2, "a00000" gives 1 and "a00000b00000c" gives
			// 3, while text before the marker may be empty.
			assertEquals(context.getResources().getResourceEntryName(id), 2, context.getString(id).split("00000").length);
		}
	}
}
