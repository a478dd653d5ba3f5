/*
 * Cached user setting as a name/value pair with an id.
 */
package com.xm2009.xiaomishu.common.vo;

public class UserSetVO extends BaseVO {
	public String name, value;
}
