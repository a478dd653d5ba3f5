package com.xm2009.xiaomishu.web.business.factory;

import com.xm2009.xiaomishu.web.business.ebi.WebEbi;
import com.xm2009.xiaomishu.web.business.ebo.WebEbo;

public class WebEbiFactory {
	public static WebEbi getWebEbi() {
		return new WebEbo();
	}
}
