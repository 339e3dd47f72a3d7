/*
 * Gives the list adapter an exam, a subject and two notice items and checks which rows get
 * recycled. The exam and subject rows share one view, notice rows do not reuse it, and a notice
 * set to another layout does not reuse the first notice's view. Each text row shows its item's
 * name or title.
 */
package common.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import mevs.lge.com.R;
import mevs.lge.com.info.InfoDataItem;
import mevs.lge.com.selectexam.EvaluationDataItem;
import mevs.lge.com.selectexam.SubjectDataItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseListAdapterTest {

	@Test
	public void textRowsShowTheItemsName() {
		Context context = RuntimeEnvironment.getApplication();
		ArrayList<DataListItem> items = new ArrayList<DataListItem>();
		EvaluationDataItem exam = new EvaluationDataItem();
		exam.sNm = "Q2 exam";
		items.add(exam);
		SubjectDataItem subject = new SubjectDataItem();
		subject.name = "Subject A";
		items.add(subject);
		InfoDataItem notice = new InfoDataItem();
		notice.title = "notice";
		items.add(notice);
		InfoDataItem more = new InfoDataItem();
		more.layout = R.layout.textlistitemview;
		more.title = "more";
		items.add(more);
		ListView list = new ListView(context);
		BaseListAdapter adapter = new BaseListAdapter(context, items);

		// With no view passed in, a new row is inflated, and it is a TextView holding the exam's
		// sNm.
		View examRow = adapter.getView(0, null, list);
		assertEquals("Q2 exam", ((TextView) examRow).getText().toString());
		// The subject row gets the exam row's view back, rewritten with its own name.
		assertSame(examRow, adapter.getView(1, examRow, list));
		assertEquals("Subject A", ((TextView) examRow).getText().toString());
		View noticeRow = adapter.getView(2, examRow, list);
		// The notice row does not take the exam row's view.
		assertNotSame(examRow, noticeRow);
		// Setting layout on a notice to textlistitemview is enough to keep it from reusing the
		// other notice's view.
		assertNotSame(noticeRow, adapter.getView(3, noticeRow, list));
		// Inflated fresh, that row shows the item's title.
		assertEquals("more", ((TextView) adapter.getView(3, null, list)).getText().toString());
	}
}
