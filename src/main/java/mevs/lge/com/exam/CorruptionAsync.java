/*
 * Records one exam-monitoring event off the UI thread. Then, in onPostExecute, it reports the
 * event to the server and tells the user how many times it has happened. The event type comes in
 * as execute's single argument and is kept in a field for the later send.
 */
package mevs.lge.com.exam;

import android.content.Context;
import android.view.View;

import common.com.ComUtil;
import common.net.HttpAsyncManager;
import common.thread.ViewPostAsync;

import mevs.lge.com.R;
import mevs.lge.com.user.UserInfo;

/*
 * 처리내용
 *  시험 중 감시 이벤트(type)를 시험 DB에 기록하고 서버에 보낸 뒤 경고한다.
 * */
public class CorruptionAsync extends ViewPostAsync<Integer, Void, Integer> {
	//파트
	private String tag = "CorruptionAsync";
	private Context context = null;
	private int type = -1;
	
	public CorruptionAsync(Context context, View view) {
		super(view);
		this.context = context;
	}
	
	/**
	 * Returns how many events of this type the exam database holds, the new one included; 0 when
	 * no exam database is open.
	 */
	@Override
	protected Integer doInBackground(Integer... params) {
		// Kept in a field because onPostExecute only receives the count.
		type = params[0];
		if (UserInfo.DB == null) {
			return 0;
		}
		return UserInfo.DB.insertTN_CURNNING_MONITOR(type);
	}
	
	@Override
	protected void onPostExecute(Integer count) {
		// The log send passes no listener, so its reply is not handled here. With no exam database
		// the count is 0, and the dialog shows 0 in place of the placeholder.
		HttpAsyncManager.getInstance().doRequest(context, postView, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_LOG_SEND
				, "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&nExamCd=" + UserInfo.selectEvaluationId + "&nSubjectCd=" + UserInfo.selectSubjectId + "&nMonitorType=" + type
				, null, false);
		
		// "00000" 자리에 지금까지의 횟수
		ComUtil.showOkDialog(context, ComUtil.getXmlString(context, R.string.CorruptionAsync_Class_Dialog).replace("00000", "" + count), ComUtil.getXmlString(context, R.string.ok));
	}
}
