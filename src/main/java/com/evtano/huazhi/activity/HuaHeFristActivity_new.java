/*
 * Builds a screen of box groups in which each group becomes an inflated section, with a title and
 * a grid of thumbnails, stacked in a vertical layout. getDate fetches the groups; on a non-empty
 * result, and also on failure, getMySucaiHuahe fetches the user's own items. When there are own
 * items, it adds them as an extra group titled with the mysucai string, and fillDataToAdapter then
 * draws the sections. A tap on a grid item makes it the single selection across all grids through
 * lastClickView, whose tag carries the item. The confirm button sends that item to
 * HuaHeDaYangActivity. Tapping a section opens HuaheMySuCaiActivity or HuaHeTypeActivity for that
 * group.
 */
package com.evtano.huazhi.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.HuaHeItemDomian;
import com.evtano.huazhi.domain.HuaHeListItemDomian;
import com.evtano.huazhi.domain.UserInfo;
import com.evtano.huazhi.utils.ShareUtils;
import com.evtano.huazhi.utils.StringUtils;
import com.evtano.huazhi.utils.UserInfoDefault;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaHeFristActivity_new extends BaseActivity implements View.OnClickListener {

    /**
     * The grid cell last selected, shared by every section's grid, so only one item across all
     * groups is selected at a time. Its tag holds the chosen HuaHeItemDomian. It stays null until
     * the first tap.
     */
    private View lastClickView = null;

    private LinearLayout ll_act_huaheFrist_layout;

    /**
     * Holds the groups from getDate plus any own-items group appended by getMySucaiHuahe. The same
     * list is passed on to fillDataToAdapter.
     */
    private ArrayList<HuaHeListItemDomian> lists = new ArrayList<HuaHeListItemDomian>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_huahe_frist_new);
        findView();
        getDate();
    }

    public void findView() {
        ll_act_huaheFrist_layout = (LinearLayout) findViewById(R.id.ll_act_huaheFrist_layout);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.zidingyi:
                intent.setClass(getApplicationContext(), HuaHeCostamActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_sure:
                // Only a tapped grid item sets lastClickView, so before any tap the button does
                // nothing. The item sent is the tag stored during that tap.
                if (lastClickView != null) {
                    UserInfoDefault.isCustam= false;
                    intent.setClass(getApplicationContext(), HuaHeDaYangActivity.class);
                    intent.putExtra("data", (Serializable) lastClickView.getTag());
                    startActivity(intent);
                }
                break;
            case R.id.back:
                finish();
                startActivity(new Intent(HuaHeFristActivity_new.this, MainActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(HuaHeFristActivity_new.this, MainActivity.class));
    }

    private void initAdapter() {

    }

    /**
     * Inflates one section for each group whose type is non-empty and whose item list has at least
     * one entry; other groups are skipped, and a null list draws nothing. Sections are appended to
     * ll_act_huaheFrist_layout and are not removed here, so each call adds to what earlier calls
     * drew.
     */
    private void fillDataToAdapter(List<HuaHeListItemDomian> lists) {
        if (lists != null) {
            LayoutInflater tLayoutInflater = LayoutInflater.from(this);
            for (int i = 0; i < lists.size(); i++) {
                if (!StringUtils.isEmpty(lists.get(i).getType())) {
                    if (lists.get(i).getList() != null && lists.get(i).getList().size() > 0) {
                        View tView = tLayoutInflater.inflate(R.layout.huahe_frist_item_layout_new, null);
                        final TextView tv_view_typeName = (TextView) tView.findViewById(R.id.tv_view_typeName);
                        ImageView iv_view_huaHeFrist_arrow = (ImageView) tView.findViewById(R.id.iv_view_huaHeFrist_arrow);
                        GridView gv_view_huaHeFrist = (GridView) tView.findViewById(R.id.gv_view_huaHeFrist);
                        tv_view_typeName.setText(lists.get(i).getType());
                        // Each section gets its own grid adapter over that group's items, so
                        // getItemAtPosition in a grid returns entries from its own group only.
                        HuaHeFristAdapter adapter = new HuaHeFristAdapter(lists.get(i).getList(), this);
                        gv_view_huaHeFrist.setAdapter(adapter);
                        tView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The target is chosen from the title text. A title containing the
                                // mysucai string, as on the group added by getMySucaiHuahe, opens
                                // HuaheMySuCaiActivity. Any other title is passed as the type
                                // extra to HuaHeTypeActivity.
                                String type = tv_view_typeName.getText().toString();
                                if (type.contains(getResources().getString(R.string.mysucai))) {
                                    Intent intent = new Intent();
                                    intent.setClass(getApplicationContext(), HuaheMySuCaiActivity.class);
                                    startActivity(intent);
                                } else {
                                    Intent intent = new Intent();
                                    intent.setClass(getApplicationContext(), HuaHeTypeActivity.class);
                                    intent.putExtra("type", type);
                                    startActivity(intent);
                                }
                            }
                        });
                        gv_view_huaHeFrist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Mark the clicked item as selected and release the previous selection
                                if (lastClickView != null) {
                                    // Tapping the cell that is already selected changes nothing.
                                    if (lastClickView == view) {
                                        return;
                                    } else {
                                        // The enabled state of check_layout marks the selection:
                                        // it is disabled on the newly tapped cell and enabled
                                        // again on the previous one. Example: tapping A and then B
                                        // leaves A enabled and B disabled, with lastClickView
                                        // pointing at B.
                                        View clickView = view.findViewById(R.id.check_layout);
                                        clickView.setEnabled(false);
                                        lastClickView.findViewById(R.id.check_layout).setEnabled(true);
                                    }
                                } else {
                                    View clickView = view.findViewById(R.id.check_layout);
                                    clickView.setEnabled(false);
                                }
                                lastClickView = view;
                                // The item is stored as the view's tag so that onClick can send it
                                // without knowing which grid or position it came from.
                                HuaHeItemDomian heItemDomian = (HuaHeItemDomian) parent.getItemAtPosition(position);
                                lastClickView.setTag(heItemDomian);

                            }
                        });

                        ll_act_huaheFrist_layout.addView(tView);
                    }
                }
            }
        }
    }

    public void getDate() {
        http.send(get, userInfoModel.huaHeFristList(""),
                new MySimpleAjaxCallBack(false, activityCallBackState) {

                    // Does nothing here. Unlike in HuaHeFristActivity, no list is parsed from
                    // data.list on this path.
                    @Override
                    public void onPinBackground(JSONObject t)
                            throws JSONException {
                    }

                    @Override
                    public void onPSuccess(JSONObject t) {
                        try {
                            List<HuaHeListItemDomian> gsonDomian = gson
                                    .fromJson(
                                            t.getString("data"),
                                            new TypeToken<List<HuaHeListItemDomian>>() {
                                            }.getType());

                            // Only a non-empty result leads to the own-items request. A null or
                            // empty list, or a parse error, leaves the screen with no sections.
                            if (gsonDomian != null && gsonDomian.size() != 0) {
                                lists.addAll(gsonDomian);
                                getMySucaiHuahe(lists);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPFailure(JSONObject t) {
                        // The own-items request and the drawing still run on failure, using
                        // whatever lists already holds, so the mysucai group may be the only
                        // section shown.
                        getMySucaiHuahe(lists);
                        try {
                            Toast.makeText(getApplicationContext(),
                                    t.getString("data"), Toast.LENGTH_SHORT)
                                    .show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取我的素材
     */
    public void getMySucaiHuahe(final List<HuaHeListItemDomian> lists) {
        // Copies the stored login token into UserInfoDefault.s when it is non-empty.
        // UserInfoDefault.s is then passed to the getUsedHuaHe query, also when no login is stored.
        ShareUtils shareUtils = new ShareUtils(this);
        UserInfo userInfo = shareUtils
                .getEntryForShare("shareLoginUserInfoName",
                        UserInfo.class);
        if (userInfo != null) {
            if (!StringUtils.isEmpty(userInfo.getS())) {
                UserInfoDefault.s = userInfo.getS();
            }
        }

        http.send(get, userInfoModel.getUsedHuaHe(UserInfoDefault.s),
                new MySimpleAjaxCallBack(false, activityCallBackState) {

                    @Override
                    public void onPinBackground(JSONObject jObj)
                            throws JSONException {
                    }

                    @Override
                    public void onPSuccess(JSONObject t) {

                        List<HuaHeItemDomian> items = new ArrayList<HuaHeItemDomian>();
                        try {
                            List<HuaHeItemDomian> gsonHe = gson.fromJson(
                                    t.getString("data"),
                                    new TypeToken<List<HuaHeItemDomian>>() {
                                    }.getType());

                            // The own-items group is appended at the end of lists, so its section
                            // is drawn last, below the server groups.
                            if (gsonHe != null && gsonHe.size() != 0) {
                                HuaHeListItemDomian listItemDomian = new HuaHeListItemDomian();
                                listItemDomian.setType(getResources().getString(R.string.mysucai));
                                if (gsonHe.size() > 5) {
                                    List<HuaHeItemDomian> list = gsonHe.subList(0,4);
                                    listItemDomian.setList(list);
                                } else {
                                    listItemDomian.setList(gsonHe);
                                }
                                lists.add(listItemDomian);
                                fillDataToAdapter(lists);
                            }else {
                                // With no own items, the existing groups are drawn unchanged.
                                fillDataToAdapter(lists);
                            }
                        } catch (JsonSyntaxException e) {
                            // A parse error here skips fillDataToAdapter altogether, so not even
                            // the server groups are drawn.
                            e.printStackTrace();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onPFailure(JSONObject t) {

                        // A failed own-items request still draws the groups fetched by getDate.
                        fillDataToAdapter(lists);

                    }
                });
    }

    /**
     * Grid adapter for one group's items. Each cell shows the item's thumbnail, with its box
     * height as text. fillDataToAdapter builds one for each section and hands it that group's list
     * directly.
     */
    private class HuaHeFristAdapter extends BaseAdapter {

        private List<HuaHeItemDomian> mValue;
        private LayoutInflater mInflater;
        private Context mContext;


        public HuaHeFristAdapter(List<HuaHeItemDomian> value, Context context) {
            mValue = value;
            mInflater = LayoutInflater.from(context);
            mContext = context;
        }

        @Override
        public int getCount() {
            // A null list gives an empty grid instead of throwing.
            return mValue != null ? mValue.size() : 0;
        }


        @Override
        public HuaHeItemDomian getItem(int position) {
            return mValue.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * A null or empty list is ignored and the current data kept. Otherwise the list is swapped
         * and the grid redrawn.
         */
        public void updateData(List<HuaHeItemDomian> value) {
            if (value != null && value.size() > 0) {
                mValue = value;
                notifyDataSetChanged();
            }
        }

        /**
         * Holds the label of the cell bound most recently, since getView looks it up again on
         * every call.
         */
        private TextView space;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            HuaHeItemDomian huaHeItemDomian = getItem(position);
            // Cells are inflated once and then reused by the grid. Their child views are looked up
            // again on each bind and not cached in a holder.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.huahe_frist_item_new, null);
            }
            ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
            space = (TextView) convertView.findViewById(R.id.space);

            if (!StringUtils.isEmpty(huaHeItemDomian.getDisplayThumbnail())) {
                // Thumbnails are scaled and centre-cropped to 150×150 pixels. Items without a
                // thumbnail URL leave the image view as it is.
                Picasso.with(mContext).load(huaHeItemDomian.getDisplayThumbnail())
                        .resize(150, 150)
                        .centerCrop().into(imageView1);
            }
            space.setText(huaHeItemDomian.getBoxHeight());

            return convertView;
        }

    }


}
