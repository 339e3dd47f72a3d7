/*
 * Shows a selection screen with three buttons for fixed, spot and study modes, and fetches the
 * exam data for the chosen mode. A click stores the mode in UserInfo.selectMenu, sends an
 * analytics event and posts a get-exam request. The reply goes through
 * actionPROTOCOL_TYPE_AES_GET_EXAM, which lets ComUtil handle it and then calls readyNextActivity,
 * either directly or after a dialog. readyNextActivity opens SelectExamActivity only for a
 * non-study mode while BaseActivity.isExamList is true; otherwise goMain either backs out to an
 * existing main screen or starts MainActivity, deciding by MainActivity.IS_MAINACTIVITY, which
 * onResume sets from the intent's "outOfmain" extra.
 */
package mevs.lge.com.selectexam;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.main.MainActivity;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.BottomTextBoxView;
import mevs.lge.com.view.SubTitleView;

import org.json.JSONObject;

public class SelectActivity extends BaseActivity implements View.OnClickListener {
	private String tag = "SelectActivity";
	
	/**
	 * Kept as fields so that onClick can tell which of the three boxes was tapped.
	 */
	public LinearLayout fixedButton = null;
	public LinearLayout spotButton = null;
	public LinearLayout studyButton = null;
	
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
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Unless the intent carries a true "outOfmain" extra, backKey becomes 1; this assignment
		// happens before super.onCreate runs.
		if(!getIntent().getBooleanExtra("outOfmain", false)){
			backKey = 1;
		}
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.selectactivity);
		
		LinearLayout selectTotalLinearLayout = (LinearLayout) findViewById(R.id.selectActivityTotalLinearLayout);
		
		SubTitleView subTitleView = (SubTitleView)ComUtil.makeItemView(this, R.layout.subtitleview);
		subTitleView.subTitleTextView.setText(getXmlString(R.string.SelectActivity_Class_subTitleTextView));
		
		// Index 0 puts the subtitle above the children already in the layout.
		selectTotalLinearLayout.addView(subTitleView, 0);
		
		LinearLayout buttonBoxLinearLayout = (LinearLayout) findViewById(R.id.buttonBoxLinearLayout);
		ComUtil.setLayoutParams(buttonBoxLinearLayout, (ViewGroup)buttonBoxLinearLayout.getParent(), 
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 
				36, 29, 36, 46);
		ComUtil.setPadding(buttonBoxLinearLayout, 30, 0, 30, 0);
		
		// The English line size comes from ComUtil.getFontSize(24), except that displays at least
		// 768 wide (ComUtil.DISPLAY_W) use 24 as is.
		int eSize = (int) ComUtil.getFontSize(24);
		if(ComUtil.DISPLAY_W >= 768)
			eSize = 24;
		Log.i(tag, "eSize = " + eSize);
		
		AbsoluteSizeSpan strESize = new AbsoluteSizeSpan(eSize); // 콘텐츠 영문크기
		ForegroundColorSpan strEColor = new ForegroundColorSpan(Color.parseColor("#e82e7a")); // 콘텐츠 영문 컬러
		// One builder and one pair of spans are shared by all three buttons; setButtonText clears
		// the builder after each use, so the labels do not pile up.
		SpannableStringBuilder sps = new SpannableStringBuilder();
		
		fixedButton = (LinearLayout) findViewById(R.id.fixedButton);
		setButtonText(fixedButton, 
			R.id.fixedImage, 155, 193, 59, 42, 
			R.id.fixedText, sps, strESize, strEColor, R.string.fixed_time, R.string.fixed_timeE, R.id.fixedTail);
		
		spotButton = (LinearLayout) findViewById(R.id.spotButton);
		setButtonText(spotButton, 
			R.id.spotImage, 161, 188, 54, 45, 
			R.id.spotText, sps, strESize, strEColor, R.string.spot_time, R.string.spot_timeE, R.id.spotTail);
	
		
		studyButton = (LinearLayout) findViewById(R.id.studyButton);
		setButtonText(studyButton, 
			R.id.studyImage, 155, 193, 41, 52, 
			R.id.studyText, sps, strESize, strEColor, R.string.study_time, R.string.study_timeE, R.id.studyTail);
		
		TextView selectLineView1 = (TextView) findViewById(R.id.selectLineView1);
		TextView selectLineView2 = (TextView) findViewById(R.id.selectLineView2);
		// The params returned for selectLineView1 (full width, height 2, no margins) are also
		// given to selectLineView2, so both divider lines match.
		selectLineView2.setLayoutParams(ComUtil.setLayoutParams(selectLineView1, buttonBoxLinearLayout, 
				ViewGroup.LayoutParams.MATCH_PARENT, 2, 0, 0, 0, 0));
		
		BottomTextBoxView bottomTextBoxView = (BottomTextBoxView)ComUtil.makeItemView(this, R.layout.bottomtextboxview);
		bottomTextBoxView.bottomTextView.setHTMLText(getXmlString(R.string.selectActivityBottomText));
		
		
		selectTotalLinearLayout.addView(bottomTextBoxView);
		selectTotalLinearLayout.addView(makeBottomText());
		
		
	}
	
	/**
	 * Makes one box clickable, sizes its image and tail view relative to the box, and writes a
	 * two-line label with the English string on top.
	 */
	private void setButtonText(ViewGroup buttonBox, 
			int buttonImageId, int imageW, int imageH, int imageTopM, int imageBottomM, 
			int buttonTextId, SpannableStringBuilder sps, AbsoluteSizeSpan strESize
			, ForegroundColorSpan strEColor, int intH, int intE, 
			int buttonTailId) {
		
		buttonBox.setOnClickListener(this);
		ComUtil.setLayoutParamsRate((TextView) findViewById(buttonImageId), buttonBox, imageW, imageH, 9, imageTopM, 0, imageBottomM);
		
		TextView buttonText = (TextView) findViewById(buttonTextId);
		ComUtil.setFontSize(buttonText, 48);
	   
		String stringH = getXmlString(intH);
		String stringE = getXmlString(intE);		
		// The English string comes first so that its spans start at 0; for "Fixed", the size and
		// colour spans cover characters 0 to 4, and the newline and second line keep the size set
		// by setFontSize.
		sps.append(stringE + "\n" + stringH);		
		sps.setSpan(strESize, 0, stringE.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		sps.setSpan(strEColor, 0, stringE.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// append adds to any text the view already has rather than replacing it.
		buttonText.append(sps);
		// Clearing removes both the text and the spans, so the same span objects can be set again
		// for the next button.
		sps.clear();
		
		ComUtil.setLayoutParamsRate(findViewById(buttonTailId), buttonBox, 63, 63, 0, 0, 9, 0);
		
	}
	
	/**
	 * Handles the get-exam reply: ComUtil processes it first, and the branches below then read
	 * BaseActivity.isExamList and the mode chosen in onClick.
	 */
	public void actionPROTOCOL_TYPE_AES_GET_EXAM(JSONObject obj) {
		ComUtil.actionPROTOCOL_TYPE_AES_GET_EXAM(obj);
		
		// Study mode needs no exam selection: the chosen evaluation and subject are cleared to -1
		// and empty names, and the mode is committed to the "userData" preferences under
		// APP_SELECT_MENU before moving on.
		if(UserInfo.selectMenu == CONS.STUDY_TYPE){  //학습하기 
			UserInfo.selectEvaluationId = -1;
			UserInfo.selectSubjectId = -1;
			UserInfo.selectEvaluationName = "";
			UserInfo.selectSubjectName = "";
			
			SharedPreferences.Editor tempSharedPreferencesEditor = getSharedPreferences("userData", Context.MODE_PRIVATE).edit(); 
			tempSharedPreferencesEditor.putInt("APP_SELECT_MENU", UserInfo.selectMenu);
			tempSharedPreferencesEditor.commit();
			
			readyNextActivity();
		} else {
			if(BaseActivity.isExamList){
				readyNextActivity();
			} else {
				// With no exam list for the chosen mode, the same reset and save happen only after
				// the dialog's OK button is pressed, and readyNextActivity then sends the user to
				// the main screen.
				ComUtil.showDialog(17, this, 
						getXmlString(R.string.LoadIntroView_Class_Dialog), getXmlString(R.string.ok), null, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						UserInfo.selectEvaluationId = -1;
						UserInfo.selectSubjectId = -1;
						UserInfo.selectEvaluationName = "";
						UserInfo.selectSubjectName = "";
						
						dialog.dismiss();
						
						SharedPreferences.Editor tempSharedPreferencesEditor = getSharedPreferences("userData", Context.MODE_PRIVATE).edit(); 
						tempSharedPreferencesEditor.putInt("APP_SELECT_MENU", UserInfo.selectMenu);
						tempSharedPreferencesEditor.commit();
						
						readyNextActivity();
					}
				}, 
				null, false, null);
			}
		}
	}
	
	/**
	 * Study mode always goes to the main screen; other modes go to SelectExamActivity only while
	 * BaseActivity.isExamList is true.
	 */
	protected void readyNextActivity() {
		if(UserInfo.selectMenu == CONS.STUDY_TYPE){
			goMain();
		} else {
			if(BaseActivity.isExamList) {
				goNextActity(SelectExamActivity.class, null, 1);
			} else {
				goMain();
			}
		}
	}
	
	private void goMain() {
		// When a main screen is flagged as present, the back action returns to it instead of
		// starting another MainActivity.
		if (MainActivity.IS_MAINACTIVITY) {
			super.onBackPressed();
		} else {
			goNextActity(MainActivity.class);
		}
	}
	
	@Override
	public void onClick(View v) {
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		
		// A view other than the three boxes leaves selectMenu unchanged, and the request below is
		// still sent with its current value.
		if(fixedButton.equals(v)) {
			UserInfo.selectMenu = CONS.FIXED_TYPE;
			
			// GA send event
			easyTracker.send(MapBuilder.createEvent("Button",     // Event category (required)
                    "exam_selection",  // Event action (required)
                    "fixed_button",   	// Event label
                    null)            	// Event value
                    .build());
			
		} else if(spotButton.equals(v)) {
			UserInfo.selectMenu = CONS.SPOT_TYPE;
			
			// GA send event
			easyTracker.send(MapBuilder.createEvent("Button",     // Event category (required)
                    "exam_selection",  // Event action (required)
                    "spot_button",   	// Event label
                    null)            	// Event value
                    .build());
			
		} else if(studyButton.equals(v)) {
			UserInfo.selectMenu = CONS.STUDY_TYPE;
			
			// GA send event
			easyTracker.send(MapBuilder.createEvent("Button",     // Event category (required)
                    "exam_selection",  // Event action (required)
                    "study_button",   	// Event label
                    null)            	// Event value
                    .build());
		}

		Log.i(tag, "UserInfo.selectMenu = " + UserInfo.selectMenu);
		
		// The POST body carries the login token, the id as sSabun and the mode as cType; only
		// onRecieveJSON does any work, passing the reply to actionPROTOCOL_TYPE_AES_GET_EXAM.
		HttpAsyncManager.getInstance().doRequest(this, layout
				, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_GET_EXAM, 
				"cLoginToken=" + UserInfo.cLoginToken + "&sSabun=" + UserInfo.id + "&cType=" + UserInfo.selectMenu, 
				new JSONRecieveListener() {
			
			@Override
			public void onRecieveJSON(int reqCode, String reqMsg, int type, int protocolType, JSONObject obj) {
				actionPROTOCOL_TYPE_AES_GET_EXAM(obj);
			}
			@Override
			public void onProgressUpdate(int readLength, int totalLength) {}
			
			@Override
			public void onPreRecieve(int type) {}
			
			@Override
			public void doInBackground(int reqCode, String reqMsg, int type,
					int protocolType, ByteArrayOutputStream obj) {}
			
		}, true);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set on each resume from the same "outOfmain" extra that onCreate reads, so goMain
		// decides on this screen's own flag.
		MainActivity.IS_MAINACTIVITY = getIntent().getBooleanExtra("outOfmain", false);
	}
	
}
