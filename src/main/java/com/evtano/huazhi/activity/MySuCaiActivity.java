/*
 * Shows the user's used materials in four pull-to-refresh staggered grids, with one visible at a
 * time, loading them in pages of 24 rows. Each grid has its own row list, Vector of per-row
 * Boolean flags, adapter, page counter, refresh listener and EyeFriendAjaxCallBack. A pull from
 * the top, a tab click or the footer button leads to getDatas. getDatas points that grid's
 * callback at its state and sends the GET request that getDataType selects. onPSuccess turns the
 * "data" array into MyHuaYi rows, and refresh() then updates the list, the page counter, the pull
 * mode and the shared footer button. getDataType must be set before a grid's load starts, because
 * it decides both the endpoint and the parsing.
 */
package com.evtano.huazhi.activity;

import android.content.Context;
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
import com.evtano.huazhi.adapter.SuCaiSTGVAdapter;
import com.evtano.huazhi.domain.BgDomian;
import com.evtano.huazhi.domain.HuaCaiDomian;
import com.evtano.huazhi.domain.HuaHeItemDomian;
import com.evtano.huazhi.domain.MyHuaYi;
import com.evtano.huazhi.domain.PeiShiDomian;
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
 * Handles button1 and the back and tab ids listed in onClick. All grid state is built in onCreate
 * and then reused for every request.
 */
public class MySuCaiActivity extends BaseActivity implements OnClickListener {

	private EyeFriendAjaxCallBack huaListCallback;
	private EyeFriendAjaxCallBack bjLCallback;
	private EyeFriendAjaxCallBack fuLiaoListCallback;
	private EyeFriendAjaxCallBack huaheListCallback;
	private PullToRefreshStaggeredGridView ptrstgvHua, ptrstgvBj, ptrstgvFuliao,ptrstgvHuaHe;
	/**
	 * Each counter starts at 1. After a refresh, refresh() sets it to 2, and each successful
	 * append adds 1, so the counter holds the next page number to request.
	 */
	private AtomicInteger huaPage = new AtomicInteger(1);
	private AtomicInteger bjPage = new AtomicInteger(1);
	private AtomicInteger fuliaoPage = new AtomicInteger(1);
	private AtomicInteger huahePage = new AtomicInteger(1);
	/**
	 * The adapters are built on these list objects. A refresh clears and refills them rather than
	 * replacing them.
	 */
	private ArrayList<MyHuaYi> huaList = new ArrayList<MyHuaYi>();
	private ArrayList<MyHuaYi> bjList = new ArrayList<MyHuaYi>();
	private ArrayList<MyHuaYi> fuliaoList = new ArrayList<MyHuaYi>();
	private ArrayList<MyHuaYi> huaheList = new ArrayList<MyHuaYi>();
	private SuCaiSTGVAdapter bjAdapter;
	private SuCaiSTGVAdapter huaAdapter;
	private SuCaiSTGVAdapter fuliaoAdapter;
	private SuCaiSTGVAdapter huaheAdapter;
	private Button finish;
	/**
	 * The button sits in the huahe grid's footer, but every callback's onPSuccess and onPFailure
	 * set its text, and every refresh() sets its visibility.
	 */
	private Button loading;

	/**
	 * Selects which user resource getDatas requests and, kept by the callback, how onPSuccess
	 * parses the "data" array.
	 */
	private final static int getUserhe = 1, getUserHua = 2, getUserBg = 3,
			getUserfuliao = 4;
	/**
	 * Holds the constant for the current tab. setAdapter and onClick set it, and getDatas copies
	 * it into the callback at send time.
	 */
	private int getDataType;
	/**
	 * Holds one Boolean per row, added as false when the row is parsed. It is passed to each
	 * adapter.
	 */
	private Vector<Boolean> isHuaList = new Vector<Boolean>();
	private Vector<Boolean> isBjList = new Vector<Boolean>();
	private Vector<Boolean> isfuliaoList = new Vector<Boolean>();
	private Vector<Boolean> ishuaheList = new Vector<Boolean>();

