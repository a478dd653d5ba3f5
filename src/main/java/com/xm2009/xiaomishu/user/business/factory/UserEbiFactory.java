/*
 * Hands out a new UserEbo on every call; nothing is cached.
 */
package com.xm2009.xiaomishu.user.business.factory;

import com.xm2009.xiaomishu.user.business.ebo.*;

public class UserEbiFactory {
	public static UserEbo getUserEbi() {
		return new UserEbo();
	}
}
