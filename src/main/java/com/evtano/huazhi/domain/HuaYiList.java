/*
 * Wraps a list of HuaYiDomian in a field named data, which stays null until setData is called.
 */
package com.evtano.huazhi.domain;

import java.util.List;

public class HuaYiList {
	private List<HuaYiDomian> data;

	public List<HuaYiDomian> getData() {
		return data;
	}

	public void setData(List<HuaYiDomian> data) {
		this.data = data;
	}
   
    
}
