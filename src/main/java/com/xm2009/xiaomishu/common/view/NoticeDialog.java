/*
 * Dialog showing a marquee notice as HTML, with a box that stores whether the notice should be
 * shown again.
 */
package com.xm2009.xiaomishu.common.view;

import com.xm2009.xiaomishu.common.business.factory.*;
import com.xm2009.xiaomishu.common.vo.*;
import java.awt.*;
import java.awt.event.*;
import javax.swing.*;

public class NoticeDialog extends JDialog implements ActionListener {
	public JCheckBox cbx_noticeAgain = new JCheckBox("不再提示");

	public NoticeDialog(Marquee notice) {
		setTitle(notice.title);
		add(new JLabel("<html>" + notice.content));
		add(cbx_noticeAgain, BorderLayout.SOUTH);
		cbx_noticeAgain.addActionListener(this);
		pack();
	}

	public void actionPerformed(ActionEvent e) {
		SystemSetVO vo = CommonEbiFactory.getCommonEbi().getSystemSet();
		// Ticking the box stores noticeAgain as false; reloading the settings first keeps the
		// auto-login flag unchanged.
		vo.setNoticeAgain(!cbx_noticeAgain.isSelected());
		CommonEbiFactory.getCommonEbi().updateSystemSet(vo);
	}
}
