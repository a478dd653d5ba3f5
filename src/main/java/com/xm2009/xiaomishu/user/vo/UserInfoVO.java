/*
 * Serializable user record holding an id, phone, password, real name and the remaining days as
 * text. Only the phone and password have setters, so the other fields are fixed once the full
 * constructor has run. The no-argument constructor leaves every field null or zero.
 */
package com.xm2009.xiaomishu.user.vo;

import java.io.*;

public class UserInfoVO implements Serializable {
	private long userId;
	private String phone, userPwd, trueName, remainingDay;

	public UserInfoVO() {
	}

	public UserInfoVO(long userId, String phone, String userPwd, String trueName, String remainingDay) {
		this.userId = userId;
		this.phone = phone;
		this.userPwd = userPwd;
		this.trueName = trueName;
		this.remainingDay = remainingDay;
	}

	public long getUserId() {
		return userId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserPwd() {
		return userPwd;
	}

	public void setUserPwd(String userPwd) {
		this.userPwd = userPwd;
	}

	public String getTrueName() {
		return trueName;
	}

	public String getRemainingDay() {
		return remainingDay;
	}
}
