package com.evtano.huazhi.activity;

import com.evtano.huazhi.utils.UserInfoDefault;

/**
 * 我的素材花盒: the grid of HuaHeTypeActivity over every box the user has used; confirming opens
 * HuaHeDaYangActivity with the selected box.
 */
public class HuaheMySuCaiActivity extends HuaHeTypeActivity {

	/** 我用过的花盒: the chooser has already put the stored token in UserInfoDefault.s. */
	@Override
	protected String listUrl() {
		return userInfoModel.getUsedHuaHe(UserInfoDefault.s);
	}
}
