package com.evtano.huahe.view;

/**
 * One entry of a sectioned list: the section it belongs to and its text, where "#" marks a line
 * break.
 */
public class ContentEntity {
	private String section;
	private String content;

	public ContentEntity(String section, String content) {
		this.section = section;
		this.content = content;
	}

	public String getSection() {
		return section;
	}

	public String getContent() {
		return content;
	}
}
