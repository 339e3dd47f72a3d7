/*
 * Builds a status bar row from an inflated layout that shows the network state, the clock with the
 * user's name, and the battery level. The constructor inflates the layout, and init finds the
 * views and then redraws the last network state, kept in static fields, and the battery level from
 * BaseActivity. Callers push later changes through setNetState and setBatteryImage, and
 * setCurrentTime rewrites the clock text. startTimeThread and stopTimeThread control a background
 * task that publishes progress every sleepTime milliseconds until its loop flag is cleared.
 */
package mevs.lge.com.view;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import common.base.BaseActivity;
import common.com.ComUtil;

import mevs.lge.com.R;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.user.UserInfo;

public class TopNetAndBatteryView {
	private String tag = "TopNetAndBatteryView";

	public LinearLayout layout = null;
	public TextView netImageText = null;
	public TextView timeText  = null;
	public TextView batteryText = null;
	public ImageView batteryImage = null;

	private TimeAsync timeAsync = null;
	/**
	 * Pause between loop passes in TimeAsync: 10000 ms, which is 10 seconds.
	 */
	private long sleepTime = 10000;

	/**
	 * These are static, so the latest network state outlives any one instance and a new view's
	 * init redraws it. The value -1 means no state has been set yet and is shown as a text string.
	 */
	private static int netState  = -1;
	private static int stateWifi  = -1;

	private String fixed;
	private String spot;
	private String study;

	public TopNetAndBatteryView(Context context){
		if(layout == null){
			LayoutInflater layoutinflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			layout = (LinearLayout)layoutinflater.inflate(R.layout.topnetandbatteryview, null, true);

			init(context);
		}
	}

