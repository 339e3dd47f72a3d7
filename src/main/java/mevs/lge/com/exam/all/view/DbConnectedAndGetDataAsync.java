package mevs.lge.com.exam.all.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.util.Log;

import common.com.ComUtil;
import common.com.dialog.PopupDialog;
import common.com.view.DProgressBar;
import common.thread.ViewPostAsync;

import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.exam.topview.ExamTopView;
import mevs.lge.com.user.UserInfo;

/*
 * 처리내용
 *  DB 연결해서 전체 문제 가져오기
 * */
public class DbConnectedAndGetDataAsync extends ViewPostAsync<Void,Void,Void>{
	//파트
	private String tag = "DbConnectedAndGetDataAsync";
	private Context context = null;
	private ExamTopView examTopView = null;
	private PopupDialog popup = null;
	private AllExamView allExamView = null;
	
	//인덱스 처리 관련
	private int nowIndex = 0;
	private int bookCount = 0;
	
	//생성자
	public DbConnectedAndGetDataAsync(Context context, AllExamView allExamView) {
		super(allExamView);
		
		this.context = context;
		this.allExamView = allExamView;
		
		// examTopView is set only for an AllExamService context, and both later steps use it
		// without a check, so this task must be started from one.
		if(context instanceof AllExamService){
			examTopView = ((AllExamService)context).examTopView;
		}
	}
	
	@Override
	protected void onPreExecute() {
		//프로그레스 다이얼로그 띄우기
		popup = ComUtil.showDialog(10, context, "", null, null
				, null, null, false, new DProgressBar(context));
	}

	@Override
	protected Void doInBackground(Void... params) {
		//시험의 상태 저장
		SharedPreferences.Editor tempSharedPreferencesEditor = context.
				getSharedPreferences("userData", Context.MODE_PRIVATE).edit();
		//시험 시작상태 (시작)  (A : 활성화 )
		tempSharedPreferencesEditor.putString("APP_STATE", "A");
		
		Log.i(tag, "UserInfo.selectMenu"+UserInfo.selectMenu);
		// commit() blocks until the preference is written; here that happens on the worker thread.
		tempSharedPreferencesEditor.commit();
		
		//테이블에 문제를 가져온다.
		UserInfo.questionDataS = UserInfo.DB.selectTN_QUESTION();
		
		//전체 문제에 대해서 카운트 저장
		examTopView.totalExamCount = UserInfo.questionDataS.size();
		
		//푼 문제에 대한값 저장
		examTopView.etcCount = examTopView.totalExamCount + UserInfo.DB.etcCount;
		
		//책카운트 가져오기
		bookCount = UserInfo.DB.allBookCount;
		
		//현재 인덱스값 가져오기
		nowIndex = UserInfo.DB.examStartNowIndex;
		
		return null;
	}
	
	/**
	 * This runs after doInBackground has finished, so nowIndex and bookCount hold the values it
	 * read.
	 */
	@Override
	protected void onPostExecute(Void result) {
		//top 설정하기
		examTopView.setAllQuestionText();
		examTopView.setQuestionEtcTextProgressText();
		
		//다이얼로그를 없앤다
		popup.dismiss();
		
		//핸들러를 통해서 다시 진행시킨다.
		Message messge = new Message();
		// AllExamView.newUiAsync handles code 8 and reads the start index from arg1 and the
		// bookmark count from arg2.
		messge.what = 8;
		//전체문제에 대한 문제번호
		messge.arg1 = nowIndex;
		//북카운트
		messge.arg2 = bookCount;
		
		//물어보지 않고 바로 진행시킨다.
		allExamView.newUiAsync(messge);
	}
}
