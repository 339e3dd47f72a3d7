/*
 * Hosts the exam. On creation it registers itself as the application's current activity and starts
 * AllExamService, which shows the exam over it. It reports leaving the screen by home or recents
 * as a monitoring event.
 */
package mevs.lge.com.exam.all;

import android.content.Intent;
import android.os.Bundle;

import common.base.BaseActivity;
import common.base.BaseApplication;

import mevs.lge.com.R;
import mevs.lge.com.exam.all.service.AllExamService;

/*
 * 처리내용
 *  시험(고정, 스팟) 동안 AllExamService 의 화면 아래에 있는 액티비티.
 *  서비스를 시작하고, 사용자가 시험 화면을 떠나면 감시 이벤트로 기록한다.
 * */
public class AllServiceActivity extends BaseActivity {
	//파트
	private String tag = "AllServiceActivity";
	
	/**
	 * ExamTopView and AllExamService bring this screen back without the isOpen extra; the manifest's
	 * singleTop hands that intent to the running instance (onNewIntent), so onCreate's check only
	 * sees the first start.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 뒤로가기 막기 (시험 중에는 이 화면을 닫지 않는다)
		backKey = 0;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.serviceactivity);
		
		((BaseApplication)getApplication()).baseActivity = this;
		
		// Calling startService on a service that is already running delivers another start
		// request; it does not create a second instance.
		startService(new Intent(this, AllExamService.class));
	}
	
	/**
	 * Home or the recent-apps key: leaving the exam counts as type 1, which IsCorruptionView counts
	 * at submission. Leaving through finish (the exam's end) is not counted.
	 */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		// finish sets isFinishing, so an exit the app makes itself is told apart from the user
		// leaving.
		if (!isFinishing()) {
			setCorruption(1);
		}
	}
}
