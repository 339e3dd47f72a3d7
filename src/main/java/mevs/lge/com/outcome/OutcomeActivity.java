/*
 * Shows the signed-in user's exams and lets them choose an exam in the first picker and, on the
 * study tab, one of its subjects in the second picker, then opens a result detail or study screen.
 * onCreate builds the layout and sends the result-list request. onRecieveJSON fills the exam list,
 * selects the first exam and chains a subject-list request whose reply fills the second picker.
 * The typeIs field, set by that reply's menu check and by the two top tabs, is read by
 * setDataAndView to choose the next button's text, visibility and click listener, and by the
 * subject-list handler to show or hide that button.
 */
package mevs.lge.com.outcome;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.view.DButton;
import common.com.view.DCheckBox;
import common.com.view.DTextView;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.SelectOnClickListener;
import mevs.lge.com.exam.study.StudyActivity;
import mevs.lge.com.selectexam.SubjectDataItem;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.BottomTextBoxView;
import mevs.lge.com.view.SubTextAndImageView;
import mevs.lge.com.view.SubTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Both network replies arrive through the single onRecieveJSON callback and are told apart by
 * their controlCode.
 */
public class OutcomeActivity extends BaseActivity implements JSONRecieveListener{
	private String tag = "OutcomeActivity";
	private LinearLayout outcomeBox1 = null;
	private DTextView outcomeBox1Text = null;
	private DCheckBox outcomeBox1CheckBox = null;
	
	private LinearLayout outcomeBox2 = null;
	private DTextView outcomeBox2Text = null;
	private DCheckBox outcomeBox2CheckBox = null;
	
	private ListView listView = null;
	private ListView listView2 = null;
	/**
	 * Exams parsed from the result-list reply, in server order; this same list instance is handed
	 * to the first picker, so it is filled in place and never reassigned.
	 */
	private ArrayList<SubjectDataItem> listDataS = new ArrayList<SubjectDataItem>();
	/**
	 * Subjects of the currently selected exam; cleared and refilled on every subject-list reply,
	 * and handed by reference to the second picker.
	 */
	private ArrayList<SubjectDataItem> subjectInfoListDataS = new ArrayList<SubjectDataItem>();
	
	
	/**
	 * Currently selected exam; stays null until the first reply has at least one exam or the user
	 * picks one, and outcomeNext ignores clicks while it is null.
	 */
	private SubjectDataItem selectData = null;
	/**
	 * Currently selected subject; reset to null when an exam has no subjects, which makes
	 * outcomeNext2 do nothing.
	 */
	private SubjectDataItem selectData2 = null;
	
	private LinearLayout outcomeNextBox = null;
	private Button outcomeNextButton = null;
	
	private DButton outEndButton = null;
	private DButton outExamButton = null;
	
