package com.xm2009.xiaomishu.refresh.vo;

import com.xm2009.xiaomishu.common.vo.BaseVO;

/** 用户的刷新设置，id为网站id */
public class RefSetVO extends BaseVO {
	private long groupRefreshId, nextRefDate;

	public long getGroupRefreshId() {
		return groupRefreshId;
	}

	public void setGroupRefreshId(long groupRefreshId) {
		this.groupRefreshId = groupRefreshId;
	}

	public long getNextRefDate() {
		return nextRefDate;
	}

	public void setNextRefDate(long nextRefDate) {
		this.nextRefDate = nextRefDate;
	}
}
