/*
 * A TextView that applies the common font and can show colored, optionally bold HTML text. Each
 * setHTMLText overload joins ComUtil.getHTMLColorString pieces into one string and passes it to
 * the single-string version, which parses it with Html.fromHtml. setTextColorOnOff uses the color
 * that DStateColor builds from on and off.
 */
package common.com.view;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import common.com.ComUtil;
import common.com.DStateColor;

/** TextView, e.g) setTextColorOnOff(int on, int off) */
public class DTextView extends TextView {

	public DTextView(Context context) {
		super(context);
		init();
	}

	public DTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void init() {
		ComUtil.setFont(this);
	}

	public void setTextColorOnOff(int on, int off) {
		DStateColor dStateColor = new DStateColor();
		setTextColor(dStateColor.getColor(on, off));
	}
 
	public void setHTMLText(String txt) {
		setText(Html.fromHtml(txt));
	}
	
	public void setHTMLText(String text, String color, boolean bold) {
		setHTMLText(ComUtil.getHTMLColorString(text, color, bold));
	}

	public void setHTMLText(String[] text, String[] color, boolean[] bold) {
		String txt = "";
		int len = text.length;
		// The color and bold arrays are read at the index of text, so they must be at least as
		// long as text or an ArrayIndexOutOfBoundsException is thrown. An empty text array gives
		// empty text.
		for(int i=0; i<len ; i++) {
			txt += ComUtil.getHTMLColorString(text[i], color[i], bold[i]);
		}
		setHTMLText(txt);
	}

	public void setHTMLText(String[] text, String[] color, boolean bold) {
		String txt = "";
		int len = text.length;
		for(int i=0; i<len ; i++) {
			// Here one bold flag applies to every piece, and only colors vary by index.
			txt += ComUtil.getHTMLColorString(text[i], color[i], bold);
		}
		setHTMLText(txt);
	}

	public void setHTMLText(HTMLTextData[] data) {
		String txt = "";
		int len = data.length;
		for(int i=0; i<len ; i++) {
			HTMLTextData item = data[i];
			// A null element in data throws a NullPointerException when its fields are read.
			txt +=  ComUtil.getHTMLColorString(item.text, item.color, item.bold);
		}
		setHTMLText(txt);
	}

	/**
	 * This is a non-static inner class, so each instance needs an enclosing DTextView, as in
	 * view.new HTMLTextData().
	 */
	public class HTMLTextData {
		public String text; 
		public String color; 
		public boolean bold;
	}
	
}
