package com.xm2009.xiaomishu.user.business.factory;

import com.xm2009.xiaomishu.user.business.ebi.*;
import com.xm2009.xiaomishu.user.business.ebo.*;

public class UserEbiFactory {
	public static UserEbi getUserEbi() {
		return new UserEbo();
	}
}
