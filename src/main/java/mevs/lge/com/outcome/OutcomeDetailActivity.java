/*
 * Shows the results of one exam, one row per subject. onCreate reads the exam code, name and time
 * from the launching intent, sizes and styles the views from the layout, and then posts a
 * result-view request for the signed-in user. When the reply arrives, onRecieveJSON adds one score
 * row and one info row per subject to the center and bottom containers, and fills the part label
 * with all subject names. An empty subject list or a failed request shows a dialog whose OK button
 * closes the screen. onStart and onStop report this activity to the EasyTracker analytics tracker.
 */
package mevs.lge.com.outcome;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.view.DTextView;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;

import mevs.lge.com.R;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.SubTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 각 시험 단위별 성적을 확인하는 화면
 */
public class OutcomeDetailActivity extends BaseActivity implements JSONRecieveListener {

	String tag = "OutcomeDetailActivity";

	/**
	 * Exam code sent as nExamCd in the request; -1 means the intent had no "selectId" extra.
	 */
	int selectId = -1;

	/**
	 * These three views are kept as fields because onRecieveJSON fills them after the asynchronous
	 * reply, long after onCreate returns.
	 */
	private DTextView outComeDetailPart = null;
	private LinearLayout outComeDetailCenterLinearLayout = null;
	private LinearLayout outComeDetailBottomLinearLayout = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Using -1 as the default makes a missing extra fall into the finish branch below.
		selectId = getIntent().getIntExtra("selectId", -1);

