/*
 * Runs the exam as a full-screen overlay window instead of an activity. onCreate stops at once
 * unless an evaluation and a subject are selected. Otherwise it stacks a network/battery bar, an
 * exam title bar and a content area in a vertical layout, puts AllExamView in the content area and
 * adds the whole tree to the WindowManager. Navigation calls wrap each request in a Message and
 * hand it to AllExamSeviceAsync, whose onPostExecute pushes, pops or replaces content views, shows
 * or hides the call popup, or stops the service. When onCreate got past its selection check,
 * onDestroy removes the overlay, clears shared static hooks, and either returns to MainActivity
 * (call state) or finishes AllServiceActivity and opens OXActivity with the corruption and
 * disqualification results.
 */
package mevs.lge.com.exam.all.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import common.base.BaseActivity;
import common.base.BaseApplication;
import common.base.BaseService;
import common.com.ComUtil;
import common.com.Log;
import common.com.broadcast.BroadcastReceiverAndIntentFilter;
import common.com.dialog.PopupDialog;
import common.comclass.NoTouchListener;
import common.thread.ViewPostAsync;

import mevs.lge.com.R;
import mevs.lge.com.exam.OXActivity;
import mevs.lge.com.exam.all.AllServiceActivity;
import mevs.lge.com.exam.all.view.AllExamView;
import mevs.lge.com.exam.service.TopServiceChildListener;
import mevs.lge.com.exam.topview.ExamTopView;
import mevs.lge.com.exam.view.CallView;
import mevs.lge.com.exam.view.EndView;
import mevs.lge.com.main.MainActivity;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.TopNetAndBatteryView;

public class AllExamService extends BaseService {


    private String tag = "AllExamService";
    /**
     * Root view that is added to the window; it is also handed to every AllExamSeviceAsync and set
     * as PopupDialog.parentView.
     */
    public RelativeLayout layout = null;
    //최상 부모레이아웃 windowslayout

    private WindowManager mWindowManager = null;

    /**
     * Becomes true when an exit or back request arrives with arg1 greater than 0; onDestroy passes
     * it to OXActivity as the "corruption" extra.
     */
    private boolean isCorruption = false;

    /**
     * Used as a stack of screens: the last child is the current screen, and back requests remove
     * it.
     */
    private RelativeLayout contentLayout = null;

    private TopNetAndBatteryView topNetAndBatteryView = null;
    public ExamTopView examTopView = null;
    public int examServiceLife = -1;           //0:onCreate   1: exit   2:call
    /**
     * Built on the first call message and reused for every later call.
     */
    private PopupDialog callPopup = null;
    /**
     * Changed only by the two-argument goExitView; onDestroy sends it as the "disqualification"
     * extra.
     */
    private boolean disqualification = false;


    public AllExamView allExamView = null;

    public EndView endView = null;

    @Override
    public IBinder onBind(Intent intent) {
        // Binding returns nothing, so the service is only started; in onCreate it registers itself
        // in BaseApplication.baseService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(tag,"onCreate AllService");

        // If either selection is still -1 the service stops here; mWindowManager then stays null,
        // so onDestroy skips removing the window and launching any activity.
        if (UserInfo.selectEvaluationId == -1 || UserInfo.selectSubjectId == -1) {
            //선택된 평가나 과목이 없으면 서비스를 종료한다
            mWindowManager = null;
            Log.i(tag, "ExamService exit 3333");
            stopSelf();
            return;
        }


        examServiceLife = 0;
        if (getApplication() instanceof BaseApplication) {
            ((BaseApplication) getApplication()).baseService = this;
        }


        //최상 부모레이아웃
        layout = new RelativeLayout(this);

        // When toast display is on, Log gets the root view to post on; otherwise the previous
        // Log.postView is cleared.
        if (Log.TOAST_SHOW && layout != null) {
            Log.postView = layout;
        } else {
            Log.postView = null;
        }


        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        layout.setBackgroundColor(Color.WHITE);


        //최상 부모레이아웃 windowshapdelayout아래에  topnetbatter와 contentLayout 이추가되는 layout
        LinearLayout coverLayout = new LinearLayout(this);
        RelativeLayout.LayoutParams coverLayoutParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        coverLayout.setOrientation(LinearLayout.VERTICAL);
        coverLayout.setLayoutParams(coverLayoutParam);


        //토브 배터리 뷰
        topNetAndBatteryView = new TopNetAndBatteryView(this);
        // A static reference, so the broadcast receiver can update this bar; onDestroy clears it.
        BroadcastReceiverAndIntentFilter.topNetAndBatteryView = topNetAndBatteryView;

        //top 시험 상단 과목 뷰
        examTopView = new ExamTopView(this);


        //화면별 내용이 보여지는 레이아웃
        contentLayout = new RelativeLayout(this);
        // A height of WRAP_CONTENT with weight 1.0 in the vertical cover layout makes the content
        // area fill whatever height the two top bars leave.
        LinearLayout.LayoutParams contentLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        contentLayout.setLayoutParams(contentLayoutParams);


        coverLayout.addView(topNetAndBatteryView.layout);
        coverLayout.addView(examTopView.layout);
        coverLayout.addView(contentLayout);


        //처음만 시험화면
        LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root of allexamactivity must be an AllExamView, or this cast throws; inflating with
        // a null parent leaves its layout params to be set when it is added.
        allExamView = (AllExamView) inflate.inflate(R.layout.allexamactivity, null, true);

        contentLayout.addView(allExamView);


        // Popups draw into the overlay root while the service runs; onDestroy sets popupDialogType
        // back to 0.
        PopupDialog.parentView = layout;
        PopupDialog.popupDialogType = 1;

        layout.addView(coverLayout);


        allExamView.init(0);


        // TYPE_PHONE puts the window above normal apps, and FLAG_NOT_FOCUSABLE keeps key input
        // going to the window below.
        WindowManager.LayoutParams param = new WindowManager.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        mWindowManager.addView(layout, param);


    }

