/*
 * Handles exam submission: show opens a popup holding this view and posts the user and exam
 * identifiers to the server. The response callback records the disqualify flag and calls
 * closePopAndGoNext. That method dismisses the popup, resets the saved exam state in the userData
 * preferences and counts monitor records. It then hands off to OXActivity or to
 * AllExamService.goExitView, depending on the host context.
 */
package mevs.lge.com.exam.view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.dialog.PopupDialog;
import common.com.view.DTextView;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.exam.OXActivity;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class IsCorruptionView extends LinearLayout{
	private String tag = "goExitView";
	
	private PopupDialog pop = null;
	private Context context = null;
	/**
	 * Stays false unless a RESULT_OK response carries a cDisqalifyFg value that ComUtil.ForTorNorY
	 * turns into true.
	 */
	private boolean cDisqalifyFg = false;
	
	public IsCorruptionView(Context context) {
		super(context);
		this.context = context;
	}
	public IsCorruptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		ComUtil.setPadding(this, 73, 73, 73, 73);
	}
	
	/**
	 * If UserInfo.DB is null, no popup is shown and no request is sent, so pop is not set by this
	 * call.
	 */
	public void show() {
		EndView.isStartEndView = false;
		if (UserInfo.DB != null) {
			pop = ComUtil.showDialog(11, context, null, null, null, null, null, false, this);
			HttpAsyncManager.getInstance().doRequest(context, this
					, HttpAsyncManager.TYPE_POST
					, HttpAsyncManager.PROTOCOL_TYPE_AES_COMPLETE
					, "sSabun=" + UserInfo.id + "&"+
					"cLoginToken=" + UserInfo.cLoginToken + "&"+
					"nExamCd=" + UserInfo.selectEvaluationId + "&"+
					"nSubjectCd=" + UserInfo.selectSubjectId + "&"+
					"packageNm=" + UserInfo.downPackageNm + ""
					, new JSONRecieveListener() {
						@Override
						public void onRecieveJSON(int reqCode, String reqMsg, int type, int protocolType, JSONObject obj) {
							try {
								Log.i(tag, "onRecieveJSON :: reqCode : " + reqCode);
								// Any other result code, or a JSONException, leaves the flag as it
								// was, and the flow still goes on to closePopAndGoNext.
								if (reqCode == HttpAsyncManager.RESULT_OK) {
									cDisqalifyFg = ComUtil.ForTorNorY(obj.getString("cDisqalifyFg"));
								}
								Log.i(tag, "onRecieveJSON :: cDisqalifyFg : " + cDisqalifyFg);
							} catch (JSONException e) {
								Log.e(tag, "JSONException ::" + e.getMessage());
								e.printStackTrace();
							}
							
							DTextView isCorruptionBottomTextView = (DTextView)findViewById(R.id.isCorruptionBottomTextView);
							isCorruptionBottomTextView.setText(ComUtil.getXmlString(context,R.string.IsCorruptionView_Class_isCorruptionBottomTextView));
							
							closePopAndGoNext();
						}
						@Override
						public void onProgressUpdate(int readLength, int totalLength) {
						}
						@Override
						public void onPreRecieve(int type) {
						}
						@Override
						public void doInBackground(int reqCode, String reqMsg, int type, int protocolType, ByteArrayOutputStream obj) {
						}
					}, false);
		}
	}
	
	/**
	 * pop must already have been set by show, because it is dismissed before anything else
	 * happens.
	 */
	public void closePopAndGoNext() {
		pop.dismiss();
		SharedPreferences.Editor tempSharedPreferencesEditor = context.getSharedPreferences("userData", Context.MODE_PRIVATE).edit();
		if(tempSharedPreferencesEditor != null){
			tempSharedPreferencesEditor.putString("APP_STATE", "N");
			tempSharedPreferencesEditor.remove("APP_EXAM_TOTAL_TIME_KEY");
			tempSharedPreferencesEditor.remove(CONS.getAPP_EXAM_QUESTION_KEY());
			tempSharedPreferencesEditor.commit();
		}
		
		// Counts the monitor rows of type 1 or 5, and fewer than three count as none. For example,
		// 2 becomes 0 while 3 stays 3. Only a nonzero result adds the corruption extra or reaches
		// goExitView as a nonzero count.
		int tempCnt = 0;
		if(UserInfo.DB != null){
			tempCnt = UserInfo.DB.selectTN_CURNNING_MONITOR_(" where nMonitorType = 1 or nMonitorType = 5");
		}
		if(tempCnt < 3){
			tempCnt = 0;
		}
		ComUtil.deletFile(context);
		if (context instanceof BaseActivity) {
			Log.i(tag,"BaseActivity exit~~~!!!");
			Intent intent = new Intent();
			if(tempCnt > 0){
				intent.putExtra("corruption", true);
			}
			((BaseActivity)context).goNextActity(OXActivity.class, intent, true);
		} else if (context instanceof AllExamService) {
			Log.i(tag,"AllExamService exit~~~");
			((AllExamService)context).goExitView(tempCnt, cDisqalifyFg);
		} else {
			Log.e(tag," IsCorruptionView::Error exit~~~!!!");
			Intent intent = new Intent();
			if(tempCnt > 0){
				intent.putExtra("corruption", true);
			}
			((BaseActivity)context).goNextActity(OXActivity.class, intent, true);
		}
	}
}
