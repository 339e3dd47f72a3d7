/*
 * Holds one subject row of an evaluation: name, code, exam and download date ranges, examinee
 * number and sign-up flag; CreateSubiectS fills the first six.
 */
package mevs.lge.com.selectexam;

import common.list.DataListItem;

import mevs.lge.com.R;

public class SubjectDataItem extends DataListItem{
	public String name = null;
	public int nSubjectCd = -1;
	public String dStartDt = null;
	public String dEndDt = null;
	public String dDownStartDt = null;
	public String dDownEndDt = null;
	public String examineeNumber = null;
	public boolean isSignUp = false;
	
	public SubjectDataItem() {
		super(R.layout.textlistitemview);
	}
}
