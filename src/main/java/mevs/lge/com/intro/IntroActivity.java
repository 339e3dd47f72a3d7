/*
 * Runs the start screen. onCreate fills shared static request settings and the SNS file path,
 * starts GCM registration, then shows the intro. On Android M and later, the intro waits for a
 * permission chain: it_sdk23 asks for the first missing group, onRequestPermissionsResult calls
 * it_sdk23 again after a grant, and makeIntroView runs once no group is missing. makeIntroView
 * either passes an incoming url to ComUtil.openHelpUrl and closes, or shows LoadIntroView, which
 * goes on to the version check.
 */
package mevs.lge.com.intro;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gcm.GCMRegistrar;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.Log;
import common.file.FileLoadSave;
import common.net.HttpAsyncManager;

import java.util.Calendar;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

import mevs.lge.com.CONS;
import mevs.lge.com.GCMIntentService;
import mevs.lge.com.R;
import mevs.lge.com.login.LoginActivity;
import mevs.lge.com.main.MainActivity;
import mevs.lge.com.user.UserInfo;

public class IntroActivity extends BaseActivity {

	public String tag = "IntroActivity";
	private Activity activity = null;
	private boolean isActivity = false;
	
	private final int REQUEST_STORAGE=100;
	private final int REQUEST_SMS=101;
	private final int REQUEST_PHONE=102;
	private final int REQUEST_CONTACTS=103;
	private final int REQUEST_CAMERA=104;
	
	/**
	 * Cleared whenever a permission request is sent, so it_sdk23 does not also show the intro in
	 * that pass; a granted result sets it again.
	 */
	private boolean makeIntroViewFlag = true;

	public IntroActivity() {
		// Set when the activity is constructed, from the static flags of the main and login
		// screens; it is true if either flag was already set.
		isActivity = MainActivity.IS_MAINACTIVITY || LoginActivity.IS_LOGINACTIVITY;		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {		
		Log.i(tag, "IntroActivity");
		initApp();
		isMainOpen = true;
		
		// These statics are filled before super.onCreate and before LoadIntroView is built, and
		// LoadIntroView sends its request as soon as it is constructed.
		HttpAsyncManager.lang = Locale.getDefault().getLanguage();
		HttpAsyncManager.country_code = getResources().getConfiguration().locale.getCountry();
		HttpAsyncManager.END_HTTPASYNC_TEXT = getXmlString(R.string.end);
		CONS.SNS_FILE = FileLoadSave.getPathSd(this)+"SNS.txt";
		
		Log.i(tag, CONS.SNS_FILE);
		Log.i(tag, "HttpAsyncManager.lang:"+HttpAsyncManager.lang);
		super.onCreate(savedInstanceState);		
		
		// nextInt(3) gives 0, 1 or 2.
		HttpAsyncManager.rNumber = new Random().nextInt(3);		
		initGCM();	
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)it_sdk23();
		else makeIntroView();			
	}

	private void makeIntroView() {
		//import from outside url =========================================================
  		String url = getIntent().getStringExtra("url");
  		Log.i(tag, "Intro url:"+url);
  		// A non-empty url extra skips the intro and the version check entirely, and the screen
  		// closes right after the url is opened.
  		if(url!=null && !"".equals(url)){
  			ComUtil.openHelpUrl(this, url);
  			finish();
  			return;
  		}else{
  			setContentView(new LoadIntroView(this).layout);
  		}
		//import from outside url =========================================================
	}
	// Requests the missing runtime permissions one group at a time; the intro is shown once all are granted
	private void it_sdk23(){			
			// Groups are checked in a fixed order (storage, phone, contacts, camera), and only the
			// first missing group is requested; the next group is checked when that request's
			// result comes back.
			if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED||
					checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)!= PackageManager.PERMISSION_GRANTED) {					
				makeIntroViewFlag = false;
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_STORAGE);
				
			}else{
				if (checkSelfPermission(Manifest.permission.CALL_PHONE)!= PackageManager.PERMISSION_GRANTED||
					checkSelfPermission(Manifest.permission.READ_PHONE_STATE)!= PackageManager.PERMISSION_GRANTED ||
					checkSelfPermission(Manifest.permission.PROCESS_OUTGOING_CALLS)!= PackageManager.PERMISSION_GRANTED)
				{								
					makeIntroViewFlag = false;
					requestPermissions(new String[]{Manifest.permission.CALL_PHONE,Manifest.permission.READ_PHONE_STATE,Manifest.permission.PROCESS_OUTGOING_CALLS}, REQUEST_PHONE);
				}else{
					if (checkSelfPermission(Manifest.permission.GET_ACCOUNTS)!= PackageManager.PERMISSION_GRANTED) {					
						makeIntroViewFlag = false;					
						requestPermissions(new String[]{Manifest.permission.GET_ACCOUNTS}, REQUEST_CONTACTS);
						
					}else{
						if (checkSelfPermission(Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED) {					
							makeIntroViewFlag = false;
							requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);						
						}
					}
				}
			}
			if(makeIntroViewFlag){
				makeIntroView();
			}				
	}
	
    @Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
    	Log.i(tag, "requestCode "+requestCode);
    	Log.i(tag, "grantResults.length "+grantResults.length);
    	 // Any denied entry shows a toast and closes the screen. Only when every entry is granted
    	 // does the chain go on to check the next group.
    	 for (int i = 0; i < grantResults.length; i++) {
    		 if(grantResults[i] == PackageManager.PERMISSION_GRANTED){
    			 makeIntroViewFlag = true;
    		 }
    		 else{    		    
    		    Log.i(tag, grantResults[0]+" PERMISSION deny");
				Toast.makeText(this, R.string.permission_not_allow, Toast.LENGTH_SHORT).show();
				makeIntroViewFlag = false;
				finish();
				break;
    		 }
    		  
    	 }
    	 if(makeIntroViewFlag){
    		 it_sdk23();
    	 }
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}
	
	@Override
	protected void onStart() {
	    // Analytics tracking starts here and stops in onStop, so each start has a matching stop.
	    EasyTracker.getInstance(this).activityStart(this);
	    super.onStart();
	}

	@Override	
	protected void onStop() {
	    EasyTracker.getInstance(this).activityStop(this);
	    super.onStop();
	}

	//GCM------------------------------------------------------------------------------
	public void initGCM(){
		try{
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
			String regId = GCMRegistrar.getRegistrationId(this);
			Log.i(tag, "regId : "+regId);
			// A missing id starts a new registration and marks it as the first one. An existing id
			// is stored in UserInfo.REG_ID for later use.
			if("".equals(regId) || regId==null){
				GCMIntentService.IS_GCM_FIRST=true;
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			}else{
				GCMIntentService.IS_GCM_FIRST=false;
				UserInfo.REG_ID=regId;
			}
		}catch(Exception e){
			// Any failure, such as GCMRegistrar rejecting the device or the manifest, is only
			// logged, so the intro still goes ahead.
			Log.i(tag, "Exception initGCM"+e.getMessage());
		}
	
		
	}
	
	public String deviceTimeZone()
    {
      Calendar cal = Calendar.getInstance();
      TimeZone tz = cal.getTimeZone();

      Log.i(tag, "현재 TimeZone 구역 의 이름 ::: "+tz.getDisplayName()); 
      Log.i(tag, "현재 TimeZone 구역 의 해당 ID ::: "+tz.getID());
      // Returns the ID of the device's default time zone, such as Asia/Seoul, after logging its
      // display name.
      return tz.getID();
    }
}
