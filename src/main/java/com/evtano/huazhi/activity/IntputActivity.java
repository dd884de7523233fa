/*
 * Builds a one-field text editor from the caller's "title", "defult" and "num" extras. On submit
 * it sends the text back under "text" with RESULT_OK. The back case finishes without a result, so
 * the caller gets RESULT_CANCELED.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evtano.huazhi.R;

/**
 * 文字输入页面：标题、默认文字和最大字数由启动的页面给出，确定后把文字返回
 */
public class IntputActivity extends BaseActivity implements View.OnClickListener {
	private EditText text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_layout);
		Intent intent = getIntent();
		((TextView) findViewById(R.id.title)).setText(intent.getStringExtra("title"));
		text = (EditText) findViewById(R.id.date_languge_date);
		// The limit is set before the default text, so a longer default is cut to "num" characters.
		text.setFilters(new InputFilter[] { new InputFilter.LengthFilter(intent.getIntExtra("num", 0)) });
		text.setText(intent.getStringExtra("defult"));
		findViewById(R.id.submit).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.submit:
			Intent data = new Intent();
			data.putExtra("text", text.getText().toString());
			// The result is set before finish so that it reaches the caller.
			setResult(RESULT_OK, data);
			finish();
			break;
		default:
			break;
		}
	}
}
