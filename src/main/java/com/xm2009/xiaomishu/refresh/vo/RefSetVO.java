/*
 * Mutable record pairing a group refresh id with a next refresh date value.
 */
package com.xm2009.xiaomishu.refresh.vo;

import com.xm2009.xiaomishu.common.vo.*;

/** id为网站id */
public class RefSetVO extends BaseVO {
	public long groupRefreshId, nextRefDate;
}
