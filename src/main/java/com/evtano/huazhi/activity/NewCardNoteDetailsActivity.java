/*
 * Shows one note, picked by the "tid" intent extra, with its author details, like and favourite
 * counts, and a paged pull-to-refresh list of its comments, and lets the user comment, reply,
 * like, favourite or delete it. onCreate binds the views, builds the adapter over gainDatas and
 * wires the listeners, then asks for the note details through HuaYiInfoCallBack. Pulling the list
 * calls getDatas, which reconfigures the single MyNetCallback and requests a comment page. Each
 * other server action gets a HuaYiInfoCallBack whose int type says how to update the screen on
 * success.
 */
package com.evtano.huazhi.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import com.evtano.huahe.view.DelCateNoteDialog;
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

public class NewCardNoteDetailsActivity extends BaseActivity implements View.OnClickListener {
	private EditText chat_message_content_et;
	private Button chat_message_content_send;
	private MyNetCallback myNetCallback;
	private PullToRefreshListView gain_date_list;
	/**
	 * Owned by the activity and shared by the adapter, the item listener, the refresh listener and
	 * MyNetCallback, so it is mutated in place rather than replaced, and the adapter keeps showing
	 * the same list object.
	 */
	private final ArrayList<PingLunDomain> gainDatas = new ArrayList<PingLunDomain>();
	private HuaYiDetailsAdapter gainAdapter;
	private CircleImageView avatar_img;
	private TextView name, time, pinglunnum, likeNum, msg, head_name;
	private LinearLayout pinglunnumlayout, likeNumlayout, shoucanglayout;
	CateNoteDetails gsonDomian;
	/**
	 * Reply target taken from a tapped comment; both start null, null means a plain comment, and
	 * both are reset to null after a comment posts.
	 */
	String rid, runame;
	/**
	 * Next comment page for a pull-up load; the one AtomicInteger object is handed to both the
	 * callback and the refresh listener, so a page advanced by the callback is what the next
	 * request reads.
	 */
	private AtomicInteger gainPage = new AtomicInteger(0);
	private String tid = "";
	String ruid = "";
	private TextView position;
	/**
	 * Mirrors the server's flag from the details reply and is flipped by each successful add or
	 * remove, so onClick knows which request to send.
	 */
	private boolean is_cang = false;
	private boolean is_like = false;
	private TextView sendtime, shoucangNum;
	private TextView likeNumbtn, shoucangbtn;
	private ImageView image_tie;
	private String url = "";
    private DelCateNoteDialog dialog;
	/**
	 * Request kinds; each HuaYiInfoCallBack carries one, and onPSuccess switches on it to choose
	 * the UI update.
	 */
	public static final int GET_CATE_INFO = 0;
	public static final int DELE = 1;
	public static final int ADD_LIKE = 2;
	public static final int DELE_LIKE = 3;
	public static final int ADD_PINGLUN = 4;
	public static final int ADD_SHOUCANG = 5;
	public static final int DEL_SHOUCANG = 6;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newactivity_card_details);
		tid = getIntent().getStringExtra("tid");
		Logger.e("id----", tid);
		// setAdapters must run before MyNetCallback is built, because the callback captures
		// gainAdapter and would otherwise hold null.
		findViews();
		setAdapters();
		setClickListener();
		myNetCallback = new MyNetCallback(activityCallBackState, gain_date_list, gainDatas, gainAdapter, false,
				gainPage);
		gain_date_list.onRefreshing(true);

		// 数据加载
		http.send(get, userInfoModel.HuayiDetailsUrl(tid, UserInfoDefault.s),
				new HuaYiInfoCallBack(false, activityCallBackState, GET_CATE_INFO));
	}

	/**
	 * Handles comment page replies; on a refresh it collects into a separate list and swaps it in,
	 * on a load-more it appends straight to the shared list.
	 */
	private class MyNetCallback extends MySimpleAjaxCallBack {

		private ArrayList<PingLunDomain> datas;// 所有数据
		private PullToRefreshListView listview;
		private HuaYiDetailsAdapter adapter;
		private ArrayList<PingLunDomain> datasRefresh;
		private boolean reFresh = false;
		private AtomicInteger page;
		private int size;

		public MyNetCallback(MyActivityCallBackState activityCallBackState, PullToRefreshListView listview,
				ArrayList<PingLunDomain> datas, HuaYiDetailsAdapter adapter, boolean isReFresh, AtomicInteger page) {
			super(false, activityCallBackState);
			this.datas = datas;
			this.adapter = adapter;
			this.reFresh = isReFresh;
			this.page = page;
			this.listview = listview;
			// Count before this load; refresh() subtracts it from the new size to see how many
			// comments the page added.
			this.size = datas.size();
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {

		}

		@Override
		public void onPSuccess(JSONObject t) {
			ArrayList<PingLunDomain> datas = null;// 临时所有数据
			// A refresh builds a new list so the old comments stay on screen until the reply is
			// parsed, then refresh() replaces them.
			if (reFresh) {
				datasRefresh = new ArrayList<PingLunDomain>();
				datas = datasRefresh;
			} else {
				datas = this.datas;
			}
			try {
				List<PingLunDomain> gsonDomian = gson.fromJson(t.getString("data"),
						new TypeToken<List<PingLunDomain>>() {
				}.getType());
				Logger.e("shuju----", t.toString());
				if (gsonDomian != null) {
					// A null "data" array adds nothing; any items are appended in server order
					// after what is already shown.
					for (int i = 0; i < gsonDomian.size(); i++) {
						datas.add(gsonDomian.get(i));
					}
				}
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace(); 
			}
			// Runs even when parsing threw, so the page counter still moves and the refreshing
			// state still ends.
			refresh();
		}

		/**
		 * Runs after a success; a failure only ends the refreshing state.
		 */
		private void refresh() {
			if (reFresh) {
				size = 0;
				// A refresh requests page 1 (see getDatas), so the next pull-up must ask for page
				// 2.
				page.set(2);
				datas.clear();
				if (datasRefresh != null) {
					datas.addAll(datasRefresh);
				}
			} else {
				page.addAndGet(1);
			}
			adapter.notifyDataSetChanged();
			listview.onRefreshComplete(PullToRefreshBase.State.RESET);
			// Pull-up stays enabled only while under page 50 and the last load added at least 20
			// comments; e.g. size 20, reply of 20 makes 40 - 20 = 20, giving BOTH, but a reply of
			// 12 gives 12, so only pull-down remains.
			if (page.get() < 50 && datas.size() - size >= 20) {
				listview.setMode(PullToRefreshBase.Mode.BOTH);
			} else {
				listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
			}
		}

		@Override
		public void onPFailure(JSONObject t) {
			// The shown comments and the page stay, so the next attempt asks for the same page.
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

		/**
		 * Resets size too, so the next success measures growth from this list's current length.
		 */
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

		public void setReFresh(boolean isReFresh) {
			this.reFresh = isReFresh;
		}
	}

	/**
	 * Reuses the one callback object, pointing it at the given list, adapter and page before each
	 * request; a refresh always asks for page 1, a pull-up for the current counter.
	 */
	private void getDatas(ArrayList<PingLunDomain> datas, PullToRefreshListView listview, HuaYiDetailsAdapter adpter,
			AtomicInteger page, boolean refresh, String type) {
		this.myNetCallback.setListview(listview);
		this.myNetCallback.setAllAdapter(adpter);
		this.myNetCallback.setAllDatas(datas);
		this.myNetCallback.setReFresh(refresh);
		this.myNetCallback.setPage(page);
		int pageInt = 1;
		if (!refresh) {
			pageInt = page.get();
		}
		http.send(get, userInfoModel.HuaLunPingLunURL(tid, pageInt + ""), this.myNetCallback);
	}

	/** 绑定控件 **/
	private void findViews() {
		chat_message_content_et = (EditText) findViewById(R.id.chat_message_content_et);
		chat_message_content_send = (Button) findViewById(R.id.chat_message_content_send);
		chat_message_content_send.setOnClickListener(this);
		gain_date_list = (PullToRefreshListView) findViewById(R.id.pullListView);
		// Starts with both pull directions; refresh() later narrows this once a page comes back
		// short.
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

	/** 配置适配器 **/
	private void setAdapters() {
		gainAdapter = new HuaYiDetailsAdapter(gainDatas, this, getSupportFragmentManager());
		gain_date_list.getRefreshableView().setAdapter(gainAdapter);
	}

	/** 配置点击事件监听器 **/
	private void setClickListener() {
		gain_date_list.setOnItemClickListener(new MyOnItemClickListener(gainDatas));
		gain_date_list.setOnRefreshListener(
				new MyOnRefreshListener2(gainDatas, gain_date_list, gainAdapter, gainPage, "receive"));
	}

	private class MyOnItemClickListener implements AdapterView.OnItemClickListener {

		private ArrayList<PingLunDomain> datas;

		public MyOnItemClickListener(ArrayList<PingLunDomain> datas) {
			this.datas = datas;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Positions are offset by one, so position 0 maps to no comment; tapping it only hides
			// the keyboard.
			if (position - 1 < 0) {
				InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				im.hideSoftInputFromWindow(view.getWindowToken(), 0);
			} else {
				// Remembers the tapped comment's author as reply target and shows their name in
				// the input hint until the comment is sent.
				rid = datas.get(position - 1).getUid();
				runame = datas.get(position - 1).getUname();
				chat_message_content_et
						.setHint(getResources().getString(R.string.huifu) + runame + ":");
			}
		}
	}

	private class MyOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
		private ArrayList<PingLunDomain> datas;
		private PullToRefreshListView listview;
		private HuaYiDetailsAdapter adpter;
		private AtomicInteger page;
		private String type;

		public MyOnRefreshListener2(ArrayList<PingLunDomain> datas, PullToRefreshListView listview,
				HuaYiDetailsAdapter adpter, AtomicInteger page, String type) {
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.chat_message_content_send:
			if (StringUtils.isEmpty(chat_message_content_et.getText().toString())) {
				showToast(R.string.act_huaYiDetail_commontEmpty);
			} else {
				// rid is null unless a comment was tapped, so the same request serves plain
				// comments and replies.
				http.send(post, UrlHepler.newHost + UrlHepler.ADDPINGLUN,
						userInfoModel.addPingLun1(UserInfoDefault.s, tid,
								chat_message_content_et.getText().toString(), rid),
						new HuaYiInfoCallBack(false, activityCallBackState, ADD_PINGLUN));
			}
			break;
		case R.id.relate_left:
			finish();
			break;
		case R.id.imageView1:
			ArrayList<String> urlList = new ArrayList<>();
			// Opens the note's image, whose url is set when the details reply arrives.
			urlList.add(url);
			startActivity(StartImageIntent(urlList));
			break;
		case R.id.shoucangNumlayout:
			// is_cang mirrors the favourite state from the server, so the tap sends the opposite
			// action. The UI changes only when the reply succeeds.
			if (is_cang) {
				http.send(get, userInfoModel.delShoucang(UserInfoDefault.s, tid),
						new HuaYiInfoCallBack(false, activityCallBackState, DEL_SHOUCANG));
			} else {
				http.send(get, userInfoModel.addShouCang(UserInfoDefault.s, tid),
						new HuaYiInfoCallBack(false, activityCallBackState, ADD_SHOUCANG));
			}
			break;
		case R.id.likeNumlayout:
			// Same pattern as favourites: the current flag picks remove or add, and the icon and
			// count change only on a successful reply.
			if (is_like) {
				http.send(get, userInfoModel.delLikes(UserInfoDefault.s, tid),
						new HuaYiInfoCallBack(false, activityCallBackState, DELE_LIKE));
			} else {
				http.send(get, userInfoModel.addLikes(UserInfoDefault.s, tid),
						new HuaYiInfoCallBack(false, activityCallBackState, ADD_LIKE));
			}
			break;
        case R.id.dele:
            showDialog();
            break;
		case R.id.layout_login:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;
        case R.id.get_exit:
            dialog.dismiss();
            break;
		default:
			break;
		}
	}

    /**
     * One callback per request; the type chosen at construction decides which screen update a
     * success triggers, and failures are ignored.
     */
    public class HuaYiInfoCallBack extends MySimpleAjaxCallBack {
		private int type;

		/**
		 * This constructor leaves type at its default 0, which equals GET_CATE_INFO, so its
		 * success is handled as a details reply.
		 */
		public HuaYiInfoCallBack(MyActivityCallBackState activityCallBackState, FragmentManager fm,
								  int progressLayoutId) {
			super(activityCallBackState, fm, progressLayoutId);
		}

		@Override
		public void onPSuccess(JSONObject t) {
			switch (type) {
			case GET_CATE_INFO:
				try {
					// Fills the header from the "data" object; a parse error is only printed,
					// leaving the views as they were.
					gsonDomian = gson.fromJson(t.getString("data"), CateNoteDetails.class);
					Logger.e("datas------", t.toString());
					name.setText(gsonDomian.getUsername());
					msg.setText(gsonDomian.getContent());
					position.setText(gsonDomian.getCity());
					time.setText(gsonDomian.getYear() + getResources().getString(R.string.years));
					pinglunnum.setText(gsonDomian.getComments());
					likeNum.setText(gsonDomian.getLikes());
					url = gsonDomian.getImg();
					head_name.setText(gsonDomian.getUsername());
					Picasso.with(getApplicationContext()).load(gsonDomian.img).placeholder(R.color.transparency)
							.error(R.color.transparency).into(image_tie);
					Picasso.with(getApplicationContext()).load(gsonDomian.usercover).placeholder(R.color.transparency)
							.error(R.color.transparency).into(avatar_img);
					sendtime.setText(DateHelpers.getShortTime(gsonDomian.getTime()));
					shoucangNum.setText(gsonDomian.getShoucang());
					// The server sends ints; 0 means not favourited, any other value means
					// favourited, and likewise for is_like below.
					if (gsonDomian.getIs_cang() == 0) {
						is_cang = false;
					} else {
						is_cang = true;
					}
					if (gsonDomian.getIs_like() == 0) {
						is_like = false;
					} else {
						is_like = true;
					}

					if (is_cang) {
						shoucangbtn.setBackgroundResource(R.drawable.cang_true);
					} else {
						shoucangbtn.setBackgroundResource(R.drawable.cang_false);
					}
					if (is_like) {
						likeNumbtn.setBackgroundResource(R.drawable.likestrue);
					} else {
						likeNumbtn.setBackgroundResource(R.drawable.likesfalse);
					}

				} catch (JsonSyntaxException e1) {
					e1.printStackTrace();
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
				break;
			case DELE:
				finish();
				break;
			case ADD_LIKE:
				is_like = true;
				// The count is kept only in the TextView, so it is parsed from the shown text and
				// written back plus one, e.g. "7" becomes "8".
				likeNum.setText(String.valueOf(Integer.parseInt(likeNum.getText().toString()) + 1));
				likeNumbtn.setBackgroundResource(R.drawable.likestrue);
				break;
			case DELE_LIKE:
				is_like = false;
				likeNum.setText(String.valueOf(Integer.parseInt(likeNum.getText().toString()) - 1));
				likeNumbtn.setBackgroundResource(R.drawable.likesfalse);
				break;
			case ADD_PINGLUN:
				// Builds the new comment locally instead of reloading the list; the content is
				// read from the input field when the reply arrives, not when it was sent.
				PingLunDomain ping = new PingLunDomain();
				ping.setUname(UserInfoDefault.name);
				ping.setUid(UserInfoDefault.id);
				ping.setRuid(rid);
				ping.setRuname(runame);
				ping.setContent(String.valueOf(chat_message_content_et.getText()));
				gainDatas.add(ping);
				gainAdapter.notifyDataSetChanged();
				chat_message_content_et.setText("");
				chat_message_content_et.setHint(getResources().getString(R.string.input_comment));
				// Clears the reply target so the next comment is a plain one unless another
				// comment is tapped.
				rid = null;
				runame = null;
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.send_succsed), Toast.LENGTH_LONG).show();
				break;
			case ADD_SHOUCANG:
				shoucangbtn.setBackgroundResource(R.drawable.cang_true);
				// Like the like count, the favourite count lives only in its TextView and is
				// adjusted by one from the shown text.
				shoucangNum.setText(String.valueOf(Integer.parseInt(shoucangNum.getText().toString()) + 1));
				is_cang = true;
				break;
			case DEL_SHOUCANG:
				shoucangbtn.setBackgroundResource(R.drawable.cang_false);
				is_cang = false;
				shoucangNum.setText(String.valueOf(Integer.parseInt(shoucangNum.getText().toString()) - 1));
				break;
			default:
				break;
			}
		}

		@Override
		public void onPFailure(JSONObject t) {
		}

		@Override
		public void onPinBackground(JSONObject jObj) throws JSONException {
		}

		public HuaYiInfoCallBack(boolean showProgressBar, MyActivityCallBackState activityCallBackState, int type) {
			super(showProgressBar, activityCallBackState);
			this.type = type;
		}
	}
    
    /**
	 * 删除弹出框
	 */
	public void showDialog() {
		// The dialog is built once and reused, so its listeners are attached only on the first
		// call.
		if (dialog == null) {
			dialog = new DelCateNoteDialog(NewCardNoteDetailsActivity.this, R.style.FullHeightDialog, this);
			dialog.setCanceledOnTouchOutside(true);
			dialog.getWindow().setGravity(Gravity.BOTTOM);
			dialog.get_del.setOnClickListener( new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Sends the delete request; its DELE success finishes the activity, and the
					// dialog closes right away without waiting for the reply.
					http.send(get, userInfoModel.delCateNote(UserInfoDefault.s,
							tid), new HuaYiInfoCallBack(false,
							activityCallBackState, DELE));
					dialog.dismiss();
				}
			});
			// Here this is the activity, so the cancel button is handled by onClick, whose
			// get_exit case dismisses the dialog.
			dialog.get_exit.setOnClickListener(this);
		}
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay(); // 为获取屏幕宽、高
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
		// Set on every show so the bottom-anchored dialog spans the current screen width.
		lp.width = display.getWidth(); // 宽度设置为屏幕的
		dialog.getWindow().setAttributes(lp); // 设置生效
		dialog.show();

	}
}
