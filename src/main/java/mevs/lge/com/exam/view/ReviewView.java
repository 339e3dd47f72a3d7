/*
 * Shows a list of questions with two tabs, all questions and bookmarked ones, plus an OK button
 * that leaves the review. init wires the tabs, which swap the adapter's listdata between
 * UserInfo.questionDataS and UserInfo.bookMakQuestionDataS and recolor themselves. It also wires
 * the OK button, which goes back in a BaseActivity or, in AllExamService, refreshes the end view
 * and removes this view from its parent. refreshView only repaints the list.
 */
package mevs.lge.com.exam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.Log;
import common.com.view.DButton;
import common.list.BaseListAdapter;

import mevs.lge.com.R;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.exam.service.TopServiceChildListener;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.IconButton;

public class ReviewView extends LinearLayout implements TopServiceChildListener{
	/**
	 * Static, so the selected tab, all questions or bookmarks, is shared by every ReviewView. init
	 * starts every visit on all questions and sets this and the tabs to match.
	 */
	public static boolean isTotal = true;
	
	private String tag = "ReviewView";
	
	private ListView examReviewListView = null;
	private BaseListAdapter examReviewListAdapter = null;
	
	private DButton examReviewBookButton = null;
	private DButton examReviewAllButton = null;
	
	private IconButton examReviewOkButton = null;
	
	public Context context = null;
	
	public ReviewView(Context context) {
		super(context);
		this.context = context;
	}
	public ReviewView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	@Override
	public void init(int nowIndex) {
		LinearLayout examReviewLinearLayout = (LinearLayout)findViewById(R.id.examReviewLinearLayout);
		
		examReviewBookButton = (DButton)findViewById(R.id.examReviewBookButton);
		examReviewBookButton.setPadding(0, 0, 0, 0);
		ComUtil.setLayoutParamsWeight(examReviewBookButton, null, ViewGroup.LayoutParams.WRAP_CONTENT, 76, 1, 8, 11, 8, 0);
		// Acts only when the all-questions tab is current, so repeated taps do nothing. The
		// adapter keeps the same instance and just gets a new list before notifyDataSetChanged.
		examReviewBookButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//북마크 버튼 클릭 시
				if(isTotal){
					isTotal = false;
					examReviewBookButton.setBackgroundResource(R.drawable.tap_pink);
					examReviewAllButton.setBackgroundResource(R.drawable.tap_gray);
					examReviewListAdapter.listdata = UserInfo.bookMakQuestionDataS;
					Log.i(tag,"examReviewBookButton click");
					examReviewListAdapter.notifyDataSetChanged();
				}
			}
		});
		
		examReviewAllButton = (DButton)findViewById(R.id.examReviewAllButton);
		examReviewAllButton.setPadding(0, 0, 0, 0);
		ComUtil.setLayoutParamsWeight(examReviewAllButton, null, ViewGroup.LayoutParams.WRAP_CONTENT, 76, 1, 0, 11, 8, 0);
		// Mirrors the bookmark tab: only while bookmarks are showing does it switch listdata back
		// to all questions and swap the tab colors.
		examReviewAllButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				//전체문제 버튼 클릭 시
				if(!isTotal){
					
					isTotal = true;
					examReviewAllButton.setBackgroundResource(R.drawable.tap_pink);
					examReviewBookButton.setBackgroundResource(R.drawable.tap_gray);
					examReviewListAdapter.listdata = UserInfo.questionDataS;
					Log.i(tag,"examReviewAllButton click");
					examReviewListAdapter.notifyDataSetChanged();
				}
			}
		});
		
		TextView reviewLine = (TextView)findViewById(R.id.reviewLine);
		ComUtil.setLayoutParams(reviewLine, examReviewLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, 8,  0, 0, 0, 0);
		
		examReviewListView = (ListView)findViewById(R.id.examReviewListView);
		ComUtil.setPadding(examReviewListView, 0, 30, 0, 0);
		examReviewListView.setDivider(null);
		

		// A new adapter is made on each init and always starts on all questions, which is why
		// isTotal is forced to true just below.
		examReviewListAdapter = new BaseListAdapter(context, UserInfo.questionDataS);
		examReviewListView.setAdapter(examReviewListAdapter);
		// Needed because isTotal is static and may still be false from an earlier ReviewView.
		// Without this reset, the first tap on the bookmark tab would be ignored while all
		// questions are shown.
		isTotal = true;
		examReviewAllButton.setBackgroundResource(R.drawable.tap_pink);
		examReviewBookButton.setBackgroundResource(R.drawable.tap_gray);
 		
		examReviewOkButton = (IconButton)findViewById(R.id.examReviewOkButton); 
		examReviewOkButton.init();
		examReviewOkButton.setBackgroundResource(R.drawable.center_pink);
		examReviewOkButton.icon.setBackgroundResource(R.drawable.review_end_icon);
		examReviewOkButton.setText(ComUtil.getXmlString(context, R.string.ReviewView_Class_examReviewOkButton));
		LayoutParams examReviewOkButtonLayoutParams = (LayoutParams)ComUtil.setLayoutParams(examReviewOkButton, examReviewLinearLayout, 386, 79, 0, 30, 0, 30);
		examReviewOkButtonLayoutParams.gravity = Gravity.CENTER;
		examReviewOkButton.setGravity(Gravity.CENTER);
		ComUtil.setFontSize(examReviewOkButton, 34);
		examReviewOkButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context instanceof BaseActivity) {
					((BaseActivity)context).onBackPressed(true);
				} else if (context instanceof AllExamService) {
					
					if (getParent() != null) {
						AllExamService allExamService = (AllExamService)context;
						if (allExamService.endView != null) {
							allExamService.endView.refreshView();
						}
						((ViewGroup) getParent()).removeView(ReviewView.this);
					}
				}
			}
		});

		refreshView();
	}
	@Override
	public void refreshView() {
		if (examReviewListAdapter != null) {
			Log.i(tag,"refreshView");
			examReviewListAdapter.notifyDataSetChanged();
		}
	}
}
