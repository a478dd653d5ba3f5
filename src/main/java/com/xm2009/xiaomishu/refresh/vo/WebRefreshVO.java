/*
 * Value record holding a single refresh URL, fixed at construction.
 */
package com.xm2009.xiaomishu.refresh.vo;

import com.xm2009.xiaomishu.common.vo.*;

public class WebRefreshVO extends BaseVO {
	public String refUrl;

	public WebRefreshVO(String refUrl) {
		this.refUrl = refUrl;
	}
}
