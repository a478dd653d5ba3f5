/*
 * Returns a fresh, stateless RecordEbo on every call.
 */
package com.xm2009.xiaomishu.record.business.factory;

import com.xm2009.xiaomishu.record.business.ebo.*;

public class RecordEbiFactory {
	public static RecordEbo getRecordEbi() {
		return new RecordEbo();
	}
}
