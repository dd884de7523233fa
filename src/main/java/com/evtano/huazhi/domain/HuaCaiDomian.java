/*
 * Serializable record for one flower material: order, id, name, shape, colour, size and one value
 * each for the 90 and 45 variants. Every field is a String with a plain getter and setter, so
 * nothing is parsed or checked.
 */
package com.evtano.huazhi.domain;

import java.io.Serializable;

/**
 * 花材数据
 */
public class HuaCaiDomian implements Serializable{
    /**
     * order is text, so any sorting by it compares characters: "10" comes before "9".
     */
    private String order;
    private String flowerId;
    private String flower90;
    private String flower45;
    private String flowerName;
    private String flowerShape;
    private String flowerColor;
    /**
     * Width and height stay as strings here; callers convert them, unlike
     * HuaHeItemDomian.getBoxWidth, which parses on read.
     */
    private String flowerWidth;
    private String flowerHeight;
    /**
     * Getters return the stored value directly, so an unset field comes back as null.
     */
    public String getOrder() {
        return order;
    }
    public void setOrder(String order) {
        this.order = order;
    }
    public String getFlowerId() {
        return flowerId;
    }
    public void setFlowerId(String flowerId) {
        this.flowerId = flowerId;
    }
    public String getFlower90() {
        return flower90;
    }
    public void setFlower90(String flower90) {
        this.flower90 = flower90;
    }
    public String getFlower45() {
        return flower45;
    }
    public void setFlower45(String flower45) {
        this.flower45 = flower45;
    }
    public String getFlowerName() {
        return flowerName;
    }
    public void setFlowerName(String flowerName) {
        this.flowerName = flowerName;
    }
    public String getFlowerShape() {
        return flowerShape;
    }
    public void setFlowerShape(String flowerShape) {
        this.flowerShape = flowerShape;
    }
    public String getFlowerColor() {
        return flowerColor;
    }
    public void setFlowerColor(String flowerColor) {
        this.flowerColor = flowerColor;
    }
    public String getFlowerWidth() {
        return flowerWidth;
    }
    public void setFlowerWidth(String flowerWidth) {
        this.flowerWidth = flowerWidth;
    }
    public String getFlowerHeight() {
        return flowerHeight;
    }
    public void setFlowerHeight(String flowerHeight) {
        this.flowerHeight = flowerHeight;
    }
   
}
