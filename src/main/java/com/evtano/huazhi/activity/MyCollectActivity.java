/*
 * Shows the signed-in user's collected notes in a pull-to-refresh staggered grid, one page per
 * request, and opens a detail screen when an item is tapped. Three request paths all call
 * getDatas: the initial load in onCreate, a pull-down refresh (both ask for page 1), and the
 * footer button (asks for the current page). getDatas points the single shared
 * EyeFriendAjaxCallBack at the grid, adapter, list and page counter before each send. On success
 * the callback replaces or extends allList, advances allPage, and decides from the number of new
 * items whether the footer stays visible.
 */
package com.evtano.huazhi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews;
import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews.OnLoadmoreListener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.MyCollectSTGVAdapter;
import com.evtano.huazhi.domain.CateNoteItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Next page number for load-more, shared by the refresh listener, the callback and the footer
	 * button; a successful refresh sets it to 2 and each appended page adds 1.
	 */
	private AtomicInteger allPage=new AtomicInteger(1);
	/**
	 * The one list the adapter and the item-click listener read; a refresh clears and refills it,
	 * load-more appends to it.
	 */
	private ArrayList<CateNoteItem> allList = new ArrayList<CateNoteItem>();
	private PullToRefreshStaggeredGridView ptrstgv;
	private MyCollectSTGVAdapter mAdapter;
	/**
	 * Reused for every request, so getDatas must reset its fields before each send.
	 */
	private EyeFriendAjaxCallBack listCallback;
	private Button loading;
	private boolean isContinue;
