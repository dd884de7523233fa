package com.evtano.huazhi.domain;

import java.util.List;

/**
 * 地区：省、市或区县。levelDownArea holds the next level and may be null or empty.
 */
public class CityListDomian {

	private String id;
	private String name;
	private List<CityListDomian> levelDownArea;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public List<CityListDomian> getLevelDownArea() {
		return levelDownArea;
	}

}