    @Override
    public void onDestroy() {


        // mWindowManager is null only when onCreate stopped at the selection check, so this block
        // runs only for a service that really built its overlay.
        if (mWindowManager != null) {
            if (layout != null) {
                mWindowManager.removeView(layout);
            }
            PopupDialog.popupDialogType = 0;
            BaseActivity.sendActivityListener = null;
            // The static bar is cleared only if it still points at this service's bar, so a bar
            // set by a newer instance stays in place.
            if (BroadcastReceiverAndIntentFilter.topNetAndBatteryView == topNetAndBatteryView) BroadcastReceiverAndIntentFilter.topNetAndBatteryView = null;
            examTopView.stopTimeThread();
            // In the call state (2) the exam goes back to MainActivity through AllServiceActivity
            // with a "call" extra, and OXActivity is not opened.
            if (examServiceLife == 2) {
                Intent subIntent = new Intent();
                subIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                subIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                subIntent.putExtra("call", true);
                if (!(((BaseApplication) getApplication()).baseActivity == null) && ((BaseApplication) getApplication()).baseActivity instanceof AllServiceActivity) {
                    AllServiceActivity allServiceActivity = (AllServiceActivity) ((BaseApplication) getApplication()).baseActivity;
                    allServiceActivity.goNextActity(MainActivity.class, subIntent, true);
                }
            } else {
                examServiceLife = 1;
                Log.i("ServiceActivity","exit-onDestroy 111");
                if (getApplication() instanceof BaseApplication) {
                    Log.i("ServiceActivity","exit onDestroy 222");
                    if (!(((BaseApplication) getApplication()).baseActivity == null) && ((BaseApplication) getApplication()).baseActivity instanceof AllServiceActivity) {
                        AllServiceActivity allServiceActivity = (AllServiceActivity) ((BaseApplication) getApplication()).baseActivity;
                        // Reset to -1 right before the activity finishes, so examServiceLife ends
                        // at -1, not 1, when AllServiceActivity is on top.
                        examServiceLife = -1;
                        allServiceActivity.finish();
                    }
                }

                Intent subIntent = new Intent();
                subIntent.setClass(this, OXActivity.class);
                // NEW_TASK is needed because this activity is started from a Service context, not
                // from an activity.
                subIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                subIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                Log.i(tag, "isCorruption = " + isCorruption);
                subIntent.putExtra("corruption", isCorruption);
                subIntent.putExtra("disqualification", disqualification);

                subIntent.putExtra("isOpen", true);
                startActivity(subIntent);
            }
        }
        super.onDestroy();
    }



    //다음화면으로 넘어가는 함수
    public void goNextView(int newLayout,boolean refreshViewType){
        // arg1 holds a layout resource id that onPostExecute inflates; arg2 is 1 when the current
        // top screen is to be replaced, not covered.
        Message msg = new Message();
        msg.what = EXAM_SEVICE_ASYNC_NEXT_VIEW_LAYOUT;
        msg.arg1 = newLayout;
        msg.arg2 = refreshViewType?1:0;

        new AllExamSeviceAsync().execute(msg);
    }

