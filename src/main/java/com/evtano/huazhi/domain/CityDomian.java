/*
 * Top level of the area-list response. data starts as an empty list, so a reply without it still
 * gives a list.
 */
package com.evtano.huazhi.domain;

import java.util.ArrayList;
import java.util.List;

/**
 * 城市列表的整个返回
 */
public class CityDomian {

	private List<CityListDomian> data = new ArrayList<CityListDomian>();

	public List<CityListDomian> getData() {
		return data;
	}

}
