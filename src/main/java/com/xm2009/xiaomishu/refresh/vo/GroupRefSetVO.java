package com.xm2009.xiaomishu.refresh.vo;

import com.xm2009.xiaomishu.common.vo.BaseVO;

/** 网站的房源列表地址，type 0 出售，1 出租 */
public class GroupRefSetVO extends BaseVO {
	private long webBasicId;
	private int type;
	private String listUrl;

	public GroupRefSetVO(long webBasicId, int type, String listUrl) {
		this.webBasicId = webBasicId;
		this.type = type;
		this.listUrl = listUrl;
	}

	public long getWebBasicId() {
		return webBasicId;
	}

	public int getType() {
		return type;
	}

	public String getListUrl() {
		return listUrl;
	}
}
