package com.evtano.huazhi.domain;

import android.graphics.Bitmap;

/**
 * An image and where it is drawn when pieces are combined into one picture.
 */
public class UploardHuayi {
	private Bitmap bit45;
	private Bitmap bit90;
	private int left;
	private int top;

	public Bitmap getBit45() {
		return bit45;
	}

	public void setBit45(Bitmap bit45) {
		this.bit45 = bit45;
	}

	public Bitmap getBit90() {
		return bit90;
	}

	public void setBit90(Bitmap bit90) {
		this.bit90 = bit90;
	}

	public int getLeft() {
		return left;
	}

	public void setLeft(int left) {
		this.left = left;
	}

	public int getTop() {
		return top;
	}

	public void setTop(int top) {
		this.top = top;
	}
}
