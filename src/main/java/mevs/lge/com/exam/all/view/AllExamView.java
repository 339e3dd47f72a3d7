/*
 * Drives the question screen. It keeps the current index and the bookmark count, renders the
 * current entry of UserInfo.questionDataS as an HTML page in a WebView, and turns actions into
 * Messages. Every action goes through newUiAsync, whether it comes from the page bridge,
 * ExamTopView, the navigation grid or the review popup. The task's onPostExecute then saves
 * answers to the exam database and the server, updates bookmarks, and lets move or showQuestion
 * pick the next page. init must run first, since it finds the WebView and ExamTopView and starts
 * loading the questions.
 */
package mevs.lge.com.exam.all.view;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.norvavan.imsqti.test.TimeLimits;

import common.com.ComUtil;
import common.com.dialog.PopupDialog;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;
import common.thread.ViewPostAsync;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

import mevs.lge.com.CONS;
import mevs.lge.com.R;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.exam.question.QuestionData;
import mevs.lge.com.exam.question.ViewSData;
import mevs.lge.com.exam.review.ReviewPopupView;
import mevs.lge.com.exam.service.TopServiceChildListener;
import mevs.lge.com.exam.study.StudyActivity;
import mevs.lge.com.exam.topview.ExamTopView;
import mevs.lge.com.exam.view.EndView;
import mevs.lge.com.navigation.NavigationView;
import mevs.lge.com.user.UserInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 처리내용
 *  문제 화면 (시험: AllExamService, 학습: StudyActivity).
 *  한 문제를 examWebView 의 페이지로 보여주고 (exam/view/Test.java 가 그 틀),
 *  페이지는 "android" 인터페이스로 답, 북마크, 이동, 팝업을 알려준다.
 * */
public class AllExamView extends LinearLayout implements TopServiceChildListener {
	//파트
	private String tag = "AllExamView";
	
	//인덱스 처리 관련
	public int nowIndex = 0;
	/**
	 * Number of questions marked for review. setBook and goEndView keep it in step with each
	 * question's book flag, and it is shown on the page's review button.
	 */
	public int bookCount = 0;
	/**
	 * Set to 3 by ExamTopView before it moves on from a spot question whose time is out.
	 */
	public int buttonClickKey = 0;
	
	//팝업
	public PopupDialog naviPopup = null;
	/**
	 * The two popups are built on first use by what 6 and what 5, reused afterwards, and dismissed
	 * by what 1.
	 */
	private NavigationView navigationView = null;
	private PopupDialog reviewPopup = null;
	private ReviewPopupView reviewPopupView = null;
	
	private WebView examWebView = null;
	private ExamTopView examTopView = null;
	
	//학습 (메뉴 3): 문제와 정답 받기
	public GetAnswerJSONRecieveListener AES_GET_ANSWERJSONRecieveListener = new GetAnswerJSONRecieveListener();
	
	/**
	 * The page's scripts, as in exam/view/Test.java. A radio also reports itself at once (move 0),
	 * so a chosen answer is saved without waiting for a move.
	 */
	private static final String PAGE_HEAD = "<!DOCTYPE html><html><head><meta charset=\"utf-8\" />" +
	"<meta name=\"viewport\" content=\"user-scalable=yes, initial-scale=0.5, maximum-scale=0.5, minimum-scale=0.5, width=device-width, target-densitydpi=medium-dpi\">" +
	"<script type=\"text/javascript\">" +
	"function checkedValue(){" +
	"	var radios = document.getElementsByName(\"viewRadio\");" +
	"	for(var i = 0; i < radios.length; i++) {" +
	"		if(radios[i].checked) return radios[i].value;" +
	"	}" +
	"	return null;" +
	"}" +
	"function goAppReview(){" +
	"	var value = checkedValue();" +
	"	if(value == null) window.android.goReview(); else window.android.goReview(value);" +
	"}" +
	"function goAppAll(){" +
	"	var value = checkedValue();" +
	"	if(value == null) window.android.goAll(); else window.android.goAll(value);" +
	"}" +
	"function goAppmoveAndBookAndSave(move){" +
	"	var value = checkedValue();" +
	"	var book = document.getElementById(\"nMakingFg\");" +
	"	if(value == null) window.android.moveAndBookAndSave(null, move, true);" +
	"	else window.android.moveAndBookAndSave(value, move, book != null && book.checked);" +
	"}" +
	"function goAppBookMak(){" +
	"	window.android.bookMak(document.getElementById(\"nMakingFg\").checked);" +
	"}" +
	"function setReviewExam(reviewExam){" +
	"	document.getElementById(\"reviewExam\").innerHTML = reviewExam;" +
	"}" +
	"</script></head>" +
	"<body oncontextmenu=\"return false\" ondragstart=\"return false\" onselectstart=\"return false\">";
	
