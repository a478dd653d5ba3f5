/*
 * Plain holder for the two local settings, auto-login and show-notice-again, which CommonEbo
 * stores in the XML data file.
 */
package com.xm2009.xiaomishu.common.vo;

public class SystemSetVO {
	private boolean autoLogin, noticeAgain;

	public boolean isAutoLogin() {
		return autoLogin;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.autoLogin = autoLogin;
	}

	public boolean isNoticeAgain() {
		return noticeAgain;
	}

	public void setNoticeAgain(boolean noticeAgain) {
		this.noticeAgain = noticeAgain;
	}
}
