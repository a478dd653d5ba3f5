/*
 * Tab panel that is a WebPanel and returns itself as one.
 */
package com.xm2009.xiaomishu.common.view;

import com.xm2009.xiaomishu.web.view.*;

public class HousePanel extends WebPanel {

	public WebPanel getWebPanel() {
		return this;
	}
}
