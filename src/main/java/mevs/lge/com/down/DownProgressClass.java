/*
 * Downloads one subject's exam file into a popup with a progress bar, then installs it as a local
 * database. The constructor builds the popup view, saves APP_STATE D with the chosen evaluation
 * and subject, and calls init, which asks for candidate info; a RESULT_OK reply starts the file
 * download with this object as both listeners. The download side calls onPreRecieve,
 * onProgressUpdate, exitListener and onRecieve; onRecieve checks the written file against the size
 * from exitListener and, on a match, runs ZipDataGetAsync. The cancel flag is shared by the cancel
 * button, exitListener, onRecieve and ZipDataGetAsync.
 */
package mevs.lge.com.down;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.dialog.PopupDialog;
import common.com.view.DProgressBar;
import common.db.DBHelper;
import common.file.FileLoadSave;
import common.list.DataListItem;
import common.net.ByteArrayOutputStreamRecieveListener;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;
import common.thread.ViewPostAsync;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;

import mevs.lge.com.R;
import mevs.lge.com.user.UserInfo;

import org.json.JSONObject;

public class DownProgressClass implements ByteArrayOutputStreamRecieveListener, TrueFalseListeneer{
	private String tag="DownProgressBar";
	/**
	 * Temporary download target, moved to pathR only after the size check passes and the download
	 * was not cancelled.
	 */
	public String path=null;
	private String pathR=null;
	private Class moveActivity=null;
	private Context context=null;
	public PopupDialog downPopUp=null;
	private PopupDialog popup=null;
	public ProgressBar downProgressBar=null;
	/**
	 * Set by the cancel button or by exitListener on a zero size or too little space; read through
	 * isCancel and by both completion steps.
	 */
	public boolean cancel=false;
	private View contentView=null;
	private TextView downInfoText=null;
	private TextView downingText=null;
	private int evaluationId=-1;
	private int subjectId=-1;
	/**
	 * Size announced through exitListener; it stays 0 until then, and onRecieve treats 0 as a
	 * failed download.
	 */
	private long totalFileSize=0;
	public DownProgressClass(Context context, int evaluationId, int subjectId, String subjectText, Class moveActivity){
		this.path=BaseActivity.DOWN_FILE_FOLDER+evaluationId+"_"+subjectId+"downing"+".imsqti";
		// Removes any partial file from an earlier attempt so the length check in onRecieve
		// measures only this download.
		FileLoadSave.fileDelet(path);
		this.pathR=BaseActivity.DOWN_FILE_FOLDER+evaluationId+"_"+subjectId+".imsqti";
		this.moveActivity=moveActivity;
		this.context=context;
		this.contentView=ComUtil.makeItemView(context, R.layout.downprogressclass);
		ComUtil.setLayoutParams(this.contentView, 1, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 81, 0, 81, 0);
		((LinearLayout)this.contentView).setGravity(Gravity.CENTER);
		downInfoText=(TextView)this.contentView.findViewById(R.id.downInfoText);
		ComUtil.setPadding(downInfoText, 73, 73, 73, 73);
		downingText=(TextView)this.contentView.findViewById(R.id.downingText);
		ComUtil.setFontSize(downingText, 50);
		ComUtil.setLayoutParams(downingText, (ViewGroup)this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 50, 0, 38);
		downProgressBar=(ProgressBar)this.contentView.findViewById(R.id.downProgressBar);
		ComUtil.setLayoutParams(downProgressBar, (ViewGroup)this.contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0, 0, 38);
		downProgressBar.setProgress(0);
		downProgressBar.setMax(100);
		downingText.setText("0%");
		downInfoText.setText(subjectText);
		this.evaluationId=evaluationId;
		this.subjectId=subjectId;
		// Only a BaseActivity context gets APP_STATE set to D and the evaluation and subject
		// saved; ZipDataGetAsync sets APP_STATE back to N.
		if(context instanceof BaseActivity){
			ArrayList<DataListItem> evaluationS=BaseActivity.evaluationS;
			UserInfo.saveUserData(context, "APP_STATE", "D");
			UserInfo.saveEvaluation(context, UserInfo.getEvaluation(evaluationS, evaluationId));
			UserInfo.saveSubject(context, UserInfo.getSubject(evaluationS, evaluationId, subjectId));
		}
		init();
	}
	private void init(){
		downPopUp=new PopupDialog(context, 2);
		downPopUp.contentView=this.contentView;
		downPopUp.setLeftButton(ComUtil.getXmlString(context, R.string.cancel), new DialogInterface.OnClickListener() {			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Only raises the flag; onRecieve then deletes the partial file instead of
				// installing it.
				cancel=true;
				dialog.dismiss();
			}
		});
		downPopUp.popupLeftButton.setBackgroundResource(R.drawable.center_gray);
		
