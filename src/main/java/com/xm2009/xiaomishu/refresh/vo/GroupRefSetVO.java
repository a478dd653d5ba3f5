/*
 * Value record linking a site, by webBasicId, and a listing type to the URL of that type's house
 * list page.
 */
package com.xm2009.xiaomishu.refresh.vo;

import com.xm2009.xiaomishu.common.vo.*;

/** type 0 出售，1 出租 */
public class GroupRefSetVO extends BaseVO {
	public long webBasicId;
	public int type;
	public String listUrl;

	public GroupRefSetVO(long webBasicId, int type, String listUrl) {
		this.webBasicId = webBasicId;
		this.type = type;
		this.listUrl = listUrl;
	}
}
