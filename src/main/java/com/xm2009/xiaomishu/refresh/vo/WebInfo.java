package com.xm2009.xiaomishu.refresh.vo;

/** 刷新出错信息 */
public class WebInfo {
	private String webName, info;

	public WebInfo(String webName, String info) {
		this.webName = webName;
		this.info = info;
	}

	@Override
	public String toString() {
		return webName + "：" + info;
	}
}
