/*
 * Shows box groups fetched from the server in a list and lets the user open a group, open a custom
 * screen, or preview one chosen box. onCreate first binds the list to an adapter built over the
 * lists field. getDate then requests the groups, appends them to that same list and refreshes the
 * adapter. A row tap passes that group's type to HuaHeTypeActivity. The confirm button reads the
 * adapter's last row and item and sends that item to HuaHeDaYangActivity.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.HuaHeFristAdapter;
import com.evtano.huazhi.domain.HuaHeListItemDomian;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaHeFristActivity extends BaseActivity implements
		View.OnClickListener {

	private HuaHeFristAdapter allAdapter;
	private ListView allListView;
	/**
	 * Shared with the adapter built in findView, so items appended in getDate show once
	 * notifyDataSetChanged runs. The row indexes in the click handlers refer to this list.
	 */
	private ArrayList<HuaHeListItemDomian> lists = new ArrayList<HuaHeListItemDomian>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huahe_frist);
		findView();
		getDate();
	}

	public void findView() {
		allListView = (ListView) findViewById(R.id.messages_list);
		allAdapter = new HuaHeFristAdapter(this, lists);
		allListView.setAdapter(allAdapter);
		allListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(),
						HuaHeTypeActivity.class);
				intent.putExtra("type", lists.get(position).getType());
				startActivity(intent);
			}

		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.zidingyi:
			intent.setClass(getApplicationContext(), HuaHeCostamActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_sure:
			// The adapter reports the selection as a group row (hang) and an item index within
			// that row. A -1 in either means nothing is selected, and the button then does
			// nothing.
			int hang = allAdapter.getLastHang();
			int position = allAdapter.getLastPosition();
			if (hang != -1 && position != -1) {
				intent.setClass(getApplicationContext(),
						HuaHeDaYangActivity.class);
				// Example: hang 1 and position 2 send the third item of the second group's inner
				// list.
				intent.putExtra("data", (Serializable) lists.get(hang)
						.getList().get(position));
				startActivity(intent);
			}
			break;
		case R.id.back:
			finish();
			// Back finishes this screen and then starts MainActivity explicitly, the same as
			// onBackPressed below.
			startActivity(new Intent(HuaHeFristActivity.this, MainActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		startActivity(new Intent(HuaHeFristActivity.this, MainActivity.class));
	}

	public void getDate() {
		http.send(get, userInfoModel.huaHeFristList(""),
				new MySimpleAjaxCallBack(false, activityCallBackState) {

					@Override
					public void onPinBackground(JSONObject t)
							throws JSONException {

						// This path reads the groups from data.list, while onPSuccess reads them
						// from data itself. A JSON error here is not caught and leaves the method,
						// as its throws clause declares.
						List<HuaHeListItemDomian> gsonDomian = gson
								.fromJson(
										t.getJSONObject("data").getString("list"),
										new TypeToken<List<HuaHeListItemDomian>>() {
										}.getType());

						// A null or empty result leaves both the list and the adapter untouched.
						if (gsonDomian != null && gsonDomian.size() != 0) {
							lists.addAll(gsonDomian);
							allAdapter.addList(lists);
							allAdapter.notifyDataSetChanged();
						}
					}

					@Override
					public void onPSuccess(JSONObject t) {
						try {
							List<HuaHeListItemDomian> gsonDomian = gson.fromJson(
									t.getString("data"),
									new TypeToken<List<HuaHeListItemDomian>>() {
									}.getType());

							if (gsonDomian != null && gsonDomian.size() != 0) {
								lists.addAll(gsonDomian);
								allAdapter.addList(lists);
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