	private void findView() {
		ptrstgvHua = (PullToRefreshStaggeredGridView) findViewById(R.id.hua_listview);
		ptrstgvBj = (PullToRefreshStaggeredGridView) findViewById(R.id.bj_listview);
		ptrstgvFuliao = (PullToRefreshStaggeredGridView) findViewById(R.id.fuliao_listview);
		ptrstgvHuaHe = (PullToRefreshStaggeredGridView) findViewById(R.id.huahe_listview);
		finish = (Button) findViewById(R.id.button1);
		finish.setOnClickListener(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sucai);
		// findView must run before setAdapter, because setAdapter uses the grid views it looks up
		// and also starts the first huahe load.
		findView();
		setAdapter();
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// 加载更多的底部布局
		View footerView = inflater.inflate(R.layout.layout_loading_footer, null);
		loading = (Button) footerView.findViewById(R.id.loading);
		// The footer button appends the next page of the huahe grid without a refresh.
		loading.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// While the append is in flight, the grid allows only end pulls. After a
				// successful reply, refresh() sets the mode again.
				ptrstgvHuaHe.setMode(Mode.PULL_FROM_END);
				loading.setText("正在加载... ...");
				// With reFresh false, getDatas sends the grid's current page counter and appends
				// the rows to the existing list.
				getDatas(ishuaheList, huaheList, ptrstgvHuaHe, huaheAdapter, huahePage, false);

			}
		});
		// The button stays hidden until refresh() sees a full page of 24 new rows.
		loading.setVisibility(View.GONE);
		ptrstgvHuaHe.getRefreshableView().setFooterView(footerView);
		ptrstgvHuaHe.setAdapter(huaheAdapter);
	}

	// 设置所有的页面
	private void setAdapter() {
		// The same setup repeats for each grid: an adapter over the grid's list and flags, both
		// pull directions enabled, and a refresh listener and callback that share the grid's list,
		// adapter and page counter. An item click listener reads the same list.
		huaheAdapter = new SuCaiSTGVAdapter(this, huaheList,
				ptrstgvHuaHe.getRefreshableView(), ishuaheList);
		ptrstgvHuaHe.getRefreshableView().setAdapter(huaheAdapter);
		ptrstgvHuaHe.setMode(Mode.BOTH);
		ptrstgvHuaHe.setOnRefreshListener(new EyeFriendRefreshListener(
				ishuaheList, huaheList, ptrstgvHuaHe, huaheAdapter, huahePage));
		// The callback starts in refresh mode. getDatas overwrites the fields it needs before each
		// send.
		huaheListCallback = new EyeFriendAjaxCallBack(
				ishuaheList, activityCallBackState, ptrstgvHuaHe, huaheList,
				huaheAdapter, true, huahePage);
		ptrstgvHuaHe
				.setOnLoadmoreListener(new OnLoadmoreListener() {

					@Override
					public void onLoadmore() {

					}
				});
		ptrstgvHuaHe.getRefreshableView().setOnItemClickListener(
				new MyOnItemClickListener(huaheList) {

				});
		huaAdapter = new SuCaiSTGVAdapter(this, huaList,
				ptrstgvHua.getRefreshableView(), isHuaList);
		ptrstgvHua.getRefreshableView().setAdapter(huaAdapter);
		ptrstgvHua.setMode(Mode.BOTH);
		ptrstgvHua.setOnRefreshListener(new EyeFriendRefreshListener(
				isHuaList, huaList, ptrstgvHua, huaAdapter, huaPage));
		huaListCallback = new EyeFriendAjaxCallBack(
				isHuaList, activityCallBackState, ptrstgvHua, huaList,
				huaAdapter, true, huaPage);
		ptrstgvHua
				.setOnLoadmoreListener(new OnLoadmoreListener() {

					@Override
					public void onLoadmore() {

					}
				});
		ptrstgvHua.getRefreshableView().setOnItemClickListener(
				new MyOnItemClickListener(huaList) {

				});
		
		bjAdapter = new SuCaiSTGVAdapter(this, bjList,
				ptrstgvHua.getRefreshableView(), isBjList);
		ptrstgvBj.getRefreshableView().setAdapter(bjAdapter);
		ptrstgvBj.setMode(Mode.BOTH);
		ptrstgvBj.setOnRefreshListener(new EyeFriendRefreshListener(
				isBjList, bjList, ptrstgvBj, bjAdapter, bjPage));
		bjLCallback = new EyeFriendAjaxCallBack(
				isBjList, activityCallBackState, ptrstgvBj, bjList,
				bjAdapter, true, bjPage);
		ptrstgvBj.setOnLoadmoreListener(new OnLoadmoreListener() {

			@Override
			public void onLoadmore() {

			}
		});
		ptrstgvBj.getRefreshableView().setOnItemClickListener(
				new MyOnItemClickListener(bjList) {

				});
		
		fuliaoAdapter = new SuCaiSTGVAdapter(this,
				fuliaoList, ptrstgvHua.getRefreshableView(), isfuliaoList);
		ptrstgvFuliao.getRefreshableView().setAdapter(fuliaoAdapter);
		ptrstgvFuliao.setMode(Mode.BOTH);
		ptrstgvFuliao.setOnRefreshListener(new EyeFriendRefreshListener(
				isfuliaoList, fuliaoList, ptrstgvFuliao, fuliaoAdapter,
				fuliaoPage));
		fuLiaoListCallback = new EyeFriendAjaxCallBack(
				isfuliaoList, activityCallBackState, ptrstgvFuliao,
				fuliaoList, fuliaoAdapter, true, fuliaoPage);
		ptrstgvFuliao
				.setOnLoadmoreListener(new OnLoadmoreListener() {

					@Override
					public void onLoadmore() {

					}
				});
		ptrstgvFuliao.getRefreshableView().setOnItemClickListener(
				new MyOnItemClickListener(fuliaoList) {

				});
		
		
		// getDataType is set before onRefreshing, so the first load requests and parses huahe
		// data. Only the huahe grid starts out visible.
		getDataType = getUserhe;
		ptrstgvHuaHe.onRefreshing(false);
		ptrstgvHua.setVisibility(View.GONE);
		ptrstgvBj.setVisibility(View.GONE);
		ptrstgvFuliao.setVisibility(View.GONE);
		ptrstgvHuaHe.setVisibility(View.VISIBLE);
	}

	// 获取数据
	private void getDatas(Vector<Boolean> isList, ArrayList<MyHuaYi> datas,
			PullToRefreshStaggeredGridView listview, SuCaiSTGVAdapter adpter,
			AtomicInteger page, boolean reFresh) {
		// Each grid has its own callback. It is pointed at the grid, its list, the adapter's flags
		// and the page counter before every send, and keeps the data type of the send, so a reply
		// that comes after a tab switch still fills its own grid. getDataType, not these
		// arguments, picks the endpoint and how the payload is parsed.
		EyeFriendAjaxCallBack callBack = listview == ptrstgvHuaHe ? huaheListCallback
				: listview == ptrstgvBj ? bjLCallback
				: listview == ptrstgvFuliao ? fuLiaoListCallback : huaListCallback;
		callBack.setListview(listview);
		callBack.setAllAdapter(adpter);
		callBack.setAllDatas(datas);
		callBack.setReFresh(reFresh);
		callBack.setPage(page);
		// The flags are read from the adapter rather than the activity's vector, because
		// onPSuccess gives the adapter a new vector after every refresh.
		callBack.setmImage_bs(adpter.getBooleanList());
		callBack.dataType = getDataType;
		int pagePar = 1;
		// A refresh asks for page 1. An append uses the shared page counter.
		if (!reFresh) {
			pagePar = page.get();
		}
		// For example, an append with the counter at 3 adds "&pagesize=24&pagenum=3".
		String pageQuery = "&pagesize=24&pagenum=" + pagePar;

		switch (getDataType) {
		case getUserhe:
			http.send(
					get,
					userInfoModel.getUsedHuaHe(UserInfoDefault.s) + pageQuery,
					callBack);
			break;
		case getUserfuliao:
			http.send(get,
					userInfoModel.getUsedFuliao(UserInfoDefault.s) + pageQuery,
					callBack);
			break;
		case getUserBg:
			http.send(
					get,
					userInfoModel.getUsedBg(UserInfoDefault.s) + pageQuery,
					callBack);
			break;
		case getUserHua:
			http.send(
					get,
					userInfoModel.getUsedHua(UserInfoDefault.s) + pageQuery,
					callBack);
			break;
		// The shown code only ever sets getDataType to the four constants above, so this branch
		// sends nothing and is never taken.
		default:
			break;
		}
	}

	/**
	 * Keeps one instance per grid and reuses it for every request of that grid, so its fields
	 * always describe that grid's most recent send.
	 */
	class EyeFriendAjaxCallBack extends MySimpleAjaxCallBack {

		private PullToRefreshStaggeredGridView listview;
		Vector<Boolean> mImage_bs;
		private ArrayList<MyHuaYi> datas;
		private SuCaiSTGVAdapter adapter;
		private boolean reFresh = false;
		private AtomicInteger page;
		/**
		 * These hold the rows and flags of a refresh reply until refresh() moves the rows into the
		 * grid's list.
		 */
		private ArrayList<MyHuaYi> datasRefresh = null;
		private Vector<Boolean> mImage_bsRefresh = null;
		/**
		 * Stores the row count when the request was sent. refresh() compares it with the count
		 * after parsing to tell whether a full page came back.
		 */
		private int size;
		/**
		 * Selects the branch in onPSuccess that parses the reply.
		 */
		private int dataType;

		public EyeFriendAjaxCallBack(
				Vector<Boolean> mImage_bs,
				MyActivityCallBackState activityCallBackState,
				PullToRefreshStaggeredGridView listview,
				ArrayList<MyHuaYi> datas, SuCaiSTGVAdapter adapter,
				boolean reFresh, AtomicInteger page) {
			super(false, activityCallBackState);
			this.datas = datas;
			this.adapter = adapter;
			this.reFresh = reFresh;
			this.page = page;
			this.listview = listview;
			// Takes the starting baseline from the list size at construction. setAllDatas resets
			// it before each send.
			this.size = datas.size();
			this.mImage_bs = mImage_bs;

		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {

		}

		/**
		 * Handles a response for the grid getDatas last pointed this callback at. refresh() runs
		 * after parsing, so the page counter and the "more" check see the new row count.
		 */
		@Override
		public void onPSuccess(JSONObject t) {
			loading.setText("加载更多... ...");
			// This local shadows the field. It points either at the new refresh list or at the
			// grid's own list, and each case below adds to it.
			ArrayList<MyHuaYi> datas;
			// In refresh mode, rows are parsed into a fresh list and flag vector. refresh() then
			// clears the grid's own list and copies these rows in, so the adapter
			// keeps the same list object.
			if (reFresh) {// 刷新模式
				datasRefresh = new ArrayList<MyHuaYi>();
				datas = datasRefresh;
				mImage_bsRefresh = new Vector<Boolean>();
				mImage_bs = mImage_bsRefresh;
			} else {

				datas = this.datas;
				mImage_bs = mImage_bs;
			}
			// If the "data" value is missing or malformed, the error is only logged and no rows
			// are added. refresh() still runs, so the pull indicator resets. In refresh mode, the
			// grid is left empty, because its rows are replaced by the empty new list.
			try {
				switch (dataType) {
				case getUserhe:
					List<HuaHeItemDomian> gsonHe = gson.fromJson(
							t.getString("data"),
							new TypeToken<List<HuaHeItemDomian>>() {
							}.getType());

					// A null result from Gson adds no rows. Every parsed row adds one false flag,
					// which keeps the list and the flags the same length.
					if (gsonHe != null) {
						for (int i = 0; i < gsonHe.size(); i++) {
							MyHuaYi dataitem = new MyHuaYi();
							dataitem.displayUrl = gsonHe.get(i)
									.getDisplayThumbnail();
							dataitem.img90 = gsonHe.get(i).getBase90();
							dataitem.img45 = gsonHe.get(i).getBase45();
							dataitem.id = gsonHe.get(i).getBoxId();
							datas.add(dataitem);
							mImage_bs.add(false);
						}
					}
					break;
				// Accessory rows use the same 90-size URL for display and for img90, and they set
				// no img45.
				case getUserfuliao:
					List<PeiShiDomian> gsonPEI = gson.fromJson(
							t.getString("data"),
							new TypeToken<List<PeiShiDomian>>() {
							}.getType());
					if (gsonPEI != null) {
						for (int i = 0; i < gsonPEI.size(); i++) {
							MyHuaYi dataitem = new MyHuaYi();
							dataitem.displayUrl = gsonPEI.get(i)
									.getAccessory90();
							dataitem.img90 = gsonPEI.get(i).getAccessory90();
							dataitem.id = gsonPEI.get(i).getAccessoryId();
							datas.add(dataitem);
							mImage_bs.add(false);
						}
					}
					break;
				// Background rows use the background URL for both displayUrl and img90.
				case getUserBg:
					List<BgDomian> gsonDomian = gson.fromJson(
							t.getString("data"),
							new TypeToken<List<BgDomian>>() {
							}.getType());
					if (gsonDomian != null) {
						for (int i = 0; i < gsonDomian.size(); i++) {
							MyHuaYi dataitem = new MyHuaYi();
							dataitem.displayUrl = gsonDomian.get(i).getBgUrl();
							dataitem.img90 = gsonDomian.get(i).getBgUrl();
							dataitem.id = gsonDomian.get(i).getBgId();
							datas.add(dataitem);
							mImage_bs.add(false);
						}
					}
					break;
				// Flower rows fill img45 as well as img90, like huahe rows.
				case getUserHua:
					List<HuaCaiDomian> gsonHua = gson.fromJson(
							t.getString("data"),
							new TypeToken<List<HuaCaiDomian>>() {
							}.getType());
					if (gsonHua != null) {
						for (int i = 0; i < gsonHua.size(); i++) {
							MyHuaYi dataitem = new MyHuaYi();
							dataitem.displayUrl = gsonHua.get(i).getFlower90();
							dataitem.img90 = gsonHua.get(i).getFlower90();
							dataitem.id = gsonHua.get(i).getFlowerId();
							dataitem.img45 = gsonHua.get(i).getFlower45();
							datas.add(dataitem);
							mImage_bs.add(false);
						}
					}
					break;

				default:
					break;
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The adapter is given the vector that this reply's flags were added to. After a
			// refresh, that is the new vector.
			adapter.setBooleanList(mImage_bs);
			refresh();

		}

		/**
		 * Refresh mode swaps in the parsed page and resets the paging. Append mode only advances
		 * the page. Both then redraw and decide whether more pages can follow.
		 */
		private void refresh() {
			if (reFresh) {
				// A refresh counts as starting from no rows, so all copied rows count toward the
				// full-page check.
				size = 0;
				// Page 1 has just been loaded, so the next append requests page 2.
				page.set(2);
				datas.clear();
				if (datasRefresh != null)
					datas.addAll(datasRefresh);
			} else {
				page.addAndGet(1);
			}

			// The redraw must come after the list change, or the adapter would show the old rows.
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete(State.RESET);
			// For example, an append sent with 24 rows that brings back 24 more gives 48 - 24 =
			// 24, so the grid stays in BOTH mode. If only 10 come back, 34 - 24 = 10, so the grid
			// allows only top pulls and the footer is hidden. Paging also stops once the counter
			// reaches 50.
			if (page.get() < 50 && datas.size() - size >= 24) {
				listview.setMode(Mode.BOTH);
				loading.setVisibility(View.VISIBLE);
			} else {
				listview.setMode(Mode.PULL_FROM_START);
				loading.setVisibility(View.GONE);
			}
		}

		@Override
		public void onPFailure(JSONObject t) {
			loading.setText("加载更多... ...");
			listview.onRefreshComplete(State.RESET);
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

		/**
		 * Records the list size at send time. This is the baseline refresh() uses to count the
		 * rows the reply added.
		 */
		public void setAllDatas(ArrayList<MyHuaYi> allDatas) {
			this.datas = allDatas;
			size = allDatas.size();
		}

		public SuCaiSTGVAdapter getAllAdapter() {
			return adapter;
		}

		public void setAllAdapter(SuCaiSTGVAdapter allAdapter) {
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

	/**
	 * Only a pull from the top does anything here. It reloads the grid from page 1 through
	 * getDatas in refresh mode.
	 */
	private class EyeFriendRefreshListener implements
			OnRefreshListener2<StaggeredGridViews> {
		private ArrayList<MyHuaYi> datas;;
		Vector<Boolean> isList;
		PullToRefreshStaggeredGridView gridView;
		private SuCaiSTGVAdapter adpter;
		private AtomicInteger page;

		public EyeFriendRefreshListener(Vector<Boolean> isList,
				ArrayList<MyHuaYi> datas,
				PullToRefreshStaggeredGridView gridView,
				SuCaiSTGVAdapter adpter, AtomicInteger page) {
			super();
			this.datas = datas;
			this.adpter = adpter;
			this.page = page;
			this.gridView = gridView;
			this.isList = isList;
		}

		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<StaggeredGridViews> refreshView) {
			// 刷新操作，清空adapter，回归第一页数据
			getDatas(isList,datas, gridView, adpter, page, true);

		}

		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<StaggeredGridViews> refreshView) {
		}

	}

	/**
	 * Opens the image viewer with the clicked row's img90 and img45 URLs.
	 */
	private class MyOnItemClickListener implements OnItemClickListener {
		private ArrayList<MyHuaYi> datas;

		public MyOnItemClickListener(ArrayList<MyHuaYi> datas) {
			super();
			this.datas = datas;
		}

		@Override
		public void onItemClick(StaggeredGridViews parent, View view,
				int position, long id) {
			ArrayList<String> list = new ArrayList<String>();
			// The row index is the position minus one, so position 1 opens the first row.
			list.add(datas.get(position - 1).getImg90());
			list.add(datas.get(position - 1).getImg45());
			startActivity(StartImageIntent(list));
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.back:
		// Both ids close the activity.
		case R.id.button1:
			finish();
			break;

		// Each tab sets getDataType before starting its refresh, because getDatas reads it to
		// choose the request and the parsing.
		case R.id.radio_hua:
			ptrstgvHua.setVisibility(View.VISIBLE);
			ptrstgvBj.setVisibility(View.GONE);
			ptrstgvHuaHe.setVisibility(View.GONE);
			ptrstgvFuliao.setVisibility(View.GONE);
			getDataType = getUserHua;
			ptrstgvHua.onRefreshing(false);
			break;
		case R.id.radio_bj:
			ptrstgvHua.setVisibility(View.GONE);
			ptrstgvBj.setVisibility(View.VISIBLE);
			ptrstgvHuaHe.setVisibility(View.GONE);
			ptrstgvFuliao.setVisibility(View.GONE);
			getDataType = getUserBg;
			ptrstgvBj.onRefreshing(false);
			break;
		case R.id.radio_fuliao:
			ptrstgvHua.setVisibility(View.GONE);
			ptrstgvBj.setVisibility(View.GONE);
			ptrstgvFuliao.setVisibility(View.VISIBLE);
			ptrstgvHuaHe.setVisibility(View.GONE);
			getDataType = getUserfuliao;
			ptrstgvFuliao.onRefreshing(false);
			break;
		case R.id.radio_huaHE:
			ptrstgvHua.setVisibility(View.GONE);
			ptrstgvBj.setVisibility(View.GONE);
			ptrstgvFuliao.setVisibility(View.GONE);
			ptrstgvHuaHe.setVisibility(View.VISIBLE);
			getDataType = getUserhe;
			ptrstgvHuaHe.onRefreshing(false);
			break;
		default:
			break;
		}

	}

}