    /**
     * arg1 is the index passed to the new view's init, and obj is a view that is already built,
     * for example by makeContentLayoutChildView.
     */
    public void goNextView(View newLayout,boolean refreshViewType,int nowIndex){
        Message msg = new Message();
        msg.what = EXAM_SEVICE_ASYNC_NEXT_VIEW;
        msg.arg1 = nowIndex;

        msg.arg2 = refreshViewType?1:0;
        msg.obj = newLayout;

        new AllExamSeviceAsync().execute(msg);
    }


    //이전화면으로 넘아가는 함수
    public void goBeforeView(){
        // A corruption value of 0 never sets isCorruption.
        goBeforeView(0);
    }

    public void goBeforeView(int corruption){
        Message msg = new Message();
        msg.what = EXAM_SEVICE_ASYNC_BEFORE_VIEW;
        msg.arg1 = corruption;

        new AllExamSeviceAsync().execute(msg);
    }


    /**
     * This overload leaves the disqualification field as it was.
     */
    public void goExitView(int corruption){//service 가 종료된다.
        Message msg = new Message();
        msg.what = EXAM_SEVICE_ASYNC_EXIT;
        msg.arg1 = corruption;
        new AllExamSeviceAsync().execute(msg);
    }

    //service 가 종료된다.
    public void goExitView(int corruption,boolean disqualification){
        Log.i(tag,"goExitView ");
        Message msg = new Message();
        msg.what = EXAM_SEVICE_ASYNC_EXIT;
        msg.arg1 = corruption;
        this.disqualification = disqualification;
        new AllExamSeviceAsync().execute(msg);
    }

    /**
     * Entry point for message codes that have no wrapper here, such as BACK, CALL, CALL_END and
     * ADD_VIEW.
     */
    public void newAllExamSeviceAsync(Message msg){
        new AllExamSeviceAsync().execute(msg);
    }

