/*
 * Dialog for adding a web account, or for editing the one passed as source, which pre-fills the
 * site, login name and password. Saving starts from a new UserWebVO or from source.clone() and
 * copies in the chosen site id and the typed fields. It then stores the record in DataHolder's
 * temp data and sends it through Application.write, with the temp key as the message id. The
 * button is disabled and relabelled as saving, so a second click cannot send twice.
 */
package com.xm2009.xiaomishu.web.view;

import com.xm2009.*;
import com.xm2009.xiaomishu.common.*;
import com.xm2009.xiaomishu.common.vo.*;
import com.xm2009.xiaomishu.web.business.factory.*;
import com.xm2009.xiaomishu.web.vo.*;
import java.awt.*;
import java.awt.event.*;
import javax.swing.*;

public class WebDialog extends JDialog {
	public JComboBox<WebBasicVO> cbx_web = new JComboBox<>(WebEbiFactory
			.getWebEbi().getAllWebBasic().toArray(new WebBasicVO[0]));
	public JTextField txt_loginName = new JTextField(12);
	public JPasswordField pwd_loginPwd = new JPasswordField(12);
	public JButton btn_yes = new JButton("保存");

	public WebDialog(UserWebVO source) {
		setLayout(new GridLayout(4, 2));
		for (Component c : new Component[] { new JLabel("网站"), cbx_web, new JLabel("用户名"), txt_loginName,
				new JLabel("密码"), pwd_loginPwd, btn_yes })
			add(c);
		if (source != null) {
			cbx_web.setSelectedItem(DataHolder.find("WebBasic", source.webBasicId));
			txt_loginName.setText(source.loginName);
			pwd_loginPwd.setText(source.loginPwd);
		}
		btn_yes.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				UserWebVO vo = source == null ? new UserWebVO() : (UserWebVO) source.clone();
				// The combo selects its first site by default when the list has any, so a site is
				// normally selected here.
				vo.webBasicId = ((WebBasicVO) cbx_web.getSelectedItem()).getId();
				vo.loginName = txt_loginName.getText();
				vo.loginPwd = new String(pwd_loginPwd.getPassword());
				btn_yes.setText("保存中...");
				btn_yes.setEnabled(false);
				// Type 30 asks to add a new account; type 6 asks to change an existing one.
				MessageVO message = new MessageVO(source == null ? 30 : 6, vo);
				message.setId(DataHolder.putTempData(vo));
				Application.write(message);
			}
		});
		pack();
	}
}
