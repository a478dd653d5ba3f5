package com.xm2009.xiaomishu.web.business.ebi;

import com.xm2009.xiaomishu.post.view.*;
import com.xm2009.xiaomishu.web.view.*;
import com.xm2009.xiaomishu.web.vo.*;
import java.util.List;

public interface WebEbi {

	List<UserWebVO> getAllUserWeb();
	List<WebBasicVO> getAllWebBasic();
	void addOneUserWeb(WebPanel webPanel, PostPanel postPanel, int mark, long id);
	void updateOneUserWeb(WebPanel webPanel, PostPanel postPanel, int mark);
	void deleteUserWeb(int id);
}
