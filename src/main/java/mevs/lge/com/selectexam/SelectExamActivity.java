/*
 * Lets the user pick an evaluation and then a subject from two drop-down popups, asks the server
 * whether the user is registered for that subject, and offers register, cancel, download and
 * continue actions to match. Picking an evaluation either reuses its cached subject list or
 * fetches one through UserInfo.createSubiectS, whose callback lands in endCreateSubiectS. Both
 * routes fill the subject list through setSubjectData and then call searchSignUp. When the server
 * confirms registration, setButton checks the server time against the download window and looks
 * for a downloaded file to decide which buttons appear. One popup, insertPlacePw, is shared by the
 * candidate list and the place list, and the isPlase flag tells its item handler which list is
 * showing.
 */
package mevs.lge.com.selectexam;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.Log;
import common.com.dialog.PopupDialog;
import common.com.view.DButton;
import common.com.view.DCheckBox;
import common.com.view.DListView;
import common.com.view.DTextView;
import common.comclass.NowTimeListener;
import common.file.FileLoadSave;
import common.list.BaseListAdapter;
import common.list.DataListItem;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.down.DownProgressClass;
import mevs.lge.com.user.CreateSubiectS;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.BottomTextBoxView;
import mevs.lge.com.view.SubTextAndImageView;
import mevs.lge.com.view.SubTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectExamActivity extends BaseActivity implements PopupWindow.OnDismissListener,
		AdapterView.OnItemClickListener, CreateSubiectS.CreateSubiectSListener {
	/**
	 * Log tag used by every Log.i call in this activity.
	 */
	private String tag = "SelectExamActivity";
	
	private LinearLayout selectBox1 = null;
	private DTextView selectBox1Text = null;
	private DCheckBox selectBox1CheckBox = null;
	private PopupWindow pw1 = null;
	private ListView evaluationList = null;
	/**
	 * Exam code of the chosen evaluation; -1 means none is chosen, and selectSubject, selectNext
	 * and the button logic all test for that value.
	 */
	private int selectEvaluationId = -1;

	private LinearLayout selectBox2 = null;
	private TextView selectBox2Text = null;
	private DCheckBox selectBox2CheckBox = null;
	private PopupWindow pw2 = null;
	private ListView subjectList = null;
	/**
	 * Rows behind the subject popup. The list is created lazily on the first evaluation pick, and
	 * setSubjectData clears and refills it each time an evaluation is picked.
	 */
	private ArrayList<DataListItem> subjectListDataS = null; 
	/**
	 * Subject currently shown in selectBox2Text, or null when none is chosen; every server request
	 * that sends nSubjectCd reads it.
	 */
	private SubjectDataItem selectSubjectDataItem = null;
	private BaseListAdapter subjectListAdapter = null;

	private LinearLayout selectNextBox = null;
	private DButton selectDownButton = null;
	private DButton selectNextButton = null;//final_result
	/**
	 * Set by setButton when the question file for the chosen evaluation and subject already exists
	 * on the device.
	 */
	private boolean isFiel = false;
	/**
	 * Set by setButton when the server time lies inside the subject's download window.
	 */
	private boolean isDown = false;
	private DButton selectCancelButton = null;//cancel

	/**
	 * Registration popup, built on the first reqCode 1 answer in searchSignUp and reused after
	 * that.
	 */
	private PopupWindow insertPw = null;
	private DTextView insertTextTime = null;
	
	private DCheckBox selectBox3CheckBox = null;
	
	/**
	 * Subject code pre-picked from the candidate list; setSubjectData selects it, and it is then
	 * reset to -1 so a later evaluation pick falls back to the default rules.
	 */
	private int mySubjectCd = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Builds the screen. Sizes, margins and font sizes are passed as plain numbers to ComUtil
		// helpers, and the subtitle and the greeting that carries UserInfo.name are inserted at
		// indexes 0 and 1 so they sit above the selection boxes.
		setContentView(R.layout.selectexamactivity2);

		LinearLayout selectTotalLinearLayout = (LinearLayout)findViewById(R.id.selectTotalLinearLayout);

		SubTitleView subTitleView = (SubTitleView)ComUtil.makeItemView(this, R.layout.subtitleview);
		subTitleView.subTitleTextView.setText(getXmlString(R.string.SelectExamActivity_Class_subTitleTextView));
		selectTotalLinearLayout.addView(subTitleView, 0);

		SubTextAndImageView subTextAndImageView = (SubTextAndImageView)ComUtil.makeItemView(this, R.layout.subtextandimageview);
		subTextAndImageView.subTextAndImageTextView.setHTMLText("<font color=#294093>" + UserInfo.name + "</font> " + getXmlString(R.string.SelectExamActivity_Class_subTextAndImageTextView));	
		subTextAndImageView.subTextAndImageView.setImageResource(R.drawable.lge_5);
		selectTotalLinearLayout.addView(subTextAndImageView, 1);

		LinearLayout selectBox = (LinearLayout)findViewById(R.id.selectBox);
		ComUtil.setLayoutParams(selectBox, selectTotalLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 36, 40, 36, 0);
		ComUtil.setPadding(selectBox, 20, 20, 20, 20);

		selectBox1 = (LinearLayout)findViewById(R.id.selectBox1);
		ComUtil.setLayoutParams(selectBox1, 0, ViewGroup.LayoutParams.MATCH_PARENT, 79, 0, 0, 0, 0);
		ComUtil.setPadding(selectBox1, 37, 0, 19, 0);
		// The box and its arrow checkbox share one listener, so a tap on either opens the
		// evaluation popup.
		selectBox1.setOnClickListener(selectEvaluation);
		
		selectBox1Text = (DTextView)findViewById(R.id.selectBox1Text);
		ComUtil.setFontSize(selectBox1Text, 30);

		TextView selectBox1Line = (TextView)findViewById(R.id.selectBox1Line);
		ComUtil.setLayoutParams(selectBox1Line, selectBox1, 4, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		
		selectBox1CheckBox = (DCheckBox)findViewById(R.id.selectBox1CheckBox);
		ComUtil.setLayoutParams(selectBox1CheckBox, selectBox1, 63, 63, 19, 0, 0, 0);
		selectBox1CheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		selectBox1CheckBox.setBackgroundOnOff(R.drawable.formselect2_icon_up, R.drawable.formselect2_icon);
		selectBox1CheckBox.setOnClickListener(selectEvaluation);

		//****************************************************************************

		selectBox2 = (LinearLayout)findViewById(R.id.selectBox2);
		ComUtil.setLayoutParams(selectBox2, 0, ViewGroup.LayoutParams.MATCH_PARENT, 79, 0, 9, 0, 0);
		ComUtil.setPadding(selectBox2, 37, 0, 19, 0);
		// Tapping this box only opens a popup once an evaluation with subjects has been chosen;
		// see selectSubject.
		selectBox2.setOnClickListener(selectSubject);

		selectBox2Text = (TextView)findViewById(R.id.selectBox2Text);
		ComUtil.setFontSize(selectBox2Text, 30);

		TextView selectBox2Line = (TextView)findViewById(R.id.selectBox2Line);
		ComUtil.setLayoutParams(selectBox2Line, selectBox2, 4, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		
		selectBox2CheckBox = (DCheckBox)findViewById(R.id.selectBox2CheckBox);
		ComUtil.setLayoutParams(selectBox2CheckBox, selectBox2, 63, 63, 19, 0, 0, 0);
		selectBox2CheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		selectBox2CheckBox.setBackgroundOnOff(R.drawable.formselect2_icon_up, R.drawable.formselect2_icon);
		selectBox2CheckBox.setOnClickListener(selectSubject);

		//****************************************************************************

		LinearLayout selectBox3 = (LinearLayout)findViewById(R.id.selectBox3);
		ComUtil.setLayoutParams(selectBox3, 0, ViewGroup.LayoutParams.MATCH_PARENT, 78, 56, 9, 56, 9);
		ComUtil.setPadding(selectBox3, 20, 0, 19, 0);

		TextView selectBox3Text = (TextView)findViewById(R.id.selectBox3Text);
		ComUtil.setFontSize(selectBox3Text, 32);
		
		TextView selectBox3Icon = (TextView)findViewById(R.id.selectBox3Icon);
		ComUtil.setLayoutParamsRate(selectBox3Icon, selectBox3, 35, 35, 0, 0, 20, 0);

		TextView selectBox3Line = (TextView)findViewById(R.id.selectBox3Line);
		ComUtil.setLayoutParams(selectBox3Line, selectBox3, 4, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		
		selectBox3CheckBox = (DCheckBox)findViewById(R.id.selectBox3CheckBox);
		ComUtil.setLayoutParams(selectBox3CheckBox, selectBox3, 63, 63, 19, 0, 0, 0);
		selectBox3CheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		selectBox3CheckBox.setBackgroundOnOff(R.drawable.formselect2_icon_up, R.drawable.formselect2_icon);
		
		// Candidate-list button. It closes every other popup first so only one drop-down is open,
		// makes sure the shared popup exists, then posts the menu type and shows the server's
		// subject list below selectBox3.
		View.OnClickListener selectBox3Listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pw1 != null) {
					pw1.dismiss();
				}
				if(pw2 != null) {
					pw2.dismiss();
				}
				if(insertPw != null) {
					insertPw.dismiss();
				}
				if(insertPlacePw != null) {
					insertPlacePw.dismiss();
				}
				
				// setListPopUpW builds insertPlacePw, plaseOrSetListView, placeOrSetListData and
				// listBaseListAdapter, and the response handler below uses all of them, so it has
				// to run before the request.
				setListPopUpW();

				String data = "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken
						+ "&cType=" + UserInfo.selectMenu;
				
				HttpAsyncManager.getInstance().doRequest(
						SelectExamActivity.this, layout,
						HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_GET_CANDIDATE_LIST, data, new JSONRecieveListener() {
							@Override
							public void onProgressUpdate(int current, int max) {
							}

							@Override
							public void onPreRecieve(int type) {
							}

							@Override
							public void doInBackground(int reqCode, String reqMsg, int resCode, int protocolType, ByteArrayOutputStream reqData) {
							}

							@Override
							public void onRecieveJSON(int reqCode, String reqMsg, int resCode, int protocolType, JSONObject reqData) {
								// Each row label is examNm and sNm joined by a space, and the row
								// keeps both codes so the item handler can select that evaluation
								// and subject later. isPlase is still false here, so a tap on a
								// row is handled as a candidate pick.
								placeOrSetListData.clear();
								JSONArray tempJSONArray;
								try {
									tempJSONArray = reqData.getJSONArray("subjectInfoList");
									for(int i = 0; i < tempJSONArray.length(); i += 1) {
										JSONObject temp = tempJSONArray.getJSONObject(i);
										TempDataListItem data = new TempDataListItem(temp.getString("examNm") + " " +
												temp.getString("sNm"), temp.getInt("nExamCd"), temp.getInt("nSubjectCd"));
										placeOrSetListData.add(data);
									}
									// An empty subjectInfoList shows the noList dialog instead of
									// an empty popup. For three entries the popup opens with the
									// first row at the top and takes the width of selectBox3.
									if(tempJSONArray.length() > 0) {
										plaseOrSetListView.setSelection(0);
										listBaseListAdapter.notifyDataSetChanged();
										selectBox3CheckBox.setChecked(true);
										insertPlacePw.showAsDropDown(selectBox3);
										insertPlacePw.update(selectBox3.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
									} else {
										ComUtil.showOkDialog(SelectExamActivity.this, getXmlString(R.string.noList), getXmlString(R.string.ok));
									}
								} catch (JSONException e1) {
									e1.printStackTrace();
								}
							}
				
						}, true);
			}
		};
		selectBox3CheckBox.setOnClickListener(selectBox3Listener);
		selectBox3.setOnClickListener(selectBox3Listener);

		selectNextBox = (LinearLayout)findViewById(R.id.selectNextBox);
		// Row holding the download, next and cancel buttons; download and cancel stay hidden until
		// searchSignUp and setButton decide to show them.
		LinearLayout.LayoutParams seletNextBoxLayoutParams = (LinearLayout.LayoutParams) ComUtil.setLayoutParams(selectNextBox, selectTotalLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, 124, 0, 40, 0, 0);
		seletNextBoxLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		selectNextBox.setGravity(Gravity.CENTER_HORIZONTAL);
		ComUtil.setPadding(selectNextBox, 36, 0, 36, 0);

		selectDownButton = (DButton)findViewById(R.id.selectDownButton);
		ComUtil.setLayoutParams(selectDownButton, selectNextBox, 200, 79, 0, 0, 14, 0);
		selectDownButton.setPadding(0, 0, 0, 0);
		selectDownButton.setOnClickListener(selectDown);
		ComUtil.setFontSize(selectDownButton, 34);

		selectNextButton = (DButton)findViewById(R.id.selectNextButton);
		ComUtil.setLayoutParams(selectNextButton, selectNextBox, 200, 79, 0, 0, 0, 0);
		selectNextButton.setPadding(0, 0, 0, 0);
		selectNextButton.setOnClickListener(selectNext);
		ComUtil.setFontSize(selectNextButton, 34);

		selectCancelButton = (DButton)findViewById(R.id.selectCancelButton);
		ComUtil.setLayoutParams(selectCancelButton, selectNextBox, 200, 79, 14, 0, 0, 0);
		selectCancelButton.setPadding(0, 0, 0, 0);
		selectCancelButton.setOnClickListener(selectCancel);
		ComUtil.setFontSize(selectCancelButton, 34);

		BottomTextBoxView bottomTextBoxView = (BottomTextBoxView)ComUtil.makeItemView(this, R.layout.bottomtextboxview);
		bottomTextBoxView.setVisibleCall();//call전화 화면에 보이게 하기
		bottomTextBoxView.bottomTextView.setHTMLText(getXmlString(R.string.selectExamActivityBottomText));//첫줄에 메시지를 표시해 주는 함수
		selectTotalLinearLayout.addView(bottomTextBoxView);
		selectTotalLinearLayout.addView(makeBottomText());
	}

	/**
	 * Reports the activity start and stop to the EasyTracker analytics instance.
	 */
	@Override
	protected void onStart() {
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}

	/**
	 * Opens the evaluation popup. When the box itself is tapped, the arrow checkbox is checked by
	 * hand to match a tap on the checkbox; onDismiss unchecks it when the popup closes.
	 */
	private View.OnClickListener selectEvaluation = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(v.equals(selectBox1)) {
				selectBox1CheckBox.setChecked(true);
			}
			// The returned popup is stored back into pw1 because setAndShowPopWindow creates it on
			// first use and cannot assign the field itself.
			pw1 = setAndShowPopWindow(pw1, selectBox1, evaluationList, R.layout.evaluationlist, evaluationS);
		}
	};

	private View.OnClickListener selectSubject = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The subject popup opens only when an evaluation is chosen and its subject list has
			// at least one row; otherwise the checkbox is reset so it does not stay checked with
			// no popup.
			if(selectEvaluationId != -1 && subjectListDataS != null && subjectListDataS.size() != 0) {
				if(v.equals(selectBox2)) {
					selectBox2CheckBox.setChecked(true);
				}
				pw2 = setAndShowPopWindow(pw2, selectBox2, subjectList, R.layout.subjectlist, subjectListDataS);
			} else {
				selectBox2CheckBox.setChecked(false);
			}
		}
	};

	/**
	 * 다운로드
	 */
	private View.OnClickListener selectDown = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Asks for confirmation before downloading. On yes it saves the menu type and starts
			// DownProgressClass with the evaluation code, the subject code and the subject label
			// shown in selectBox2Text.
			ComUtil.showDialog(22, SelectExamActivity.this,
					getXmlString(R.string.SelectExamActivity_Class_Dialog_down),
					getXmlString(R.string.yes),
					getXmlString(R.string.no), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							saveSelectMenu();
							dialog.dismiss();
							new DownProgressClass(SelectExamActivity.this,
									selectEvaluationId, selectSubjectDataItem.nSubjectCd, selectBox2Text.getText().toString(), null);
						}
			}, null, false, null);
		}
	};

	/**
	 * 다음
	 */
	private View.OnClickListener selectNext = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Log.i(tag, "isExamComplete:" + isExamComplete);
			// The confirmation path runs only when the file is not downloaded yet, the download
			// window is open, the exam is not complete and a subject is chosen. Any other case
			// saves straight away and leaves.
			if(!isFiel && isDown && !isExamComplete && selectSubjectDataItem != null) {
				// The dialog text splits on the marker 00000 and the download period goes between
				// the two parts. For a resource text A00000B with dates S and E, the message is A
				// then S~E then B.
				String[] temp = getXmlString(R.string.SelectExamActivity_Class_Dialog_main).split("00000");
				ComUtil.showDialog(23, SelectExamActivity.this,
						temp[0]+selectSubjectDataItem.dDownStartDt + "~" + selectSubjectDataItem.dDownEndDt+temp[1],
						getXmlString(R.string.ok),
						getXmlString(R.string.cancel), new DialogInterface.OnClickListener() {
						// Guards the save-and-back steps so they run only once, even if this
						// listener is called again for the same dialog.
						private boolean oneDim = false;
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Hides the PopupDialog layout before dismissing so it does not stay
							// visible while the activity closes.
							if(dialog instanceof PopupDialog) {
								((PopupDialog)dialog).layout.setVisibility(View.GONE);
							}
							dialog.dismiss();
							
							UserInfo.saveEvaluation
							(
									SelectExamActivity.this,
									UserInfo.getEvaluation(evaluationS, selectEvaluationId)
							);
							
							UserInfo.saveSubject
							(
									SelectExamActivity.this,
									UserInfo.getSubject(evaluationS, selectEvaluationId, selectSubjectDataItem.nSubjectCd)
							);
							if(!oneDim) {
								oneDim = true;
								saveSelectMenu();
								setResult(BaseActivity.EXIT_ACTIVITY_AND_GO_MAIN);
								onBackPressed();
							}
						}
			}, null, false, null);
			} else {
				// With no evaluation chosen, the global selection in UserInfo is cleared to -1 and
				// an empty name instead of being kept from earlier.
				if(selectEvaluationId != -1) {
					UserInfo.saveEvaluation(
							SelectExamActivity.this,
							UserInfo.getEvaluation(evaluationS, selectEvaluationId)
					);
				} else {
					UserInfo.selectEvaluationId = -1;
					UserInfo.selectEvaluationName = "";
				}
				// A subject is saved only when both an evaluation and a subject are chosen;
				// otherwise the global subject selection is cleared, so that a saved subject is
				// never left under a different evaluation.
				if(selectEvaluationId != -1 && selectSubjectDataItem != null) {
					UserInfo.saveSubject(
							SelectExamActivity.this,
							UserInfo.getSubject(evaluationS, selectEvaluationId, selectSubjectDataItem.nSubjectCd)
					);
				} else {
					UserInfo.selectSubjectId = -1;
					UserInfo.selectSubjectName = "";
				}
				saveSelectMenu();
				// EXIT_ACTIVITY_AND_GO_MAIN is set before onBackPressed so the caller receives it
				// when this activity finishes.
				setResult(BaseActivity.EXIT_ACTIVITY_AND_GO_MAIN);
				onBackPressed();
			}
		}
	};

	/**
	 * 취소
	 */
	private View.OnClickListener selectCancel= new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			cancelExam();
		}
	};
	
	/**
	 * Set to true by setButton before its completion request and to false when the answer arrives;
	 * selectNext reads it to choose its path.
	 */
	private boolean isExamComplete = false;
	@Override
	public void onDismiss() {
		selectBox1CheckBox.setChecked(false);
		selectBox2CheckBox.setChecked(false);
	}

	@Override
	public void onItemClick(AdapterView adapterView, View view, int position, long id) {
		if(adapterView == evaluationList) {
			// Clears the previous subject first so a subject from another evaluation can never
			// stay selected.
			setInitSubiect();
			EvaluationDataItem tempEvaluationDataItem = (EvaluationDataItem) evaluationS.get(position);
			selectBox1Text.setText(tempEvaluationDataItem.sNm);
			isCancelExam = tempEvaluationDataItem.isCancelExam;

			selectEvaluationId = tempEvaluationDataItem.nExamCd;
			// The subject list is fetched only when the evaluation has none and has never been
			// fetched; the answer arrives later in endCreateSubiectS or endCreateSubiectSNothing,
			// and otherwise the cached list is used at once.
			if(tempEvaluationDataItem.subjectDataItemS == null && tempEvaluationDataItem.isGetSubjectDataItemS == false) {
				UserInfo.createSubiectS(this, layout, selectEvaluationId, new CreateSubiectS(tempEvaluationDataItem, SelectExamActivity.this));
			} else {
				if(subjectListDataS == null) {
					subjectListDataS = new ArrayList<DataListItem>();
				}

				if(subjectListAdapter == null) {
					subjectListAdapter = new BaseListAdapter(this, subjectListDataS);
				}

				// Hidden right away so the button cannot be used for the old subject before
				// searchSignUp works out the new state.
				selectDownButton.setVisibility(View.GONE);
				Object[] tempObjS = setSubjectData
						(
								this,
								subjectListDataS,
								subjectListAdapter,
								tempEvaluationDataItem.subjectDataItemS,
								mySubjectCd,
								selectBox2Text,
								selectSubject,
								selectBox2
						);

				// setSubjectData returns the list and the chosen subject in an Object array, which
				// is unpacked here in that order.
				subjectListDataS = (ArrayList<DataListItem>) tempObjS[0];
				selectSubjectDataItem = (SubjectDataItem) tempObjS[1];
				mySubjectCd = -1;// 미리 고른 과목은 한 번만 쓴다
				// Rechecks registration for the subject that was picked automatically; it does
				// nothing when no subject was picked.
				searchSignUp();
			}

			if(pw1 != null) {
				pw1.dismiss();
			}
		} else if(adapterView == subjectList) {
			// position indexes subjectListDataS because the subject popup's adapter is built over
			// that list.
			selectSubjectDataItem = (SubjectDataItem) subjectListDataS.get(position);
			selectBox2Text.setText(selectSubjectDataItem.name);

			if(pw2 != null) {
				pw2.dismiss();
			}
			// Each new subject choice asks the server again, so the buttons always match the
			// current subject.
			searchSignUp();
		}
	}

	/**
	 * Resets the subject selection to its starting state when a new evaluation is chosen;
	 * isCancelExam is set back to true until the picked evaluation supplies its own value.
	 */
	private void setInitSubiect() {
		selectSubjectDataItem = null;
		isFiel = false;
		isCancelExam = true;
		selectBox2Text.setText(getXmlString(R.string.selectexamactivity_selectBox2Text));
	}

	@Override
	public void endCreateSubiectS(ArrayList<SubjectDataItem> subjectDataItemS) {
		if(subjectListDataS == null) {
			subjectListDataS = new ArrayList<DataListItem>();
		}

		if(subjectListAdapter == null) {
			subjectListAdapter = new BaseListAdapter(this, subjectListDataS);
		}

		selectDownButton.setVisibility(View.GONE);
		Object[] tempObjS = setSubjectData
				(
						this,
						subjectListDataS,
						subjectListAdapter,
						subjectDataItemS,
						mySubjectCd,
						selectBox2Text,
						selectSubject,
						selectBox2
				);
		subjectListDataS = (ArrayList<DataListItem>) tempObjS[0];
		selectSubjectDataItem = (SubjectDataItem) tempObjS[1];
		mySubjectCd = -1;// 미리 고른 과목은 한 번만 쓴다
		searchSignUp();
	}

	@Override
	public void endCreateSubiectSNothing() {
		endCreateSubiectS(null);
	}

	/**
	 * 과목을 가져오자
	 * @param selectSubjectCd : 메인매뉴엑서 가지고 온거
	 * @param selectBox2Text : 버튼
	 * @param selectSubject : 클릭후 팝업이 뜸
	 */
	public static Object[] setSubjectData
	(
			Context context,
			ArrayList<DataListItem> subjectListDataS,
			BaseListAdapter subjectListAdapter,
			ArrayList<SubjectDataItem> subjectDataItemS,
			int selectSubjectCd,
			TextView selectBox2Text,
			View.OnClickListener selectSubject,
			LinearLayout selectBox2
	) {
		//과목리스트 안에 있는 값을 싹 지우자
		subjectListDataS.clear();
		SubjectDataItem selectSubjectDataItem = null;
		//데이터가 남아 있으면
		if(subjectDataItemS != null) {
			subjectListDataS.addAll(subjectDataItemS);
			// The adapter is told the rows changed right after the refill, so an open or
			// later-opened popup shows the new subjects.
			subjectListAdapter.notifyDataSetChanged();

			// If the wanted code is not in the list, nothing is picked and the label keeps its
			// current text.
			if(selectSubjectCd != -1) {
				SubjectDataItem temp = null;
				for(int i = 0; i < subjectListDataS.size(); i +=1) {
					temp = (SubjectDataItem) subjectListDataS.get(i);
					if(temp.nSubjectCd == selectSubjectCd) {
						selectSubjectDataItem = temp;
						selectBox2Text.setText(selectSubjectDataItem.name);
						break;
					}
				}
			} else if(subjectListDataS.size() == 1) {
				selectSubjectDataItem = (SubjectDataItem) subjectListDataS.get(0);
				selectBox2Text.setText(selectSubjectDataItem.name);
			} else if(subjectListDataS.size() > 1) {
				// Several subjects with no pre-pick: the popup is opened through the same listener
				// a tap would use, so the user must choose.
				selectSubject.onClick(selectBox2);
			} else {
				selectBox2Text.setText(ComUtil.getXmlString(context, R.string.SelectExamActivity_Class_selectBox2Text_noexam));
			}
		} else {
			selectBox2Text.setText(ComUtil.getXmlString(context, R.string.SelectExamActivity_Class_selectBox2Text_noexam));
		}
		// Index 0 is the list and index 1 is the picked subject or null; both callers cast in that
		// order.
		return new Object[]{subjectListDataS, selectSubjectDataItem};
	}

	/**
	 * Shows a list popup below parentView at its width. The first call builds the popup and its
	 * list, and later calls only show the one passed in again, so the caller must keep the
	 * returned value.
	 */
	private PopupWindow setAndShowPopWindow
	(
			PopupWindow pw,
			View parentView,
			ListView listView,
			int layout,
			ArrayList<DataListItem> dataS
	) {
		if(pw == null) {
			pw = new PopupWindow(this);

			// The list view is stored straight into the matching field, because reassigning the
			// listView parameter would leave the field null and onItemClick compares against the
			// field.
			if(listView == null) {
				switch(layout) {
				case R.layout.evaluationlist :
					listView = evaluationList = (ListView) ComUtil.makeItemView(this, R.layout.evaluationlist);
					listView.setAdapter(new BaseListAdapter(this, dataS));
					break;
				case R.layout.subjectlist :
					listView = subjectList = (ListView) ComUtil.makeItemView(this, R.layout.evaluationlist);
					listView.setAdapter(subjectListAdapter);
					break;
				}
			}

			ComUtil.setPadding(listView, 4, 0, 4, 20);

			// Item taps go to this activity's onItemClick, and closing goes to onDismiss, which
			// resets the arrow checkboxes.
			listView.setOnItemClickListener(this);
			pw.setContentView(listView);
			pw.setOnDismissListener(this);
			pw.setOutsideTouchable(true);
			pw.setFocusable(true);

			pw.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));//popup배경을 없애줌
			pw.showAsDropDown(parentView);
			// update runs after showAsDropDown so the popup width matches the anchor box; the
			// height wraps the list.
			pw.update(parentView.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
		} else {
			pw.showAsDropDown(parentView);
			pw.update(parentView.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
		}

		return pw;
	}

	/**
	 * Works out the download, cancel and next-button state for the chosen subject against the
	 * server time from ComUtil.getNowTime.
	 */
	private void setButton() {
		ComUtil.getNowTime(this, layout, new NowTimeListener() {
			@Override
			public void endGetTime(String nowTime) {
				// The buttons return to their default state before the null check, so an empty
				// selection leaves only the plain next button.
				selectDownButton.setVisibility(View.GONE);
				selectCancelButton.setVisibility(View.GONE);
				selectNextButton.setText(getXmlString(R.string.selectexamactivity_selectNextButton));
				if(selectDownButton == null || selectNextButton == null || selectSubjectDataItem == null) {
					return;
				}

				//다운로드를 했는지 안했는지 넣어주자
				isFiel = FileLoadSave.fileIs(DOWN_FILE_FOLDER + selectEvaluationId + "_" + selectSubjectDataItem.nSubjectCd + ".imsqti");
				//다운로드 기간 안인지 확인하자
				isDown = ComUtil.isBetweenDate("yyyy.MM.dd HH:mm:ss", selectSubjectDataItem.dDownStartDt, nowTime, selectSubjectDataItem.dDownEndDt);

				//시험이 끝났는지 확인하자
				isExamComplete = true;

				String data = "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken
						+ "&nExamCd=" + selectEvaluationId + "&nSubjectCd=" + selectSubjectDataItem.nSubjectCd;

				// The completion request decides the final state; the values set above are only
				// read in the handler once onRecieveJSON runs, whatever its reqCode.
				HttpAsyncManager.getInstance().doRequest(SelectExamActivity.this, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_EXAM_REQ_COMPLETE, data, new JSONRecieveListener() {

					@Override
					public void onRecieveJSON(int reqCode, String reqMsg, int resCode,
							int protocolType, JSONObject reqData) {
						isExamComplete = false;
						// The download button appears only when nothing is downloaded and the
						// window is open, and the next button's text changes with it.
						if(!isFiel && isDown) {//다운로드가 안되었고 다운로드 시간내에 있을경우
							selectDownButton.setVisibility(View.VISIBLE);
							selectNextButton.setText(getXmlString(R.string.SelectExamActivity_Class_selectNextButton));
						} else {
							Log.i(tag, "is Fiel, not Down");
						}

						// The cancel button is offered only when the file is not downloaded and
						// the chosen evaluation allows cancelling.
						if(isFiel) {
							Log.i(tag, "is Final..");
						} else if(isCancelExam) {
							//일단 취소버튼을 넣자
							selectCancelButton.setVisibility(View.VISIBLE);
						}
						
						Log.i(tag, "isCancelExam : " + isCancelExam);
					}

					@Override
					public void doInBackground(int reqCode, String reqMsg,
							int resCode, int protocolType,
							ByteArrayOutputStream reqData) {
					}
					@Override
					public void onProgressUpdate(int current, int max) {
					}
					@Override
					public void onPreRecieve(int type) {
					}
				}, true);
			}
		}, true);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i(tag, "onResume-------------");
		if(insertPlacePw != null && insertPlacePw.isShowing()) {
			insertPlacePw.dismiss();
		}
		if(pw2 != null && pw2.isShowing()) {
			pw2.dismiss();
		}
		if(pw1 != null && pw1.isShowing()) {
			pw1.dismiss();
		}
		searchSignUp();
	}
	
	/**
	 * Resets the action buttons, then, if a subject is chosen, asks the server for candidate info
	 * on that exam and subject. The answer decides between setButton and the registration popup.
	 */
	private void searchSignUp() {
		selectDownButton.setVisibility(View.GONE);
		selectCancelButton.setVisibility(View.GONE);
		selectNextButton.setText(getXmlString(R.string.selectexamactivity_selectNextButton));
		if(selectSubjectDataItem != null) {
			Log.i(tag, "test searchSignUp");
			// isSignUp is cleared before the request so a failed or unhandled answer never leaves
			// an old true value.
			selectSubjectDataItem.isSignUp = false;
			String data = "sSabun=" + UserInfo.id
					+ "&cLoginToken=" + UserInfo.cLoginToken
					+ "&nExamCd=" + selectEvaluationId
					+ "&nSubjectCd=" + selectSubjectDataItem.nSubjectCd;
			
			HttpAsyncManager.getInstance().doRequest
			(
					SelectExamActivity.this, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_CANDIDATE_INFO, data,
					new JSONRecieveListener() {
						@Override
						public void onProgressUpdate(int current, int max) {
						}

						@Override
						public void onPreRecieve(int type) {
						}

						@Override
						public void doInBackground(int reqCode, String reqMsg, int resCode, int protocolType, ByteArrayOutputStream reqData) {
						}

						@Override
						public void onRecieveJSON(int reqCode, String reqMsg, int resCode, int protocolType, JSONObject reqData) {
							Log.i(tag, "AES_CANDIDATE_INFO::onRecieveJSON : "+reqCode);
							switch(reqCode) {
							// Registered: marks the subject, works out the buttons and stores the
							// place name the server returned in UserInfo.place.
							case HttpAsyncManager.RESULT_OK:
								selectSubjectDataItem.isSignUp = true;

								setButton();
								try {
									//setting place
									UserInfo.place = reqData.getString("sSosokNm");
								} catch (JSONException e) {
									e.printStackTrace();
								}
								break;
							// reqCode 1 marks the subject as not registered and shows the
							// registration popup with the subject period under selectBox2.
							case 1:
								selectSubjectDataItem.isSignUp = false;
								// The popup is built only once; later answers only update the
								// period text and show it again.
								if(insertPw == null) {
									insertPw = new PopupWindow(SelectExamActivity.this);

									LinearLayout tempView = (LinearLayout) ComUtil.makeItemView(SelectExamActivity.this, R.layout.selectexam_insertpw);
									tempView.setGravity(Gravity.CENTER);
									ComUtil.setPadding(tempView, 6, 6, 6, 12);
									insertTextTime = (DTextView) tempView.findViewById(R.id.insertTextTime);
									insertTextTime.setPadding(0, 0, 0, 0);
									ComUtil.setFontSize(insertTextTime, 24);
									ComUtil.setLayoutParams(insertTextTime, tempView, 640, 54, 0, 0, 0, 6);

									LinearLayout selectInsertBox = (LinearLayout)tempView.findViewById(R.id.selectInsertBox);
									ComUtil.setPadding(selectInsertBox, 37, 0, 19, 0);
									ComUtil.setLayoutParams(selectInsertBox, tempView, 640, 54, 0, 0, 0, 0);
									
									// Only the CONS.FIXED_TYPE menu shows the place selector
									// inside the registration popup.
									switch (UserInfo.selectMenu) {
									case CONS.FIXED_TYPE:
										setVisibilitySelectInsertBox(selectInsertBox);
										break;
									}

									DButton insertButton = (DButton) tempView.findViewById(R.id.insertButton);
									ComUtil.setLayoutParams(insertButton, tempView, 170, 48, 0, 19, 0, 0);
									ComUtil.setFontSize(insertButton, 26);
									insertButton.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											insertExam();
										}
									});


									insertPw.setContentView(tempView);
									insertPw.setOnDismissListener(SelectExamActivity.this);
									insertPw.setOutsideTouchable(true);
									insertPw.setFocusable(true);

									insertPw.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));//popup배경을 없애줌
								}
								insertTextTime.setText(getXmlString(R.string.select_period) + selectSubjectDataItem.dStartDt + " ~ " + selectSubjectDataItem.dEndDt);
								insertPw.showAsDropDown(selectBox2);
								insertPw.update(selectBox2.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
								break;
							// reqCode 3 and any other code leave the buttons in their reset state.
							case 3 :
								break;
							}
							
							// The global isSignUp flag is updated only when this evaluation and
							// subject are also the ones saved in UserInfo, so a different
							// selection is not overwritten.
							if(	UserInfo.selectEvaluationId == selectEvaluationId
								&& UserInfo.selectSubjectId == selectSubjectDataItem.nSubjectCd
							) {
								UserInfo.isSignUp = selectSubjectDataItem.isSignUp;
							}
						}
			}, true);
		}
	}
	/**
	 * Asks for confirmation, then registers the user for the chosen exam and subject, sending the
	 * place and phone number.
	 */
	private void insertExam() {
		ComUtil.showDialog(60, this, getXmlString(R.string.select_insertExam),
				getXmlString(R.string.ok), getXmlString(R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// For the fixed menu type the place picked in the popup's place selector replaces
				// UserInfo.place before it is sent.
				if(UserInfo.selectMenu == CONS.FIXED_TYPE && selectInsertBoxText != null && selectInsertBoxText.getText() != null) {
					UserInfo.place = selectInsertBoxText.getText().toString();
				}
				String data = "sSabun=" + UserInfo.id
						+ "&cLoginToken=" + UserInfo.cLoginToken
						+ "&nExamCd=" + selectEvaluationId
						+ "&nSubjectCd=" + selectSubjectDataItem.nSubjectCd
						+ "&sSosokNm=" + UserInfo.place
						+ "&cPhone=" + UserInfo.phoneNumber;
				
				HttpAsyncManager.getInstance().doRequest
				(
						SelectExamActivity.this, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_CANDIDATE, data,
						new JSONRecieveListener() {
							@Override
							public void onRecieveJSON(int reqCode, String reqMsg, int resCode,
									int protocolType, JSONObject reqData) {
								// Once the server answers, the popup closes and searchSignUp runs
								// again so the buttons show the new registration state.
								insertPw.dismiss();
								searchSignUp();
							}
							@Override
							public void onProgressUpdate(int current, int max) {
							}
							@Override
							public void onPreRecieve(int type) {
							}
							@Override
							public void doInBackground(int reqCode, String reqMsg,
									int resCode, int protocolType,
									ByteArrayOutputStream reqData) {
							}
						}, true
				);
			}
		}, null, false, null);
	}
	/**
	 * Asks for confirmation, then cancels the user's registration for the chosen exam and subject.
	 */
	private void cancelExam() {
		ComUtil.showDialog(60, this, getXmlString(R.string.select_cancelExam),
				getXmlString(R.string.ok), getXmlString(R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String data = "sSabun=" + UserInfo.id
						+ "&cLoginToken=" + UserInfo.cLoginToken
						+ "&nExamCd=" + selectEvaluationId
						+ "&nSubjectCd=" + selectSubjectDataItem.nSubjectCd;

				HttpAsyncManager.getInstance().doRequest
				(
						SelectExamActivity.this, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_CANCEL_CANDIDATE, data,
						new JSONRecieveListener() {
							@Override
							public void onRecieveJSON(int reqCode, String reqMsg, int resCode,
									int protocolType, JSONObject reqData) {
								// After the answer the subject is marked as not registered, the
								// global flag follows under the same rule as in searchSignUp, and
								// the buttons go back to their default state.
								selectSubjectDataItem.isSignUp = false;
								if(	UserInfo.selectEvaluationId == selectEvaluationId
									&& UserInfo.selectSubjectId == selectSubjectDataItem.nSubjectCd
								) {
									UserInfo.isSignUp = selectSubjectDataItem.isSignUp;
								}
								
								selectDownButton.setVisibility(View.GONE);
								selectCancelButton.setVisibility(View.GONE);
								selectNextButton.setText(getXmlString(R.string.selectexamactivity_selectNextButton));
							}
							@Override
							public void onProgressUpdate(int current, int max) {
							}
							@Override
							public void onPreRecieve(int type) {
							}
							@Override
							public void doInBackground(int reqCode, String reqMsg,
									int resCode, int protocolType,
									ByteArrayOutputStream reqData) {
							}
						}, true
				);
			}
		}, null, false, null);
	}

	/**
	 * Stores UserInfo.selectMenu under APP_SELECT_MENU in the private userData preferences; commit
	 * writes the value before returning.
	 */
	private void saveSelectMenu() {
		//간단한 데이터 저장
		SharedPreferences tempSharedPreferences = getSharedPreferences("userData", Activity.MODE_PRIVATE);
		SharedPreferences.Editor tempSharedPreferencesEditor = tempSharedPreferences.edit();
		
		tempSharedPreferencesEditor.putInt("APP_SELECT_MENU", UserInfo.selectMenu);
		tempSharedPreferencesEditor.commit();
	}
	
	/**
	 * Text of the place selector in the registration popup; insertExam reads it for the fixed menu
	 * type.
	 */
	private DTextView selectInsertBoxText = null;
	private PopupWindow insertPlacePw = null;//장소선택
	private DCheckBox selectInsertBoxCheckBox = null;
	/**
	 * Shows the place selector in the registration popup, starting with UserInfo.userDepartment,
	 * and wires it to load the place list from the server into the shared popup.
	 */
	private void setVisibilitySelectInsertBox(LinearLayout selectInsertBox) {
		selectInsertBox.setVisibility(View.VISIBLE);
		selectInsertBoxText = (DTextView)selectInsertBox.findViewById(R.id.selectInsertBoxText);
		ComUtil.setFontSize(selectInsertBoxText, 26);
		selectInsertBoxText.setText(UserInfo.userDepartment);
		
		TextView selectInsertBoxLine = (TextView)selectInsertBox.findViewById(R.id.selectInsertBoxLine);
		ComUtil.setLayoutParams(selectInsertBoxLine, selectInsertBox, 4, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		selectInsertBoxCheckBox = (DCheckBox)selectInsertBox.findViewById(R.id.selectInsertBoxCheckBox);
		selectInsertBoxCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		selectInsertBoxCheckBox.setBackgroundOnOff(R.drawable.formselect2_icon_up, R.drawable.formselect2_icon);
		ComUtil.setLayoutParams(selectInsertBoxCheckBox, selectInsertBox, 42, 42, 19, 0, 0, 0);
		// The shared popup is created here too, because the place selector may be tapped before
		// the candidate-list button was ever used.
		setListPopUpW();

		View.OnClickListener buttonClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches the shared popup to place mode before the request, so a row tap sets
				// the place text instead of selecting an exam.
				isPlase = true;
				String data = "sSabun=" + UserInfo.id
						+ "&cLoginToken=" + UserInfo.cLoginToken
						+ "&nExamCd=" + selectEvaluationId
						+ "&nSubjectCd=" + selectSubjectDataItem.nSubjectCd;

				HttpAsyncManager.getInstance().doRequest
				(
						SelectExamActivity.this, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_SOSOK_LIST, data,
						new JSONRecieveListener() {
							@Override
							public void onRecieveJSON(int reqCode, String reqMsg, int resCode,
									int protocolType, JSONObject reqData) {
								placeOrSetListData.clear();
								JSONArray sosokList;
								try {
									sosokList = reqData.getJSONArray("sosokList");
									for(int i = 0; i < sosokList.length(); i +=1 ) {
										JSONObject temp = sosokList.getJSONObject(i);
										TempDataListItem data = new TempDataListItem(temp.getString("sSosokNm"), -1, -1);
										// The place equal to the current text is moved to the top.
										// For places A, B and C with B shown, the list becomes B,
										// A, C.
										if(data.text.equals(selectInsertBoxText.getText().toString())) {
											placeOrSetListData.add(0, data);
										} else {
											placeOrSetListData.add(data);
										}
									}
									plaseOrSetListView.setSelection(0);
									listBaseListAdapter.notifyDataSetChanged();
								} catch (JSONException e) {
									e.printStackTrace();
								}
								selectInsertBoxCheckBox.setChecked(true);
								
								// The offsets are converted with ComUtil.getHorizontalSize and
								// getVerticalSize so the list lines up under the place selector
								// inside the registration popup.
								insertPlacePw.showAsDropDown(selectBox2, ComUtil.getHorizontalSize(10), ComUtil.getVerticalSize(117));
								insertPlacePw.update(selectInsertBox.getWidth(), WindowManager.LayoutParams.WRAP_CONTENT);
							}

							@Override
							public void onProgressUpdate(int current, int max) {
							}

							@Override
							public void onPreRecieve(int type) {
							}

							@Override
							public void doInBackground(int reqCode,
									String reqMsg, int resCode, int protocolType,
									ByteArrayOutputStream reqData) {
							}
						}, true);
			}
		};
		selectInsertBox.setOnClickListener(buttonClickListener);
		selectInsertBoxCheckBox.setOnClickListener(buttonClickListener);
	}
	
	/**
	 * Rows of the shared popup: candidate subjects or place names, depending on isPlase.
	 */
	private ArrayList<TempDataListItem> placeOrSetListData = null;
	private DListView plaseOrSetListView = null;//장소들
	private BaseListAdapter listBaseListAdapter = null;
	/**
	 * True while the shared popup shows places; its dismiss listener sets it back to false, which
	 * is candidate mode.
	 */
	private boolean isPlase = false;
	/**
	 * Copied from the chosen evaluation in onItemClick; setButton shows the cancel button only
	 * when it is true.
	 */
	private boolean isCancelExam = true;
	/**
	 * Builds the shared popup, its list view, rows and adapter once; later calls do nothing, so
	 * callers may call it before every use.
	 */
	public void setListPopUpW() {
		if(insertPlacePw == null) {
			insertPlacePw = new PopupWindow(SelectExamActivity.this);

			plaseOrSetListView = (DListView) ComUtil.makeItemView(SelectExamActivity.this, R.layout.evaluationlist);
			placeOrSetListData = new ArrayList<TempDataListItem>();

			ComUtil.setPadding(plaseOrSetListView, 4, 0, 4, 20);

			plaseOrSetListView.setDivider(null);
			plaseOrSetListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int index,
						long rowId) {
					Log.i(tag, "onItemClick isPlase= " + isPlase);
					// Candidate mode: the row's subject code is kept in mySubjectCd, and the
					// evaluation with the same exam code is selected through onItemClick, which
					// then picks that subject in setSubjectData. A row whose exam code matches no
					// evaluation only closes the popup.
					if(!isPlase) {
						int nExamCd = placeOrSetListData.get(index).nExamCd;
						mySubjectCd = placeOrSetListData.get(index).nSubjectCd;
						for(int i = 0; i < evaluationS.size(); i += 1) {
							EvaluationDataItem tempData = (EvaluationDataItem) evaluationS.get(i);
							if(tempData.nExamCd == nExamCd) {
								SelectExamActivity.this.onItemClick(evaluationList, null, i, -1L);
								break;
							}
						}
					} else {
						// Place mode: the tapped place name becomes the place selector's text,
						// which insertExam sends later.
						String temp = placeOrSetListData.get(index).text;
						if(selectInsertBoxText != null) {
							selectInsertBoxText.setText(temp);
						}
					}
					insertPlacePw.dismiss();
				}
			});

			listBaseListAdapter = new BaseListAdapter(SelectExamActivity.this, placeOrSetListData, R.layout.textlistitemview2);
			plaseOrSetListView.setAdapter(listBaseListAdapter);

			insertPlacePw.setContentView(plaseOrSetListView);
			// Whatever closed the popup, it goes back to candidate mode and both arrow checkboxes
			// that open it are cleared.
			insertPlacePw.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					isPlase = false;
					if(selectInsertBoxCheckBox != null) {
						selectInsertBoxCheckBox.setChecked(false);
					}
					if(selectBox3CheckBox != null) {
						selectBox3CheckBox.setChecked(false);
					}
				}
			});
			insertPlacePw.setOutsideTouchable(true);
			insertPlacePw.setFocusable(true);
			insertPlacePw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//popup배경을 없애줌
		}
	}
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(pw1 != null && pw1.isShowing()) {
			pw1.dismiss();
		} else if (pw2 != null && pw2.isShowing()) {
			pw2.dismiss();
		} else if (insertPlacePw != null && insertPlacePw.isShowing()) {
			insertPlacePw.dismiss();
		}
	}
	/**
	 * One row of the shared popup. Place rows carry -1 for both codes, while candidate rows carry
	 * the exam and subject codes used to select them.
	 */
	public class TempDataListItem extends DataListItem {
		public String text = null;
		public int nExamCd = -1;
		public int nSubjectCd = -1;
		
		public TempDataListItem(String text, int nExamCd, int nSubjectCd) {
			super(-1);
			this.text = text;
			this.nExamCd = nExamCd;
			this.nSubjectCd = nSubjectCd;
		}
	}
}
