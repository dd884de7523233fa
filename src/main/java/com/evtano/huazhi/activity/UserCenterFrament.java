package com.evtano.huazhi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.JsonSyntaxException;
import com.evtano.huahe.view.CircleImageView;
import com.evtano.huazhi.R;
import com.evtano.huazhi.domain.UserInfo;
import com.evtano.huazhi.manager.ManagerCurrentUser;
import com.evtano.huazhi.utils.StringUtils;
import com.evtano.huazhi.utils.UserInfoDefault;

import net.talrolor.callback.MyActivityCallBackState;
import net.talrolor.callback.MySimpleAjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class UserCenterFrament extends BaseFragment implements View.OnClickListener {
    private ImageButton setting;
    public static final int get_userInfo = 4;
    public static final int get_message = 5;
    private TextView name, time, position, msg;
    private CircleImageView avatar_img;
    private TextView countText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.activity_user_center, null);
        inintView(root);
        return root;
    }

    public void inintView(View v) {
        setting = (ImageButton) v.findViewById(R.id.setting);
        setting.setOnClickListener(this);
        v.findViewById(R.id.my_collect).setOnClickListener(this);
        v.findViewById(R.id.my_message).setOnClickListener(this);
        v.findViewById(R.id.my_huayi).setOnClickListener(this);
        v.findViewById(R.id.my_tiezi_layout).setOnClickListener(this);
        v.findViewById(R.id.my_sucai).setOnClickListener(this);
        v.findViewById(R.id.userinfolayout).setOnClickListener(this);
        countText = (TextView) v.findViewById(R.id.count);
        avatar_img = (CircleImageView) v.findViewById(R.id.edit_avatar_img);
        name = (TextView) v.findViewById(R.id.name);
        time = (TextView) v.findViewById(R.id.time);
        position = (TextView) v.findViewById(R.id.position);
        msg = (TextView) v.findViewById(R.id.message);

        getUserInfo();
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.userinfolayout:
                intent.setClass(getActivity(), EditUserInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.setting:
                intent = new Intent(getActivity(), SetttingActivity.class);
                startActivity(intent);
                break;
            case R.id.my_tiezi_layout:
                intent.setClass(getActivity(), MyCardNoteActivity.class);
                startActivity(intent);
                break;
            case R.id.my_collect:
                intent.setClass(getActivity(), MyCollectActivity.class);
                startActivity(intent);
                break;
            case R.id.my_huayi:
                intent.setClass(getActivity(), MyHuaYiActivity.class);
                startActivity(intent);
                break;
            case R.id.my_sucai:
                intent.setClass(getActivity(), MySuCaiActivity.class);
                startActivity(intent);
                break;
            case R.id.my_message:
                intent.setClass(getActivity(), RemindMessageActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    public void getUserInfo() {
        if (ManagerCurrentUser.getInstance().getBaseInfo() != null) {
            UserInfo domian = ManagerCurrentUser.getInstance().getBaseInfo();
            initUserInfo(domian);
        } else {
            http.send(get, userInfoModel.UserInfo(UserInfoDefault.s, UserInfoDefault.id), new UserInfoCallBack(get_userInfo, false, activityCallBackState));
        }
        http.send(get, userInfoModel.getMessageIsRead(UserInfoDefault.s), new UserInfoCallBack(get_message, false, activityCallBackState));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ManagerCurrentUser.getInstance().getBaseInfo() != null) {
            if (!StringUtils.isEmpty(ManagerCurrentUser.getInstance().getUserIconUrl())) {
                imageFetcher.loadImage(ManagerCurrentUser.getInstance().getUserIconUrl(), avatar_img);
            } else if (!StringUtils.isEmpty(ManagerCurrentUser.getInstance().getUserIconPath())) {
                imageFetcher.loadImage(ManagerCurrentUser.getInstance().getUserIconPath(), avatar_img);
            }
            if (!StringUtils.isEmpty(ManagerCurrentUser.getInstance().getUserName())) {
                name.setText(ManagerCurrentUser.getInstance().getUserName());
            }
            if (!StringUtils.isEmpty(ManagerCurrentUser.getInstance().getUserWorkYear())) {
                time.setText(ManagerCurrentUser.getInstance().getUserWorkYear() + getResources().getString(R.string.years));
            }

            if (!StringUtils.isEmpty(ManagerCurrentUser.getInstance().getUserIntroduce())) {
                msg.setText(getResources().getString(R.string.qianming) + ManagerCurrentUser.getInstance().getUserIntroduce());
            }
            if (!StringUtils.isEmpty(ManagerCurrentUser.getInstance().getUserArea())) {
                position.setText(ManagerCurrentUser.getInstance().getUserArea());
            }
        }
    }

    private void initUserInfo(UserInfo gsonDomian) {
        name.setText(gsonDomian.getUsername());
        msg.setText(getResources().getString(R.string.qianming) + gsonDomian.getInfo());
        position.setText(gsonDomian.getCity());
        time.setText(gsonDomian.getYear() + getResources().getString(R.string.years));
        imageFetcher.loadImage(gsonDomian.getCover(), avatar_img);
    }

    public class UserInfoCallBack extends MySimpleAjaxCallBack {
        public int type;

        public UserInfoCallBack(MyActivityCallBackState activityCallBackState, FragmentManager fm, int progressLayoutId) {
            super(activityCallBackState, fm, progressLayoutId);
        }

        public UserInfoCallBack(int type, boolean showProgressBar, MyActivityCallBackState activityCallBackState) {
            super(showProgressBar, activityCallBackState);
            this.type = type;
        }

        @Override
        public void onPinBackground(JSONObject response) throws JSONException {
        }

        @Override
        public void onPSuccess(JSONObject response) {
            switch (type) {
                case get_message:
                    try {
                        String count = response.getJSONObject("data").getString("count");
                        if (!StringUtils.isEmpty(count) && !"0".equals(count)) {
                            countText.setVisibility(View.VISIBLE);
                            countText.setText(count);
                        } else {
                            countText.setVisibility(View.GONE);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case get_userInfo:
                    try {
                        UserInfo gsonDomian = gson.fromJson(response.getString("data"), UserInfo.class);
                        initUserInfo(gsonDomian);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        @Override
        public void onPFailure(JSONObject response) {
        }

    }
}
