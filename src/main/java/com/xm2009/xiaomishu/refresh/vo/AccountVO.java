/*
 * Credentials of one website account and the house ids collected for it, which are added through
 * getHouseIds.
 */
package com.xm2009.xiaomishu.refresh.vo;

import java.util.*;

public class AccountVO {
	public String userName, password;
	private List<Integer> houseIds = new ArrayList<>();

	public AccountVO(String userName, String password) {
		this.userName = userName;
		this.password = password;
	}

	public List<Integer> getHouseIds() {
		return houseIds;
	}
}
