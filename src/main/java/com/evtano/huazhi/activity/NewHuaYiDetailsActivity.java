/*
 * Shows one post, picked by the "tid" intent extra, with a pull-to-refresh list of its comments,
 * and lets the user comment, reply to a comment, like, favourite or delete the post. onCreate
 * wires the views and then fetches the post details; HuaYiInfoCallBack writes that reply into the
 * header views and the like and favourite flags. Pulling the list calls getDatas, which re-points
 * the single MyNetCallback and requests a page of comments; that reply fills gainDatas and moves
 * gainPage on. Taps go through onClick, which sends a request whose HuaYiInfoCallBack carries one
 * of the type constants at the end to choose how the reply updates the screen.
 */
package com.evtano.huazhi.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtano.huahe.view.CircleImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.HuaYiDetailsAdapter;
import com.evtano.huazhi.domain.CateNoteDetails;
import com.evtano.huazhi.domain.PingLunDomain;
import com.evtano.huazhi.utils.DateHelpers;
import com.evtano.huazhi.utils.Logger;
import com.evtano.huazhi.utils.StringUtils;
import com.evtano.huazhi.utils.UrlHepler;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener; findViews registers it on the send button, the like and
 * favourite layouts, the post image and the delete view.
 */
public class NewHuaYiDetailsActivity extends BaseActivity implements View.OnClickListener {
	private EditText chat_message_content_et;
	private Button chat_message_content_send;
	private HuaYiDetailsAdapter gainAdapter;
	private PullToRefreshListView gain_date_list;
	/**
	 * Backing list shown by gainAdapter; being final it is only changed in place (cleared,
	 * appended), so the adapter, the item-click listener and the refresh listener all see the same
	 * rows.
	 */
	private final ArrayList<PingLunDomain> gainDatas = new ArrayList<PingLunDomain>();
	/**
	 * Starts at 0. refresh() sets it to 2 after a pull-down and adds 1 after each successful pull-up.
	 */
	private AtomicInteger gainPage = new AtomicInteger(0);
	private CircleImageView avatar_img;
	private TextView name, time, position, msg, head_name;
	/**
	 * Post id from the intent; every request in this screen, for the post or its comments, is
	 * keyed by it.
	 */
	private String tid = "";
	CateNoteDetails gsonDomian;
	private LinearLayout pinglunnumlayout;
	private TextView pinglunnum, likeNum, shoucangNum, sendtime;
	private LinearLayout likeNumlayout;
	private ImageView image_tie;
	private LinearLayout shoucanglayout;
	private TextView likeNumbtn, shoucangbtn;
	/**
	 * rid and runame are the uid and name of the comment being replied to; a tap on a comment sets
	 * them, posting a comment clears them, and rid is sent as is with each new comment.
	 */
	String ruid = "", rid, runame;
	/**
	 * Mirror the post's favourite and like state; onClick reads them to choose between the add and
	 * the delete request, and each success branch flips them.
	 */
	private boolean is_cang = false, is_like = false;
	/**
	 * Image address of the post, kept so a tap on the image can open it full screen; empty until
	 * the details arrive.
	 */
	private String url = "";
	/**
	 * One callback shared by every comment-page request; getDatas overwrites its fields before
	 * each send.
	 */
	private MyNetCallback myNetCallback;

