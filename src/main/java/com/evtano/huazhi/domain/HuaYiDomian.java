/*
 * Holds one arrangement entry: ids, name, info, two image values for the 90 and 45 variants, time,
 * order, status, like and comment counts as strings, and four float position and size values.
 * Fields are public and also have getters and setters, so either route reads and writes the same
 * storage with no checks.
 */
package com.evtano.huazhi.domain;

public class HuaYiDomian {
	
	public String id;
	public String uid;
	public String name;
	public String he_id;
	public String info;
	/**
	 * img90 and img45 are stored separately; the class never picks between them, so callers choose
	 * which one to read.
	 */
	public String img90;
	public String img45;
	public String atime;
	public String ordid;
	public String status;
	/**
	 * Counts are strings, so adding to them requires parsing first, and null means the value was
	 * never set.
	 */
	public String likes;
	public String pinlun_num;
	/**
	 * The four floats start at 0.0, so an entry whose position and size were never set reads 0 for
	 * all of them.
	 */
	public  float x;
	public  float  y;
	public  float x_width;
	public  float y_height;
	
	
	public float getX() {
        return x;
    }
    public void setX(float x) {
        this.x = x;
    }
    public float getY() {
        return y;
    }
    public void setY(float y) {
        this.y = y;
    }
    public float getX_width() {
        return x_width;
    }
    public void setX_width(float x_width) {
        this.x_width = x_width;
    }
    public float getY_height() {
        return y_height;
    }
    public void setY_height(float y_height) {
        this.y_height = y_height;
    }
    public String getPinlun_num() {
		return pinlun_num;
	}
	public void setPinlun_num(String pinlun_num) {
		this.pinlun_num = pinlun_num;
	}
	public String getLikes() {
		return likes;
	}
	public void setLikes(String likes) {
		this.likes = likes;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}

	public String getUid() {
        return uid;
    }
    
    public void setUid(String uid) {
        this.uid = uid;
    }
    
    public String getName() {
        return name;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public String getHe_id() {
        return he_id;
    }
    
    public void setHe_id(String he_id) {
        this.he_id = he_id;
    }
    
    public String getInfo() {
        return info;
    }
    
    public void setInfo(String info) {
        this.info = info;
    }
    
    public String getImg90() {
		return img90;
	}
	public void setImg90(String img90) {
		this.img90 = img90;
	}
	public String getImg45() {
		return img45;
	}
	public void setImg45(String img45) {
		this.img45 = img45;
	}
	public String getAtime() {
		return atime;
	}
	public void setAtime(String atime) {
		this.atime = atime;
	}
	public String getOrdid() {
		return ordid;
	}
	public void setOrdid(String ordid) {
		this.ordid = ordid;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}

}
