/*
 * Saves the phone and password from a UserInfoVO to the Info/Phone and Info/Pwd entries of
 * XMLUtil's data file.
 */
package com.xm2009.xiaomishu.user.business.ebo;

import com.xm2009.framework.util.*;
import com.xm2009.xiaomishu.user.vo.*;

public class UserEbo {

	public void updateUserList(UserInfoVO vo) {
		XMLUtil.update(XMLUtil.DATA_FILE, "Info/Phone", vo.getPhone());
		XMLUtil.update(XMLUtil.DATA_FILE, "Info/Pwd", vo.getUserPwd());
	}
}
