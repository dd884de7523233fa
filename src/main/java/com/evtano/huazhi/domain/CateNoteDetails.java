package com.evtano.huazhi.domain;

/**
 * 帖子详情。Counts are numeric strings, so they can go straight to TextView.setText; is_cang and
 * is_like are 0 when not set.
 */
public class CateNoteDetails {

	private String id;
	private String uid;
	private String username;
	private String content;
	private String city;
	private String year;
	private String comments;
	private String likes;
	private String shoucang;
	public String img;
	public String usercover;
	/** yyyy-MM-dd HH:mm:ss */
	private String time;
	private int is_cang;
	private int is_like;

	public String getUsername() {
		return username;
	}

	public String getContent() {
		return content;
	}

	public String getCity() {
		return city;
	}

	public String getYear() {
		return year;
	}

	public String getComments() {
		return comments;
	}

	public String getLikes() {
		return likes;
	}

	public String getShoucang() {
		return shoucang;
	}

	public String getImg() {
		return img;
	}

	public String getTime() {
		return time;
	}

	public int getIs_cang() {
		return is_cang;
	}

	public int getIs_like() {
		return is_like;
	}

}