	private void init(Context context){

		fixed = ComUtil.getXmlString(context, R.string.fixed_time);
		spot = ComUtil.getXmlString(context, R.string.spot_time);
		study = ComUtil.getXmlString(context, R.string.study_time);


		// The row fills its parent's width and takes ComUtil.getVerticalSize(60) as its height.
		layout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, ComUtil.getVerticalSize(60)));

		netImageText = (TextView)layout.findViewById(R.id.netImageText);
		ComUtil.setMarginLayout(netImageText,20,0,0, 0);
		ComUtil.setFontSize(netImageText,32);

		timeText = (TextView)layout.findViewById(R.id.timeText);
		
		ComUtil.setFontSize(timeText,32);
		ComUtil.setLayoutParams(timeText,layout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,20,0,0,0);
		timeText.setText(ComUtil.getCurrentDate("a hh:mm")+"  "+UserInfo.name+"");

		batteryText = (TextView)layout.findViewById(R.id.batteryText);
		ComUtil.setLayoutParams(batteryText,layout,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,0,0,20,0);		
		ComUtil.setFontSize(batteryText,32);

		batteryImage = (ImageView)layout.findViewById(R.id.batteryImage);
		ComUtil.setLayoutParams(batteryImage,layout,82,36,0,0,15,0);
		
		
		
		// These calls must come after the views are found, because setNetState and setBatteryImage
		// skip their drawing while the views are null.
		setNetState(netState,stateWifi);
		setBatteryImage(BaseActivity.battery);
	}

	public void setLayoutSize(){

	}


	/**
	 * Clears the flag of any running task so its loop ends after its current sleep, then starts a
	 * new task. The new task's onPreExecute sets its own flag back to true.
	 */
	public void startTimeThread(){
		if(timeAsync != null){
			timeAsync.timeThreadStop = false;
		}

		timeAsync = new TimeAsync();
		timeAsync.execute();
	}
	/**
	 * Setting the flag to false ends the doInBackground loop at its next check, which can be up to
	 * sleepTime later. Dropping the reference makes a second call do nothing.
	 */
	public void stopTimeThread(){
		if(timeAsync != null){
			timeAsync.timeThreadStop = false;
			timeAsync = null;
		}
	}

	public void setCurrentTime(){
		timeText.setText(ComUtil.getCurrentDate("a hh:mm")+"  "+UserInfo.name+"");
	}
	/**
	 * Also writes the static fields, so later instances start from this state. Codes: -1 shows a
	 * text string, 0 the wifi icon, 1 the wifi icon with "X", 2 "3g" and 3 "4g"; any other code
	 * only resets the size.
	 */
	public void setNetState(int netState,int stateWifi){
		this.netState = netState;
		this.stateWifi = stateWifi;

		// The size returns to wrap content first, so the text states don't keep the 44x29 icon
		// size left by an earlier wifi state.
		if(this.netImageText != null){
			if(netImageText.getLayoutParams() != null){
				netImageText.getLayoutParams().width = LayoutParams.WRAP_CONTENT;
				netImageText.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
			}

			switch(netState){
			case -1:
				netImageText.setBackgroundDrawable(null);
				netImageText.setText(ComUtil.getXmlString(this.layout.getContext(), R.string.topnetandbatteryview_netImageText));
				break;
			case 0:
				netImageText.setText("");
				if(netImageText.getLayoutParams() != null){
					netImageText.getLayoutParams().width = ComUtil.getHorizontalSize(44);
					netImageText.getLayoutParams().height = ComUtil.getHorizontalSize(29);	
				}
				netImageText.setBackgroundResource(R.drawable.wifi1);
				break;
			case 1:
				netImageText.setText("X");
				if(netImageText.getLayoutParams() != null){
					netImageText.getLayoutParams().width = ComUtil.getHorizontalSize(44);
					netImageText.getLayoutParams().height = ComUtil.getHorizontalSize(29);	
				}
				netImageText.setBackgroundResource(R.drawable.wifi1);
				break;
			case 2:
				netImageText.setBackgroundDrawable(null);
				netImageText.setText("3g");
				break;
			case 3:
				netImageText.setBackgroundDrawable(null);
				netImageText.setText("4g");
				break;

			}

			// Wifi states pick the icon from the signal strength
			if(netState == 0 || netState == 1){
				// Thresholds: above -45 gives wifi4, -45 down to above -60 gives wifi3, -60 down
				// to above -90 gives wifi2, and anything lower gives wifi1. For example, -50 gives
				// wifi3, and the default -1 gives wifi4. This replaces the wifi1 background that
				// the switch set.
				if(stateWifi>-45){	
					netImageText.setBackgroundResource(R.drawable.wifi4);	
				}
				else if(stateWifi<=-45 && stateWifi>-60){
					netImageText.setBackgroundResource(R.drawable.wifi3);
				}
				else if(stateWifi<=-60 && stateWifi>-90){
					netImageText.setBackgroundResource(R.drawable.wifi2);
				}
				else{
					netImageText.setBackgroundResource(R.drawable.wifi1);
				}
			}
		}
	}


	/**
	 * Holds the last drawable applied, so most bands skip setBackgroundResource when the band
	 * hasn't changed.
	 */
	private int batteryImageInt = -1;
	public void setBatteryImage(final int level){
		if(this.batteryText != null){
			batteryText.setText(level+"%");
		}
		if(this.batteryImage != null){
			// The dialog appears only at exactly 30, 20 or 10, and only when the context is an
			// AllExamService whose examServiceLife is 0. post runs it on the view's UI thread.
			if(level == 30 || level == 20 || level == 10){
				if(layout.getContext() instanceof AllExamService){
					if(((AllExamService)layout.getContext()).examServiceLife == 0){
						if(layout.getContext() instanceof AllExamService){
							this.batteryImage.post(new Runnable() {					
								@Override
								public void run() {
									// The message template marks the level's place with "00000"
									String[] temp = ComUtil.getXmlString(batteryImage.getContext(),R.string.UserActivity_Class_Dialog).split("00000");

									// The template must contain the marker, or temp[1] is out of
									// bounds. At level 20 the message is the text before the
									// marker, then "20", then the text after it.
									ComUtil.showOkDialog(batteryImage.getContext(), temp[0]+level+temp[1],ComUtil.getXmlString(layout.getContext(), R.string.ok));
								}
							});				
						}
					}
				}

			}

			// Bands include their upper bound: 99–100 uses the full image, 91–98 the 90 image, and
			// so on down to 11–20, which uses the 10 image. Levels of 10 and below, negatives
			// included, fall to the last branch.
			if(level > 98){
				if(batteryImageInt != R.drawable.batteryimage100){
					batteryImageInt = R.drawable.batteryimage100;
					this.batteryImage.setBackgroundResource(R.drawable.batteryimage100);
				}
			}
			else if(level <= 98 && level > 90){
				if(batteryImageInt != R.drawable.batteryimage90){
					batteryImageInt = R.drawable.batteryimage90;
					this.batteryImage.setBackgroundResource(R.drawable.batteryimage90);
				}
			}
			else if(level <= 90 && level > 80){
				if(batteryImageInt != R.drawable.batteryimage80){
					batteryImageInt = R.drawable.batteryimage80;
					this.batteryImage.setBackgroundResource(R.drawable.batteryimage80);
				}
			}
			else if(level <= 80 && level > 70){
				if(batteryImageInt != R.drawable.batteryimage70){
					batteryImageInt = R.drawable.batteryimage70;

				}
				this.batteryImage.setBackgroundResource(R.drawable.batteryimage70);
			}
			else if(level <= 70 && level > 60){
				if(batteryImageInt != R.drawable.batteryimage60){
					batteryImageInt = R.drawable.batteryimage60;
					this.batteryImage.setBackgroundResource(R.drawable.batteryimage60);
				}
			}
			else if(level <= 60 && level > 50){
				if(batteryImageInt != R.drawable.batteryimage50){
					batteryImageInt = R.drawable.batteryimage50;
					this.batteryImage.setBackgroundResource(R.drawable.batteryimage50);
				}
			}
			else if(level <= 50 && level > 40){
				if(batteryImageInt != R.drawable.batteryimage40){
					batteryImageInt = R.drawable.batteryimage40;
					this.batteryImage.setBackgroundResource(R.drawable.batteryimage40);
				}
			}
			else if(level <= 40 && level > 30){
				if(batteryImageInt != R.drawable.batteryimage30){
					batteryImageInt = R.drawable.batteryimage30;
					this.batteryImage.setBackgroundResource(R.drawable.batteryimage30);
				}
			}
			else if(level <= 30 && level > 20){
				if(batteryImageInt != R.drawable.batteryimage20){
					batteryImageInt = R.drawable.batteryimage20;

				}
				this.batteryImage.setBackgroundResource(R.drawable.batteryimage20);
			}
			else if(level <= 20 && level > 10){
				if(batteryImageInt != R.drawable.batteryimage10){
					batteryImageInt = R.drawable.batteryimage10;
					this.batteryImage.setBackgroundResource(R.drawable.batteryimage10);
				}
			}
			else{
				if(batteryImageInt != R.drawable.batteryimage5){
					batteryImageInt = R.drawable.batteryimage5;
					this.batteryImage.setBackgroundResource(R.drawable.batteryimage5);
				}

				// This is only reached at 10 or below, so the toast shows at 5, 10 and 3. At 10 an
				// exam service may show the dialog as well.
				switch(level){
				case 5:
				case 10:
				case 3:					
					String[] temp = ComUtil.getXmlString(this.batteryImage.getContext(),R.string.UserActivity_Class_Toast).split("00000");
					Toast.makeText(this.layout.getContext(), temp[0]+level+temp[1], Toast.LENGTH_SHORT).show();		
					break;
				}
			}

		}
	}


	private class TimeAsync extends AsyncTask<Void,Void,Void>{
		/**
		 * Loop condition for doInBackground; true keeps the loop running.
		 */
		public boolean timeThreadStop = true;

		@Override
		protected void onPreExecute() {
			timeThreadStop = true;
			super.onPreExecute();
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Each pass publishes progress and then sleeps for sleepTime. An interrupt is printed
			// and the loop goes on.
			while(timeThreadStop){

				publishProgress();
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			return null;
		}
		@Override
		protected void onProgressUpdate(Void... values) {	
			super.onProgressUpdate(values);
		}

	}
}
