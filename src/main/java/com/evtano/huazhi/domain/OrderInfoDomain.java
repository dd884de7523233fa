/*
 * Serializable order record of eight string fields with snake_case names. Each setter returns
 * this, so a whole order can be built in one chain.
 */
package com.evtano.huazhi.domain;

import java.io.Serializable;

public class OrderInfoDomain implements Serializable {
    private String partner;
    private String seller_id;
    private String out_trade_no;
    private String subject;
    private String body;
    /**
     * The fee is a string, so its format, for example "0.01", is whatever the caller passes;
     * nothing here rounds or validates it.
     */
    private String total_fee;
    private String notify_url;
    /**
     * sign is a plain stored value; no method here computes it from the other fields.
     */
    private String sign;

    public String getBody() {
        return body;
    }

    /**
     * Returning this lets calls chain: new OrderInfoDomain().setSubject("a").setBody("b") leaves
     * both fields set and yields the same object.
     */
    public OrderInfoDomain setBody(String body) {
        this.body = body;
        return this;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public OrderInfoDomain setNotify_url(String notify_url) {
        this.notify_url = notify_url;
        return this;
    }

    public String getOut_trade_no() {
        return out_trade_no;
    }

    public OrderInfoDomain setOut_trade_no(String out_trade_no) {
        this.out_trade_no = out_trade_no;
        return this;
    }

    public String getSubject() {
        return subject;
    }

    public OrderInfoDomain setSubject(String subject) {
        this.subject = subject;
        return this;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    public OrderInfoDomain setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
        return this;
    }

    public String getSign() {
        return sign;
    }

    public OrderInfoDomain setSign(String sign) {
        this.sign = sign;
        return this;
    }

    public String getPartner() {
        return partner;
    }

    public OrderInfoDomain setPartner(String partner) {
        this.partner = partner;
        return this;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public OrderInfoDomain setSeller_id(String seller_id) {
        this.seller_id = seller_id;
        return this;
    }
}
