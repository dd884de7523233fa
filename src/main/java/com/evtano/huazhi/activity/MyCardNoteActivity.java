/*
 * Shows the current user's card notes in a pull-to-refresh staggered grid with paging. allList,
 * mAdapter and allPage are shared by the adapter, refresh listener, load callback and click
 * listener, so they all see the same list and page counter. Before each request, getDatas
 * reconfigures the single listCallback: a pull-down asks for page 1 and replaces the list, while
 * the footer button asks for the next page and appends. After each load, refresh() decides from
 * the page count and the number of new items whether to offer more pages, by toggling the footer
 * and the pull mode. Tapping an item opens a detail activity with that item's id.
 */
package com.evtano.huazhi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews;
import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews.OnItemClickListener;
import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews.OnLoadmoreListener;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.MyCateNoteSTGVAdapter;
import com.evtano.huazhi.domain.CateNoteItem;
import com.evtano.huazhi.utils.UserInfoDefault;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCardNoteActivity extends BaseActivity implements
		OnClickListener {
	private PullToRefreshStaggeredGridView ptrstgv;
	private Button loading;
	/**
	 * Holds the next page to request; a page-1 refresh sets it to 2 and each append adds 1.
	 */
	private AtomicInteger allPage = new AtomicInteger(1);// 用来表示已經加载到多少页
	private ArrayList<CateNoteItem> allList = new ArrayList<CateNoteItem>();
	private MyCateNoteSTGVAdapter mAdapter;
	private EyeFriendAjaxCallBack listCallback;

	private void findView() {
		ptrstgv = (PullToRefreshStaggeredGridView) findViewById(R.id.eye_edge_ptrstgv);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_card_note);
		findView();
		setAdapter();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = inflater.inflate(R.layout.layout_loading_footer,
				null);
		loading = (Button) footerView.findViewById(R.id.loading);
		loading.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The footer click loads the next page: reFresh is false, so getDatas sends
				// allPage's current value.
				ptrstgv.setMode(Mode.PULL_FROM_END);
				loading.setText("正在加载... ...");
				getDatas(allList, ptrstgv, mAdapter, allPage, false);
			}
		});
		// Stays hidden until refresh() sees a full page of at least 20 new items.
		loading.setVisibility(View.GONE);
		ptrstgv.getRefreshableView().setFooterView(footerView);
		ptrstgv.setAdapter(mAdapter);
	}

	private void setAdapter() {
		mAdapter = new MyCateNoteSTGVAdapter(this, allList,ptrstgv.getRefreshableView());
		ptrstgv.getRefreshableView().setAdapter(mAdapter);

		// 下拉刷新监听
		ptrstgv.setMode(Mode.BOTH);
		ptrstgv.setOnRefreshListener(new EyeFriendRefreshListener(allList, ptrstgv, mAdapter, allPage));
		// 加载数据的回调
		listCallback = new EyeFriendAjaxCallBack(activityCallBackState, ptrstgv, allList, mAdapter, true, allPage);
		ptrstgv.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore() {
			}
		});
		
		// 点击事件
		ptrstgv.getRefreshableView().setOnItemClickListener(
				new MyOnItemClickListener(allList) {
				});
		ptrstgv.onRefreshing(false);
	}

	private void getDatas(ArrayList<CateNoteItem> datas,
			PullToRefreshStaggeredGridView listview,
			MyCateNoteSTGVAdapter adpter, AtomicInteger page, boolean reFresh) {
		listCallback.setListview(listview);
		listCallback.setAllAdapter(adpter);
		listCallback.setAllDatas(datas);
		listCallback.setReFresh(reFresh);
		listCallback.setPage(page);
		// Example: a pull-down always sends page 1; a footer load with allPage at 3 sends page 3.
		int pageInt = 1;
		if (!reFresh) {
			pageInt = page.get();
		}
		http.send(get,userInfoModel.mineCateNoteURL(UserInfoDefault.s,
				UserInfoDefault.id, pageInt+""), listCallback);
	}

	class EyeFriendAjaxCallBack extends MySimpleAjaxCallBack {
		private ArrayList<CateNoteItem> datas;
		private ArrayList<CateNoteItem> datasRefresh = null;
		private MyCateNoteSTGVAdapter adapter;
		private AtomicInteger page;
		private int size;
		private boolean reFresh = false;
		private PullToRefreshStaggeredGridView listview;

		public EyeFriendAjaxCallBack(MyActivityCallBackState activityCallBackState,
				PullToRefreshStaggeredGridView listview, ArrayList<CateNoteItem> datas,
				MyCateNoteSTGVAdapter adapter, boolean reFresh, AtomicInteger page) {
			super(false, activityCallBackState);
			this.datas = datas;
			this.adapter = adapter;
			this.reFresh = reFresh;
			this.page = page;
			this.listview = listview;
			// size is the item count before a request; setAllDatas resets it on every getDatas
			// call, so refresh() can count the items just added.
			this.size = datas.size();
		}

		@Override
		public void onPSuccess(JSONObject t) {
			loading.setText("加载更多... ...");
			ArrayList<CateNoteItem> datas;
			// A refresh collects into a fresh list, so the old items stay on screen until
			// refresh() swaps the new ones in.
			if (reFresh) {
				datasRefresh = new ArrayList<CateNoteItem>();
				datas = datasRefresh;
			} else {
				// An append adds directly into the shared list that the adapter displays.
				datas = this.datas;
			}
			try {
				List<CateNoteItem> gsonDomian = gson.fromJson(t.getString("data"),
						new TypeToken<List<CateNoteItem>>() {
						}.getType());
				System.out.println(gsonDomian);
				System.out.println(datas);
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
		public void onPFailure(JSONObject t) {
			// On failure the page counter and the list are left unchanged; only the footer text
			// and refresh indicator reset.
			loading.setText("加载更多... ...");
			listview.onRefreshComplete(State.RESET);
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {
		}

		private void refresh() {
			if (reFresh) {
				// After a replace, all items count as new, so size is 0, and the next footer load
				// asks for page 2.
				size = 0;
				page.set(2);
				datas.clear();
				if (datasRefresh != null) {
					datas.addAll(datasRefresh);
				}
			} else {
				page.addAndGet(1);
			}
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete(State.RESET);
			// More pages are offered only while page < 50 and this request added at least 20
			// items. Example: an append taking the list from 40 to 52 adds 12, so the footer is
			// hidden and only pull-down remains.
			if (page.get() < 50&& datas.size() - size >= 20) {
				listview.setMode(Mode.BOTH);
				loading.setVisibility(View.VISIBLE);
			} else {
				listview.setMode(Mode.PULL_FROM_START);
				loading.setVisibility(View.GONE);
			}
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
			this.size = allDatas.size();
		}

		public MyCateNoteSTGVAdapter getAllAdapter() {
			return adapter;
		}

		public void setAllAdapter(MyCateNoteSTGVAdapter allAdapter) {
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
	private class EyeFriendRefreshListener  implements OnRefreshListener2<StaggeredGridViews>{
		private ArrayList<CateNoteItem> datas;
		private MyCateNoteSTGVAdapter adpter;
		private AtomicInteger page;
		PullToRefreshStaggeredGridView gridView;

		public EyeFriendRefreshListener(ArrayList<CateNoteItem> datas,
				PullToRefreshStaggeredGridView gridView, MyCateNoteSTGVAdapter adpter,
				AtomicInteger page) {
			this.datas = datas;
			this.adpter = adpter;
			this.page = page;
			this.gridView = gridView;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<StaggeredGridViews> refreshView) {
			getDatas(datas, gridView, adpter, page, true);
		}

		/**
		 * Pull-up does nothing; further pages load only through the footer button.
		 */
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<StaggeredGridViews> refreshView) {
		}
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	private class MyOnItemClickListener implements OnItemClickListener {
		private ArrayList<CateNoteItem> datas;

		public MyOnItemClickListener(ArrayList<CateNoteItem> datas) {
			this.datas = datas;
		}

		@Override
		public void onItemClick(StaggeredGridViews parent, View view,
				int position, long id) {
			Intent intent = new Intent();
			intent.setClass(MyCardNoteActivity.this,
					NewCardNoteDetailsActivity.class);
			// position indexes allList directly, the same list the adapter displays.
			intent.putExtra("tid", datas.get(position).getId());
			startActivity(intent);
		}
	}
	
}
