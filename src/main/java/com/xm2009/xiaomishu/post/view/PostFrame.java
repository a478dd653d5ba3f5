/*
 * Editor window for one post template. It edits a clone of the given template, and on save parks
 * it in DataHolder and sends it to the server with the temp mark as message id. The cached
 * template list is not touched here.
 */
package com.xm2009.xiaomishu.post.view;

import com.xm2009.*;
import com.xm2009.xiaomishu.common.*;
import com.xm2009.xiaomishu.common.vo.*;
import com.xm2009.xiaomishu.post.business.factory.*;
import com.xm2009.xiaomishu.post.vo.*;
import java.awt.*;
import java.awt.event.*;
import java.util.List;
import javax.swing.*;

public class PostFrame extends JFrame implements ActionListener {
	private PostTemplateVO source, vo;
	public JButton btn_yes = new JButton("保存");
	public JTabbedPane tab_post = new JTabbedPane();
	public JTextField txt_title = new JTextField(20), txt_image = new JTextField(20);
	public JComboBox<HouseDescVO> cbx_desc = new JComboBox<>();

	public PostFrame(PostTemplateVO source, boolean add) {
		super("房源模板");
		this.source = source;
		// A null source starts a blank template owned by the current user; with add set, a clone
		// drops its id and image so it saves as a new template.
		if (source == null) {
			vo = new PostTemplateVO();
			vo.userId = Application.getUser().getUserId();
		} else {
			vo = (PostTemplateVO) source.clone();
			if (add) {
				vo.setId(0);
				vo.image = null;
			}
		}
		txt_title.setText(vo.title);
		txt_image.setText(vo.image);
		tab_post.add("基本信息", txt_title);
		tab_post.add("描述", cbx_desc);
		tab_post.add("图片", txt_image);
		// The image tab is enabled only for a template that already has an id.
		tab_post.setEnabledAt(2, vo.getId() != 0);
		getAllDescNames(0);
		add(tab_post);
		add(btn_yes, BorderLayout.SOUTH);
		btn_yes.addActionListener(this);
		pack();
	}

	public void actionPerformed(ActionEvent e) {
		btn_yes.setEnabled(false);
		vo.title = txt_title.getText();
		vo.image = txt_image.getText();
		HouseDescVO desc = (HouseDescVO) cbx_desc.getSelectedItem();
		if (desc != null)
			vo.houseDescId = desc.getId();
		// Type 8 when id is 0; otherwise 29 if the button reads "完成", else 7.
		MessageVO message = new MessageVO(vo.getId() == 0 ? 8 : btn_yes.getText().equals("完成") ? 29 : 7, vo);
		message.setId(DataHolder.putTempData(vo));
		Application.write(message);
	}

	/** type为1时选中新增的 */
	public void getAllDescNames(int type) {
		List<HouseDescVO> list = PostEbiFactory.getPostEbi().getAllHouseDesc();
		cbx_desc.setModel(new DefaultComboBoxModel<>(list.toArray(new HouseDescVO[0])));
		if (type == 1)
			cbx_desc.setSelectedIndex(list.size() - 1);
	}

	public void uploadClone() {
		if (source != null)
			txt_image.setText(source.image);
	}
}