	private SubTextAndImageView subTextAndImageView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.outcomeactivity2);
		
		LinearLayout outcomeTotalLinearLayout = (LinearLayout)findViewById(R.id.outcomeTotalLinearLayout);
		SubTitleView subTitleView = (SubTitleView)ComUtil.makeItemView(this, R.layout.subtitleview);
		subTitleView.subTitleTextView.setText(getXmlString(R.string.OutcomeActivity_Class_subTitleTextView));		
		subTitleView.setButtons(0);
		// Index 0 puts the title above every child the layout already holds.
		outcomeTotalLinearLayout.addView(subTitleView, 0);		

		Log.i("OutComeActivity", "setTopButton before");
		// Must run before any call to setDataAndView, because it assigns outEndButton and
		// outExamButton, which setDataAndView dereferences.
		setTopButton();
		Log.i("OutComeActivity", "setTopButton after");
		
		
		subTextAndImageView = (SubTextAndImageView)ComUtil.makeItemView(this, R.layout.subtextandimageview);
		subTextAndImageView.subTextAndImageTextView.setHTMLText("<font color=#294093>" + UserInfo.name + "</font> " + getXmlString(R.string.OutcomeActivity_Class_subTextAndImageTextView));
		subTextAndImageView.subTextAndImageView.setImageResource(R.drawable.lge_27);			
		// ViewGroup.addView with an index needs at least three existing children here, or it
		// throws IndexOutOfBoundsException.
		outcomeTotalLinearLayout.addView(subTextAndImageView, 3);
		
		/*- BOX1 -*/
		LinearLayout outcomeBox = (LinearLayout)findViewById(R.id.outcomeBox);
		ComUtil.setLayoutParams(outcomeBox, outcomeTotalLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 36, 40, 36, 0);
		ComUtil.setPadding(outcomeBox, 20, 20, 20, 20);		
		
		
		outcomeBox1 = (LinearLayout)findViewById(R.id.outcomeBox1);
		ComUtil.setLayoutParams(outcomeBox1, outcomeBox, ViewGroup.LayoutParams.MATCH_PARENT, 79, 0, 0, 0, 0);
		ComUtil.setPadding(outcomeBox1, 37, 0, 19, 0);
		outcomeBox1Text = (DTextView)findViewById(R.id.outcomeBox1Text);
		TextView outcomeBox1Line = (TextView)findViewById(R.id.outcomeBox1Line);
		ComUtil.setLayoutParams(outcomeBox1Line, outcomeBox1, 4, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		
		outcomeBox1CheckBox = (DCheckBox)findViewById(R.id.outcomeBox1CheckBox);		
		ComUtil.setLayoutParamsRate(outcomeBox1CheckBox, outcomeBox1, 63, 63, 19, 0, 0, 0);
		outcomeBox1CheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		outcomeBox1CheckBox.setBackgroundOnOff(R.drawable.formselect2_icon_up, R.drawable.formselect2_icon);
		SelectOnClickListener SelectOnClickListener1 = new SelectOnClickListener(this, outcomeBox1, outcomeBox1CheckBox, listDataS,
				new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView adapterView, View view,
							int index, long id) {
						// Choosing an exam stores it, shows its name and requests that exam's
						// subjects; the reply replaces the second picker's list and its first
						// entry becomes selectData2.
						selectData = listDataS.get(index);
						outcomeBox1Text.setText(selectData.name);
						HttpAsyncManager.getInstance().doRequest(OutcomeActivity.this, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_SUBJECT_LIST, 
								"sSabun=" + UserInfo.id
								+ "&cLoginToken=" + UserInfo.cLoginToken
								+ "&nExamCd=" + selectData.nSubjectCd
								, OutcomeActivity.this, true);
					}
				}
				, null);		
		// The box and its check box share one listener, so tapping either opens the same picker.
		outcomeBox1.setOnClickListener(SelectOnClickListener1);
		outcomeBox1CheckBox.setOnClickListener(SelectOnClickListener1);
		

		/*- BOX2 -*/
		
		outcomeBox2 = (LinearLayout)findViewById(R.id.outcomeBox2);
		ComUtil.setLayoutParams(outcomeBox2, outcomeBox, ViewGroup.LayoutParams.MATCH_PARENT, 79, 0, 10, 0, 0);
		ComUtil.setPadding(outcomeBox2, 37, 0, 19, 0);
		
		outcomeBox2Text = (DTextView)findViewById(R.id.outcomeBox2Text);
		TextView outcomeBox2Line = (TextView)findViewById(R.id.outcomeBox2Line);
		ComUtil.setLayoutParams(outcomeBox2Line, outcomeBox2, 4, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		
		
		outcomeBox2CheckBox = (DCheckBox)findViewById(R.id.outcomeBox2CheckBox);
		ComUtil.setLayoutParamsRate(outcomeBox2CheckBox, outcomeBox2, 63, 63, 19, 0, 0, 0);
		outcomeBox2CheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		outcomeBox2CheckBox.setBackgroundOnOff(R.drawable.formselect2_icon_up, R.drawable.formselect2_icon);
		
		// Unlike the first picker, choosing here only records the subject and sends no request.
		SelectOnClickListener SelectOnClickListener2 = new SelectOnClickListener(this, outcomeBox2, outcomeBox2CheckBox, subjectInfoListDataS,
				new AdapterView.OnItemClickListener(){
					@Override
					public void onItemClick(AdapterView adapterView, View view,
							int index, long id) {
						selectData2 = subjectInfoListDataS.get(index);
						outcomeBox2Text.setText(selectData2.name);
					}
				}
				, null);		
		outcomeBox2CheckBox.setOnClickListener(SelectOnClickListener2);
		outcomeBox2.setOnClickListener(SelectOnClickListener2);
		

		/*- BUTTON -*/
		outcomeNextBox = (LinearLayout)findViewById(R.id.outcomeNextBox);		
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)ComUtil.setLayoutParams(outcomeNextBox, outcomeTotalLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, 225, 0, 40, 0, 0);		
		params.gravity = Gravity.CENTER_HORIZONTAL;
		ComUtil.setPadding(outcomeNextBox, 36, 0, 36, 0);
		outcomeNextBox.setGravity(Gravity.CENTER_HORIZONTAL);
		outcomeNextButton = (Button)findViewById(R.id.outcomeNextButton);			
		ComUtil.setLayoutParams(outcomeNextButton, outcomeNextBox, 336, 79, 0, 0, 0, 0);
		outcomeNextButton.setPadding(0, 0, 0, 0);
		
		// Starts on the result-detail action; setDataAndView later swaps between outcomeNext and
		// outcomeNext2 according to typeIs.
		outcomeNextButton.setOnClickListener(outcomeNext);
		
		BottomTextBoxView bottomTextBoxView = (BottomTextBoxView)ComUtil.makeItemView(this, R.layout.bottomtextboxview);	
		bottomTextBoxView.setVisibleCall();
		bottomTextBoxView.bottomTextView.setHTMLText(getXmlString(R.string.outActivityBottomText));
		outcomeTotalLinearLayout.addView(bottomTextBoxView);
		

		outcomeTotalLinearLayout.addView(makeBottomText());
		
		// Initial request for the exam list; its reply is handled by the
		// PROTOCOL_TYPE_AES_RESULT_LIST branch of onRecieveJSON.
		HttpAsyncManager.getInstance().doRequest(this, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_RESULT_LIST, 
				"sSabun=" + UserInfo.id
				+ "&cLoginToken=" + UserInfo.cLoginToken
				, this, true); 
	}

	/**
	 * Opens the result detail for selectData with request code 1, passing its code, name and date
	 * span.
	 */
	private View.OnClickListener outcomeNext = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			if(selectData != null){
	            Intent subIntent = new Intent();
	            subIntent.putExtra("selectId", selectData.nSubjectCd);
	            subIntent.putExtra("selectName", selectData.name);
	            String dStartDt = selectData.dStartDt;
	    		String dEndDt = selectData.dEndDt;
	            // With start "S" and end "E", selectTime becomes "S", a newline, "~", a newline,
	            // then "E", so the span shows on three lines.
	            subIntent.putExtra("selectTime", dStartDt + "\n~\n" + dEndDt);	            
	            goNextActity(OutcomeDetailActivity.class, subIntent, 1);
			}
		}
	};

	@Override
	protected void onStart() {
		// Reports the activity start to Google Analytics before the base class runs its own
		// onStart.
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
	
	/**
	 * Study-tab action: needs both an exam and a subject, and passes their codes and names plus
	 * etcVisibility set to View.GONE to StudyActivity.
	 */
	private View.OnClickListener outcomeNext2 = new View.OnClickListener(){
		@Override
		public void onClick(View v) {			
			if(selectData != null && selectData2 != null){
	            Intent subIntent = new Intent();
	            Log.i(tag, "nExamCd:" + selectData.nSubjectCd + " nSubjectCd:" + selectData2.nSubjectCd);
	            subIntent.putExtra("nExamCd", selectData.nSubjectCd);
	            subIntent.putExtra("examNm", selectData.name);
	             subIntent.putExtra("nSubjectCd", selectData2.nSubjectCd);
	            subIntent.putExtra("sNm", selectData2.name);
	            subIntent.putExtra("etcVisibility", View.GONE);
	            goNextActity(StudyActivity.class, subIntent, 1);
			}			
		}
	};
	
	@Override
	public void onProgressUpdate(int recieved, int filesize) {		
	}	
	@Override
	public void doInBackground(int requestId, String url, int requestType, int controlCode, ByteArrayOutputStream contents) {
	}
	@Override
	public void onPreRecieve(int requestType) {
	} 
	
	@Override
	public void onRecieveJSON(int requestId, String url, int requestType, int controlCode, JSONObject contents) { 
		try {
			switch (controlCode) {
			case HttpAsyncManager.PROTOCOL_TYPE_AES_RESULT_LIST:
				// getJSONArray, getString and getInt throw JSONException when a key is missing or
				// mistyped; the catch below shows the message in a dialog.
				JSONArray examInfoList = contents.getJSONArray("examInfoList");
				for (int i = 0; i < examInfoList.length(); i++) {
					JSONObject tempData = examInfoList.getJSONObject(i);
					SubjectDataItem subjectDataItem = new SubjectDataItem();
					subjectDataItem.name = tempData.getString("sNm");
					subjectDataItem.nSubjectCd = tempData.getInt("nExamCd");
					subjectDataItem.dStartDt = tempData.getString("dStartDt");
					subjectDataItem.dEndDt = tempData.getString("dEndDt");					
					// The list is not cleared first, so each further result-list reply appends to
					// what is already there.
					listDataS.add(subjectDataItem);
				}
				
				// With no exams, selectData stays null and no subject request is sent, so the
				// second picker stays empty.
				if(listDataS.size() == 0){
					outcomeBox1Text.setText(getXmlString(R.string.OutcomeActivity_Class_outcomeBox1Text_no_exam));
				} else {
					outcomeBox1Text.setText(listDataS.get(0).name);
					// The first exam is selected automatically and its subjects are requested
					// right away, just as if the user had picked it.
					selectData = listDataS.get(0);
					HttpAsyncManager.getInstance().doRequest(OutcomeActivity.this, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_SUBJECT_LIST, 
							"sSabun=" + UserInfo.id
							+ "&cLoginToken=" + UserInfo.cLoginToken
							+ "&nExamCd=" + selectData.nSubjectCd
							, OutcomeActivity.this, true);
				}
				
				// The menu the user came from picks the starting tab: fixed and spot go to the
				// result tab (0), study goes to the study tab (1), and any other value keeps the
				// current typeIs.
				switch(UserInfo.selectMenu){
					case CONS.FIXED_TYPE:
					case CONS.SPOT_TYPE:
						typeIs = 0;
						break;
					case CONS.STUDY_TYPE:
						typeIs = 1;
						break;
				}
				

				// Runs before the subject reply arrives, so on the study tab the subject list is
				// still empty here and the next button is hidden until the reply below shows it.
				setDataAndView();
				
				break;				
			case HttpAsyncManager.PROTOCOL_TYPE_AES_SUBJECT_LIST:
				// Cleared so that picking another exam replaces the old subjects instead of adding
				// to them.
				subjectInfoListDataS.clear();
				JSONArray subjectInfoList = contents.getJSONArray("subjectInfoList");
				for (int i = 0; i < subjectInfoList.length(); i++) {
					JSONObject tempData = subjectInfoList.getJSONObject(i);
					SubjectDataItem subjectDataItem = new SubjectDataItem();
					subjectDataItem.name = tempData.getString("sNm");
					subjectDataItem.nSubjectCd = tempData.getInt("nSubjectCd");
					subjectDataItem.dStartDt = tempData.getString("dStartDt");
					subjectDataItem.dEndDt = tempData.getString("dEndDt");					
					subjectInfoListDataS.add(subjectDataItem);
				}
				
				// No subjects: the button is hidden only on the study tab, because the result tab
				// depends on selectData alone.
				if(subjectInfoListDataS.size() == 0){
					outcomeBox2Text.setText(getXmlString(R.string.outcomeReady));		
					
					if(typeIs == 1){
						outcomeNextButton.setVisibility(View.GONE);
					}
					
					selectData2 = null;
				} else {
					outcomeBox2Text.setText(subjectInfoListDataS.get(0).name);
					// The first subject is selected by default so outcomeNext2 works without the
					// user opening the second picker.
					selectData2 = subjectInfoListDataS.get(0);
					
					if(typeIs == 1){
						outcomeNextButton.setVisibility(View.VISIBLE);
					}
				}
				
				
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ComUtil.showOkDialog(this, e.getMessage(), getXmlString(R.string.ok));
		}
	}
	
	/**
	 * 0 means the result tab and 1 the study tab; setDataAndView handles no other value.
	 */
	private int typeIs = 0;
	/**
	 * Sets up the two top tabs; each click only sets typeIs and redraws through setDataAndView,
	 * sending no request.
	 */
	private void setTopButton(){
		outEndButton = (DButton)findViewById(R.id.outEndButton);
		outEndButton.setPadding(0, 0, 0, 0);
		// The tab is given 76 as its second size argument when ComUtil.isKo() is true and 114
		// otherwise; the same rule applies to outExamButton.
		if (ComUtil.isKo())
			ComUtil.setLayoutParamsWeight(outEndButton, null, ViewGroup.LayoutParams.WRAP_CONTENT, 76, 1, 8, 11, 8, 0);
		else
			ComUtil.setLayoutParamsWeight(outEndButton, null, ViewGroup.LayoutParams.WRAP_CONTENT, 114, 1, 8, 11, 8, 0);
		outEndButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typeIs = 0;
				setDataAndView();
			}
		});
		
		outExamButton = (DButton)findViewById(R.id.outExamButton);
		outExamButton.setPadding(0, 0, 0, 0);
		if (ComUtil.isKo())
			ComUtil.setLayoutParamsWeight(outExamButton, null, ViewGroup.LayoutParams.WRAP_CONTENT, 76, 1, 0, 11, 8, 0);
		else
			ComUtil.setLayoutParamsWeight(outExamButton, null, ViewGroup.LayoutParams.WRAP_CONTENT, 114, 1, 0, 11, 8, 0);
		outExamButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				typeIs = 1;
				setDataAndView();
			}
		});
		
		TextView outLine = (TextView)findViewById(R.id.outLine);
		ComUtil.setLayoutParams(outLine, 0, ViewGroup.LayoutParams.MATCH_PARENT, 8, 0, 0, 0, 0);
		
		
		
	}
	
	/**
	 * Applies typeIs to the tab backgrounds, the second box, the banner text and the next button's
	 * text, visibility and listener; a typeIs other than 0 or 1 leaves the views unchanged.
	 */
	private void setDataAndView(){		
		switch(typeIs){
		case 0:	
			outEndButton.setBackgroundResource(R.drawable.tap_pink);
			outExamButton.setBackgroundResource(R.drawable.tap_gray);
			outcomeBox2.setVisibility(View.GONE);					
			
			outcomeNextButton.setText(getXmlString(R.string.outcomeactivity_outcomeNextButton));
			// The result tab needs only an exam, so the button is shown whenever at least one exam
			// was loaded.
			if(listDataS.size() == 0){
				outcomeNextButton.setVisibility(View.GONE);
			} else {
				outcomeNextButton.setVisibility(View.VISIBLE);
			}
			subTextAndImageView.subTextAndImageTextView.setHTMLText("<font color=#294093>" + UserInfo.name + "</font> " + getXmlString(R.string.OutcomeActivity_Class_subTextAndImageTextView));
			outcomeNextButton.setOnClickListener(outcomeNext);
			break;
		case 1:	
			outExamButton.setBackgroundResource(R.drawable.tap_pink);
			outEndButton.setBackgroundResource(R.drawable.tap_gray);
			outcomeBox2.setVisibility(View.VISIBLE);
			outcomeNextButton.setVisibility(View.VISIBLE);
			
			outcomeNextButton.setText(getXmlString(R.string.outcomeactivity_outcomeNextButton2));
			// The study tab needs a subject, so an empty subject list hides the button.
			if(subjectInfoListDataS.size() == 0){
				outcomeNextButton.setVisibility(View.GONE);
			} else {
				outcomeNextButton.setVisibility(View.VISIBLE);
			}
			subTextAndImageView.subTextAndImageTextView.setHTMLText("<font color=#294093>" + UserInfo.name + "</font> " + getXmlString(R.string.OutcomeActivity_Class_subTextAndImageTextView2));
			// Swapping the listener is what makes the same button open StudyActivity on this tab
			// instead of the detail screen.
			outcomeNextButton.setOnClickListener(outcomeNext2);
			break;
		}	
	}	
}
