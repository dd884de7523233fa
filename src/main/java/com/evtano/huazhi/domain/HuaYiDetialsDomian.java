/*
 * Holds one detail entry with text, image, time, counters and status as strings, plus a nested
 * PingLunHuaLun and two PingLunUser objects. Fields are public and also have getters and setters,
 * so any code can write them directly and no check runs. Unlike the box and flower records, it is
 * not Serializable.
 */
package com.evtano.huazhi.domain;

/**
 * 花艺详情的数据
 */
public class HuaYiDetialsDomian {
	public String id;// 评论ID
	public String hl_id;// 话题ID
	/**
	 * Counts and flags below, such as read, likes and shoucang, are kept as strings and never
	 * parsed here, so an absent value is null rather than 0.
	 */
	public String rid;
	public String content;
	public String img;
	public String atime;
	public String ordid;
	public String status;
	public String read;
	public String likes;
	public String tid;
	public String shoucang;
	public PingLunHuaLun hualan;
	public PingLunUser r_user;
	/**
	 * r_user and t_user share a type but are separate references; setting one leaves the other
	 * unchanged.
	 */
	public PingLunUser t_user;

	public PingLunUser getT_user() {
		return t_user;
	}

	public void setT_user(PingLunUser t_user) {
		this.t_user = t_user;
	}

	public PingLunUser getR_user() {
		return r_user;
	}

	public void setR_user(PingLunUser r_user) {
		this.r_user = r_user;
	}

	public PingLunHuaLun getHualan() {
		return hualan;
	}

	public void setHualan(PingLunHuaLun hualan) {
		this.hualan = hualan;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getHl_id() {
		return hl_id;
	}

	public void setHl_id(String hl_id) {
		this.hl_id = hl_id;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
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

	public String getRead() {
		return read;
	}

	public void setRead(String read) {
		this.read = read;
	}

	public String getLikes() {
		return likes;
	}

	public void setLikes(String likes) {
		this.likes = likes;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getShoucang() {
		return shoucang;
	}

	public void setShoucang(String shoucang) {
		this.shoucang = shoucang;
	}

}
