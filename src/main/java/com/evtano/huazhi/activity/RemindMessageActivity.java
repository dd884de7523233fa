/*
 * Shows a paged list of messages in a pull-to-refresh list, fetched 20 per request. A pull-down
 * asks for page 1 and replaces the shown items; a pull-up asks for the page held in gainPage and
 * appends to them. One MyNetCallback instance serves every request: getDatas rewrites its list,
 * adapter, list view, page counter and refresh flag before each send. onPSuccess and onPFailure
 * then read those fields back through refresh(), which also updates the page counter and the pull
 * mode. The callback is built in onCreate before the list enters refreshing, because a refresh
 * reaches getDatas, which uses myNetCallback.
 */
package com.evtano.huazhi.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.adapter.RemindMessageAdapter;
import com.evtano.huazhi.domain.MessageDomian;
import com.evtano.huazhi.utils.UserInfoDefault;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class RemindMessageActivity extends BaseActivity implements android.view.View.OnClickListener {
    /**
     * The one list behind gainAdapter; refresh() clears and refills it in place, so the adapter
     * keeps the same reference.
     */
    private final ArrayList<MessageDomian> gainDatas = new ArrayList<MessageDomian>();// 领取的留言的
    private RemindMessageAdapter gainAdapter;
    private PullToRefreshListView gain_date_list;
    private MyNetCallback myNetCallback;
    /**
     * Next page to request on pull-up: starts at 0, becomes 2 after any pull-down result and grows
     * by 1 after each pull-up result, so page 1, then 2, then 3 are fetched in turn.
     */
    private AtomicInteger gainPage = new AtomicInteger(0);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_message);
        findViews();
        setAdapters();
        setClickListener();
        // The refresh flag starts false here; getDatas overwrites it and the other targets before
        // every request.
        myNetCallback = new MyNetCallback(activityCallBackState, gain_date_list, gainDatas, gainAdapter, false, gainPage);
        gain_date_list.onRefreshing(true);
    }

    private void getDatas(final ArrayList<MessageDomian> datas, final PullToRefreshListView listview,
                          final RemindMessageAdapter adpter, final AtomicInteger page, final boolean reFresh,
                          final String type) {
        myNetCallback.setListview(listview);
        myNetCallback.setAllAdapter(adpter);
        myNetCallback.setAllDatas(datas);
        myNetCallback.setReFresh(reFresh);
        myNetCallback.setPage(page);
        // A pull-down always restarts at page 1, whatever the counter holds; a pull-up sends the
        // stored counter.
        int pageSend;
        if (reFresh) {
            pageSend = 1;
        } else {
            pageSend = page.get();
        }
        // The page size goes to MsgList as the string "20", and the page number as a decimal
        // string.
        http.send(get, userInfoModel.MsgList(UserInfoDefault.s, "20", String.valueOf(pageSend)), myNetCallback);
    }

    private void findViews() {
        gain_date_list = (PullToRefreshListView) findViewById(R.id.all_date_list);
        // Both pull directions start enabled; refresh() later narrows this to pull-down only when
        // little new data arrives.
        gain_date_list.setMode(PullToRefreshBase.Mode.BOTH);
    }

    private void setAdapters() {
        gainAdapter = new RemindMessageAdapter(gainDatas, this, getSupportFragmentManager());
        // The adapter is set on the inner ListView that the pull-to-refresh wrapper holds.
        gain_date_list.getRefreshableView().setAdapter(gainAdapter);
    }

    private void setClickListener() {
        gain_date_list.setOnItemClickListener(new MyOnItemClickListener(gainDatas));
        gain_date_list.setOnRefreshListener(new MyOnRefreshListener2(gainDatas, gain_date_list, gainAdapter, gainPage,
                "receive"));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relate_left:
                finish();
                break;
        }
    }

    private class MyOnItemClickListener implements android.widget.AdapterView.OnItemClickListener {

        private ArrayList<MessageDomian> datas;

        public MyOnItemClickListener(ArrayList<MessageDomian> datas) {
            this.datas = datas;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }
    }

    /**
     * Maps pull-down to reFresh=true and pull-up to reFresh=false; both use the same list, adapter
     * and page counter.
     */
    private class MyOnRefreshListener2 implements PullToRefreshBase.OnRefreshListener2<ListView> {
        private ArrayList<MessageDomian> datas;
        private PullToRefreshListView listview;
        private RemindMessageAdapter adpter;
        private AtomicInteger page;
        private String type;

        public MyOnRefreshListener2(ArrayList<MessageDomian> datas, PullToRefreshListView listview,
                                    RemindMessageAdapter adpter, AtomicInteger page, String type) {
            super();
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

    /**
     * Receives every list request. Its size field is the item count when the target list was set,
     * so refresh() can count how many items a pull-up added.
     */
    private class MyNetCallback extends MySimpleAjaxCallBack {
        private ArrayList<MessageDomian> datas;
        private PullToRefreshListView listview;
        private boolean reFresh;
        private ArrayList<MessageDomian> datasRefresh;
        private RemindMessageAdapter adapter;
        private AtomicInteger page;
        private int size;

        public MyNetCallback(MyActivityCallBackState activityCallBackState, PullToRefreshListView listview,
                             ArrayList<MessageDomian> datas, RemindMessageAdapter adapter, boolean reFresh, AtomicInteger page) {
            super(false, activityCallBackState);
            this.datas = datas;
            this.adapter = adapter;
            this.reFresh = reFresh;
            this.page = page;
            this.listview = listview;
            this.size = datas.size();
        }

        @Override
        public void onPinBackground(JSONObject t) throws JSONException {
        }

        // 成功执行，刷新列表
        @Override
        public void onPSuccess(JSONObject t) {
            // On a pull-down, parsed items go into a new datasRefresh list and the shown list
            // stays as it is until refresh() swaps them in. On a pull-up, they are appended
            // straight to the shown list.
            ArrayList<MessageDomian> datas;
            if (reFresh) {
                datasRefresh = new ArrayList<>();
                datas = datasRefresh;
            } else {
                datas = this.datas;
            }
            try {
                // The "data" value is parsed by Gson as a JSON array of MessageDomian; the
                // anonymous TypeToken keeps the generic element type.
                List<MessageDomian> gsonDomian = gson.fromJson(t.getString("data"),
                        new TypeToken<List<MessageDomian>>() {
                        }.getType());
                datas.addAll(gsonDomian);
                refresh();
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        /**
         * refresh() updates the adapter, the list contents and the page counter for the request
         * that just finished.
         */
        private void refresh() {
            // adpter,datas,page
            if (reFresh) {
                // The baseline becomes 0 because the list is rebuilt from scratch, so every item
                // counts as new for the check below.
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
            listview.onRefreshComplete(PullToRefreshBase.State.RESET);
            // Loading more is only offered while enough new items arrived and the page limit is not reached
            if (page.get() >= 50 || datas.size() - size < 12) {
                listview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                listview.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }

        // 如果失败，刷新列表
        @Override
        public void onPFailure(JSONObject t) {
            // A failed request still runs refresh(): the spinner resets and a pull-up still moves
            // the counter on. A pull-down clears the list and refills it from datasRefresh as the
            // last successful pull-down left it, or leaves it empty if there was none.
            refresh();
        }

        public PullToRefreshListView getListview() {
            return listview;
        }

        public void setListview(PullToRefreshListView listview) {
            this.listview = listview;
        }

        public ArrayList<MessageDomian> getAllDatas() {
            return datas;
        }

        /**
         * Also resets the size baseline, so the next pull-up counts new items from the list's
         * current length.
         */
        public void setAllDatas(ArrayList<MessageDomian> allDatas) {
            this.datas = allDatas;
            this.size = allDatas.size();
        }

        public RemindMessageAdapter getAllAdapter() {
            return adapter;
        }

        public void setAllAdapter(RemindMessageAdapter allAdapter) {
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
}
