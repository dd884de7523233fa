/*
 * Shows the user's own items in a pull-to-refresh staggered grid and lets one be picked, returning
 * its image URLs to the caller. Items arrive page by page from the mineHuaYiURL address: pulling
 * down reloads page 1, and the footer button asks for the next page. The activity, adapter,
 * refresh listener and one reusable callback share allList, the flag vector and allPage. Before
 * each request, getDatas rewrites the callback's targets and mode. On success, the callback's
 * refresh step updates the list, the page counter and the paging controls.
 */
package com.evtano.huazhi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.MyHuaYiChooseAdapter;
import com.evtano.huazhi.domain.MyHuaYi;
import com.evtano.huazhi.utils.UserInfoDefault;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 跳转到选择图片界面
 */

public class MyHuaYiChooseActivity extends BaseActivity implements
		View.OnClickListener {

	private PullToRefreshStaggeredGridView ptrstgv;

	/**
	 * Footer button that loads the next page; it stays hidden until a response shows that more
	 * pages may follow.
	 */
	private Button loading;

	/**
	 * Next page to request on load-more: it starts at 1, a refresh sets it to 2, and each
	 * successful load-more adds 1.
	 */
	private AtomicInteger allPage = new AtomicInteger(1);
	// 全部网络数据
	private ArrayList<MyHuaYi> allList = new ArrayList<MyHuaYi>();
	private Button finish;
	private MyHuaYiChooseAdapter mAdapter;

	/**
	 * One callback object serves every request; getDatas rewrites its targets and mode before each
	 * send.
	 */
	private EyeFriendAjaxCallBack listCallback;
	/**
	 * The adapter's first flag vector. A refresh hands the adapter a new one, and a load-more
	 * appends one false per new item to the adapter's current vector, so flags and items grow
	 * together.
	 */
	private Vector<Boolean> isList = new Vector<Boolean>();

	private void findView() {
		ptrstgv = (PullToRefreshStaggeredGridView) this
				.findViewById(R.id.eye_edge_ptrstgv);
		finish = (Button) this.findViewById(R.id.button1);
		finish.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhuayi_choose);
		// findView must run first, since setAdapter reads ptrstgv; setAdapter in turn creates
		// listCallback, which the first getDatas call needs.
		findView();
		setAdapter();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = inflater
				.inflate(R.layout.layout_loading_footer, null);
		loading = (Button) footerView.findViewById(R.id.loading);
		loading.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Switches to end-pull mode while the next page loads; a successful response sets
				// the mode again.
				ptrstgv.setMode(Mode.PULL_FROM_END);
				loading.setText("正在加载... ...");
				getDatas(isList, allList, ptrstgv, mAdapter, allPage, false);
			}
		});
		loading.setVisibility(View.GONE);
		ptrstgv.getRefreshableView().setFooterView(footerView);
		ptrstgv.setAdapter(mAdapter);
		// The first load runs in refresh mode, so page 1 is requested.
		getDatas(isList, allList, ptrstgv, mAdapter, allPage, true);
		mAdapter.notifyDataSetChanged();
	}

	private void setAdapter() {
		mAdapter = new MyHuaYiChooseAdapter(this, allList, ptrstgv
				.getRefreshableView(),isList);
		ptrstgv.getRefreshableView().setAdapter(mAdapter);
		ptrstgv.setMode(Mode.BOTH);
		ptrstgv.setOnRefreshListener(new EyeFriendRefreshListener(isList,
				allList, ptrstgv, mAdapter, allPage));
		listCallback = new EyeFriendAjaxCallBack(isList, activityCallBackState,ptrstgv,
				allList, mAdapter, true, allPage);

		ptrstgv
				.setOnLoadmoreListener(new StaggeredGridViews.OnLoadmoreListener() {
					@Override
					public void onLoadmore() {
					}
				});
		ptrstgv.onRefreshing(false);
	}

	/**
	 * Applies one page of results. In refresh mode it builds a new list and flag vector that
	 * replace the old contents; otherwise it appends to the current ones. refresh() then moves the
	 * page counter and decides whether more pages can be loaded.
	 */
	class EyeFriendAjaxCallBack extends MySimpleAjaxCallBack {

		private PullToRefreshStaggeredGridView listview;
		private ArrayList<MyHuaYi> datas;
		private MyHuaYiChooseAdapter adapter;
		private boolean reFresh = false;
		/**
		 * Item count recorded by getDatas; refresh() subtracts it to count the new items.
		 */
		private int size;
		/**
		 * Items parsed during a refresh, held until refresh() copies them into the shared list.
		 */
		private ArrayList<MyHuaYi> datasRefresh = null;
		private AtomicInteger page;
		Vector<Boolean> mImage_bs ;

		private Vector<Boolean> mImage_bsRefresh =null;

		public EyeFriendAjaxCallBack(Vector<Boolean> mImage_bs,
				MyActivityCallBackState activityCallBackState,
				PullToRefreshStaggeredGridView listview,
				ArrayList<MyHuaYi> datas, MyHuaYiChooseAdapter adapter,
				boolean reFresh, AtomicInteger page) {
			super(false, activityCallBackState);
			this.datas = datas;
			this.adapter = adapter;
			this.reFresh = reFresh;
			this.page = page;
			this.listview = listview;
			this.size = datas.size();
            this.mImage_bs = mImage_bs;
		}

		@Override
		public void onPSuccess(JSONObject t) {
			loading.setText("加载更多... ...");
			ArrayList<MyHuaYi> datas;
			if (reFresh) {
				datas = datasRefresh = new ArrayList<MyHuaYi>();
				mImage_bs = mImage_bsRefresh = new Vector<Boolean>();
			} else {
				datas = this.datas;
			    mImage_bs = this.mImage_bs;
			}
			try {
				List<MyHuaYi> gsonDomian = gson.fromJson(t
						.getString("data"), new TypeToken<List<MyHuaYi>>() {
				}.getType());

				if (gsonDomian != null) {
						for (int i = 0; i < gsonDomian.size(); i++) {
							datas.add(gsonDomian.get(i));
							mImage_bs.add(false);
						}
				}

			} catch (JsonSyntaxException e) {
				// A parse failure is only logged; items added before it stay, and the adapter and
				// paging are still updated below.
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// After a refresh this is the new vector, which later load-more calls read back
			// through getBooleanList.
			adapter.setBooleanList(mImage_bs);
			refresh();

		}

		@Override
		public void onPFailure(JSONObject t) {
			loading.setText("加载更多... ...");
			listview.onRefreshComplete(State.RESET);
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {
		}

		private void refresh() {
			if (reFresh) {
				size = 0;
				// Page 1 has just loaded, so the next load-more asks for page 2.
				page.set(2);
				// Clearing and refilling keeps the same list object that the adapter holds.
				datas.clear();
				if (datasRefresh != null)
					datas.addAll(datasRefresh);
			} else {
				page.addAndGet(1);
			}
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete(State.RESET);
			// More pages are offered only while the counter is below 50 and this response added at
			// least 24 items. Example: a load-more that grows the list from 24 to 48 adds 24, so
			// the footer stays; one that adds 10 hides it and leaves only pull-down.
			if (page.get() < 50
					&& datas.size() - size >= 24) {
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

		public ArrayList<MyHuaYi> getAllDatas() {
			return datas;
		}

		public void setAllDatas(ArrayList<MyHuaYi> allDatas) {
			this.datas = allDatas;
			size = allDatas.size();
		}

		public MyHuaYiChooseAdapter getAllAdapter() {
			return adapter;
		}

		public void setAllAdapter(MyHuaYiChooseAdapter allAdapter) {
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
			return this.page;
		}

		public Vector<Boolean> getmImage_bs() {
			return mImage_bs;
		}

		public void setmImage_bs(Vector<Boolean> mImage_bs) {
			this.mImage_bs = mImage_bs;
		}


	}

	private void getDatas(Vector<Boolean> isList,ArrayList<MyHuaYi> datas,

			PullToRefreshStaggeredGridView listview,

			MyHuaYiChooseAdapter adpter, AtomicInteger page, boolean reFresh) {
		listCallback.setListview(listview);
		listCallback.setAllAdapter(adpter);
		// Records the current item count as the baseline for counting new items.
		listCallback.setAllDatas(datas);
		listCallback.setReFresh(reFresh);
		listCallback.setPage(page);
		// Takes the adapter's current vector, which after a refresh is the one the callback
		// created rather than isList.
		listCallback.setmImage_bs(adpter.getBooleanList());
		// A refresh always asks for page 1; a load-more asks for allPage's value, e.g. 2 right
		// after a refresh.
		http.send(get, userInfoModel.mineHuaYiURL(UserInfoDefault.id, ""
				+ (reFresh ? 1 : page.get())), listCallback);
	}

	/**
	 * Only pulling down sends a request, reloading from page 1 and replacing the list.
	 */
	private class EyeFriendRefreshListener implements
			OnRefreshListener2<StaggeredGridViews> {
		private ArrayList<MyHuaYi> datas;
		PullToRefreshStaggeredGridView gridView;
		private MyHuaYiChooseAdapter adpter;
		private AtomicInteger page;
		Vector<Boolean> isList ;
		public EyeFriendRefreshListener(Vector<Boolean> isList,
				ArrayList<MyHuaYi> datas,PullToRefreshStaggeredGridView gridView,
				MyHuaYiChooseAdapter adpter, AtomicInteger page) {
			this.datas = datas;
			this.adpter = adpter;
			this.page = page;
			this.gridView = gridView;
			this.isList = isList;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<StaggeredGridViews> refreshView) {
			getDatas(isList, datas, gridView, adpter, page, true);
		}
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<StaggeredGridViews> refreshView) {
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// Acts only once an arrangement has been tapped. The index from getLastPosition() is used
			// directly on allList.
			if( mAdapter.getLastPosition() != -1){
			int i = mAdapter.getLastPosition();
			MyHuaYi item = allList.get(i);
			Intent mIntent = new Intent();
			mIntent.putExtra("url", item.getImg90()); // 中等尺寸
            mIntent.putExtra("url45", item.getImg45()); // 小等尺寸
			// The chosen item's getImg90 and getImg45 values go back in the result intent before
			// the screen closes.
			setResult(RESULT_CANCELED, mIntent);
			this.finish();
			}
			break;
		case R.id.back:
			this.finish();
			break;
		default:
			break;
		}
	}
}
