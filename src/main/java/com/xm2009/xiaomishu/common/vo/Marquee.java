package com.xm2009.xiaomishu.common.vo;

/** 公告 */
public class Marquee extends BaseVO {
	private String title, content;

	public Marquee(String title, String content) {
		this.title = title;
		this.content = content;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}
}
