/*
 * Runs the desktop client end to end against ServerStub and SiteStub on loopback ports. The tests
 * run in name order and share static state: a1 logs in and stores the server and both panels,
 * which every later test uses, so no test can run alone. Each step sends a numbered message the
 * way the views do. It then waits for a JOptionPane through answer, or calls sync, before
 * asserting on the panels, DataHolder or the server's tables.
 */
package com.xm2009.framework.comm;

import static org.junit.Assert.*;

import com.xm2009.*;
import com.xm2009.stub.*;
import com.xm2009.xiaomishu.*;
import com.xm2009.xiaomishu.common.*;
import com.xm2009.xiaomishu.common.view.*;
import com.xm2009.xiaomishu.common.vo.*;
import com.xm2009.xiaomishu.post.view.*;
import com.xm2009.xiaomishu.post.vo.*;
import com.xm2009.xiaomishu.record.vo.*;
import com.xm2009.xiaomishu.refresh.business.ebi.*;
import com.xm2009.xiaomishu.refresh.business.factory.*;
import com.xm2009.xiaomishu.refresh.vo.*;
import com.xm2009.xiaomishu.web.vo.*;
import java.awt.Window;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.zip.*;
import javax.swing.*;
import org.apache.http.impl.client.*;
import org.junit.*;
import org.junit.runners.*;

