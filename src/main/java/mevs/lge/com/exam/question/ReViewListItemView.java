/*
 * Draws one QuestionData as a review-list row: its number, a bookmark or warning badge, the
 * question text and image, the chosen choices, and a button. Rows are reused, so views are looked
 * up and listeners attached once, on the first setData, and later calls only rebind data. What a
 * click does depends on EndView.isStartEndView. On the end screen inside AllExamService, clicks
 * edit the bookmark list or send a message to AllExamService. Otherwise they update the enclosing
 * ReviewPopupView and send messages to AllExamView.newUiAsync.
 */
package mevs.lge.com.exam.question;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import common.com.ComUtil;
import common.com.view.AsyncImageView;
import common.com.view.DTextView;
import common.list.BaseListAdapter;
import common.list.DataListItem;
import common.list.item.LinearLayoutListItemView;

import java.util.ArrayList;

import mevs.lge.com.R;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.exam.all.view.AllExamView;
import mevs.lge.com.exam.review.ReviewPopupView;
import mevs.lge.com.exam.view.EndView;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.IconButton;

/*
 *처리내용
 *   검토 화면 에서 리스트에 들어갈 부분.
 * */
public class ReViewListItemView extends LinearLayoutListItemView{
	//파트
	private String tag = "ReViewListItemView";
	/**
	 * Also marks that init has already run; it stays null until the first bind.
	 */
	private LinearLayout reviewListItemLinearLayout = null;//베이스
	private TextView reviewListItemNumberTextView = null;//번호
	private TextView reviewListItemBookTextView = null;//책
	private LinearLayout reviewSelectLinearLayout = null;//설명, 정답
	private TextView reviewListItemAnswerTextView = null;//답변
	private DTextView reviewListItemQuestionTextView = null;//문제
	private ImageView reviewListItemQuestionImageView = null;//문제 이미지
	private IconButton reviewListItemButton = null;//버튼
	
	//데이터
	private QuestionData tempData = null;
	/**
	 * The warning badge is used for unanswered questions, and the bookmark badge for answered ones
	 * that are bookmarked.
	 */
	private int warning = R.drawable.warning;
	private int bookmark_on = R.drawable.bookmark_on;
	private ReviewPopupView reviewPopupView = null;
	public View parent = null;
	//string
	private String reviewListItemAnswerTextViewString1 = "";
	private String reviewListItemAnswerTextViewString2 = "";
	/**
	 * String3 and String4 are the text placed before and after the chosen choice numbers. Both
	 * come from one resource split at "00000".
	 */
	private String reviewListItemAnswerTextViewString3 = "";
	private String reviewListItemAnswerTextViewString4 = "";
	/**
	 * The prefix and suffix placed around the question number, split from short_number the same
	 * way.
	 */
	private String numberString1 = "";
	private String numberString2 = "";
	
	//셀렉트 텍스트 이미지
	private ArrayList<AsyncImageView> selectImageS = new ArrayList<AsyncImageView>();
	/**
	 * These lists grow together as a pool of image and text pairs, one per chosen-choice slot. The
	 * pairs are reused across binds instead of being rebuilt.
	 */
	private ArrayList<DTextView> selectTextS = new ArrayList<DTextView>();
	
	//시험 진행 인터페이스
	private AllExamView[] allExamView = null;
	/**
	 * One Message is reused for every click, and its fields are overwritten before each send.
	 */
	private Message msg = new Message();
	
	//문제 질문부분
	private LinearLayout reviewListItemLinearLayoutQuestionTextView = null;

	public ReViewListItemView(Context context) {
		super(context, R.layout.reviewlistitemview);
	}
	
