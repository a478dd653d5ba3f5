package com.xm2009.xiaomishu.refresh.vo;

import java.util.*;

/** 网站账号及其房源 */
public class AccountVO {
	private String userName, password;
	private List<Integer> houseIds = new ArrayList<>();

	public AccountVO(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}

	public List<Integer> getHouseIds() {
		return houseIds;
	}
}
