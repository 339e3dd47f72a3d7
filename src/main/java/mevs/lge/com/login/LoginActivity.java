/*
 * Runs the login screen: the user picks a company from a server-supplied list, enters an ID and
 * password, and is sent on to exam selection or straight back into a saved exam. The company list
 * request goes out at the end of onCreate. The login button then starts a chain of requests that
 * all report back to onRecieveJSON: LOGIN, then LOGIN_INFO, then TOKEN if a push ID exists, then
 * NOTICE_AWAKE. Each response fires the next request. The chain ends in readyNextActivity, which
 * fills the static UserInfo fields, rewrites the "userData" preferences and chooses
 * ReadyExamActivity or SelectActivity. Fields such as companyCode, loginIdEditString and loginJSON
 * carry state between these callbacks.
 */
package mevs.lge.com.login;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.Log;
import common.com.view.DCheckBox;
import common.com.view.DTextView;
import common.comclass.JustListener;
import common.file.FileLoadSave;
import common.list.BaseListAdapter;
import common.list.DataListItem;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import mevs.lge.com.R;
import mevs.lge.com.exam.ReadyExamActivity;
import mevs.lge.com.selectexam.EvaluationDataItem;
import mevs.lge.com.selectexam.SelectActivity;
import mevs.lge.com.selectexam.SubjectDataItem;
import mevs.lge.com.user.CreateSubiectS;
import mevs.lge.com.user.CreateSubiectS.CreateSubiectSListener;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.BottomTextBoxView;
import mevs.lge.com.view.IconButton;
import mevs.lge.com.view.SubTextAndImageView;
import mevs.lge.com.view.SubTitleView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements JSONRecieveListener so every request sent with this as listener answers in
 * onRecieveJSON, and JustListener so the password-change popup can hand control back through
 * justListener.
 */
public class LoginActivity extends BaseActivity implements JSONRecieveListener, JustListener{
	/**
	 * Set to true in onResume and cleared just before each goNextActity call, so it is true only
	 * while this screen is in front and has not started leaving.
	 */
	public static boolean IS_LOGINACTIVITY = false;
	private String tag = "LoginActivity";
	/**
	 * The selected company's nCompanyCd plus a trailing underscore, for example "7_". It stays
	 * null until the user picks a company or a saved prefix is confirmed by the company list. It
	 * is prefixed to the typed ID for login, saving and the password popup.
	 */
	private String companyCode = null;

	/**
	 * Captured when login is tapped as companyCode plus the typed ID. It is then reused unchanged
	 * by every follow-up request, by UserInfo.id and by the saved "Sabun" values.
	 */
	private String loginIdEditString = null;// 사번
	private String loginPasswordEditString = null;// 주민번호
	/**
	 * Starts as the intent extra and is overwritten with the sContent of the notice response
	 * before introNoticeOrRead reads it.
	 */
	private String introNotice = null;

	/**
	 * Holds the LOGIN_INFO response until readyNextActivity reads the profile fields from it,
	 * which happens after the token and notice round trips.
	 */
	private JSONObject loginJSON = null;

	private CheckBox loginSaveCheckBox = null;
	/**
	 * Created lazily and shared by the two find links and the password-expiry path. Each caller
	 * sets companyCode and a mode before showPopUp.
	 */
	private CertificationPasswordFindPopUpClass certificationPasswordFindPopUpClass = null;
	private LinearLayout loginSelectBox = null;// select 텍스트 뷰
	private DTextView loginSelectBoxText = null;
	private DCheckBox loginSelectBoxCheckBox = null;
	private EditText loginIdEdit = null,
			loginPasswordEdit = null;// 사용자 정보

	private InputMethodManager inputMethodManager = null;

	/**
	 * Turned true only as the last step of onCreate. Until then saveCheck ignores checkbox
	 * changes, so restoring the saved checkboxes does not rewrite the values being restored.
	 */
	private boolean endOnCreate = false;

	/**
	 * Filled by the company-list response and used both as the drop-down adapter's data and for
	 * matching a restored companyCode.
	 */
	private ArrayList<CompanyDataListItem> companyDataS = new ArrayList<CompanyDataListItem>();

