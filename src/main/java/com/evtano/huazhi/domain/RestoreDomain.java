/*
 * Stores four int edges and a float angle under origin names; there are only plain getters and
 * setters, and no method applies or checks the values.
 */
package com.evtano.huazhi.domain;

public class RestoreDomain {
	private int originLeft;
	private int originTop;
	private int originRight;
	private int originBottom;
	/**
	 * The angle is a float while the edges are ints, matching the types of ActionDomain's angle
	 * and edge fields.
	 */
	private float originAngle;
	
	public int getOriginLeft() {
		return originLeft;
	}
	public void setOriginLeft(int originLeft) {
		this.originLeft = originLeft;
	}
	public int getOriginTop() {
		return originTop;
	}
	public void setOriginTop(int originTop) {
		this.originTop = originTop;
	}
	public int getOriginRight() {
		return originRight;
	}
	public void setOriginRight(int originRight) {
		this.originRight = originRight;
	}
	public int getOriginBottom() {
		return originBottom;
	}
	public void setOriginBottom(int originBottom) {
		this.originBottom = originBottom;
	}
	public float getOriginAngle() {
		return originAngle;
	}
	public void setOriginAngle(float originAngle) {
		this.originAngle = originAngle;
	}
}
