/*
 * Main window holding the account, template, record and refresh-log tabs. It creates the three
 * panels, stores them in Application for other code to reach, and runs the listing refresh every
 * minute.
 */
package com.xm2009.xiaomishu.common.view;

import com.xm2009.*;
import com.xm2009.xiaomishu.post.view.*;
import com.xm2009.xiaomishu.record.view.*;
import com.xm2009.xiaomishu.refresh.business.factory.*;
import java.awt.*;
import java.util.Timer;
import java.util.TimerTask;
import javax.swing.*;

public class MainView extends JFrame {
	public static boolean flag, offline;
	public JTextPane txt_refLog = new JTextPane();

	public MainView() {
		super("小秘书");
		Application.housePanel = new HousePanel();
		Application.postPanel = new PostPanel();
		Application.recordPanel = new RecordPanel();
		JTabbedPane tab = new JTabbedPane();
		tab.add("网站账号", Application.housePanel);
		tab.add("房源模板", Application.postPanel);
		tab.add("发布记录", Application.recordPanel);
		tab.add("刷新日志", new JScrollPane(txt_refLog));
		Application.lbl_marquee.setOpaque(true);
		Application.lbl_marquee.setBackground(Color.DARK_GRAY);
		add(Application.lbl_marquee, BorderLayout.NORTH);
		add(tab);
		// Runs on a java.util.Timer thread, not the Swing event thread, first after 60 seconds and
		// then every 60 seconds.
		new Timer().schedule(new TimerTask() {
			public void run() {
				RefEbiFactory.getRefEbi().houseRef(txt_refLog);
			}
		}, 60000, 60000);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		setSize(800, 600);
	}

	/**
	 * Title shows the countdown to the next reconnect attempt.
	 */
	public void setTrayOffline(int seconds) {
		setTitle("小秘书（离线，" + seconds + "秒后重新连接）");
	}

	public void setTrayOnline() {
		setTitle("小秘书（在线）");
		setVisible(true);
	}
}