	/**
	 * A pull-down always asks for page 1; a pull-up asks for the stored page, e.g. page 2 right
	 * after a pull-down, then 3, 4 and so on as each reply succeeds.
	 */
	private void getDatas(ArrayList<PingLunDomain> datas, PullToRefreshListView listview,
			HuaYiDetailsAdapter adpter, AtomicInteger page, boolean reFresh, String type) {
		myNetCallback.setListview(listview);
		myNetCallback.setAllAdapter(adpter);
		// setAllDatas also records the list's current size, the baseline refresh() uses to count
		// how many rows this reply added.
		myNetCallback.setAllDatas(datas);
		myNetCallback.setReFresh(reFresh);
		myNetCallback.setPage(page);
		int pageInt = 1;
		if(!reFresh) pageInt = page.get();
		http.send(get, userInfoModel.HuaLunPingLunURL(tid, ""+pageInt), myNetCallback);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newactivity_huayi_details);
		tid = getIntent().getStringExtra("tid");
		Logger.e("id----", tid);
		// Order matters: findViews creates the list view, setAdapters needs it, and
		// setClickListener and the callback below need the adapter that setAdapters builds.
		findViews();
		setAdapters();
		setClickListener();
		myNetCallback = new MyNetCallback(
				this.activityCallBackState, gain_date_list,
				gainDatas, gainAdapter, false,
				gainPage);
		gain_date_list.onRefreshing(true);
		// Loads the post itself, sending UserInfoDefault.s with tid; the GET_CATE_INFO branch
		// handles the reply.
		http.send(get, userInfoModel.HuayiDetailsUrl(tid, UserInfoDefault.s),
				new HuaYiInfoCallBack(false, this.activityCallBackState, GET_CATE_INFO));
	}

	private void findViews() {
		chat_message_content_et = (EditText) findViewById(R.id.chat_message_content_et);
		chat_message_content_send = (Button) findViewById(R.id.chat_message_content_send);
		chat_message_content_send.setOnClickListener(this);

		gain_date_list = (PullToRefreshListView) findViewById(R.id.pullListView);
		// Both pull directions start enabled; refresh() narrows this to pull-down only when pages
		// run out.
		gain_date_list.setMode(PullToRefreshBase.Mode.BOTH);

		avatar_img = (CircleImageView) findViewById(R.id.avatar_img);
		image_tie = (ImageView) findViewById(R.id.imageView1);
		name = (TextView) findViewById(R.id.name);
		time = (TextView) findViewById(R.id.time);
		position = (TextView) findViewById(R.id.city);
		msg = (TextView) findViewById(R.id.message);
		head_name = (TextView) findViewById(R.id.title);
		pinglunnumlayout = (LinearLayout) findViewById(R.id.pinglunnumlayout);
		pinglunnum = (TextView) findViewById(R.id.pinglunnum);
		likeNumlayout = (LinearLayout) findViewById(R.id.likeNumlayout);
		likeNum = (TextView) findViewById(R.id.likeNum);
		likeNumlayout.setOnClickListener(this);
		likeNumbtn = (TextView) findViewById(R.id.button1like);
		shoucanglayout = (LinearLayout) findViewById(R.id.shoucangNumlayout);
		shoucangNum = (TextView) findViewById(R.id.shoucangNum);
		shoucanglayout.setOnClickListener(this);
		shoucangbtn = (TextView) findViewById(R.id.button1shoucang);
		sendtime = (TextView) findViewById(R.id.send_time);
		findViewById(R.id.dele).setOnClickListener(this);
		image_tie.setOnClickListener(this);
	}

	private void setAdapters() {

		// The adapter wraps gainDatas directly, so edits to that list show after
		// notifyDataSetChanged.
		gainAdapter = new HuaYiDetailsAdapter(gainDatas, this,
				this.getSupportFragmentManager());
		gain_date_list.getRefreshableView().setAdapter(gainAdapter);
	}

	/**
	 * Handles one page of comments; getDatas resets its fields for each request, and reFresh
	 * decides whether the reply replaces the list or is appended to it.
	 */
	private class MyNetCallback extends MySimpleAjaxCallBack {
		private ArrayList<PingLunDomain> datas;
		private ArrayList<PingLunDomain> datasRefresh;
		private HuaYiDetailsAdapter adapter;
		private boolean reFresh;
		private AtomicInteger page;
		private PullToRefreshListView listview;

		/**
		 * Row count before the request; refresh() subtracts it from the new count to see how many
		 * rows arrived.
		 */
		private int size;

		public MyNetCallback(MyActivityCallBackState activityCallBackState,
				PullToRefreshListView listview, ArrayList<PingLunDomain> datas,
				HuaYiDetailsAdapter adapter, boolean reFresh, AtomicInteger page) {
			super(false, activityCallBackState);
			this.datas = datas;
			this.adapter = adapter;
			this.reFresh = reFresh;
			this.page = page;
			this.listview = listview;
			this.size = datas.size();
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {

		}

		@Override
		public void onPSuccess(JSONObject json) {
			ArrayList<PingLunDomain> datas;
			// A pull-down collects into a fresh list so the shown rows stay until refresh() swaps
			// them in; a pull-up appends straight to the shown list.
			if (reFresh) {
				datasRefresh = new ArrayList<PingLunDomain>();
				datas = datasRefresh;
			} else
				datas = this.datas;
			try {
				// The "data" field is read as a JSON array of comments; a null result adds
				// nothing.
				List<PingLunDomain> gsonDomian = gson.fromJson(
						json.getString("data"),
						new TypeToken<List<PingLunDomain>>() {
						}.getType());
				Logger.e("shuju----", json.toString());
				if (gsonDomian != null) {

					for (int i = 0; i < gsonDomian.size(); i++) {
						datas.add(gsonDomian.get(i));
					}
				}

			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even when parsing fails: a pull-down then ends with an empty list, and a
			// pull-up still moves the page on.
			refresh();
		}

		/**
		 * Resets paging after a successful reply. A pull-down restarts at page 2, because it always
		 * fetched page 1. A pull-up moves the page on by one. Loading more stays enabled only while
		 * page is below 50 and at least 20 new rows arrived. For example, 20 rows before and 40
		 * after gives 20 new, so it stays BOTH; 20 before and 35 after switches to PULL_FROM_START.
		 */
		private void refresh() {
			if (reFresh) {

				// A zero baseline makes the whole new list count as new rows, e.g. a reload of 20
				// rows keeps BOTH while 15 rows switches to PULL_FROM_START.
				size = 0;
				page.set(2);
				datas.clear();
				if (datasRefresh != null)
					datas.addAll(datasRefresh);

			} else
				page.addAndGet(1);
			// Redraw only after the list holds its final rows, then stop the pull indicator.
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete(PullToRefreshBase.State.RESET);
			// keep loading more only while a full page of 20 arrived
			if(page.get()<50 && datas.size()-size>=20)
				listview.setMode(PullToRefreshBase.Mode.BOTH);
			else
				listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
					
		}

		@Override
		public void onPFailure(JSONObject json) {
			// Only the pull indicator stops: the shown comments and the page stay, so the next
			// attempt asks for the same page.
			listview.onRefreshComplete(PullToRefreshBase.State.RESET);
		}

		public PullToRefreshListView getListview() {
			return listview;
		}

		public void setListview(PullToRefreshListView listview) {
			this.listview = listview;
		}

		public ArrayList<PingLunDomain> getAllDatas() {
			return datas;
		}

		public void setAllDatas(ArrayList<PingLunDomain> allDatas) {
			this.datas = allDatas;
			this.size = allDatas.size();
		}

		public HuaYiDetailsAdapter getAllAdapter() {
			return adapter;
		}

		public void setAllAdapter(HuaYiDetailsAdapter allAdapter) {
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

	private void setClickListener() {
		gain_date_list.setOnItemClickListener(new MyOnItemClickListener(
				gainDatas));
		// The refresh listener gets the same list, adapter and page counter as the shared
		// callback, so both work on one state.
		gain_date_list.setOnRefreshListener(new MyOnRefreshListener2(gainDatas,
				gain_date_list, gainAdapter, gainPage, "receive"));
	}

	private class MyOnRefreshListener2 implements
			PullToRefreshBase.OnRefreshListener2<ListView> {
		private ArrayList<PingLunDomain> datas;
		private PullToRefreshListView listview;
		private HuaYiDetailsAdapter adpter;
		private AtomicInteger page;
		private String type;

		public MyOnRefreshListener2(ArrayList<PingLunDomain> datas,
				PullToRefreshListView listview, HuaYiDetailsAdapter adpter,
				AtomicInteger page, String type) {
			this.datas = datas;
			this.listview = listview;
			this.adpter = adpter;
			this.page = page;
			this.type = type;
		}

		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
			getDatas(datas, listview, adpter, page, true, type);
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
			getDatas(datas, listview, adpter, page, false, type);
		}
	}

	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
		private ArrayList<PingLunDomain> datas;

		public MyOnItemClickListener(ArrayList<PingLunDomain> datas) {
			this.datas = datas;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			// position 0 is the list header
			if (position-1 < 0) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
				return;
			} else {
				// The index shifts by one for the header; the tapped comment's uid and name become
				// the reply target, and the input hint shows the reply text followed by that name
				// and a colon.
				rid = datas.get(position-1).getUid();
				runame = datas.get(position - 1).getUname();
				chat_message_content_et.setHint(getResources().getString(
						R.string.huifu)
						+ "" + runame + ":");

			}
		}

	}

	/**
	 * Handles replies about the post itself; type, fixed at construction, picks which screen
	 * update runs on success.
	 */
	public class HuaYiInfoCallBack extends
			MySimpleAjaxCallBack {
		private int type;

		/**
		 * This constructor leaves type at 0, equal to GET_CATE_INFO, so a success runs the details
		 * branch.
		 */
		public HuaYiInfoCallBack(MyActivityCallBackState activityCallBackState,
				FragmentManager fm, int progressLayoutId) {
			super(activityCallBackState, fm, progressLayoutId);
		}

		public HuaYiInfoCallBack(boolean showProgressBar,
				MyActivityCallBackState activityCallBackState, int type) {
			super(showProgressBar, activityCallBackState);
			this.type = type;
		}

		@Override
		public void onPSuccess(JSONObject json) {

			switch (type) {
			case GET_CATE_INFO:

				try {
					// Both exceptions caught below can only come from this statement, so on a
					// parse error only the stack trace is printed and no view changes.
					gsonDomian = gson.fromJson(json.getString("data"),
							CateNoteDetails.class);
					Logger.e("datas------", json.toString());
					name.setText(gsonDomian.getUsername());
					msg.setText(gsonDomian.getContent());
					position.setText(gsonDomian.getCity());
					time.setText(gsonDomian.getYear() + getResources().getString(R.string.years));
					pinglunnum.setText(gsonDomian.getComments());
					likeNum.setText(gsonDomian.getLikes());
					url = gsonDomian.getImg();
					head_name.setText(gsonDomian.getUsername());
					Picasso.with(getApplicationContext())
							.load(gsonDomian.img).placeholder(R.color.transparency)
							.error(R.color.transparency).into(image_tie);
					Picasso.with(getApplicationContext())
							.load(gsonDomian.usercover)
							.placeholder(R.color.transparency)
							.error(R.color.transparency).into(avatar_img);
					sendtime.setText(DateHelpers.getShortTime(gsonDomian.getTime()));
					shoucangNum.setText(gsonDomian.getShoucang());
					// Any non-zero flag counts as set; the flags pick the button images below and
					// the next like or favourite request.
					if (gsonDomian.getIs_cang() == 0) {
						is_cang = false;
					} else
						is_cang = true;
					if (gsonDomian.getIs_like() == 0) {
						is_like = false;
					} else
						is_like = true;
					if (is_cang) {
						shoucangbtn.setBackgroundResource(R.drawable.cang_true);
					} else {
						shoucangbtn
								.setBackgroundResource(R.drawable.cang_false);
					}
					if (is_like) {
						likeNumbtn.setBackgroundResource(R.drawable.likestrue);
					} else
						likeNumbtn
								.setBackgroundResource(R.drawable.likesfalse);
				} catch (JsonSyntaxException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			case DELE:
				finish();
				break;
			case ADD_LIKE:
				is_like = true;
				// Counts change locally from the shown text, e.g. "7" becomes "8", so the text
				// must be a plain integer, as the details reply sets it; parseInt throws
				// otherwise.
				likeNum.setText(String.valueOf(Integer.parseInt(likeNum
						.getText().toString()) + 1));
				likeNumbtn.setBackgroundResource(R.drawable.likestrue);
				break;
			case DELE_LIKE:
				is_like = false;
				likeNum.setText(String.valueOf(Integer.parseInt(likeNum
						.getText().toString()) - 1));
				likeNumbtn.setBackgroundResource(R.drawable.likesfalse);
				break;
			case ADD_SHOUCANG:
				shoucangbtn.setBackgroundResource(R.drawable.cang_true);
				shoucangNum.setText(String.valueOf(Integer.parseInt(shoucangNum
						.getText().toString()) + 1));
				is_cang = true;

				break;
			case DEL_SHOUCANG:
				shoucangbtn.setBackgroundResource(R.drawable.cang_false);
				is_cang = false;
				shoucangNum.setText(String.valueOf(Integer.parseInt(shoucangNum
						.getText().toString()) - 1));
				break;
			case ADD_PINGLUN:
				// Builds the new comment locally from the input and the current reply target, so
				// the list shows it without reloading.
				PingLunDomain ping = new PingLunDomain();
				ping.setUname(UserInfoDefault.name);
				ping.setUid(UserInfoDefault.id);
				ping.setRuid(rid);
				ping.setRuname(runame);
				ping.setContent(chat_message_content_et.getText() + "");
				gainDatas.add(ping);
				gainAdapter.notifyDataSetChanged();
				// The input is cleared only after the content was read above, and the reply target
				// is reset so the next comment is not tied to the old one.
				chat_message_content_et.setText("");
				chat_message_content_et.setHint(getResources().getString(R.string.input_comment));
				rid = null;
				runame = null;
				Toast.makeText(getApplicationContext(),
						getResources().getString(R.string.send_succsed), Toast.LENGTH_LONG).show();
				break;
			}
		}

		@Override
		public void onPFailure(JSONObject json) {

		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_message_content_send:
			// Empty input only shows a toast; otherwise the text and the current rid are posted,
			// and the ADD_PINGLUN branch adds the comment on success.
			if (StringUtils.isEmpty(chat_message_content_et.getText()
					.toString())) {
				showToast(R.string.act_huaYiDetail_commontEmpty);
			} else {
				http.send(post,
						UrlHepler.newHost + UrlHepler.ADDPINGLUN,
						userInfoModel.addPingLun1(UserInfoDefault.s,
								tid, chat_message_content_et.getText()
										.toString(), rid),
						new HuaYiInfoCallBack(false, this.activityCallBackState, ADD_PINGLUN));

			}
			break;
		case R.id.relate_left:

			finish();
			break;
		case R.id.imageView1:
			// The image viewer takes a list, here holding only the post image.
			ArrayList<String> urlList = new ArrayList<String>();
			urlList.add(url);
			startActivity(StartImageIntent(urlList));

			break;
		case R.id.shoucangNumlayout:
			// The stored flag picks the request: set removes the favourite, unset adds it; the
			// like layout below works the same way.
			if (is_cang) {
				http.send(get,
						userInfoModel.delShoucang(UserInfoDefault.s, tid),
						new HuaYiInfoCallBack(false, this.activityCallBackState, DEL_SHOUCANG));
			} else {
				http.send(get,
						userInfoModel.addShouCang(UserInfoDefault.s, tid),
						new HuaYiInfoCallBack(false, this.activityCallBackState, ADD_SHOUCANG));
			}
			break;
		case R.id.likeNumlayout:
			if (is_like) {

				http.send(get,
						userInfoModel.delLikes(UserInfoDefault.s, tid),
						new HuaYiInfoCallBack(false, this.activityCallBackState, DELE_LIKE));
			} else {

				http.send(get,
						userInfoModel.addLikes(UserInfoDefault.s, tid),
						new HuaYiInfoCallBack(false, this.activityCallBackState, ADD_LIKE));
			}
			break;
		case R.id.dele:
			// Deletes the post; on success the DELE branch closes this screen.
			http.send(get, userInfoModel.delCateNote(UserInfoDefault.s, tid),
					new HuaYiInfoCallBack(false, this.activityCallBackState, DELE));

			break;
		case R.id.layout_login:
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
		}

	}

	/**
	 * Request types for HuaYiInfoCallBack; each value must stay distinct because onPSuccess
	 * switches on it, and 0 is also the type left by the constructor that takes a FragmentManager.
	 */
	public static final int GET_CATE_INFO = 0;
	public static final int DELE =1;
	public static final int ADD_LIKE = 2;
	public static final int DELE_LIKE = 3;
	public static final int ADD_PINGLUN = 4;
	public static final int ADD_SHOUCANG = 5;
	public static final int DEL_SHOUCANG = 6;

}
