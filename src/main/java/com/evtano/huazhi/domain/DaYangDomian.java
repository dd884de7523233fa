package com.evtano.huazhi.domain;

import java.io.Serializable;

/**
 * One material placed in the editor: a flower (type 1), a background (type 2) or an accessory
 * (type 3). Built in code from the picker results and cached in the recent-materials strip, so it
 * is Serializable. width and height are in box units.
 */
public class DaYangDomian implements Serializable {
	/** The picker result it was made from (HuaCaiDomian, BgDomian or, for accessories, itself). */
	private Object data;
	private String url45;
	private String url90;
	/** Material id as the server sent it (flowerId, accessoryId or bgId). */
	private String id;
	private int width;
	private int height;
	private boolean zoomIn;
	private int type;
	/** Size label shown under a flower in the strip, e.g. "12cm". */
	private String size;

	public void setData(Object data) {
		this.data = data;
	}

	public String getUrl45() {
		return url45;
	}

	public void setUrl45(String url45) {
		this.url45 = url45;
	}

	public String getUrl90() {
		return url90;
	}

	public void setUrl90(String url90) {
		this.url90 = url90;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public boolean isZoomIn() {
		return zoomIn;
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

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}
}
