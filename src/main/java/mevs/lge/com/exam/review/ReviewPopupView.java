/*
 * Shows a popup that lists the bookmarked questions, with a count label above the list. init looks
 * up its child views by id, so those children must already exist when it runs. It builds the
 * bookmarked list from UserInfo.questionDataS once and caches it in UserInfo.bookMakQuestionDataS
 * for the list adapter. setPopup then adds a subtitle bar and makes this view the popup's
 * full-size content.
 */
package mevs.lge.com.exam.review;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavan.imsqti.AssessmentItem;

import common.com.ComUtil;
import common.com.dialog.PopupDialog;
import common.list.BaseListAdapter;

import java.util.ArrayList;

import mevs.lge.com.R;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.SubTitleView;

public class ReviewPopupView extends LinearLayout {
	private TextView reviewPopCountTextView = null;
	private ListView reviewPopListView = null;
	public BaseListAdapter reviewPopListViewAdapter = null;
	
	public ReviewPopupView (Context context) {
		super (context);
	}
	
public ReviewPopupView (Context context, AttributeSet attrs) {
		super (context, attrs);
	}
	
public void init () {
		ComUtil.getXmlString (getContext(), R.string.wrong);
		
		reviewPopCountTextView = (TextView) findViewById (R.id.reviewPopCountTextView);
		reviewPopCountTextView.setGravity (Gravity.CENTER);
		ComUtil.setFontSize (reviewPopCountTextView, 30);
		ComUtil.setPadding (reviewPopCountTextView, 25, 0, 25, 0);
		LayoutParams reviewPopCountTextViewLayoutParams = (LayoutParams) ComUtil.setLayoutParams (reviewPopCountTextView, this, LayoutParams.WRAP_CONTENT, 53, 0, 13, 21, 12);
		// Right-aligns the count label and centres it vertically within the height set just above.
		reviewPopCountTextViewLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		
		TextView reviewPopLine = (TextView) findViewById (R.id.reviewPopLine);
		ComUtil.setLayoutParams (reviewPopLine, this, LayoutParams.MATCH_PARENT, 4, 0, 0, 0, 0);
		
		reviewPopListView = (ListView) findViewById (R.id.reviewPopListView);
		// Removes the dividers between rows, and the top padding leaves space below the line view.
		reviewPopListView.setDivider (null);
		ComUtil.setPadding (reviewPopListView, 0, 34, 0, 0);
		
		// The list is built only when it is null, and an existing list is reused as is, so it must
		// be cleared before changed bookmark flags show up. UserInfo.questionDataS must be
		// non-null when this runs.
		if (UserInfo.bookMakQuestionDataS == null) {
			UserInfo.bookMakQuestionDataS = new ArrayList<> ();
			
			for (int i = 0; i < UserInfo.questionDataS.size(); i++) {
				// Fills in missing question text from the prompt in the matching assessment item's
				// body, so later passes over the same entry skip this lookup.
				if (UserInfo.questionDataS.get (i).questionText == null) {
					AssessmentItem data = UserInfo.assessmentTest.getAssessmentItemRef (UserInfo.questionDataS.get (i).questionId).getAssessmentItem ();
					UserInfo.questionDataS.get (i).questionText = data.getItemBody ().getPrompt ();
				}
				
				// Only entries with the book flag set are added, and they keep their order from
				// questionDataS.
				if (UserInfo.questionDataS.get (i).book) UserInfo.bookMakQuestionDataS.add (UserInfo.questionDataS.get (i));
			}
		}
		
		reviewPopListViewAdapter = new BaseListAdapter (getContext(), UserInfo.bookMakQuestionDataS);
		reviewPopListView.setAdapter (reviewPopListViewAdapter);
	}
	
public void setBookCount (int bookCount) {
		// The label is the review-button text, a colon and space, the count, then a suffix string,
		// so a count of 4 gives the button text + ": 4" + the suffix.
		reviewPopCountTextView.setText (ComUtil.getXmlString (getContext(), R.string.examactivity_examactivityReviewButton) + ": " + bookCount + ComUtil.getXmlString (getContext(), R.string.reviewPopupView_Class_reviewPopCountTextView2));
	}
	
public void setPopup (PopupDialog popup) {
		// The subtitle bar gets two buttons and is inserted as the first child, above the count
		// and list. Its right button becomes the popup's close control.
		SubTitleView subTitleView = (SubTitleView) ComUtil.makeItemView (getContext(), R.layout.subtitleview);
		subTitleView.setButtons (2);
		subTitleView.subTitleTextView.setText (ComUtil.getXmlString (getContext(), R.string.reviewPopupView_Class_subTitleTextView));
		
		addView (subTitleView, 0);
		popup.setOutExitButton (subTitleView.subTiteleRightButton);
		
		LinearLayout popupLinearLayout = (LinearLayout) popup.layout.findViewById (R.id.popupLinearLayout);
		// Stretches the popup's linear layout, its content container and this view to fill the
		// popup, centres the content, and registers this view as the popup's content.
		ComUtil.setLayoutParams (popupLinearLayout, popup.layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		ComUtil.setLayoutParams (popup.popupContentRelativeLayout, popupLinearLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		popup.popupContentRelativeLayout.setGravity (Gravity.CENTER);
		ComUtil.setLayoutParams (this, popup.popupContentRelativeLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 0, 0, 0, 0);
		popup.contentView = this;
	}
}
