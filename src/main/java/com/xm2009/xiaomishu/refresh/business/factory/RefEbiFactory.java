/*
 * Returns a fresh RefEbo behind the RefEbi interface on every call.
 */
package com.xm2009.xiaomishu.refresh.business.factory;

import com.xm2009.xiaomishu.refresh.business.ebi.*;
import com.xm2009.xiaomishu.refresh.business.ebo.*;

public class RefEbiFactory {
	public static RefEbi getRefEbi() {
		return new RefEbo();
	}
}
