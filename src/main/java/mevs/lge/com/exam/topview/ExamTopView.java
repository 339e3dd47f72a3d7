/*
 * Builds and drives the header bar of an exam screen: the total question count, the remaining
 * count with a completion percentage, and a countdown clock. The layout depends on
 * UserInfo.selectMenu, with study mode showing a category line and other modes using a fixed
 * header height. In fixed and spot modes, setTime posts the user, token, exam and subject ids to
 * the server. onRecieveJSON then reads "time", picks the value to count down, and starts a single
 * ExamTimeAsync. That task ticks once a second, formats the clock, shows minute warnings, resyncs
 * with the server, and brings AllServiceActivity back when the app leaves the foreground.
 */
package mevs.lge.com.exam.topview;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import common.com.ComUtil;
import common.com.Log;
import common.com.view.DTextView;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;
import common.thread.ViewPostAsync;

import java.io.ByteArrayOutputStream;
import java.util.List;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.exam.all.AllServiceActivity;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.exam.view.IsCorruptionView;
import mevs.lge.com.user.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class ExamTopView implements JSONRecieveListener {
	
	private String tag = "ExamTopView";
	
	/**
	 * Shared by every instance, and while it is true the countdown loop stops decrementing. Each
	 * new ExamTopView resets it to false.
	 */
	public static boolean TIMESTOP = false;
	
	public View layout = null;
	
	public DTextView allQuestionText = null;
	
	public DTextView questionEtcText = null;
	
	public DTextView progressText = null;
	
	public DTextView questionTimeText = null;
	
	private Context context = null;
	
	/**
	 * Total number of questions, used in the header label and as the denominator of the progress
	 * percentage.
	 */
	public int totalExamCount = 0;
	
	ExamTimeAsync timeAsync = null;
	
	/**
	 * Remaining question count shown in the header.
	 */
	public int etcCount = 0;
	
	/**
	 * Seconds left as last reported by the server, decremented on every tick along with
	 * expressionTime.
	 */
	public int examTime = 10;
	
	/**
	 * Time passed to setTime in spot mode. A value of -1, from setTime(-1), makes the next server
	 * response end the countdown.
	 */
	public int inputTime = 0;
	
	/**
	 * Seconds shown on the clock: the server time in fixed mode, or inputTime in spot mode.
	 */
	public int expressionTime = 0;
	
	private int shootCameraEveryTime = 60;
	
	/**
	 * Ensures the extra resync after the first tick in fixed mode happens only once.
	 */
	private boolean oneTime = true;
	
	private String timeString1 = "";
	
	private String timeString2 = "";
	
	public DTextView categoryText = null;
	
	public String categoryStr = "";
	
	public ExamTopView (Context context) {
		this (context, View.VISIBLE);
	}
	
	public ExamTopView (Context context, int etcVisibility) {
		this.context = context;
		TIMESTOP = false;
		
		if (layout == null) {
			layout = ((LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE)).inflate (R.layout.examtopview, null, true);
			init (context, etcVisibility);
		}
		
		// The warning text is split around the "00000" placeholder for the minutes
		String[] tempTime = ComUtil.getXmlString (context, R.string.examTopView_Class_Dialog_10).split ("00000");
		// Only the first two parts are kept, and the minutes value goes between them in the
		// warning dialogs.
		for (int i = 0; i < tempTime.length; i++) {
			switch (i) {
				case 0:
					timeString1 = tempTime[i];
					break;
					
				case 1:
					timeString2 = tempTime[i];
					break;
					
				default:
					break;
			}
		}
	}
	
	private void init (Context context, int etcVisibility) {
		// Study mode gets wrap-content height, top padding and a visible category line. Other
		// modes get a fixed header height.
		if (UserInfo.selectMenu == CONS.STUDY_TYPE) {
			layout.setLayoutParams (new LayoutParams (LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			ComUtil.setPadding (layout, 15, 15, 15, 0);
			
			categoryText = (DTextView) layout.findViewById (R.id.categoryText);
			categoryText.setVisibility (View.VISIBLE);
			ComUtil.setFontSize (categoryText, 27);
			ComUtil.setLayoutParams (categoryText, (ViewGroup) layout, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 0, 0, 0, 15);
		}
		
		else {
			layout.setLayoutParams (new LayoutParams (LayoutParams.MATCH_PARENT, ComUtil.getVerticalSize (94)));
			ComUtil.setPadding (layout, 15, 0, 15, 0);
		}
		
		allQuestionText = (DTextView) layout.findViewById (R.id.allQuestionText);
		ComUtil.setFontSize (allQuestionText, 27);
		ComUtil.setLayoutParams (allQuestionText, (ViewGroup) layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
		
		TextView line1 = (TextView) layout.findViewById (R.id.line1);
		line1.setVisibility (etcVisibility);
		ComUtil.setLayoutParams (line1, (ViewGroup) layout, 4, 27, 6, 0, 6, 0);
		
		questionEtcText = (DTextView) layout.findViewById (R.id.questionEtcText);
		questionEtcText.setVisibility (etcVisibility);
		ComUtil.setFontSize (questionEtcText, 27);
		ComUtil.setLayoutParams (questionEtcText, (ViewGroup) layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
		
		TextView line2 = (TextView) layout.findViewById (R.id.line2);
		line2.setVisibility (etcVisibility);
		ComUtil.setLayoutParams (line2, (ViewGroup) layout, 4, 27, 6, 0, 6, 0);
		
		progressText = (DTextView) layout.findViewById (R.id.progressText);
		progressText.setVisibility (etcVisibility);
		ComUtil.setFontSize (progressText, 27);
		ComUtil.setLayoutParams (progressText, (ViewGroup) layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
		
		questionTimeText = (DTextView) layout.findViewById (R.id.questionTimeText);
		questionTimeText.setText ("--:--:--");
		ComUtil.setLayoutParams (questionTimeText, (ViewGroup) layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 0, 0, 0, 0);
		ComUtil.setFontSize (questionTimeText, 52);
		
		// In fixed mode, tapping the clock requests the server time again, which refreshes
		// examTime and expressionTime in onRecieveJSON.
		if (UserInfo.selectMenu == CONS.FIXED_TYPE) {
			questionTimeText.setOnClickListener (new OnClickListener() {
				@Override
				public void onClick (View v) {
					if (UserInfo.selectMenu == CONS.FIXED_TYPE) {
						HttpAsyncManager.getInstance ().doRequest (ExamTopView.this.context, ExamTopView.this.layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_SUBJECT_TIME, "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&nExamCd=" + UserInfo.selectEvaluationId + "&nSubjectCd=" + UserInfo.selectSubjectId, ExamTopView.this, true);
					}
				}
			});
		}
	}
	
	public void setAllQuestionText () {
		allQuestionText.setText (ComUtil.getXmlString (context, R.string.examtopview_allQuestionText) + " " + totalExamCount);
	}
	
	public void setQuestionEtcTextProgressText (int etcCount) {
		this.etcCount = etcCount;
		setQuestionEtcTextProgressText ();
	}
	
	public void setQuestionEtcTextProgressText () {
		questionEtcText.setHTMLText (ComUtil.getXmlString (context, R.string.examTopView_Class_questionEtcText) + " <font color=#1a1a1a>" + etcCount + "</font>");
		
		// For example, 20 questions with 5 remaining gives (20 - 5) / 20 * 100 = 75%. Using
		// doubles avoids integer division, which would give 0 here.
		double temptotalExamCount = totalExamCount - etcCount;
		double temptotalExamCount2 = totalExamCount;
		int percent = (int) ((temptotalExamCount / temptotalExamCount2) * 100);
		progressText.setHTMLText (ComUtil.getXmlString (context, R.string.examtopview_progressText) + " <font color=#e42479>" + percent + "%</font>");
		
		// categoryText is set up only in study mode, so it is written only then.
		if (UserInfo.selectMenu == CONS.STUDY_TYPE) {
			categoryText.setText (categoryStr);
		}
	}
	
	public void setQuestionEtcTextProgressTextEtc (int plus) {
		// Shifts the remaining count by plus, which may be negative, then redraws the counts and
		// the percentage.
		etcCount += plus;
		setQuestionEtcTextProgressText ();
	}
	
	public void startTimeThread (int time) {
		// Ends any running countdown and asks the server for a fresh time. Because timeAsync is
		// now null, the response starts a new countdown task.
		if (timeAsync != null) {
			timeAsync.timeThreadStop = false;
			timeAsync = null;
		}
		
		setTime (time);
	}
	
	public void setTime (int time) {
		Log.i (tag, "time=====" + time);
		// Only fixed and spot modes contact the server, and any other mode does nothing. In spot
		// mode the given time is stored as inputTime, which the response then uses as the clock
		// value.
		switch (UserInfo.selectMenu) {
			case CONS.FIXED_TYPE:
				HttpAsyncManager.getInstance ().doRequest (context, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_SUBJECT_TIME, "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&nExamCd=" + UserInfo.selectEvaluationId + "&nSubjectCd=" + UserInfo.selectSubjectId, this, true);
				break;
				
			case CONS.SPOT_TYPE:
				inputTime = time;
				HttpAsyncManager.getInstance ().doRequest (context, layout, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_SUBJECT_TIME, "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&nExamCd=" + UserInfo.selectEvaluationId + "&nSubjectCd=" + UserInfo.selectSubjectId, this, true);
				break;
				
			default:
				break;
		}
	}
	
	public void stopTimeThread () {
		// Setting the flag to false lets the loop finish its current pass and exit. Dropping the
		// reference lets a later response create a new task.
		if (timeAsync != null) {
			timeAsync.timeThreadStop = false;
			timeAsync = null;
		}
	}
	
	@Override
	public void onProgressUpdate (int readLength, int totalLength) {
	}
	
	@Override
	public void onPreRecieve (int reqKind) {
	}
	
	@Override
	public void doInBackground (int reqCode, String reqMsg, int reqKind, int responseCode, ByteArrayOutputStream responseMsg) {
	}
	
	@Override
	public void onRecieveJSON (int reqCode, String reqMsg, int reqKind, int responseCode, JSONObject obj) {
		// If "time" is missing or not a number, the exception is printed and examTime keeps its
		// previous value.
		try {
			examTime = obj.getInt ("time");
			
		} catch (JSONException e) {
			e.printStackTrace ();
		}
		
		switch (UserInfo.selectMenu) {
			case CONS.FIXED_TYPE:
				expressionTime = examTime;
				break;
				
			case CONS.SPOT_TYPE:
				expressionTime = inputTime;
				break;
				
			default:
				break;
		}
		
		// At most one countdown task is created here. Later responses only refresh the time fields
		// that the running task reads.
		if (timeAsync == null) {
			timeAsync = new ExamTimeAsync (layout);
			timeAsync.execute ();
		}
		
		// Ends the countdown with timeOver set when the server reports no time left, or when spot
		// mode asked to finish through setTime(-1). onPostExecute then shows the end view.
		if (examTime < 1 || inputTime == -1) {
			Log.i (tag, "examTime end : " + examTime);
			timeAsync.timeThreadStop = false;
			timeAsync.timeOver = true;
		}
	}
	
	/**
	 * Counts down in doInBackground and updates the header through progress callbacks. It reads
	 * and writes the enclosing view's time fields directly.
	 */
	private class ExamTimeAsync extends ViewPostAsync<Void, Void, Void> {
		
		private long sleepTime = 1000;
		
		// The countdown keeps running while this is true
		public boolean timeThreadStop = true;
		
		private String examTimeStr = "00:00:00";
		
		private boolean timeOver = false;
		
		public ExamTimeAsync (View layout) {
			super (layout);
		}
		
		@Override
		protected void onPreExecute () {
			super.onPreExecute ();
		}
		
		@Override
		protected Void doInBackground (Void... params) {
			SharedPreferences userData = context.getSharedPreferences ("userData", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = userData.edit ();
			
			while (timeThreadStop) {
				// While TIMESTOP is true, the loop keeps going without counting down or sleeping.
				if (TIMESTOP == false) {
					expressionTime--;
					examTime--;
					
					// At zero, fixed mode resyncs with the server. Spot mode ends when fewer than
					// 2 questions remain, resyncs when examTime has also reached zero, and
					// otherwise sets buttonClickKey 3 and passes a message with what and arg1 of 1
					// to the service's exam view.
					if (expressionTime == 0) {
						switch (UserInfo.selectMenu) {
							case CONS.FIXED_TYPE:
								setTime (-1);
								break;
								
							case CONS.SPOT_TYPE:
								Log.i (tag, "etcCount=====" + etcCount);
								if (etcCount < 2) {
									timeThreadStop = false;
									timeOver = true;
								}
								
								else {
									if (examTime == 0) setTime (-1);
									
									else {
										if (context instanceof AllExamService) {
											Message msg = new Message();
											msg.what = 1;
											msg.arg1 = 1;
											((AllExamService) context).allExamView.buttonClickKey = 3;
											((AllExamService) context).allExamView.newUiAsync (msg);
										}
									}
								}
								
								break;
								
							default:
								break;
						}
					}
					
					else {
						// Splits the seconds into two-digit hours, minutes and seconds. For
						// example, 3725 gives 1 hour, tempTime 125, 2 minutes and 5 seconds, so
						// "01:02:05". A part that is zero or negative prints as "00".
						int ht = expressionTime / 3600;
						String h = "00";
						if (ht < 10) h = "0" + ht;
						else h = "" + ht;
						
						int mt = 0;
						String m = "00";
						int tempTime = expressionTime - (ht * 60 * 60);
						if (tempTime > 0) {
							mt = tempTime / 60;
							
							if (mt > 0) {
								if (mt < 10) m = "0" + mt;
								else m = "" + mt;
							}
						}
						
						String s = "00";
						int st = expressionTime - (ht * 60 * 60) - (mt * 60);
						if (st > 0) {
							if (st < 10) s = "0" + st;
							else s = "" + st;
						}
						
						examTimeStr = h + ":" + m + ":" + s;
						
						// Hands the formatted string to onProgressUpdate, which writes it to the
						// clock.
						publishProgress ();
					}
					
					try {
						// One tick per second, and the sleep happens only while counting.
						Thread.sleep (sleepTime);
					} catch (InterruptedException e) {
						e.printStackTrace ();
					}
				}
			}
			
			return null;
		}
		
		@Override
		protected void onProgressUpdate (Void... values) {
			switch (UserInfo.selectMenu) {
				case CONS.FIXED_TYPE:
					// Warnings appear when examTime is exactly 600, 300 or 180 seconds, with 10, 5
					// or 3 minutes placed between the two message parts.
					if (examTime == 600 || examTime == 300 || examTime == 180) ComUtil.showOkDialog (context, "" + timeString1 + (examTime / 60) + timeString2, ComUtil.getXmlString (context, R.string.ok));
					break;
					
				default:
					break;
			}
			
			if (questionTimeText != null) questionTimeText.setText (examTimeStr);
			
			// After the first tick in fixed mode, one extra server call corrects the clock.
			if (oneTime) {
				if (UserInfo.selectMenu == CONS.FIXED_TYPE) {
					oneTime = false;
					setTime (-1);
				}
			}
			
			// Whenever examTime is a multiple of 5, AllServiceActivity is started again if this
			// app is not in the foreground. NEW_TASK allows starting it from a non-activity
			// context, and CLEAR_TOP with SINGLE_TOP reuses an existing instance.
			if (examTime % 5 == 0) {
				if (!isAppOnForeground (context)) {
					Log.i (tag, "onProgressUpdate examTime = " + examTime);
					
					Intent subIntent = new Intent();
					subIntent.setClass (context, AllServiceActivity.class);
					subIntent.addFlags (Intent.FLAG_ACTIVITY_CLEAR_TOP);
					subIntent.addFlags (Intent.FLAG_ACTIVITY_SINGLE_TOP);
					subIntent.addFlags (Intent.FLAG_ACTIVITY_NEW_TASK);
					
					context.startActivity (subIntent);
				}
			}
			
			super.onProgressUpdate (values);
		}
		
		@Override
		protected void onPostExecute (Void result) {
			// Only an AllExamService context gets the zeroed clock and the end view, so other
			// contexts show nothing when time runs out.
			if (timeOver) {
				if (context instanceof AllExamService) {
					examTimeStr = "00:00:00";
					publishProgress ();
					
					IsCorruptionView isCorruptionView = (IsCorruptionView) ComUtil.makeItemView (context, R.layout.iscorruptionactivity);
					isCorruptionView.show ();
				}
			}
		}
		
		/**
		 * Returns true only when a running process named after this package has foreground
		 * importance. A null process list counts as background.
		 */
		private boolean isAppOnForeground (Context context) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService (Context.ACTIVITY_SERVICE);
			List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses ();
			if (appProcesses == null) {
				return false;
			}
			
			final String packageName = context.getPackageName ();
			for (RunningAppProcessInfo appProcess : appProcesses) {
				if (appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName.equals (packageName)) {
					return true;
				}
			}
			
			return false;
		}
	}
}
