package com.xm2009.xiaomishu.common.vo;

/** 用户设置 */
public class UserSetVO extends BaseVO {
	private String name, value;
}
