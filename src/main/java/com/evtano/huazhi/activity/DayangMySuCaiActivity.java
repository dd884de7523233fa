/*
 * Lists the user's own materials in a grid, one kind at a time (flowers, backgrounds or
 * accessories), and returns the picked one to the caller. A tab click sets type and sends a GET to
 * the URL that UserInfoModel gives for that kind. NetDataCallBack parses the reply's "data" array
 * into that kind's domain objects and keeps them in gsonDomian. It turns each into a SuCaiDomian
 * in lists and adds a false flag to mImage_bs. The grid adapter is built over those two lists, and
 * confirm sends back the element of gsonDomian at the adapter's selected index.
 */
package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.HuaHeSuCaiAdapter;
import com.evtano.huazhi.domain.BgDomian;
import com.evtano.huazhi.domain.HuaCaiDomian;
import com.evtano.huazhi.domain.PeiShiDomian;
import com.evtano.huazhi.domain.SuCaiDomian;
import com.evtano.huazhi.utils.UserInfoDefault;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的素材--大样库中
 */
public class DayangMySuCaiActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set before each request; a reply is parsed only while it is still the kind requested last.
	 */
	private int type;
	/** The materials of the last reply, as the server sent them, index for index with lists. */
	private List<?> gsonDomian;

	// 背景图标识
	private static final int GET_BJ = 1;
	// 花标识
	private static final int GET_HUA = 2;
	// 辅料标识
	private static final int GET_FULIAO = 3;

	/** 全部素材 */
	private GridView allListView;
	private HuaHeSuCaiAdapter allAdapter;

	/** 素材列表 */
	private ArrayList<SuCaiDomian> lists = new ArrayList<SuCaiDomian>();

	// 素材状态数组
	private Vector<Boolean> mImage_bs = new Vector<Boolean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_dayang_sucai);
		findView();
		getDate();
	}

	public void findView() {
		allListView = (GridView) findViewById(R.id.messages_list);
		allAdapter = new HuaHeSuCaiAdapter(this, lists, mImage_bs);
		// Replies refill lists and mImage_bs, then call notifyDataSetChanged on this adapter.
		allListView.setAdapter(allAdapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		// 切换花
		case R.id.radio_hua:
			type = GET_HUA;
			http.send(get, userInfoModel.getUsedHua(UserInfoDefault.s), new NetDataCallBack(false, activityCallBackState));
			break;
		// 切换背景
		case R.id.radio_bj:
			type = GET_BJ;
			http.send(get, userInfoModel.getUsedBg(UserInfoDefault.s), new NetDataCallBack(false, activityCallBackState));
			break;
		// 切换辅料
		case R.id.radio_fuliao:
			type = GET_FULIAO;
			http.send(get, userInfoModel.getUsedFuliao(UserInfoDefault.s), new NetDataCallBack(false, activityCallBackState));
			break;
		case R.id.btn_sure:
			Intent mIntent = new Intent();
			// The index is also valid for gsonDomian, since lists was built from it element by
			// element in the same order.
			int position = allAdapter.getLastPosition();
			// -1 means nothing is selected, and the screen stays open; a selection returns with
			// result code 100, its kind (GET_BJ, GET_HUA or GET_FULIAO) and the material itself.
			if (position != -1) {
				mIntent.putExtra("type", type);
				// The cast needs the current kind's domain class to be Serializable at runtime;
				// otherwise it throws ClassCastException.
				mIntent.putExtra("data", (Serializable) gsonDomian.get(position));
				setResult(100, mIntent);
				finish();
			}
			break;
		}

	}

	// 得到我的素材
	public void getDate() {
		// The screen opens on the flower tab.
		type = GET_HUA;
		http.send(get, userInfoModel.getUsedHua(UserInfoDefault.s), new NetDataCallBack(false, activityCallBackState));
	}

	public class NetDataCallBack extends MySimpleAjaxCallBack {
		/** The kind this request was sent for. */
		private final int sentType = type;

		/**
		 * sentType is captured from type when this object is built, so type must be set before the
		 * constructor runs, as every caller here does.
		 */
		public NetDataCallBack(boolean isShowDialog, MyActivityCallBackState currentActivityCallBackState) {
			super(isShowDialog, currentActivityCallBackState);
		}

		@Override
		public void onPinBackground(JSONObject jsonObjectData) throws JSONException {
		}

		@Override
		public void onPSuccess(JSONObject data) {
			// A reply for a tab that has since been left is dropped.
			if (sentType != type) {
				return;
			}
			SuCaiDomian item = null;
			// Clears the selection so an index into the old list does not carry over to the new
			// one.
			allAdapter.setLastPosition(-1);
			switch (type) {
			case GET_HUA:
				if (lists.size() != 0) {
					lists.clear();
					mImage_bs.clear();
				}
				try {
					// The "data" field is a JSON array in string form; Gson builds a list of the
					// kind's class from it through the TypeToken.
					gsonDomian = gson.fromJson(data.getString("data"), new TypeToken<List<HuaCaiDomian>>() {
					}.getType());
					// A null or empty array leaves the grid empty once notified.
					if (gsonDomian != null && gsonDomian.size() != 0) {
						for (int i = 0; i < gsonDomian.size(); i++) {
							item = new SuCaiDomian();
							// Flowers carry both a 90 and a 45 image URL.
							item.setUrl90(((HuaCaiDomian) gsonDomian.get(i)).getFlower90());
							item.setUrl45(((HuaCaiDomian) gsonDomian.get(i)).getFlower45());
							lists.add(item);
							
							mImage_bs.add(false);
						}
					}
					allAdapter.notifyDataSetChanged();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case GET_BJ:
				if (lists.size() != 0) {
					lists.clear();
					mImage_bs.clear();
				}
				try {
					gsonDomian = gson.fromJson(data.getString("data"), new TypeToken<List<BgDomian>>() {
					}.getType());
					if (gsonDomian != null && gsonDomian.size() != 0) {
						for (int i = 0; i < gsonDomian.size(); i++) {
							item = new SuCaiDomian();
							// Backgrounds have a single URL, so url45 stays unset on these items.
							item.setUrl90(((BgDomian) gsonDomian.get(i)).getBgUrl());
							lists.add(item);
							mImage_bs.add(false);
						}
					}
					allAdapter.notifyDataSetChanged();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;
			case GET_FULIAO:
				if (lists.size() != 0) {
					lists.clear();
					mImage_bs.clear();
				}
				try {
				
					gsonDomian = gson.fromJson(data.getString("data"), new TypeToken<List<PeiShiDomian>>() {
					}.getType());
					if (gsonDomian != null && gsonDomian.size() != 0) {
						for (int i = 0; i < gsonDomian.size(); i++) {
							item = new SuCaiDomian();
							item.setUrl90(((PeiShiDomian) gsonDomian.get(i)).getAccessory90());
							item.setUrl45(((PeiShiDomian) gsonDomian.get(i)).getAccessory45());
							lists.add(item);
							mImage_bs.add(false);
						}
					}
					allAdapter.notifyDataSetChanged();
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				break;
			}

		}

		@Override
		public void onPFailure(JSONObject data) {

		}

	}

}
