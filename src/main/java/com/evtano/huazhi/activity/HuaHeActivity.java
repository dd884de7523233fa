/*
 * Shows HuaYiDomian items in a pull-to-refresh staggered grid with a "load more" footer button.
 * allList, allPage and mAdapter are shared by reference between the refresh listener, the footer
 * button and a single EyeFriendAjaxCallBack. getDatas points that callback at a list, adapter,
 * page counter and refresh flag; onPinBackground turns the "r_c" array into items, and onPSuccess
 * then calls refresh to merge them, move the page counter and decide whether more pages may be
 * offered. A failed reply only ends the refresh indicator and restores the footer label.
 */
package com.evtano.huazhi.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews;
import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews.OnLoadmoreListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.STGVAdapter;
import com.evtano.huazhi.domain.HuaYiDomian;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自拍摄影
 *
 */
public class HuaHeActivity extends BaseActivity implements View.OnClickListener {

	private PullToRefreshStaggeredGridView ptrstgv;
	private EyeFriendAjaxCallBack listCallback;
	
	private Button loading;
	
	/**
	 * One counter instance is updated in place by the callback (set to 2 on refresh, plus 1 on
	 * load more), so every holder sees the same page.
	 */
	private AtomicInteger allPage = new AtomicInteger(1);

	/**
	 * Backing list of mAdapter; the callback changes this list directly and then calls
	 * notifyDataSetChanged.
	 */
	private ArrayList<HuaYiDomian> allList = new ArrayList<HuaYiDomian>();
	private STGVAdapter mAdapter;

