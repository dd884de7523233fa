/*
 * Shows one post's details in a header above a pull-to-refresh list of its comments, and lets the
 * user comment, reply, like, collect, delete the post or open its image. onCreate wires the views,
 * adapter and listeners, then requests the post details, which HuaYiInfoCallBack handles under the
 * GET_CATE_INFO type. Each button action sends its own request tagged with a type code, and the UI
 * and the is_like/is_cang flags change only when that request succeeds. Comment pages flow from
 * the refresh listener through getDatas into one shared MyNetCallback, which fills gainDatas,
 * advances gainPage and decides whether pulling up for more stays enabled.
 */
package com.evtano.huazhi.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.State;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtano.huahe.view.CircleImageView;
import com.evtano.huahe.view.DelCateNoteDialog;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.HuaYiDetailsAdapter;
import com.evtano.huazhi.domain.CateNoteDetails;
import com.evtano.huazhi.domain.PingLunDomain;
import com.evtano.huazhi.utils.DateHelpers;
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
 * 花信详情Activity
 *
 */
public class MyCardNoteDetailsActivity extends BaseActivity implements
        OnClickListener {
    private PullToRefreshListView gain_date_list;
    /**
     * Backing list of the comment adapter. It is final because the adapter, the item-click
     * listener, the refresh listener and MyNetCallback all hold this same instance, and
     * MyNetCallback clears and refills it in place.
     */
    private final ArrayList<PingLunDomain> gainDatas = new ArrayList<PingLunDomain>();
    /**
     * Next comment page to ask for on pull-up. It starts at 0, is set to 2 after each pull-down
     * refresh and rises by one after each load-more success.
     */
    private AtomicInteger gainPage = new AtomicInteger(0);
    private HuaYiDetailsAdapter gainAdapter;
    private TextView msg, name, time, position, likeNum, shoucangNum,
            likeNumbtn, shoucangbtn;
    private CircleImageView avatar_img;
    /**
     * Type codes that tell HuaYiInfoCallBack which request a response belongs to. GET_CATE_INFO
     * below is 0, so none of these may reuse that value.
     */
    public static final int DELE = 1, ADD_LIKE = 2, DELE_LIKE = 3,
            ADD_PINGLUN = 4, ADD_SHOUCANG = 5, DEL_SHOUCANG = 6;
    private TextView head_name;
    private Button chat_message_content_send;
    private LinearLayout likeNumlayout, shoucanglayout, pinglunnumlayout;
    private ImageView image_tie;
    private DelCateNoteDialog dialog;
    /**
     * tid identifies the shown post and comes from the launching intent. rid is the user id of the
     * comment being replied to and stays null until a comment is tapped.
     */
    private String tid = "", rid;
    String ruid = "", runame;
    /**
     * Whether the current user has liked or collected the post. They are set from the details
     * response and flipped only when a like or collect request succeeds, and they choose which
     * request the next tap sends.
     */
    private boolean is_like = false, is_cang = false;
    private EditText chat_message_content_et;
    private TextView sendtime, pinglunnum;

    private MyNetCallback myNetCallback;
    private Handler handler = new Handler();
    /**
     * Image address from the details response, used to open the full-size viewer.
     */
    private String url;
    public static final int GET_CATE_INFO = 0;//获取花信信息
    CateNoteDetails gsonDomian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order of the calls below matters. findViews adds the header before setAdapters
        // attaches the adapter, and setClickListener and MyNetCallback are built after setAdapters
        // so they receive the adapter instead of null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.newactivity_card_details);
        tid = getIntent().getStringExtra("tid");
        findViews();
        setAdapters();
        setClickListener();
        myNetCallback = new MyNetCallback(activityCallBackState, gain_date_list, gainDatas, gainAdapter, false, gainPage);
        // No comment page is requested directly here; pages are fetched only through the refresh
        // listener's calls to getDatas.
        gain_date_list.onRefreshing(true);
        // Post details come back to HuaYiInfoCallBack with type GET_CATE_INFO, which fills the
        // header.
        http.send(get, userInfoModel.HuayiDetailsUrl(tid, UserInfoDefault.s), new HuaYiInfoCallBack(false, activityCallBackState, GET_CATE_INFO));//获取花信信息
    }


    /**
     * @param datas       评论数据
     * @param listview    评论列表
     * @param adpter      评论列表适配器
     * @param page        页码
     * @param reFresh     是否为重新刷新数据
     * @param type        类型
     */
    private void getDatas(ArrayList<PingLunDomain> datas, PullToRefreshListView listview, HuaYiDetailsAdapter adpter, AtomicInteger page, boolean reFresh, String type) {
        // One MyNetCallback serves every comment request, so its targets are rewired before each
        // send. setAllDatas also records the current comment count as the baseline refresh() uses
        // to tell how many items the page added.
        myNetCallback.setListview(listview);
        myNetCallback.setAllAdapter(adpter);
        myNetCallback.setAllDatas(datas);
        myNetCallback.setReFresh(reFresh);
        myNetCallback.setPage(page);
        // A refresh always asks for page 1, while a load-more asks for the stored page. For
        // example, that is 2 right after a refresh, then 3, and 0 if the user pulls up before any
        // refresh has succeeded.
        int pageInt = reFresh ? 1 : page.get();
        http.send(get, userInfoModel.HuaLunPingLunURL(tid, pageInt + ""), myNetCallback);
    }

    /**
     * 根据id获取控件对象
     */
    private void findViews() {
        //评论输入框和发送按钮
        chat_message_content_et = (EditText) findViewById(R.id.chat_message_content_et);
        chat_message_content_send = (Button) findViewById(R.id.chat_message_content_send);
        chat_message_content_send.setOnClickListener(this);
        //评论列表
        gain_date_list = (PullToRefreshListView) findViewById(R.id.pullListView);
        // BOTH enables pull-down refresh and pull-up load-more. MyNetCallback narrows this to
        // PULL_FROM_START once a page comes back short.
        gain_date_list.setMode(Mode.BOTH);
        //获取headerview
        View headerView = (View) View
                .inflate(getApplicationContext(), R.layout.activity_cardnote_details_headerview, null);
        avatar_img = (CircleImageView) headerView.findViewById(R.id.avatar_img);
        name = (TextView) headerView.findViewById(R.id.name);
        time = (TextView) headerView.findViewById(R.id.time);
        position = (TextView) headerView.findViewById(R.id.position);
        msg = (TextView) headerView.findViewById(R.id.message);
        // The title comes from the activity layout, not from the header.
        head_name = (TextView) findViewById(R.id.title);

        image_tie = (ImageView) headerView.findViewById(R.id.imageView1);
        image_tie.setOnClickListener(this);
        pinglunnumlayout = (LinearLayout) headerView.findViewById(R.id.pinglunnumlayout);
        pinglunnum = (TextView) headerView.findViewById(R.id.pinglunnum);

        likeNumlayout = (LinearLayout) headerView.findViewById(R.id.likeNumlayout);
        likeNum = (TextView) headerView.findViewById(R.id.likeNum);
        likeNumlayout.setOnClickListener(this);
        likeNumbtn = (TextView) headerView.findViewById(R.id.button1like);

        shoucanglayout = (LinearLayout) headerView.findViewById(R.id.shoucangNumlayout);
        shoucangNum = (TextView) headerView.findViewById(R.id.shoucangNum);
        shoucanglayout.setOnClickListener(this);
        shoucangbtn = (TextView) headerView.findViewById(R.id.button1shoucang);
        // The collect control is hidden, although its click handling and count updates stay wired.
        shoucanglayout.setVisibility(View.GONE);
        sendtime = (TextView) headerView.findViewById(R.id.send_time);

        // The delete button opens the confirm dialog rather than deleting at once.
        headerView.findViewById(R.id.dele).setOnClickListener(this);

        // The header is added to the inner ListView, which is why MyOnItemClickListener offsets
        // comment positions.
        gain_date_list.getRefreshableView().addHeaderView(headerView);
    }


    /**
     * 设置Adapters
     */
    private void setAdapters() {
        // The adapter keeps the gainDatas reference, so items added later show after
        // notifyDataSetChanged.
        gainAdapter = new HuaYiDetailsAdapter(gainDatas, this, getSupportFragmentManager());
        gain_date_list.getRefreshableView().setAdapter(gainAdapter);
    }

    /**
     * 设置监听
     */
    private void setClickListener() {
        //评论点击事件
        gain_date_list.setOnItemClickListener(new MyOnItemClickListener(gainDatas));
        // The shared list, adapter and page counter are passed in so that both pull directions
        // update the same state.
        gain_date_list.setOnRefreshListener(new MyOnRefreshListener2(gainDatas, gain_date_list, gainAdapter, gainPage, "receive"));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_message_content_send://评论事件
                // Sends the typed text with rid as the reply target; rid stays null for a
                // top-level comment. The input is not cleared here, because the success handler
                // copies its text into the locally added comment.
                http.send(post, UrlHepler.newHost + UrlHepler.ADDPINGLUN, userInfoModel.addPingLun1(UserInfoDefault.s, tid, chat_message_content_et.getText().toString(), rid), new HuaYiInfoCallBack(false, activityCallBackState, ADD_PINGLUN));
                break;
            case R.id.relate_left://退出
                finish();
                break;
            case R.id.imageView1://查看大图
                // Before the details have loaded, url is still null, so the viewer gets a list
                // holding one null entry.
                ArrayList<String> urlList = new ArrayList<String>();
                urlList.add(url);
                startActivity(StartImageIntent(urlList));
                break;
            case R.id.shoucangNumlayout://收藏事件
                // The flag chooses between adding and removing. It changes only in the success
                // handler, so taps made before the response arrives send the same request again.
                if (is_cang)
                    http.send(get, userInfoModel.delShoucang(UserInfoDefault.s, tid), new HuaYiInfoCallBack(false, activityCallBackState, DEL_SHOUCANG));
                else
                    http.send(get, userInfoModel.addShouCang(UserInfoDefault.s, tid), new HuaYiInfoCallBack(false, activityCallBackState, ADD_SHOUCANG));
                break;
            case R.id.likeNumlayout://点赞事件
                // Same toggle pattern as collecting, driven by is_like.
                if (is_like)
                    http.send(get, userInfoModel.delLikes(UserInfoDefault.s, tid), new HuaYiInfoCallBack(false, activityCallBackState, DELE_LIKE));
                else
                    http.send(get, userInfoModel.addLikes(UserInfoDefault.s, tid), new HuaYiInfoCallBack(false, activityCallBackState, ADD_LIKE));
                break;
            case R.id.dele://删除事件
                showDialog();
                break;
            case R.id.get_exit:
                // This is the exit button of the delete dialog, whose listener showDialog sets to
                // this activity, so the dialog exists by the time this runs.
                dialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Builds the delete dialog once and reuses it after that. Each show places it at the bottom
     * and stretches it to the screen width.
     */
    public void showDialog() {
        if (dialog == null) {
            dialog = new DelCateNoteDialog(this, R.style.FullHeightDialog, this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.get_del.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Delete request. Its response only shows a toast, and the activity stays
                    // open.
                    http.send(get, userInfoModel.delCateNote(UserInfoDefault.s, tid), new HuaYiInfoCallBack(false, activityCallBackState, DELE));
                    dialog.dismiss();
                }
            });
            dialog.get_exit.setOnClickListener(this);
        }
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is reapplied on every show, so a changed display width is picked up.
        lp.width = display.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    /**
     * 网络请求返回数据处理
     */
    public class HuaYiInfoCallBack extends MySimpleAjaxCallBack {
        /**
         * Request type code. The three-argument progress constructor leaves it at 0, which is
         * GET_CATE_INFO.
         */
        private int type;

        public HuaYiInfoCallBack(MyActivityCallBackState activityCallBackState, FragmentManager fm, int progressLayoutId) {
            super(activityCallBackState, fm, progressLayoutId);
        }

        public HuaYiInfoCallBack(boolean showProgressBar, MyActivityCallBackState activityCallBackState, int type) {
            super(showProgressBar, activityCallBackState);
            this.type = type;
        }

        @Override
        public void onPinBackground(JSONObject jObj) throws JSONException {
        }

        @Override
        public void onPSuccess(JSONObject t) {
            // Dispatches on type, so each branch runs only after the server accepted that
            // particular request.
            switch (type) {
                case ADD_PINGLUN://添加评论返回
                    // The new comment is built locally from the current user and the input text,
                    // which is still present, and appended at the end instead of reloading the
                    // comment page.
                    PingLunDomain ping = new PingLunDomain();
                    ping.setUname(UserInfoDefault.name);
                    ping.setId(UserInfoDefault.id);
                    ping.setRuid(rid);
                    ping.setRuname(runame);
                    ping.setContent(chat_message_content_et.getText() + "");
                    gainDatas.add(ping);
                    gainAdapter.notifyDataSetChanged();
                    // The input is cleared only after its text was copied above. The hint goes
                    // back to the default prompt, replacing any @name reply hint.
                    chat_message_content_et.setText("");
                    chat_message_content_et.setHint(getResources().getString(R.string.input_comment));
                    break;
                case ADD_LIKE://点赞返回
                    is_like = true;
                    likeNumbtn.setBackgroundResource(R.drawable.likestrue);
                    // The new count is derived from the shown text, e.g. 7 becomes 8. parseInt
                    // throws if the label holds anything but an integer.
                    likeNum.setText(String.valueOf(Integer.parseInt(likeNum.getText()
                            .toString()) + 1));
                    break;
                case DELE_LIKE://取消点赞返回
                    is_like = false;
                    likeNumbtn.setBackgroundResource(R.drawable.likesfalse);
                    likeNum.setText(String.valueOf(Integer.parseInt(likeNum.getText()
                            .toString()) - 1));
                    break;
                case DELE://删除返回
                    Toast.makeText(getApplicationContext(), "\u9352\u72bb\u6ace\u93b4\u612c\u59db", Toast.LENGTH_SHORT).show();
                    break;
                case GET_CATE_INFO://获取花信信息返回
                    try {
                        // The post sits under the data key. A parse error jumps to the catch
                        // blocks and leaves the header partly filled.
                        gsonDomian = gson.fromJson(t.getString("data"), CateNoteDetails.class);
                        name.setText(gsonDomian.getUsername());
                        msg.setText(gsonDomian.getContent());
                        position.setText(gsonDomian.getCity());
                        url = gsonDomian.getImg();
                        Picasso.with(getApplicationContext()).load(url).placeholder(R.color.transparency)
                                .error(R.color.transparency)
                                .into(image_tie);
                        // Any nonzero value counts as collected, and the same rule applies to
                        // liked below.
                        if (gsonDomian.getIs_cang() == 0)
                            is_cang = false;
                        else is_cang = true;
                        if (gsonDomian.getIs_like() == 0)
                            is_like = false;
                        else is_like = true;
                        // Shows the year followed by a fixed suffix, while the send-time line
                        // below holds the shortened timestamp.
                        time.setText(gsonDomian.getYear() + "\u9a9e\ufffd");
                        head_name.setText(gsonDomian.getUsername());
                        pinglunnum.setText(gsonDomian.getComments());
                        likeNum.setText(gsonDomian.getLikes());
                        sendtime.setText(DateHelpers.getShortTime(gsonDomian.getTime()));
                        shoucangNum.setText(gsonDomian.getShoucang());
                        // Button images are set after both flags are known, so they match the
                        // server state.
                        if (is_cang)
                            shoucangbtn.setBackgroundResource(R.drawable.cang_true);
                        else
                            shoucangbtn.setBackgroundResource(R.drawable.cang_false);
                        if (is_like)
                            likeNumbtn.setBackgroundResource(R.drawable.likestrue);
                        else
                            likeNumbtn.setBackgroundResource(R.drawable.likesfalse);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case ADD_SHOUCANG://添加收藏
                    shoucangbtn.setBackgroundResource(R.drawable.cang_true);
                    // Same text-based arithmetic as the like count, e.g. 3 becomes 4.
                    shoucangNum.setText(String.valueOf(Integer.parseInt(shoucangNum.getText()
                            .toString()) + 1));
                    is_cang = true;
                    break;
                case DEL_SHOUCANG://取消收藏
                    shoucangbtn.setBackgroundResource(R.drawable.cang_false);
                    shoucangNum.setText(String.valueOf(Integer.parseInt(shoucangNum.getText()
                            .toString()) - 1));
                    is_cang = false;
                    break;
            }
        }

        @Override
        public void onPFailure(JSONObject t) {

        }


    }

    /**
     * Turns a tap on a comment row into the reply target for the next sent comment.
     */
    private class MyOnItemClickListener implements OnItemClickListener {
        private ArrayList<PingLunDomain> datas;

        public MyOnItemClickListener(ArrayList<PingLunDomain> datas) {
            this.datas = datas;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // 列表前有两个头部视图，点击头部时不对应任何评论
            if (position < 2 || position - 2 >= datas.size())
                return;
            // For example, position 2 is the first comment, at datas index 0. Its author's uid
            // becomes rid, and the @name hint shows whom the reply goes to.
            rid = datas.get(position - 2).getUid();
            runame = datas.get(position - 2).getUname();
            chat_message_content_et.setHint("@" + runame);
        }
    }

    /**
     * pulllistview刷新事件监听
     */
    private class MyOnRefreshListener2 implements OnRefreshListener2<ListView> {
        private ArrayList<PingLunDomain> datas;
        private PullToRefreshListView listview;
        private HuaYiDetailsAdapter adpter;
        private AtomicInteger page;
        private String type;

        public MyOnRefreshListener2(ArrayList<PingLunDomain> datas, PullToRefreshListView listview, HuaYiDetailsAdapter adpter, AtomicInteger page, String type) {
            this.datas = datas;
            this.listview = listview;
            this.adpter = adpter;
            this.page = page;
            this.type = type;
        }

        @Override
        public void onPullDownToRefresh(
                PullToRefreshBase<ListView> refreshView) {
            // Pull-down reloads from page 1 and replaces the list.
            getDatas(datas, listview, adpter, page, true, type);
        }

        @Override
        public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            // Pull-up fetches the stored page and appends it.
            getDatas(datas, listview, adpter, page, false, type);
        }

    }

    /**
     * 网络请求返回数据处理对象
     */
    private class MyNetCallback extends MySimpleAjaxCallBack {
        /**
         * The list the adapter shows. refresh() edits it in place so the adapter's reference stays
         * valid.
         */
        private ArrayList<PingLunDomain> datas;
        private HuaYiDetailsAdapter adapter;
        /**
         * Holds a refreshed page until refresh() swaps it in, so the old comments stay visible
         * while the response is parsed.
         */
        private ArrayList<PingLunDomain> datasRefresh;
        private boolean reFresh;
        private PullToRefreshListView listview;
        private AtomicInteger page;
        /**
         * Comment count before the current request, used to measure how many items the request
         * added.
         */
        private int size;

        public MyNetCallback(MyActivityCallBackState activityCallBackState, PullToRefreshListView listview, ArrayList<PingLunDomain> datas, HuaYiDetailsAdapter adapter, boolean reFresh, AtomicInteger page) {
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
        public void onPSuccess(JSONObject jObj) {
            //重新刷新时数据先存入新列表
            ArrayList<PingLunDomain> datas = reFresh ? (datasRefresh = new ArrayList<PingLunDomain>()) : this.datas;
            try {
                List<PingLunDomain> gsonDomian = gson.fromJson(jObj.getString("data"), new TypeToken<List<PingLunDomain>>() {
                }.getType());
                // A null data array adds nothing, but refresh() below still runs.
                if (gsonDomian != null)
                    for (int i = 0; i < gsonDomian.size(); i++)
                        datas.add(gsonDomian.get(i));
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            refresh();
        }

        /**
         * Runs after a success; a failure only stops the list's refresh spinner.
         */
        private void refresh() {
            // Example: a refresh returning 12 comments sets size to 0 and page to 2, then replaces
            // the list. Since 12 - 0 >= 12, pull-up stays enabled.
            if (reFresh) {
                size = 0;
                page.set(2);
                datas.clear();
                if (datasRefresh != null)
                    datas.addAll(datasRefresh);
            } else
                page.addAndGet(1);
            adapter.notifyDataSetChanged();
            listview.onRefreshComplete(State.RESET);
            // Pull-up stays available only while the last response added a full 12 items and the
            // page count is below 50. Example: with 12 shown, a load-more adds 5, and 17 - 12 = 5
            // is below 12, so only pull-down remains.
            if (page.get() < 50 && datas.size() - size >= 12)
                listview.setMode(Mode.BOTH);
            else
                listview.setMode(Mode.PULL_FROM_START);
        }

        @Override
        public void onPFailure(JSONObject jObj) {
            // The shown comments and the page stay, so the next attempt asks for the same page.
            listview.onRefreshComplete(State.RESET);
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
            datas = allDatas;
            // Resetting size here makes the comparison in refresh() measure only the next
            // response.
            size = allDatas.size();
        }

        public HuaYiDetailsAdapter getAllAdapter() {
            return adapter;
        }

        public void setAllAdapter(HuaYiDetailsAdapter allAdapter) {
            adapter = allAdapter;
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

        /**
         * Chooses whether the next success replaces the list or appends to it.
         */
        public void setReFresh(boolean reFresh) {
            this.reFresh = reFresh;
        }

    }
}
