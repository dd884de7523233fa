/*
 * Lists the user's own 等花忆 entries in a pull-to-refresh staggered grid, with an edit mode in which
 * tapping an entry asks to delete it. Entries live in allList, and isList holds one Boolean flag
 * per entry; the adapter reads both, and the list callback grows or replaces them in step.
 * getDatas reuses one EyeFriendAjaxCallBack, rewiring its grid, adapter, list, flags and page
 * counter before each request, and refresh() then advances the page and decides whether the
 * load-more footer stays shown. The edit button toggles a mode that changes what del() does: in
 * edit mode it opens a confirm dialog whose delete request is handled by DelHuayiCallback,
 * otherwise it opens the entry's images.
 */
package com.evtano.huazhi.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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
import com.evtano.huahe.interfaces.DelMyHuaYiInterfaces;
import com.evtano.huahe.view.DelHuayiDialog;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.MyHuaYiSTGVAdapter;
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
 * 等花忆列表
 */
public class MyHuaYiActivity extends BaseActivity implements
		OnClickListener, DelMyHuaYiInterfaces {
	private Button isEditBtn;
	private boolean isEdit;
	private Button loading;
	/**
	 * Next page number for load-more; set to 2 after a successful refresh and incremented after
	 * each appended page.
	 */
	private AtomicInteger allPage = new AtomicInteger(1);
	private ArrayList<MyHuaYi> allList = new ArrayList<MyHuaYi>();
	/**
	 * One flag per allList entry at the same index; each loaded entry adds false.
	 */
	private Vector<Boolean> isList = new Vector<Boolean>();
	private PullToRefreshStaggeredGridView ptrstgv;
	private MyHuaYiSTGVAdapter mAdapter;
	private EyeFriendAjaxCallBack listCallback;
	private Button finish;
	/**
	 * Number of edit-button taps; its parity selects edit mode on (even before the tap) or off.
	 */
	int count = 0;
	DelHuayiCallback delCallBack;
	/**
	 * Entry chosen by the latest del() call, removed from the list when the delete succeeds.
	 */
	private MyHuaYi delItem;
	private String delId;
	/**
	 * Built on first showDialog() and reused afterwards.
	 */
	private DelHuayiDialog dialog;
	/**
	 * True while edit mode is on; del() uses it to choose between deleting and viewing images.
	 */
	private boolean isDel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myhuayi);
		// Set before setAdapter so the adapter starts out of edit mode.
		this.isEdit = false;
		findView();
		setAdapter();

		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View footerView = inflater
				.inflate(R.layout.layout_loading_footer, null);
		loading = (Button) footerView.findViewById(R.id.loading);
		loading.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ptrstgv.setMode(Mode.PULL_FROM_END);
				loading.setText("正在加载... ...");
				getDatas(isList, allList, ptrstgv, mAdapter, allPage, false);
			}
		});
		loading.setVisibility(View.GONE);
		ptrstgv.getRefreshableView().setFooterView(footerView);

		ptrstgv.setAdapter(mAdapter);
		mAdapter.notifyDataSetChanged();

	}

	private void findView() {
		ptrstgv = (PullToRefreshStaggeredGridView) findViewById(R.id.eye_edge_ptrstgv);
		isEditBtn = (Button) findViewById(R.id.button1);
		isEditBtn.setOnClickListener(this);
		// Shared by every delete request sent from the dialog.
		delCallBack = new DelHuayiCallback(activityCallBackState,
				getSupportFragmentManager(), R.layout.progress_small_view);
	}

	private void setAdapter() {
		mAdapter = new MyHuaYiSTGVAdapter(MyHuaYiActivity.this, this.isEdit,
				this, allList, ptrstgv.getRefreshableView(), isList);
		ptrstgv.getRefreshableView().setAdapter(mAdapter);
		ptrstgv.setMode(Mode.BOTH);
		ptrstgv.setOnRefreshListener(new EyeFriendRefreshListener(isList,
				allList, ptrstgv, mAdapter, allPage));
		listCallback = new EyeFriendAjaxCallBack(isList, activityCallBackState,
				ptrstgv, allList, mAdapter, true, allPage);
		ptrstgv.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore() {
			}
		});
		ptrstgv.onRefreshing(false);

	}

	class EyeFriendAjaxCallBack extends MySimpleAjaxCallBack {

		private PullToRefreshStaggeredGridView listview;
		private ArrayList<MyHuaYi> datas;
		private MyHuaYiSTGVAdapter adapter;
		/**
		 * The flag list that load-more appends to; a refresh replaces it with a new vector.
		 */
		Vector<Boolean> mImage_bs;
		private ArrayList<MyHuaYi> datasRefresh = null;
		private boolean reFresh = false;
		/**
		 * A refresh's fresh flag vector, built in step with datasRefresh.
		 */
		private Vector<Boolean> mImage_bsRefresh = null;
		private int size = 0;
		private AtomicInteger page;

		public EyeFriendAjaxCallBack(Vector<Boolean> isList,
				MyActivityCallBackState activityCallBackState,
				PullToRefreshStaggeredGridView listview,
				ArrayList<MyHuaYi> datas, MyHuaYiSTGVAdapter adapter,
				boolean reFresh, AtomicInteger page) {
			super(false, activityCallBackState);
			this.datas = datas;
			this.adapter = adapter;
			this.reFresh = reFresh;
			this.page = page;
			this.listview = listview;
			this.size = datas.size();
			this.mImage_bs = isList;
		}

		@Override
		public void onPSuccess(JSONObject response) {
			ArrayList<MyHuaYi> datas;
			loading.setText("加载更多... ...");
			// 判断列表是否更新
			if (reFresh) {
				// A refresh builds new entry and flag lists so the old ones stay intact until
				// refresh() swaps the entries in.
				datasRefresh = new ArrayList<MyHuaYi>();
				datas = datasRefresh;
				mImage_bsRefresh = new Vector<Boolean>();
				mImage_bs = mImage_bsRefresh;
			} else {
				datas = this.datas;
				mImage_bs = this.mImage_bs;
			}
			try {
				List<MyHuaYi> gsonDomian = gson.fromJson(
						response.getString("data"),
						new TypeToken<List<MyHuaYi>>() {
						}.getType());
				if (gsonDomian != null) {
					for (int i = 0; i < gsonDomian.size(); i++) {
						datas.add(gsonDomian.get(i));
						// Keeps flags in step with entries: each entry appended here adds exactly
						// one false.
						mImage_bs.add(false);
					}
				}

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even after a parse error, so the adapter always gets the flags built so far; on
			// a refresh whose "data" is missing, both lists end up empty and the grid is cleared.
			this.adapter.setBooleanList(mImage_bs);
			refresh();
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
				size = 0;
				// After a refresh the next load-more asks for page 2.
				page.set(2);
				datas.clear();
				if (datasRefresh != null) {
					datas.addAll(datasRefresh);
				}
			} else
				page.addAndGet(1);
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete(State.RESET);
			// The footer stays only if this response added 24 or more entries and the page is
			// below 50, e.g. a load-more on top of 24 entries that brings 30 adds 6, so the footer
			// hides.
			if (page.get() < 50 && datas.size() - size >= 24) {
				listview.setMode(Mode.BOTH);
				loading.setVisibility(View.VISIBLE);
			} else {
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

		public ArrayList<MyHuaYi> getAllDatas() {
			return datas;
		}

		public void setAllDatas(ArrayList<MyHuaYi> allDatas) {
			this.datas = allDatas;
			this.size = allDatas.size();
		}

		public MyHuaYiSTGVAdapter getAllAdapter() {
			return adapter;
		}

		public void setAllAdapter(MyHuaYiSTGVAdapter allAdapter) {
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

		public Vector<Boolean> getmImage_bs() {
			return mImage_bs;
		}

		public void setmImage_bs(Vector<Boolean> mImage_bs) {
			this.mImage_bs = mImage_bs;
		}
	}

	/** 刷新监听器 */
	private class EyeFriendRefreshListener implements
			OnRefreshListener2<StaggeredGridViews> {

		private ArrayList<MyHuaYi> datas;
		private MyHuaYiSTGVAdapter adpter;
		private AtomicInteger page;
		PullToRefreshStaggeredGridView gridView;
		Vector<Boolean> isList;

		public EyeFriendRefreshListener(Vector<Boolean> isList,
				ArrayList<MyHuaYi> datas,
				PullToRefreshStaggeredGridView gridView,
				MyHuaYiSTGVAdapter adpter, AtomicInteger page) {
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

	/**
	 * 发送获取数据的请求
	 */
	private void getDatas(Vector<Boolean> isList, ArrayList<MyHuaYi> datas,
			PullToRefreshStaggeredGridView listview, MyHuaYiSTGVAdapter adpter,
			AtomicInteger page, boolean reFresh) {
		listCallback.setListview(listview);
		listCallback.setAllAdapter(adpter);
		listCallback.setAllDatas(datas);
		listCallback.setReFresh(reFresh);
		listCallback.setPage(page);
		// Load-more must append to the flags the adapter already holds, so the callback takes the
		// adapter's current vector.
		listCallback.setmImage_bs(adpter.getBooleanList());
		// The user's id goes into the URL; a refresh asks for page 1, load-more for the counter's
		// value.
		http.send(get, userInfoModel.mineHuaYiURL(UserInfoDefault.id,
				reFresh ? (""+1):(""+page.get())), listCallback);

	}

	/***************************************** onClick **************************************************/

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button1:
			// Even count turns edit mode on and relabels the button to finish; the next tap turns
			// it back off.
			if (count % 2 == 0) {
				mAdapter.setIsEdit(true);
				isDel = true;
				isEditBtn.setText("完成");
			} else {
				mAdapter.setIsEdit(false);
				isEditBtn.setText("编辑");
				isDel = false;
			}
			count++;
			mAdapter.notifyDataSetChanged();
			break;
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

	public void showDialog() {
		// Listeners are attached only once, when the dialog is first built; later calls just show
		// it again.
		if (dialog == null) {
			dialog = new DelHuayiDialog(this, R.style.FullHeightDialog, this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.get_del.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
					// delId is read when the button is pressed, so it targets the entry from the
					// most recent del() call.
					http.send(get, userInfoModel.delHuaYi(UserInfoDefault.s, delId), delCallBack);

				}
			});
			dialog.get_exit.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});

		}
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
		LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// The width is reset to the full screen width before every show.
		lp.width = display.getWidth(); // 宽度设置为屏幕宽度
		dialog.getWindow().setAttributes(lp);
		dialog.show();

	}

	@Override
	public void del(MyHuaYi item) {
		// Recorded in both modes, but only used for deletion when edit mode is on.
		delItem = item;
		delId = item.getId();
		if(isDel){
			showDialog();
		}else{
			ArrayList<String> urlList = new ArrayList<String>();
			// Outside edit mode, the entry's two image URLs are passed to the image viewer intent.
			urlList.add(item.getImg90());
			urlList.add(item.getImg45());
			startActivity(StartImageIntent(urlList));
		}

	}

	public class DelHuayiCallback extends MySimpleAjaxCallBack {

		public DelHuayiCallback(MyActivityCallBackState activityCallBackState,
				FragmentManager fm, int progressLayoutId) {
			super(activityCallBackState, fm, progressLayoutId);
			
		}

		@Override
		public void onPSuccess(JSONObject response) {
			// Removes the item remembered by del() and its flag; on failure the list is left unchanged.
			mAdapter.getBooleanList().remove(allList.indexOf(delItem));
			// Must follow the flag removal on the line above, since indexOf finds delItem only
			// while it is still in allList; the int result selects Vector.remove(int), which
			// removes by position.
			allList.remove(delItem);
			mAdapter.notifyDataSetChanged();
			// Failure leaves both lists and the grid unchanged.
			showToast("删除成功");
		}

		@Override
		public void onPFailure(JSONObject response) {
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {
			
		}
		
	}
}
