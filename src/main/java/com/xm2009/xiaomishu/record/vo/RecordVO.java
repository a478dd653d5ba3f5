package com.xm2009.xiaomishu.record.vo;

import com.xm2009.xiaomishu.common.vo.BaseVO;

/** 发布记录 */
public class RecordVO extends BaseVO {
	private long postTempId;
	private String title;

	public long getPostTempId() {
		return postTempId;
	}

	public void setPostTempId(long postTempId) {
		this.postTempId = postTempId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return title;
	}
}
