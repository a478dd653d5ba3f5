package com.xm2009.xiaomishu.user.business.ebi;

import com.xm2009.xiaomishu.user.vo.UserInfoVO;

public interface UserEbi {

	public void updateUserList(UserInfoVO vo);
}
