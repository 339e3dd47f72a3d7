/*
 * Screen for downloading the selected exam. onCreate builds the layout in setLayout, then checks
 * whether the exam file for the selected evaluation and subject already exists in the download
 * folder. If it does, the texts say so and the button just calls onBackPressed. If not, the texts
 * name the subject and the button starts a DownProgressClass download for the selected evaluation
 * and subject. Google Analytics tracking starts and stops with the activity, and onResume sets
 * MainActivity.IS_MAINACTIVITY.
 */
package mevs.lge.com.down;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.view.DTextView;
import common.file.FileLoadSave;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.main.MainActivity;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.BottomTextBoxView;
import mevs.lge.com.view.IconButton;
import mevs.lge.com.view.SubTextAndImageView;
import mevs.lge.com.view.SubTitleView;

//시험 다운 페이지
public class DownActivity extends BaseActivity {
	private String tag = DownActivity.class.getSimpleName();
	
	private SubTextAndImageView subTextAndImageView = null;
	private IconButton mainExamResultButton = null;
	private DTextView downExamConditionTextView = null;
	
	/**
	 * Back action given to the button once the exam file already exists.
	 */
	private View.OnClickListener exitOnClickListener = new View.OnClickListener(){
		public void onClick(View v) {
			onBackPressed();
		}
	};
	
	/*
	 * Google Analytics 를 위한 Event 실행시 초기설정
	 * (non-Javadoc)
	 * @see android.app.Activity#onStart()
	 * 
	 */
	@Override
	protected void onStart()
	{	
	    EasyTracker.getInstance(this).activityStart(this);
	    super.onStart();
	}
	 
	/*
	 * Google Analytics 를 위한 Event 실행 중지
	 * (non-Javadoc)
	 * @see android.app.Activity#onStop()
	 * 
	 */
	@Override
	protected void onStop()
	{
	    EasyTracker.getInstance(this).activityStop(this);
	    super.onStop();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.downactivity);
		
		// setLayout must run before the branch below, because it assigns subTextAndImageView,
		// downExamConditionTextView and mainExamResultButton, which the branch uses.
		setLayout();  //화면 레이아웃을 설정.
		
