/*
 * Public fields carry a list entry's id and its comment text.
 */
package com.evtano.huazhi.domain;

/**
 * 评论列表中的一项
 */
public class PingLunList {

	public String id;
	public String content;

}
