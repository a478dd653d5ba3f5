package com.xm2009.xiaomishu.refresh.vo;

import com.xm2009.xiaomishu.common.vo.BaseVO;

/** 刷新间隔（分钟） */
public class GroupRefreshVO extends BaseVO {
	private int interval;

	public GroupRefreshVO(int interval) {
		this.interval = interval;
	}

	public int getInterval() {
		return interval;
	}
}
