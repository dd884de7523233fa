package com.evtano.huazhi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evtano.huazhi.R;
import com.evtano.huazhi.manager.ManagerCurrentUser;

public class UserInfoActivity extends BaseActivity implements View.OnClickListener{
	private TextView nickNameTxt;
	private static final int EDIT_NICKNAME = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_info);
		inintView();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			this.finish();
			break;

		case R.id.nickname_layout:
			startActivityForResult(startIntent("修改名称", nickNameTxt.getText().toString(), 10), EDIT_NICKNAME);
			break;
		default:
			break;
		}
	}
	public void inintView(){
		nickNameTxt = (TextView)findViewById(R.id.nicknameText);
		nickNameTxt.setText(ManagerCurrentUser.getInstance().getBaseInfo().getUsername());
	}

}
