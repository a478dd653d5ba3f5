package com.xm2009.xiaomishu.web.business.ebi;

import com.xm2009.xiaomishu.post.view.PostPanel;
import com.xm2009.xiaomishu.web.view.WebPanel;
import com.xm2009.xiaomishu.web.vo.*;

import java.util.List;

public interface WebEbi {

	public List<UserWebVO> getAllUserWeb();

	public List<WebBasicVO> getAllWebBasic();

	public void addOneUserWeb(WebPanel webPanel, PostPanel postPanel, int mark, long id);

	public void updateOneUserWeb(WebPanel webPanel, PostPanel postPanel, int mark);

	public void deleteUserWeb(int id);
}
