/*
 * Builds the requests the app sends to its server: GET URLs as plain strings, and xUtils
 * RequestParams bodies for login, registration, password reset, profile edits, comments, posts and
 * image upload. Every URL starts with UrlHepler.newHost, then an action path such as
 * "user&a=info", then query pairs joined with "&". Argument values are inserted exactly as given
 * with no encoding, and a null argument is written as the text "null". Methods keep no state
 * between calls, so they can be called in any order. Some builders come in pairs, such as
 * addImg(s, pic) for the upload body and addImg() for the upload URL.
 */
package com.evtano.huazhi.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.lidroid.xutils.http.RequestParams;

import java.io.File;

public class UserInfoModel {
	/**
	 * Always holds the application context, because the constructor converts whatever context it
	 * receives.
	 */
	Context context;
	private static UserInfoModel userInfoModel = null;
	/**
	 * Resolved once, when the class loads, from the external storage root. The trailing slash lets
	 * callers append a file name directly.
	 */
	public static final String CACHE_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/huahe/";
	/**
	 * Picture folder inside CACHE_DIR, also ending in a slash.
	 */
	public static final String CACHE_PIC_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ "/huahe/pic/";

	/**
	 * Lazily creates the single instance. Only the context from the first call is kept, and
	 * context arguments on later calls are ignored.
	 */
	public static UserInfoModel getInstance(Context context) {
		if (userInfoModel == null) {
			userInfoModel = new UserInfoModel(context);
		}
		return userInfoModel;
	}

	private UserInfoModel(Context context) {
		// Keeping the application context stops this long-lived singleton from holding on to
		// whichever screen first called getInstance.
		this.context = context.getApplicationContext();
	}

	// 用户登录的接口
	public RequestParams loginUrl(String mobile, String password) {
		// Despite the name, this returns a POST body holding mobile and password, not a URL. The
		// caller supplies the endpoint.
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("password", password);
		return params;
	}

	// 用户注册的url
	public RequestParams registerUrl(String mobile, String password,
			String rpassword, String phone_code, String username) {
		// The SMS code goes under the key "code". rpassword is sent alongside password without
		// being compared to it here.
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("code", phone_code);
		params.addBodyParameter("password", password);
		params.addBodyParameter("rpassword", rpassword);
		params.addBodyParameter("username", username);
		return params;
	}

	// 获取验证码的接口
	public String getCode(String mobile, String username) {
		// Example: mobile "M" and username "U" give newHost +
		// "user&a=sms_code&mobile=M&username=U".
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("user&a=");
		url.append("sms_code");
		url.append("&");
		url.append("mobile=");
		url.append(mobile);
		url.append("&");
		url.append("username=");
		url.append(username);
		Log.e("获得验证码的接口url", url.toString());
		return url.toString();
	}

