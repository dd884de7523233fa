/*
 * Public fields carry the basket's id and its image for a comment.
 */
package com.evtano.huazhi.domain;

/**
 * 评论所属的花篮
 */
public class PingLunHuaLun {

	public String id;
	public String img;

}
