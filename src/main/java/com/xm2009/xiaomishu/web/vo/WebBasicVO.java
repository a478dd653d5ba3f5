/*
 * Site entry with a name and URL; combo boxes and lists display its name.
 */
package com.xm2009.xiaomishu.web.vo;

import com.xm2009.xiaomishu.common.vo.*;

public class WebBasicVO extends BaseVO {
	public String name, url;

	public WebBasicVO(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String toString() {
		return name;
	}
}
