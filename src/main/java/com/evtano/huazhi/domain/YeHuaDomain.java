package com.evtano.huazhi.domain;

import android.graphics.Point;

/**
 * One pixel of a liquify pass: where it goes and the colour it takes.
 */
public class YeHuaDomain {
	private Point point;
	private int color;

	public Point getPoint() {
		return point;
	}

	public void setPoint(Point point) {
		this.point = point;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