		if (selectId == -1) {
			// Without an exam code the screen closes, so no layout is set and no request is sent.
			finish();
		} else {
			setContentView(R.layout.outcomedetailactivity);

			LinearLayout outcomeDetailTotalLinearLayout = (LinearLayout) findViewById(R.id.outcomeDetailTotalLinearLayout);

			SubTitleView subTitleView = (SubTitleView)ComUtil.makeItemView(OutcomeDetailActivity.this, R.layout.subtitleview);
			subTitleView.subTitleTextView.setText(getXmlString(R.string.outcomeactivity_outcomeNextButton));
			subTitleView.setButtons(1);
			// Index 0 puts the subtitle bar above every child the layout already holds.
			outcomeDetailTotalLinearLayout.addView(subTitleView, 0);

			// 상단
			DTextView outComeDetailTopText = (DTextView) findViewById(R.id.outComeDetailTopText);
			// The heading is the exam name from the intent, a space, then the result string.
			outComeDetailTopText.setText(getIntent().getStringExtra("selectName") + " " + getXmlString(R.string.result));
			ComUtil.setFontSize(outComeDetailTopText, 34);
			ComUtil.setLayoutParams(outComeDetailTopText, outcomeDetailTotalLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 36, 58, 36, 0);

			LinearLayout outComeDetailTopBox = (LinearLayout) findViewById(R.id.outComeDetailTopBox);
			ComUtil.setLayoutParams(outComeDetailTopBox, outcomeDetailTotalLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 36, 40, 36, 0);
			ComUtil.setPadding(outComeDetailTopBox, 17, 17, 17, 17);

			LinearLayout outComeDetailTopBoxLinearLayout = (LinearLayout) findViewById(R.id.outComeDetailTopBoxLinearLayout);
			ComUtil.setLayoutParams(outComeDetailTopBoxLinearLayout, outComeDetailTopBox, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);

			DTextView outComeDetailDateText = (DTextView) findViewById(R.id.outComeDetailDateText);
			outComeDetailDateText.setGravity(Gravity.CENTER);
			ComUtil.setFont(outComeDetailDateText, 32);
			LinearLayout.LayoutParams outComeDetailDateTextLp = (LinearLayout.LayoutParams) ComUtil.setLayoutParams(outComeDetailDateText, outComeDetailTopBoxLinearLayout, 238, 80, 0, 0, 0, 0);
			// The cast lets gravity be set on the returned params, which centers the 238-wide
			// label inside its row.
			outComeDetailDateTextLp.gravity = Gravity.CENTER;

			TextView outComeDetailHorizontalLine1 = (TextView) findViewById(R.id.outComeDetailHorizontalLine1);
			ComUtil.setLayoutParams(outComeDetailHorizontalLine1, outComeDetailTopBoxLinearLayout, 4, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);

			DTextView outComeDetailDate = (DTextView) findViewById(R.id.outComeDetailDate);
			outComeDetailDate.setText(getIntent().getStringExtra("selectTime"));
			// Zero width with weight 1 lets the date take the width left over beside the fixed 238
			// label and the 4-wide line.
			LinearLayout.LayoutParams outComeDetailDateLp = ComUtil.setLayoutParamsWeight(outComeDetailDate, outComeDetailTopBoxLinearLayout, 0, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 0, 0, 5);
			outComeDetailDateLp.gravity = Gravity.CENTER;
			outComeDetailDate.setGravity(Gravity.CENTER);
			ComUtil.setFont(outComeDetailDate, 32);

			TextView outComeDetailLine = (TextView) findViewById(R.id.outComeDetailLine);
			ComUtil.setLayoutParams(outComeDetailLine, outComeDetailTopBox, ViewGroup.LayoutParams.MATCH_PARENT, 3, 0, 0, 0, 0);

			LinearLayout outComeDetailNextLinearLayout = (LinearLayout) findViewById(R.id.outComeDetailNextLinearLayout);
			ComUtil.setLayoutParams(outComeDetailNextLinearLayout, outComeDetailTopBox, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);

			DTextView outComeDetailPartText = (DTextView) findViewById(R.id.outComeDetailPartText);
			outComeDetailPartText.setGravity(Gravity.CENTER);
			ComUtil.setFont(outComeDetailPartText, 32);
			LinearLayout.LayoutParams outComeDetailPartTextLp = (LinearLayout.LayoutParams) ComUtil.setLayoutParams(outComeDetailPartText, outComeDetailNextLinearLayout, 238, 80, 0, 0, 0, 0);
			outComeDetailPartTextLp.gravity = Gravity.CENTER;

			TextView outComeDetailHorizontalLine2 = (TextView) findViewById(R.id.outComeDetailHorizontalLine2);
			ComUtil.setLayoutParams(outComeDetailHorizontalLine2, outComeDetailNextLinearLayout, 4, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);

			// Stays empty until the reply arrives; onRecieveJSON then sets it to the joined
			// subject names.
			outComeDetailPart = (DTextView) findViewById(R.id.outComeDetailPart);
			LinearLayout.LayoutParams outComeDetailPartLp = ComUtil.setLayoutParamsWeight(outComeDetailPart, outComeDetailNextLinearLayout, 0, ViewGroup.LayoutParams.WRAP_CONTENT, 1, 0, 5, 0, 0);
			outComeDetailPartLp.gravity = Gravity.CENTER;
			outComeDetailPart.setGravity(Gravity.CENTER);
			ComUtil.setFont(outComeDetailPart, 32);

			// 최초시험, 결시 부분
			DTextView outComeDetailCenterText = (DTextView) findViewById(R.id.outComeDetailCenterText);
			ComUtil.setLayoutParams(outComeDetailCenterText, outcomeDetailTotalLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 36, 70, 36, 24);
			ComUtil.setFont(outComeDetailCenterText, 34);

			// Score rows are inserted into this container, one for each subject in the reply.
			outComeDetailCenterLinearLayout = (LinearLayout) findViewById(R.id.outComeDetailCenterLinearLayout);
			LinearLayout.LayoutParams outComeDetailCenterLinearLayoutLp = (LinearLayout.LayoutParams) ComUtil.setLayoutParams(outComeDetailCenterLinearLayout, outcomeDetailTotalLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 36, 0, 36, 0);
			outComeDetailCenterLinearLayoutLp.gravity = Gravity.CENTER;
			outComeDetailCenterLinearLayout.setGravity(Gravity.CENTER);

			LinearLayout outComeDetailCenterTop = (LinearLayout) findViewById(R.id.outComeDetailCenterTop);
			outComeDetailCenterTop.setPadding(0, 0, 0, 0);
			ComUtil.setLayoutParams(outComeDetailCenterTop, outComeDetailCenterLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, 82, 0, 0, 0, 0);

			TextView outComeDetailCenterTopDividerLine1 = (TextView) findViewById(R.id.outComeDetailCenterTopDividerLine1);
			TextView outComeDetailCenterTopDividerLine2 = (TextView) findViewById(R.id.outComeDetailCenterTopDividerLine2);
			ViewGroup.LayoutParams outComeDetailCenterTopDividerLine1Lp = ComUtil.setLayoutParams(outComeDetailCenterTopDividerLine1, outComeDetailCenterLinearLayout, 4, 30, 0, 0, 0, 0);
			outComeDetailCenterTopDividerLine2.setLayoutParams(outComeDetailCenterTopDividerLine1Lp);

			DTextView outComeDetailCenterTopText1 = (DTextView) findViewById(R.id.outComeDetailCenterTopText1);
			ComUtil.setFont(outComeDetailCenterTopText1, 32);

			DTextView outComeDetailCenterTopText2 = (DTextView) findViewById(R.id.outComeDetailCenterTopText2);
			ComUtil.setFont(outComeDetailCenterTopText2, 32);

			DTextView outComeDetailCenterTopText3 = (DTextView) findViewById(R.id.outComeDetailCenterTopText3);
			ComUtil.setFont(outComeDetailCenterTopText3, 32);

			// 하단 부분
			DTextView outComeDetailBottomText = (DTextView) findViewById(R.id.outComeDetailBottomText);
			ComUtil.setLayoutParams(outComeDetailBottomText, outcomeDetailTotalLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 36, 70, 36, 24);
			ComUtil.setFont(outComeDetailBottomText, 34);

			// Info rows are inserted here, in the same order as the score rows above.
			outComeDetailBottomLinearLayout = (LinearLayout) findViewById(R.id.outComeDetailBottomLinearLayout);
			LinearLayout.LayoutParams outComeDetailBottomLinearLayoutLp = (LinearLayout.LayoutParams) ComUtil.setLayoutParams(outComeDetailBottomLinearLayout, outcomeDetailTotalLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 36, 0, 36, 0);
			outComeDetailBottomLinearLayoutLp.gravity = Gravity.CENTER;
			outComeDetailBottomLinearLayout.setGravity(Gravity.CENTER);

			LinearLayout outComeDetailBottomTop = (LinearLayout) findViewById(R.id.outComeDetailBottomTop);
			outComeDetailBottomTop.setPadding(0, 0, 0, 0);
			ComUtil.setLayoutParams(outComeDetailBottomTop, outComeDetailBottomLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, 82, 0, 0, 0, 0);

			TextView outComeDetailBottomTopDividerLine1 = (TextView) findViewById(R.id.outComeDetailBottomTopDividerLine1);
			TextView outComeDetailBottomTopDividerLine2 = (TextView) findViewById(R.id.outComeDetailBottomTopDividerLine2);
			ViewGroup.LayoutParams outComeDetailBottomTopDividerLine1Lp = ComUtil.setLayoutParams(outComeDetailBottomTopDividerLine1, outComeDetailBottomLinearLayout, 4, 30, 0, 0, 0, 0);
			// As in the center section, both bottom dividers share one params object.
			outComeDetailBottomTopDividerLine2.setLayoutParams(outComeDetailBottomTopDividerLine1Lp);

			DTextView outComeDetailBottomTopText1 = (DTextView) findViewById(R.id.outComeDetailBottomTopText1);
			ComUtil.setFont(outComeDetailBottomTopText1, 32);

			DTextView outComeDetailBottomTopText2 = (DTextView) findViewById(R.id.outComeDetailBottomTopText2);
			ComUtil.setFont(outComeDetailBottomTopText2, 32);

			DTextView outComeDetailBottomTopText3 = (DTextView) findViewById(R.id.outComeDetailBottomTopText3);
			ComUtil.setFont(outComeDetailBottomTopText3, 32);

			// Added after the bottom section, so it stays the last child of the whole screen.
			outcomeDetailTotalLinearLayout.addView(makeBottomText());

			// Sent only after every view is set up, because the reply adds rows to the containers
			// built above. The POST body carries the user id, login token and exam code; for exam
			// code 7 it ends with "&nExamCd=7". This activity is the listener for the reply.
			HttpAsyncManager.getInstance().doRequest(
					OutcomeDetailActivity.this,
					layout, HttpAsyncManager.TYPE_POST,
					HttpAsyncManager.PROTOCOL_TYPE_AES_RESULT_VIEW,
					"sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&nExamCd=" + selectId,
					this, true);
		}

	}

	/**
	 * reqType is compared with RESULT_OK to decide between success and failure. On success, each
	 * entry in subjectInfoList becomes a DetailDataListItem that feeds both item views.
	 */
	@Override
	public void onRecieveJSON(int reqType, String strData, int statusCode, int recieveFrom, JSONObject jsonObj) {

		try {
			if (reqType == HttpAsyncManager.RESULT_OK) {
				// 시험별결시현황목록
				JSONArray tempJSONArray = jsonObj.getJSONArray("subjectInfoList");
				// A reply with an empty list is handled like a failure: a dialog is shown and the
				// screen closes.
				if (tempJSONArray.length() > 0) {
					// Null marks that no name has been added yet, so the first name gets no
					// leading comma; names "A" and "B" give "A, B".
					String outComeDetailPartTextString = null;
					for (int i = 0; i < tempJSONArray.length(); i++) {
						JSONObject temp = tempJSONArray.getJSONObject(i);

						// 성적/시간
						DetailDataListItem data = new DetailDataListItem();

						// Each subject gets freshly inflated views, because one view cannot be
						// added to two parents or added twice.
						DetailScoreItemView detailScoreItemView = (DetailScoreItemView) ComUtil.makeItemView(OutcomeDetailActivity.this, R.layout.detailscoreitemview);
						DetailInfoItemView detailInfoItemView = (DetailInfoItemView) ComUtil.makeItemView(OutcomeDetailActivity.this, R.layout.detailinfoitemview);

						data.name = temp.getString("sNm");

						if (outComeDetailPartTextString == null) {
							outComeDetailPartTextString = data.name;
						} else {
							outComeDetailPartTextString += ", " + data.name;
						}

						// A cStatus of 0 makes both score and rank show the noLook text, and the
						// disqualify flag is not read.
						int cStatus = temp.getInt("cStatus");

						// 시험 시간
						data.dStartDt = temp.getString("dStartDt");
						data.dEndDt = temp.getString("dEndDt");

						// 점수
						if (cStatus == 0) {
							data.score = getXmlString(R.string.noLook);
							data.percentRank = getXmlString(R.string.noLook);
						} else {
							// When ComUtil.ForTorNorY returns true for cDisqalifyFg, both score
							// and rank show the disqualify text instead of numbers.
							if (ComUtil.ForTorNorY(temp.getString("cDisqalifyFg"))) {
								data.score = getXmlString(R.string.OutcomeDetailActivity_Class_cDisqalifyFg);
								data.percentRank = getXmlString(R.string.OutcomeDetailActivity_Class_cDisqalifyFg);
							} else {
								// The score is nScore100 with the score2 suffix appended; the rank
								// is the top string, a space, then percentRank.
								data.score = temp.getString("nScore100") + getXmlString(R.string.score2);
								data.percentRank = getXmlString(R.string.top) + " " + temp.getString("percentRank");
							}
						}

						// 문제수
						data.count = temp.getInt("nQuestionCnt");

						detailScoreItemView.setData(data, 0, outComeDetailCenterLinearLayout);
						ComUtil.setPadding(detailScoreItemView, 0, 41, 0, 0);
						// Inserting at childCount-1 keeps the container's last existing child at
						// the end. Each new row lands just before it, so rows stay in reply order.
						outComeDetailCenterLinearLayout.addView(detailScoreItemView, outComeDetailCenterLinearLayout.getChildCount()-1);

						detailInfoItemView.setData(data, 0, outComeDetailBottomLinearLayout);
						ComUtil.setPadding(detailInfoItemView, 0, 41, 0, 0);
						outComeDetailBottomLinearLayout.addView(detailInfoItemView, outComeDetailBottomLinearLayout.getChildCount()-1);

					}

					// Set once after the loop, so the label shows every subject name at once.
					outComeDetailPart.setText(outComeDetailPartTextString);
				} else {
					// Shows the server text if there is any, else the no_result string. OK
					// dismisses the dialog and finishes the activity.
					ComUtil.showDialog(55, OutcomeDetailActivity.this, (strData == null || "".equals(strData)) ? getXmlString(R.string.OutcomeDetailActivity_Class_no_result) : strData, getXmlString(R.string.ok), null, 
							new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
							}
					}, null, false, null);
				}

			} else {
				// Failed request: the server text is shown as is, and OK closes the screen.
				ComUtil.showDialog(55, OutcomeDetailActivity.this, strData, getXmlString(R.string.ok), null, 
						new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
				}, null, false, null);
			}
		} catch (JSONException e) {
			// Parse errors are only printed; no dialog appears, and the screen keeps any rows
			// added before the error.
			e.printStackTrace();
		}
	}

	/**
	 * Progress, pre-receive and background callbacks come from JSONRecieveListener; this screen
	 * does nothing in them.
	 */
	@Override
	public void onProgressUpdate(int readLength, int totalLength) {

	}

	@Override
	public void onPreRecieve(int reqType) {

	}

	@Override
	public void doInBackground(int reqType, String strData, int statusCode,
			int recieveFrom, ByteArrayOutputStream baos) {

	}
	
	@Override
    protected void onStart() {
        // The tracker is told of the start before the base class runs its own onStart.
        EasyTracker.getInstance(this).activityStart(this);
        super.onStart();
    }
    
    @Override
    protected void onStop() {
        // Matching stop call, so the tracker sees each start paired with a stop.
        EasyTracker.getInstance(this).activityStop(this);
        super.onStop();
    }

}
