/*
 * Cached post template with owner, description link, title and image; lists display its title.
 */
package com.xm2009.xiaomishu.post.vo;

import com.xm2009.xiaomishu.common.vo.*;

/** state 1 在回收站 */
public class PostTemplateVO extends BaseVO {
	public long userId, houseDescId;
	public String title, image;
	public int state, shareType;

	public String toString() {
		return title;
	}
}
