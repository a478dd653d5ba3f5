/*
 * Notice with a title and HTML content shown by NoticeDialog.
 */
package com.xm2009.xiaomishu.common.vo;

public class Marquee extends BaseVO {
	public String title, content;

	public Marquee(String title, String content) {
		this.title = title;
		this.content = content;
	}
}
