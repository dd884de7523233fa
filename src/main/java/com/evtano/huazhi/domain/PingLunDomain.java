/*
 * Holds one comment and has setters, so a comment can be built locally as well as parsed. uid and
 * ruid let a view tell the author apart from the user being answered.
 */
package com.evtano.huazhi.domain;

/**
 * 评论。ruid and runame name the user replied to; they are empty for a plain comment.
 */
public class PingLunDomain {

	private String id;
	private String uid;
	private String uname;
	private String ruid;
	private String runame;
	private String content;

	public void setId(String id) {
		this.id = id;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUid() {
		return uid;
	}

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getRuid() {
		return ruid;
	}

	public void setRuid(String ruid) {
		this.ruid = ruid;
	}

	public String getRuname() {
		return runame;
	}

	public void setRuname(String runame) {
		this.runame = runame;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
