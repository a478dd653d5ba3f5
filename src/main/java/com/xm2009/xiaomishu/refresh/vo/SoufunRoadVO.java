/*
 * Serializable record of a code, district and name, with a type that picks one of the two kinds
 * named in the class comment.
 */
package com.xm2009.xiaomishu.refresh.vo;

import java.io.*;

/** type 0 区域，1 路段 */
public class SoufunRoadVO implements Serializable {
	public String code, district, name;
	public int type;

	public SoufunRoadVO(String code, String district, String name, int type) {
		this.code = code;
		this.district = district;
		this.name = name;
		this.type = type;
	}
}