@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientThreadTest {
	static ServerStub server;
	static PostPanel posts;
	static HousePanel webs;
	static RefEbi ref = RefEbiFactory.getRefEbi();

	/**
	 * Polls 400 times at 50 ms, about 20 seconds, for a showing JDialog of the given type. For
	 * JOptionPane it tests the dialog's first content component instead, because the pane sits
	 * inside the dialog.
	 */
	static <T> T window(Class<T> type) throws Exception {
		for (int i = 0; i < 400; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog) {
					Object c = type == JOptionPane.class ? ((JDialog) w).getContentPane().getComponent(0) : w;
					if (type.isInstance(c))
						return type.cast(c);
				}
		throw new AssertionError(type);
	}

	static void answer(String message) throws Exception {
		JOptionPane pane = window(JOptionPane.class);
		Thread.sleep(100); // 等其进入模态循环
		// Setting the value closes the pane's dialog as if the first option were chosen; the
		// message is still checked afterwards.
		SwingUtilities.invokeAndWait(() -> pane.setValue(0));
		assertEquals(message, pane.getMessage());
	}

	static void send(int type, Object content, long id) {
		MessageVO message = new MessageVO(type, content);
		message.setId((int) id);
		Application.write(message);
	}

	/**
	 * Keeps vo in temp data and sends the key as the message id, as WebDialog does; b2's
	 * assertSame relies on the client reusing this very object.
	 */
	static void post(int type, Object vo) {
		send(type, vo, DataHolder.putTempData(vo));
	}

	static UserWebVO web(String name) {
		UserWebVO vo = new UserWebVO();
		vo.webBasicId = 1;
		vo.loginName = name;
		vo.loginPwd = "p";
		return vo;
	}

	/** 必然失败的请求，其回复到时此前的都已处理 */
	static void sync() throws Exception {
		// Type 11 with id 0 matches no stored record, so its reply is always a failure.
		send(11, null, 0);
		answer("服务端繁忙，发布记录删除失败！");
	}

	@Test(timeout = 30000)
	public void a1LoginHeartBeatAndSave() throws Exception {
		XMSApp app = new XMSApp();
		app.txt_phone.setText("1");
		ServerSocket drop = new ServerSocket(4846); // 登录应答前断开
		new Thread(app::login).start();
		// The drop socket writes only the stream header and then closes, so the first login
		// attempt gets no reply.
		new ObjectOutputStream(drop.accept().getOutputStream()).close();
		drop.close();
		server = new ServerStub();
		server.addUser("1", "pw", "张三", 30);
		server.addUser("2", "", "李四", 30);
		new File("lib").mkdirs();
		new ZipOutputStream(new FileOutputStream("lib/ckeditor.zip")).close();
		// The password field is still empty, and the server rejects that login with type 2 and
		// this message.
		answer("手机号或密码错误！");
		Thread.sleep(500);
		assertEquals(-1, app.step);
		app.pwd_userPwd.setText("pw");
		app.cbx_autoLogin.setSelected(true);
		app.login();
		while (app.step < 5)
			Thread.sleep(50);
		sync();
		posts = Application.postPanel;
		webs = Application.housePanel;
		window(NoticeDialog.class);
		// A fresh XMSApp must load the saved auto-login choice, and login must have removed the
		// empty zip created above.
		assertTrue(new XMSApp().cbx_autoLogin.isSelected() && !new File("lib/ckeditor.zip").exists());
		server.marquee = "1维护";
		send(100, "{}", 0);
		sync();
		assertEquals(System.currentTimeMillis(), Application.getServerCurrentMillis(), 1000);
		// The marquee's leading digit is not shown; with 1, the text is expected inside red
		// markup.
		assertTrue(Application.lbl_marquee.getText().contains("'red'>维护"));
		assertEquals("你好", ClientThread.decode("FEFF4F60597D"));
		new WriteTask().run();
		URL[] classes = { new File("classes").toURI().toURL() };
		// A loader with no parent gives a second DataHolder, with its own static state, loaded
		// from the classes folder; both copies must report the same getVers(true).
		Class<?> holder = new URLClassLoader(classes, null).loadClass(DataHolder.class.getName());
		assertEquals(DataHolder.getVers(true), holder.getMethod("getVers", boolean.class).invoke(null, true));
	}

	@Test
	public void b1Templates() throws Exception {
		for (int i = 0; i < 2; i++) {
			posts.btn_add.doClick();
			posts.frm.btn_yes.doClick();
			sync();
			posts.frm.txt_image.setText(posts.frm.txt_image.getText() + "a");
			posts.frm.btn_yes.doClick();
			sync();
		}
		// Type 10 attaches one record to the selected template, so the following edit finds a
		// published record and asks whether to sync it.
		send(10, Arrays.asList(new RecordVO()), posts.lst_house.getSelectedValue().getId());
		posts.btn_edit.doClick();
		posts.frm.txt_title.setText("改名");
		posts.frm.btn_yes.doClick();
		answer("修改成功，是否同步修改发布过的房源？");
		window(SyncDialog.class).btn_sync.doClick();
		sync();
		assertEquals("[改名]", DataHolder.getList("Record").toString());
		assertEquals("aa", ((PostTemplateVO) server.table("1", "PostTemplate").get(1)).image);
	}

	@Test
	public void b2CopyShareBinDescAndFailure() throws Exception {
		PostTemplateVO vo = posts.lst_house.getSelectedValue(), shared = new PostTemplateVO();
		post(24, vo.clone());
		send(27, null, vo.getId());
		shared.shareType = 1;
		server.table("2", "PostTemplate").add(shared);
		// Id 0 matches user 2's shared template, whose id was never set, and type 43 copies only
		// templates with a nonzero shareType.
		send(43, null, 0);
		post(28, vo.clone());
		send(37, null, vo.getId());
		sync();
		// The 2 templates from b1 plus the copies from types 24, 27 and 43 make 5. Type 37 sets
		// state 1 on the selected one, and the panel is expected to list 4. Later, 38 resets that
		// state and 9 deletes the template, leaving 4 on the server.
		assertEquals(4, posts.lst_house.getModel().getSize());
		send(38, null, vo.getId());
		send(9, null, vo.getId());
		send(11, null, DataHolder.<RecordVO> getList("Record").get(0).getId());
		sync();
		assertEquals(4, server.table("1", "PostTemplate").size());
		assertTrue(DataHolder.getList("Record").isEmpty());
		HouseDescVO desc = new HouseDescVO();
		post(22, desc);
		answer("保存成功！");
		sync();
		// This is the same instance, not a deserialized copy.
		assertSame(desc, posts.frm.cbx_desc.getSelectedItem());
		post(21, desc.clone());
		answer("修改成功！");
		send(23, null, desc.getId());
		answer("删除成功！");
		posts.frm.btn_yes.setEnabled(false);
		// A new template has id 0, which the server cannot find, so the change fails and the
		// button must come back enabled.
		post(7, new PostTemplateVO());
		answer("修改失败，请检查！");
		sync();
		assertTrue(posts.frm.btn_yes.isEnabled() && server.table("1", "HouseDesc").isEmpty());
	}

	@Test
	public void c1WebAccountsAndUserSet() throws Exception {
		webs.btn_add.doClick();
		webs.dialog.btn_yes.doClick();
		sync();
		webs.lst_web.setSelectedIndex(0);
		webs.btn_edit.doClick();
		webs.dialog.txt_loginName.setText("b");
		webs.dialog.btn_yes.doClick();
		sync();
		assertEquals("b", posts.lst_web.getModel().getElementAt(0).loginName);
		post(6, new UserWebVO());
		answer("修改失败，请检查！");
		send(19, null, webs.lst_web.getModel().getElementAt(0).getId());
		answer("删除成功！");
		sync();
		assertEquals(0, posts.lst_web.getModel().getSize());
		// User 2 already binds site 1 with the empty login name that the new dialog will send.
		server.table("2", "UserWeb").add(web(""));
		webs.btn_add.doClick();
		webs.dialog.btn_yes.doClick();
		answer("添加失败，账号已被李四（2）绑定并且正在使用！");
		// With no content, the server replies with userWebId 0 and no version, which gives a plain
		// failure.
		send(30, null, 0);
		answer("添加失败，请检查！");
		UserSetVO set = new UserSetVO();
		post(45, set);
		sync();
		post(46, set.clone());
		post(45, null);
		answer("添加用户设置失败，请重试！");
		sync();
		assertTrue(webs.dialog.btn_yes.isEnabled() && webs.lst_web.getModel().getSize() == 0);
		assertEquals(1, server.table("1", "UserSet").size());
	}

	@Test
	public void d1RefreshAndCollect() throws Exception {
		RefSetVO set = new RefSetVO();
		set.setId(1);
		set.groupRefreshId = 1;
		post(ref.getMessageType(set), set);
		sync();
		post(ref.getMessageType(set), set = (RefSetVO) set.clone());
		set.nextRefDate = 0;
		post(16, new RefSetVO());
		answer("修改房源刷新设置失败，请检查！");
		server.site.addHouse("d", "p", 101, 0);
		server.site.addHouse("d", "p", 102, 1);
		post(30, web("d"));
		post(30, web("e"));
		sync();
		JTextPane log = new JTextPane();
		ref.houseRef(log);
		sync();
		assertEquals("[101, 102]测试房产网：e 登录失败\n", server.site.refreshed + log.getText());
		// The group interval is 30; 30 times 60000 gives 1800000 ms, so the next refresh falls
		// about 30 minutes from now.
		assertEquals(System.currentTimeMillis() + 1800000, ref.getRefSetByBasicId(1).nextRefDate, 5000);
		List<WebInfo> errors = new ArrayList<>();
		AccountVO account = new AccountVO("d", "p");
		WebBasicVO web = DataHolder.find("WebBasic", 1);
		ref.collect(HttpClients.createDefault(), web, account, errors);
		ref.collect(HttpClients.createDefault(), web, errors);
		assertEquals("[101, 102][测试房产网：e 登录失败]", account.getHouseIds() + "" + errors);
		assertEquals("11浦东", ref.getSoufunRoadList("浦东", 1).get(0).code + ref.getSoufunRoadByCode("11").district);
		assertEquals(ref.getSoufunRoadOfDistrict().get(0), ref.getSoufunRoadByDistrict("浦东"));
		assertEquals(1, ref.getGroupRefSetById(1, 1).type);
	}

	@Test(timeout = 20000)
	public void e1Reconnect() throws Exception {
		JFrame main = (JFrame) SwingUtilities.getWindowAncestor(posts);
		// Closing the server's stream for user 1 drops the connection; a title containing 在线 marks
		// the client as reconnected.
		server.online.get("1").close();
		while (!main.getTitle().contains("在线"))
			Thread.sleep(50);
		send(100, "{}", 0);
		sync();
		// Reconnecting must not add a second listener to the marquee label.
		assertEquals(1, Application.lbl_marquee.getMouseListeners().length);
	}
}
