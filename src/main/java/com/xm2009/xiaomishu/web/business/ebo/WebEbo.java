/*
 * Reads and changes the web account and site lists that DataHolder keeps under UserWeb and
 * WebBasic. After an add or an update, it closes the WebPanel's open dialog and reloads the
 * account lists of both the WebPanel and the PostPanel.
 */
package com.xm2009.xiaomishu.web.business.ebo;

import com.xm2009.xiaomishu.common.*;
import com.xm2009.xiaomishu.post.view.*;
import com.xm2009.xiaomishu.web.view.*;
import com.xm2009.xiaomishu.web.vo.*;
import java.util.List;

public class WebEbo {
	public List<UserWebVO> getAllUserWeb() {
		return DataHolder.getList("UserWeb");
	}

	public List<WebBasicVO> getAllWebBasic() {
		return DataHolder.getList("WebBasic");
	}

	public void addOneUserWeb(WebPanel webPanel, PostPanel postPanel, int mark, long id) {
		DataHolder.add("UserWeb", mark, id);
		showWeb(webPanel, postPanel);
	}

	public void updateOneUserWeb(WebPanel webPanel, PostPanel postPanel, int mark) {
		// The record saved is whatever DataHolder holds as temp data under mark, not a record
		// passed in.
		DataHolder.replace("UserWeb", DataHolder.getTempData(mark));
		showWeb(webPanel, postPanel);
	}

	public void deleteUserWeb(int id) {
		DataHolder.remove("UserWeb", id);
	}

	private void showWeb(WebPanel webPanel, PostPanel postPanel) {
		webPanel.dialog.dispose();
		webPanel.showWeb();
		postPanel.showWeb();
	}
}
