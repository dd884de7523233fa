/*
 * Serializable record for one box texture: id, name, thumbnail and one value each for the 90, 45
 * and top 45 variants, the same three views as base90, base45 and baseTop45 in HuaHeItemDomian.
 * All fields are strings returned as stored.
 */
package com.evtano.huazhi.domain;

import java.io.Serializable;

/**
 * 花盒纹理数据
 */
public class HuaHeWenLiDomian implements Serializable{
	/**
	 * An explicit version id, so serialization does not compute one from the class shape; adding
	 * or removing fields leaves it at 1L.
	 */
	private static final long serialVersionUID = 1L;
    private String textureId;
    private String textureName;
    private String displayThumbnail;
    private String texture90;
    private String texture45;
    private String textureTop45;
   
    
    public String getTextureId() {
        return textureId;
    }
    public void setTextureId(String textureId) {
        this.textureId = textureId;
    }
    public String getTextureName() {
        return textureName;
    }
    public void setTextureName(String textureName) {
        this.textureName = textureName;
    }
    public String getDisplayThumbnail() {
        return displayThumbnail;
    }
    public void setDisplayThumbnail(String displayThumbnail) {
        this.displayThumbnail = displayThumbnail;
    }
    public String getTexture90() {
        return texture90;
    }
    public void setTexture90(String texture90) {
        this.texture90 = texture90;
    }
    public String getTexture45() {
        return texture45;
    }
    public void setTexture45(String texture45) {
        this.texture45 = texture45;
    }
    public String getTextureTop45() {
        return textureTop45;
    }
    public void setTextureTop45(String textureTop45) {
        this.textureTop45 = textureTop45;
    }
    
}
