/*
 * A grid cell that shows one question's number and, when tapped, moves the exam or study screen to
 * that question. setData binds a QuestionData into tempData and colours the cell from its flags.
 * The click listener reads tempData and checks the hosting context. For an AllExamService it posts
 * an offset message to the AllExamView. For a StudyActivity it closes the navigation popup and
 * calls moveQuestion instead.
 */
package mevs.lge.com.navigation;

import android.content.Context;
import android.graphics.Color;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import common.com.view.DTextView;
import common.list.DataListItem;
import common.list.ListItemSetData;

import mevs.lge.com.CONS;
import mevs.lge.com.exam.all.service.AllExamService;
import mevs.lge.com.exam.all.view.AllExamView;
import mevs.lge.com.exam.question.QuestionData;
import mevs.lge.com.exam.study.StudyActivity;

//그리드 리스트 새용
public class NaviListItemView extends DTextView implements ListItemSetData
{
	/**
	 * Question bound by the last setData call; it stays null for non-QuestionData items, and
	 * clicks then do nothing.
	 */
	private QuestionData tempData = null;
	/**
	 * Found from the host context on the first click and reused on later clicks.
	 */
	private AllExamView allExamView = null;
	public NaviListItemView(Context context, int id)
	{
		super(context);
		setId(id);
	}
	public NaviListItemView(Context context,AttributeSet attr)
	{
		super(context,attr);
		
		// A fixed 69 by 69 cell; only this constructor sets the size and click handling, and the
		// id constructor does neither.
		setLayoutParams(new AbsListView.LayoutParams(69, 69));

		setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if(tempData!=null)
				{
					Message msg = new Message();
					msg.what = 1;
					
					if(allExamView==null&&getContext() instanceof AllExamService)
					{
						allExamView = ((AllExamService)getContext()).allExamView;
					}
					else if(allExamView==null&&getContext() instanceof StudyActivity)
					{
						allExamView = ((StudyActivity)getContext()).allExamViewTotal;
					}
					
					if(allExamView!=null&&getContext() instanceof AllExamService)
					{
						// arg1 is an offset from the current question, e.g. number 5 with nowIndex
						// 2 gives (5-1)-2 = 2.
						msg.arg1 = (tempData.number-1)-allExamView.nowIndex;
						msg.arg2 = 1;
						
						allExamView.newUiAsync(msg);
					}
					else if(allExamView!=null&&getContext() instanceof StudyActivity)
					{
						// The study path passes the raw number and nowIndex to moveQuestion rather
						// than an offset.
						allExamView.naviPopup.dismiss();
						
						allExamView.AES_GET_ANSWERJSONRecieveListener.moveQuestion(tempData.number, allExamView.nowIndex, false);
					}
				}
			}
		});
	}

	@Override
	public void setData(DataListItem obj, int position, View parent)
	{
		// Reset first, so a recycled cell that gets a non-QuestionData item keeps no old question
		// for clicks.
		tempData = null;
		
		if(obj instanceof QuestionData)
		{
			tempData = (QuestionData)obj;

			this.setText(tempData.number+"");
			
			// The checks run in priority order: selectThis beats book, which beats a non-null
			// getMakingNumID; anything else gets the dark default.
			if(tempData.selectThis)
			{
				setBackgroundColor(CONS.NAVI_YELLOW);
				setTextColor(CONS.NAVI_TEXT_COLOR);
			}
			else if(tempData.book)
			{
				setBackgroundColor(CONS.NAVI_PINK);
				setTextColor(Color.WHITE);
			}
			else if(tempData.getMakingNumID()!=null)
			{
				setBackgroundColor(Color.WHITE);
				setTextColor(CONS.NAVI_TEXT_COLOR);
			}
			else
			{
				setBackgroundColor(CONS.NAVI_DARK_BLACK);
				setTextColor(Color.WHITE);
			}
		}
	}
}