	// 重置密码的url
	public RequestParams renamePassUrl(String mobile, String password,
			String phone_code) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		params.addBodyParameter("code", phone_code);
		params.addBodyParameter("password", password);
		return params;
	}

	// 城市列表接口
	public String cityListUrl(String s, String pid) {
		// TextUtils.isEmpty treats null and "" alike, so both fall back to pid 0. Example: s "abc"
		// with pid null gives newHost + "city&a=list&s=abc&pid=0".
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("city&a=list&s=");
		url.append(s);
		url.append("&");
		url.append("pid=");
		if (!TextUtils.isEmpty(pid)) {
			url.append(pid); 
		} else {
			url.append("0");
		}
		Logger.e("获取城市的接口url", url.toString());
		return url.toString();
	}

	// 设置个人信息接口
	public RequestParams finishMessage(String s, String id, String userName,
			String cover, String year, String info, String city) {
		// cover is checked only for null, so an empty cover string is still sent. The other
		// optional fields are added only when StringUtils.isEmpty says they are not empty. id and
		// s are always added, last.
		RequestParams params = new RequestParams();
		if(cover!=null){
			params.addBodyParameter("cover", cover);
		}
		if(!StringUtils.isEmpty(userName)){
			params.addBodyParameter("username", userName);
		}
		if(!StringUtils.isEmpty(year)) {
			params.addBodyParameter("year",year);
		}
		if(!StringUtils.isEmpty(info)){
			params.addBodyParameter("info", info);
		}
		if(!StringUtils.isEmpty(city)){
			params.addBodyParameter("city", city);
		}
		params.addBodyParameter("id", id);
		params.addBodyParameter("s", s);
		return params;
	}

	// 花艺广场的接口
	public String huayiSquareUrl(String s, String pagenum) {
		// Page size is fixed at 20. Example: pagenum "2" ends the URL with
		// "&pagesize=20&pagenum=2".
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("hualan_pinlun&a=lists");
		url.append("&");
		url.append("s=");
		url.append(s);
		url.append("&");
		url.append("pagesize=");
		url.append("20");
		url.append("&");
		url.append("pagenum=");
		url.append(pagenum);
		System.out.println("花艺广场的url" + url.toString());
		return url.toString();
	}

	// 我的帖子的url
	public String mineCateNoteURL(String s, String uid, String pagenum) {
		// Lists posts by uid with a fixed page size of 24. The page number is sent under the key
		// "pagesnum".
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("hualan_pinlun&a=userlists");
		url.append("&");
		url.append("pagesize=");
		url.append("24");
		url.append("&");
		url.append("pagesnum=");
		url.append(pagenum);
		url.append("&");
		url.append("uid=");
		url.append(uid);
		System.out.println("我的帖子的url" + url.toString());
		return url.toString();
	}

	// 他人帖子的（作品）url
	public String msgUrl(String id, String pagenum) {
		// Uses the same userlists action as mineCateNoteURL, but filters by rid instead of uid and
		// uses a page size of 12.
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("hualan_pinlun&a=userlists");
		url.append("&");
		url.append("pagesize=");
		url.append("12");
		url.append("&");
		url.append("pagesnum=");
		url.append(pagenum);
		url.append("&");
		url.append("rid=");
		url.append(id);
		System.out.println("我的帖子的url" + url.toString());
		return url.toString();
	}

	// 我的花艺的url
	public String mineHuaYiURL(String uid, String pagenum) {
		// shared is fixed at 0 for every URL this method builds.
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("hualan&a=lists");
		url.append("&");
		url.append("pagesize=");
		url.append("24");
		url.append("&");
		url.append("pagesnum=");
		url.append(pagenum);
		url.append("&");
		url.append("uid=");
		url.append(uid);
		url.append("&");
		url.append("shared=");
		url.append("0");
		System.out.println("我的花艺url" + url.toString());
		return url.toString();
	}

	// 我的收藏的url
	public String mineCollectURL(String pagenum) {
		// The session value is read from the static UserInfoDefault.s at call time instead of
		// being passed in, so it must be set before this method is called.
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("cang&a=lists");
		url.append("&");
		url.append("s=");
		url.append(UserInfoDefault.s);
		url.append("&");
		url.append("pagesize=");
		url.append("24");
		url.append("&");
		url.append("pagenum=");
		url.append(pagenum);
		System.out.println("我的收藏url" + url.toString());
		return url.toString();
	}

	// 我的素材的url
	public String mineSuCaiURL(String uid, String pagenum) {
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("fuliao&a=lists");
		url.append("&");
		url.append("pagesize=");
		url.append("24");
		url.append("&");
		url.append("pagesnum=");
		url.append(pagenum);
		url.append("&");
		url.append("uid=");
		url.append(uid);
		System.out.println("我的素材url" + url.toString());
		return url.toString();
	}

	// 图片的接口
	public String imgURL(String imgurl) {
		// The argument becomes the action name after "a=". For example, imgURL("x") gives newHost
		// + "user&a=x".
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("user&a=");
		url.append(imgurl);
		System.out.println("图片的url" + url.toString());
		return url.toString();
	}

	// 获得花篮评论列表的url
	public String HuaLunPingLunURL(String tid, String pagenum) {
		// tid is sent under the key "pid". As in mineCollectURL, s is taken from
		// UserInfoDefault.s.
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("hualan_comment&a=lists");
		url.append("&");
		url.append("s=");
		url.append(UserInfoDefault.s);
		url.append("&");
		url.append("pagesize=");
		url.append("24");
		url.append("&");
		url.append("pagesnum=");
		url.append(pagenum);
		url.append("&");
		url.append("pid=");
		url.append(tid);
		System.out.println("花篮评论url" + url.toString());
		return url.toString();
	}

	// 花艺详情的url
	public String HuayiDetailsUrl(String tid, String s) {
		// Fetches one item by id through the hualan_pinlun info action. The id goes before s.
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("hualan_pinlun&a=info");
		url.append("&");
		url.append("id=");
		url.append(tid);
		url.append("&");
		url.append("s=");
		url.append(s);
		System.out.println("花艺详情url" + url.toString());
		return url.toString();
	}

	// 别人的花艺广场的url
	public String OtherhuayiSquareUrl(String s, String pagenum, String uid) {
		// Uses the same userlists action as mineCateNoteURL, but adds s, uses a page size of 20,
		// and sends the page under "pagenum" rather than "pagesnum".
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("hualan_pinlun&a=userlists");
		url.append("&");
		url.append("uid=");
		url.append(uid);
		url.append("&");
		url.append("s=");
		url.append(s);
		url.append("&");
		url.append("pagesize=");
		url.append("20");
		url.append("&");
		url.append("pagenum=");
		url.append(pagenum);
		System.out.println("别人的花艺广场的url" + url.toString());
		return url.toString();
	}

	// 查看用户资料的url
	public String UserInfo(String s, String uid) {
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("user&a=info");
		url.append("&");
		url.append("s=");
		url.append(s);
		url.append("&");
		url.append("uid=");
		url.append(uid);
		System.out.println("用户的详细信息url" + url.toString());
		return url.toString();
	}

	// 花艺喜欢的接口
	public String addLikes(String s, String pid) {
		// Same shape as delLikes: only the action differs (likes versus dellikes). Keep the two in
		// step.
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("hualan_pinlun&a=likes");
		url.append("&");
		url.append("s=");
		url.append(s);
		url.append("&");
		url.append("pid=");
		url.append(pid);
		System.out.println("添加喜欢url" + url.toString());
		return url.toString();
	}

	// 花艺删除喜欢
	public String delLikes(String s, String pid) {
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("hualan_pinlun&a=dellikes");
		url.append("&");
		url.append("s=");
		url.append(s);
		url.append("&");
		url.append("pid=");
		url.append(pid);
		System.out.println("删除喜欢url" + url.toString());
		return url.toString();
	}

	// 花艺说客删除帖子
	public String delCateNote(String s, String id) {
		// Deletes one post by id through the hualan_pinlun delete action.
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("hualan_pinlun&a=delete");
		url.append("&");
		url.append("s=");
		url.append(s);
		url.append("&");
		url.append("id=");
		url.append(id);
		System.out.println("删除帖子url" + url.toString());
		return url.toString();
	}

	// 添加评论的接口，ruid 为空时不提交
	public RequestParams addPingLun1(String s, String pid, String content,
			String ruid) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("s", s);
		params.addBodyParameter("pid", pid);
		params.addBodyParameter("content", content);
		if(!StringUtils.isEmpty(ruid)){
			params.addBodyParameter("ruid", ruid);
		}
		return params;

	}

	// 上传图片
	public RequestParams addImg(String s, File pic) {
		// Builds a multipart body that pairs the session value with the picture file. The
		// no-argument addImg() builds the matching upload URL.
		RequestParams params = new RequestParams();
		params.addBodyParameter("s", s);
		params.addBodyParameter("pic", pic);
		return params;
	}

	// 上传图片接口
	public String addImg() {
		// Unlike most builders here, this one does not log the URL.
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("user&a=");
		url.append("ajax_upload_img");
		return url.toString();
	}

	// 轮播url
	public String lunBo(String s) {
		StringBuffer url = new StringBuffer();
		url.append(UrlHepler.newHost);
		url.append("hualan_pinlun&a=lunbo");
		url.append("&");
		url.append("s=");
		url.append("3");
		System.out.println("轮播url" + url.toString());
		return url.toString();
	}

	// 发开花帖接口（发开花帖）
	public RequestParams addCate(String s, String content, String img) {
		// img is sent as a string value, not as a file as addImg(s, pic) does.
		RequestParams params = new RequestParams();
		params.addBodyParameter("s", s);
		params.addBodyParameter("img", img);
		params.addBodyParameter("content", content);
		return params;

	}

	// 删除收藏
	public String delShoucang(String s, String pid) {
		// Example: s "a" and pid "7" give newHost + "cang&a=delete&s=a&pid=7".
		String url = UrlHepler.newHost + "cang&a=delete&s=" + s + "&pid=" + pid;
		System.out.println("删除喜欢url" + url.toString());
		return url;
	}

	// 添加收藏url
	public String addShouCang(String s, String pid) {
		// Counterpart of delShoucang. It takes the same parameters but uses the action add.
		String url = UrlHepler.newHost + "cang&a=add&s=" + s + "&pid=" + pid;
		System.out.println("添加喜欢url" + url.toString());
		return url;
	}

	// 删除花艺
	public String delHuaYi(String s, String id) {
		// Same layout as delShoucang, but for the hualan delete action, keyed by id.
		String url = UrlHepler.newHost + "hualan&a=delete&s=" + s + "&id=" + id;
		System.out.println("删除花艺url===》" + url.toString());
		return url;
	}

	// 花盒首页列表
	public String huaHeFristList(String s) {
		String url = UrlHepler.newHost + "sucai&a=huahetaxonomy&s=" + s;
		System.out.println("花盒首页列表url" + url.toString());
		return url;
	}

	// 花盒列表url
	public String huaHeList(String s, String type) {
		// type is appended after s under the key "type".
		String url = UrlHepler.newHost + "sucai&a=huahelists&s=" + s
				+ "&type=" + type;
		System.out.println("花盒列表url" + url.toString());
		return url;
	}

	// 花盒纹理url
	public String huaHeWenLi(String s, String boxID, String search) {
		// This overload adds a search filter. The two-argument form below leaves out the search
		// key entirely instead of sending it empty.
		String url = UrlHepler.newHost + "sucai&a=huahetexture&s="
				+ s + "&boxID=" + boxID + "&search=" + search;
		System.out.println("花盒纹理url" + url.toString());
		return url;
	}

	// 花盒纹理url
	public String huaHeWenLi(String s, String boxID) {
		String url = UrlHepler.newHost + "sucai&a=huahetexture&s="
				+ s + "&boxID=" + boxID ;
		System.out.println("花盒纹理url" + url.toString());
		return url;
	}

	// 花材的分类列表接口
	public String huaCaiType(String s) {
		String url = UrlHepler.newHost + "sucai&a=huataxonomy&s=" + s;
		System.out.println("花材的分类url" + url.toString());
		return url;
	}

	// 花材列表的接口
	public String huaCaiList(String s, String shape, String color, String size) {
		// huaCaiList filters by size, while huaCaiList2 replaces size with search. Both keep shape
		// and color in the same order.
		String url = UrlHepler.newHost + "sucai&a=hualists&s="
				+ s + "&shape=" + shape + "&color=" + color + "&size="
				+ size;
		System.out.println("花材列表url" + url.toString());
		return url;
	}

	// 花材列表的接口(有搜索)
	public String huaCaiList2(String s, String shape, String color,
			String search) {
		String url = UrlHepler.newHost + "sucai&a=hualists&s="
				+ s + "&shape=" + shape + "&color=" + color + "&search="
				+ search;
		System.out.println("花材列表url" + url.toString());
		return url;
	}

	// 配饰列表的接口
	public String peiShiList(String s, String search) {
		String url = UrlHepler.newHost + "sucai&a=accessorylists&s="
				+ s + "&search=" + search;
		System.out.println("配饰列表url" + url.toString());
		return url;
	}

	// 背景列表的接口(有搜索)
	public String bgLists(String s, String search) {
		String url = UrlHepler.newHost + "sucai&a=bglists&s="
				+ s + "&search=" + search;
		System.out.println("背景列表url" + url.toString());
		return url;
	}

	// 消息列表
	public String MsgList(String s, String pageSize, String pageNum) {
		// Unlike the list builders with fixed sizes, this one takes the page size from the caller.
		String url = UrlHepler.newHost + "message&a=lists&s=" + s
				+ "&pagesize=" + pageSize + "&pagenum=" + pageNum;
		System.out.println("消息列表url" + url.toString());
		return url;
	}

	// 定制花盒
	public String CostamHuaHe(String s) {
		// Does not log, unlike its neighbours.
		String url = UrlHepler.newHost + "sucai&a=diyhuahe&s=" + s;
		return url;
	}

	// 我用过的辅料
	public String getUsedFuliao(String s) {
		// The four getUsed* builders differ only in the action name: getUsedFuliao, getUsedBg,
		// getUsedHua and getUsedHe.
		String url = UrlHepler.newHost + "used&a=getUsedFuliao&s=" + s;
		System.out.println("我用过的辅料url==》" + url.toString());
		return url;

	}

	// 我用过的背景
	public String getUsedBg(String s) {
		String url = UrlHepler.newHost + "used&a=getUsedBg&s=" + s;
		System.out.println("我用过的背景url==》" + url.toString());
		return url;
	}

	// 我用过的花材
	public String getUsedHua(String s) {
		String url = UrlHepler.newHost + "used&a=getUsedHua&s=" + s;
		System.out.println("我用过的花材url==》" + url.toString());
		return url;
	}

	// 我用过的花盒
	public String getUsedHuaHe(String s) {
		String url = UrlHepler.newHost + "used&a=getUsedHe&s=" + s;
		System.out.println("我用过的花盒url==》" + url.toString());
		return url;
	}

	// 获得新消息的条数
	public String getMessageIsRead(String s) {
		// Requests the count of new messages for the session value s.
		String url = UrlHepler.newHost + "message&a=new&s=" + s;
		System.out.println("新消息的条数===》》" + url.toString());
		return url;
	}
}
