/*
 * Shows another user's public profile, chosen by the "uid" intent extra, as a header above a
 * pull-to-refresh staggered grid of that user's CateNoteItem posts. On creation one request
 * fetches the profile, and UserInfoCallBack writes its fields into the header views. List pages
 * come through getDatas, which reconfigures the one shared EyeFriendAjaxCallBack and sends the
 * request. A pull-down reloads page 1 and replaces the list, while the footer button asks for the
 * current page and appends to it. The list, adapter and AtomicInteger page counter are shared by
 * reference among the refresh listener, the footer button and the callback, which updates them in
 * place.
 */
package com.evtano.huazhi.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshStaggeredGridView;
import com.evtano.huahe.view.CircleImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.CateNoteSTGVAdapter;
import com.evtano.huazhi.domain.CateNoteItem;
import com.evtano.huazhi.domain.UserInfo;
import com.evtano.huazhi.utils.StringUtils;
import com.evtano.huazhi.utils.UserInfoDefault;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class OtherHueheSquareActivity extends BaseActivity implements View.OnClickListener {
	private PullToRefreshStaggeredGridView ptrstgv;
	private Button loading;
	private TextView title;// 标题
	private CircleImageView avatar_img;// 头像
	private TextView name;// 昵称
	private TextView time;// 加入时间
	private TextView position;// 所在城市
	private TextView msg;// 个性签名
	private TextView postion;
	private TextView message;
	private CateNoteSTGVAdapter mAdapter;
	private EyeFriendAjaxCallBack listCallback;
	/**
	 * 所有数据
	 */
	private AtomicInteger allPage = new AtomicInteger(1);
	/**
	 * Backing list handed to the adapter; it is cleared and refilled in place, never reassigned,
	 * so the adapter always sees the current items.
	 */
	private ArrayList<CateNoteItem> allList = new ArrayList<CateNoteItem>();
	/**
	 * Read in findView and used both in the profile request and in every list request URL.
	 */
	String uid = "";

	private void findView() {
		title = (TextView) findViewById(R.id.title);
		ptrstgv = (PullToRefreshStaggeredGridView) findViewById(R.id.eye_edge_ptrstgv);
		// The header is inflated on its own and attached to the grid, so its child views are
		// looked up on headerView rather than on the activity.
		View headerView = View.inflate(getApplicationContext(), R.layout.activity_other_huayi_headerview, null);
		uid = getIntent().getStringExtra("uid");
		avatar_img = (CircleImageView) headerView.findViewById(R.id.avatar_img);
		name = (TextView) headerView.findViewById(R.id.name);
		time = (TextView) headerView.findViewById(R.id.time);
		position = (TextView) headerView.findViewById(R.id.position);
		msg = (TextView) headerView.findViewById(R.id.message);
		ptrstgv.getRefreshableView().setHeaderView(headerView);
		// Sent only after the header views are assigned, because UserInfoCallBack writes into
		// name, title, time, position and msg when the response arrives.
		http.send(get, userInfoModel.UserInfo(UserInfoDefault.s, uid), new UserInfoCallBack(false, activityCallBackState));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_other_huayi);
		// findView must run before setAdapter, which reads ptrstgv.
		findView();
		setAdapter();
		LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = mLayoutInflater.inflate(R.layout.layout_loading_footer, null);
		loading = (Button) footerView.findViewById(R.id.loading);
		loading.setOnClickListener(new View.OnClickListener() {
			/*
			 * (non-Javadoc)
			 * 
			 * @see android.view.View.OnClickListener#onClick(android.view.View)
			 */
			@Override
			public void onClick(View v) {
				ptrstgv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
				loading.setText("正在加载... ...");
				// With reFresh false the request uses the page number held in allPage and the
				// results are appended to allList; the counter advances in refresh() once the
				// response arrives.
				getDatas(allList, ptrstgv, mAdapter, allPage, false);
			}
		});
		// Hidden until a response shows a full page (20 or more new items), at which point
		// refresh() makes it visible.
		loading.setVisibility(View.GONE);
		ptrstgv.getRefreshableView().setFooterView(footerView);
		ptrstgv.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 1、为ListView设置Adapter<br>
	 * 2、设置模式为both<br>
	 * 3、自动刷新listview
	 */
	private void setAdapter() {
		// The adapter is given allList itself, so the callback's in-place changes appear after
		// notifyDataSetChanged.
		mAdapter = new CateNoteSTGVAdapter(this, allList, ptrstgv.getRefreshableView());
		ptrstgv.getRefreshableView().setAdapter(mAdapter);
		ptrstgv.setMode(PullToRefreshBase.Mode.BOTH);
		// This listener only acts on pull-down; further pages are loaded through the footer
		// button.
		ptrstgv.setOnRefreshListener(new EyeFriendRefreshListener(allList, ptrstgv, mAdapter, allPage));
		// Built once while allList is still empty, so its size baseline starts at 0; getDatas
		// resets every target and flag before each request, so these constructor values only
		// matter until the first call.
		listCallback = new EyeFriendAjaxCallBack(activityCallBackState, ptrstgv, allList, mAdapter, true, allPage);
		ptrstgv.setOnLoadmoreListener(new StaggeredGridViews.OnLoadmoreListener() {

			// 加载更多
			@Override
			public void onLoadmore() {

			}
		});
		ptrstgv.onRefreshing(false);
		ptrstgv.getRefreshableView().setOnItemClickListener(new MyOnItemClickListener(allList));
	}

	/**
	 * 得到数据
	 * 
	 * @param datas
	 *            是哪类的数据，关注，我的，赞等,我和其他人的个人中心还不一样
	 * @param listview
	 *            是哪个listveiw
	 * @param adpter
	 *            listveiw 的adpter
	 * @param page
	 *            page
	 * @param reFresh
	 *            是否刷新
	 */
	private void getDatas(ArrayList<CateNoteItem> datas, PullToRefreshStaggeredGridView listview, CateNoteSTGVAdapter adpter,
			AtomicInteger page, boolean reFresh) {
		// The callback is a single shared instance, so each request overwrites its targets and
		// mode; setAllDatas also records the current list size as the baseline for counting new
		// items.
		listCallback.setListview(listview);
		listCallback.setAllAdapter(adpter);
		listCallback.setAllDatas(datas);
		listCallback.setReFresh(reFresh);
		listCallback.setPage(page);
		// A refresh always asks for page "1"; otherwise the current counter is sent, for example
		// "2" right after a refresh.
		http.send(get, userInfoModel.OtherhuayiSquareUrl(UserInfoDefault.s, reFresh ? "1" : page.get() + "", uid),
				listCallback);
	}

	/**
	 * onItemClick has an empty body, so tapping a grid item has no effect.
	 */
	private class MyOnItemClickListener implements StaggeredGridViews.OnItemClickListener {
		private ArrayList<CateNoteItem> datas;

		public MyOnItemClickListener(ArrayList<CateNoteItem> datas) {
			this.datas = datas;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews.OnItemClickListener#onItemClick
		 * (com.bulletnoid.android.widget.StaggeredGridView.StaggeredGridViews, android.view.View, int, long)
		 */
		@Override
		public void onItemClick(StaggeredGridViews parent, View view, int position, long id) {

		}
	}

	/**
	 * 刷新callback
	 * 
	 */
	class EyeFriendAjaxCallBack extends MySimpleAjaxCallBack {

		private ArrayList<CateNoteItem> datas;// 存数据
		private CateNoteSTGVAdapter adapter;// 对应的adpter
		private PullToRefreshStaggeredGridView listview;// listview
		private boolean reFresh = false;// true刷新，false获取更多
		private AtomicInteger page;// 当前的page
		/**
		 * Item count before the request; refresh() subtracts it from the new size to count how
		 * many items arrived.
		 */
		private int size;
		/**
		 * Holds refresh results apart from the shared list, so the old items are only dropped once
		 * a response has been parsed.
		 */
		private ArrayList<CateNoteItem> datasRefresh = null;

		/**
		 * @param activityCallBackState
		 * @param listview
		 * @param datas
		 * @param adapter
		 * @param reFresh
		 * @param page
		 */
		public EyeFriendAjaxCallBack(MyActivityCallBackState activityCallBackState, PullToRefreshStaggeredGridView listview,
				ArrayList<CateNoteItem> datas, CateNoteSTGVAdapter adapter, boolean reFresh, AtomicInteger page) {
			super(false, activityCallBackState);
			this.datas = datas;
			this.adapter = adapter;
			this.reFresh = reFresh;
			this.page = page;
			this.listview = listview;
			size = datas.size();
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {

		}

		@Override
		public void onPSuccess(JSONObject t) {
			loading.setText("加载更多... ...");
			ArrayList<CateNoteItem> datas;
			// A refresh parses into a fresh buffer, while loading more appends straight into the
			// shared list.
			if (reFresh) {
				datasRefresh = new ArrayList<CateNoteItem>();
				datas = datasRefresh;
			} else {
				datas = this.datas;
			}
			try {
				// Expects "data" to be a string holding a JSON array, read through a Gson
				// TypeToken for List<CateNoteItem>.
				List<CateNoteItem> gsonDomian = gson.fromJson(t.getString("data"), new TypeToken<List<CateNoteItem>>() {
				}.getType());
				for (int i = 0, d = gsonDomian.size(); i < d; i++) {

					datas.add(gsonDomian.get(i));
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even when parsing failed. On a refresh the buffer is then empty, so the list is
			// cleared and the footer is hidden, since 0 new items is below 20.
			refresh();
		}

		@Override
		public void onPFailure(JSONObject t) {
			loading.setText("加载更多... ...");
			// Only ends the refresh indicator; the list, page counter and footer visibility stay
			// as they were.
			listview.onRefreshComplete(PullToRefreshBase.State.RESET);
		}

		/**
		 * STGV刷新
		 */
		private void refresh() {
			if (reFresh) {
				// The whole list is being replaced, so every item counts as new.
				size = 0;
				// Page 1 has just been loaded, so the next load-more asks for page 2.
				page.set(2);
				datas.clear();
				if (datasRefresh != null) {
					// Refills the shared list from the buffer in place, which keeps the adapter's
					// reference valid.
					datas.addAll(datasRefresh);
				}
			} else {
				// After a load-more request for page 2, for example, the counter becomes 3.
				page.addAndGet(1);
			}
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete(PullToRefreshBase.State.RESET);
			// Loading more stays enabled only below page 50 and when at least 20 items arrived.
			// Example: 20 items before, 40 after gives 20 new, so the footer stays; 20 before, 36
			// after gives 16, so it is hidden.
			if (page.get() < 50 && (datas.size() - size) >= 20) {
				listview.setMode(PullToRefreshBase.Mode.BOTH);
				loading.setVisibility(View.VISIBLE);
			} else {
				// Fewer than 20 new items is taken as the end of the data: only pull-down refresh
				// remains.
				listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				loading.setVisibility(View.GONE);
			}
		}

		/**
		 * @return the listview
		 */
		public PullToRefreshStaggeredGridView getListview() {
			return listview;
		}

		/**
		 * @param listview
		 *            the listview to set
		 */
		public void setListview(PullToRefreshStaggeredGridView listview) {
			this.listview = listview;
		}

		/**
		 * @return the allDatas
		 */
		public ArrayList<CateNoteItem> getAllDatas() {
			return datas;
		}

		/**
		 * @param allDatas
		 *            the allDatas to set
		 */
		public void setAllDatas(ArrayList<CateNoteItem> allDatas) {
			this.datas = allDatas;
			this.size = allDatas.size();
		}

		/**
		 * @return the allAdapter
		 */
		public CateNoteSTGVAdapter getAllAdapter() {
			return adapter;
		}

		/**
		 * @param allAdapter
		 *            the allAdapter to set
		 */
		public void setAllAdapter(CateNoteSTGVAdapter allAdapter) {
			this.adapter = allAdapter;
		}

		/**
		 * @return the reFresh
		 */
		public boolean isReFresh() {
			return reFresh;
		}

		/**
		 * @param reFresh
		 *            the reFresh to set
		 */
		public void setReFresh(boolean reFresh) {
			this.reFresh = reFresh;
		}

		/**
		 * @return the page
		 */
		public AtomicInteger getPage() {
			return page;
		}

		/**
		 * @param page
		 *            the page to set
		 */
		public void setPage(AtomicInteger page) {
			this.page = page;
		}
	}

	/**
	 * 
	 * 实现了OnRefreshListener2 接口，用于处理刷新相关事件。<br>
	 * 向下拉时刷新<br>
	 * 向上拉时不处理
	 * 
	 * 
	 */
	private class EyeFriendRefreshListener implements PullToRefreshBase.OnRefreshListener2<StaggeredGridViews> {
		private ArrayList<CateNoteItem> datas;
		private CateNoteSTGVAdapter adpter;
		private AtomicInteger page;
		PullToRefreshStaggeredGridView gridView;

		/**
		 * 实现了刷新类<b>必须</b>属性
		 * 
		 * @param datas
		 * @param gridView
		 * @param adpter
		 * @param page
		 */
		public EyeFriendRefreshListener(ArrayList<CateNoteItem> datas, PullToRefreshStaggeredGridView gridView, CateNoteSTGVAdapter adpter,
				AtomicInteger page) {
			this.datas = datas;
			this.adpter = adpter;
			this.page = page;
			this.gridView = gridView;
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2#onPullDownToRefresh(com.handmark.pulltorefresh
		 * .library.PullToRefreshBase)
		 */
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<StaggeredGridViews> refreshView) {
			// 刷新
			getDatas(datas, gridView, adpter, page, true);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2#onPullUpToRefresh(com.handmark.pulltorefresh
		 * .library.PullToRefreshBase)
		 */
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<StaggeredGridViews> refreshView) {

		}

	}

	@Override
	public void onClick(View v) {
		// No view id has a case, so every click reaches default and nothing happens.
		switch (v.getId()) {

		default:
			break;
		}
	}

	/**
	 * Fills the profile header from the "data" object of the user-info response. Each field is
	 * written only when it is non-empty, so otherwise the layout's own text stays. The username
	 * sets both the header name and the screen title, the year gets "年" appended, and the
	 * signature gets a label prefix. Parse errors are only printed, and a failure response changes
	 * nothing.
	 */
	public class UserInfoCallBack extends MySimpleAjaxCallBack {

		/**
		 * 第一次进入页面加载progress
		 * 
		 * @param showProgressBar
		 * @param activityCallBackState
		 */
		public UserInfoCallBack(boolean showProgressBar, MyActivityCallBackState activityCallBackState) {
			super(showProgressBar, activityCallBackState);
		}

		/**
		 * Alternative constructor that takes a fragment manager and a progress layout id; this
		 * screen uses the flag form.
		 */
		public UserInfoCallBack(MyActivityCallBackState activityCallBackState, FragmentManager fm, int progressLayoutId) {
			super(activityCallBackState, fm, progressLayoutId);
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {

		}

		@Override
		public void onPSuccess(JSONObject t) {
			try {
				UserInfo gsonDomian = gson.fromJson(t.getString("data"), UserInfo.class);
				if (!StringUtils.isEmpty(gsonDomian.getUsername())) {
					name.setText(gsonDomian.getUsername());
					title.setText(gsonDomian.getUsername());
				}
				if (!StringUtils.isEmpty(gsonDomian.getYear()))
					time.setText(gsonDomian.getYear() + "年");
				if (!StringUtils.isEmpty(gsonDomian.getInfo()))
					msg.setText("个性签名：" + gsonDomian.getInfo());
				if (!StringUtils.isEmpty(gsonDomian.getCity()))
					position.setText(gsonDomian.getCity());
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onPFailure(JSONObject t) {

		}

	}
}
