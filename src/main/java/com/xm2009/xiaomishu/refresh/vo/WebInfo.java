/*
 * Pairs a site name with a message; toString joins them with a full-width colon.
 */
package com.xm2009.xiaomishu.refresh.vo;

public class WebInfo {
	private String webName, info;

	public WebInfo(String webName, String info) {
		this.webName = webName;
		this.info = info;
	}

	public String toString() {
		return webName + "：" + info;
	}
}
