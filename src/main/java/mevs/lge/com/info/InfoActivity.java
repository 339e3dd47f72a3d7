/*
 * Shows a list of notices, or of surveys when started with the isSurvey extra, loaded from the
 * server one batch at a time. The list always ends with a single plus row. Each JSON reply removes
 * that row, appends the parsed items and puts the row back, with its subIndex set to the last
 * item's id. Tapping the plus row requests the next batch after that id, and tapping an item opens
 * InfoDetailActivity for a notice or the survey's URL. After a survey has been opened, onResume
 * clears the list and loads it again from the start.
 */
package mevs.lge.com.info;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.analytics.tracking.android.EasyTracker;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.Log;
import common.list.BaseListAdapter;
import common.list.DataListItem;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import mevs.lge.com.R;
import mevs.lge.com.main.MainActivity;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.SubTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InfoActivity extends BaseActivity implements JSONRecieveListener, AdapterView.OnItemClickListener {
	private String tag = "InfoActivity";

	/**
	 * Backs the adapter; its last element is always plusRow, which onRecieveJSON and onItemClick
	 * both rely on.
	 */
	private ArrayList<DataListItem> listdata = null; 		// 초기 서버에서 받아온 정보를 담을 데이터
	private BaseListAdapter listAdapter = null;
	/**
	 * The same object is reused across every batch; its subIndex of -1 means no batch has set a
	 * paging id yet.
	 */
	private InfoDataItem plusRow = null; 			// +로 표시되는 Row

	/**
	 * Read once from the intent. It picks the title, the request protocol, the id parameter name
	 * and what a tap on an item does.
	 */
	private boolean isSurvey = false;
	/**
	 * Set when a survey URL is opened, so the next onResume reloads the list once and then clears
	 * the flag.
	 */
	private boolean selectSurvey = false;	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infoactivity);
		// A missing extra gives false, so the screen falls back to notices.
		isSurvey = this.getIntent().getBooleanExtra("isSurvey", false);
		// 서브 A1줄 텍스트
		SubTitleView subTitleView = (SubTitleView) ComUtil.makeItemView(this, R.layout.subtitleview);
		
		if(isSurvey)
			subTitleView.subTitleTextView.setText(getXmlString(R.string.mainactivitySurveyTextH));
		else
			subTitleView.subTitleTextView.setText(getXmlString(R.string.mainactivity2_mainInfoTextH));
	
		subTitleView.setButtons(0);	
		((ViewGroup) this.layout).addView(subTitleView, 1);
		
		ListView infoListView = (ListView) findViewById(R.id.infoListView);

		((ViewGroup) this.layout).addView(makeBottomText());

		// The list starts with only the plus row, so the first reply's remove takes it off before
		// the items are added.
		listdata = new ArrayList<DataListItem>();

		plusRow = new InfoDataItem();
		plusRow.layout = R.layout.textlistitemview;
		plusRow.title = getXmlString(R.string.InfoActivity_Class_plusRow_title);
		listdata.add(plusRow);

		listAdapter = new BaseListAdapter(this, listdata);
		infoListView.setAdapter(listAdapter);
		infoListView.setOnItemClickListener(this);
		
		// The first request carries no paging id. The reply comes back to onRecieveJSON through
		// this listener.
		HttpAsyncManager.getInstance().doRequest(this, layout, 
				HttpAsyncManager.TYPE_POST, isSurvey ? HttpAsyncManager.PROTOCOL_TYPE_AES_SERVEY_LIST : HttpAsyncManager.PROTOCOL_TYPE_AES_NOTICE_LIST , "sSabun=" + UserInfo.id + "&" + "cLoginToken="+UserInfo.cLoginToken, this, true);
	}

	@Override
	protected void onStart(){
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop(){
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
	
	@Override
	public void onPreRecieve(int protocolType) {}

	@Override
	public void onProgressUpdate(int progress, int max) {}

	@Override
	public void doInBackground(int resultType, String resultKey, int serviceType, int httpType, ByteArrayOutputStream returnData) {}

	/**
	 * JSONObject로 결과값을 받는 겨우 처리하는 함수
	 */
	@Override
	public void onRecieveJSON(int resultType, String resultKey, int serviceType, int protocolType, JSONObject r) {
		try { 
			// Drops the plus row from the end; it is appended again after the new items.
			listdata.remove(listdata.size()-1);
			// Both the notice and the survey protocol are read from the noticeList array.
			JSONArray temp = r.getJSONArray("noticeList");
			
			for (int j = 0; j < temp.length(); j++) {
				JSONObject object = temp.getJSONObject(j);
				
				InfoDataItem dt = new InfoDataItem();
				
				dt.title = object.getString("sTitle");
				
				switch (protocolType) {
				case HttpAsyncManager.PROTOCOL_TYPE_AES_NOTICE_LIST:
					// Keeps the first ten characters of dRegDt, then a line break and the labelled
					// sNm. The id comes from nId.
					dt.day = this.getXmlString(R.string.noticeDay) + object.getString("dRegDt").substring(0, 10)+ "\n" + this.getXmlString(R.string.noticeName) + object.getString("sNm");
					dt.subIndex = object.getInt("nId");
					break;
				case HttpAsyncManager.PROTOCOL_TYPE_AES_SERVEY_LIST:
					// Surveys show the first ten characters of dEndDt instead, take their id from
					// nSulmunCd and keep the url that a tap opens.
					dt.day = this.getXmlString(R.string.serveyDay) + object.getString("dEndDt").substring(0, 10)+ "\n" + this.getXmlString(R.string.noticeName) + object.getString("sNm");
					dt.subIndex = object.getInt("nSulmunCd");
					dt.url = object.getString("url");

					Log.i(tag, "infoData.url : "+dt.url );
					break;
				}
				
				// After the loop the plus row holds the last item's id. For example, ids 30, 29,
				// 28 leave 28, so the next tap sends 28. An empty array leaves the earlier value.
				plusRow.subIndex = dt.subIndex;
				
				listdata.add(dt);
			}
			
			listdata.add(plusRow);
			// Refreshes the list only after the plus row is back at the end.
			listAdapter.notifyDataSetChanged();
		} catch (JSONException e) {
			e.printStackTrace();
			// Shows the parse error's message in an OK dialog.
			ComUtil.showOkDialog(this, e.getMessage(), this.getXmlString(R.string.ok));
		}
	}

	/**
	 * 가져온 키값으로 다음 액티비티로 이동
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Rows map one to one onto listdata, so position indexes it directly.
		InfoDataItem item = (InfoDataItem)listdata.get(position);
		String temp = "";
		
		// The last position is always the plus row.
		if(listdata.size()-1==position){
			// With subIndex still -1 no id is added, so the request matches the first one.
			// Otherwise the id goes out as nSulmunCd or nId, depending on the mode.
			if(isSurvey && item.subIndex != -1)
				temp = "&nSulmunCd="+item.subIndex;
			else if(item.subIndex != -1)
				temp = "&nId="+item.subIndex;
			
			// The reply again reaches onRecieveJSON, which appends after the current items.
			HttpAsyncManager.getInstance().doRequest(this, layout, 
					HttpAsyncManager.TYPE_POST, isSurvey ? HttpAsyncManager.PROTOCOL_TYPE_AES_SERVEY_LIST : HttpAsyncManager.PROTOCOL_TYPE_AES_NOTICE_LIST , "sSabun=" + UserInfo.id + "&" + "cLoginToken="+UserInfo.cLoginToken + temp, this, true);
			
		}else{
			if(isSurvey){
				selectSurvey = true;
				// Opens the survey page outside this list; the flag makes onResume reload the list
				// on return.
				ComUtil.openHelpUrl(this, item.url);
			}else{
				Intent intent = new Intent();
				// InfoDetailActivity reads this nId and sends it to the server, using 0 when it is
				// missing.
				intent.putExtra("nId", item.subIndex);
				goNextActity(InfoDetailActivity.class, intent, 1);
			}
		}
	}

	@Override
	protected void onResume() {
		// Sets the shared MainActivity flag each time this screen comes back to the front.
		MainActivity.IS_MAINACTIVITY = true;
		// On the first resume selectSurvey is still false, so this block never repeats the
		// onCreate request.
		if(isSurvey && selectSurvey){
			selectSurvey = false;
			listdata.clear();
			// Resets the list to the plus row alone, keeping the invariant that onRecieveJSON
			// removes the last element. The request below sends no id, so loading restarts from
			// the first batch.
			listdata.add(plusRow);
			
			HttpAsyncManager.getInstance().doRequest(this, layout, 
					HttpAsyncManager.TYPE_POST, isSurvey ? HttpAsyncManager.PROTOCOL_TYPE_AES_SERVEY_LIST : HttpAsyncManager.PROTOCOL_TYPE_AES_NOTICE_LIST , "sSabun=" + UserInfo.id + "&" + "cLoginToken="+UserInfo.cLoginToken, this, true);
		}
		
		super.onResume();
	}
}
