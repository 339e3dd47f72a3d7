/*
 * Holds one exam question for the review layout: its text, image, answer choices, bookmark and
 * selection flags, and name fields. setMakingNumID stores the comma-separated ids of the chosen
 * choices, marks the matching ViewSData entries and sets answer. isViewId tells whether an id
 * belongs to one of the choices.
 */
package mevs.lge.com.exam.question;

import common.list.DataListItem;

import java.util.ArrayList;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.user.UserInfo;

/**
 * 하나에 문제이다.
 */
public class QuestionData extends DataListItem {
	//파트
	private String tag = "QuestionData";
	
	//datas
	public static final String NO_DATA = "E";
	/**
	 * ReViewListItemView subtracts one from this to get a zero-based index.
	 */
	public int number = -1;
	public String questionId = null;
	public String questionText = null;
	public String questionImage = null;
	//리뷰 화면에서 보여줄때 선택한 것만 색칠하기 위해서
	public boolean answer = false;
	private String makingNumID = null;
	public ArrayList<ViewSData> viewSData = null;
	//리뷰 화면에서 예제 문제에서 북 마크 저장하기 위해서
	public boolean book = false;
	
	//문제선택화면에서 처리되는 방식
	//해당 데이터가 선택되었는지 확인하는 데이터이다.
	public boolean selectThis = false;
	
	
	public String sQuestionTypeNm = null;
	public String sExamDomainNm = null;
	public String sFrequencyNm = null;
	public String sExamTypeNm = null;
	public String sProductNm = null;
	public String sLargeSubjectNm = null;
	public String sExplanation = null;
	
	
	public QuestionData() {
		super(R.layout.reviewlistitemview);
	}
	
	/**
	 * viewSData must be non-null whenever the argument is non-null. Matching runs even when the
	 * stored value becomes null because the input was NO_DATA or empty.
	 */
	public void setMakingNumID(String makingNumID) {
		if(makingNumID != null){
			
			if(!NO_DATA.equals(makingNumID) && !"".equals(makingNumID)){
				this.makingNumID = makingNumID;
			}else{
				this.makingNumID = null;
			}
			
			String sMakingNumIDS[] = makingNumID.split(",");
			// Matches are checked in viewSData order. answer becomes true only in the study menu
			// while every chosen choice met so far is correct. Example: chosen ids "2,3" with 2
			// correct and 3 wrong give true, then false. If no id matches, answer keeps its
			// earlier value.
			boolean oneFalse = true;
			for (ViewSData viewData : viewSData) {
				viewData.isMaking = false;
				
				for(int i=0; i<sMakingNumIDS.length; i++){
					if(sMakingNumIDS[i].equals(viewData.id)){
						viewData.isMaking = true;
						if(UserInfo.selectMenu == CONS.STUDY_TYPE && viewData.isCorect && oneFalse){
							answer = true;
						}else{
							oneFalse = false;
							answer = false;
						}
					}
				}
			}
		}
	}

	public String getMakingNumID() {
		return makingNumID;
	}
	
	public boolean isViewId(String viewId){
		if(viewSData!=null && viewId!=null){
			for (int i = 0; i < viewSData.size(); i++) {
				if(viewId.equals(viewSData.get(i).id)){
					return true;
				}
			}
		}
		return false;
	}
	
	@Override
	public String toString() {
		// Fields are joined with "|" in a fixed order, and a null prints as "null".
		return number+"|"+questionId+"|"+questionText+"|"+questionImage
				+"|"+answer+"|"+makingNumID+"|"+viewSData+"|"+book+"|"+selectThis+"|"
				+sQuestionTypeNm+"|"+sExamDomainNm+"|"+sFrequencyNm+"|"
				+sExamTypeNm+"|"+sProductNm+"|"+sLargeSubjectNm+"|"+sExplanation;
	}
}
