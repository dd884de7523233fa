/*
 * Serializable record for one flower box: id, name, shape, size, a thumbnail, base values for the
 * 90, 45 and top 45 variants each with a colour-mask string, an int colorMask and three float
 * colour adjustments. Fields are private with plain accessors; only getBoxWidth converts its
 * value, and the rest return what was stored.
 */
package com.evtano.huazhi.domain;

import java.io.Serializable;

/**
 * 花盒数据
 */
public class HuaHeItemDomian implements Serializable{
    /**
     * A fixed version id keeps serialized instances readable across builds as long as the field
     * layout stays compatible; change it only when old data must be rejected.
     */
    private static final long serialVersionUID = 2662136360889489913L;
    private String boxId;
    private String displayThumbnail;
    private String boxShape;
    private String base90;
    private String base90ColorMask;
    private String base45;
    private String base45ColorMask;
    private String baseTop45;
    private String baseTop45ColorMask;
    private String boxName;
    private String boxWidth;
    private String boxHeight;
    /**
     * This int mask is kept alongside the three string masks; it starts at 0 and is set
     * independently of them.
     */
    private int colorMask;
    
    
    
    public int getColorMask() {
        return colorMask;
    }
    public void setColorMask(int colorMask) {
        this.colorMask = colorMask;
    }
    public String getBoxId() {
        return boxId;
    }
    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }   
    public String getDisplayThumbnail() {
        return displayThumbnail;
    }       
    public void setDisplayThumbnail(String displayThumbnail) {
        this.displayThumbnail = displayThumbnail;
    }
    public String getBoxShape() {
        return boxShape;
    }
    public void setBoxShape(String boxShape) {
        this.boxShape = boxShape;
    }
    public String getBase90() {
        return base90;
    }
    public void setBase90(String base90) {
        this.base90 = base90;
    }
    public String getBase90ColorMask() {
        return base90ColorMask;
    }
    public void setBase90ColorMask(String base90ColorMask) {
        this.base90ColorMask = base90ColorMask;
    }
    public String getBase45() {
        return base45;
    }
    public void setBase45(String base45) {
        this.base45 = base45;
    }
    public String getBase45ColorMask() {
        return base45ColorMask;
    }
    public void setBase45ColorMask(String base45ColorMask) {
        this.base45ColorMask = base45ColorMask;
    }
    public String getBaseTop45() {
        return baseTop45;
    }
    public void setBaseTop45(String baseTop45) {
        this.baseTop45 = baseTop45;
    }
    public String getBaseTop45ColorMask() {
        return baseTop45ColorMask;
    }
    public void setBaseTop45ColorMask(String baseTop45ColorMask) {
        this.baseTop45ColorMask = baseTop45ColorMask;
    }
    /**
     * Parses the stored text on every call: "12.5" gives 12.5f, null throws NullPointerException
     * and non-numeric text throws NumberFormatException, so a numeric width must be set first. The
     * setter still takes a String.
     */
    public float getBoxWidth() {
        return Float.valueOf(boxWidth);
    }
    public void setBoxWidth(String boxWidth) {
        this.boxWidth = boxWidth;
    }
    /**
     * Height comes back as the raw string, unlike width, so callers parse it themselves.
     */
    public String getBoxHeight() {
        return boxHeight;
    }
    public void setBoxHeight(String boxHeight) {
        this.boxHeight = boxHeight;
    }
    public String getBoxName() {
        return boxName;
    }
    public void setBoxName(String boxName) {
        this.boxName = boxName;
    }
    /**
     * These three floats sit below the accessors but are ordinary fields; they start at 0.0 and
     * are written only through their setters.
     */
    private float mLightnessValue;
    private float mHueValue;
    private float  mSaturationValue;
    
    public float getmLightnessValue() {
        return mLightnessValue;
    }
    public void setmLightnessValue(float mLightnessValue) {
        this.mLightnessValue = mLightnessValue;
    }
    public float getmHueValue() {
        return mHueValue;
    }
    public void setmHueValue(float mHueValue) {
        this.mHueValue = mHueValue;
    }
    public float getmSaturationValue() {
        return mSaturationValue;
    }
    public void setmSaturationValue(float mSaturationValue) {
        this.mSaturationValue = mSaturationValue;
    }

}
