/*
 * Serializable record for one accessory: order, id, name and one value each for the 90 and 45
 * variants, all strings returned as stored.
 */
package com.evtano.huazhi.domain;

import java.io.Serializable;

/**
 * 配饰实体类
 */
public class PeiShiDomian implements Serializable{
    /**
     * As in HuaCaiDomian, order is text, so any sorting by it compares strings, not numbers.
     */
    private String order;
    private String accessoryId;
    private String accessoryName;
    /**
     * accessory90 and accessory45 are independent; nothing keeps them in step.
     */
    private String accessory90;
    private String accessory45;
    public String getAccessory90() {
        return accessory90;
    }
    public void setAccessory90(String accessory90) {
        this.accessory90 = accessory90;
    }
    public String getAccessory45() {
        return accessory45;
    }
    public void setAccessory45(String accessory45) {
        this.accessory45 = accessory45;
    }
    public String getOrder() {
        return order;
    }
    public void setOrder(String order) {
        this.order = order;
    }
    public String getAccessoryId() {
        return accessoryId;
    }
    public void setAccessoryId(String accessoryId) {
        this.accessoryId = accessoryId;
    }
    public String getAccessoryName() {
        return accessoryName;
    }
    public void setAccessoryName(String accessoryName) {
        this.accessoryName = accessoryName;
    }
}
