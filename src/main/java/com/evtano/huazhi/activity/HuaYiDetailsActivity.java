/*
 * Shows one post with its details in a list header and a paged, pull-to-refresh list of comments
 * below, and lets the user comment, reply, like, bookmark, delete the post or open its image.
 * onCreate wires views, adapter and listeners, then requests the post details, which
 * HuaYiInfoCallBack writes into the header. Pull gestures call getDatas, which reconfigures the
 * single shared MyNetCallback and requests a comment page; that callback fills gainDatas and
 * advances gainPage. Clicks send requests tagged with a type code, and HuaYiInfoCallBack updates
 * counters, flags and the list by that code. is_like, is_cang, rid and runame are shared between
 * the click handlers and the callbacks.
 */
package com.evtano.huazhi.activity;

import android.content.Context;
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
 * 帖子详情 页
 */
public class HuaYiDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes passed to HuaYiInfoCallBack; its onPSuccess switches on them to decide how to
     * apply a successful response.
     */
    public static final int GET_CATE_INFO = 0;
    public static final int DELE = 1;
    public static final int ADD_LIKE = 2;
    public static final int DELE_LIKE = 3;
    public static final int ADD_PINGLUN = 4;
    public static final int ADD_SHOUCANG = 5;
    public static final int DEL_SHOUCANG = 6;

    /**
     * Backing list for the comment adapter; final because the adapter, the item click listener and
     * the refresh listener all keep this same instance, so it is only cleared and refilled, never
     * replaced.
     */
    private final ArrayList<PingLunDomain> gainDatas = new ArrayList<PingLunDomain>();
    private PullToRefreshListView gain_date_list;
    private HuaYiDetailsAdapter gainAdapter;
    /**
     * Next comment page to request on pull-up; shared by the refresh listener and MyNetCallback,
     * which sets it to 2 after a refresh and adds 1 after each load-more.
     */
    private AtomicInteger gainPage = new AtomicInteger(0);

    private Button chat_message_content_send;
    private EditText chat_message_content_et;
    /**
     * The one callback reused for every comment page request; getDatas resets its fields before
     * each send.
     */
    private MyNetCallback myNetCallback;

    private TextView name;
    private TextView position;
    private TextView time;
    private TextView msg;
    private TextView head_name;
    private TextView pinglunnum;
    private TextView likeNum;
    private TextView likeNumbtn;
    private TextView sendtime;

    View headerView;
    private CircleImageView avatar_img;
    private ImageView image_tie;
    private LinearLayout pinglunnumlayout;
    private LinearLayout likeNumlayout;
    private LinearLayout shoucanglayout;
    private TextView shoucangNum;
    private TextView shoucangbtn;
    /**
     * Post id read from the launching intent in onCreate; used in every request this screen sends.
     */
    private String tid = "";
    /**
     * Id and name of the comment author being replied to; set by an item click, sent with a new
     * comment and cleared after a successful post so the next comment is not a reply.
     */
    String rid;
    String runame;
    CateNoteDetails gsonDomian;
    String ruid = "";
    /**
     * Whether the current user has bookmarked / liked the post; they pick the add or remove
     * request in onClick and are kept in step with the button images.
     */
    private boolean is_cang = false;
    private boolean is_like = false;
    /**
     * Image address of the post, set from the details response and handed to the image viewer when
     * the picture is clicked.
     */
    private String url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huayi_details);
        this.tid = this.getIntent().getStringExtra("tid");
        Logger.e("id----", tid);
        this.findViews();
        this.setAdapters();
        this.setClickListener();

        // Built with reFresh false and page 0, but getDatas overwrites these fields before every
        // comment request, so the values here only hold until the first pull.
        myNetCallback = new MyNetCallback(activityCallBackState,
                gain_date_list, gainDatas, gainAdapter, false, gainPage);
        // 显示下拉刷新
        gain_date_list.onRefreshing(true);
        // 获取帖子信息
        http.send(get, userInfoModel.HuayiDetailsUrl(tid, UserInfoDefault.s),
                new HuaYiInfoCallBack(false, activityCallBackState,
                        GET_CATE_INFO));

    }

    /**
     * Sends one comment page request. Because one MyNetCallback is reused, its list, adapter, page
     * and refresh flag are set before sending; setAllDatas also records the current list size so
     * the callback can count how many items arrived. A refresh always asks for page 1; a load-more
     * asks for the stored page, e.g. 2 after the first refresh. The type argument is not used
     * here.
     */
    private void getDatas(ArrayList<PingLunDomain> datas,
                          PullToRefreshListView listview, HuaYiDetailsAdapter adpter,
                          AtomicInteger page, boolean reFresh, String type) {
        myNetCallback.setListview(listview);
        myNetCallback.setAllAdapter(adpter);
        myNetCallback.setAllDatas(datas);
        myNetCallback.setReFresh(reFresh);
        myNetCallback.setPage(page);

        int pageInt = 1;
        if (!reFresh) {
            pageInt = page.get();
        }
        http.send(
                get,
                userInfoModel.HuaLunPingLunURL(tid, pageInt + ""),
                myNetCallback);
    }

    // 初始化View
    private void findViews() {
        chat_message_content_et = (EditText) this
                .findViewById(R.id.chat_message_content_et);

        chat_message_content_send = (Button) this
                .findViewById(R.id.chat_message_content_send);
        chat_message_content_send.setOnClickListener(this);

        this.gain_date_list = (PullToRefreshListView) this
                .findViewById(R.id.pullListView);

        // Both pull directions start enabled; MyNetCallback.refresh later drops pull-up when a
        // page comes back short.
        gain_date_list.setMode(PullToRefreshBase.Mode.BOTH);
        // 头部View
        headerView = View
                .inflate(getApplicationContext(),
                        R.layout.activity_huayi_details_headerview, null);
        // 用户头像
        avatar_img = (CircleImageView) headerView
                .findViewById(R.id.avatar_img);
        // 发贴用户的 图片
        image_tie = (ImageView) headerView
                .findViewById(R.id.imageView1);
        // 用户名
        name = (TextView) headerView.findViewById(R.id.name);
        // 年限
        time = (TextView) headerView.findViewById(R.id.time);
        // 用户 位置
        position = (TextView) headerView.findViewById(R.id.city);
        // 帖子内容
        msg = (TextView) headerView.findViewById(R.id.message);
        // 标题上的用户名
        head_name = (TextView) findViewById(R.id.title);
        // 评论
        pinglunnumlayout = (LinearLayout) headerView
                .findViewById(R.id.pinglunnumlayout);
        // 评论数量
        pinglunnum = (TextView) headerView.findViewById(R.id.pinglunnum);
        // 点赞数量
        likeNumlayout = (LinearLayout) headerView
                .findViewById(R.id.likeNumlayout);
        likeNum = (TextView) headerView.findViewById(R.id.likeNum);
        likeNumlayout.setOnClickListener(this);
        // 点赞按钮
        likeNumbtn = (TextView) headerView.findViewById(R.id.button1like);
        // 收藏
        shoucanglayout = (LinearLayout) headerView
                .findViewById(R.id.shoucangNumlayout);
        // 收藏数量
        shoucangNum = (TextView) headerView.findViewById(R.id.shoucangNum);
        shoucanglayout.setOnClickListener(this);
        // 收藏按钮
        shoucangbtn = (TextView) headerView.findViewById(R.id.button1shoucang);
        // 显示时间
        sendtime = (TextView) headerView.findViewById(R.id.send_time);
        // 删除按钮
        headerView.findViewById(R.id.dele).setOnClickListener(this);
        image_tie.setOnClickListener(this);
        // The post details live in a header view of the list, so they scroll with the comments and
        // shift comment positions in item clicks.
        gain_date_list.getRefreshableView().addHeaderView(headerView);

    }

    // 初始化adapter
    private void setAdapters() {
        // The adapter reads gainDatas directly, so callbacks change that list and then call
        // notifyDataSetChanged.
        gainAdapter = new HuaYiDetailsAdapter(gainDatas,
                HuaYiDetailsActivity.this, getSupportFragmentManager());
        gain_date_list.getRefreshableView().setAdapter(gainAdapter);

    }

    // 初始化 listener
    private void setClickListener() {
        gain_date_list.setOnItemClickListener(new MyOnItemClickListener(
                gainDatas));
        // The "receive" string is passed through to getDatas, which does not use it.
        gain_date_list.setOnRefreshListener(new MyOnRefreshListener2(gainDatas,
                gain_date_list, gainAdapter, gainPage, "receive"));

    }

    // 帖子详情信息及点赞、收藏、评论的回调
    public class HuaYiInfoCallBack extends MySimpleAjaxCallBack {

        private int type = 0;

        public HuaYiInfoCallBack(boolean showProgressBar,
                                 MyActivityCallBackState activityCallBackState, int type) {
            super(showProgressBar, activityCallBackState);
            this.type = type;
        }

        /**
         * This constructor leaves type at 0, so a success is handled as GET_CATE_INFO.
         */
        public HuaYiInfoCallBack(MyActivityCallBackState activityCallBackState,
                                 FragmentManager fm, int progressLayoutId) {
            super(activityCallBackState, fm, progressLayoutId);
        }

        @Override
        public void onPinBackground(JSONObject jObj) throws JSONException {
        }

        @Override
        public void onPSuccess(JSONObject t) {
            switch (type) {
                case GET_CATE_INFO:
                    try {
                        // Parses the "data" member as the post details and fills the header; a
                        // JSON or parse error is only printed, leaving the header as it was.
                        gsonDomian = gson.fromJson(t.getString("data"),
                                CateNoteDetails.class);
                        Logger.e("datas------", t.toString());
                        name.setText(gsonDomian.getUsername());
                        msg.setText(gsonDomian.getContent());
                        position.setText(gsonDomian.getCity());
                        time.setText(gsonDomian.getYear()
                                + HuaYiDetailsActivity.this.getResources()
                                .getString(R.string.years));
                        pinglunnum.setText(gsonDomian.getComments());
                        likeNum.setText(gsonDomian.getLikes());
                        url = gsonDomian.getImg();
                        head_name.setText(gsonDomian.getUsername());
                        Picasso.with(getApplicationContext())
                                .load(gsonDomian.img).placeholder(R.color.transparency)
                                .error(R.color.transparency)
                                .into(image_tie);
                        sendtime.setText(DateHelpers.getShortTime(gsonDomian
                                .getTime()));
                        shoucangNum.setText(gsonDomian.getShoucang());
                        // The server flags are ints: 0 means not bookmarked / not liked, any other
                        // value means set.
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
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // After a successful delete the post no longer exists, so the screen closes.
                case DELE:
                    finish();
                    break;
                case ADD_LIKE: // 增加点赞
                    is_like = true;
                    // The counter is adjusted from the number currently shown rather than
                    // refetched, so the text must hold a plain integer; e.g. "12" becomes "13".
                    // Text that is not an integer makes parseInt throw.
                    likeNum.setText(String.valueOf(Integer.parseInt(likeNum
                            .getText().toString()) + 1));
                    likeNumbtn.setBackgroundResource(R.drawable.likestrue);
                    break;
                case DELE_LIKE: // 去掉点赞
                    is_like = false;
                    likeNum.setText(String.valueOf(Integer.parseInt(likeNum
                            .getText().toString()) - 1));
                    likeNumbtn.setBackgroundResource(R.drawable.likesfalse);
                    break;
                case ADD_SHOUCANG: // 收藏 增加
                    shoucangbtn.setBackgroundResource(R.drawable.cang_true);
                    shoucangNum.setText(String.valueOf(Integer
                            .parseInt(shoucangNum.getText().toString()) + 1));
                    is_cang = true;
                    break;
                case DEL_SHOUCANG: // 取消 收藏 减少
                    shoucangbtn.setBackgroundResource(R.drawable.cang_false);
                    is_cang = false;
                    shoucangNum.setText(String.valueOf(Integer
                            .parseInt(shoucangNum.getText().toString()) - 1));
                    break;
                // The new comment is appended locally from the input box and the reply target
                // instead of reloading the page; the box is read when the response arrives, before
                // it is cleared below.
                case ADD_PINGLUN:
                    PingLunDomain ping = new PingLunDomain();
                    ping.setUname(UserInfoDefault.name);
                    ping.setUid(UserInfoDefault.id);
                    ping.setRuid(rid);
                    ping.setRuname(runame);
                    ping.setContent(String.valueOf(chat_message_content_et
                            .getText()));
                    gainDatas.add(ping);
                    gainAdapter.notifyDataSetChanged();
                    chat_message_content_et.setText("");
                    chat_message_content_et.setHint(HuaYiDetailsActivity.this
                            .getResources().getString(R.string.input_comment));
                    // Clearing the reply target makes the next comment a top-level comment unless
                    // another item is clicked.
                    rid = null;
                    runame = null;
                    Toast.makeText(
                            getApplicationContext(),
                            HuaYiDetailsActivity.this.getResources().getString(
                                    R.string.send_succsed), Toast.LENGTH_LONG)
                            .show();

                    break;
            }

        }

        @Override
        public void onPFailure(JSONObject t) {

        }
    }

    // Item Click
    private class MyOnItemClickListener implements AdapterView.OnItemClickListener {
        private ArrayList<PingLunDomain> datas;

        public MyOnItemClickListener(ArrayList<PingLunDomain> datas) {
            this.datas = datas;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // Positions 0 and 1 are treated as header rows, the post header among them, so a tap
            // there only hides the keyboard; position 2 maps to comment 0, position 5 to comment
            // 3.
            if ((position - 2) < 0) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            } else {
                // Remembers whom to reply to; the hint shows the name so the user can see the
                // comment will be a reply.
                rid = datas.get(position - 2).getUid();
                runame = datas.get(position - 2).getUname();
                chat_message_content_et.setHint(HuaYiDetailsActivity.this
                        .getResources().getString(R.string.huifu)
                        + runame
                        + ":");
                Logger.e("\ufffd\ufffd\ufffd\u06f5\ufffdrid ===" + rid, rid);
            }
        }
    }

    // listview Refresh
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
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Pull-down reloads from page 1 and replaces the list; pull-up appends the page stored
            // in page.
            HuaYiDetailsActivity.this.getDatas(datas, listview, adpter, page,
                    true, type);
        }

        @Override
        public void onPullUpToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            HuaYiDetailsActivity.this.getDatas(datas, listview, adpter, page,
                    false, type);
        }

    }

    /**
     * Applies a comment page response to the list. The reFresh flag, set by getDatas, chooses
     * between replacing the whole list and appending; size holds the list length before the
     * request so refresh() can count new items.
     */
    private class MyNetCallback extends MySimpleAjaxCallBack {
        private PullToRefreshListView listview;
        private ArrayList<PingLunDomain> datas;
        private ArrayList<PingLunDomain> datasRefresh;
        private int size;

        private HuaYiDetailsAdapter adapter;
        private boolean reFresh;
        private AtomicInteger page;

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
        public void onPSuccess(JSONObject t) {
            // On refresh the items are parsed into a fresh list first, so the shown comments stay
            // until refresh() swaps them in.
            ArrayList<PingLunDomain> datas = null;
            if (reFresh) {
                datasRefresh = new ArrayList<PingLunDomain>();
                datas = datasRefresh;
            } else {
                datas = this.datas;
            }

            try {
                List<PingLunDomain> gsonDomian = gson.fromJson(
                        t.getString("data"),
                        new TypeToken<List<PingLunDomain>>() {
                        }.getType());
                Logger.e("shuju----", t.toString());
                // A null "data" adds nothing; refresh() still runs so the pull indicator is reset.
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
            refresh();

        }

        private void refresh() {
            if (reFresh) {
                // After a refresh the next pull-up must fetch page 2, and size is zeroed so every
                // loaded item counts as new.
                this.size = 0;
                this.page.set(2);
                datas.clear();
                if (datasRefresh != null) {
                    datas.addAll(datasRefresh);
                }
            } else {
                // Load-more succeeded, so move to the following page, e.g. 2 to 3.
                this.page.addAndGet(1);
            }
            adapter.notifyDataSetChanged();
            listview.onRefreshComplete(PullToRefreshBase.State.RESET);
            // Pull-up stays enabled only while fewer than 50 pages have been reached and at least
            // 20 new items came back; e.g. 20 shown plus 7 loaded gives 7 new, so only pull-down
            // is left.
            if (this.page.get() < 50
                    && datas.size() - this.size >= 20) {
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
         * Also captures the list length at the time of the request, which refresh() subtracts to
         * count what one page added.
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

        public void setReFresh(boolean reFresh) {
            this.reFresh = reFresh;
        }

    }

    /**
     * Dispatches clicks from the send button, header controls and the image; each network action
     * attaches a HuaYiInfoCallBack whose type code says how to update the screen on success.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relate_left:
                this.finish();
                break;
            // 发评论
            case R.id.chat_message_content_send:
                // An empty comment shows a hint instead of being sent; otherwise rid goes with it,
                // which may be null for a top-level comment.
                if (StringUtils.isEmpty(chat_message_content_et.getText()
                        .toString())) {
                    showToast(R.string.act_huaYiDetail_commontEmpty);
                } else {
                    // 添加评论
                    http.send(
                            post,
                            UrlHepler.newHost + UrlHepler.ADDPINGLUN,
                            userInfoModel.addPingLun1(UserInfoDefault.s, tid, chat_message_content_et.getText().toString(), rid),
                            new HuaYiInfoCallBack(false, activityCallBackState,
                                    ADD_PINGLUN));
                }
                break;
            // 删除
            case R.id.dele:
                http.send(get,
                        userInfoModel.delCateNote(UserInfoDefault.s, tid),
                        new HuaYiInfoCallBack(false, activityCallBackState,
                                DELE));

                break;
            // 点赞
            case R.id.likeNumlayout:
                // The current flag picks the request: already liked sends the remove request,
                // otherwise the add request; the counter and flag change only when the response
                // succeeds.
                if (is_like) {
                    http.send(get, userInfoModel.delLikes(UserInfoDefault.s, tid), new HuaYiInfoCallBack(false,
                            activityCallBackState, DELE_LIKE));
                } else {
                    http.send(get, userInfoModel.addLikes(UserInfoDefault.s, tid), new HuaYiInfoCallBack(false,
                            activityCallBackState, ADD_LIKE));
                }
                break;
            // 收藏
            case R.id.shoucangNumlayout:
                // Same pattern as the like button: is_cang chooses between removing and adding the
                // bookmark.
                if (is_cang) {
                    http.send(get, userInfoModel.delShoucang(UserInfoDefault.s, tid), new HuaYiInfoCallBack(false,
                            activityCallBackState, DEL_SHOUCANG));
                } else {
                    http.send(get, userInfoModel.addShouCang(UserInfoDefault.s, tid), new HuaYiInfoCallBack(false,
                            activityCallBackState, ADD_SHOUCANG));
                }
                break;
            // 键盘操作
            case R.id.layout_login:
                InputMethodManager imm = (InputMethodManager) this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
                break;
            // 查看Imageview 大图
            case R.id.imageView1:
                // The image viewer takes a list; here it holds the single post image from the
                // details response.
                ArrayList<String> urlList = new ArrayList<String>();
                urlList.add(url);
                startActivity(StartImageIntent(urlList));
                break;
        }

    }

}
