/*
 * Settings and cache access for the common module. Auto-login and notice flags live in the XML
 * data file as "1" or "0", while table versions, user settings and marquees come from DataHolder.
 */
package com.xm2009.xiaomishu.common.business.ebo;

import com.xm2009.framework.util.*;
import com.xm2009.xiaomishu.common.*;
import com.xm2009.xiaomishu.common.vo.*;
import java.util.*;

public class CommonEbo {
	public SystemSetVO getSystemSet() {
		SystemSetVO vo = new SystemSetVO();
		// Any value other than "1", including a missing node, reads as false.
		vo.setAutoLogin("1".equals(XMLUtil.getText(XMLUtil.DATA_FILE, "Info/AutoLogin")));
		vo.setNoticeAgain("1".equals(XMLUtil.getText(XMLUtil.DATA_FILE, "Info/NoticeAgain")));
		return vo;
	}

	public void updateSystemSet(SystemSetVO vo) {
		XMLUtil.update(XMLUtil.DATA_FILE, "Info/AutoLogin", vo.isAutoLogin() ? "1" : "0");
		XMLUtil.update(XMLUtil.DATA_FILE, "Info/NoticeAgain", vo.isNoticeAgain() ? "1" : "0");
	}

	public Map<String, String> getAppDataVers() {
		return DataHolder.getVers(false);
	}

	public Map<String, String> getAppCellDataVers() {
		return getAppDataVers();
	}

	public Map<String, String> getUserDataVers() {
		return DataHolder.getVers(true);
	}

	/**
	 * Replaces the UserSet entry whose id matches the object parked under mark.
	 */
	public void updateUserSet(int mark) {
		DataHolder.replace("UserSet", DataHolder.getTempData(mark));
	}

	public void addUserSet(int mark, long id) {
		DataHolder.add("UserSet", mark, id);
	}

	public List<Marquee> getAllMarquee() {
		return DataHolder.getList("Marquee");
	}
}
