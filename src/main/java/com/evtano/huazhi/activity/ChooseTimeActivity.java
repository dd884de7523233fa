/*
 * Full-screen picker that shows a cyclic wheel of year counts. On confirm it returns the chosen
 * entry's text to the caller under "time"; cancel closes it with no result data.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.evtano.huazhi.R;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class ChooseTimeActivity extends BaseActivity implements View.OnClickListener {
	private ArrayList<String> timeList;
	private WheelView wv_year;
	private Button btn_sure;
	private Button btn_cancel;
	private Intent intent;
	private ArrayWheelAdapter<String> mYearTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.choosetime_layout);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		inintData();
	}

	public void inintData() {
		wv_year = (WheelView) findViewById(R.id.time);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		btn_cancel = (Button) findViewById(R.id.btn_cancel);
		btn_sure.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
	
		timeList = new ArrayList<String>();
		// Builds 19 entries, numbered 1 to 19, each number followed by the year string resource.
		for (int i = 1; i < 20; i++) {
			timeList.add(i + getString(R.string.act_choose_time_year));
		}

		// ArrayWheelAdapter takes an array, so the list is copied in the same order and index i on
		// the wheel stays index i in timeList.
		String[] mStrYearArray = new String[timeList.size()];
		for (int i = 0; i < mStrYearArray.length; i++) {
			mStrYearArray[i] = timeList.get(i);
		}
		mYearTime = new ArrayWheelAdapter<String>(this, mStrYearArray);
		
		wv_year.setViewAdapter(mYearTime);
		// 显示个数，效果比较好
		wv_year.setVisibleItems(3);
		// The wheel is cyclic, so scrolling past the 19th entry wraps back to the first.
		wv_year.setCyclic(true);
		// 设置默认显示的已选中值
		wv_year.setCurrentItem(2);
		initStartListener(wv_year);

	}

	private void initStartListener(WheelView wheelView) {
		wheelView.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				timeList.get(wv_year.getCurrentItem()).toString();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			// getCurrentItem gives a wheel index, which matches timeList because of the in-order
			// copy above.
			String timeStr = timeList.get(wv_year.getCurrentItem()).toString();
			intent = new Intent();
			intent.putExtra("time", timeStr);
			// The chosen text is returned under "time".
			setResult(RESULT_OK, intent);
			finish();
			break;
		case R.id.btn_cancel:
			// No setResult call here, so the caller receives RESULT_CANCELED with no data.
			finish();
			break;
		default:
			break;
		}

	 }
}