	public ReViewListItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	/*
	 *처리내용
	 *   생성되는 초기화 내용
	 * */
	private void init() {
		// The guard keeps the lookups and listeners from being set up again each time a reused row
		// is bound.
		if(reviewListItemLinearLayout == null){//생성된적있으면 안함
			this.reviewListItemAnswerTextViewString1 = ComUtil.getXmlString(getContext(),R.string.reViewListItemView_Class_reviewListItemButton1);
			this.reviewListItemAnswerTextViewString2 = ComUtil.getXmlString(getContext(),R.string.reViewListItemView_Class_reviewListItemButton2);
			
			// If the resource has no "00000" marker, only String3 is set and String4 stays empty.
			// Pieces after the second are ignored.
			String temp[] = ComUtil.getXmlString(getContext(),R.string.reViewListItemView_Class_reviewListItemButton3).split("00000");
			for(int i=0; i<temp.length; i++){
				switch (i) {
				case 0:
					reviewListItemAnswerTextViewString3 =  temp[i];
					break;
				case 1:
					reviewListItemAnswerTextViewString4 =  temp[i];
					break;
				}
			}
			
			//숫자
			temp = ComUtil.getXmlString(getContext(),R.string.short_number).split("00000");
			// The same split rule as above: without the marker, numberString2 stays empty.
			for(int i=0; i<temp.length; i++){
				switch (i) {
				case 0:
					numberString1 =  temp[i];
					break;
				case 1:
					numberString2 =  temp[i];
					break;
				}
			}
			
			//base
			ComUtil.setPadding(ReViewListItemView.this, 36, 0, 36, 10);
			reviewListItemLinearLayout = (LinearLayout)findViewById(R.id.reviewListItemLinearLayout);
			ComUtil.setLayoutParams(reviewListItemLinearLayout, ReViewListItemView.this, ViewGroup.LayoutParams.MATCH_PARENT, 85, 0, 0, 0, 0);
			ComUtil.setPadding(reviewListItemLinearLayout, 33, 0, 13, 0);
			
			//번호
			reviewListItemNumberTextView = (TextView)findViewById(R.id.reviewListItemNumberTextView);
			ComUtil.setFontSize(reviewListItemNumberTextView, 38);
			
			//북
			reviewListItemBookTextView = (TextView)findViewById(R.id.reviewListItemBookTextView);
			ComUtil.setLayoutParams(reviewListItemBookTextView, reviewListItemLinearLayout, 99, 57, 28, 0, 0, 0);
			// Only an answered, bookmarked question reacts here. An unanswered row shows the
			// warning badge and ignores taps.
			reviewListItemBookTextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//북마크가 있고 답변한 문제일 때만 북마크를 해제한다.
					if(tempData != null && tempData.book
							&& tempData.getMakingNumID() != null
							&& !"".equals(tempData.getMakingNumID())){
						// On the end screen, the question is unbookmarked in memory and through
						// updateTN_QUESTION. It is then removed from the shared bookmark list, and
						// the owning list's adapter is refreshed, so the row goes away at once.
						if(EndView.isStartEndView
								&& getContext() instanceof AllExamService){
							/*
							 *북마크가 있으면 
							 *리스트에서 지운다.
							 *그리고 어댑터를 바로 갱신한다.
							 * */
							if(parent instanceof ListView){
								// parent is the view passed to the first setData. It has to be a
								// ListView whose adapter is a BaseListAdapter for the refresh to
								// run.
								if(((ListView)parent).getAdapter() instanceof BaseListAdapter){
									tempData.book = false;
									UserInfo.DB.updateTN_QUESTION(tempData.questionId, 0, -1, null);
									BaseListAdapter tempAdapter = ((BaseListAdapter)((ListView)parent).getAdapter());
									UserInfo.bookMakQuestionDataS.remove(tempData);
									tempAdapter.notifyDataSetChanged();
								}
							}
						}else if(!EndView.isStartEndView){//앤드뷰면 사용 안한다.북마크
							// The popup is found on the first click by walking up the parents. If
							// no ancestor is a ReviewPopupView, this branch does nothing.
							if(reviewPopupView == null){//초기 설정
								getreviewPopupView();
							}
							if(reviewPopupView != null){								
								//시험 진행중에
								//데이터 & 어댑터 새로 고침
								UserInfo.bookMakQuestionDataS.remove(tempData);
								reviewPopupView.reviewPopListViewAdapter.notifyDataSetChanged();
	
								//검토 화면 업데이트 하기
								msg.what = 4;
								msg.arg1 = tempData.number -1;
								msg.arg2 = 0;
								// AllExamView is cached in a one-element array, the same shape
								// that is passed as msg.obj in the button listener.
								if(allExamView == null
										&& getContext() instanceof AllExamService){
									allExamView = new AllExamView[]{((AllExamService)getContext()).allExamView};
								}
								if(allExamView != null){
									//검토 비활성화
									reviewPopupView.setBookCount(allExamView[0].bookCount-1);
									//북마크 설정하기
									allExamView[0].newUiAsync(msg);	
									
								}
								
							}
						}
						
					}
					
				}
			});
			//선택 설명, 버튼
			reviewSelectLinearLayout = (LinearLayout)findViewById(R.id.reviewSelectLinearLayout);
			//선택 설명
			reviewListItemAnswerTextView = (TextView)findViewById(R.id.reviewListItemAnswerTextView);
			ComUtil.setFontSize(reviewListItemAnswerTextView, 32);
			ComUtil.setPadding(reviewListItemAnswerTextView, 0, 0, 0, 10);
			
			//문제 질문
			reviewListItemLinearLayoutQuestionTextView = (LinearLayout)findViewById(R.id.reviewListItemLinearLayoutQuestionTextView);
			ComUtil.setPadding(reviewListItemLinearLayoutQuestionTextView, 38, 34, 38, 0);
			//이미지
			reviewListItemQuestionImageView = (ImageView)findViewById(R.id.reviewListItemQuestionImageView);
			
			//선택형 문제 질문
			reviewListItemQuestionTextView = (DTextView)findViewById(R.id.reviewListItemQuestionTextView);
			ComUtil.setFontSize(reviewListItemQuestionTextView, 32);
			
			//버튼 다음, 자세히 보기
			reviewListItemButton = (IconButton)findViewById(R.id.reviewListItemButton);
			reviewListItemButton.init();
			((LinearLayout.LayoutParams)ComUtil.setLayoutParams(reviewListItemButton, 0, 436, 77, 0, 0, 0, 0)).gravity = Gravity.CENTER;
			
			//히스토리 부분
			reviewListItemButton.setText(reviewListItemAnswerTextViewString1);
			ComUtil.setFontSize(reviewListItemButton.iconButtonTextView, 30);
			reviewListItemButton.setBackgroundResource(R.drawable.center_pink);
			reviewListItemButton.icon.setVisibility(View.GONE);
			reviewListItemButton.iconRight.setVisibility(View.VISIBLE);
			reviewListItemButton.iconRight.setBackgroundResource(R.drawable.btn_arrow_right);
			((LinearLayout.LayoutParams)ComUtil.setLayoutParams(reviewListItemButton.iconRight, 0, 31, 41, 0, 0, 29, 0)).gravity = Gravity.CENTER_VERTICAL;
			
			// The button sends this question's offset from AllExamView's current index. Only the
			// receiver of the message differs between the end screen and the exam.
			reviewListItemButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(EndView.isStartEndView
							&& getContext() instanceof AllExamService){
						AllExamService allExamService = (AllExamService)getContext();
						msg.what = AllExamService.EXAM_SEVICE_ASYNC_ADD_VIEW;
						if(allExamView == null){
							allExamView = new AllExamView[]{allExamService.allExamView};
						}
						msg.obj = allExamView;
						// Example: number 5 with nowIndex 2 gives arg1 = 5 - 1 - 2 = 2.
						msg.arg1 = tempData.number -1 - allExamView[0].nowIndex;
						allExamService.newAllExamSeviceAsync(msg);
					}else if(!EndView.isStartEndView){//앤드뷰면 사용 안한다.서비스 다음(이전)
						
						// During the exam, message 1 carries the same offset and arg2 -1 to
						// AllExamView.newUiAsync.
						msg.what = 1;
						if(allExamView == null
								&& getContext() instanceof AllExamService){
							allExamView = new AllExamView[]{((AllExamService)getContext()).allExamView};
						}
						if(allExamView != null){
							//다음 부분 처리
							msg.arg1 = tempData.number -1 - allExamView[0].nowIndex;
							msg.arg2 = -1;
							allExamView[0].newUiAsync(msg);
						}
					}
				}
			});
		}
	}

	/**
	 * Stops at the first ReviewPopupView ancestor. If the chain ends first, reviewPopupView stays
	 * null.
	 */
	private void getreviewPopupView() {
		ViewParent viewParent = ReViewListItemView.this.getParent();
		while(viewParent != null){
			if(viewParent instanceof ReviewPopupView){
				reviewPopupView = (ReviewPopupView)viewParent;
				break;
			}else{
				viewParent = viewParent.getParent();
			}
		}
	}
	/*
	 * 처음에 초기화 해놓고 나중에는 데이터만 다시 설정한다.
	 * 이미 설정해놓은 리스너에 중복적으로 걸면 안된다.
	 */
	@Override
	public void setData(DataListItem obj, int index, View parent) {
		// Only the first parent is kept. The bookmark-removal path uses it later to reach the list
		// adapter.
		if(this.parent == null){
			this.parent = parent;
		}
		if(obj instanceof QuestionData){
			// The listeners read this field, so they always act on the question bound last.
			tempData = (QuestionData)obj;
			
			//생성될수 있으면 생성
			init();
			
			//설정하기 번호
			reviewListItemNumberTextView.setText(numberString1+tempData.number+numberString2);
			
			// A non-empty chosen id means the question was answered. The bookmark badge then shows
			// only if the question is bookmarked, and the button uses String1. Otherwise the
			// warning badge shows and the button uses String2.
			if(tempData.getMakingNumID() != null
					&& !"".equals(tempData.getMakingNumID())){
				if(tempData.book){
					reviewListItemBookTextView.setBackgroundResource(bookmark_on);
					reviewListItemBookTextView.setVisibility(View.VISIBLE);
					reviewListItemButton.setText(reviewListItemAnswerTextViewString1);
				}else{
					reviewListItemBookTextView.setVisibility(View.GONE);
					reviewListItemButton.setText(reviewListItemAnswerTextViewString1);
				}
			}else{
				reviewListItemBookTextView.setBackgroundResource(warning);
				reviewListItemBookTextView.setVisibility(View.VISIBLE);
				reviewListItemButton.setText(reviewListItemAnswerTextViewString2);
			}
			
			//답변 설명을 선택형 문제에 대해서만 보여준다.
			if(tempData.getMakingNumID() != null
					&& !"".equals(tempData.getMakingNumID())){
				// Only whether this count is positive matters. setSelectView shows one pair for
				// each choice that is actually marked.
				setSelectView(tempData.getMakingNumID().split(",").length);
				reviewSelectLinearLayout.setVisibility(View.VISIBLE);
				
			}else{
				reviewSelectLinearLayout.setVisibility(View.GONE);
				// Passing 0 hides every pooled pair left over from the question this row showed
				// before.
				setSelectView(0);
			}
			
			//문제
			reviewListItemQuestionTextView.setHTMLText(tempData.questionText);
			
			//이미지
			if(tempData.questionImage != null
					&& !"".equals(tempData.questionImage))
			{
				// The image is decoded from its file path each time the row is bound.
				reviewListItemQuestionImageView.setImageBitmap(BitmapFactory.decodeFile(tempData.questionImage));
				reviewListItemQuestionImageView.setVisibility(View.VISIBLE);
			}else{
				// Cleared so a reused row does not keep the previous question's image.
				reviewListItemQuestionImageView.setImageDrawable(null);
				reviewListItemQuestionImageView.setVisibility(View.GONE);
			}
		}
	}
	/*
	 *처리내용
	 *   선택된것 선택된 정답 표시 해주기 
	 * */
	private void setSelectView(int size) {
		// number collects ", n" for each chosen choice by its 1-based position. Choices 2 and 4
		// give ", 2, 4", which the code trims to "2, 4" later.
		String number = "";
		int makingCount = 0;
		if(size > 0){
			//선택되어진 얘를 찾아내야 함.
			for(int i=0; i<tempData.viewSData.size(); i++){
				ViewSData viewItem = tempData.viewSData.get(i);
				if(viewItem.isMaking){//선택된 아이템이다.
					number+=", "+(i+1);
					// A new pair is built only when the pool is smaller than the count needed.
					// With two pairs built and a third chosen choice, one more row is added to
					// reviewSelectLinearLayout.
					if(selectImageS.size() < makingCount+1){
						LinearLayout tempLinearLayout = new LinearLayout(getContext());
						tempLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
						ComUtil.setLayoutParams(tempLinearLayout, reviewSelectLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
						AsyncImageView selectImage = new AsyncImageView(getContext());
						selectImage.setScaleType(ImageView.ScaleType.FIT_START);
						ComUtil.setLayoutParams(selectImage, tempLinearLayout, 100, 100, 0, 0, 0, 0);
						
						DTextView selectText = new DTextView(getContext());
						selectText.setTextColor(Color.parseColor("#404552"));
						ComUtil.setFontSize(selectText, 32);
						ComUtil.setLayoutParamsWeight(selectText, tempLinearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 0, 0, 0);
						
						//리스트 애드.
						tempLinearLayout.addView(selectImage);
						selectImageS.add(selectImage);
						tempLinearLayout.addView(selectText);
						selectTextS.add(selectText);
						//reviewSelectLinearLayout에다 만들어준 텍스트 추가들.
						reviewSelectLinearLayout.addView(tempLinearLayout);
					}
					
					//이미지 보여주기
					if(viewItem.viewImage != null){
						// makingCount indexes the pool, so pair k shows the k-th chosen choice
						// whatever its position in the list.
						selectImageS.get(makingCount).setVisibility(View.VISIBLE);
						selectImageS.get(makingCount).setImageBitmap(
								BitmapFactory.decodeFile(viewItem.viewImage));
					}else{
						selectImageS.get(makingCount).setVisibility(View.GONE);
					}
					selectTextS.get(makingCount).setHTMLText(viewItem.viewText);
					//선택된 데이터 보여주기
					selectTextS.get(makingCount).setVisibility(View.VISIBLE);
					makingCount++;
				}
			}
			// At least one choice must be marked here, because substring(2) removes the leading ",
			// ".
			number = number.substring(2);
			//텍스트 가져와서 적어주고.
			reviewListItemAnswerTextView.setText(reviewListItemAnswerTextViewString3+number+reviewListItemAnswerTextViewString4);
		}
		
		//보여지는 사이즈보다 안보여지는 사이즈가 클수도 있다.
		for (int i = makingCount; i < selectImageS.size(); i++) {
			// Extra pairs are hidden, not removed, so later binds can reuse them.
			selectImageS.get(i).setVisibility(View.GONE);
			selectTextS.get(i).setVisibility(View.GONE);
		}
	}
}
