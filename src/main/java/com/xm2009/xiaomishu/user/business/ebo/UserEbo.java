package com.xm2009.xiaomishu.user.business.ebo;

import com.xm2009.framework.util.XMLUtil;
import com.xm2009.xiaomishu.user.business.ebi.UserEbi;
import com.xm2009.xiaomishu.user.vo.UserInfoVO;

/** 保存登录过的账号 */
public class UserEbo implements UserEbi {

	public void updateUserList(UserInfoVO vo) {
		XMLUtil.update(XMLUtil.DATA_FILE, "Info/Phone", vo.getPhone());
		XMLUtil.update(XMLUtil.DATA_FILE, "Info/Pwd", vo.getUserPwd() == null ? "" : vo.getUserPwd());
	}
}
