/*
 * Serializable envelope for every socket message. It carries a numeric type, an id that senders
 * fill with a DataHolder temp mark or a template id, an optional version and any serializable
 * content.
 */
package com.xm2009.xiaomishu.common.vo;

import java.io.*;

public class MessageVO implements Serializable {
	private int type, id;
	private String version;
	private Object content;

	public MessageVO() {
	}

	public MessageVO(int type, Object content) {
		this.type = type;
		this.content = content;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Object getContent() {
		return content;
	}

	public void setContent(Object content) {
		this.content = content;
	}
}