    //컨텐츠 레이아웃에 맞춘 자식뷰를 만들어 초기화한다
    public View makeContentLayoutChildView(int layout){
        // Builds and initializes the view but does not add it; the caller passes it to goNextView,
        // which adds it.
        View temp = ComUtil.makeItemView(this, layout);
        temp.setOnTouchListener(new NoTouchListener());
        ComUtil.setLayoutParams(temp, contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
        if(temp instanceof TopServiceChildListener){
            ((TopServiceChildListener)temp).init(0);
        }
        return temp;
    }



    /**
     * Values of Message.what that onPostExecute handles.
     */
    public final static int EXAM_SEVICE_ASYNC_NEXT_VIEW = 1;
    public final static int EXAM_SEVICE_ASYNC_BEFORE_VIEW = 2;
    public final static int EXAM_SEVICE_ASYNC_EXIT = 3;   //시험 종료...서비스가 종료되며, 검사로 넘어간다
    public final static int EXAM_SEVICE_ASYNC_BACK = 4;
    public final static int EXAM_SEVICE_ASYNC_CALL = 5;
    public final static int EXAM_SEVICE_ASYNC_CALL_END = 6;
    public final static int EXAM_SEVICE_ASYNC_ADD_VIEW = 7;
    public final static int EXAM_SEVICE_ASYNC_NEXT_VIEW_LAYOUT = 8;

    /**
     * Every request goes through doInBackground unchanged, and all view changes happen in
     * onPostExecute.
     */
    public class AllExamSeviceAsync extends ViewPostAsync<Message, Void, Message> {

        public AllExamSeviceAsync() {
            super(layout);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Message doInBackground(Message... params) {
            return params[0];
        }

        @Override
        protected void onPostExecute(Message result) {
            View v = null;
            switch (result.what) {
                case EXAM_SEVICE_ASYNC_NEXT_VIEW:

                    // Replace mode: with 3 children, index 2 is removed and the new view becomes
                    // index 2, so the stack depth stays the same.
                    if(result.arg2 ==1 && contentLayout.getChildCount()>0) {
                        contentLayout.removeViewAt(contentLayout.getChildCount() - 1);
                    }
                    v = (View) result.obj;
                    v.setOnTouchListener(new NoTouchListener());
                    ComUtil.setLayoutParams(v, contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
                    contentLayout.addView(v);
                    // Only views that implement TopServiceChildListener get init, with the index
                    // sent by the caller.
                    if(result.obj instanceof TopServiceChildListener){
                        ((TopServiceChildListener)v).init(result.arg1);
                    }
                    break;

                case EXAM_SEVICE_ASYNC_NEXT_VIEW_LAYOUT:

                    if(result.arg2 ==1 && contentLayout.getChildCount()>0) {
                        contentLayout.removeViewAt(contentLayout.getChildCount() - 1);
                    }

                    LayoutInflater inflate = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated without a parent; setLayoutParams on the next lines supplies the
                    // match-parent size against contentLayout.
                    View viewTemp = inflate.inflate(result.arg1, null, true);

                    viewTemp.setOnTouchListener(new NoTouchListener());
                    ComUtil.setLayoutParams(viewTemp, contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
                    contentLayout.addView(viewTemp);
                    if(viewTemp instanceof TopServiceChildListener){
                        ((TopServiceChildListener)viewTemp).init(0);
                    }
                    break;

                case EXAM_SEVICE_ASYNC_BEFORE_VIEW:
                    // With fewer than 2 children, going back would leave no screen, so the service
                    // stops; from AllExamView alone this ends in onDestroy and OXActivity.
                    if(contentLayout.getChildCount()<2){
                        if (result.arg1 > 0) {
                            isCorruption = true;
                        }
                        Log.i(tag, "ExamService exit 11111");
                        stopSelf();
                    }else {
                        contentLayout.removeViewAt(contentLayout.getChildCount() - 1);
                        // After the pop, the screen now on top is asked to refresh, since its data
                        // may have changed while it was covered.
                        v = contentLayout.getChildAt(contentLayout.getChildCount() - 1);
                        if(v instanceof TopServiceChildListener){
                            ((TopServiceChildListener)v).refreshView();
                        }
                    }
                    break;

                case EXAM_SEVICE_ASYNC_BACK:

                    // Brings the existing AllServiceActivity to the front instead of creating a
                    // new one, started from the service's context.
                    Intent subIntent = new Intent();
                    subIntent.setClass(AllExamService.this, AllServiceActivity.class);
                    subIntent .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    subIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    subIntent .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(subIntent);

                    break;
                case EXAM_SEVICE_ASYNC_EXIT:

                    if (result.arg1 > 0) {
                        isCorruption = true;
                    }
                    Log.i(tag, "ExamService exit EXAM_SEVICE_ASYNC_EXIT");
                    stopSelf();

                    break;

                case EXAM_SEVICE_ASYNC_CALL:
                    // The popup and its CallView are built once; each call message then only
                    // changes the text, which is taken from obj as a String.
                    if (callPopup == null) {
                        callPopup = new PopupDialog(AllExamService.this, 3);
                        callPopup.contentView = ComUtil.makeItemView(AllExamService.this, R.layout.callactivity);
                        ((CallView) callPopup.contentView).init(callPopup);
                    }
                    ((CallView) callPopup.contentView).callTextView.setText((String) result.obj);
                    callPopup.show();
                    break;

                case EXAM_SEVICE_ASYNC_CALL_END:
                    Log.i(tag, "EXAM_SEVICE_ASYNC_CALL_END");
                    if (callPopup != null) {
                        callPopup.dismiss();
                    }
                    break;

                case EXAM_SEVICE_ASYNC_ADD_VIEW:
                    //arg1: 전환되는 뷰가 추가되는 컨텐츠뷰의 위치
                    //obj: [0] 추가되어야 할 뷰, [1] 지워져야 할 뷰
                    Log.i(tag, "EXAM_SEVICE_ASYNC_ADD_VIEW");
                    // obj is a View array: [0] is the view to add, and [1], if present and not
                    // null, is the view to remove first.
                    View[] views = (View[]) result.obj;

                    if (views.length > 1 && views[1] != null) {
                        if (contentLayout.getChildCount() > 0) {
                            contentLayout.removeView(views[1]);
                        }
                    }
                    views[0].setOnTouchListener(new NoTouchListener());
                    // addView throws if the view still has a parent, so it is first detached from
                    // wherever it was.
                    if (views[0].getParent() != null) {
                        ((ViewGroup) views[0].getParent()).removeView(views[0]);
                    }


                    contentLayout.addView(views[0]);

                    // When an AllExamView is put back, the allExamView field is hidden and sent a
                    // what=1 message carrying the content position from arg1.
                    if(views[0] instanceof AllExamView){
                        Log.i(tag,"AllExamView set");
                        allExamView.setVisibility(View.GONE);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.arg1 = result.arg1;
                        msg.arg2 =0;
                        allExamView.newUiAsync(msg);
                    }

                    break;
            }
        }
    }


}
