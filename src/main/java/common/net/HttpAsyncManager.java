/*
 * Sends the app's server requests on a background task and turns each reply into a listener
 * callback or an error dialog. Callers go through the singleton's doRequest or doRequestDownLoad,
 * which append an endpoint file name to the base address in URL_IP and start an inner HttpAsync
 * task with the request body string. That task may show a progress dialog, fetches bytes through
 * the connector chosen by the request type (or, when re is false, from dummy files on the SD
 * card), then parses JSON replies and routes them by their resultCode. Failures raise the shared
 * EXCEPTION_COUNT, which decides between automatic retries with a toast and a dialog offering exit
 * or reconnect; a successful reply resets it to zero.
 */
package common.net;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import common.com.ComUtil;
import common.com.Log;
import common.com.dialog.PopupDialog;
import common.com.view.DProgressBar;
import common.file.FileLoadSave;
import common.thread.ViewPostAsync;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.HashMap;

import mevs.lge.com.R;
import mevs.lge.com.down.DownProgressClass;
import mevs.lge.com.exam.study.StudyActivity;
import mevs.lge.com.exam.topview.ExamTopView;
import mevs.lge.com.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpAsyncManager {
    /**
     * Each protocol constant selects one endpoint file in makeUrl and is passed back to listeners
     * so they can tell replies apart; values must stay distinct, because makeUrl switches on them
     * and duplicate case labels do not compile.
     */
    public static final int PROTOCOL_TYPE_AES_NOTICE_AWAKE = 2;
    public static final int PROTOCOL_TYPE_AES_GET_EXAM = 3;     // 시험정보 목록 조회
    public static final int PROTOCOL_TYPE_AES_LOGIN_INFO = 4;   // 사원 정보 조회

    public static final int PROTOCOL_TYPE_AES_REQ_DN = 7;

    public static final int PROTOCOL_TYPE_AES_GET_SUBJECT = 6;  // 사원 시험정보 조회


    public static final int PROTOCOL_TYPE_AES_VERINFO = 1;
    public static final int PROTOCOL_TYPE_AES_TOKEN = 8;        // 인증번호 발송
    public static final int PROTOCOL_TYPE_AES_LOGIN = 5;        // 사원 로그인
    public static final int PROTOCOL_TYPE_AES_LOGOUT = 12;     // 사원 로그아웃

    public static final int PROTOCOL_TYPE_AES_EXAM_REQ_START = 9;     // 시험 대상자 확인
    public static final int PROTOCOL_TYPE_AES_EXAM_REQ_COMPLETE = 15;
    public static final int PROTOCOL_TYPE_AES_EXAM_START = 13;     // 시험 시작
    public static final int PROTOCOL_TYPE_AES_ANSWER = 10;      // 답안 전송
    public static final int PROTOCOL_TYPE_AES_COMPLETE = 14;     // 시험 완료 수신
    public static final int PROTOCOL_TYPE_AES_GET_TIME = 11;     // 시간 조회 요청
    public static final int PROTOCOL_TYPE_AES_LOG_SEND = 16;

    public static final int PROTOCOL_TYPE_AES_NOTICE_LIST = 17;     // 공지사항 리스트
    public static final int PROTOCOL_TYPE_AES_NOTICE_VIEW = 18;     // 공지사항 디테일
    public static final int PROTOCOL_TYPE_AES_RESULT_LIST = 19;
    public static final int PROTOCOL_TYPE_AES_SUBJECT_TIME = 20;

    public static final int PROTOCOL_TYPE_AES_RESULT_VIEW = 21;
    public static final int PROTOCOL_TYPE_AES_CANDIDATE_INFO = 22;
    public static final int PROTOCOL_TYPE_AES_CANDIDATE = 23;
    public static final int PROTOCOL_TYPE_AES_CANCEL_CANDIDATE = 24;

    public static final int PROTOCOL_TYPE_AES_SOSOK_LIST = 25;
    public static final int PROTOCOL_TYPE_AES_GET_CANDIDATE_LIST = 26;
    public static final int PROTOCOL_TYPE_AES_SERVEY_LIST = 27;

    public static final int PROTOCOL_TYPE_AES_CERTIFICATION = 28;     // 인증번호 확인

    public static final int PROTOCOL_TYPE_AES_PASSWORD_CHANGE = 29;
    public static final int PROTOCOL_TYPE_AES_COMPANY_LIST = 30;     // 회사 리스트 조회


    public static final int PROTOCOL_TYPE_AES_SUBJECT_LIST = 31;     // 과정 리스트 조회

    public static final int PROTOCOL_TYPE_AES_GET_ANSWER = 32;

    /**
     * When true, showErrorDialog never opens the exit/reconnect dialog, so repeated failures only
     * retry with a toast until the count reaches 5.
     */
    public static boolean appEndExit = false;


    /**
     * The OK message is passed to listeners together with raw bytes; the numeric RESULT_ codes are
     * compared with the resultCode field of JSON replies in onPostExecute.
     */
    public static final String RESULT_ERR_MESSAGE = "err";
    public static final String RESULT_OK_MESSAGE = "ok";
    public static final int RESULT_OK = 0;
    public static final int RESULT_ERR = 999;
    public static final int RESULT_ERR_NO_PARAMS = -1;
    public static final int RESULT_ERR_NO_TYPE = -999;
    public static final int RESULT_ERR_NO_EXAM = -100;

    private static HttpAsyncManager mInstance = null;
    /**
     * Request types pick the connector call in doInBackground; TYPE_POST_DOWNPOPUP is also forced
     * by the download constructor.
     */
    public static final int TYPE_POST = 0;
    public static final int TYPE_GET = 1;
    public static final int TYPE_POST_DORECIEVE = 2;
    public static final int TYPE_GET_DORECIEVE = 3;
    public static final int TYPE_POST_DOWNPOPUP = 4;
    public static final int TYPE_POST_MULTIPART = 5;

    public static final String URL_IP_RE = "http://exam.example/svc/com/app/exam/";
    public static final String URL_IP_RE_F = "http://exam.example";
    public static final String URL_IP_TEST = "http://203.0.113.10:8083/svc/com/app/exam/";
    public static final String URL_IP_TEST_KA = "http://192.168.1.109:8080/omnitel/com/app/exam/";


    /**
     * Used as the exit button label in the failure dialog and as the button label of the dialog
     * shown for RESULT_ERR_NO_EXAM.
     */
    public static String END_HTTPASYNC_TEXT = "종료";


    /**
     * Mutable base address: read by every doRequest call when the URL is built, and by the error
     * text cleanup and changeIp.
     */
    public static String URL_IP = URL_IP_RE;

    /**
     * rNumber indexes these arrays in changeIp, cycling through positions 0, 1 and 2.
     */
    public static final String[] URL_IPs = {URL_IP_RE, URL_IP_RE, URL_IP_RE};
    public static final String[] URL_IP_Tests = {URL_IP_TEST_KA, URL_IP_TEST, "http://203.0.113.11/"};

    public static int rNumber = 0;
    /**
     * Only written to the log in this class, when a JSON reply arrives.
     */
    public static String lang = "ko";
    public static String timeZoneId = "";
    public static String country_code = "";

    private String tag = HttpAsyncManager.class.getSimpleName();

    /**
     * true sends real network requests; false switches doInBackground to dummy SD-card data and
     * also changes error texts and some result codes.
     */
    public boolean re = true;

    /**
     * Created on first call; every later call returns the same object, so re, shootCameraCount and
     * EXCEPTION_COUNT are shared by all requests.
     */
    public static HttpAsyncManager getInstance() {
        if (mInstance == null)
            mInstance = new HttpAsyncManager();
        return mInstance;
    }

    private HttpAsyncManager() {
    }

    /**
     * The URL is built from URL_IP at call time, so a later change to URL_IP affects only new
     * requests; this overload always shows the progress dialog.
     */
    public void doRequest(Context ctx, View v, int type, int protocolType, String params, HttpAsyncRecieveListener recieveListener) {
        new HttpAsync(ctx, v, type, protocolType, recieveListener, true, null).execute(makeUrl(URL_IP, protocolType), params);
    }

    public void doRequest(Context ctx, View v, int type, int protocolType, String params, HttpAsyncRecieveListener recieveListener, boolean isDialog) {
        new HttpAsync(ctx, v, type, protocolType, recieveListener, isDialog, null).execute(makeUrl(URL_IP, protocolType), params);
    }

    /**
     * The image map is only sent when type is TYPE_POST_MULTIPART, and in test mode it is saved to
     * the SD card instead.
     */
    public void doRequest(Context ctx, View v, int type, int protocolType, String params, HttpAsyncRecieveListener recieveListener, boolean isDialog, HashMap<String, byte[]> image) {
        new HttpAsync(ctx, v, type, protocolType, recieveListener, isDialog, null, image).execute(makeUrl(URL_IP, protocolType), params);
    }

    /**
     * contentView replaces the default progress bar inside the progress dialog; it gets no
     * reconnect tap handler, because that handler is only attached to the default view.
     */
    public void doRequest(Context ctx, View v, int type, int protocolType, String params, HttpAsyncRecieveListener recieveListener, boolean isDialog, View contentView) {
        new HttpAsync(ctx, v, type, protocolType, recieveListener, isDialog, contentView).execute(makeUrl(URL_IP, protocolType), params);
    }

    /**
     * The download progress object also serves as the reply listener, and no progress dialog is
     * shown because onPreExecute skips it for downloads.
     */
    public void doRequestDownLoad(Context ctx, View v, int protocolType, String params, HttpAsyncRecieveListener recieveListener, DownProgressClass downProgressBar) {
        new HttpAsync(ctx, v, protocolType, downProgressBar).execute(makeUrl(URL_IP, protocolType), params);
    }

    /**
     * Appends the endpoint file name for protocolType to url; an unknown protocolType returns url
     * unchanged. Called with an empty base in onPostExecute only to derive a readable request name
     * for error text.
     */
    private String makeUrl(String url, int protocolType) {
        switch (protocolType) {
            case PROTOCOL_TYPE_AES_VERINFO:
                url += "AES_VERINFO.json";
                break;

            case PROTOCOL_TYPE_AES_NOTICE_AWAKE:
                url += "AES_NOTICE_AWAKE.json";
                break;

            case PROTOCOL_TYPE_AES_LOGIN_INFO:
                url += "AES_LOGIN_INFO.json";
                break;

            case PROTOCOL_TYPE_AES_TOKEN:
                url += "AES_TOKEN.json";
                break;

            case PROTOCOL_TYPE_AES_GET_EXAM:
                url += "AES_GET_EXAM.json";
                break;

            case PROTOCOL_TYPE_AES_GET_SUBJECT:
                url += "AES_GET_SUBJECT.json";
                break;

            case PROTOCOL_TYPE_AES_REQ_DN:
                url += "AES_REQ_DN.json";
                break;

            case PROTOCOL_TYPE_AES_LOGOUT:
                url += "AES_LOGOUT.json";
                break;

            case PROTOCOL_TYPE_AES_LOGIN:
                url += "AES_LOGIN.json";
                break;

            case PROTOCOL_TYPE_AES_COMPANY_LIST:
                url += "AES_COMPANY_LIST.json";
                break;

            case PROTOCOL_TYPE_AES_SUBJECT_LIST:
                url += "AES_SUBJECT_LIST.json";
                break;


            case PROTOCOL_TYPE_AES_CERTIFICATION:
                url += "AES_CERTIFICATION.json";
                break;

            case PROTOCOL_TYPE_AES_PASSWORD_CHANGE:
                url += "AES_PASSWORD_CHANGE.json";
                break;

            case PROTOCOL_TYPE_AES_SERVEY_LIST:
                url += "AES_SERVEY_LIST.json";
                break;

            case PROTOCOL_TYPE_AES_GET_CANDIDATE_LIST:
                url += "AES_GET_CANDIDATE_LIST.json";
                break;

            case PROTOCOL_TYPE_AES_SOSOK_LIST:
                url += "AES_SOSOK_LIST.json";
                break;

            case PROTOCOL_TYPE_AES_CANDIDATE_INFO:
                url += "AES_CANDIDATE_INFO.json";
                break;

            case PROTOCOL_TYPE_AES_CANDIDATE:
                url += "AES_CANDIDATE.json";
                break;

            case PROTOCOL_TYPE_AES_CANCEL_CANDIDATE:
                url += "AES_CANCEL_CANDIDATE.json";
                break;


            case PROTOCOL_TYPE_AES_RESULT_VIEW:
                url += "AES_RESULT_VIEW.json";
                break;

            case PROTOCOL_TYPE_AES_SUBJECT_TIME:
                url += "AES_SUBJECT_TIME.json";
                break;

            case PROTOCOL_TYPE_AES_RESULT_LIST:
                url += "AES_RESULT_LIST.json";
                break;

            case PROTOCOL_TYPE_AES_NOTICE_VIEW:
                url += "AES_NOTICE_VIEW.json";
                break;

            case PROTOCOL_TYPE_AES_NOTICE_LIST:
                url += "AES_NOTICE_LIST.json";
                break;
            case PROTOCOL_TYPE_AES_LOG_SEND:
                url += "AES_LOG_SEND.json";
                break;
            case PROTOCOL_TYPE_AES_EXAM_REQ_START:
                url += "AES_EXAM_REQ_START.json";
                break;

            case PROTOCOL_TYPE_AES_EXAM_REQ_COMPLETE:
                url += "AES_EXAM_REQ_COMPLETE.json";
                break;

            case PROTOCOL_TYPE_AES_EXAM_START:
                url += "AES_EXAM_START.json";
                break;

            case PROTOCOL_TYPE_AES_ANSWER:
                url += "AES_ANSWER.json";
                break;
            case PROTOCOL_TYPE_AES_GET_ANSWER:
                url += "AES_GET_ANSWER.json";
                break;

            case PROTOCOL_TYPE_AES_COMPLETE:
                url += "AES_COMPLETE.json";
                break;

            case PROTOCOL_TYPE_AES_GET_TIME:
                url += "AES_GET_TIME.json";
                break;
        }

        return url;
    }

    /**
     * One request: params are {url, body}, progress values are (readLength, totalLength), and the
     * result is the reply bytes or null on failure. Each instance executes once, so every retry
     * builds a new instance through retryHttpAsync.
     */
    class HttpAsync extends ViewPostAsync<String, Integer, ByteArrayOutputStream> {
        Context mContext;
        int mType;
        PopupDialog dialog = null;
        private HttpAsyncRecieveListener httpAsyncRecieveListener = null;
        private boolean isDialog = true;
        private View dialogContentView = null;
        /**
         * Bridges the connector's progress callback into publishProgress, so onProgressUpdate
         * receives values[0] as bytes read and values[1] as total length.
         */
        private PublishProgressListener publishProgressListener = new PublishProgressListener() {

            @Override
            public void onPublishProgressListener(int readLength, int totalLength) {
                HttpAsync.this.publishProgress(readLength, totalLength);
            }
        };
        private String url;
        private String obj;
        private String downPath = null;
        /**
         * -1 matches no endpoint; both constructors overwrite it.
         */
        private int protocolType = -1;

        JSONObject robj;


        private DownProgressClass downProgressClass = null;

        private HashMap<String, byte[]> imageData = null;

        /**
         * Set once onPostExecute runs, so a later tap on the progress view no longer offers a
         * reconnect.
         */
        private boolean endAsync = false;

        /**
         * Set when the user chooses reconnect; this task then ignores its own progress and result
         * and leaves reporting to the retry.
         */
        private boolean exitAsync = false;
        protected PopupDialog reconnectionPop = null;


        /**
         * Only stores state; nothing is shown or sent until execute runs onPreExecute and
         * doInBackground.
         */
        public HttpAsync(Context ctx, View v, int type, int protocolType, HttpAsyncRecieveListener recieveListener, boolean isDialog, View contentView) {
            super(v);
            mContext = ctx;
            mType = type;
            this.protocolType = protocolType;
            this.httpAsyncRecieveListener = recieveListener;
            this.isDialog = isDialog;
            this.dialogContentView = contentView;

        }

        /**
         * isDialog keeps its default true, but onPreExecute still skips the dialog because
         * downProgressClass is not null.
         */
        public HttpAsync(Context ctx, View v, int protocolType, DownProgressClass downProgressClass) {
            super(v);
            mContext = ctx;
            mType = TYPE_POST_DOWNPOPUP;
            this.protocolType = protocolType;
            this.httpAsyncRecieveListener = downProgressClass;
            this.downProgressClass = downProgressClass;
        }

        public HttpAsync(Context ctx, View v, int type, int protocolType, HttpAsyncRecieveListener recieveListener, boolean isDialog, View contentView, HashMap<String, byte[]> image) {
            this(ctx, v, type, protocolType, recieveListener, isDialog, contentView);
            this.imageData = image;
        }

        private void showErrorDialog(String msg) {
            showErrorDialog(msg, null);
        }

        // a retry carries the same image data and download progress object as this request
        private HttpAsync retryHttpAsync() {
            // The retry is not started here; callers execute it with the url and obj this task
            // stored on entering doInBackground.
            HttpAsync retry = new HttpAsync(mContext, postView, mType, protocolType, httpAsyncRecieveListener, isDialog, dialogContentView, imageData);
            retry.downProgressClass = downProgressClass;
            return retry;
        }

        /**
         * Every call counts as one failure against the singleton's EXCEPTION_COUNT, whether it
         * came from a null reply, a parse error or an error resultCode.
         */
        private void showErrorDialog(String msg, View contentView) {
            EXCEPTION_COUNT++;

            // In test mode the message is marked so test replies can be told apart from real ones.
            if (!re) {
                if (msg != null) {
                    msg = "TEST\n" + msg;
                }
            }

            // The progress dialog is closed first so it does not sit over the error dialog or
            // toast.
            if (dialog != null) {
                dialog.dismiss();
            }

            // Failures 1 to 3 each show a toast and retry automatically; the 4th and every later
            // one show the exit/reconnect dialog while appEndExit is false. With appEndExit true
            // the 4th still retries with a toast, and from the 5th on nothing is shown or retried.
            // When UserInfo.selectMenu is 2, ExamTopView.TIMESTOP is set while the dialog is up.
            if (EXCEPTION_COUNT > 3 && !HttpAsyncManager.appEndExit) {
                if (UserInfo.selectMenu == 2) {
                    ExamTopView.TIMESTOP = true;
                }
                ComUtil.showDialog(26, mContext, msg, END_HTTPASYNC_TEXT
                        , ComUtil.getXmlString(mContext, R.string.HttpAsyncManager_Class_reconnection), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // In test mode the exit button stores the negation of re (true
                                // here, as this runs only when re is false) under the "test" key;
                                // commit writes synchronously, so the value is saved before
                                // System.exit ends the process.
                                if (!re) {
                                    SharedPreferences test = mContext.getSharedPreferences("test", Context.MODE_PRIVATE);
                                    SharedPreferences.Editor testEdit = test.edit();
                                    testEdit.putBoolean("test", !getInstance().re);
                                    testEdit.commit();
                                }
                                System.exit(0);
                            }
                        }, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                ExamTopView.TIMESTOP = false;
                                // The reconnect button clears TIMESTOP again and starts a fresh
                                // task for the same url and body; the count is not reset, so
                                // another failure shows this dialog again.
                                retryHttpAsync().execute(new String[]{url, obj});
                            }
                        }, false, contentView);
            } else if (EXCEPTION_COUNT < 5) {
                Toast.makeText(mContext, ComUtil.getXmlString(mContext, R.string.HttpAsyncManager_Class_reconnection), Toast.LENGTH_LONG).show();
                retryHttpAsync().execute(new String[]{url, obj});
            }
        }


        @Override
        protected void onPreExecute() {

            // The progress dialog appears only for non-download requests with isDialog set; the
            // dialog == null test keeps a second dialog from opening for the same task.
            if (downProgressClass == null && dialog == null && isDialog) {
                if (dialogContentView == null) {
                    // A default progress view is created only when the caller gave none, and only
                    // this view gets the tap-to-reconnect handler below.
                    dialogContentView = new DProgressBar(mContext);
                    dialogContentView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {

                            v.post(new Runnable() {

                                @Override
                                public void run() {

                                    // Once onPostExecute has set endAsync, taps do nothing, so a
                                    // reconnect cannot be offered after the reply is handled.
                                    if (!endAsync) {

                                        // The reconnect popup is built once per task and only
                                        // shown again on later taps; onPostExecute dismisses it if
                                        // it is still open.
                                        if (reconnectionPop == null) {
                                            reconnectionPop = ComUtil.showDialog(26, mContext, ComUtil.getXmlString(mContext, R.string.reconnection)
                                                    , ComUtil.getXmlString(mContext, R.string.HttpAsyncManager_Class_reconnection), ComUtil.getXmlString(mContext, R.string.cancel), new DialogInterface.OnClickListener() {

                                                        @Override
                                                        public void onClick(DialogInterface thisDialog, int which) {
                                                            thisDialog.dismiss();
                                                            if (dialog != null) {
                                                                dialog.dismiss();
                                                            }
                                                            // exitAsync is set before the retry starts, so if
                                                            // this task finishes later its onPostExecute returns
                                                            // at once and the listener is not called twice.
                                                            exitAsync = true;
                                                            retryHttpAsync().execute(new String[]{url, obj});
                                                        }
                                                    }, null, false, null);
                                        } else {
                                            reconnectionPop.show();
                                        }
                                    }
                                }

                            });


                        }
                    });
                }
                // Stored in dialog so showErrorDialog, the reconnect handler and onPostExecute can
                // all dismiss it.
                dialog = ComUtil.showDialog(25, mContext, null, null, null, null, null, false, dialogContentView);
            }

            // The listener learns the request type before any bytes are fetched, including for
            // downloads, which show no dialog.
            if (httpAsyncRecieveListener != null)
                httpAsyncRecieveListener.onPreRecieve(mType);
            super.onPreExecute();

            Log.i(tag, "onPreExecute end");
        }

        @Override
        protected ByteArrayOutputStream doInBackground(String... params) {
            ByteArrayOutputStream returnBuffer = null;

            // A task abandoned before its background step starts does no work and returns null;
            // onPostExecute ignores it because exitAsync is set.
            if (exitAsync) return returnBuffer;

            // url and obj are kept so showErrorDialog and the reconnect handler can resend exactly
            // this request.
            this.url = params[0];
            this.obj = params[1];

            Log.i(tag, "url=====>>>>" + url);
            Log.i(tag, "params=====>>>>" + params[1]);

            if (re) {
                int netState = ComUtil.getNetState(mContext);
                // The request is only sent when ComUtil.getNetState returns 0, 2 or 3; for any
                // other value returnBuffer stays null and onPostExecute takes the error path.
                if (netState == 0 || 2 == netState || 3 == netState) {
                    switch (mType) {
                        case TYPE_GET:
                            returnBuffer = HttpUriConnecter.getHttpUriConnecter().httpConnectAndRead(params[0], params[1], HttpUriConnecter.TIMEOUT, "UTF-8", "GET");
                            break;

                        case TYPE_POST:
                            returnBuffer = HttpUriConnecter.getHttpUriConnecter().httpConnectAndRead(params[0], params[1], HttpUriConnecter.TIMEOUT, "UTF-8", "POST");
                            break;
                        case TYPE_POST_DORECIEVE:
                            returnBuffer = HttpUriConnecter.getHttpUriConnecter().httpConnectAndRead(params[0], params[1], HttpUriConnecter.TIMEOUT, "UTF-8", "POST", publishProgressListener, downPath, null);
                            break;
                        case TYPE_GET_DORECIEVE:
                            returnBuffer = HttpUriConnecter.getHttpUriConnecter().httpConnectAndRead(params[0], params[1], HttpUriConnecter.TIMEOUT, "UTF-8", "GET", publishProgressListener, downPath, null);
                            break;
                        case TYPE_POST_DOWNPOPUP:
                            returnBuffer = HttpUriConnecter.getHttpUriConnecter().downProgressClassHttpConnectAndRead(params[0], params[1], HttpUriConnecter.TIMEOUT, "UTF-8", "POST", publishProgressListener, downProgressClass);
                            // A null reply skips the saved-package record, so only a completed
                            // download is recorded.
                            if (returnBuffer == null) break;

                            // Records the downloaded package name under evaluation id and subject
                            // id joined by a slash, e.g. "E1/S2", in the "userData" preferences;
                            // commit writes synchronously while still on the background side.
                            SharedPreferences.Editor tempSharedPreferencesEditor = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE).edit();
                            tempSharedPreferencesEditor.putString(UserInfo.selectEvaluationId + "/" + UserInfo.selectSubjectId, UserInfo.downPackageNm);
                            tempSharedPreferencesEditor.commit();
                            break;

                        case TYPE_POST_MULTIPART:
                            returnBuffer = HttpUriConnectePostMultipart.getHttpUriConnectePostMultipart().httpConnectAndUploadAndRead(params[0], params[1], HttpUriConnecter.TIMEOUT, imageData);

                            break;
                    }

                }

                // The listener sees the raw bytes on the background side before onPostExecute
                // parses them; it gets RESULT_ERR_NO_PARAMS as the code and RESULT_OK_MESSAGE as
                // the message.
                if (httpAsyncRecieveListener != null) {
                    if (returnBuffer != null) {
                        if (httpAsyncRecieveListener != null) {
                            httpAsyncRecieveListener.doInBackground(RESULT_ERR_NO_PARAMS, RESULT_OK_MESSAGE, mType, protocolType, returnBuffer);
                        }
                    }
                }
            } else {
                // test mode: responses come from dummy files on the SD card
                Log.i(tag, "test mType:" + mType);
                switch (mType) {
                    case TYPE_POST_MULTIPART:

                        // Only the image stored under "<evaluationId>_<subjectId>.jpg" is saved;
                        // the counter is appended to the file name, so with ids E1 and S2 the
                        // first save writes E1_S20.jpg and the next E1_S21.jpg.
                        if (imageData != null)
                            if (imageData.get(UserInfo.selectEvaluationId + "_" + UserInfo.selectSubjectId + ".jpg") != null) {
                                FileLoadSave.saveFileOutputStream(FileLoadSave.getPathSd(mContext) + UserInfo.selectEvaluationId + "_" + UserInfo.selectSubjectId + (shootCameraCount++) + ".jpg", imageData.get(UserInfo.selectEvaluationId + "_" + UserInfo.selectSubjectId + ".jpg"));
                            }

                        break;

                    case TYPE_POST_DOWNPOPUP:

                        InputStream in = null;
                        returnBuffer = new ByteArrayOutputStream();
                        byte[] buf = new byte[128 * 1024];
                        try {
                            long fileSize = 0;
                            RandomAccessFile randomAccessFile = null;
                            // With a target path the bytes go into that file and returnBuffer
                            // stays empty; without one they are collected in memory.
                            if (downProgressClass.path != null) {
                                randomAccessFile = FileLoadSave.openRandomAccessFile(downProgressClass.path);
                                fileSize = randomAccessFile.length();
                            }

                            int readLength = 0;
                            int len;
                            in = FileLoadSave.openInputStream(FileLoadSave.getPathSd(mContext) + "DUMMY/test.imsqti");
                            // available() is taken as the whole dummy file size, both for progress
                            // and for the completeness check below.
                            int totalLength = in.available();

                            // The download object learns the total size before any bytes are
                            // copied, and may be cancelled in response, which the next check picks
                            // up.
                            if (downProgressClass != null) {
                                downProgressClass.exitListener(totalLength);
                            }

                            if (downProgressClass != null && downProgressClass.isCancel()) {
                                return returnBuffer;
                            }

                            // A target file whose length already equals totalLength is treated as
                            // complete: for example 5000 bytes on disk against a 5000-byte dummy
                            // file returns at once without copying.
                            if (randomAccessFile != null && fileSize == totalLength) {
                                return returnBuffer;
                            }

                            // The cancel flag is checked after every chunk of up to 128 KiB, so a
                            // cancel stops the copy within one chunk and returns what was
                            // collected so far.
                            while ((len = in.read(buf)) > 0) {
                                readLength += len;
                                if (randomAccessFile == null) {
                                    returnBuffer.write(buf, 0, len);
                                } else {
                                    randomAccessFile.write(buf, 0, len);
                                }
                                if (publishProgressListener != null)
                                    publishProgressListener.onPublishProgressListener(readLength, totalLength);

                                if (downProgressClass != null && downProgressClass.isCancel()) {
                                    return returnBuffer;
                                }
                            }
                            // The target file is closed only when the copy runs to the end; the
                            // finally block closes the input stream on every path.
                            if (randomAccessFile != null)
                                randomAccessFile.close();

                            in.close();
                            return returnBuffer;
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (in != null)
                                try {
                                    in.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                        }
                        // Reached only when the copy threw an IOException; execution then falls
                        // into the protocol switch and ends with the dummy JSON reply.
                        break;
                }

                // Test mode keeps per-body candidate state in the "test" preferences so CANDIDATE,
                // CANCEL_CANDIDATE and CANDIDATE_INFO answer one another.
                switch (protocolType) {
                    case HttpAsyncManager.PROTOCOL_TYPE_AES_CANDIDATE_INFO:
                        Log.i(tag, "PROTOCOL_TYPE_AES_CANDIDATE_INFO Test");
                        // resultCode is read from the "test" preferences under the whole body
                        // string, defaulting to "1", so a body never stored by a CANDIDATE request
                        // yields 1, which onPostExecute still hands to the listener for this
                        // protocol.
                        String temp = "{\t " +
                                "\"resultCode\" : \"" +
                                mContext.getSharedPreferences("test", Context.MODE_PRIVATE).getString(obj, "1") +
                                "\", \"resultMsg\" : \"기본메시지\"}";
                        returnBuffer = new ByteArrayOutputStream();
                        try {
                            returnBuffer.write(temp.getBytes());
                            return returnBuffer;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        break;

                    case HttpAsyncManager.PROTOCOL_TYPE_AES_CANDIDATE:
                        SharedPreferences.Editor testEdit = mContext.getSharedPreferences("test", Context.MODE_PRIVATE).edit();
                        // The key is the body up to "&sSosokNm", e.g. "id=7&sSosokNm=x" stores "0"
                        // under "id=7", so a later CANDIDATE_INFO with body "id=7" reads 0;
                        // CANCEL_CANDIDATE below stores "1" under its whole body.
                        testEdit.putString(obj.split("&sSosokNm")[0], "0");
                        testEdit.commit();
                        break;

                    case HttpAsyncManager.PROTOCOL_TYPE_AES_CANCEL_CANDIDATE:
                        SharedPreferences.Editor testEdit2 = mContext.getSharedPreferences("test", Context.MODE_PRIVATE).edit();
                        testEdit2.putString(obj, "1");
                        testEdit2.commit();
                        break;

                }

                // Every test request that did not return earlier, including CANDIDATE and
                // CANCEL_CANDIDATE after their preference updates, receives the same dummy reply
                // file.
                returnBuffer = getRecieveDataFromAsset(mContext, "testpostjson.json");

            }

            return returnBuffer;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // An abandoned task stops forwarding progress, so only the retry updates the listener.
            if (exitAsync) return;
            if (httpAsyncRecieveListener != null)
                httpAsyncRecieveListener.onProgressUpdate(values[0], values[1]);
            super.onProgressUpdate(values);
        }

        @Override
        protected void onPostExecute(ByteArrayOutputStream result) {

            // An abandoned task drops its result entirely: no popup dismissal, no listener call
            // and no change to EXCEPTION_COUNT.
            if (exitAsync) return;

            if (reconnectionPop != null) {
                reconnectionPop.dismiss();
            }


            endAsync = true;


            if (result != null) {
                if (httpAsyncRecieveListener != null) {
                    // Only JSON listeners get the reply parsed and checked; byte listeners receive
                    // it unchanged, and any other listener type gets no callback.
                    if (httpAsyncRecieveListener instanceof JSONRecieveListener) {
                        String jsonStr = new String(result.toByteArray());
                        Log.i(tag, "Divice Language : " + lang);
                        Log.i(tag, "===========result============\n" + jsonStr);

                        try {
                            JSONObject jSONObject = new JSONObject(jsonStr);
                            // With org.json, a missing or non-numeric resultCode throws
                            // JSONException, which the catch below treats as a failure through
                            // showErrorDialog.
                            int resultCode = jSONObject.getInt("resultCode");

                            String resultMsg = jSONObject.getString("resultMsg");
                            if (resultMsg == null) {
                                resultMsg = "resultCode:" + resultCode;
                            }
                            // In test mode the codes for EXAM_REQ_START and EXAM_START are forced
                            // to 0, so those requests always take the success branch.
                            if (!re) {
                                if (PROTOCOL_TYPE_AES_EXAM_REQ_START == protocolType ||
                                        PROTOCOL_TYPE_AES_EXAM_START == protocolType) {
                                    resultCode = 0;
                                }
                            }
                            switch (resultCode) {
                                // RESULT_ERR prefixes a localized text and falls through to the
                                // same error dialog as NO_TYPE and NO_PARAMS. The title comes from
                                // makeUrl with an empty base: for PROTOCOL_TYPE_AES_GET_TIME,
                                // AES_GET_TIME.json becomes GET_TIME.json, then GET_TIME, then GET
                                // TIME.
                                case RESULT_ERR:
                                    resultMsg = ComUtil.getXmlString(mContext, R.string.HttpAsyncManager_Class_login_other) + resultMsg;
                                case RESULT_ERR_NO_TYPE:
                                case RESULT_ERR_NO_PARAMS:
                                    showErrorDialog(makeUrl("", protocolType).replaceAll("AES_", "").replaceAll(".json", "").replaceAll("_", " ") + "\n" + resultMsg);

                                    break;

                                // With UserInfo.selectMenu 3 the message's OK button sends a
                                // StudyActivity back; otherwise app state is set to "N", files are
                                // deleted through ComUtil.deletFile and a dialog with the end
                                // label is shown.
                                case RESULT_ERR_NO_EXAM:
                                    if (UserInfo.selectMenu == 3) {
                                        ComUtil.showDialog(0, mContext, resultMsg, ComUtil.getXmlString(mContext, R.string.ok), null, new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                if (mContext instanceof StudyActivity) {
                                                    ((StudyActivity) mContext).onBackPressed(true);
                                                }
                                            }
                                        }, null, false, null);
                                    } else {
                                        SharedPreferences.Editor tempSharedPreferencesEditor = mContext.getSharedPreferences("userData", Context.MODE_PRIVATE).edit();
                                        tempSharedPreferencesEditor.putString("APP_STATE", "N");
                                        tempSharedPreferencesEditor.commit();
                                        ComUtil.deletFile(mContext);
                                        ComUtil.showOkDialog(mContext, resultMsg, END_HTTPASYNC_TEXT);
                                    }
                                    break;
                                // A successful reply resets the shared failure count before the
                                // listener runs, so a later failure starts again with automatic
                                // retries.
                                case RESULT_OK:
                                    EXCEPTION_COUNT = 0;
                                    ((JSONRecieveListener) httpAsyncRecieveListener).onRecieveJSON(resultCode, resultMsg, mType, protocolType, jSONObject);
                                    break;
                                // Nonzero codes reach the listener only for EXAM_REQ_COMPLETE with
                                // 1, RESULT_VIEW with any code, and CANDIDATE_INFO with 1; all
                                // other codes show the server message with an OK button and do not
                                // count as failures.
                                default:
                                    if (PROTOCOL_TYPE_AES_EXAM_REQ_COMPLETE == protocolType && resultCode == 1) {
                                        ((JSONRecieveListener) httpAsyncRecieveListener).onRecieveJSON(resultCode, resultMsg, mType, protocolType, jSONObject);
                                    } else if (PROTOCOL_TYPE_AES_RESULT_VIEW == protocolType) {
                                        ((JSONRecieveListener) httpAsyncRecieveListener).onRecieveJSON(resultCode, resultMsg, mType, protocolType, jSONObject);
                                    } else if (PROTOCOL_TYPE_AES_CANDIDATE_INFO == protocolType && resultCode == 1) {
                                        ((JSONRecieveListener) httpAsyncRecieveListener).onRecieveJSON(resultCode, resultMsg, mType, protocolType, jSONObject);
                                    } else {

                                        // For EXAM_START, code 6 also deletes files through
                                        // ComUtil.deletFile before the message is shown.
                                        if (PROTOCOL_TYPE_AES_EXAM_START == protocolType) {
                                            if (resultCode == 6) {
                                                ComUtil.deletFile(mContext);
                                            }
                                        }
                                        ComUtil.showOkDialog(mContext, resultMsg, ComUtil.getXmlString(mContext, R.string.ok));
                                    }
                                    break;
                            }
                            result.close();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            showErrorDialog(e.getMessage());

                        } catch (IOException e) {
                            e.printStackTrace();
                            showErrorDialog(e.getMessage());
                        }
                    } else if (httpAsyncRecieveListener instanceof ByteArrayOutputStreamRecieveListener) {
                        // Byte listeners get the reply whatever it contains, and the count is
                        // reset just as for a JSON success.
                        EXCEPTION_COUNT = 0;
                        ((ByteArrayOutputStreamRecieveListener) httpAsyncRecieveListener).onRecieve(RESULT_OK, RESULT_OK_MESSAGE, mType, protocolType, result);
                    }
                }
            } else {
                // emsg stays empty when the connector recorded no exception, so the error dialog
                // then shows only the localized text.
                String emsg = "";
                if (HttpUriConnecter.getHttpUriConnecter().exception != null) {
                    emsg = HttpUriConnecter.getHttpUriConnecter().exception.toString().replaceAll(URL_IP, "").replaceAll("AES_", "").replaceAll(".json", "").replaceAll("_", " ");

                    // After the base address and endpoint markers are removed, each
                    // slash-separated piece of URL_IP and every "80" is also stripped from the
                    // exception text, which is then placed on a new line.
                    String[] replaceStr = URL_IP.split("/");
                    for (int i = 0; i < replaceStr.length; i++) {
                        emsg = emsg.replaceAll(replaceStr[i], "");
                    }
                    emsg = "\n" + emsg.replaceAll("80", "");
                }

                // A failed COMPANY_LIST request only shows an OK dialog: no retry, no exit prompt
                // and no change to EXCEPTION_COUNT.
                if (protocolType == PROTOCOL_TYPE_AES_COMPANY_LIST) {
                    ComUtil.showOkDialog(mContext, ComUtil.getXmlString(mContext, R.string.HttpAsyncManager_Class_error) + emsg, ComUtil.getXmlString(mContext, R.string.ok));
                } else {
                    showErrorDialog(ComUtil.getXmlString(mContext, R.string.HttpAsyncManager_Class_error) + emsg);
                }
            }

            // Reached on every path that passed the exitAsync check; for an abandoned task the
            // reconnect handler already dismissed the dialog.
            if (dialog != null) {
                dialog.dismiss();
            }

            super.onPostExecute(result);

        }
    }

    /**
     * Reads the named file from the DUMMY folder on the SD card path, not from app assets. The
     * whole array returned by FileLoadSave.loadData is written, and on any exception the stream is
     * returned with whatever was written, possibly empty, but never null.
     */
    public ByteArrayOutputStream getRecieveDataFromAsset(Context ctx, String fileName) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[1024 * 1024];
            buf = FileLoadSave.loadData(FileLoadSave.getPathSd(ctx) + "DUMMY/" + fileName, buf);
            bos.write(buf);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bos;
    }

    /**
     * Lives on the singleton, so test-mode image file names keep counting up across requests and
     * retries.
     */
    private int shootCameraCount = 0;

    // shared by all requests; reset on a successful response
    private int EXCEPTION_COUNT = 0;

    /**
     * Implemented inside HttpAsync to forward connector progress into publishProgress.
     */
    public interface PublishProgressListener {
        public void onPublishProgressListener(int readLength, int totalLength);
    }

    /**
     * Strips the current base from url and rebuilds the URL on a rotated base; the rotation list
     * depends on whether URL_IP contains URL_IP_RE_F.
     */
    private String changeIp(String url) {
        String s = url.replaceAll(URL_IP, "");
        Log.i(tag, "HttpAsyncManager.rNumber = " + rNumber);
        Log.i(tag, "HttpAsyncManager.URL_IP = " + URL_IP);
        if (URL_IP.indexOf(URL_IP_RE_F) != -1) {
            URL_IP = URL_IPs[rNumber];
        } else {
            URL_IP = URL_IP_Tests[rNumber];
        }
        // rNumber cycles 0, 1, 2, 0: for example, at 2 the base comes from index 2, rNumber
        // becomes 3 and is reset to 0 for the next call.
        rNumber++;
        if (rNumber > 2) {
            rNumber = 0;
        }
        Log.i(tag, "222HttpAsyncManager.rNumber = " + rNumber);
        Log.i(tag, "222HttpAsyncManager.URL_IP = " + URL_IP);

        return URL_IP + s;
    }
}
