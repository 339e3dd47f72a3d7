/*
 * Base screen for the app's activities. In onCreate, a screen is let in only if it is the entry
 * screen (isMainOpen) or was started with the "isOpen" extra, which goNextActity adds to every
 * launch; otherwise the process exits. Non-entry screens register a broadcast receiver and put a
 * network/battery top bar in front of whatever view setContentView receives, and onDestroy
 * unregisters that receiver. Static fields carry state between screens: result codes and
 * ONRESUME_OUT close stacked screens, initApp clears session flags, and backKey selects how the
 * back key behaves.
 */
package common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import common.com.ComUtil;
import common.com.Log;
import common.com.broadcast.BroadcastReceiverAndIntentFilter;
import common.com.view.DTextView;
import common.file.FileLoadSave;
import common.list.DataListItem;
import common.net.HttpAsyncManager;

import java.util.ArrayList;

import mevs.lge.com.GCMIntentService;
import mevs.lge.com.R;
import mevs.lge.com.exam.CorruptionAsync;
import mevs.lge.com.exam.service.SendActivityListener;
import mevs.lge.com.exam.topview.ExamTopView;
import mevs.lge.com.exam.view.EndView;
import mevs.lge.com.intro.IntroActivity;
import mevs.lge.com.login.LoginActivity;
import mevs.lge.com.main.MainActivity;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.TopNetAndBatteryView;

public class BaseActivity extends Activity {
	
	//화면이 이동 되었을때 onResume()에서 종료시키기위한 값
    public static final int EXIT_ACTIVITY = 999;
    /**
     * Result code that makes onActivityResult reopen MainActivity with CLEAR_TOP and SINGLE_TOP
     * before finishing; EXIT_ACTIVITY only finishes.
     */
    public static final int EXIT_ACTIVITY_AND_GO_MAIN = 998;
    /**
     * Set to EXIT_ACTIVITY to close a screen as it resumes; the first screen to resume resets it
     * to -1, so only one screen closes for each setting.
     */
    public static int ONRESUME_OUT = -1;
    
    /**
     * Becomes true once an isMainOpen screen is created; any other screen created while it is
     * still false is redirected to IntroActivity.
     */
    public static boolean trueActivity = false;
    public static SendActivityListener sendActivityListener = null;
    
    public static int battery = -1;
    
    //시험 진행중인지를 판별
    public static boolean isExamList = false;
    
	public static ArrayList<DataListItem> evaluationS = null;
	
	/**
	 * Set by the entry screen to the app file path plus "Package/"; stays null until then.
	 */
	public static String DOWN_FILE_FOLDER = null;
    
    private String tag = "BaseActivity";
    
    /**
     * Subclasses set this before onCreate runs to mark the entry screen, which skips the isOpen
     * check, the receiver and the top bar.
     */
    protected boolean isMainOpen = false;
    
    public View layout = null;
    public TopNetAndBatteryView topNetAndBatteryView = null;
    
    private ExamTopView examTopView = null;
    /**
     * 0 ignores back and keeps the screen on with no top bar, 1 needs two presses within two
     * seconds and logs out, and any other value uses the default back behaviour.
     */
    public int backKey = -1; //1 true, 0 false, -1 초기
    /**
     * True for two seconds after the first back press when backKey is 1.
     */
    private boolean backOne = false;
    
    public BroadcastReceiverAndIntentFilter broadcastReceiverAndIntentFilter = null;
    
