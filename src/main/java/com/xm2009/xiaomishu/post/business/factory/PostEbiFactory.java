/*
 * Returns a fresh, stateless PostEbo on every call.
 */
package com.xm2009.xiaomishu.post.business.factory;

import com.xm2009.xiaomishu.post.business.ebo.*;

public class PostEbiFactory {
	public static PostEbo getPostEbi() {
		return new PostEbo();
	}
}
