/*
 * Base for cached records: a long id used by DataHolder lookups, plus a shallow clone.
 */
package com.xm2009.xiaomishu.common.vo;

import java.io.*;

public class BaseVO implements Serializable, Cloneable {
	private long id;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public BaseVO clone() {
		try {
			return (BaseVO) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
