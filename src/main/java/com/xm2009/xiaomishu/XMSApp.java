/*
 * Login window: the form is prefilled from the XML data file. Pressing the button, or start-up
 * with auto-login ticked, opens the server connection, starts a ClientThread with this frame and
 * sends the login message. Card "1" is the form and card "2" a status label shown while
 * connecting; step becomes 1 when a login begins and -1 after a connection failure, which returns
 * to the form.
 */
package com.xm2009.xiaomishu;

import com.xm2009.*;
import com.xm2009.framework.comm.*;
import com.xm2009.framework.util.*;
import com.xm2009.xiaomishu.common.business.factory.*;
import com.xm2009.xiaomishu.common.vo.*;
import java.awt.*;
import java.awt.event.*;
import java.io.*;
import java.net.*;
import javax.swing.*;

public class XMSApp extends JFrame implements ActionListener {
	public int step;
	public CardLayout loginCard = new CardLayout();
	public JPanel pnl_login = new JPanel(loginCard);
	public JTextField txt_phone = new JTextField(XMLUtil.getText(XMLUtil.DATA_FILE, "Info/Phone"), 12);
	public JPasswordField pwd_userPwd = new JPasswordField(XMLUtil.getText(XMLUtil.DATA_FILE, "Info/Pwd"), 12);
	/**
	 * Ticked only when a saved password was loaded into the field above.
	 */
	public JCheckBox cbx_savePwd = new JCheckBox("记住密码", pwd_userPwd.getPassword().length > 0);
	public JCheckBox cbx_autoLogin = new JCheckBox("自动登录", CommonEbiFactory.getCommonEbi().getSystemSet().isAutoLogin());
	public JButton btn_login = new JButton("登录");
	public JLabel lbl_status = new JLabel();

	public XMSApp() {
		super("小秘书");
		JPanel form = new JPanel(new GridLayout(4, 2));
		for (Component c : new Component[] { new JLabel("手机号"), txt_phone, new JLabel("密码"), pwd_userPwd, cbx_savePwd,
				cbx_autoLogin, btn_login })
			form.add(c);
		pnl_login.add(form, "1");
		pnl_login.add(lbl_status, "2");
		add(pnl_login);
		btn_login.addActionListener(this);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		pack();
	}

	public void actionPerformed(ActionEvent e) {
		login();
	}

	public void login() {
		step = 1;
		loginCard.show(pnl_login, "2");
		try {
			Socket socket = new Socket(Config.SERVER, 4846);
			Application.setSocket(socket);
			// Output stream first: the ObjectInputStream constructor blocks until the peer's
			// stream header arrives, so opening input first on both ends could deadlock.
			Application.setOos(new ObjectOutputStream(socket.getOutputStream()));
			Application.setOis(new ObjectInputStream(socket.getInputStream()));
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "无法连接服务器！");
			step = -1;
			loginCard.show(pnl_login, "1");
			return;
		}
		new Thread(new ClientThread(this)).start();
		// Login payload is comma-joined: local version, phone, password, then 0.
		Application.write(new MessageVO(0, XMLUtil.getText(XMLUtil.UPDATE_FILE, "Info/Version") + ","
				+ txt_phone.getText() + "," + new String(pwd_userPwd.getPassword()) + ",0"));
	}

	public static void main(String[] args) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				XMSApp app = new XMSApp();
				app.setVisible(true);
				if (app.cbx_autoLogin.isSelected())
					app.login();
			}
		});
	}
}
