/*
 * Wraps a list of PingLunList in the field data, which stays null until setData runs.
 */
package com.evtano.huazhi.domain;

import java.util.List;

/**
 * 评论大对象
 */
public class PingLun {

	private List<PingLunList> data;

	public List<PingLunList> getData() {
		return data;
	}

	public void setData(List<PingLunList> data) {
		this.data = data;
	}

}
