/*
 * Named house description; the name is what combo boxes display.
 */
package com.xm2009.xiaomishu.post.vo;

import com.xm2009.xiaomishu.common.vo.*;

public class HouseDescVO extends BaseVO {
	public String name, content;

	public String toString() {
		return name;
	}
}
