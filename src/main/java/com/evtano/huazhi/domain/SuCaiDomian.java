/*
 * Serializable record for one material with three string values, a default and the 90 and 45
 * variants, each returned exactly as set.
 */
package com.evtano.huazhi.domain;

import java.io.Serializable;

/**
 * 素材实体类
 */
public class SuCaiDomian implements Serializable{

    /**
     * urlDef is kept separately; no getter falls back to it when url90 or url45 is null.
     */
    private String urlDef;
    private String url90;
    private String url45;
    public String getUrl90() {
        return url90;
    }
    public void setUrl90(String url90) {
        this.url90 = url90;
    }
    public String getUrl45() {
        return url45;
    }
    public void setUrl45(String url45) {
        this.url45 = url45;
    }
    public String getUrlDef() {
        return urlDef;
    }
    public void setUrlDef(String urlDef) {
        this.urlDef = urlDef;
    }
   
    
}
