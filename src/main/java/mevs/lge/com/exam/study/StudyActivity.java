/*
 * Runs the study-mode screen: it switches the shared UserInfo selection to study, reads the exam
 * and subject codes from the launching intent, and places an exam header above the question view.
 * Leaving the screen restores the selection saved in the "userData" preferences. Back must be
 * pressed twice within about two seconds to close it.
 */
package mevs.lge.com.exam.study;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;

import common.base.BaseActivity;
import common.com.Log;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.exam.all.view.AllExamView;
import mevs.lge.com.exam.topview.ExamTopView;
import mevs.lge.com.user.UserInfo;

public class StudyActivity extends BaseActivity {
	
	private String tag = "StudyActivity";
	
	public AllExamView allExamViewTotal = null;
	
	public ExamTopView examTopView = null;
	
	private boolean isStudyBackOne = false;
	
	public int etcVisibility = View.VISIBLE;
	
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate (savedInstanceState);
		setContentView (R.layout.studyactivity);
		
		UserInfo.selectMenu = CONS.STUDY_TYPE;
		// Clearing questionDataS drops any question list left over from an earlier screen. Missing
		// extras leave the ids at -1.
		UserInfo.questionDataS = null;
		UserInfo.selectEvaluationId = getIntent ().getIntExtra ("nExamCd", -1);
		UserInfo.selectSubjectId = getIntent ().getIntExtra ("nSubjectCd", -1);
		
		// Decides whether the header shows its remaining-count and progress parts, and defaults to
		// visible.
		etcVisibility = getIntent ().getIntExtra ("etcVisibility", View.VISIBLE);
		
		// The header's layout is inserted as the second child of the root layout.
		examTopView = new ExamTopView (this, etcVisibility);
		((ViewGroup) layout).addView (examTopView.layout, 1);
		
		// In study mode the header's clock slot shows the name passed as "sNm" instead of a time.
		examTopView.questionTimeText.setText (getIntent ().getStringExtra ("sNm"));
		
		allExamViewTotal = (AllExamView) findViewById (R.id.allExamViewTotal);
		allExamViewTotal.init (0);
	}
	
	@Override
	protected void onStart () {
		EasyTracker.getInstance (this).activityStart (this);
		super.onStart ();
	}
	
	@Override
	protected void onStop () {
		EasyTracker.getInstance (this).activityStop (this);
		super.onStop ();
	}
	
	@Override
	protected void onDestroy () {
		SharedPreferences userData = getSharedPreferences ("userData", Activity.MODE_PRIVATE);
		// Restores the menu, evaluation and subject saved in preferences. A missing menu keeps the
		// current value, and missing ids become -1.
		UserInfo.selectMenu = userData.getInt ("APP_SELECT_MENU", UserInfo.selectMenu);
		UserInfo.selectEvaluationId = userData.getInt ("evaluationId", -1);
		UserInfo.selectSubjectId = userData.getInt ("subject", -1);
		UserInfo.questionDataS = null;
		
		super.onDestroy ();
	}
	
	@Override
	public void onBackPressed () {
		Log.i (tag, "onBackPressed");
		
		// The first press shows a toast and sets the flag, and a background thread clears it after
		// 2000 ms. Only a second press inside that window closes the screen.
		if (isStudyBackOne) super.onBackPressed ();
		else {
			Toast.makeText (this, getXmlString (R.string.studyBackOne), Toast.LENGTH_SHORT).show ();
			isStudyBackOne = true;
			
			new Thread (new Runnable() {
				@Override
				public void run () {
					try {
						Thread.sleep (2000);
						isStudyBackOne = false;
					} catch (InterruptedException e) {
						e.printStackTrace ();
					}
				}
			}).start ();
		}
	}
}
