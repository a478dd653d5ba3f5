package com.xm2009.xiaomishu.web.vo;

import com.xm2009.xiaomishu.common.vo.BaseVO;

/** 用户的网站账号 */
public class UserWebVO extends BaseVO {
	private long webBasicId;
	private String loginName, loginPwd;

	public long getWebBasicId() {
		return webBasicId;
	}

	public void setWebBasicId(long webBasicId) {
		this.webBasicId = webBasicId;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLoginPwd() {
		return loginPwd;
	}

	public void setLoginPwd(String loginPwd) {
		this.loginPwd = loginPwd;
	}

	@Override
	public String toString() {
		return loginName;
	}
}
