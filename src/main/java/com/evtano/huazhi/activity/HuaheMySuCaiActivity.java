package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.HuaHeTypeAdapter;
import com.evtano.huazhi.domain.HuaHeItemDomian;
import com.evtano.huazhi.utils.UserInfoDefault;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的素材花盒: grid of every box the user has used. Confirming opens HuaHeDaYangActivity with the
 * selected box, as HuaHeTypeActivity does for a group.
 */
public class HuaheMySuCaiActivity extends BaseActivity implements
		View.OnClickListener {

	private HuaHeTypeAdapter allAdapter;
	private GridView allListView;
	private ArrayList<HuaHeItemDomian> lists = new ArrayList<HuaHeItemDomian>();
	/** One flag per item, index-aligned with lists and shared with the adapter. */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huahe_type_mysucai);
		findView();
		getDate();
	}

	public void findView() {
		allListView = (GridView) findViewById(R.id.messages_list);
		allAdapter = new HuaHeTypeAdapter(this, lists, mImage_bs);
		allListView.setAdapter(allAdapter);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.btn_sure:
			UserInfoDefault.isCustam = false;
			intent.setClass(getApplicationContext(), HuaHeDaYangActivity.class);
			int position = allAdapter.getLastPosition();
			if (position != -1) {
				intent.putExtra("data", lists.get(position));
				startActivity(intent);
			}
			break;
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}

	/** 我用过的花盒: the chooser has already put the stored token in UserInfoDefault.s. */
	public void getDate() {
		http.send(get, userInfoModel.getUsedHuaHe(UserInfoDefault.s),
				new MySimpleAjaxCallBack(false, activityCallBackState) {

					@Override
					public void onPinBackground(JSONObject t)
							throws JSONException {
					}

					@Override
					public void onPSuccess(JSONObject t) {
						try {
							List<HuaHeItemDomian> gsonDomian = gson.fromJson(
									t.getString("data"),
									new TypeToken<List<HuaHeItemDomian>>() {
									}.getType());

							if (gsonDomian != null && gsonDomian.size() != 0) {
								lists.addAll(gsonDomian);
								for (int i = 0; i < gsonDomian.size(); i++) {
									mImage_bs.add(false);
								}
								allAdapter.notifyDataSetChanged();
							}
						} catch (JsonSyntaxException e) {
							e.printStackTrace();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onPFailure(JSONObject t) {
						try {
							Toast.makeText(getApplicationContext(),
									t.getString("data"), Toast.LENGTH_SHORT)
									.show();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

}
