/*
 * Returns a fresh, stateless CommonEbo on every call.
 */
package com.xm2009.xiaomishu.common.business.factory;

import com.xm2009.xiaomishu.common.business.ebo.*;

public class CommonEbiFactory {
	public static CommonEbo getCommonEbi() {
		return new CommonEbo();
	}
}
