package com.xm2009.xiaomishu.common.view;

import com.xm2009.xiaomishu.web.view.*;
import java.awt.*;
import javax.swing.*;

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
