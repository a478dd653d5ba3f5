package com.xm2009.xiaomishu.refresh.vo;

import java.io.Serializable;

/** 区域及路段，type 0 区域，1 路段 */
public class SoufunRoadVO implements Serializable {
	private String code, district, name;
	private int type;

	public SoufunRoadVO(String code, String district, String name, int type) {
		this.code = code;
		this.district = district;
		this.name = name;
		this.type = type;
	}

	public String getCode() {
		return code;
	}

	public String getDistrict() {
		return district;
	}

	public int getType() {
		return type;
	}
}