		// First request fetches candidate info for this evaluation and subject; the popup is not
		// shown yet, it appears when the download calls onPreRecieve.
		HttpAsyncManager.getInstance().doRequest(
				context,
				null,
				HttpAsyncManager.TYPE_POST,
				HttpAsyncManager.PROTOCOL_TYPE_AES_CANDIDATE_INFO,
				"sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&nExamCd=" + evaluationId + "&nSubjectCd=" + subjectId,
				new JSONRecieveListener() {
					
					@Override
					public void onProgressUpdate(int readLength, int totalLength) {}
					
					@Override
					public void onPreRecieve(int type) {}
					
					@Override
					public void doInBackground(int reqCode, String reqMsg, int type,
							int protocolType, ByteArrayOutputStream obj) {}
					
					@Override
					public void onRecieveJSON(int reqCode, String reqMsg, int type, int protocolType,
							JSONObject obj) {
						Log.i(DownProgressClass.this.tag,"reqCode:"+reqCode);
						switch (reqCode) {
						case HttpAsyncManager.RESULT_OK://응답
							// Second request downloads the subject file; this object is passed
							// twice, as stream listener and as TrueFalseListeneer for isCancel and
							// exitListener.
							HttpAsyncManager.getInstance().doRequestDownLoad(
									DownProgressClass.this.context, 
									null, 
									HttpAsyncManager.PROTOCOL_TYPE_AES_REQ_DN, 
									"sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&nSubjectCd=" + DownProgressClass.this.subjectId, 
									DownProgressClass.this, DownProgressClass.this);
							break;
						// reqCode 1 shows the noLookExam message and no download starts.
						case 1:
							ComUtil.showOkDialog(
									DownProgressClass.this.context, 
									ComUtil.getXmlString(DownProgressClass.this.context, R.string.noLookExam),
									ComUtil.getXmlString(DownProgressClass.this.context, R.string.ok));
							break;
						default:
							ComUtil.showOkDialog(
									DownProgressClass.this.context, 
									ComUtil.getXmlString(DownProgressClass.this.context, R.string.downProgressClass_dialog_not_ok),
									ComUtil.getXmlString(DownProgressClass.this.context, R.string.ok));
							break;
						}
					}
		}, true);
	}
	@Override
	public void onPreRecieve(int type) {
		downPopUp.show();
	}
	@Override
	public void onProgressUpdate(int readLength, int totalLength) {
		// A total of exactly 100 keeps the max of 100 set in the constructor.
		if(totalLength!=100)downProgressBar.setMax(totalLength);
		downProgressBar.setProgress(readLength);
		// Percent is readLength divided by one hundredth of the total: total 5000 and read 2500
		// give 2500/50 = 50%; a total under 100 makes temp 0, so 0% is shown instead of dividing
		// by zero.
		int temp=totalLength/100;
		if(temp!=0)downingText.setText(readLength/temp + "%");
		else downingText.setText("0%");
	}
	@Override
	public void doInBackground(int reqCode, String reqMsg, int type, int protocolType, ByteArrayOutputStream obj) {}
	@Override
	public void onRecieve(int reqCode, String reqMsg, int type, int protocolType, ByteArrayOutputStream obj) {
		// If the file cannot be opened, fileSize stays 0 and the check below fails.
		long fileSize=0;
		try {
			RandomAccessFile file = FileLoadSave.openRandomAccessFile(path);
			fileSize = file.length();
			file.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Success needs the file on disk to match the announced size exactly and be non-zero:
		// 40960 announced and 40960 written passes, 40000 written goes to the failure branch.
		if(totalFileSize==fileSize && totalFileSize!=0){
			if(!cancel){
				// A waiting dialog covers the screen while ZipDataGetAsync works; its
				// onPostExecute dismisses it.
				popup=
						ComUtil.showDialog(
								5,
								context,
								"", null, null, null, null,
								false, 
								new DProgressBar(context));
				downInfoText.setText(ComUtil.getXmlString(context, R.string.downProgressClass_downInfoText_ok));
				downPopUp.setLeftButton(ComUtil.getXmlString(context, R.string.ok), new DialogInterface.OnClickListener() {
					// Keeps a repeated OK click from navigating twice.
					private boolean oneDim=false;
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(dialog instanceof PopupDialog){
							((PopupDialog)dialog).layout.setVisibility(View.GONE);
						}
						dialog.dismiss();
						if(!oneDim){
							oneDim=true;
							// With a target activity the app moves on to it; otherwise the current
							// activity closes with the exit-and-go-main result.
							if(moveActivity!=null && context instanceof BaseActivity){
								((BaseActivity)context).goNextActity(moveActivity);
							}else if(context instanceof BaseActivity){
								((BaseActivity)context).setResult(BaseActivity.EXIT_ACTIVITY_AND_GO_MAIN);
								((BaseActivity)context).onBackPressed();
							}
						}
					}
				});
				downPopUp.popupLeftButton.setBackgroundResource(R.drawable.center_pink);
				new ZipDataGetAsync().execute();
			}else{
				// Cancelled after a complete download: the file is dropped and nothing is
				// installed.
				FileLoadSave.fileDelet(path);
			}
		}else{
			// Size mismatch: the partial file is deleted and the popup turns into an error message
			// with a plain OK button.
			FileLoadSave.fileDelet(path);
			downInfoText.setText(ComUtil.getXmlString(context, R.string.downProgressClass_downInfoText_not_ok1));
			downPopUp.setLeftButton(ComUtil.getXmlString(context, R.string.ok), new DialogInterface.OnClickListener() {			
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			downPopUp.popupLeftButton.setBackgroundResource(R.drawable.center_pink);
		}
	}
	
	/**
	 * Runs after a verified download: moves the file to its final name and builds the per-user
	 * database in the background, then reports failure on the popup.
	 */
	public class ZipDataGetAsync extends ViewPostAsync<Void, Void, Boolean>{

		public ZipDataGetAsync() {
			super(contentView);
		}
		
		@Override
		protected Boolean doInBackground(Void... params) {
			if(!cancel){
				// The old database for this evaluation, subject and user is removed before
				// DBHelper opens it, so it starts fresh.
				FileLoadSave.fileRenameTo(path, pathR);
				FileLoadSave.fileDelet(path);
				FileLoadSave.fileDelet(FileLoadSave.getPathDatabases(context) + evaluationId + "_" + subjectId + "_" + UserInfo.id);
				
				DBHelper db=
						new DBHelper(context,
							evaluationId + "_" + subjectId + "_" + UserInfo.id,
							null, 
							2);
				db.getWritableDatabase();
				db.close();
				// isFileDbData is read after opening and closing; when false the installed file is
				// deleted and the task reports failure.
				if(!db.isFileDbData){
					FileLoadSave.fileDelet(pathR);
					return false;
				}
			}
			// A cancel before the task runs skips all work and still returns true.
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			popup.dismiss();
			// APP_STATE goes back to N whatever the result.
			SharedPreferences.Editor tempSharedPreferencesEditor=DownProgressClass.this.context.getSharedPreferences("userData", Context.MODE_PRIVATE).edit();
			tempSharedPreferencesEditor.putString("APP_STATE", "N");
			tempSharedPreferencesEditor.commit();
			// Only failure changes the popup; on success it keeps the OK button set in onRecieve.
			if(!result){
				downInfoText.setText(ComUtil.getXmlString(context, R.string.downProgressClass_downInfoText_not_ok2));
				downPopUp.setLeftButton(ComUtil.getXmlString(context, R.string.ok), new DialogInterface.OnClickListener() {			
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				downPopUp.popupLeftButton.setBackgroundResource(R.drawable.center_pink);
			}
			super.onPostExecute(result);
		}
		
	}

	@Override
	public boolean isCancel() {
		return cancel;
	}
	@Override
	public void exitListener(long total) {
		DownProgressClass.this.totalFileSize=total;
		// A zero size counts as an error: the download is cancelled and dialog 0 is shown.
		if(total==0){
			DownProgressClass.this.cancel=true;
			// The dialog is posted through exitHandler so it appears on the thread that created
			// this object, not the calling thread.
			DownProgressClass.this.exitHandler.sendEmptyMessage(0);
		}else{
			// Twice the size must be free: a 40 MB file with 50 MB free needs 80 MB, so it cancels
			// and passes the 30 MB shortfall as message 1.
			long longTotalLength=total*2;
			long nowDisk=FileLoadSave.GetAvailableInternalMemorySize();
			if(longTotalLength>nowDisk){
				DownProgressClass.this.cancel=true;
				Message msg=new Message();
				msg.what=1;
				msg.obj=longTotalLength-nowDisk;
				exitHandler.sendMessage(msg);
			}
		}
	}
	// Shows the download error (0) or missing-space (1) dialog on the UI thread
	private Handler exitHandler=new Handler(){
		public void handleMessage(Message msg) {
			String massg=null;
			switch (msg.what) {
			case 0:
				ComUtil.showOkDialog(
						DownProgressClass.this.context, 
						ComUtil.getXmlString(DownProgressClass.this.context, R.string.downProgressClass_dialog_not_ok),
						ComUtil.getXmlString(DownProgressClass.this.context, R.string.ok));
				break;
			case 1:
				// Shortfall in bytes, shown through FormatSize.
				long size=(Long)msg.obj;
				// "00000" in the message text is replaced by the missing size
				String[] temp=ComUtil.getXmlString(DownProgressClass.this.context, R.string.downProgressClass_dialog_no_space1).split("00000");
				// Part 0 gets the size appended and part 1 follows; text without the marker has
				// only part 0, so the size ends the message.
				for(int i=0; i<temp.length; i++){
					switch (i) {
					case 0:
						massg=temp[i]+FileLoadSave.FormatSize(size);
						break;
					case 1:
						massg+=temp[i];
						break;
					default:
						break;
					}
				}
				ComUtil.showOkDialog(
						DownProgressClass.this.context, 
						massg,
						ComUtil.getXmlString(DownProgressClass.this.context, R.string.ok));
				break;
			default:
				break;
			}
		};
	};
}
