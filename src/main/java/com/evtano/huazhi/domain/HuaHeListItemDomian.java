package com.evtano.huazhi.domain;

import java.util.List;

/**
 * 花盒分组: a group title and the boxes in it.
 */
public class HuaHeListItemDomian {
	private String type;
	private List<HuaHeItemDomian> list;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<HuaHeItemDomian> getList() {
		return list;
	}

	public void setList(List<HuaHeItemDomian> list) {
		this.list = list;
	}
}
