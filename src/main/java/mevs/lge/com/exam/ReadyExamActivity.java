/*
 * Shows the pre-exam notice screen and allows an exam to start only after a consent check box, the
 * draw-over-other-apps permission, a scan for blocking apps and a low-battery warning. setLayout
 * builds the notice rows and finds the start button. setreadyGoExamButton attaches a click handler
 * that runs those checks in order and, once all pass, calls viewInfo. viewInfo posts the
 * exam-start request; its JSON reply sets the monitoring flag and any saved answers, then
 * UnZipAndNextAsync parses the downloaded package off the UI thread, writes the saved answers into
 * a local database and opens the exam screen. State is shared through static UserInfo fields and
 * the userData preferences.
 */
package mevs.lge.com.exam;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.norvavan.imsqti.QTIParser;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.dialog.PopupDialog;
import common.com.view.DButton;
import common.com.view.DCheckBox;
import common.com.view.DProgressBar;
import common.db.DBHelper;
import common.list.BaseListAdapter;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;
import common.thread.ViewPostAsync;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.exam.all.AllServiceActivity;
import mevs.lge.com.exam.applist.AppDataListItem;
import mevs.lge.com.exam.view.ReadyExamTextView;
import mevs.lge.com.main.MainActivity;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.BottomTextBoxView;
import mevs.lge.com.view.SubTextAndImageView;
import mevs.lge.com.view.SubTitleView;

import net.lingala.zip4j.exception.ZipException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnItemClickListener so that tapping a row of the blocking-app popup opens that app's
 * settings page.
 */
