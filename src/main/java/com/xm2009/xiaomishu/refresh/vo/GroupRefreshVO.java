/*
 * Value record holding one refresh interval, fixed at construction.
 */
package com.xm2009.xiaomishu.refresh.vo;

import com.xm2009.xiaomishu.common.vo.*;

public class GroupRefreshVO extends BaseVO {
	public int interval;

	public GroupRefreshVO(int interval) {
		this.interval = interval;
	}
}
