package com.xm2009.xiaomishu.post.vo;

import com.xm2009.xiaomishu.common.vo.BaseVO;

/** 房源描述 */
public class HouseDescVO extends BaseVO {
	private String name, content;

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return name;
	}
}