public class ReadyExamActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    
    private String tag = "ReadyExamActivity";
    /**
     * Consent box taken from the bottom text box in setLayout; the start button does nothing past
     * a reminder dialog until it is checked.
     */
    private DCheckBox readyAgreeCheckBox = null;
    private View appListLayout = null;
    private BaseListAdapter appListAdapter = null;
    /**
     * Set when a blocking-app row is tapped, so the next onResume, which runs after the user comes
     * back from settings, rescans the apps; onResume clears it again.
     */
    private boolean appItemClick = false;
    /**
     * Built the first time blocking apps are found, then reused with its adapter data swapped in
     * place.
     */
    private PopupDialog appSPopup = null;
    /**
     * Entries from the killApps string array, passed to ComUtil.isAppList on every scan to find
     * which of them are present.
     */
    private ArrayList<String> killAppS = new ArrayList<>();
    /**
     * APP_STATE read from userData in onCreate; "A" sends back navigation to MainActivity, while
     * the "N" default or any other value keeps normal back behaviour.
     */
    private String previousAppState = null;
    private DButton readyGoExamButton = null;
    /**
     * Saved answers from the exam-start reply; stays null when they were not read, and is written
     * into the local database in onPostExecute.
     */
    private JSONArray aswerList = null;
    /**
     * Matched in onActivityResult to recognise the return from the overlay permission screen.
     */
    private final int OVERLAY_PERMISSION_REQ_CODE = 1;
    /**
     * True once drawing over other apps is allowed; set up front below API 23, otherwise kept
     * current by systemAlertWindow.
     */
    private boolean systemAlertWindowFlag = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so the value is already in place while BaseActivity.onCreate
        // runs.
        trueActivity = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.readyexamactivity); // 설정한 레이아웃 파일로 화면 구성을 표시

        // 이전 앱 상태 (A이면 뒤로가기 시 메인 화면으로 이동)
        previousAppState = getSharedPreferences("userData", MODE_PRIVATE).getString("APP_STATE", "N");

        // Filled once per creation; every later scan reuses killAppS.
        String[] killAppList = getResources().getStringArray(R.array.killApps);
        for(int i = 0; i < killAppList.length; i++)
            killAppS.add(killAppList[i]);

        // setLayout must run first because it assigns readyGoExamButton and readyAgreeCheckBox,
        // which the listener setup and the click handler use.
        setLayout(); // 화면 구성
        setreadyGoExamButton(); // Button Listener Setting
        // Below API 23 the overlay check is skipped by treating it as already granted, so
        // Settings.canDrawOverlays is never reached on those versions.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            systemAlertWindowFlag = true;
    }

    private void setreadyGoExamButton() {
        // 시험 응시 버튼
        readyGoExamButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order consent, overlay permission, blocking apps, battery; a
                // failing check shows a dialog or a settings screen and ends this tap, so the user
                // taps again after resolving it.
                if(!readyAgreeCheckBox.isChecked()) { // 체크박스 선택 여부
                    // 체크박스 미선택
                    ComUtil.showOkDialog(ReadyExamActivity.this, getXmlString(R.string.ReadyExamActivity_Class_Dialog1), getXmlString(R.string.ok));
                } else {
                    // Opens the overlay settings screen if the grant is still missing; the exam
                    // does not start on this tap.
                    if(!systemAlertWindowFlag) {
                        systemAlertWindow();
                    } else {
                        // 시험에 방해되는 앱 목록 리스트
                        ArrayList<AppDataListItem> appS = ComUtil.isAppList(ReadyExamActivity.this, killAppS);
                        // The popup appears only when UserInfo.killAppsFlag is on and the scan
                        // finds something; otherwise control falls through to the battery check.
                        if(appS != null && appS.size() > 0 && UserInfo.killAppsFlag) {
                            // 방해 앱 설치된 상태
                            if(appSPopup == null) { // 방해 앱이 설치된 상태 리스트 팝업 생성
                                LayoutInflater inflater = (LayoutInflater)getSystemService(LAYOUT_INFLATER_SERVICE);
                                // Inflated with no parent so it can be placed inside the popup as
                                // its content, with 50 bottom padding added next.
                                appListLayout = inflater.inflate(R.layout.applistlayout, null, true);
                                ComUtil.setPadding(appListLayout, 0, 0, 0, 50);
                                ListView appListView = (ListView)appListLayout.findViewById(R.id.appListView);
                                appListView.setOnItemClickListener(ReadyExamActivity.this);
                                appListAdapter = new BaseListAdapter(ReadyExamActivity.this, appS);
                                appListView.setAdapter(appListAdapter);
                                // The list goes into a PopupDialog with only an OK button, and the
                                // dialog is kept in appSPopup for later taps.
                                appSPopup = ComUtil.showDialog(12, ReadyExamActivity.this, null,
                                        getXmlString(R.string.ok), null, null, null, false, appListLayout);
                            } else { // 이미 생성된 팝업이 있는 경우
                                // Reuses the existing dialog and adapter, replacing the data with
                                // the fresh scan so apps that were removed drop out of the list.
                                appListAdapter.listdata = appS;
                                appListAdapter.notifyDataSetChanged();
                                appSPopup.show();
                            }
                        } else if(battery < 30) {
                            // 배터리 잔량이 30% 미만
                            ComUtil.showDialog(13, ReadyExamActivity.this, getXmlString(R.string.ReadyExamActivity_Class_Dialog2),
                                    getXmlString(R.string.yes), getXmlString(R.string.no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Yes dismisses the warning and goes on to the
                                            // exam-start request, so a battery below 30 percent
                                            // only warns and does not block.
                                            dialog.dismiss();
                                            viewInfo();
                                        }
                                    }, null, false, null);
                        } else {
                            // All checks passed.
                            viewInfo();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds the notice screen by inserting each view at an increasing index i, so the rows appear
     * in insertion order ahead of any children already in readyTotalLinearLayout.
     */
    private void setLayout(){
        int i = 0;
        LinearLayout readyTotalLinearLayout = (LinearLayout)findViewById(R.id.readyTotalLinearLayout);
        SubTitleView subTitleView = (SubTitleView)ComUtil.makeItemView(this, R.layout.subtitleview);
        subTitleView.subTitleTextView.setText(getXmlString(R.string.ReadyExamActivity_Class_subTitleTextView));

        readyTotalLinearLayout.addView(subTitleView, i++);

        SubTextAndImageView subTextAndImageView = (SubTextAndImageView)ComUtil.makeItemView(this, R.layout.subtextandimageview);
        subTextAndImageView.subTextAndImageTextView.setHTMLText(getXmlString(R.string.ReadyExamActivity_Class_subTextAndImageTextView));
        subTextAndImageView.subTextAndImageView.setImageResource(R.drawable.lge_8);
        readyTotalLinearLayout.addView(subTextAndImageView, i++);

        // The extra spot row shifts every later index by one, which the shared counter i absorbs.
        if(UserInfo.selectMenu == CONS.SPOT_TYPE){
            // 스팟 평가인 경우 추가 내용 삽입
            readyTotalLinearLayout.addView(makeTextView(getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout0_titel_spot),
                    getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout0_text_spot)), i++);
        }

        // Row 1 uses the fixed-type title and body when selectMenu is FIXED_TYPE and the spot
        // variants for any other value.
        readyTotalLinearLayout.addView(makeTextView(getXmlString((UserInfo.selectMenu == CONS.FIXED_TYPE)
                ? R.string.ReadyExamActivity_Class_readyTotalLinearLayout1_titel : R.string.ReadyExamActivity_Class_readyTotalLinearLayout1_titel_spot),
                getXmlString((UserInfo.selectMenu == CONS.FIXED_TYPE)
                        ? R.string.ReadyExamActivity_Class_readyTotalLinearLayout1_text : R.string.ReadyExamActivity_Class_readyTotalLinearLayout1_text_spot)), i++);

        readyTotalLinearLayout.addView(makeTextView(getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout2_titel),
                getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout2_text)), i++);

        readyTotalLinearLayout.addView(makeTextView(getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout3_titel),
                getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout3_text)), i++);

        readyTotalLinearLayout.addView(makeTextView(getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout4_titel),
                getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout4_text)), i++);

        // Only the body of row 5 depends on the exam type; its title is shared.
        readyTotalLinearLayout.addView(makeTextView(getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout5_titel),
                getXmlString((UserInfo.selectMenu == CONS.FIXED_TYPE)
                        ? R.string.ReadyExamActivity_Class_readyTotalLinearLayout5_text : R.string.ReadyExamActivity_Class_readyTotalLinearLayout5_text_spot)), i++);

        readyTotalLinearLayout.addView(makeTextView(getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout6_titel),
                getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout6_text)), i++);

        readyTotalLinearLayout.addView(makeTextView(getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout7_titel),
                getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout7_text)), i++);

        readyTotalLinearLayout.addView(makeTextView(getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout8_titel),
                getXmlString(R.string.ReadyExamActivity_Class_readyTotalLinearLayout8_text)), i++);

        // Bottom consent box, placed with margins 36, 54, 36, 0; a tap anywhere on it toggles
        // readyAgreeCheckBox.
        BottomTextBoxView bottomTextBoxView = (BottomTextBoxView)ComUtil.makeItemView(this, R.layout.bottomtextboxview);
        ComUtil.setLayoutParams(bottomTextBoxView, readyTotalLinearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 36, 54, 36, 0);
        bottomTextBoxView.bottomTextView.setText(getXmlString(R.string.ReadyExamActivity_Class_bottomTextView));
        bottomTextBoxView.bottomDotCheckBox.setBackgroundOnOff(R.drawable.chk_on, R.drawable.chk_off);
        readyAgreeCheckBox = bottomTextBoxView.bottomDotCheckBox;
        // The check box is sized 35 by 30 inside the box.
        ComUtil.setLayoutParams(readyAgreeCheckBox, bottomTextBoxView, 35, 30, 0, 0, 0, 0);
        readyTotalLinearLayout.addView(bottomTextBoxView, i++);
        bottomTextBoxView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                readyAgreeCheckBox.setChecked(!readyAgreeCheckBox.isChecked());
            }
        });

        // The button comes from the layout and is only resized and restyled here; the view from
        // makeBottomText is added without an index, so it goes to the end of the list.
        readyGoExamButton = (DButton)findViewById(R.id.readyGoExamButton);
        ComUtil.setLayoutParams(readyGoExamButton, readyTotalLinearLayout, 336, 79, 0, 40, 0, 40);
        ComUtil.setFontSize(readyGoExamButton, 34);
        readyGoExamButton.setPadding(0,0,0,0);
        readyTotalLinearLayout.addView(makeBottomText());
    }

    /**
     * Inflates one notice row; the title is set as plain text while the body goes through
     * setHTMLText.
     */
    public ReadyExamTextView makeTextView(String title, String sub){
        ReadyExamTextView returnReadyExamTextView = (ReadyExamTextView)ComUtil.makeItemView(this, R.layout.readytextview);
        returnReadyExamTextView.readTextTitel.setText(title);
        returnReadyExamTextView.readTextTextView.setHTMLText(sub);
        return returnReadyExamTextView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 방해 목록 리스트에서 선택한 앱의 설정 화면으로 이동 (디버깅은 개발자 옵션으로 이동)
        appItemClick = true;

        // Rows whose item is not an AppDataListItem open nothing, although appItemClick has
        // already been set above.
        Adapter tempAdapter = adapterView.getAdapter();
        if(tempAdapter.getItem(position) instanceof AppDataListItem) {
            AppDataListItem temp = (AppDataListItem) adapterView.getAdapter().getItem(position);
            Intent intent = new Intent();

            // The entry with package name "debugging" opens developer settings instead of an app
            // detail page.
            if (temp.packageName.equals("debugging")) {
                intent.setClassName("com.android.settings", "com.android.settings.DevelopmentSettings");
            } else {
                // Other entries open the installed-app details screen for their package through a
                // "package:" URI.
                ComponentName component = new ComponentName("com.android.settings", "com.android.settings.applications.InstalledAppDetails");
                intent.setComponent(component);
                intent.setData(Uri.parse("package:" + temp.packageName));
            }

            // If the explicit settings activity is missing on the device, the general application
            // settings screen is opened instead.
            try {
                // 설정 페이지로 이동
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                // 해당 액티비티를 찾지 못한다면 설정 페이지로 이동
                startActivity(new Intent("android.settings.APPLICATION_SETTINGS"));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only a resume that follows a row tap rescans; the flag is cleared first so each tap
        // leads to a single refresh.
        if(appItemClick){
            // 리스트 항목이 선택되었다면
            appItemClick = false;
            // 리스트로 이동했다가 다시 돌아오는 경우
            ArrayList<AppDataListItem> appS = ComUtil.isAppList(ReadyExamActivity.this, killAppS);
            // Same condition the start button uses: if blocking apps remain, the open list is
            // refreshed in place, otherwise the popup is dismissed.
            if(appS != null && appS.size() > 0 && UserInfo.killAppsFlag) {
                // 여전히 방해 앱이 설치되어 있는 경우
                appListAdapter.listdata = appS;
                appListAdapter.notifyDataSetChanged();
            } else {
                if(appSPopup != null)
                    appSPopup.dismiss();
            }
        }

        Log.i("DebuggingTag", "Build.VERSION.SDK_INT : " + Build.VERSION.SDK_INT);
        Log.i("DebuggingTag", "Build.VERSION.RELEASE : " + Build.VERSION.RELEASE);

        // On API 23 and above every resume rechecks permissions and the overlay grant, which is
        // how systemAlertWindowFlag becomes true after the user grants it and comes back.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // API 23 이상 : 필수 권한 확인 및 다른 앱 위에 표시 권한 체크
            checkPermission();

            systemAlertWindow();
        }

    }

    /**
     * Requests nothing: the else-if chain stops at the first missing permission in the storage,
     * phone, accounts or camera group and closes the screen.
     */
    private void checkPermission() {
        // API 23 이상에서만 호출됨. 필수 권한이 하나라도 없으면 종료

        if(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // 파일 쓰기/읽기 권한
            finish();
        } else if(checkSelfPermission(Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                checkSelfPermission(Manifest.permission.PROCESS_OUTGOING_CALLS) != PackageManager.PERMISSION_GRANTED) {
            // 전화 관련 권한
            finish();
        } else if(checkSelfPermission(Manifest.permission.GET_ACCOUNTS) != PackageManager.PERMISSION_GRANTED) {
            // 연락처 권한
            finish();
        } else if(checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // 카메라 권한
            finish();
        }
    }

    /**
     * Only reached on API 23 and above, since callers either guard on the version or find
     * systemAlertWindowFlag already true below it.
     */
    private void systemAlertWindow() {
        if(!Settings.canDrawOverlays(this)) {   // 체크
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + getPackageName()));
            // The flag stays false until a later call sees the grant.
            startActivityForResult(intent, OVERLAY_PERMISSION_REQ_CODE);
            systemAlertWindowFlag = false;
        } else {
            systemAlertWindowFlag = true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == OVERLAY_PERMISSION_REQ_CODE) {
            // Granted: the button listener is attached again and the user can tap to continue;
            // denied: a toast is shown and the screen closes.
            if(Settings.canDrawOverlays(this)) {
                // 권한 허용했으므로 계속 진행
                setreadyGoExamButton(); // 시험 응시 버튼 리스너 재설정
            } else {
                Toast.makeText(this, R.string.permission_not_allow_exam_start, Toast.LENGTH_SHORT).show();
                finish();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the package name stored in userData under the key evaluationId/subjectId, for example
     * "12/3", and sends it in the form-encoded POST body with the user id, login token and exam
     * and subject ids.
     */
    private void viewInfo(){
        // 시험 응시 관련 정보 서버 요청
        UserInfo.downPackageNm = getSharedPreferences("userData", MODE_PRIVATE).getString(UserInfo.selectEvaluationId + "/" + UserInfo.selectSubjectId, null);
        // Only onRecieveJSON acts on the reply; the other callbacks are empty.
        HttpAsyncManager.getInstance().doRequest(ReadyExamActivity.this, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_EXAM_START, "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&" + "nExamCd=" + UserInfo.selectEvaluationId + "&" + "nSubjectCd=" + UserInfo.selectSubjectId + "&" + "packageNm=" + UserInfo.downPackageNm, new JSONRecieveListener() {

            @Override
            public void onPreRecieve(int type) {
            }

            @Override
            public void onProgressUpdate(int readLength, int totalLength) {
            }

            @Override
            public void doInBackground(int requestCode, String reqMsg, int resultCode, int protocolType, ByteArrayOutputStream responseBody) {
            }

            @Override
            public void onRecieveJSON(int requestCode, String reqMsg, int resultCode, int protocolType, JSONObject jsonObject) {

                // cMonitorCandidateFg : 모니터링 대상 여부
                // aswerList : 답안 목록 (임시저장한 결과)
                try {
                    // cMonitorCandidateFg is read first; if it is missing, the JSONException also
                    // skips reading the answer list, but the package unzip below still starts.
                    UserInfo.cMonitorCandidateFg = jsonObject.getInt("cMonitorCandidateFg");
                    if(jsonObject.getJSONArray("aswerList") != null) {
                        aswerList = jsonObject.getJSONArray("aswerList");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // 시험 패키지 압축 해제 후 다음 액티비티 실행
                new UnZipAndNextAsync().execute();
            }

        }, true);
    }

    /**
     * Parses the downloaded exam package in the background behind a progress dialog, then writes
     * saved answers into the database and opens the exam screen.
     */
    private class UnZipAndNextAsync extends ViewPostAsync<Void, Void, Void> {
        private PopupDialog pop = null;

        public UnZipAndNextAsync() {
            super(layout);
        }

        @Override
        protected void onPreExecute() {
            // Progress dialog shown for the whole background step and dismissed first in
            // onPostExecute.
            pop = ComUtil.showDialog(14, ReadyExamActivity.this, null, null, null, null, null, false, new DProgressBar(ReadyExamActivity.this));
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // For evaluation 12 and subject 3 the package is DOWN_FILE_FOLDER + "12_3.imsqti" and
            // it is extracted into DOWN_FILE_FOLDER + "ex/12_3.imsqti", a directory named after
            // the file.
            File downloadedFile = new File(DOWN_FILE_FOLDER + UserInfo.selectEvaluationId + "_" + UserInfo.selectSubjectId + ".imsqti");
            UserInfo.deletFolder = DOWN_FILE_FOLDER + "ex/" + downloadedFile.getName();

            File packageDir = new File(UserInfo.deletFolder);
            // Creates the extraction directory, including missing parents, before the parser
            // writes into it.
            if (!packageDir.exists()) {
                packageDir.mkdirs();
            }

            // If parsing throws or the package can't be read, UserInfo.assessmentTest stays null
            // and onPostExecute stops with a message.
            UserInfo.assessmentTest = null;
            try {
                UserInfo.assessmentTest = new QTIParser().parsePackage(packageDir.getPath(), downloadedFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (ZipException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            pop.dismiss();
            if (UserInfo.assessmentTest == null) {
                ComUtil.showOkDialog(ReadyExamActivity.this, getXmlString(R.string.downProgressClass_downInfoText_not_ok2), getXmlString(R.string.ok));
                return;
            }
            Intent subIntent = new Intent();

            // 임시 저장한 내용 DB 업데이트
            UserInfo.DB = new DBHelper(ReadyExamActivity.this, UserInfo.selectEvaluationId+"_"+UserInfo.selectSubjectId+"_"+UserInfo.id, null, 2);
            // Uses a database named evaluationId_subjectId_userId at version 2; each saved answer
            // updates its question by cQuestionID with its cMarkingNumID, and a malformed entry
            // ends the loop with earlier updates kept.
            if(aswerList != null) {
                try {
                    for(int i = 0; i < aswerList.length(); i++) {
                        JSONObject tempJson = aswerList.getJSONObject(i);
                        UserInfo.DB.updateTN_QUESTION(tempJson.getString("cQuestionID"), -1, 1, tempJson.getString("cMarkingNumID"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Only the fixed and spot menus go on to AllServiceActivity; any other value leaves
            // the user on this screen.
            switch (UserInfo.selectMenu) {
                case CONS.FIXED_TYPE:
                case CONS.SPOT_TYPE: {
                    // 일반 평가 / 스팟 평가
                    goNextActity(AllServiceActivity.class, subIntent, true);
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        SharedPreferences temp = getSharedPreferences("userData", MODE_PRIVATE);
        // When APP_STATE was "A", back resets it to "N", removes the saved exam-question key and
        // goes to MainActivity; commit writes these synchronously before the screen changes.
        if("A".equals(previousAppState)) {
            SharedPreferences.Editor tempSharedPreferencesEditor = temp.edit();
            tempSharedPreferencesEditor.putString("APP_STATE", "N");
            tempSharedPreferencesEditor.remove(CONS.getAPP_EXAM_QUESTION_KEY());
            tempSharedPreferencesEditor.commit();
            goNextActity(MainActivity.class);
        } else {
            super.onBackPressed();
        }
    }
}
