/*
 * Listens for a reply carrying a "subjectInfoList" array and turns each entry into a
 * SubjectDataItem added to the given evaluation. It reports the outcome through
 * CreateSubiectSListener: the list when one was built, or endCreateSubiectSNothing when the list
 * is empty or parsing fails.
 */
package mevs.lge.com.user;

import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import mevs.lge.com.selectexam.EvaluationDataItem;
import mevs.lge.com.selectexam.SubjectDataItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateSubiectS implements JSONRecieveListener {
	private EvaluationDataItem evaluationDataItem = null;
	private CreateSubiectSListener listener = null;
	
	public CreateSubiectS(EvaluationDataItem evaluationDataItem, CreateSubiectSListener listener) {
		this.evaluationDataItem = evaluationDataItem;
		this.listener = listener;
	}
	
	@Override
	public void onPreRecieve(int type) {}

	@Override
	public void onProgressUpdate(int readLength, int totalLength) {}

	@Override
	public void doInBackground(int reqCode, String reqMsg, int type,
			int protocolType, ByteArrayOutputStream obj) {}

	@Override
	public void onRecieveJSON(int reqCode, String reqMsg, int type,
			int protocolType, JSONObject obj) {
		try {		
			JSONArray tempJSONArray = obj.getJSONArray("subjectInfoList");
			// getJSONArray throws rather than returning null for a missing key, so that case lands
			// in the catch; a null evaluation item means no callback at all.
			if(evaluationDataItem != null && tempJSONArray != null){
				evaluationDataItem.isGetSubjectDataItemS = true;
				
				for(int i=0; i<tempJSONArray.length(); i++){
					// The list is created at the first entry, replacing any earlier one; an empty
					// array leaves subjectDataItemS as it was, which is null on a fresh item and
					// so reports endCreateSubiectSNothing.
					if(i == 0){
						evaluationDataItem.subjectDataItemS = new ArrayList<SubjectDataItem>();
					}
					
					JSONObject temp = tempJSONArray.getJSONObject(i);
					SubjectDataItem data = new SubjectDataItem();
					data.name = temp.getString("sNm");
					data.nSubjectCd = temp.getInt("nSubjectCd");
					data.dStartDt = temp.getString("dStartDt");
					data.dEndDt = temp.getString("dEndDt");
					data.dDownStartDt = temp.getString("dDownStartDt");
					data.dDownEndDt = temp.getString("dDownEndDt");
					evaluationDataItem.subjectDataItemS.add(data);
				}
				
				if(listener != null) {
					if(evaluationDataItem.subjectDataItemS != null){
						listener.endCreateSubiectS(evaluationDataItem.subjectDataItemS);
					} else {
						listener.endCreateSubiectSNothing();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if(listener != null) listener.endCreateSubiectSNothing();
		}
	}
	
	public interface CreateSubiectSListener {
		public abstract void endCreateSubiectS(ArrayList<SubjectDataItem> subjectDataItemS);
		public abstract void endCreateSubiectSNothing();
	}
}
