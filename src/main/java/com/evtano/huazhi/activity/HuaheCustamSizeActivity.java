package com.evtano.huazhi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.evtano.huazhi.R;

/**
 * 自定义尺寸: the user types a box width and height in cm. The size list starts this screen
 * without asking for a result and nothing reads one, so confirm only checks that both values are
 * positive numbers and closes the screen.
 */
public class HuaheCustamSizeActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText widthEdit;
	private EditText heightEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_custom_size);
		findView();
	}

	public void findView() {
		widthEdit = (EditText) findViewById(R.id.size_one);
		heightEdit = (EditText) findViewById(R.id.size_two);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_sure:
			if (isSize(widthEdit.getText().toString()) && isSize(heightEdit.getText().toString())) {
				finish();
			} else {
				Toast.makeText(getApplicationContext(), "请输入正确的宽和高", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/** A size is a number of cm greater than 0. */
	private boolean isSize(String text) {
		try {
			return Float.parseFloat(text.trim()) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}
}