    /**
     * Resets session state held in static fields of this and other classes; the back key runs it
     * before leaving the app.
     */
    public static void initApp() {
    	UserInfo.initUserInfo();
    	EndView.isStartEndView = false;
    	LoginActivity.IS_LOGINACTIVITY = false;
    	MainActivity.IS_MAINACTIVITY = false;
    	HttpAsyncManager.appEndExit = false;
    	GCMIntentService.IS_GCM_FIRST = false;
    	
    	isExamList = false;
    	evaluationS = null;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	// EXIT_ACTIVITY_AND_GO_MAIN has no break, so it falls through into the EXIT_ACTIVITY case
    	// and both codes end with finish().
    	switch (resultCode) {
		case EXIT_ACTIVITY_AND_GO_MAIN:
    		Intent tempIntent = new Intent();
    		tempIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		tempIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			goNextActity(MainActivity.class, tempIntent, true);
		case EXIT_ACTIVITY:
    		finish();
			break;
    		
		default:
			break;
		}
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	
    	super.onCreate(savedInstanceState);
    	
    	try {
    		// Forces AsyncTask's class to load and initialize here, on the UI thread, before any
    		// other code uses it.
    		Class.forName("android.os.AsyncTask");
    	} catch (ClassNotFoundException e) {
    		e.printStackTrace();
    	}
    	
    	// A screen not started through goNextActity lacks the isOpen extra, so unless it is the
    	// entry screen the whole process is terminated.
    	if(!isMainOpen && !getIntent().getBooleanExtra("isOpen", false)) {
    		Log.e(tag, "The wrong approach");
			System.exit(0);
    	}
    	
    	if(isMainOpen){
    		trueActivity = true;
    		ComUtil.init(this);
    		
    		DOWN_FILE_FOLDER = FileLoadSave.getPathFile(this) + "Package/";
    	}else{
    		topNetAndBatteryView = new TopNetAndBatteryView(this);
    		// Stored in a static field of the receiver class, so each new non-entry screen
    		// replaces the bar the previous one stored.
    		BroadcastReceiverAndIntentFilter.topNetAndBatteryView = topNetAndBatteryView;
    		broadcastReceiverAndIntentFilter = new BroadcastReceiverAndIntentFilter();
    		registerReceiver(broadcastReceiverAndIntentFilter, BroadcastReceiverAndIntentFilter.getIntentFilter());
    	}
    	
    	// trueActivity is static, so once the entry screen has run, later screens pass; before
    	// that they are sent to IntroActivity, and the single-argument goNextActity also closes
    	// this screen.
    	if(!trueActivity){
    		Log.e(tag, "The wrong approach falseActivity");
    		
    		goNextActity(IntroActivity.class);
    	}
    	
    	
    	// Must come before any content is set, because requestWindowFeature is rejected once
    	// setContentView has run.
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
    			WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	
		if (backKey == 0) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
    }
    
