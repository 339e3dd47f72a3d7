/*
 * Shows the signed-in user's details in a WebView page built in code, and opens the password popup
 * when the page's button is pressed. onCreate adds the subtitle, exposes UserJavaScript to the
 * page as "android", and asks ComUtil.getDownTime for a time string; its endGetTime callback
 * builds and loads the page. The page shows the photo, name and id, department and a masked
 * password, plus evaluation, subject, period and place once a subject has been selected. The
 * page's button calls goPassWordChange, which hands the popup work to the UI thread.
 */
package mevs.lge.com.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;

import com.google.analytics.tracking.android.EasyTracker;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.view.DWebView;
import common.comclass.NowTimeListener;

import mevs.lge.com.R;
import mevs.lge.com.login.CertificationPasswordFindPopUpClass;
import mevs.lge.com.main.MainActivity;
import mevs.lge.com.view.SubTitleView;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class UserActivity extends BaseActivity {
	private String tag = "UserActivity";
	
	private DWebView userWebView = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.useractivity);
		
		SubTitleView subTitleView = (SubTitleView)ComUtil.makeItemView(this, R.layout.subtitleview);
		subTitleView.subTitleTextView.setText(getXmlString(R.string.mainactivity2_mainUserInfoTextH));
		subTitleView.setButtons(0);
		
		((ViewGroup)layout).addView(subTitleView, 1);
		
		userWebView = (DWebView) findViewById(R.id.userWebView);
		UserJavaScript javaScript = new UserJavaScript();
		// The name "android" matches window.android in the page script; only methods marked
		// @JavascriptInterface can be called from it.
		userWebView.addJavascriptInterface(javaScript, "android");
		
		ComUtil.getDownTime(this, layout, new NowTimeListener() {
			@Override
			public void endGetTime(String nowTime) {
				Log.i(tag, nowTime);
				// The time string is split on "_"; for "A_B_C" the log shows "0=A_1=B_2=C_". Parts
				// 0 and 2 become the start and end of the exam period, so at least three parts are
				// needed when a subject is selected.
				String[] downTime = nowTime.split("_");
				String temp = "";
				for(int i=0; i<downTime.length;i++){
					temp += i + "=" + downTime[i] + "_";
				}
				Log.i(tag, temp);
				
				// Only the length of the password kept for this login (UserInfo.pw) is used, shown
				// as that many asterisks. For example, 7 characters become "*******".
				int tempPasswordLength = UserInfo.pw.length();
				String passWord = "";
				for(int z = 0 ; z < tempPasswordLength; z++){
					passWord += "*";
				}
				
				// 외부수신 사진을 보여줌. 실패시 내부 이미지를 보여줌.
				String url = "http://photos.example/upload/engimg/"+UserInfo.id.substring(UserInfo.id.indexOf("_")+1)+".jpg";
		        
		        // The photo URL uses the part of the id after its first "_", so "x_1234" gives
		        // 1234.jpg, while an id without "_" is used whole because indexOf returns -1. A
		        // GET to that URL decides the image: any status other than 200, or any exception,
		        // switches to the bundled asset image, while a null response keeps the remote URL.
		        HttpClient client = new DefaultHttpClient();
		        
		        try {
		            HttpGet get = new HttpGet(url);
		            HttpResponse response = client.execute(get);
		 
		            if(null != response){
		                int code = response.getStatusLine().getStatusCode();
		                if(200 != code){
		                     url = "file:///android_asset/web/images/info_img.png";
		                }
		            }
		        } catch (Exception e) {
		        	url = "file:///android_asset/web/images/info_img.png";
		        }
				
				String passwordChange = getXmlString(R.string.passwordChange);
				// User values pass through TextUtils.htmlEncode before insertion, and
				// String.valueOf turns a null name, department or place into the text "null". The
				// password row shows the asterisks and a button that calls goPassWordChange.
				String examHtml = "<!DOCTYPE html>" + 
						"<html>" + 
						"<script type=\"text/javascript\">" + 
						"\tfunction goPassWordChange()" + 
						"\t{" + 
						"\t   window.android.goPassWordChange();" + 
						"\t}" + 
						"</script>" + 
						"<head>" + 
						"<title>" + 
						"</title>" + 
						"<meta charset=\"utf-8\" />" + 
						"<meta name=\"format-detection\" content=\"telephone=no\" />" + 
						"<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/web/css/mreset.css\" >" + 
						"</head>" + 
						"<form method=\"post\" name=\"item\">" + 
						"<body oncontextmenu=\"return false\" ondragstart=\"return false\"와 onselectstart=\"return false\">" + 
						"<div id=\"userImageUrl\" class=\"info\">" + 
						"  <div><img class=\"img\" src='"+TextUtils.htmlEncode(url)+"' alt=\"개인정보사진\"></div>" + 
						"</div>" + 
						"<div>" + 
						"  <table class=\"bs1\">" + 
						"    <tr>" + 
						"      <th>"+getXmlString(R.string.user_html_name_number)+"</th>" + 
						"      <td id=\"nameAndNumber\" >" + TextUtils.htmlEncode(String.valueOf(UserInfo.name)) + "/" + TextUtils.htmlEncode(UserInfo.id.substring(UserInfo.id.indexOf("_")+1)) + "</td>" + 
						"    </tr>" + 
						"    <tr>" + 
						"      <th>"+getXmlString(R.string.user_html_attach)+"</th>" + 
						"      <td id=\"userDepartment\" >" + TextUtils.htmlEncode(String.valueOf(UserInfo.userDepartment)) + "</td>" + 
						"    </tr>" + 
						"    <tr>" + 
						"      <th>"+getXmlString(R.string.loginactivity_loginPasswordText)+"</th>" + 
						"      <td id=\"userDepartment\" >" + passWord + "&nbsp;&nbsp;&nbsp;<a href=\"javascript:goPassWordChange();\" ><input type='button' value='"+passwordChange+"'></a></td>" + 
						"    </tr>";
				
				// Exam rows appear only once a subject is chosen; SelectActivity resets
				// selectSubjectId to -1 when study mode is picked or when no exam list exists.
				if(UserInfo.selectSubjectId != -1){
					examHtml +=	"    <tr>" + 
							"      <th>"+getXmlString(R.string.user_html_evaluation_name)+"</th>" + 
							"      <td id=\"evaluationName\" >" + TextUtils.htmlEncode(String.valueOf(UserInfo.selectEvaluationName)) + "</td>" + 
							"    </tr>" + 
							"    <tr>" + 
							"      <th>"+getXmlString(R.string.user_html_subject)+"</th>" + 
							"      <td id=\"subjectName\" >" + TextUtils.htmlEncode(String.valueOf(UserInfo.selectSubjectName)) + "</td>" + 
							"    </tr>" + 
							"    <tr>" + 
							"      <th>"+getXmlString(R.string.user_html_evaluation_day)+"</th>" + 
							"      <td id=\"examDay\" >" + TextUtils.htmlEncode(downTime[0]) + "<br/>~<br/>" + TextUtils.htmlEncode(downTime[2]) + "</td>" + 
							"    </tr>" + 
							"    <!--tr>" + 
							"\t\t\t<td>접수번호</td>" + 
							"\t\t\t<td id=\"receiptNumber\" ></td>" + 
							"\t\t</tr-->" + 
							"    <!--tr>" + 
							"      <th>"+getXmlString(R.string.user_html_slate_number)+"</th>" + 
							"      <td id=\"examineeNumber\" ></td>" + 
							"    </tr-->" + 
							"    <tr>" + 
							"      <th>"+getXmlString(R.string.user_html_place)+"</th>" + 
							"      <td id=\"examPlace\" >" + TextUtils.htmlEncode(String.valueOf(UserInfo.place)) + "</td>" + 
							"    </tr>";
				}
				
				examHtml += "  </table>" + 
						"</div>" + 
						"</body>" + 
						"</form>" + 
						"</html>";
		
				userWebView.loadDataWithBaseURL("", examHtml, "text/html", "UTF-8", "");
				userWebView.setInitialScale(1);
			}
		}, true);
	}

	@Override
	protected void onResume() {
		// Flags a main screen as present whenever this screen resumes; SelectActivity's goMain
		// reads the same flag.
		MainActivity.IS_MAINACTIVITY = true;
		super.onResume();
	}

	@Override
	protected void onStart() {
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}

	
	/**
	 * Bridge object for the page script; it keeps one popup and reuses it for later presses.
	 */
	public class UserJavaScript {
		private String tag = "UserJavaScript";
		private CertificationPasswordFindPopUpClass certificationPasswordFindPopUpClass = null;
		
		@JavascriptInterface
		public void goPassWordChange() {
			// Methods called from page script run on a WebView background thread, so the popup is
			// created and shown through layout.post on the UI thread.
			layout.post(new Runnable() {
				@Override
				public void run() {
					if(certificationPasswordFindPopUpClass == null){
						certificationPasswordFindPopUpClass = new CertificationPasswordFindPopUpClass(UserActivity.this);
					}
					
					// Mode 1 is set again before each showPopUp call.
					certificationPasswordFindPopUpClass.setSelectCertificationOrPasswordFind(1);
					certificationPasswordFindPopUpClass.showPopUp();
				}
			});
		}
		
		
		
	}
}
