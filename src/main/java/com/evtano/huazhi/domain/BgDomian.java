package com.evtano.huazhi.domain;

import java.io.Serializable;

/**
 * 背景实体类. Gson target of the background lists; travels as the "data" extra back to the editor.
 */
public class BgDomian implements Serializable {
	private String bgId;
	/** Thumbnail in the pickers and the editor's background image. */
	private String bgUrl;
	private String bgName;

	public String getBgId() {
		return bgId;
	}

	public String getBgUrl() {
		return bgUrl;
	}

	public String getBgName() {
		return bgName;
	}
}
