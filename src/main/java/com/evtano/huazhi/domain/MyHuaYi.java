package com.evtano.huazhi.domain;

/**
 * 我的花艺/素材。img90 and img45 are the 90° and 45° images; displayUrl is the material's own image.
 */
public class MyHuaYi {

	public String id;
	public String img90;
	public String img45;
	public String displayUrl;

	public String getId() {
		return id;
	}

	public String getImg90() {
		return img90;
	}

	public String getImg45() {
		return img45;
	}

}
