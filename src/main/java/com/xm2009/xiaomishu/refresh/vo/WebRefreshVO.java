package com.xm2009.xiaomishu.refresh.vo;

import com.xm2009.xiaomishu.common.vo.BaseVO;

/** 网站的刷新地址，id为网站id */
public class WebRefreshVO extends BaseVO {
	private String refUrl;

	public WebRefreshVO(String refUrl) {
		this.refUrl = refUrl;
	}

	public String getRefUrl() {
		return refUrl;
	}
}
