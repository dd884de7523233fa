package com.evtano.huazhi.domain;

/**
 * 花盒尺寸: one cell of the size list, either a width and height in cm or a text label.
 */
public class HuaSizeDomain {
	private String textStr;
	private int height;
	private float width;

	public String getTextStr() {
		return textStr;
	}

	public void setTextStr(String textStr) {
		this.textStr = textStr;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getWidth() {
		return width;
	}

	public void setWidth(float width) {
		this.width = width;
	}
}