	@Override
	protected void onStart() {
		// Reports the screen start and stop to the analytics tracker alongside the normal
		// lifecycle calls.
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		backKey = 1;
		Log.i(tag, "onCreate start");
		super.onCreate(savedInstanceState);

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD) {
			// permitAll lifts StrictMode's thread checks, so blocking I/O such as the photo probe
			// in readyNextActivity's HttpURLConnection is not flagged on this thread.
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		// Read at the end of onCreate to restore the saved ID, company prefix and password when
		// their SAVE_ flags are set.
		final SharedPreferences userData = getSharedPreferences("userData", Activity.MODE_PRIVATE);

		introNotice = getIntent().getStringExtra("introNotice");
		// 화면 세팅
		setContentView(R.layout.loginactivity);
		LinearLayout loginTotalLinearLayout = (LinearLayout) findViewById(R.id.loginTotalLinearLayout);
		SubTitleView subTitleView = (SubTitleView) ComUtil.makeItemView(this,
				R.layout.subtitleview);
		subTitleView.subTitleTextView.setText(getXmlString(R.string.LoginActivity_Class_subTitleTextView));
		loginTotalLinearLayout.addView(subTitleView, 0);

		SubTextAndImageView subTextAndImageView = (SubTextAndImageView) ComUtil.makeItemView(this,
				R.layout.subtextandimageview);
		subTextAndImageView.subTextAndImageTextView.setHTMLText(getXmlString(R.string.LoginActivity_Class_subTextAndImageTextView));
		subTextAndImageView.subTextAndImageView.setImageResource(R.drawable.lge_4);
		loginTotalLinearLayout.addView(subTextAndImageView, 1);

		// 테스트 서버 접속 중이면 서브타이틀에 표시
		if (HttpAsyncManager.getInstance().re) {
			// When HttpAsyncManager's re flag is set, the subtitle is replaced only if URL_IP
			// equals the second address and not the first. When the flag is clear, the "TEST 로컬"
			// label is always shown.
			if(!"http://203.0.113.10:8083/mevs/com/app/exam/".equals(HttpAsyncManager.URL_IP)
					&& "http://192.168.1.109:8080/omnitel/com/app/exam/".equals(HttpAsyncManager.URL_IP)){
				subTitleView.subTitleTextView.setText("TEST 테스터");
			}
		} else {
			subTitleView.subTitleTextView.setText("TEST 로컬");
		}

		LinearLayout loginBox = (LinearLayout) findViewById(R.id.loginBox);
		ComUtil.setLayoutParams(loginBox, loginTotalLinearLayout, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, 36, 40, 36, 10);
		ComUtil.setPadding(loginBox, 17, 17, 17, 17);

		loginSelectBox = (LinearLayout) findViewById(R.id.loginSelectBox);
		ComUtil.setLayoutParams(loginSelectBox, 0, LayoutParams.MATCH_PARENT, 79, 0, 0, 0, 0);
		ComUtil.setPadding(loginSelectBox, 37, 0, 19, 0);

		// The same listener is attached to the box and to its arrow checkbox, so tapping either
		// one opens the company drop-down.
		loginSelectBox.setOnClickListener(selectCompany);

		loginSelectBoxText = (DTextView) findViewById(R.id.loginSelectBoxText);
		ComUtil.setFontSize(loginSelectBoxText, 30);

		TextView loginSelectBoxLine = (TextView) findViewById(R.id.loginSelectBoxLine);
		ComUtil.setLayoutParams(loginSelectBoxLine, loginSelectBox, 4, LayoutParams.MATCH_PARENT, 0, 0, 0, 0);

		loginSelectBoxCheckBox = (DCheckBox) findViewById(R.id.loginSelectBoxCheckBox);
		ComUtil.setLayoutParams(loginSelectBoxCheckBox, loginSelectBox, 63, 63, 19, 0, 0, 0);
		loginSelectBoxCheckBox.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		loginSelectBoxCheckBox.setBackgroundOnOff(R.drawable.formselect2_icon_up,R.drawable.formselect2_icon);
		loginSelectBoxCheckBox.setOnClickListener(selectCompany);

		inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		LinearLayout loginTextLinearLayout = (LinearLayout) findViewById(R.id.loginTextLinearLayout);
		ComUtil.setLayoutParams(loginTextLinearLayout, loginBox, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 55,0, 0, 0);
		DTextView loginIdText = (DTextView) findViewById(R.id.loginIdText);
		ComUtil.setFont(loginIdText, 32);
		DTextView loginPasswordText = (DTextView) findViewById(R.id.loginPasswordText);
		ComUtil.setFont(loginPasswordText, 32);

		LinearLayout loginEditLinearLayout = (LinearLayout) findViewById(R.id.loginEditLinearLayout);
		ComUtil.setLayoutParamsWeight(loginEditLinearLayout, loginBox, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1, 36, 0, 0, 0);

		loginIdEdit = (EditText) findViewById(R.id.loginIdEdit);
		// TYPE_NULL keeps the keyboard from opening on focus until the first tap below switches to
		// real text input.
		loginIdEdit.setInputType(InputType.TYPE_NULL);
		loginIdEdit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 처음 터치할 때 영문 대문자 입력으로 키보드를 연다
				loginIdEdit.setPrivateImeOptions("defaultInputmode=english;");
				loginIdEdit.setFilters(new InputFilter[] {});
				loginIdEdit.setInputType(InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
				inputMethodManager.showSoftInput(loginIdEdit, 0);
				// The listener removes itself, so the English, capital-letter setup and the forced
				// keyboard happen only on the first tap.
				loginIdEdit.setOnClickListener(null);
			}
		});
		ComUtil.setFont(loginIdEdit, 32);
		loginPasswordEdit = (EditText) findViewById(R.id.loginPasswordEdit);
		ComUtil.setFont(loginPasswordEdit, 32);

		// 서브타이틀 클릭 시 입력값에 따라 테스트 설정 변경 (디버그 빌드에서만)
		subTitleView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The whole handler does nothing unless the installed app carries FLAG_DEBUGGABLE.
				if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0) return;
				// Each branch matches fixed ID and password text. It writes to the separate "test"
				// preference file rather than "userData" and commits before System.exit(0), so the
				// values are on disk before the process ends.
				if("로컬 테스트를 위한 사번".equals(loginIdEdit.getText().toString())
						&& "1234567890".equals(loginPasswordEdit.getText().toString())){
					final String PATH_SD_LOCAL_TEST_DUMMY_KEY = FileLoadSave.getPathSd(LoginActivity.this)+"DUMMY/";
					File dummyDir = new File(PATH_SD_LOCAL_TEST_DUMMY_KEY);
					dummyDir.mkdirs();

					final String APP_TEST = "test";// userdata가 아닌 APP_TEST를 구분 지어줌(APP_TEST로컬테스트)
					SharedPreferences testData = getSharedPreferences(APP_TEST, Activity.MODE_PRIVATE);
					SharedPreferences.Editor testDataEdit = testData.edit();

					// Stores the inverse of the current re flag under "test", so each use flips
					// that setting.
					testDataEdit.putBoolean("test", (!HttpAsyncManager.getInstance().re));
					testDataEdit.putBoolean("DEBUG", true);
					testDataEdit.commit();
					System.exit(0);
				} else if("TB 테스트를 위한 사번".equals(loginIdEdit.getText().toString())
						&& "1234567890".equals(loginPasswordEdit.getText().toString())){
					final String APP_TEST = "test";// userdata가 아닌 APP_TEST를 구분 지어줌(APP_TEST로컬테스트)
					SharedPreferences testData = getSharedPreferences(APP_TEST, Activity.MODE_PRIVATE);
					SharedPreferences.Editor testDataEdit = testData.edit();

					testDataEdit.putBoolean("test", true);
					testDataEdit.putString("testurl", "http://203.0.113.10:8083/mevs/com/app/exam/");

					testDataEdit.putBoolean("DEBUG", true);
					testDataEdit.commit();
					System.exit(0);
				} else if("테스터 테스트를 위한 사번 1234567890".equals(loginIdEdit.getText().toString())){
					final String APP_TEST = "test";// userdata가 아닌 APP_TEST를 구분 지어줌(APP_TEST로컬테스트)
					SharedPreferences testData = getSharedPreferences(APP_TEST, Activity.MODE_PRIVATE);
					SharedPreferences.Editor testDataEdit = testData.edit();

					testDataEdit.putBoolean("test", true);

					if("1234567890".equals(loginPasswordEdit.getText().toString()) || "".equals(loginPasswordEdit.getText().toString())){
						testDataEdit.putString("testurl", "http://192.168.1.109:8080/omnitel/com/app/exam/");
					} else {
						testDataEdit.putString("testurl","http://"+ loginPasswordEdit.getText().toString()+"/omnitel/com/app/exam/");
					}
					testDataEdit.putBoolean("DEBUG", true);
					testDataEdit.commit();
					System.exit(0);
				} else if("원상복귀를 해주십시오".equals(loginIdEdit.getText().toString())
						&& "1234567890".equals(loginPasswordEdit.getText().toString())){
					final String APP_TEST = "test";// userdata가 아닌 APP_TEST를 구분 지어줌(APP_TEST로컬테스트)
					SharedPreferences testData = getSharedPreferences(APP_TEST, Activity.MODE_PRIVATE);
					SharedPreferences.Editor testDataEdit = testData.edit();

					// Removes only the server keys. DEBUG and TOAST_SHOW keep whatever values they
					// already hold.
					testDataEdit.remove("test");
					testDataEdit.remove("testurl");
					testDataEdit.commit();
					System.exit(0);
				} else if("로그를 볼까말까".equals(loginIdEdit.getText().toString())){
					// Flips Log.DEBUG in memory and saves the new value without exiting, so the
					// change takes effect at once. A toast shows the result.
					Log.DEBUG = (Log.DEBUG) ? false : true;

					final String APP_TEST = "test";// userdata가 아닌 APP_TEST를  구분 지어줌(APP_TEST로컬테스트)
					SharedPreferences testData = getSharedPreferences(APP_TEST, Activity.MODE_PRIVATE);
					SharedPreferences.Editor testDataEdit = testData.edit();
					testDataEdit.putBoolean("DEBUG",Log.DEBUG);
					testDataEdit.commit();

					Toast.makeText(LoginActivity.this, "Log.DEBUG:"+Log.DEBUG, Toast.LENGTH_SHORT).show();
				}else if("토스트 로그를 볼까말까".equals(loginIdEdit.getText().toString())
						&& "1234567890".equals(loginPasswordEdit.getText().toString())){
					// Toggles Log.TOAST_SHOW the same way and shows both log flags in the toast.
					Log.TOAST_SHOW = (Log.TOAST_SHOW) ? false : true;

					final String APP_TEST = "test";// userdata가 아닌 APP_TEST를   구분 지어줌(APP_TEST로컬테스트)
					SharedPreferences testData = getSharedPreferences(APP_TEST, Activity.MODE_PRIVATE);
					SharedPreferences.Editor testDataEdit = testData.edit();
					testDataEdit.putBoolean("TOAST_SHOW",Log.TOAST_SHOW);
					testDataEdit.commit();

					Toast.makeText(LoginActivity.this, "Log.DEBUG:"+Log.DEBUG+" Log.TOAST_SHOW:"+Log.TOAST_SHOW, Toast.LENGTH_SHORT).show();
				}
			}
		});

		IconButton loginButton = (IconButton) findViewById(R.id.loginButton);
		loginButton.init();
		loginButton.setBackgroundResource(R.drawable.center_pink);
		loginButton.icon.setBackgroundResource(R.drawable.login_icon);
		loginButton.setText(getXmlString(R.string.LoginActivity_Class_subTitleTextView));
		ComUtil.setLayoutParams(loginButton, loginTotalLinearLayout, 336, 79, 0, 53,0, 109);
		ComUtil.setFontSize(loginButton, 34);


		TelephonyManager mgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Read once here and sent unchanged with every login request, including the re-login in
		// justListener.
		UserInfo.phoneNumber = mgr.getLine1Number();
		loginButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Example: with companyCode "7_" and ID text "AB123" this gives "7_AB123". With no
				// company, string concatenation yields "nullAB123", but the null check below
				// catches that case first so it is never sent.
				loginIdEditString = companyCode+ComUtil.setGetTextSetText(loginIdEdit);
				loginPasswordEditString = ComUtil.setGetTextSetText(loginPasswordEdit);
				Log.i(tag, "UserInfo.phoneNumber:" + UserInfo.phoneNumber);
				// The company check comes first, then the empty-field check. Only when both pass
				// does the LOGIN request go out, and its answer arrives in onRecieveJSON.
				if(companyCode == null){
					ComUtil.showOkDialog(LoginActivity.this,
							getXmlString(R.string.company),
							getXmlString(R.string.ok));
				} else if (loginIdEditString == null || "".equals(loginIdEditString)
							|| (loginPasswordEditString == null || "".equals(loginPasswordEditString))) {
					ComUtil.showDialog(18, LoginActivity.this,
							getXmlString(R.string.LoginActivity_Class_Dialog),
							getXmlString(R.string.ok), null, null, null, false,
							null);
				} else {
					// The ID and password pass through
					// CertificationPasswordFindPopUpClass.encodeParam before being joined into the
					// POST body. The phone number is appended as read.
					HttpAsyncManager
							.getInstance()
							.doRequest(
									LoginActivity.this,
									layout,
									HttpAsyncManager.TYPE_POST,
									HttpAsyncManager.PROTOCOL_TYPE_AES_LOGIN,
									"sSabun="
											+ CertificationPasswordFindPopUpClass.encodeParam(loginIdEditString)
											+ "&cJumin="
											+ CertificationPasswordFindPopUpClass.encodeParam(loginPasswordEditString)
											+ "&phoneNumber="
											+ UserInfo.phoneNumber,
									LoginActivity.this, true);
				}
			}
		});

		BottomTextBoxView bottomTextBoxView = (BottomTextBoxView) ComUtil.makeItemView(LoginActivity.this,
				R.layout.bottomtextboxview);
		bottomTextBoxView.bottomTextView.setHTMLText(getXmlString(R.string.longinBottomText));
		// Appended after the form, so both views come below the login box and button inside
		// loginTotalLinearLayout.
		loginTotalLinearLayout.addView(bottomTextBoxView);
		loginTotalLinearLayout.addView(makeBottomText());

		final LinearLayout loginSaveLinearLayout = (LinearLayout) findViewById(R.id.loginSaveLinearLayout);// 사번저장.주민번호저장
		ComUtil.setLayoutParams(loginSaveLinearLayout, 0, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 20, 0, 0);
		ComUtil.setFontSize(findViewById(R.id.loginPasswordSave), 28);
		ComUtil.setFontSize(findViewById(R.id.loginIdSave), 28);
		final DCheckBox loginIdSaveCheck = (DCheckBox) findViewById(R.id.loginIdSaveCheck);
		loginIdSaveCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.i(tag, "isChecked APP_SAVE_ID_KEY " + isChecked);
				// Without a company the saved value gets a bare "_" prefix, for example "_AB123".
				// On restore that yields companyCode "_", which the company list then resets to
				// null.
				if(companyCode == null){
					saveCheck("SAVE_ID", "Sabun_DUMMY","_"+loginIdEdit.getText().toString(), isChecked);
				} else {
					saveCheck("SAVE_ID", "Sabun_DUMMY",companyCode + loginIdEdit.getText().toString(), isChecked);
				}		
			}
		});
		ComUtil.setLayoutParams(loginIdSaveCheck, 0, 33, 33, 0, 0, 10, 0);
		loginIdSaveCheck.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		loginIdSaveCheck.setBackgroundOnOff(R.drawable.chk_on,R.drawable.chk_off);

		LinearLayout loginIdSaveLinearLayout = (LinearLayout) findViewById(R.id.loginIdSaveLinearLayout);// 사번저장
		loginIdSaveLinearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the row flips the checkbox, which in turn fires the listener above and
				// so saves or removes the ID.
				loginIdSaveCheck.setChecked((loginIdSaveCheck.isChecked()) ? false: true);
			}
		});
		final DCheckBox loginPasswordSaveCheck = (DCheckBox) findViewById(R.id.loginPasswordSaveCheck);
		loginPasswordSaveCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Log.i(tag, "isChecked APP_SAVE_PASS_KEY " + isChecked);
				// Saves the password text as it stands at the moment of checking. Checking before
				// typing stores an empty or partial value.
				saveCheck("SAVE_PASS", "Jumin_DUMMY",
						loginPasswordEdit.getText().toString(), isChecked);
			}
		});
		ComUtil.setLayoutParams(loginPasswordSaveCheck, 0, 33, 33, 0, 0, 10, 0);
		loginPasswordSaveCheck.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
		loginPasswordSaveCheck.setBackgroundOnOff(R.drawable.chk_on,R.drawable.chk_off);

		LinearLayout loginPasswordSaveLinearLayout = (LinearLayout) findViewById(R.id.loginPasswordSaveLinearLayout);// 주민번호저장
		loginPasswordSaveLinearLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				loginPasswordSaveCheck.setChecked((loginPasswordSaveCheck.isChecked()) ? false: true);
			}
		});
		// 사번 정보 저장(체크 박스)
		if (userData.getBoolean("SAVE_ID", false)) {// default=false이다.
			loginIdSaveCheck.setChecked(true);
			// Splits the saved value on "_". For example, "7_AB123" gives ["7","AB123"], restoring
			// companyCode "7_" and the ID "AB123". A value with no underscore gives one piece,
			// which becomes the ID, and companyCode stays null.
			String [] temp = userData.getString("Sabun_DUMMY",
					"").split("_");
			// The restored prefix is provisional. actionPROTOCOL_TYPE_AES_COMPANY_LIST clears it
			// if no listed company has that code.
			if(temp.length > 1){
				companyCode = temp[0]+"_";
			}
			Log.i(tag, "temp.length"+temp.length);
			if(temp != null && temp.length != 0){
				loginIdEdit.setText((temp.length > 1) ? temp[1] : temp[0]);
			}
		}
		// 비밀번호 정보 저장(체크 박스)
		if (userData.getBoolean("SAVE_PASS", false)) {
			// Setting the check here fires saveCheck, which skips the write because endOnCreate is
			// still false.
			loginPasswordSaveCheck.setChecked(true);
			Log.i(tag, "userData.getString(CONS.APP_USER_PASS_DUMMY_KEY, ) restored");
			loginPasswordEdit.setText(userData.getString("Jumin_DUMMY", ""));
		}

		LinearLayout loginCertificationPasswordFindBackLinearLayout = (LinearLayout) findViewById(R.id.loginCertificationPasswordFindBackLinearLayout);// 인증 비밀번호 찾기 돌아가기
		ComUtil.setLayoutParams(loginCertificationPasswordFindBackLinearLayout,0, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,0, 20, 0, 0);
		DTextView loginCertification = (DTextView) findViewById(R.id.loginCertification);// 인증 찾기
		ComUtil.setFontSize(loginCertification, 32);
		ComUtil.setPadding(loginCertification, 0, 20, 0, 20);
		loginCertification.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both find links require a company first and open the shared popup in mode 0 with
				// the current companyCode.
				if(companyCode == null){
					ComUtil.showOkDialog(LoginActivity.this,getXmlString(R.string.company),getXmlString(R.string.ok));
				}else{
				if (certificationPasswordFindPopUpClass == null) {
					certificationPasswordFindPopUpClass = new CertificationPasswordFindPopUpClass(LoginActivity.this);
				}
				certificationPasswordFindPopUpClass.companyCode = companyCode;
				certificationPasswordFindPopUpClass.setSelectCertificationOrPasswordFind(0);
				certificationPasswordFindPopUpClass.showPopUp();
			}
		}});

		DTextView loginPasswordFind = (DTextView) findViewById(R.id.loginPasswordFind);// 비밀번호 찾기
		ComUtil.setFontSize(loginPasswordFind, 32);
		ComUtil.setPadding(loginPasswordFind, 0, 20, 0, 20);
		loginPasswordFind.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same handling as the certification link: it opens the same popup in the same
				// mode 0.
				if(companyCode == null){
					ComUtil.showOkDialog(LoginActivity.this,getXmlString(R.string.company),getXmlString(R.string.ok));
				}else{
				if (certificationPasswordFindPopUpClass == null) {
					certificationPasswordFindPopUpClass = new CertificationPasswordFindPopUpClass(LoginActivity.this);
				}
				certificationPasswordFindPopUpClass.companyCode = companyCode;
				certificationPasswordFindPopUpClass.setSelectCertificationOrPasswordFind(0);
				certificationPasswordFindPopUpClass.showPopUp();
			}
		}});
		// 회사 목록 요청
		HttpAsyncManager
				.getInstance()
				.doRequest(
						LoginActivity.this,
						layout,
						HttpAsyncManager.TYPE_POST,
						HttpAsyncManager.PROTOCOL_TYPE_AES_COMPANY_LIST,
						"cOsFg=A",
						LoginActivity.this, true);
		// Set after all restoring is done, so later checkbox changes are saved. The company-list
		// request sent just above answers through onRecieveJSON into
		// actionPROTOCOL_TYPE_AES_COMPANY_LIST.
		endOnCreate = true;
	}// end onCreate
	
	/**
	 * Http 통신 결과 수신 대기 시작
	 */
	@Override
	public void onPreRecieve(int type) {
	}
	
	/**
	 * Left empty, so this listener does nothing with the raw response bytes.
	 */
	@Override
	public void doInBackground(int reqCode, String reqMsg, int type, int protocolType , ByteArrayOutputStream bos) {
	}
	
	/**
	 * Http 통신 결과 수신 중...
	 */
	@Override
	public void onProgressUpdate(int readLength, int totalLength) {
	}

	/**
	 * Http 통신 결과 JSON 처리
	 */
	@Override
	public void onRecieveJSON(int reqCode, String reqMsg, int type, int protocolType, JSONObject json) {
		// Dispatches on protocolType, the only thing that tells the chained responses apart. Each
		// case either ends the chain or sends the next request.
		switch (protocolType) {
		case HttpAsyncManager.PROTOCOL_TYPE_AES_NOTICE_AWAKE:
			// 인트로 공지사항
			try {
				// A JSONException while reading the notice shows the exception message in an OK
				// dialog and stops the chain there.
				actionPROTOCOL_TYPE_INTEO_NOTICE(json);
			} catch (JSONException e) {
				e.printStackTrace();
				ComUtil.showOkDialog(LoginActivity.this, e.getMessage(),
						getXmlString(R.string.ok));
			}
			break;
		case HttpAsyncManager.PROTOCOL_TYPE_AES_LOGIN:
			// 로그인 성공 후 처리
			// 1.아이디 password 사용자 id와 토큰.
			// 2.공지사항
			// 3.푸쉬 토큰 보내기
			try {
				// The token is stored before the expiry check because both the popup path and
				// LOGIN_INFO need UserInfo.cLoginToken.
				UserInfo.cLoginToken = json.getString("cLoginToken");
				UserInfo.id = loginIdEditString;
				// When cExpireFg reads as set, no LOGIN_INFO is sent. The popup opens in mode 1
				// with this activity as listener, and the chain resumes only when justListener
				// logs in again.
				if(ComUtil.ForTorNorY(json.getString("cExpireFg"))){
					if (certificationPasswordFindPopUpClass == null) {
						certificationPasswordFindPopUpClass = new CertificationPasswordFindPopUpClass(LoginActivity.this);
					}
					certificationPasswordFindPopUpClass.companyCode = companyCode;
					certificationPasswordFindPopUpClass.setSelectCertificationOrPasswordFind(1, getXmlString(R.string.passwordChange3M),LoginActivity.this);
					certificationPasswordFindPopUpClass.showPopUp();
				}
				else{
				// Unlike the LOGIN body, the ID goes into this body without encodeParam.
				HttpAsyncManager.getInstance().doRequest(LoginActivity.this,layout, HttpAsyncManager.TYPE_POST,
						HttpAsyncManager.PROTOCOL_TYPE_AES_LOGIN_INFO,
						"sSabun=" + loginIdEditString + "&cLoginToken="+ UserInfo.cLoginToken, LoginActivity.this, true);
				}
				// Runs on both branches, after the next request has already been sent. A missing
				// sTimeZoneId therefore still shows the error dialog.
				HttpAsyncManager.timeZoneId = json.getString("sTimeZoneId");
			} catch (JSONException e1) {
				e1.printStackTrace();
				ComUtil.showOkDialog(LoginActivity.this, e1.getMessage(),
						getXmlString(R.string.ok));
			}
			break;

		case HttpAsyncManager.PROTOCOL_TYPE_AES_LOGIN_INFO:
			// Saved now and read only later in readyNextActivity, after the token and notice steps
			// finish.
			loginJSON = json;// 응답결과 저장.
			doRequestGCMOrIntroNotice();
			break;
		case HttpAsyncManager.PROTOCOL_TYPE_AES_COMPANY_LIST:
			actionPROTOCOL_TYPE_AES_COMPANY_LIST(json);
			break;
		case HttpAsyncManager.PROTOCOL_TYPE_AES_TOKEN:
			// The body of the token response is not read; the request chain moves on to the notice
			// request.
			callPROTOCOL_TYPE_AES_NOTICE_AWAKE();
			break;
		}
	}
	
	// COMPANY LOAD
	private void actionPROTOCOL_TYPE_AES_COMPANY_LIST(JSONObject json) {
		try {
			// Starts true and is cleared only when a listed company matches the current
			// companyCode. A restored prefix that no company matches is therefore dropped after
			// the loop.
			boolean setCompanyCodeNull = true;

			JSONArray companyArray = json.getJSONArray("companyList");
			for (int i = 0; i < companyArray.length(); i++) {
				JSONObject temp = companyArray.getJSONObject(i);
				
				// Adds the underscore so codes can be compared with, and prefixed like,
				// companyCode, for example "7_".
				String tempCompanyCode = temp.getString("nCompanyCd")+"_";
				String tempCompanyName = temp.getString("sCompanyNm");
				String tempCompanyPhone =  temp.getString("cPhone");
				// A match shows the company name in the select box and copies its phone number to
				// UserInfo.callNumber, just as picking it from the list would.
				if (companyCode != null && companyCode.equals(tempCompanyCode)) {
					loginSelectBoxText.setText(tempCompanyName);
					UserInfo.callNumber = tempCompanyPhone;
					setCompanyCodeNull = false;
				}
				// Every company is appended, whether it matched or not, keeping the server's order
				// for the drop-down.
				companyDataS
						.add(new CompanyDataListItem(tempCompanyName, tempCompanyCode,tempCompanyPhone));
			}

			// Example: a restored "_" or the code of a company no longer listed matches nothing,
			// so companyCode becomes null and login asks for a company.
			if (setCompanyCodeNull) {
				companyCode = null;
			}
		} catch (JSONException e) {
			// On a parse error companyDataS keeps the items added so far and companyCode is left
			// as it was.
			e.printStackTrace();
		}
	}

	/**
	 * GCM 등록 ID가 있으면 푸시 토큰을 보내고, 없으면 바로 공지사항을 요청한다.
	 */
	private void doRequestGCMOrIntroNotice() {
		// With a non-empty REG_ID the push token is sent first, and its answer leads to the notice
		// request. Otherwise the notice request goes out at once.
		if (UserInfo.REG_ID != null && !"".equals(UserInfo.REG_ID)){
			HttpAsyncManager.getInstance().doRequest(
					LoginActivity.this,
					layout,
					HttpAsyncManager.TYPE_POST,
					HttpAsyncManager.PROTOCOL_TYPE_AES_TOKEN,
					"cLoginToken=" + UserInfo.cLoginToken + "&sSabun="
							+ loginIdEditString + "&sUserToken="
							+ UserInfo.REG_ID, LoginActivity.this, true);
		} else {
			callPROTOCOL_TYPE_AES_NOTICE_AWAKE();
		}
	}

	/**
	 * 공지사항이 있으면 표시하고 다음 엑티비티 준비
	 */
	private void introNoticeOrRead() {
		// The notice dialog appears only for a non-empty notice when ComUtil.isKo() is true. Its
		// OK button, or the else branch, continues to readyNextActivity.
		if ((introNotice != null && !"".equals(introNotice)) && ComUtil.isKo()) {
			ComUtil.showDialog(19, LoginActivity.this, introNotice,
					getXmlString(R.string.ok), null,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							readyNextActivity();
						}
					}, null, false, null);
		} else {
			readyNextActivity();
		}
	}

	/**
	 * 다음 엑티비티 준비 인트로 공지사항 다 보고 준비 끝. 로그인 성공한 애들이 사용시..
	 */
	@SuppressWarnings("deprecation")
	private void readyNextActivity() {
		try {
			// Every profile field comes from loginJSON. Any missing key jumps to the catch, which
			// shows the message and does not navigate.
			UserInfo.name = loginJSON.getString("sNm");// 이름
			UserInfo.id = loginIdEditString;// id
			UserInfo.pw = loginPasswordEditString;// pw
			UserInfo.userDepartment = loginJSON.getString("sSosokNm");// 소속.
			UserInfo.userCompanyCd= loginJSON.getString("nCompanyCd");
			
			// killAppsFlag is false for the listed company codes and true for any other, including
			// a code the server sends in another format.
			if(UserInfo.userCompanyCd.equals("9")		
					|| UserInfo.userCompanyCd.equals("10")
					|| UserInfo.userCompanyCd.equals("11")
					|| UserInfo.userCompanyCd.equals("13")
					|| UserInfo.userCompanyCd.equals("14")
					|| UserInfo.userCompanyCd.equals("41")){
				UserInfo.killAppsFlag = false;
			} else {
				UserInfo.killAppsFlag = true;
			}
			
			Log.i("DebuggingTag", "UserInfo.killAppsFlag : "+UserInfo.killAppsFlag);
			
			// Treats null, empty and the literal text "null" alike, storing an empty string that
			// place then copies.
			if (UserInfo.userDepartment == null
					|| "".equals(UserInfo.userDepartment)
					|| "null".equals(UserInfo.userDepartment)) {
				UserInfo.userDepartment = "";
			}
			UserInfo.place = UserInfo.userDepartment;

			// 사진
			try {
				// Probes whether a photo exists for the upper-cased ID. UserInfo.userImageUrl is
				// set to the same address only on an HTTP 200 reply.
				URL url = new URL("http://www.service.example/upload/engimg/"
						+ loginIdEditString.toUpperCase() + ".jpg");

				HttpURLConnection m_con = (HttpURLConnection) url
						.openConnection();
				// 연결
				m_con.connect();
				// Any status other than 200, a malformed address or an I/O failure leaves
				// userImageUrl null; login continues either way.
				if (m_con.getResponseCode() != 200) {
					UserInfo.userImageUrl = null;
				} else {
					UserInfo.userImageUrl = "http://www.service.example/upload/engimg/"
							+ loginIdEditString.toUpperCase() + ".jpg";
				}
			} catch (MalformedURLException e) {
				UserInfo.userImageUrl = null;
				e.printStackTrace();
			} catch (IOException e) {
				UserInfo.userImageUrl = null;
				e.printStackTrace();
			}

			final SharedPreferences userData = getSharedPreferences("userData", Activity.MODE_PRIVATE);

			// Reads the previous state and ID before the commit below overwrites "Sabun", so the
			// comparison uses the last login's values.
			final String previousAppState = userData.getString("APP_STATE", "N");
			final String previousUserId = userData.getString("Sabun","");
			final SharedPreferences.Editor tempSharedPreferencesEditor = userData.edit();
			tempSharedPreferencesEditor.putString("Sabun", loginIdEditString); // ID 저장
			// Sabun_DUMMY is overwritten with the prefixed ID even when SAVE_ID is off. onCreate
			// only reads it back when SAVE_ID is set.
			tempSharedPreferencesEditor.putString("Sabun_DUMMY", loginIdEditString); // ID 더미 저장
			tempSharedPreferencesEditor.remove("Jumin"); // password 는 저장하지 않고 UserInfo.pw 에만 둔다
			if (userData.getBoolean("SAVE_PASS", false)) tempSharedPreferencesEditor.putString("Jumin_DUMMY", loginPasswordEditString); // 비밀번호 저장을 고른 때만 더미 저장
			tempSharedPreferencesEditor.commit();
			
			Log.i(tag, "previousAppState = "+previousAppState+" previousUserId = "+previousUserId);
			// Restoring needs both a stored state of "A" and the same prefixed ID as before. Any
			// other case clears the exam keys and opens SelectActivity.
			if ("A".equals(previousAppState)&& previousUserId.equals(loginIdEditString)) {
				// 이전 앱 상태 A( 게시중) 이면서 이전에 로그인 사용자 정보가 지금 로그인 정보와 같을시 존재함,
				// 그럴경우 번호에 시험 데이터를 가져오고, 그다음 그 목록이 이전에 선택한 목록이라면 선택 다시 설정함.
				HttpAsyncManager.getInstance().doRequest(LoginActivity.this,layout, HttpAsyncManager.TYPE_POST,
						HttpAsyncManager.PROTOCOL_TYPE_AES_GET_EXAM,
						"cLoginToken=" + UserInfo.cLoginToken + "&sSabun="
								+ UserInfo.id + "&cType="+ userData.getInt("APP_SELECT_MENU",UserInfo.selectMenu), new JSONRecieveListener() {
							@Override
							public void onProgressUpdate(int readLength, int totalLength) {
							}

							@Override
							public void onPreRecieve(int type) {
							}

							@Override
							public void doInBackground(int reqCode, String reqMsg, int type, int protocolType,
									ByteArrayOutputStream bos) {
							}

							@Override
							public void onRecieveJSON(int reqCode, String reqMsg, int type, int protocolType,
									JSONObject json) {
								// After ComUtil processes the exam list, the stored evaluationId
								// (−1 if absent) is looked up in BaseActivity.evaluationS. A null
								// result means that evaluation is gone.
								ComUtil.actionPROTOCOL_TYPE_AES_GET_EXAM(json);
								int oldSelectEvaluationId = userData.getInt("evaluationId", -1);
								EvaluationDataItem tempEvaluationDataItem = UserInfo.getEvaluation(BaseActivity.evaluationS,oldSelectEvaluationId);
								Log.i(tag, "BaseActivity.evaluationS = "+ BaseActivity.evaluationS+ " tempEvaluationDataItem = "+ tempEvaluationDataItem);
								if (tempEvaluationDataItem != null) {
									UserInfo.selectEvaluationId = oldSelectEvaluationId;
									UserInfo.selectSubjectId = userData.getInt("subject", -1);
									UserInfo.saveEvaluation(LoginActivity.this,tempEvaluationDataItem);
									// Rebuilds the subject list for the restored evaluation. The
									// listener decides between resuming the exam and starting
									// over.
									UserInfo.createSubiectS(LoginActivity.this,layout,UserInfo.selectEvaluationId,
													new CreateSubiectS(tempEvaluationDataItem,new CreateSubiectSListener() {
														@Override
														public void endCreateSubiectS(
																ArrayList<SubjectDataItem> subjectDataItemS) {
															Log.i(tag,"UserInfo.selectSubjectId = "+ UserInfo.selectSubjectId);
															for (int i = 0; i < subjectDataItemS.size(); i++) {
																Log.i(tag, "subjectDataItemS.get("+ i+ ").nSubjectCd = "+subjectDataItemS.get(i).nSubjectCd);
																// Only a subject whose nSubjectCd equals the saved
																// subject id resumes. It is marked isSignUp, saved,
																// and the menu is restored before ReadyExamActivity
																// opens.
																if (subjectDataItemS.get(i).nSubjectCd == UserInfo.selectSubjectId) {
																	SubjectDataItem selectSubjectDataItem = subjectDataItemS.get(i);
																	selectSubjectDataItem.isSignUp = true;
																	UserInfo.saveSubject(LoginActivity.this,selectSubjectDataItem);
																	
																	LoginActivity.IS_LOGINACTIVITY = false;
																	UserInfo.selectMenu = userData.getInt("APP_SELECT_MENU",UserInfo.selectMenu);
																	goNextActity(ReadyExamActivity.class);
																	return;
																}
															}
															// Reached when no subject matches, when the list is
															// empty, or when the evaluation is not found. All of
															// these clear the saved selection.
															removeExamDataAndGoSelectActivity();
														}
														@Override
														public void endCreateSubiectSNothing() {
															removeExamDataAndGoSelectActivity();
														}
													}));
								} else {
									removeExamDataAndGoSelectActivity();
								}
							}
						}, true);
			} else {
				removeExamDataAndGoSelectActivity();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			ComUtil.showOkDialog(LoginActivity.this, e.getMessage(),
					getXmlString(R.string.ok));
		}
	}

	@SuppressWarnings("deprecation")
	private void removeExamDataAndGoSelectActivity() {
		// Resets both ids to −1 and clears the stored exam keys with APP_STATE "N", so the next
		// login will not try to restore this selection.
		UserInfo.selectEvaluationId = -1;
		UserInfo.selectSubjectId = -1;
		final SharedPreferences userData = getSharedPreferences("userData", Activity.MODE_PRIVATE);
		final SharedPreferences.Editor tempSharedPreferencesEditor = userData.edit();
		tempSharedPreferencesEditor.remove("evaluationId");
		tempSharedPreferencesEditor.remove("subject");
		tempSharedPreferencesEditor.remove("APP_SELECT_MENU");
		tempSharedPreferencesEditor.putString("APP_STATE", "N");
		tempSharedPreferencesEditor.commit();

		LoginActivity.IS_LOGINACTIVITY = false;
		goNextActity(SelectActivity.class);
	}

	@Override
	protected void onResume() {
		// Marks this screen active each time it returns to the front. The flag is cleared only on
		// the way to another activity.
		LoginActivity.IS_LOGINACTIVITY = true;
		super.onResume();
	}

	private void callPROTOCOL_TYPE_AES_NOTICE_AWAKE() {
		// Sent from two places, after the token reply or directly when there is no push ID. Its
		// answer is handled by the NOTICE_AWAKE case.
		HttpAsyncManager.getInstance().doRequest(
				LoginActivity.this,
				layout,
				HttpAsyncManager.TYPE_POST,
				HttpAsyncManager.PROTOCOL_TYPE_AES_NOTICE_AWAKE,
				"sSabun=" + loginIdEditString + "&cLoginToken="
						+ UserInfo.cLoginToken, LoginActivity.this, false);
	}

	public void actionPROTOCOL_TYPE_INTEO_NOTICE(JSONObject json)
			throws JSONException {
		// Replaces any notice passed in the intent with the server's text before either branch
		// uses it.
		introNotice = json.getString("sContent");
		boolean cAppExitFg = ComUtil.ForTorNorY(json.getString("cAppExitFg"));
		// When cAppExitFg reads as set, the only path forward is the dialog's OK button, which
		// ends the process. Otherwise the flow continues to introNoticeOrRead.
		if (cAppExitFg) {// Y이면 앱종료
			ComUtil.showDialog(16, LoginActivity.this, introNotice,
					getXmlString(R.string.ok), null,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog,
								int which) {
							dialog.dismiss();
							System.exit(0);
						}
					}, null, false, null);
		} else {
			introNoticeOrRead();
		}
	}

	// 변경한 비밀번호로 다시 로그인 요청
	@Override
	public void justListener(Object obj) {
		// Called back after the password change. It takes the new password from UserInfo.pw, shows
		// it in the field and repeats the LOGIN request with the unchanged prefixed ID, so the
		// expiry check runs again.
		loginPasswordEditString = UserInfo.pw;
		loginPasswordEdit.setText(loginPasswordEditString);
		HttpAsyncManager.getInstance().doRequest(
				LoginActivity.this,
				layout,
				HttpAsyncManager.TYPE_POST,
				HttpAsyncManager.PROTOCOL_TYPE_AES_LOGIN,
				"sSabun=" + CertificationPasswordFindPopUpClass.encodeParam(loginIdEditString) + "&cJumin="
						+ CertificationPasswordFindPopUpClass.encodeParam(loginPasswordEditString) + "&phoneNumber="
						+ UserInfo.phoneNumber, LoginActivity.this, true);
	}

	private void saveCheck(String key, String saveKey, String saveStr, boolean value) {
		// Changes made while onCreate restores the checkboxes are ignored. After that, checking
		// stores the flag plus the given text, and unchecking stores the flag and removes the
		// text.
		if (endOnCreate) {
			SharedPreferences userData = getSharedPreferences("userData",Activity.MODE_PRIVATE);
			SharedPreferences.Editor edit = userData.edit();
			edit.putBoolean(key, value);
			if (value) { //체크가 되었을때.
				edit.putString(saveKey, saveStr); //키값과 데이터 저장.
			} else {
				edit.remove(saveKey);
			}
			edit.commit();
		}
	}

	private View.OnClickListener selectCompany = new View.OnClickListener() {
		private PopupWindow pw = null;
		private ListView listView = null;

		@Override
		public void onClick(View v) {
			// Only a tap on the box checks the arrow box by hand. A tap on the arrow box toggles
			// it through its own click.
			if (v.equals(loginSelectBox)) {
				loginSelectBoxCheckBox.setChecked(true);
			}
			// Hides the keyboard for both fields so it does not cover the drop-down.
			inputMethodManager.hideSoftInputFromWindow(loginIdEdit.getWindowToken(), 0);
			inputMethodManager.hideSoftInputFromWindow(loginPasswordEdit.getWindowToken(), 0);
			// The popup and list are built on the first open and reused afterwards. Later opens
			// only re-anchor the popup and resize it.
			if (pw == null) {
				pw = new PopupWindow(LoginActivity.this);
				listView = (ListView) ComUtil.makeItemView(LoginActivity.this,R.layout.evaluationlist);
				listView.setAdapter(new BaseListAdapter(LoginActivity.this,companyDataS));
				ComUtil.setPadding(listView, 4, 0, 4, 20);
				listView.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Picking a row closes the popup and sets the label, companyCode (already
						// ending in "_") and the call number from that item.
						pw.dismiss();
						loginSelectBoxText.setText(companyDataS.get(position).name);
						//예를들어 lg_ 같은 형식
						companyCode = companyDataS.get(position).code;
						//전화번호
						UserInfo.callNumber = companyDataS.get(position).cPhone;
					}
				});
				pw.setContentView(listView);
				pw.setOnDismissListener(new OnDismissListener() {
					@Override
					public void onDismiss() {
						// Every dismissal, by a pick or by an outside tap, turns the arrow
						// indicator back off.
						loginSelectBoxCheckBox.setChecked(false);
					}
				});
				// Outside touch, focus and a transparent background together let a tap outside the
				// list close the popup.
				pw.setOutsideTouchable(true);
				pw.setFocusable(true);
				pw.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0,0)));
				pw.showAsDropDown(loginSelectBox);
				// Matches the popup width to the select box after it is shown, with a height that
				// wraps the list.
				pw.update(loginSelectBox.getWidth(), LayoutParams.WRAP_CONTENT);
			} else {
				pw.showAsDropDown(loginSelectBox);
				pw.update(loginSelectBox.getWidth(), LayoutParams.WRAP_CONTENT);
			}
		}
	};

	/**
	 * One company row for the drop-down list, shown with textlistitemview. code already carries
	 * the trailing underscore used in companyCode.
	 */
	public class CompanyDataListItem extends DataListItem {
		public String name = null;
		public String code = null;
		public String cPhone = null;

		public CompanyDataListItem(String name, String code, String cPhone) {
			super(R.layout.textlistitemview);
			this.name = name;
			this.code = code;
			this.cPhone = cPhone;
		}
	}
}
