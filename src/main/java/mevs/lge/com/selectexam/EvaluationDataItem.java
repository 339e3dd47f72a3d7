/*
 * Holds one evaluation entry for a text list row: its name, code, date range, and the subject list
 * that CreateSubiectS fills in.
 */
package mevs.lge.com.selectexam;

import common.list.DataListItem;

import java.util.ArrayList;

import mevs.lge.com.R;

public class EvaluationDataItem extends DataListItem {
	public String sNm = null;
	public int nExamCd = -1;
	public String dStartDt = null;
	public String dEndDt = null;
	
	public ArrayList<SubjectDataItem> subjectDataItemS = null;
	
	/**
	 * Set to true by CreateSubiectS as soon as a subjectInfoList array has been read, even when
	 * that array is empty.
	 */
	public boolean isGetSubjectDataItemS = false;
	public boolean isCancelExam = true;  //시험취소여부
	
	public EvaluationDataItem() {
		super(R.layout.textlistitemview);
	}
}
