/*
 * Full-screen image viewer. It builds its whole layout in code: a zooming WebView above a
 * 90-pixel-high close bar. It then loads the imageUrl extra into the WebView. An empty URL logs an
 * error and leaves at once, and the close button also leaves.
 */
package mevs.lge.com.info;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import common.com.view.DButton;

import mevs.lge.com.R;

public class InfoImageActivity extends Activity {
	private String tag = "InfoImageActivity";

	private WebView mWebView = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run first: it requests the window feature, which Android only allows before content
		// is set, and it creates mWebView.
		ShowMainLayout();
		
		String sImgUrl = this.getIntent().getStringExtra("imageUrl");
		
		// mWebView is always set by ShowMainLayout, so in practice only an empty URL takes the
		// error branch.
		if (mWebView != null && sImgUrl.length() > 0 ) {
			mWebView.loadUrl(sImgUrl);			
		}else{
			Log.e(tag, "이미지 로드 오류");
			onBackPressed();
		}
	}
	
	private void ShowMainLayout()
	{		
		// The close bar's height in pixels. The WebView area gets the rest of the screen, e.g. a
		// height of 1280 leaves 1190.
		final int EXAM_BUTTON_HEIGHT = 90;
		int iBtnHeight = EXAM_BUTTON_HEIGHT;
	    
	    Window win = getWindow();
		// Must come before setContentView at the end of this method, or Android rejects the
		// request.
		win.requestFeature(Window.FEATURE_NO_TITLE);
		win.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		int iWidth, iHeight;
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		
		iWidth = metrics.widthPixels;
		iHeight = metrics.heightPixels;
		
		LinearLayout MainLayout = new LinearLayout(this);
		LayoutParams MainParams = new LayoutParams(iWidth, iHeight);
		MainLayout.setLayoutParams(MainParams);
		MainLayout.setOrientation(LinearLayout.VERTICAL);
		MainLayout.setPadding(0, 0, 0, 0);
		
		LinearLayout WebViewLayout = new LinearLayout(this);
		WebViewLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, iHeight - iBtnHeight));
		WebViewLayout.setPadding(0, 0, 0, 0);
		
		mWebView = new WebView(this);
		mWebView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mWebView.setPadding(0, 0, 0, 0);
		// Built-in zoom with a wide viewport lets the user pinch in on a large image and pan
		// around it.
		mWebView.getSettings().setBuiltInZoomControls(true);
		mWebView.getSettings().setUseWideViewPort(true);
		
		WebViewLayout.addView(mWebView);
		
		LinearLayout ButtonLayout = new LinearLayout(this);
		ButtonLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, iBtnHeight));
		ButtonLayout.setOrientation(LinearLayout.HORIZONTAL);
		ButtonLayout.setGravity(Gravity.CENTER);
		ButtonLayout.setPadding(0, 0, 0, 0);
		ButtonLayout.setBackgroundColor(Color.parseColor("#676B80"));
		
		DButton btnClose = new DButton(this);
		btnClose.setText(getResources().getString(R.string.ok));
		btnClose.setBackgroundColor(Color.parseColor("#676B80"));
		btnClose.setTextColor(Color.WHITE);
		btnClose.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		btnClose.setPadding(0, 0, 0, 0);

		// The close button only leaves the viewer, the same as the back key.
		btnClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		ButtonLayout.addView(btnClose);
		
		MainLayout.addView(WebViewLayout);
		MainLayout.addView(ButtonLayout);
		
		// Installs the layout only after both parts have been added to it.
		setContentView(MainLayout);
	}		

}
