/*
 * A WebView for layout files that turns on JavaScript in its constructor, before any page loads,
 * so every instance starts with scripts enabled.
 */
package common.com.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/** WebView with JavaScript on, so pages can call the interfaces added to it. */
public class DWebView extends WebView {

	@SuppressLint("SetJavaScriptEnabled")
	public DWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		getSettings().setJavaScriptEnabled(true);
	}
}
