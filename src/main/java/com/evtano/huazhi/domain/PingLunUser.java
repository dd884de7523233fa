/*
 * Public fields carry the commenting user's id and display name.
 */
package com.evtano.huazhi.domain;

/**
 * 评论中的用户
 */
public class PingLunUser {

	public String id;
	public String username;

}
