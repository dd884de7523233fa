package com.evtano.huazhi.domain;

/**
 * One reminder from the message list: someone commented on, liked or collected one of my posts.
 */
public class MessageDomian {

	public String id;
	/** who did it */
	public String uname;
	/** the reminder text */
	public String content;
	/** "yyyy-MM-dd HH:mm:ss" */
	public String time;
	/** the post it is about */
	public String pid;

	public String getUname() {
		return uname;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