		//해당 시험 파일이 이미 있으면 버튼을 나가기로, 없으면 내려받기로 설정.
		if (FileLoadSave.fileIs(BaseActivity.DOWN_FILE_FOLDER + UserInfo.selectEvaluationId + "_" + UserInfo.selectSubjectId + CONS.FILE_EXTENSION)) {
			// The checked name is DOWN_FILE_FOLDER + evaluation id + "_" + subject id + ".imsqti";
			// for example, evaluation 7 and subject 3 look for "7_3.imsqti" in that folder.
			subTextAndImageView.subTextAndImageTextView.setHTMLText(getXmlString(R.string.downactivity_Class_subTextAndImageTextView_yesfile));
			downExamConditionTextView.setText(getXmlString(R.string.downactivity_Class_downExamConditionTextView_yesfile));
			mainExamResultButton.setText(getXmlString(R.string.downactivity_Class_mainExamResultButton_yesfile));
			// The download icon is hidden because the button now only leaves the screen.
			mainExamResultButton.icon.setVisibility(View.GONE);
			mainExamResultButton.setOnClickListener(exitOnClickListener);
		} else {
			// The subject name is wrapped in a font tag so setHTMLText shows it in color #dc2c8b
			// ahead of the string resource text.
			subTextAndImageView.subTextAndImageTextView.setHTMLText("<font color=#dc2c8b>" + UserInfo.selectSubjectName + "</font>" + getXmlString(R.string.downactivity_Class_subTextAndImageTextView_nofile));
			downExamConditionTextView.setText(getXmlString(R.string.downactivity_Class_downExamConditionTextView_nofile));
			mainExamResultButton.setText(getXmlString(R.string.downactivity_Class_mainExamResultButton_nofile));
			mainExamResultButton.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The evaluation id, subject id and subject name are read from UserInfo at
					// click time, not when the screen was built.
					new DownProgressClass(DownActivity.this, UserInfo.selectEvaluationId, UserInfo.selectSubjectId, UserInfo.selectSubjectName, null);
				}
			});
		}
	}
	
	//화면 레이아웃을 설정
	private void setLayout() {
		LinearLayout downTotalLinearLayout = (LinearLayout) this.findViewById(R.id.downTotalLinearLayout);
		
		//상단 제목 TextView 만들기
		SubTitleView subTitleView = (SubTitleView) ComUtil.makeItemView(DownActivity.this, R.layout.subtitleview);
		subTitleView.setButtons(0);
		
		subTitleView.subTitleTextView.setText(getXmlString(R.string.downactivity_Class_subTitleTextView_nofile));
		// The title goes in at index 0 and the explanation view at index 1, so both sit above the
		// children already in the layout file.
		downTotalLinearLayout.addView(subTitleView, 0);
		
		//설명 Text + 이미지 ImageView 만들기
		subTextAndImageView = (SubTextAndImageView) ComUtil.makeItemView(DownActivity.this, R.layout.subtextandimageview);
		subTextAndImageView.subTextAndImageView.setImageResource(R.drawable.lge_25);
		downTotalLinearLayout.addView(subTextAndImageView, 1);
		
		LinearLayout downConditionLinearLayout = (LinearLayout) findViewById(R.id.downConditionLinearLayout);
		ComUtil.setLayoutParams(downConditionLinearLayout, downTotalLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 36, 40, 36, 0);
		ComUtil.setPadding(downConditionLinearLayout, 20, 20, 20, 20);
		
		LinearLayout downExamLinearLayout = (LinearLayout) findViewById(R.id.downExamLinearLayout);
		ComUtil.setPadding(downExamLinearLayout, 0, 0, 0, 10);
		
		DTextView downExamNameTextView1 = (DTextView) findViewById(R.id.downExamNameTextView1);
		DTextView downExamNameTextView2 = (DTextView) findViewById(R.id.downExamNameTextView2);
		// The second name view gets width 0 with a weight of 2, the usual LinearLayout way to
		// share spare width; the condition text below gets weight 1, so the name view takes the
		// larger share.
		downExamNameTextView2.setLayoutParams(ComUtil.setLayoutParamsWeight(downExamNameTextView1, downExamLinearLayout, 0, ViewGroup.LayoutParams.WRAP_CONTENT, 2, 0, 0, 0, 0));
		downExamNameTextView2.setGravity(Gravity.CENTER_VERTICAL);
		downExamNameTextView2.setText(UserInfo.selectSubjectName);
		ComUtil.setPadding(downExamNameTextView2, 37, 0, 0, 0);
		
		ImageView downDividerLine = (ImageView) findViewById(R.id.downDividerLine);
		ImageView downDummyDividerLine = (ImageView) this.findViewById(R.id.downDummyDividerLine);
		// Dummy line: 4 wide, full parent height.
		downDummyDividerLine.setLayoutParams(ComUtil.setLayoutParams(downDividerLine, downExamLinearLayout, 4, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0));
		
		DTextView downExamConditionTextView1 = (DTextView) findViewById(R.id.downExamConditionTextView1);
		downExamConditionTextView = (DTextView) findViewById(R.id.downExamConditionTextView2);
		downExamConditionTextView.setLayoutParams(ComUtil.setLayoutParamsWeight(downExamConditionTextView1, downExamLinearLayout, 0, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 0, 0, 0));
		
		mainExamResultButton = (IconButton) findViewById(R.id.mainExamResultButton);
		mainExamResultButton.init();
		mainExamResultButton.setBackgroundResource(R.drawable.center_pink);
		mainExamResultButton.icon.setBackgroundResource(R.drawable.down_icon);
		ComUtil.setLayoutParams(mainExamResultButton, downTotalLinearLayout, 336, 79, 0, 40, 0, 285);
		ComUtil.setFontSize(mainExamResultButton, 34);
		
		BottomTextBoxView bottomTextBoxView = (BottomTextBoxView) ComUtil.makeItemView(this, R.layout.bottomtextboxview);
		bottomTextBoxView.bottomTextView.setText(getXmlString(R.string.downactivity_Class_bottomTextView));
		// The bottom text box and the view from makeBottomText are appended last, so they end up
		// below everything else.
		downTotalLinearLayout.addView(bottomTextBoxView);
		downTotalLinearLayout.addView(makeBottomText());
	}
	
	@Override
	protected void onResume() {
		// Set on every resume rather than once in onCreate, so the flag is true again whenever the
		// user comes back to this screen.
		MainActivity.IS_MAINACTIVITY = true;
		super.onResume();
	}
}