	private void findView() {
		ptrstgv = (PullToRefreshStaggeredGridView) findViewById(R.id.eye_edge_ptrstgv);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_huahe);
		findView();
		// setAdapter needs ptrstgv from findView and creates mAdapter and listCallback, which the
		// footer button uses later.
		setAdapter();
		 LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		 View footerView = inflater.inflate(R.layout.layout_loading_footer,null);
		 loading = (Button) footerView.findViewById(R.id.loading);
		 loading.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Load more passes reFresh false, so results are appended to allList instead of
				// replacing it.
				ptrstgv.setMode(Mode.PULL_FROM_END);
				loading.setText("正在加载... ...");
				getDatas(allList, ptrstgv, mAdapter, allPage, false);
			}
		});
		 // The footer starts hidden; refresh shows it only after a full page arrives.
		 loading.setVisibility(View.GONE);
		ptrstgv.getRefreshableView().setFooterView(footerView);
		ptrstgv.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	private void setAdapter() {
		mAdapter = new STGVAdapter(HuaHeActivity.this, allList,ptrstgv.getRefreshableView());
		ptrstgv.getRefreshableView().setAdapter(mAdapter);
		ptrstgv.setMode(Mode.PULL_FROM_START);
		ptrstgv.setOnRefreshListener(new EyeFriendRefreshListener(allList,ptrstgv, mAdapter, allPage));
		// The callback starts with reFresh true, so a reply that arrives before any getDatas call
		// replaces the list.
		listCallback = new EyeFriendAjaxCallBack(activityCallBackState,ptrstgv, allList, mAdapter, true, allPage);
		ptrstgv.setOnLoadmoreListener(new OnLoadmoreListener() {

			@Override
			public void onLoadmore() {

			}
		});
		ptrstgv.onRefreshing(false);
	}


	private class EyeFriendRefreshListener implements OnRefreshListener2<StaggeredGridViews> {
		private ArrayList<HuaYiDomian> datas;
		private STGVAdapter adpter;
		private AtomicInteger page;
		PullToRefreshStaggeredGridView gridView;
		public EyeFriendRefreshListener(ArrayList<HuaYiDomian> datas,
				PullToRefreshStaggeredGridView gridView, STGVAdapter adpter,AtomicInteger page) {
			this.datas = datas;
			this.adpter = adpter;
			this.page = page;
			this.gridView = gridView;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridViews> refreshView) {
			// A pull from the top passes reFresh true, so the reply replaces the list.
			getDatas(datas, gridView, adpter, page, true);
		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<StaggeredGridViews> refreshView) {

		}
	}

	private void getDatas(ArrayList<HuaYiDomian> datas, PullToRefreshStaggeredGridView listview,
			STGVAdapter adpter, AtomicInteger page, boolean reFresh) {
		listCallback.setListview(listview);
		listCallback.setAllAdapter(adpter);
		listCallback.setAllDatas(datas);
		listCallback.setReFresh(reFresh);
		listCallback.setPage(page);
		if(!reFresh){
			page.get();	
		}
	}

	class EyeFriendAjaxCallBack extends MySimpleAjaxCallBack {
		private ArrayList<HuaYiDomian> datas;
		private STGVAdapter adapter;
		private boolean reFresh = false;
		private AtomicInteger page;
		private PullToRefreshStaggeredGridView listview;
		/**
		 * Holds a refreshed page apart from the shared list until refresh swaps it in on success,
		 * so a failed refresh leaves the shown items intact.
		 */
		private ArrayList<HuaYiDomian> datasRefresh = null;
		/**
		 * Item count before the current load; refresh subtracts it from the new size to count how
		 * many items arrived.
		 */
		private int size;
		
		public EyeFriendAjaxCallBack(MyActivityCallBackState activityCallBackState,
				PullToRefreshStaggeredGridView listview,ArrayList<HuaYiDomian> datas,
				STGVAdapter adapter, boolean reFresh,
				AtomicInteger page) {
			super(false, activityCallBackState);
			this.datas = datas;
			this.adapter = adapter;
			this.reFresh = reFresh;
			this.page = page;
			this.listview = listview;
			size = datas.size();
		}

		@Override
		public void onPSuccess(JSONObject t) {
			// The list is merged and the paging mode chosen before the footer label is reset.
			refresh();
			loading.setText("加载更多... ...");		
		}

		@Override
		public void onPFailure(JSONObject t) {
			loading.setText("加载更多... ...");
			
			// 取消刷新
			listview.onRefreshComplete(State.RESET);
		}

		@Override
		public void onPinBackground(JSONObject jObj)throws JSONException {
			ArrayList<HuaYiDomian> datas;
			// On refresh the items go into a new list; otherwise they are appended straight to the
			// shared list.
			if (reFresh) {
				datasRefresh = new ArrayList<HuaYiDomian>();
				datas = datasRefresh;
			} else {
				datas = this.datas;
			}

			String data = jObj.getString("r_c");
			// "r_c" is read as a string and parsed as an array; a missing key or bad JSON throws
			// JSONException to the caller.
			JSONArray jsonArray = new JSONArray(data);
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = (JSONObject) jsonArray.opt(i);
				HuaYiDomian item = new HuaYiDomian();
				
				datas.add(item);
			}
		
		}

		/**
		 * Refresh: baseline 0, page set to 2, list cleared and refilled; load more: page plus 1.
		 * More pages are offered only if page < 50 and at least 24 items arrived. Example: a
		 * refresh bringing 24 items gives 24 - 0 = 24 and page 2, so Mode.BOTH and the footer
		 * shows; a later load more from 24 items that brings 10 gives 34 - 24 = 10, so the footer
		 * hides.
		 */
		private void refresh() {
			if (reFresh) {
				size = 0;
				page.set(2);
				datas.clear();
				// datasRefresh stays null if onPinBackground never built a refreshed list, and
				// then the list is left empty.
				if (datasRefresh != null) {
					datas.addAll(datasRefresh);
				}
			} else {
				page.addAndGet(1);
			}
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete(State.RESET);
			if(page.get()<50 && datas.size()-size>=24){
				listview.setMode(Mode.BOTH);	
				loading.setVisibility(View.VISIBLE);
			}else{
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

		public ArrayList<HuaYiDomian> getAllDatas() {
			return datas;
		}

		public void setAllDatas(ArrayList<HuaYiDomian> allDatas) {
			this.datas = allDatas;
			size = allDatas.size();
		}

		public STGVAdapter getAllAdapter() {
			return adapter;
		}

		public void setAllAdapter(STGVAdapter allAdapter) {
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
	
	
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.back:
				finish();
				break;

			default:
				break;
		}
	}

}