	public AllExamView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * In the exam service the questions come from the exam database (DbConnectedAndGetDataAsync,
	 * then what 8); in StudyActivity from the server with their answers (AES_GET_ANSWER).
	 */
	@Override
	public void init(int nowIndex) {
		// The bridge is registered as "android" to match the page's window.android calls.
		// JavaScript must be on, or none of the page's buttons do anything.
		examWebView = (WebView)findViewById(R.id.examWebView);
		examWebView.getSettings().setJavaScriptEnabled(true);
		examWebView.getSettings().setAllowFileAccess(true);
		examWebView.addJavascriptInterface(new ExamJavaScript(), "android");
		
		// The context decides the mode, either the exam service or the study activity. With any
		// other context no questions are loaded.
		if (getContext() instanceof AllExamService) {
			examTopView = ((AllExamService)getContext()).examTopView;
			ComUtil.setLayoutParams(this, (ViewGroup)getParent(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
			// 이전 시험의 북마크 목록은 버린다
			UserInfo.bookMakQuestionDataS = null;
			new DbConnectedAndGetDataAsync(getContext(), this).execute();
		} else if (getContext() instanceof StudyActivity) {
			examTopView = ((StudyActivity)getContext()).examTopView;
			// The reply goes to AES_GET_ANSWERJSONRecieveListener, which fills
			// UserInfo.questionDataS and shows the first question.
			HttpAsyncManager.getInstance().doRequest(getContext(), this, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_GET_ANSWER
					, "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&nExamCd=" + UserInfo.selectEvaluationId + "&nSubjectCd=" + UserInfo.selectSubjectId
					, AES_GET_ANSWERJSONRecieveListener, true);
		}
	}
	
	@Override
	public void refreshView() {
		// Skips the reload before any list has arrived or when the list is empty, since loadPage
		// reads the entry at nowIndex.
		if (UserInfo.questionDataS != null && UserInfo.questionDataS.size() > 0) {
			loadPage();
		}
	}
	
	/**
	 * what 1: move by arg1 (arg2 1 from the navigation grid, -1 from the review popup);
	 * 2: the page's answer (obj; in study only marked right or wrong), move (arg1) and bookmark (arg2); 3: bookmark (arg1);
	 * 4: bookmark of index arg1 cleared in the review popup; 5: review popup; 6: navigation grid
	 * (5 and 6 save the page's answer in obj first); 8: first display at arg1 with arg2 bookmarks.
	 */
	public void newUiAsync(Message msg) {
		// The message is passed through unchanged; only onPostExecute acts on it.
		new AllExamViewAsync().execute(msg);
	}
	
	/**
	 * doInBackground does no work. The task exists so that each Message is applied in
	 * onPostExecute rather than on the calling thread.
	 */
	private class AllExamViewAsync extends ViewPostAsync<Message, Void, Message> {
		
		public AllExamViewAsync() {
			super(AllExamView.this);
		}
		
		@Override
		protected Message doInBackground(Message... params) {
			return params[0];
		}
		
		@Override
		protected void onPostExecute(Message result) {
			switch (result.what) {
			case 1:
				// Closes whichever popup the move came from. A move with arg2 0 closes nothing.
				if (result.arg2 == 1 && naviPopup != null) {
					naviPopup.dismiss();
				} else if (result.arg2 == -1 && reviewPopup != null) {
					reviewPopup.dismiss();
				}
				// 스팟 문항 시간 종료: 답하지 않았으면 페이지의 "다음" 처럼 검토 필요로 남긴다
				if (buttonClickKey == 3) {
					// Reset first so the time-out handling runs only once. It checks the question
					// being left, because nowIndex has not moved yet.
					buttonClickKey = 0;
					if (UserInfo.questionDataS.get(nowIndex).getMakingNumID() == null) {
						setBook(nowIndex, true);
					}
				}
				// 검토 화면에서 다시 올 때 서비스가 숨겨 놓는다
				setVisibility(VISIBLE);
				move(result.arg1);
				break;
				
			case 2:
				// In an exam the answer is saved before the bookmark and the move. A radio click
				// sends move 0, so the choice is saved without leaving the page. Leaving with no
				// radio checked arrives with a null value and arg2 1, which bookmarks the
				// question.
				if (UserInfo.selectMenu != CONS.STUDY_TYPE) {
					saveAnswer((String)result.obj);
					setBook(nowIndex, result.arg2 == 1);
				} else if (result.obj != null) {
					// 학습: 고른 답이 맞는지 보여준다
					UserInfo.questionDataS.get(nowIndex).setMakingNumID((String)result.obj);
					// The reload shows the result line, which makePage adds once an answer is set.
					// With move 0 the reloaded page stays on screen.
					loadPage();
				}
				move(result.arg1);
				break;
				
			case 3:
				// Only the review button's text is updated, by script. The page is not reloaded,
				// so the checkbox keeps the state the user just gave it.
				setBook(nowIndex, result.arg1 == 1);
				examWebView.loadUrl("javascript:setReviewExam(\"" + ComUtil.getXmlString(getContext(), R.string.examactivity_examactivityReviewButton) + " " + bookCount + "\")");
				break;
				
			case 4:
				// Clears the bookmark of the question at arg1, which need not be the one on
				// screen. The reload then shows the new checkbox state and count.
				setBook(result.arg1, false);
				loadPage();
				break;
				
			case 5:
				saveAnswer((String)result.obj);
				if (reviewPopup == null) {
					reviewPopup = new PopupDialog(getContext(), 0);
					reviewPopupView = (ReviewPopupView)ComUtil.makeItemView(getContext(), R.layout.reviewpopupview);
					reviewPopupView.init();
					reviewPopupView.setPopup(reviewPopup);
				}
				// The count is handed over on every open because it may have changed since the
				// last one.
				reviewPopupView.setBookCount(bookCount);
				// 붙인 뒤에 알린다 (떨어진 목록은 알림을 받지 않는다)
				reviewPopup.show();
				reviewPopupView.reviewPopListViewAdapter.notifyDataSetChanged();
				break;
				
			case 6:
				// In study, answers are only reported through what 2 to mark them right or wrong,
				// so opening the grid there saves nothing.
				if (UserInfo.selectMenu != CONS.STUDY_TYPE) {
					saveAnswer((String)result.obj);
				}
				if (naviPopup == null) {
					naviPopup = new PopupDialog(getContext(), 0);
					navigationView = (NavigationView)ComUtil.makeItemView(getContext(), R.layout.navigationview);
					navigationView.init();
					navigationView.setPopup(naviPopup);
				}
				naviPopup.show();
				navigationView.naviGridViewAdapter.notifyDataSetChanged();
				break;
				
			case 8:
				// The stored bookmark count is set before the first question is shown, so the
				// page's review button starts with the right number.
				bookCount = result.arg2;
				showQuestion(result.arg1);
				// 고정 평가의 시간은 서버에서 (스팟은 문항마다 showQuestion 에서)
				if (UserInfo.selectMenu == CONS.FIXED_TYPE) {
					examTopView.setTime(0);
				}
				break;
			}
		}
	}
	
	/**
	 * Past the last question an exam goes to its end view (a study stays); before the first, or
	 * by 0, nothing moves. Spot counts the questions left from the position.
	 */
	private void move(int move) {
		// Example with 10 questions in an exam: at index 9 a move of 1 gives 10 and opens the end
		// view. At index 0 a move of -1 gives -1 and nothing happens. A move of 0 never reloads
		// the page.
		int index = nowIndex + move;
		if (index >= UserInfo.questionDataS.size()) {
			if (UserInfo.selectMenu != CONS.STUDY_TYPE) {
				goEndView();
			}
		} else if (index >= 0 && move != 0) {
			if (UserInfo.selectMenu == CONS.SPOT_TYPE) {
				// Spot passes the negated move to the top view, for example -1 when going forward
				// one question.
				examTopView.setQuestionEtcTextProgressTextEtc(-move);
			}
			showQuestion(index);
		}
	}
	
	private void showQuestion(int index) {
		// Clears the flag on the question being left before nowIndex changes. When both indexes
		// are the same question, that question ends up selected.
		UserInfo.questionDataS.get(nowIndex).selectThis = false;
		nowIndex = index;
		QuestionData data = UserInfo.questionDataS.get(index);
		data.selectThis = true;
		
		// 스팟: 다시 시작할 문항을 저장하고, 문항의 시간으로 센다
		if (UserInfo.selectMenu == CONS.SPOT_TYPE) {
			// The stored value joins the question id and the user id. It is overwritten each time
			// a spot question is shown.
			UserInfo.saveUserData(getContext(), CONS.getAPP_EXAM_QUESTION_KEY(), data.questionId + UserInfo.id);
			TimeLimits timeLimits = UserInfo.assessmentTest.getAssessmentItemRef(data.questionId).getTimeLimits();
			// A question without a time limit starts the timer with 0.
			examTopView.startTimeThread(timeLimits == null ? 0 : (int)timeLimits.getMaxTime());
		} else if (UserInfo.selectMenu == CONS.STUDY_TYPE) {
			examTopView.categoryStr = getCategory(data);
			// Study shows the count from this question to the end: 10 questions at index 3 gives
			// 7.
			examTopView.setQuestionEtcTextProgressText(UserInfo.questionDataS.size() - index);
		}
		loadPage();
	}
	
	/**
	 * The end view is made once; back from the review list it is reached by going back a view.
	 * Unanswered questions are all marked for review first.
	 */
	private void goEndView() {
		// Only reached outside study, because move checks the menu, and there the context is the
		// exam service.
		AllExamService allExamService = (AllExamService)getContext();
		UserInfo.DB.allUpdateTN_QUESTIONnMakingFg2();
		// Unanswered questions that are not yet bookmarked are flagged in memory, counted and
		// added to the bookmark list. Questions already bookmarked are skipped, so none is counted
		// twice.
		for (int i = 0; i < UserInfo.questionDataS.size(); i++) {
			QuestionData data = UserInfo.questionDataS.get(i);
			if (data.getMakingNumID() == null && !data.book) {
				data.book = true;
				bookCount++;
				UserInfo.addBookMakDataS(i);
			}
		}
		
		// The first time an exam ends, the end view is built and pushed with the current index.
		// Later ends go back one view to reach it.
		if (allExamService.endView == null) {
			allExamService.endView = (EndView)ComUtil.makeItemView(allExamService, R.layout.endactivity);
			allExamService.goNextView(allExamService.endView, false, nowIndex);
		} else {
			allExamService.goBeforeView();
		}
	}
	
	/**
	 * A new answer is written with nServerSndFg 0, sent (AES_ANSWER) and marked sent on the reply.
	 */
	private void saveAnswer(String value) {
		// Reads nowIndex, so it must run before any move in the same message.
		final QuestionData data = UserInfo.questionDataS.get(nowIndex);
		// A null value (no radio checked) or the same choice again writes nothing and sends
		// nothing.
		if (value == null || value.equals(data.getMakingNumID())) {
			return;
		}
		// 고정 평가: 처음 답한 문항이면 남은 문항이 줄어든다
		if (UserInfo.selectMenu == CONS.FIXED_TYPE && data.getMakingNumID() == null) {
			examTopView.setQuestionEtcTextProgressTextEtc(-1);
		}
		data.setMakingNumID(value);
		UserInfo.DB.updateTN_QUESTION(data.questionId, -1, 0, value);
		
		// The listener keeps the question itself, not its index, so a late reply marks the right
		// row even after the user has moved on. Without a reply the row keeps send flag 0.
		HttpAsyncManager.getInstance().doRequest(getContext(), this, HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_ANSWER
				, "sSabun=" + UserInfo.id + "&cLoginToken=" + UserInfo.cLoginToken + "&nExamCd=" + UserInfo.selectEvaluationId + "&nSubjectCd=" + UserInfo.selectSubjectId + "&cQuestionID=" + data.questionId + "&cMarkingNumID=" + value
				, new JSONRecieveListener() {
					@Override
					public void onRecieveJSON(int reqCode, String reqMsg, int type, int protocolType, JSONObject obj) {
						UserInfo.DB.updateTN_QUESTION(data.questionId, -1, 1, null);
					}
					@Override
					public void onProgressUpdate(int readLength, int totalLength) {
					}
					@Override
					public void onPreRecieve(int type) {
					}
					@Override
					public void doInBackground(int reqCode, String reqMsg, int type, int protocolType, ByteArrayOutputStream obj) {
					}
				}, false);
	}
	
	//북마크 (nMakingFg 2)
	private void setBook(int index, boolean book) {
		QuestionData data = UserInfo.questionDataS.get(index);
		// Setting the same state again returns early, so bookCount never counts a question twice.
		if (data.book == book) {
			return;
		}
		data.book = book;
		// A bookmark is stored as 2 and cleared as 0.
		UserInfo.DB.updateTN_QUESTION(data.questionId, book ? 2 : 0, -1, null);
		// The bookmark list is added to by index but removed from by the question's number.
		if (book) {
			bookCount++;
			UserInfo.addBookMakDataS(index);
		} else {
			bookCount--;
			UserInfo.removeBookMakDataS(data.number);
		}
	}
	
	private void loadPage() {
		examWebView.loadDataWithBaseURL("file:///", makePage(UserInfo.questionDataS.get(nowIndex)), "text/html", "UTF-8", null);
	}
	
	/**
	 * The question page: number, bookmark and review count (exam), all-status button, question
	 * text and image, the choices as radios named viewRadio with their ids as values, in study the
	 * correct choices, the result and the explanation, then previous and next.
	 */
	private String makePage(QuestionData data) {
		boolean study = UserInfo.selectMenu == CONS.STUDY_TYPE;
		StringBuilder page = new StringBuilder(PAGE_HEAD);
		
		// The heading puts the question's number in place of 00000 in the short_number text, for
		// example 3 for the third question.
		page.append("<header><h1 id=\"examNumber\">").append(ComUtil.getXmlString(getContext(), R.string.short_number).replace("00000", "" + data.number)).append("</h1>");
		// Exams get the bookmark checkbox and the review button carrying bookCount; study shows
		// neither.
		if (!study) {
			page.append("<input type=\"checkbox\" id=\"nMakingFg\" onclick=\"goAppBookMak();\"").append(data.book ? " checked" : "").append("/>")
			.append("<label for=\"nMakingFg\">").append(ComUtil.getXmlString(getContext(), R.string.reviewactivity_examReviewBookButton)).append("</label> ")
			.append("<button type=\"button\" id=\"reviewExam\" onclick=\"goAppReview();\">").append(ComUtil.getXmlString(getContext(), R.string.examactivity_examactivityReviewButton)).append(" ").append(bookCount).append("</button> ");
		}
		page.append("<button type=\"button\" id=\"examAll\" onclick=\"goAppAll();\">").append(ComUtil.getXmlString(getContext(), R.string.examactivity_examactivityNaviButton)).append("</button></header>");
		
		// Question and choice texts are appended as HTML, exactly as they come.
		page.append("<section id=\"questionText\">").append(data.questionText).append("</section>");
		if (data.questionImage != null) {
			page.append("<section id=\"questionImage\"><img src=\"").append(data.questionImage).append("\"></section>");
		}
		
		page.append("<ul>");
		for (int i = 0; i < data.viewSData.size(); i++) {
			ViewSData viewData = data.viewSData.get(i);
			// Each radio's value is the choice id, and its ids run from viewRadio1. A click sends
			// move 0, so the choice is saved at once.
			page.append("<li><input type=\"radio\" id=\"viewRadio").append(i + 1).append("\" name=\"viewRadio\" value=\"").append(viewData.id).append("\"")
			.append(viewData.isMaking ? " checked" : "").append(" onclick=\"goAppmoveAndBookAndSave(0);\"/>")
			.append("<label for=\"viewRadio").append(i + 1).append("\">").append(i + 1).append(". ");
			if (viewData.viewImage != null) {
				page.append("<img src=\"").append(viewData.viewImage).append("\"> ");
			}
			page.append(viewData.viewText);
			// Study marks every correct choice next to its text.
			if (study && viewData.isCorect) {
				page.append(" <b>(").append(ComUtil.getXmlString(getContext(), R.string.corect)).append(")</b>");
			}
			page.append("</label></li>");
		}
		page.append("</ul>");
		
		if (study) {
			// The right-or-wrong line only appears once an answer is set, and it is taken from the
			// answer flag.
			if (data.getMakingNumID() != null) {
				page.append("<p id=\"result\">").append(ComUtil.getXmlString(getContext(), data.answer ? R.string.corect : R.string.wrong)).append("</p>");
			}
			page.append("<section id=\"explanation\"><h2>").append(ComUtil.getXmlString(getContext(), R.string.studyCorect)).append("</h2>").append(data.sExplanation).append("</section>");
		}
		
		// On an exam's last question the next link gets the end label. In study it never does,
		// since move stays put at study's last question.
		boolean last = !study && data.number == UserInfo.questionDataS.size();
		page.append("<footer><a href=\"javascript:goAppmoveAndBookAndSave(-1);\" class=\"before\">").append(ComUtil.getXmlString(getContext(), R.string.ExamView_Class_examactivityBeforeButton)).append("</a> ")
		.append("<a href=\"javascript:goAppmoveAndBookAndSave(1);\" class=\"after\">").append(ComUtil.getXmlString(getContext(), last ? R.string.ExamView_Class_examactivityNextButton_end : R.string.ExamView_Class_examactivityNextButton)).append("</a></footer>")
		.append("</body></html>");
		return page.toString();
	}
	
	//학습 상단의 분류
	private String getCategory(QuestionData data) {
		// Joins the names that are present with " / ". For example, only a product P and a subject
		// S gives "P / S".
		String category = "";
		for (String name : new String[]{data.sExamTypeNm, data.sProductNm, data.sLargeSubjectNm, data.sExamDomainNm, data.sQuestionTypeNm, data.sFrequencyNm}) {
			if (name != null && !"".equals(name)) {
				category += ("".equals(category) ? "" : " / ") + name;
			}
		}
		return category;
	}
	
	/**
	 * What the page calls as window.android. Calls arrive off the UI thread, so each one is posted
	 * through newUiAsync.
	 */
	public class ExamJavaScript {
		
		/**
		 * Packs a bridge call into a Message: what, the answer value as obj, and two ints.
		 */
		private void send(int what, String value, int arg1, int arg2) {
			Message msg = new Message();
			msg.what = what;
			msg.obj = value;
			msg.arg1 = arg1;
			msg.arg2 = arg2;
			newUiAsync(msg);
		}
		
		/**
		 * The page calls goReview and goAll with or without the checked value, and both forms
		 * reach what 5 or 6. With no value, obj is null and nothing is saved.
		 */
		@JavascriptInterface
		public void goReview() {
			send(5, null, 0, 0);
		}
		
		@JavascriptInterface
		public void goReview(String value) {
			send(5, value, 0, 0);
		}
		
		@JavascriptInterface
		public void goAll() {
			send(6, null, 0, 0);
		}
		
		@JavascriptInterface
		public void goAll(String value) {
			send(6, value, 0, 0);
		}
		
		@JavascriptInterface
		public void moveAndBookAndSave(String value, int move, boolean book) {
			send(2, value, move, book ? 1 : 0);
		}
		
		@JavascriptInterface
		public void bookMak(boolean book) {
			send(3, null, book ? 1 : 0, 0);
		}
	}
	
	/**
	 * AES_GET_ANSWER: questionList[] of questions with their choices (viewList[], cCorrectFg), this
	 * user's answer (cMarkingNumID) and the explanation, in the package's order.
	 */
	public class GetAnswerJSONRecieveListener implements JSONRecieveListener {
		
		@Override
		public void onRecieveJSON(int reqCode, String reqMsg, int type, int protocolType, JSONObject obj) {
			try {
				// A missing required field throws JSONException and drops the whole reply. The
				// stack trace is printed and UserInfo.questionDataS is left as it was.
				JSONArray questionList = obj.getJSONArray("questionList");
				ArrayList<QuestionData> questionDataS = new ArrayList<QuestionData>();
				for (int i = 0; i < questionList.length(); i++) {
					JSONObject question = questionList.getJSONObject(i);
					QuestionData data = new QuestionData();
					// Numbers run from 1 in the server's order.
					data.number = i + 1;
					data.questionId = question.getString("cQuestionID");
					data.questionText = question.getString("sQuestion");
					data.questionImage = getImage(question.getString("sImgPath"));
					// optString gives an empty string for a missing field, which getCategory then
					// leaves out.
					data.sQuestionTypeNm = question.optString("sQuestionTypeNm");
					data.sExamDomainNm = question.optString("sExamDomainNm");
					data.sFrequencyNm = question.optString("sFrequencyNm");
					data.sExamTypeNm = question.optString("sExamTypeNm");
					data.sProductNm = question.optString("sProductNm");
					data.sLargeSubjectNm = question.optString("sLargeSubjectNm");
					data.sExplanation = question.optString("sExplanation");
					
					data.viewSData = new ArrayList<ViewSData>();
					JSONArray viewList = question.getJSONArray("viewList");
					for (int j = 0; j < viewList.length(); j++) {
						JSONObject view = viewList.getJSONObject(j);
						ViewSData viewData = new ViewSData(view.getString("cViewID"));
						viewData.viewText = view.getString("sView");
						viewData.viewImage = getImage(view.getString("sImgPath"));
						viewData.isCorect = ComUtil.ForTorNorY(view.getString("cCorrectFg"));
						data.viewSData.add(viewData);
					}
					// viewSData 다음에 (정답 여부 계산)
					data.setMakingNumID(question.getString("cMarkingNumID"));
					questionDataS.add(data);
				}
				UserInfo.questionDataS = questionDataS;
				// Shows the first question, starting from index 0, and sets the totals in the top
				// view.
				moveQuestion(1, 0, true);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		
		private String getImage(String sImgPath) {
			// An empty path means no image, so makePage writes no img tag.
			return "".equals(sImgPath) ? null : sImgPath;
		}
		
		/**
		 * Shows question number (1-based), moving from index nowIndex; load is true for the first
		 * display after the list arrived, which sets the top's counts.
		 */
		public void moveQuestion(int number, int nowIndex, boolean load) {
			// The parameter shadows the field. The field is set first so that move and
			// showQuestion start from it.
			AllExamView.this.nowIndex = nowIndex;
			if (load) {
				examTopView.totalExamCount = UserInfo.questionDataS.size();
				examTopView.setAllQuestionText();
				// An empty list sets the totals but shows no question.
				if (examTopView.totalExamCount > 0) {
					showQuestion(number - 1);
				}
			} else {
				// Example: number 5 from index 2 moves by 2, to index 4.
				move(number - 1 - nowIndex);
			}
		}
		
		@Override
		public void onProgressUpdate(int readLength, int totalLength) {
		}
		
		@Override
		public void onPreRecieve(int type) {
		}
		
		@Override
		public void doInBackground(int reqCode, String reqMsg, int type, int protocolType, ByteArrayOutputStream obj) {
		}
	}
}
