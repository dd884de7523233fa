package com.evtano.huazhi.domain;

import android.graphics.Bitmap;

import java.io.Serializable;

/**
 * An item handed from the 90° editor to the 45° step: its material and the bounds of its view in
 * pixels. id is the view id (the material id).
 */
public class DaYangHeftDomian implements Serializable {
	private DaYangDomian data;
	private int left;
	private int top;
	private int right;
	private int bottom;
	/** Pixel size of the item's image in the 90° editor. */
	private int width;
	private int height;
	private int id;
	private boolean zoomIn;
	private int type;
	/** The liquified image, kept for reloads on this screen only; it is not serialized. */
	private transient Bitmap yehuabitmap;

	public DaYangDomian getData() {
		return data;
	}

	public void setData(DaYangDomian data) {
		this.data = data;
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

	public int getRight() {
		return right;
	}

	public void setRight(int right) {
		this.right = right;
	}

	public int getBottom() {
		return bottom;
	}

	public void setBottom(int bottom) {
		this.bottom = bottom;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setZoomIn(boolean zoomIn) {
		this.zoomIn = zoomIn;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Bitmap getYehuabitmap() {
		return yehuabitmap;
	}

	public void setYehuabitmap(Bitmap yehuabitmap) {
		this.yehuabitmap = yehuabitmap;
	}
}
