package com.evtano.huazhi.domain;

/**
 * 颜色实体类: one swatch of the flower colour filter.
 */
public class ColorDomain {
	/** Drawable resource id of the swatch. */
	private int color;
	/** Colour name sent as the color= filter. */
	private String colorStr;

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getColorStr() {
		return colorStr;
	}

	public void setColorStr(String colorStr) {
		this.colorStr = colorStr;
	}
}
