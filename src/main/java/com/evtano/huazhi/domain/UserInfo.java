package com.evtano.huazhi.domain;

/**
 * 用户信息。Parsed from the user endpoints and stored field by field by ShareUtils, so each
 * *FildName() method returns the name of its field, which is also its preference key.
 */
public class UserInfo {

	private String id;
	/** 登录令牌 */
	private String s;
	private String username;
	private String info;
	private String city;
	private String year;
	private String cover;
	/** Local copy of the cover; never sent by the server. */
	private String localCoverPath;

	public String getId() {
		return id;
	}

	public String getS() {
		return s;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getYear() {
		return year;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getCover() {
		return cover;
	}

	public void setCover(String cover) {
		this.cover = cover;
	}

	public String getLocalCoverPath() {
		return localCoverPath;
	}

	public void setLocalCoverPath(String localCoverPath) {
		this.localCoverPath = localCoverPath;
	}

	public String getUserNameFildName() {
		return "username";
	}

	public String getInfoFildName() {
		return "info";
	}

	public String getCityFildName() {
		return "city";
	}

	public String getYearFildName() {
		return "year";
	}

	public String getCoverFildName() {
		return "cover";
	}

	public String getLocalCoverPathFildName() {
		return "localCoverPath";
	}

}