    @Override
    public void setContentView(int layoutResID) {
    	// Inflated without a parent, then routed through setContentView(View) so that the top bar
    	// and Log.postView are applied as well.
    	layout = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutResID, null, true);
    	setContentView(layout);
    }
    
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
    	layout = view;
		// Log.postView gets the root only while toast logging is on; otherwise it is cleared.
		if (Log.TOAST_SHOW && layout != null) {
			Log.postView = layout;
		} else {
			Log.postView = null;
		}
    	// Runs before super.setContentView, so the bar is already the first child when the view is
    	// attached.
    	setTop();
        super.setContentView(view, params);
    }
    
    @Override
    public void setContentView(View view) {
    	layout = view;
		if (Log.TOAST_SHOW && layout != null) {
			Log.postView = layout;
		} else {
			Log.postView = null;
		}
    	setTop();
        super.setContentView(view);
    }
    
    private void setTop(){
    	// Needs the root view to be a ViewGroup; index 0 makes the bar its first child. Skipped
    	// for the entry screen and when backKey is 0.
    	if(!isMainOpen && topNetAndBatteryView != null && backKey != 0) ((ViewGroup)layout).addView(topNetAndBatteryView.layout, 0);
    }
    
	@Override
	protected void onPause() {
		super.onPause();
	}
    
    @Override
    protected void onResume() {
    	super.onResume();
    	
    	if(ONRESUME_OUT == EXIT_ACTIVITY){
    		ONRESUME_OUT = -1;
    		finish();
    	}
    }
    
    /**
     * true gives the platform's default back behaviour directly, bypassing backKey; false runs the
     * backKey handling below.
     */
    public void onBackPressed(boolean back) {
    	if (back) {
    		super.onBackPressed();
    	} else {
    		onBackPressed();
    	}
    }
    
    @Override
    public void onBackPressed() {
    	switch (backKey) {
		case 0:
		{
		}
			break;
		case 1:
		{
			// Second press within the window: if the user is logged in, posts a logout request
			// with the id and token, then resets session state and closes the screen.
			if(backOne){
				if(UserInfo.id != null && UserInfo.cLoginToken != null) HttpAsyncManager.getInstance().doRequest(this, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_LOGOUT, "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken, null, false);
				
				initApp();
				super.onBackPressed();
			}
			else{
				Toast.makeText(this, getXmlString(R.string.BaseActivity_Class_exit), Toast.LENGTH_SHORT).show();
				backOne = true;
				
				// 2초 안에 다시 누르면 종료
				new Thread(new Runnable() {
					
					@Override
					public void run() {
						try {
							// After 2000 ms a background thread clears backOne, which ends the
							// window; each first press starts its own timer thread.
							Thread.sleep(2000);
							backOne = false;
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}).start();
			}
		}
			break;

		default:
			super.onBackPressed();
			break;
		}
    }
    
    @Override
    protected void onDestroy() {
    	if(!isMainOpen){
    		
    	}
    	// Only non-entry screens registered a receiver in onCreate, so a non-null field marks one
    	// to unregister; its phone listener is also detached with LISTEN_NONE.
    	if(broadcastReceiverAndIntentFilter != null){
    		unregisterReceiver(broadcastReceiverAndIntentFilter);
    		if(broadcastReceiverAndIntentFilter.phoneStateListener != null){
    			TelephonyManager mgr = (TelephonyManager)this.getSystemService(TELEPHONY_SERVICE);
    			if (mgr != null) {
    				mgr.listen(broadcastReceiverAndIntentFilter.phoneStateListener,PhoneStateListener.LISTEN_NONE);
    			}
    		}
    	}
    	
    	layout = null;
    	super.onDestroy();
    }
    
    /**
     * Starts cl and closes this screen.
     */
    public void goNextActity(Class cl) {
    	goNextActity(cl, null, true, -1);
    }
    
    public void goNextActity(Class cl, boolean close) {
    	goNextActity(cl, null, close, -1);
    }
    
    /**
     * Keeps this screen open and waits for a result under requestCode.
     */
    public void goNextActity(Class cl, int requestCode) {
    	goNextActity(cl, null, false, requestCode);
    }
    
    public void goNextActity(Class cl, Intent subIntent, boolean close) {
    	goNextActity(cl, subIntent, close, -1);
    }
    
    public void goNextActity(Class cl, Intent subIntent, int requestCode) {
    	goNextActity(cl, subIntent, false, requestCode);
    }
    
    /**
     * requestCode -1 starts the screen without a result; any other value uses
     * startActivityForResult, so this screen's onActivityResult sees the EXIT codes. The isOpen
     * extra lets the target pass the check in onCreate.
     */
    public void goNextActity(Class cl, Intent subIntent, boolean close, int requestCode) {
    	if(subIntent == null) subIntent = new Intent();
    	subIntent.setClass(this, cl);
    	subIntent.putExtra("isOpen", true);
    	
    	if(requestCode == -1) startActivity(subIntent);
    	else startActivityForResult(subIntent, requestCode);
    	
    	
    	// Every navigation uses the fade-in transition, whether or not this screen closes.
    	overridePendingTransition(R.anim.fadein, R.anim.hold);
    	
    	if(close) finish();
    }
    
	public void setCorruption(int type) {
		// Runs CorruptionAsync with this screen's root view and the given type.
		new CorruptionAsync(this, layout).execute(type);
	}
    
	public DTextView makeBottomText() {
		// The default colour is RGB 65, 71, 91, with the current root as the layout.
		return makeBottomText(layout, Color.rgb(65, 71, 91));
	}
	
	public DTextView makeBottomText(View layout, int color) {
    	DTextView bottomText = new DTextView(this);
    	bottomText.setTextColor(color);
    	bottomText.setText("");
    	bottomText.setGravity(Gravity.CENTER);
    	ComUtil.setFontSize(bottomText, 27);
    	// Full width, height 78, and zero for the other four values; the cast below needs ComUtil
    	// to have set LinearLayout.LayoutParams.
    	ComUtil.setLayoutParams(bottomText, (ViewGroup)layout, ViewGroup.LayoutParams.MATCH_PARENT, 78, 0, 0, 0, 0);
    	((LinearLayout.LayoutParams)bottomText.getLayoutParams()).gravity = Gravity.CENTER;
    	
    	return bottomText;
    }
	
	public String getXmlString(int stringInt){
		return getResources().getString(stringInt);
	}
}
