package com.xm2009.xiaomishu.web.vo;

import com.xm2009.xiaomishu.common.vo.BaseVO;

/** 房源网站 */
public class WebBasicVO extends BaseVO {
	private String name, url;

	public WebBasicVO(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public String toString() {
		return name;
	}
}
