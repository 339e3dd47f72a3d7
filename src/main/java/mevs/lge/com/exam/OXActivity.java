/*
 * Builds the result screen shown after an exam is submitted, from two intent flags, corruption and
 * disqualification, both false when absent. Either flag turns the mark into X and picks the
 * failure bottom text. The headline prefers disqualification, then corruption, then the normal
 * end. The user's name and id come from UserInfo, and the single button returns to the main
 * screen.
 */
package mevs.lge.com.exam;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import common.base.BaseActivity;
import common.com.ComUtil;
import common.com.view.DTextView;

import mevs.lge.com.R;
import mevs.lge.com.main.MainActivity;
import mevs.lge.com.user.UserInfo;
import mevs.lge.com.view.BottomTextBoxView;
import mevs.lge.com.view.SubTitleView;

/*
 * 처리내용
 *  시험 제출 후 결과 화면: 이름과 번호, 정상 종료면 O, 부정행위나 실격이면 X 와 그 설명.
 * */
public class OXActivity extends BaseActivity {
	//파트
	private String tag = "OXActivity";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oxactivity);
		
		boolean corruption = getIntent().getBooleanExtra("corruption", false);
		boolean disqualification = getIntent().getBooleanExtra("disqualification", false);
		
		// The subtitle is inflated on its own and inserted at position 1 among the layout's
		// children, after whatever sits first.
		SubTitleView subTitleView = (SubTitleView)ComUtil.makeItemView(this, R.layout.subtitleview);
		subTitleView.subTitleTextView.setText(getXmlString(R.string.OXActivity_Class_subTitleTextView));
		((ViewGroup)layout).addView(subTitleView, 1);
		
		//O, X
		ImageView oxImageView = (ImageView)findViewById(R.id.OXImageView);
		// Example: corruption false and disqualification true still gives X.
		oxImageView.setImageResource(corruption || disqualification ? R.drawable.x : R.drawable.o);
		ComUtil.setLayoutParams(oxImageView, (ViewGroup)oxImageView.getParent(), 200, 200, 0, 40, 0, 20);
		
		DTextView oxText = (DTextView)findViewById(R.id.OXText);
		ComUtil.setFontSize(oxText, 38);
		// 실격이 부정행위보다 먼저 보인다
		if (disqualification) {
			oxText.setText(getXmlString(R.string.OXActivity_Class_OXText_disqualification));
		} else if (corruption) {
			oxText.setText(getXmlString(R.string.OXActivity_Class_OXText_corruption));
		} else {
			oxText.setText(getXmlString(R.string.OXActivity_Class_OXText_ok));
		}
		
		BottomTextBoxView oxBottomTextBoxView = (BottomTextBoxView)findViewById(R.id.OXbottomTextBoxView);
		oxBottomTextBoxView.init();
		// The bottom text follows the same either-flag rule as the mark, not the three-way choice
		// of the headline.
		oxBottomTextBoxView.bottomTextView.setText(getXmlString(corruption || disqualification ? R.string.OXActivity_Class_bottomTextView_corruption : R.string.OXActivity_Class_bottomTextView_ok));
		
		//이름, 번호
		DTextView oxName = (DTextView)findViewById(R.id.OXName);
		ComUtil.setFontSize(oxName, 32);
		oxName.setText(UserInfo.name);
		DTextView oxNumber = (DTextView)findViewById(R.id.OXNumber);
		ComUtil.setFontSize(oxNumber, 32);
		oxNumber.setText(UserInfo.id);
		
		//메인으로
		Button oxEndButton = (Button)findViewById(R.id.OXEndButton);
		ComUtil.setLayoutParams(oxEndButton, (ViewGroup)oxEndButton.getParent(), 336, 79, 0, 40, 0, 40);
		ComUtil.setFontSize(oxEndButton, 34);
		oxEndButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent subIntent = new Intent();
				// CLEAR_TOP with SINGLE_TOP returns to a MainActivity already in the task. It
				// closes every activity above that instance and hands this intent to it instead of
				// creating a new one.
				subIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				subIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				goNextActity(MainActivity.class, subIntent, true);
			}
		});
	}
}