ViewGroup group;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		findView();
		setAdapter();
		
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView=inflater.inflate(R.layout.layout_loading_footer, null);
		loading = (Button) footerView.findViewById(R.id.loading);
		loading.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Restricts the grid to pulling from the end while this page loads; refresh() sets
				// the mode back to BOTH or PULL_FROM_START once the response arrives.
				ptrstgv.setMode(Mode.PULL_FROM_END);
				loading.setText("正在加载... ...");
				getDatas(allList, ptrstgv, mAdapter, allPage, false);
			}
		});
		loading.setVisibility(View.GONE);
		ptrstgv.getRefreshableView().setFooterView(footerView);
		
		ptrstgv.setAdapter(mAdapter);
		// Runs as a refresh, so page 1 is requested and allPage becomes 2 on success; listCallback
		// already exists because setAdapter ran first.
		getDatas(allList, ptrstgv, mAdapter, allPage, true);
		mAdapter.notifyDataSetChanged();
	}

	private void findView() {
		ptrstgv = (PullToRefreshStaggeredGridView) findViewById(R.id.eye_edge_ptrstgv);
	}

	

	private void setAdapter() {
		mAdapter = new MyCollectSTGVAdapter(this, allList,
				ptrstgv.getRefreshableView());
		ptrstgv.getRefreshableView().setAdapter(mAdapter);
		ptrstgv.setMode(Mode.BOTH);
		ptrstgv.setOnRefreshListener(new EyeFriendRefreshListener(allList,
				ptrstgv, mAdapter,allPage));
		// Must exist before any getDatas call, which only rewrites its fields.
		listCallback = new EyeFriendAjaxCallBack(activityCallBackState, ptrstgv,
				allList, mAdapter, true, allPage);
		// Does nothing; further pages are requested only from the footer button.
		ptrstgv.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore() {
			}
		});
		ptrstgv.onRefreshing(false);
		// Clicked positions index straight into allList.
		ptrstgv.getRefreshableView()
				.setOnItemClickListener(
						new MyOnItemClickListener(allList) {
						});
	}

	class EyeFriendAjaxCallBack extends MySimpleAjaxCallBack {

		private PullToRefreshStaggeredGridView listview;
		private ArrayList<CateNoteItem> datas;
		private MyCollectSTGVAdapter adapter;
		/**
		 * Holds a refresh response's items until refresh() copies them into the shared list.
		 */
		private ArrayList<CateNoteItem> datasRefresh = null;
		private boolean reFresh = false;
		/**
		 * Number of items in the list when the request was prepared; refresh() subtracts it to
		 * count how many items this response added.
		 */
		private int size = 0;
		private AtomicInteger page;

		/**
		 * @param listview
		 *            当前的ListView
		 * @param datas
		 *            列表数据
		 * @param adapter
		 *            列表适配器
		 */
		public EyeFriendAjaxCallBack(
				MyActivityCallBackState activityCallBackState,
				PullToRefreshStaggeredGridView listview,
				ArrayList<CateNoteItem> datas, MyCollectSTGVAdapter adapter,
				boolean reFresh, AtomicInteger page) {
			super(false, activityCallBackState);
			this.datas = datas;
			this.adapter = adapter;
			this.reFresh = reFresh;
			this.page = page;
			this.listview = listview;
			this.size = datas.size();
		}

		@Override
		public void onPSuccess(JSONObject response) {
			// Shadows the field: on refresh it points at a fresh scratch list, on load-more at the
			// shared list itself.
			ArrayList<CateNoteItem> datas;
			loading.setText("加载更多... ...");
			// 判断列表是否更新
			if (reFresh) {
				datasRefresh = new ArrayList<CateNoteItem>();
				datas = datasRefresh;
			} else
				datas = this.datas;
			try {
				// Reads the "data" array. A null result adds nothing. A missing key or bad JSON is
				// caught below, and then refresh() does not run.
				List<CateNoteItem> gsonDomian = gson.fromJson(
						response.getString("data"),
						new TypeToken<List<CateNoteItem>>() {
						}.getType());
				if (gsonDomian != null) {
					for (int i = 0; i < gsonDomian.size(); i++) {
						datas.add(gsonDomian.get(i));
					}
				}

				refresh();
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPFailure(JSONObject response) {
			loading.setText("加载更多... ...");
			listview.onRefreshComplete(State.RESET);
		}

		/** 刷新列表 */
		private void refresh() {
			// 判断列表是否更新
			if (reFresh) {
				// A refresh counts every item as new; the next request will be page 2.
				size = 0;
				page.set(2);
				datas.clear();
				if (datasRefresh != null) {
					datas.addAll(datasRefresh);
				}
			} else
				page.addAndGet(1);
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete(State.RESET);
			// Keeps paging open only when this response added at least 24 items and fewer than 50
			// pages were reached, e.g. a refresh of 24 gives size 0, 24 items, page 2, so the
			// footer shows; a later page of 10 gives 34 - 24 = 10, so it hides.
			if (page.get() < 50 && datas.size() - size >= 24) {
				listview.setMode(Mode.BOTH);
				loading.setVisibility(View.VISIBLE);
			} else {
				// Only pull-down refresh remains possible once a short page or page 50 is reached.
				listview.setMode(Mode.PULL_FROM_START);
				loading.setVisibility(View.GONE);
			}

		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {
		}

		public PullToRefreshStaggeredGridView getListview() {
			return listview;
		}

		public void setListview(PullToRefreshStaggeredGridView listview) {
			this.listview = listview;
		}

		public ArrayList<CateNoteItem> getAllDatas() {
			return datas;
		}

		public void setAllDatas(ArrayList<CateNoteItem> allDatas) {
			this.datas = allDatas;
			// Recording the size here gives refresh() its baseline for counting new items.
			this.size = allDatas.size();
		}

		public MyCollectSTGVAdapter getAllAdapter() {
			return adapter;
		}

		public void setAllAdapter(MyCollectSTGVAdapter allAdapter) {
			this.adapter = allAdapter;
		}

		public boolean isReFresh() {
			return reFresh;
		}

		public void setReFresh(boolean reFresh) {
			this.reFresh = reFresh;
		}

		public void setPage(AtomicInteger page) {
			this.page = page;
		}

		public AtomicInteger getPage() {
			return page;
		}
	}

	/** 刷新监听器 */
	private class EyeFriendRefreshListener implements
			OnRefreshListener2<StaggeredGridViews> {

		private ArrayList<CateNoteItem> datas;
		private MyCollectSTGVAdapter adpter;
		private AtomicInteger page;
		PullToRefreshStaggeredGridView gridView;

		public EyeFriendRefreshListener(ArrayList<CateNoteItem> datas,
				PullToRefreshStaggeredGridView gridView,
				MyCollectSTGVAdapter adpter, AtomicInteger page) {
			this.datas = datas;
			this.adpter = adpter;
			this.page = page;
			this.gridView = gridView;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<StaggeredGridViews> refreshView) {
			// Pull-down always reloads from page 1, replacing the whole list on success.
			getDatas(datas, gridView, adpter, page, true);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<StaggeredGridViews> refreshView) {

		}

	}

	/**
	 * 发送获取数据的请求
	 */
	private void getDatas(ArrayList<CateNoteItem> datas,
			PullToRefreshStaggeredGridView listview, MyCollectSTGVAdapter adpter,
			AtomicInteger page, boolean reFresh) {
		listCallback.setListview(listview);
		listCallback.setAllAdapter(adpter);
		listCallback.setAllDatas(datas);
		listCallback.setReFresh(reFresh);
		listCallback.setPage(page);
		// A refresh asks for page 1 whatever the counter holds; load-more sends the counter's
		// current value, e.g. 2 right after the first refresh.
		http.send(get, userInfoModel.mineCollectURL(reFresh?(""+1):(""+page.get())), listCallback);
		
	}

	/***************************************** onClick **************************************************/

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	/**
	 * 点击图片跳入等花忆详情
	 * 
	 */
	private class MyOnItemClickListener implements
			com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews.OnItemClickListener {
		private ArrayList<CateNoteItem> datas;

		public MyOnItemClickListener(ArrayList<CateNoteItem> datas) {
			this.datas = datas;
		}

		@Override
		public void onItemClick(
				com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews parent,
				View view, int position, long id) {
			Intent intent = new Intent();
			intent.setClass(MyCollectActivity.this, HuaYiDetailsActivity.class);
			// Passes the tapped item's id as "tid" to the detail screen.
			intent.putExtra("tid", datas.get(position).getId());
			startActivity(intent);
		}

	}

}
