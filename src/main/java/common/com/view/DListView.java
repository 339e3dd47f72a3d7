/*
 * A ListView subclass that only passes on the constructor layout inflation uses, so it can be
 * named in layout files.
 */
package common.com.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DListView extends ListView {

	public DListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
