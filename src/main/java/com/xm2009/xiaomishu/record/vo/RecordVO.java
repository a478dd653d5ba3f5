/*
 * Publish record linked by postTempId to a template; lists show its title.
 */
package com.xm2009.xiaomishu.record.vo;

import com.xm2009.xiaomishu.common.vo.*;

public class RecordVO extends BaseVO {
	public long postTempId;
	public String title;

	public String toString() {
		return title;
	}
}
