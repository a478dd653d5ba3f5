/*
 * Template tab: lists active templates (state 0) beside the user's website accounts and opens a
 * PostFrame to create or edit one.
 */
package com.xm2009.xiaomishu.post.view;

import com.xm2009.xiaomishu.post.business.factory.*;
import com.xm2009.xiaomishu.post.vo.*;
import com.xm2009.xiaomishu.web.business.factory.*;
import com.xm2009.xiaomishu.web.vo.*;
import java.awt.*;
import java.awt.event.*;
import java.util.List;
import javax.swing.*;

public class PostPanel extends JPanel implements ActionListener {
	public PostFrame frm;
	public JList<PostTemplateVO> lst_house = new JList<>();
	public JList<UserWebVO> lst_web = new JList<>();
	public JButton btn_add = new JButton("新建"), btn_edit = new JButton("修改");

	public PostPanel() {
		super(new BorderLayout());
		add(new JScrollPane(lst_house));
		add(new JScrollPane(lst_web), BorderLayout.EAST);
		JPanel buttons = new JPanel();
		buttons.add(btn_add);
		buttons.add(btn_edit);
		add(buttons, BorderLayout.SOUTH);
		btn_add.addActionListener(this);
		btn_edit.addActionListener(this);
		showHouse(0);
		showWeb();
	}

	public void actionPerformed(ActionEvent e) {
		PostTemplateVO vo = lst_house.getSelectedValue();
		// New opens even with no selection, and with a selection it opens a copy of that template
		// to save as new. Edit needs a selection.
		if (vo != null || e.getSource() == btn_add) {
			frm = new PostFrame(vo, e.getSource() == btn_add);
			frm.setVisible(true);
		}
	}

	/** -1选中最后一个 */
	public void showHouse(int i) {
		List<PostTemplateVO> list = PostEbiFactory.getPostEbi().getPostTemps(0);
		lst_house.setListData(list.toArray(new PostTemplateVO[0]));
		// Any negative i picks the last row, e.g. 3 templates with i = -1 selects index 2.
		lst_house.setSelectedIndex(i < 0 ? list.size() - 1 : i);
	}

	public void showWeb() {
		lst_web.setListData(WebEbiFactory.getWebEbi().getAllUserWeb().toArray(new UserWebVO[0]));
	}
}
