package com.xm2009.xiaomishu.post.business.factory;

import com.xm2009.xiaomishu.post.business.ebi.*;
import com.xm2009.xiaomishu.post.business.ebo.*;

public class PostEbiFactory {
	public static PostEbi getPostEbi() {
		return new PostEbo();
	}
}
