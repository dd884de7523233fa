/*
 * Shows a pull-to-refresh list of HuaYiDomian items, with paging state kept in gainPage and
 * gainDatas. Pull gestures go through MyOnRefreshListener2 to getDatas, which points the single
 * MyNetCallback at the list, adapter, data and page and sets refresh or append mode. The callback
 * builds one item per "r_c" array element. On success it either replaces the list (refresh) or
 * keeps the appended items. It then advances the page counter and enables pull-up only after a
 * batch of at least 12 new items.
 */
package com.evtano.huazhi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.MySendAdapter;
import com.evtano.huazhi.domain.HuaYiDomian;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MySendActivity extends BaseActivity implements View.OnClickListener {
	private PullToRefreshListView gain_date_list;

	private MySendAdapter gainAdapter;

	private final ArrayList<HuaYiDomian> gainDatas = new ArrayList<HuaYiDomian>();

	/**
	 * Page counter shared with the listener and callback; it starts at 0, a refresh sets it to 2,
	 * and each append adds 1.
	 */
	private AtomicInteger gainPage = new AtomicInteger(0);

	private MyNetCallback myNetCallback;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mesend);
		findViews();
		setAdapters();
		setClickListener();
		// Built last, starting in append mode; getDatas sets its mode and targets on each pull.
		myNetCallback = new MyNetCallback(activityCallBackState,
				gain_date_list, gainDatas, gainAdapter, false, gainPage);

	}

	private void getDatas(ArrayList<HuaYiDomian> datas,
			PullToRefreshListView listview, MySendAdapter adpter,
			AtomicInteger page, boolean reFresh, String type) {
		myNetCallback.setListview(listview);
		myNetCallback.setAllAdapter(adpter);
		// Also stores the current item count, which refresh() uses as the baseline for new items.
		myNetCallback.setAllDatas(datas);
		myNetCallback.setReFresh(reFresh);
		myNetCallback.setPage(page);
		if (!reFresh) {
			page.get();
		}
	}

	private void findViews() {
		gain_date_list = (PullToRefreshListView) findViewById(R.id.all_date_list);
		// Both pull directions are enabled until the first response decides the paging mode.
		gain_date_list.setMode(Mode.BOTH);

	}

	private void setAdapters() {

		gainAdapter = new MySendAdapter(gainDatas, this, getSupportFragmentManager());
		gain_date_list.getRefreshableView().setAdapter(gainAdapter);
	}

	private void setClickListener() {
		gain_date_list.setOnItemClickListener(new MyOnItemClickListener(
				gainDatas));

		gain_date_list.setOnRefreshListener(new MyOnRefreshListener2(gainDatas,
				gain_date_list, gainAdapter, gainPage,
				"receive"));

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.relate_left:
			this.finish();
			break;

		default:
			break;
		}
	}

	private class MyOnRefreshListener2 implements OnRefreshListener2<ListView> {
		private ArrayList<HuaYiDomian> datas;
		private PullToRefreshListView listview;
		private MySendAdapter adpter;
		private AtomicInteger page;
		private String type;

		public MyOnRefreshListener2(ArrayList<HuaYiDomian> datas,
				PullToRefreshListView listview, MySendAdapter adpter,
				AtomicInteger page, String type) {
			this.datas = datas;
			this.listview = listview;
			this.adpter = adpter;
			this.page = page;
			this.type = type;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

			// Pull-down selects refresh mode, so the next success replaces the whole list.
			getDatas(datas, listview, adpter, page, true, type);

		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

			// Pull-up selects append mode, keeping the existing items.
			getDatas(datas, listview, adpter, page, false, type);

		}

	}

	private class MyOnItemClickListener implements OnItemClickListener {
		@SuppressWarnings("unused")
		private ArrayList<HuaYiDomian> datas;

		public MyOnItemClickListener(ArrayList<HuaYiDomian> datas) {
			this.datas = datas;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		}
	}
	private class MyNetCallback extends MySimpleAjaxCallBack {
		private PullToRefreshListView listview;
		private ArrayList<HuaYiDomian> datas;
		private MySendAdapter adapter;
		private boolean reFresh;
		private int size;
		private ArrayList<HuaYiDomian> datasRefresh;
		private AtomicInteger page;

		public MyNetCallback(MyActivityCallBackState activityCallBackState,
				PullToRefreshListView listview,
				ArrayList<HuaYiDomian> datas, MySendAdapter adapter, boolean reFresh,
				AtomicInteger page) {
			super(false, activityCallBackState);
			this.datas = datas;
			this.adapter = adapter;
			this.reFresh = reFresh;
			this.page = page;
			this.listview = listview;
			this.size = datas.size();
		}

		/**
		 * In refresh mode the items collect in a new datasRefresh list, and the shared list is
		 * untouched until refresh(); otherwise they are appended to the shared list directly. A
		 * missing "r_c" key throws JSONException before anything is added.
		 */
		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {
			ArrayList<HuaYiDomian> datas;

			if (reFresh) {

				datas = datasRefresh = new ArrayList<HuaYiDomian>();
			} else {

				datas = this.datas;
			}

			JSONArray jsonArray = jObj.getJSONArray("r_c");
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonArray.getJSONObject(i);
				HuaYiDomian data = new HuaYiDomian();
				datas.add(data);

			}
		}

		@Override
		public void onPSuccess(JSONObject t) {
			refresh();
		}

		private void refresh() {
			if (reFresh) {

				// A refresh replaces the whole list, so every item in it counts as new.
				this.size = 0;

				// Page 1 is treated as loaded, so the counter moves to 2.
				page.set(2);
				// Clearing and refilling keeps the list object that the adapter holds.
				datas.clear();
				if (datasRefresh != null)
					datas.addAll(datasRefresh);
			} else {
				page.addAndGet(1);
			}
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete(State.RESET);

			// Pull-up stays on only while the counter is below 50 and this response added at least
			// 12 items. Example: a refresh that yields 12 items gives 12 - 0 = 12, so both modes
			// stay; an append of 5 leaves only pull-down.
			if (page.get() < 50
					&& datas.size() - size >= 12) {
				listview.setMode(Mode.BOTH);

			} else {
				listview.setMode(Mode.PULL_FROM_START);

			}
		}

		@Override
		public void onPFailure(JSONObject t) {
			// Only the pull indicator stops: the list and the page stay, so the next attempt asks
			// for the same page.
			listview.onRefreshComplete(State.RESET);
		}

		public PullToRefreshListView getListview() {
			return listview;
		}

		public void setListview(PullToRefreshListView listview) {
			this.listview = listview;
		}

		public ArrayList<HuaYiDomian> getAllDatas() {
			return datas;
		}

		/**
		 * Records the list size at configuration time; getDatas calls this on each pull.
		 */
		public void setAllDatas(ArrayList<HuaYiDomian> allDatas) {
			this.datas = allDatas;
			this.size = allDatas.size();
		}

		public MySendAdapter getAllAdapter() {
			return adapter;
		}

		public void setAllAdapter(MySendAdapter allAdapter) {
			this.adapter = allAdapter;
		}

		public boolean isReFresh() {
			return reFresh;
		}

		public AtomicInteger getPage() {
			return page;
		}

		public void setPage(AtomicInteger page) {
			this.page = page;
		}

		public void setReFresh(boolean reFresh) {
			this.reFresh = reFresh;
		}

	}

}
