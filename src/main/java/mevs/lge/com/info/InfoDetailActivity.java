/*
 * Shows one notice. onCreate builds the subtitle, a title row, the image and text views and a back
 * button, then posts nId from the intent with sSabun. The JSON reply fills the title row with
 * sTitle and dEditDt and the text view with sContent as HTML. When sImgPath is present it also
 * loads and shows the image, and tapping the image opens InfoImageActivity with its URL.
 */
package mevs.lge.com.info;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.Log;
import common.com.view.AsyncImageView;
import common.com.view.DButton;
import common.com.view.DTextView;
import common.net.HttpAsyncManager;
import common.net.JSONRecieveListener;

import java.io.ByteArrayOutputStream;

import mevs.lge.com.R;
import mevs.lge.com.main.MainActivity;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.SubTitleView;

import org.json.JSONException;
import org.json.JSONObject;

public class InfoDetailActivity extends BaseActivity implements JSONRecieveListener {
	private String tag = "InfoDetailActivity";

	private AsyncImageView infoDetailImageView = null; 	// 이미지 뷰

	private DTextView infoDetailText = null; 	// 텍스트뷰
	private DButton infoDetailButton = null; 	// 버튼
	private InfoItemView titleInfoItemView = null;
	/**
	 * Stored so the image click listener can pass the same path as the imageUrl extra.
	 */
	private String mImageUrl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.infodetailactivity);
		LinearLayout infoDetailTotalLinearLayout = (LinearLayout) findViewById(R.id.infoDetailTotalLinearLayout);
		// 서브 A1줄 텍스트
		SubTitleView subTitleView = (SubTitleView) ComUtil.makeItemView(this, R.layout.subtitleview);
		subTitleView.subTitleTextView.setText(getXmlString(R.string.mainactivity2_mainInfoTextH));
		subTitleView.setButtons(1);	
		((ViewGroup) this.layout).addView(subTitleView, 1);

		titleInfoItemView = (InfoItemView) ComUtil.makeItemView(this, R.layout.infolistitemview);
		titleInfoItemView.infoListItemImage.setBackgroundResource(R.drawable.formselect2_icon);
		((ViewGroup) this.layout).addView(titleInfoItemView, 2);
		
		infoDetailImageView =  (AsyncImageView) findViewById(R.id.infoDetailImageView);
		ComUtil.setLayoutParams(infoDetailImageView, infoDetailTotalLinearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,36,40,36,0);

		infoDetailText = (DTextView)findViewById(R.id.infoDetailText);
		// Lets the user tap links in the HTML body that setHTMLText renders.
		infoDetailText.setMovementMethod(LinkMovementMethod.getInstance());
		
		ComUtil.setLayoutParams(infoDetailText, infoDetailTotalLinearLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,36,40,36,30);

		infoDetailButton = (DButton)findViewById(R.id.infoDetailButton);
		ComUtil.setLayoutParams(infoDetailButton, (ViewGroup) layout, ViewGroup.LayoutParams.MATCH_PARENT, 70,0,0,0,0);
		infoDetailButton.setGravity(Gravity.CENTER);
		
		infoDetailButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button only leaves this screen, the same as the back key.
				onBackPressed();
			}
		});
		
		((ViewGroup) this.layout).addView(makeBottomText());
		
		// A missing nId extra is sent as 0.
		HttpAsyncManager.getInstance().doRequest(this, layout, 
				HttpAsyncManager.TYPE_POST, HttpAsyncManager.PROTOCOL_TYPE_AES_NOTICE_VIEW, "nId="+this.getIntent().getIntExtra("nId", 0)+"&"+"sSabun="+UserInfo.id , this, true);
	}

	@Override
	protected void onStart(){
		EasyTracker.getInstance(this).activityStart(this);
		super.onStart();
	}

	@Override
	protected void onStop(){
		EasyTracker.getInstance(this).activityStop(this);
		super.onStop();
	}
	
	@Override
	public void onPreRecieve(int protocolType) {}

	@Override
	public void onProgressUpdate(int progress, int max) {}

	@Override
	public void doInBackground(int resultType, String resultKey, int serviceType, int httpType, ByteArrayOutputStream returnData) {}

	@Override
	public void onRecieveJSON(int resultType, String resultKey, int serviceType, int protocolType, JSONObject r) {
		InfoDataItem infoData = null;
		String temp = null;

		try {
			infoData = new InfoDataItem();
			// org.json's getString throws when the key is absent. A reply without sImgPath,
			// sTitle, dEditDt or sContent therefore skips the rest and shows the error dialog.
			temp = r.getString("sImgPath");

			// An empty path leaves the image view untouched and sets no click listener.
			if (temp != null && !"".equals(temp)) {
				// 이미지 로딩
				infoDetailImageView.loadImageFrom(temp);
				infoDetailImageView.setVisibility(View.VISIBLE);
				mImageUrl = temp;
				infoDetailImageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Log.d(tag, "공지사항 이미지 클릭");
						Intent intent = new Intent();
						intent.putExtra("imageUrl", mImageUrl);
						// Starts the full-screen viewer with request code 1.
						goNextActity(InfoImageActivity.class, intent, 1);
					}
				});
			}

			infoData.title = r.getString("sTitle");
			infoData.day = r.getString("dEditDt");
			
			if (infoData.title != null) {
				// Turns newlines into <br> so paragraph breaks survive HTML rendering; for
				// example, "a\nb" becomes "a<br>b".
				infoDetailText.setHTMLText( r.getString("sContent").replaceAll("\n", "<br>"));
			}

			// Passes the title and dEditDt to the header row built in onCreate.
			titleInfoItemView.setData(infoData, 0, layout);
		} catch (JSONException e) {
			e.printStackTrace();
			ComUtil.showOkDialog(this, e.getMessage(), this.getXmlString(R.string.ok));
		}
	}
	
	@Override
	protected void onResume() {
		MainActivity.IS_MAINACTIVITY = true;
		super.onResume();
	}
}
