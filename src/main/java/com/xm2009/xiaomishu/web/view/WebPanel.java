/*
 * Lists the web accounts from WebEbo, with add and edit buttons handled by one listener. Add opens
 * an empty WebDialog, while edit opens one filled with the selected account and does nothing when
 * no account is selected. The dialog is kept in a public field because WebEbo disposes it after an
 * add or update; showWeb reloads the list.
 */
package com.xm2009.xiaomishu.web.view;

import com.xm2009.xiaomishu.web.business.factory.*;
import com.xm2009.xiaomishu.web.vo.*;
import java.awt.*;
import java.awt.event.*;
import javax.swing.*;

public class WebPanel extends JPanel implements ActionListener {
	public JList<UserWebVO> lst_web = new JList<>();
	public JButton btn_add = new JButton("添加"), btn_edit = new JButton("修改");
	public WebDialog dialog;

	public WebPanel() {
		super(new BorderLayout());
		add(new JScrollPane(lst_web));
		JPanel buttons = new JPanel();
		buttons.add(btn_add);
		buttons.add(btn_edit);
		add(buttons, BorderLayout.SOUTH);
		btn_add.addActionListener(this);
		btn_edit.addActionListener(this);
		showWeb();
	}

	public void actionPerformed(ActionEvent e) {
		UserWebVO vo = e.getSource() == btn_add ? null : lst_web.getSelectedValue();
		if (vo != null || e.getSource() == btn_add) {
			dialog = new WebDialog(vo);
			dialog.setVisible(true);
		}
	}

	public void showWeb() {
		lst_web.setListData(WebEbiFactory.getWebEbi().getAllUserWeb().toArray(new UserWebVO[0]));
	}
}
