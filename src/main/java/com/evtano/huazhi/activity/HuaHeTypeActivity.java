/*
 * Lists the boxes of one group, named by the type extra, in a grid and sends the chosen box to
 * HuaHeDaYangActivity. onCreate reads the type and binds the adapter to the lists and mImage_bs
 * fields. getDate then requests listUrl and appends the results. Each appended item gets a false
 * flag in mImage_bs, so both collections keep the same length for the adapter.
 */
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

public class HuaHeTypeActivity extends BaseActivity implements
		View.OnClickListener {

	private HuaHeTypeAdapter allAdapter;
	private GridView allListView;
	private ArrayList<HuaHeItemDomian> lists = new ArrayList<HuaHeItemDomian>();
	/**
	 * One flag for each entry in lists, at the same index. The adapter is given this same vector.
	 */
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huahe_type);
		type = getIntent().getStringExtra("type");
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
			// The flag is reset even when no box is selected and nothing is started.
			UserInfoDefault.isCustam= false;
			intent.setClass(getApplicationContext(), HuaHeDaYangActivity.class);
			int position = allAdapter.getLastPosition();
			// The adapter returns -1 when no cell is selected, and the button then does nothing.
			if (position != -1) {
				intent.putExtra("data", lists.get(position));
				startActivity(intent);
			}
			break;
		case R.id.back:
			// Back here only finishes this screen and returns to whatever is below it, whereas the
			// group screens start MainActivity.
			finish();
			break;
		default:
			break;
		}
	}

	/** The boxes to list: those of the group named by "type". */
	protected String listUrl() {
		return userInfoModel.huaHeList("", type);
	}

	public void getDate() {
		http.send(get, listUrl(),
				new MySimpleAjaxCallBack(false, activityCallBackState) {

					@Override
					public void onPinBackground(JSONObject t)
							throws JSONException {

						// This path reads data.list, while onPSuccess reads data as the array
						// itself. Both append the items and add matching flags.
						List<HuaHeItemDomian> gsonDomian = gson
								.fromJson(
										t.getJSONObject("data").getString("list"),
										new TypeToken<List<HuaHeItemDomian>>() {
										}.getType());

						if (gsonDomian != null && gsonDomian.size() != 0) {
							lists.addAll(gsonDomian);
							// Flags are added for the new items only, so existing flags keep their
							// states. Example: 3 items and then 2 more give five flags, with the
							// first three unchanged.
							for (int i = 0; i < gsonDomian.size(); i++) {
								mImage_bs.add(false);
							}
							allAdapter.notifyDataSetChanged();
						}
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
