/*
 * Caches a list of Serializable items one per numbered key and reads them back in order. Keys join
 * the caller's name, UserInfoDefault.id and the index, so each id keeps its own copy.
 */
package com.evtano.huazhi;

import android.content.Context;

import com.evtano.huazhi.utils.UserInfoDefault;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyACache {
	
	private ACache acache;
	private Context context;
	
	public MyACache(Context context) {
		this.context = context;
		acache = ACache.get(context);
		
	}

	// 对象存储，按序号逐个缓存，有效期一天
	public void SaveObject(String name,List<? extends Serializable> object){
		// Entries past the new list's end are removed, so a shorter list reads back without them.
		for (int i = object.size(); acache.getAsObject(name+UserInfoDefault.id+i) != null; i++) {
			acache.remove(name+UserInfoDefault.id+i);
		}
		for (int i = 0; i < object.size(); i++) {
			acache.put(name+UserInfoDefault.id+i, object.get(i), 86400);
			
		}
	}
	// 对象读取，没有缓存时返回null
	public List readObject(String name){
		List list = new  ArrayList<>();
		// Reading stops at the first missing index. With entries 0, 1 and 2 stored, index 3 is
		// absent and a list of three comes back; with index 0 absent the loop never runs and null
		// is returned.
		for (int i = 0;i != 0 || acache.getAsObject(name+UserInfoDefault.id+i) != null ; i++) {
			Object entry= acache.getAsObject(name+UserInfoDefault.id+i);
			if (acache.getAsObject(name+UserInfoDefault.id+i) == null) {
				return list;
			}
			list.add(entry);
		};
		return null;
	}
	
	
	

}
