package com.xm2009.xiaomishu.user.business.factory;

import com.xm2009.xiaomishu.user.business.ebi.UserEbi;
import com.xm2009.xiaomishu.user.business.ebo.UserEbo;

public class UserEbiFactory {
	public static UserEbi getUserEbi() {
		return new UserEbo();
	}
}
