package com.xm2009.xiaomishu.common.business.ebi;

import com.xm2009.xiaomishu.common.vo.*;
import java.util.*;

public interface CommonEbi {

	SystemSetVO getSystemSet();
	void updateSystemSet(SystemSetVO vo);
	Map<String, String> getAppDataVers();
	Map<String, String> getAppCellDataVers();
	Map<String, String> getUserDataVers();
	void updateUserSet(int mark);
	void addUserSet(int mark, long id);
	List<Marquee> getAllMarquee();
}
