/*
 * Web login account for one site, shown in lists by its login name.
 */
package com.xm2009.xiaomishu.web.vo;

import com.xm2009.xiaomishu.common.vo.*;

public class UserWebVO extends BaseVO {
	public long webBasicId;
	public String loginName, loginPwd;

	public String toString() {
		return loginName;
	}
}
