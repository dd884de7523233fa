/*
 * Keeps the logged-in user's UserInfo in memory and mirrors it to a ShareUtils store under one
 * fixed name. getBaseInfo loads the whole object from that store on first use, and setBaseInfo
 * replaces it and writes it back whole. Each field setter changes one property on the cached
 * object and writes only that property, using the key that UserInfo reports for that field. logout
 * wipes the store, the cache and the UserInfoDefault identity, then closes the app's screens and
 * opens the login screen.
 */
package com.evtano.huazhi.manager;

import android.content.Context;
import android.content.Intent;

import com.evtano.huazhi.HuaHeApplication;
import com.evtano.huazhi.activity.LoginActivity;
import com.evtano.huazhi.domain.UserInfo;
import com.evtano.huazhi.utils.ShareUtils;
import com.evtano.huazhi.utils.UserInfoDefault;

public class ManagerCurrentUser {

	private ShareUtils shareUtils;
	private UserInfo baseInfo;
	private String fileNameString = "shareLoginUserInfoName";
	/**
	 * Created eagerly when the class loads, so the application instance must already exist by
	 * then.
	 */
	private static ManagerCurrentUser ManagerCurrentUser = new ManagerCurrentUser();

	private ManagerCurrentUser() {
		shareUtils = new ShareUtils(HuaHeApplication.getInstance());
	}

	public static ManagerCurrentUser getInstance() {
		return ManagerCurrentUser;
	}

	public UserInfo getBaseInfo() {
		if (baseInfo == null) {
			baseInfo = shareUtils.getEntryForShare(fileNameString,
					UserInfo.class);
		}
		return baseInfo;
	}

	public void setBaseInfo(UserInfo baseInfo) {
		this.baseInfo = baseInfo;
		shareUtils.setShareForEntry(fileNameString, baseInfo);
	}

	/**
	 * This and the other field accessors use baseInfo directly, so getBaseInfo or setBaseInfo must
	 * have filled it first.
	 */
	public String getUserIconPath() {
		return baseInfo.getLocalCoverPath();
	}

	public void setUserIconPath(String iconPath) {
		baseInfo.setLocalCoverPath(iconPath);
		shareUtils.setStringForShare(fileNameString,
				baseInfo.getLocalCoverPathFildName(), iconPath);
	}

	public void setUserName(String userName) {
		baseInfo.setUsername(userName);
		shareUtils.setStringForShare(fileNameString,
				baseInfo.getUserNameFildName(), userName);
	}

	public String getUserName() {
		return baseInfo.getUsername();
	}

	public void setUserWorkYear(String workYear) {
		baseInfo.setYear(workYear);
		shareUtils.setStringForShare(fileNameString,
				baseInfo.getYearFildName(), workYear);
	}

	public String getUserWorkYear() {
		return baseInfo.getYear();
	}

	public void setUserArea(String area) {
		baseInfo.setCity(area);
		shareUtils.setStringForShare(fileNameString,
				baseInfo.getCityFildName(), area);
	}

	public String getUserArea() {
		return baseInfo.getCity();
	}

	public void setUserIconUrl(String iconUrl) {
		baseInfo.setCover(iconUrl);
		shareUtils.setStringForShare(fileNameString,
				baseInfo.getCoverFildName(), iconUrl);
	}

	public String getUserIntroduce() {
		return baseInfo.getInfo();
	}

	public void setUserIntroduce(String introduceInfo) {
		baseInfo.setInfo(introduceInfo);
		shareUtils.setStringForShare(fileNameString,
				baseInfo.getInfoFildName(), introduceInfo);
	}

	public String getUserIconUrl() {
		return baseInfo.getCover();
	}

	/**
	 * Unlike logout, this leaves the cached baseInfo in memory, so getBaseInfo keeps returning it.
	 */
	public void clearUserInfo() {
		shareUtils.clearShare(fileNameString);
	}

	public void logout(Context context) {
		shareUtils.clearShare(fileNameString);
		baseInfo = null;
		UserInfoDefault.id = null;
		UserInfoDefault.name = null;
		UserInfoDefault.s = null;
		HuaHeApplication.getInstance().exitFinish();
		context.startActivity(new Intent(context, LoginActivity.class));
	}

}
