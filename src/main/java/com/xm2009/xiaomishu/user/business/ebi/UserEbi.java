package com.xm2009.xiaomishu.user.business.ebi;

import com.xm2009.xiaomishu.user.vo.*;

public interface UserEbi {

	void updateUserList(UserInfoVO vo);
}
