/*
 * Holds one post from a post list. Every value, counts included, is a string, so callers parse
 * width and height themselves before sizing a grid cell.
 */
package com.evtano.huazhi.domain;

/**
 * 帖子列表中的一项。width and height are numeric strings (parsed by the grid adapters).
 */
public class CateNoteItem {

	private String id;
	private String uid;
	/**
	 * Kept as strings, like the counts below; a value that is not a number fails only where a
	 * caller parses it.
	 */
	private String width;
	private String height;
	private String img;
	private String shoucang;
	private String comments;
	private String likes;
	private String username;
	private String usercover;
	private String content;
	private String time;

	public String getId() {
		return id;
	}

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public String getImg() {
		return img;
	}

	public String getShoucang() {
		return shoucang;
	}

	public String getComments() {
		return comments;
	}

	public String getLikes() {
		return likes;
	}

	public String getUsername() {
		return username;
	}

	public String getUsercover() {
		return usercover;
	}

}
