/*
 * Returns a fresh WebEbo on each call; no instance is shared.
 */
package com.xm2009.xiaomishu.web.business.factory;

import com.xm2009.xiaomishu.web.business.ebo.*;

public class WebEbiFactory {
	public static WebEbo getWebEbi() {
		return new WebEbo();
	}
}
