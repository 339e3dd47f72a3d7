/*
 * Shows the exam's closing screen: the counts of unanswered and bookmarked questions from
 * UserInfo.DB, a button that goes to review and a button that submits. init builds the layout and
 * then calls refreshView, which fills in the counts and shows the view. Review goes through
 * goNext, which posts a cached Message to AllExamService and hides this view. Submit asks for
 * confirmation in a dialog whose positive choice runs sendListener, which opens IsCorruptionView.
 * init sets the static isStartEndView to true, and IsCorruptionView.show clears it.
 */
package mevs.lge.com.exam.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import common.com.ComUtil;
import common.com.view.DTextView;

import mevs.lge.com.R;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.exam.service.TopServiceChildListener;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.SubTextAndImageView;
import mevs.lge.com.view.SubTitleView;

public class EndView extends LinearLayout implements TopServiceChildListener{
	private String tag = "EndView";
	
	private SubTextAndImageView subTextAndImageView;
	
	private DTextView examEndNoAnswer = null;
	private DTextView examEndBook = null;
	
	private Button examEndBookButton = null;
	private Button examEndExecuteButton = null;
	
	private Context context = null;
	
	private OnClickListener examEndBookButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			goNext();
		}
	};
	/**
	 * Submitting warns when any question is unanswered. If the count is above zero, dialog 6
	 * offers to submit through sendListener or to go back to review through goNext; for example, 3
	 * unanswered questions leads to dialog 6. If the count is zero, dialog 7 asks for a plain
	 * confirmation, and its negative choice has no listener attached.
	 */
	private OnClickListener examEndExecuteButtonClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			int noAnswerCnt = UserInfo.DB.selectTN_QUESTIONNoNoAnswerCount();
			if( noAnswerCnt > 0 ){
				ComUtil.showDialog(6, context, ComUtil.getXmlString(context,R.string.endView_Class_Dialog_Execute), ComUtil.getXmlString(context,R.string.endView_Class_Dialog_Execute_ok), ComUtil.getXmlString(context,R.string.endView_Class_Dialog_Execute_no), sendListener, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
						goNext();
					}
				}, false, null);
					
						
				
			}else{
				// Both table prefixes are passed to logTN_ before the confirmation dialog appears,
				// so the logging happens even if the user then declines.
				UserInfo.DB.logTN_("TN_CURNNING_MONITOR_");
				UserInfo.DB.logTN_("TN_QUESTION_");
				ComUtil.showDialog(7, context, ComUtil.getXmlString(context,R.string.endView_Class_Dialog_Execute_all), ComUtil.getXmlString(context,R.string.yes), ComUtil.getXmlString(context,R.string.no), sendListener, null, false, null);
			}
		}
	};
	
	public EndView(Context context) {
		super(context);
		this.context = context;
	}
	
	public EndView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	@Override
	public void init(int nowIndex) {
		isStartEndView = true;
		LinearLayout examEndLinearLayout = (LinearLayout)findViewById(R.id.examEndLinearLayout);
		SubTitleView subTitleView = (SubTitleView)ComUtil.makeItemView(getContext(), R.layout.subtitleview);
		subTitleView.setComUtillLayoutParams(this);
		subTitleView.subTitleTextView.setText(ComUtil.getXmlString(context,R.string.endView_Class_subTitleTextView));
		examEndLinearLayout.addView(subTitleView,0);
		
		subTextAndImageView = (SubTextAndImageView)ComUtil.makeItemView(getContext(), R.layout.subtextandimageview);
		subTextAndImageView.subTextAndImageTextView.setHTMLText(ComUtil.getXmlString(context,R.string.endView_Class_subTextAndImageTextView1));
		subTextAndImageView.subTextAndImageView.setImageResource(R.drawable.lge_15);
		examEndLinearLayout.addView(subTextAndImageView,1);
		
		LinearLayout endViewBox = (LinearLayout)findViewById(R.id.endViewBox);
		ComUtil.setLayoutParams(endViewBox, this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 36, 40, 36, 0);
		ComUtil.setPadding(endViewBox, 17, 17, 17, 17);
		
		LinearLayout endViewTextLinearLayout = (LinearLayout)findViewById(R.id.endViewTextLinearLayout);
		ComUtil.setLayoutParams(endViewTextLinearLayout, endViewBox, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 55, 0, 0, 0);
		
		DTextView endViewNoAnswerText = (DTextView)findViewById(R.id.endViewNoAnswerText);
		ComUtil.setFont(endViewNoAnswerText, 32);
		
		DTextView endViewBookText = (DTextView)findViewById(R.id.endViewBookText);
		ComUtil.setFont(endViewBookText, 32);
		
		LinearLayout endViewEditLinearLayout = (LinearLayout)findViewById(R.id.endViewEditLinearLayout);
		ComUtil.setLayoutParamsWeight(endViewEditLinearLayout, endViewBox, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 36, 0, 0, 0);
		
		examEndNoAnswer = (DTextView)findViewById(R.id.examEndNoAnswer);
		ComUtil.setFont(examEndNoAnswer, 32);
		
		examEndBook = (DTextView)findViewById(R.id.examEndBook);
		ComUtil.setFont(examEndBook, 32);
		
		LinearLayout examEndButtonLinearLayout = (LinearLayout)findViewById(R.id.examEndButtonLinearLayout);
		// The returned params are cast to LinearLayout.LayoutParams so that their gravity can
		// center the button row horizontally.
		LayoutParams examEndButtonLinearLayoutParams = (LayoutParams)ComUtil.setLayoutParams(examEndButtonLinearLayout, this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 40, 0, 0);
		examEndButtonLinearLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		examEndButtonLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		ComUtil.setPadding(examEndButtonLinearLayout, 36, 0, 36, 0);
		
		examEndBookButton = (Button)findViewById(R.id.examEndBookButton);
		ComUtil.setLayoutParams(examEndBookButton, examEndButtonLinearLayout, 336, 79, 0, 0, 14, 0); 
		examEndBookButton.setOnClickListener(examEndBookButtonClickListener);
		examEndBookButton.setPadding(0, 0, 0, 0);
		ComUtil.setFontSize(examEndBookButton, 34);
		examEndExecuteButton = (Button)findViewById(R.id.examEndExecuteButton);
		ComUtil.setLayoutParams(examEndExecuteButton, examEndButtonLinearLayout, 336, 79, 0, 0, 0, 0);
		examEndExecuteButton.setPadding(0, 0, 0, 0);
		examEndExecuteButton.setOnClickListener(examEndExecuteButtonClickListener);
		ComUtil.setFontSize(examEndExecuteButton, 34);
		
		refreshView();
	}
	
	/**
	 * Dismisses the confirmation dialog first, then inflates the iscorruptionactivity layout and
	 * calls show, which starts the submission.
	 */
	DialogInterface.OnClickListener sendListener = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			IsCorruptionView isCorruptionView = (IsCorruptionView)ComUtil.makeItemView(context, R.layout.iscorruptionactivity);
			isCorruptionView.show();
		}
	};
	

	@Override
	public void refreshView() {
		examEndNoAnswer.setText(String.valueOf(UserInfo.DB.selectTN_QUESTIONNoNoAnswerCount()));
		examEndBook.setText(String.valueOf(UserInfo.DB.selectTN_QUESTIONnMakingFg2Count()));
		this.setVisibility(View.VISIBLE);
	}
	
	public static boolean isStartEndView = false;
	
	/**
	 * Built only on the first goNext and reused afterwards, so the review view is inflated once
	 * and the same View array is posted each time.
	 */
	public Message reviewViewMsg = null;
	/**
	 * Does nothing unless the context is AllExamService. The view hides itself before posting, and
	 * the review screen's OK button later calls refreshView on the service's endView, which shows
	 * it again.
	 */
	private void goNext() {
		if (context instanceof AllExamService) {
			AllExamService allExamService = (AllExamService)context;
			if (reviewViewMsg == null) {
				reviewViewMsg = new Message();
				reviewViewMsg.what = AllExamService.EXAM_SEVICE_ASYNC_ADD_VIEW;
				reviewViewMsg.obj = new View[]{allExamService.makeContentLayoutChildView(R.layout.reviewactivity)};
				
			}
			this.setVisibility(View.GONE);
			allExamService.newAllExamSeviceAsync(reviewViewMsg);
		}  
	}
}
