package com.xm2009.xiaomishu.common.business.ebi;

import com.xm2009.xiaomishu.common.vo.*;

import java.util.*;

public interface CommonEbi {

	public SystemSetVO getSystemSet();

	public void updateSystemSet(SystemSetVO vo);

	public Map<String, String> getAppDataVers();

	public Map<String, String> getAppCellDataVers();

	public Map<String, String> getUserDataVers();

	public void updateUserSet(int mark);

	public void addUserSet(int mark, long id);

	public List<Marquee> getAllMarquee();
}
