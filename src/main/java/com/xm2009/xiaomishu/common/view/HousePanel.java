package com.xm2009.xiaomishu.common.view;

import com.xm2009.xiaomishu.web.view.WebPanel;

import java.awt.BorderLayout;

import javax.swing.JPanel;

/** 网站账号页 */
public class HousePanel extends JPanel {
	private WebPanel webPanel = new WebPanel();

	public HousePanel() {
		super(new BorderLayout());
		add(webPanel);
	}

	public WebPanel getWebPanel() {
		return webPanel;
	}
}
