package com.xm2009.framework.comm;

import static org.junit.Assert.*;

import com.xm2009.Application;
import com.xm2009.stub.ServerStub;
import com.xm2009.xiaomishu.XMSApp;
import com.xm2009.xiaomishu.common.DataHolder;
import com.xm2009.xiaomishu.common.business.factory.CommonEbiFactory;
import com.xm2009.xiaomishu.common.view.*;
import com.xm2009.xiaomishu.common.vo.*;
import com.xm2009.xiaomishu.post.business.factory.PostEbiFactory;
import com.xm2009.xiaomishu.post.view.*;
import com.xm2009.xiaomishu.post.vo.*;
import com.xm2009.xiaomishu.record.business.factory.RecordEbiFactory;
import com.xm2009.xiaomishu.record.vo.RecordVO;
import com.xm2009.xiaomishu.refresh.business.ebi.RefEbi;
import com.xm2009.xiaomishu.refresh.business.factory.RefEbiFactory;
import com.xm2009.xiaomishu.refresh.vo.*;
import com.xm2009.xiaomishu.web.view.WebPanel;
import com.xm2009.xiaomishu.web.vo.*;

import java.awt.Window;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.zip.*;

import javax.swing.*;

import org.apache.http.impl.client.HttpClients;
import org.junit.*;
import org.junit.runners.MethodSorters;

/** 登录后按顺序走过各项业务，服务端为ServerStub */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClientThreadTest {
	static final String PHONE = "13800000001", OTHER = "13900000002";
	static ServerStub server;
	static RefEbi ref = RefEbiFactory.getRefEbi();

	@BeforeClass
	public static void start() throws Exception {
		server = new ServerStub();
		server.addUser(PHONE, "123456", "张三", 30);
		server.addUser(OTHER, "1", "李四", 30);
	}

	static <T> T window(Class<T> type) throws Exception {
		for (int i = 0; i < 200; i++, Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof RootPaneContainer) {
					Object c = type == JOptionPane.class ? ((RootPaneContainer) w).getContentPane().getComponent(0) : w;
					if (type.isInstance(c))
						return type.cast(c);
				}
		throw new AssertionError(type);
	}

	/** 关闭下一个提示框（确认框答“是”），返回其内容 */
	static String answer() throws Exception {
		JOptionPane pane = window(JOptionPane.class);
		pane.setValue(0);
		return "" + pane.getMessage();
	}

	static void send(int type, Object content, long id) {
		MessageVO message = new MessageVO(type, content);
		message.setId((int) id);
		Application.write(message);
	}

	static void post(int type, Object vo) {
		send(type, vo, DataHolder.putTempData(vo));
	}

	/** 等到此前的回复都已处理：删除不存在的记录必然失败 */
	static void sync() throws Exception {
		send(11, null, 0);
		assertEquals("服务端繁忙，发布记录删除失败！", answer());
	}

	static XMSApp login(String pwd) {
		XMSApp app = new XMSApp();
		app.txt_phone.setText(PHONE);
		app.pwd_userPwd.setText(pwd);
		app.cbx_savePwd.setSelected(true);
		app.cbx_autoLogin.setSelected(true);
		app.login();
		return app;
	}

	@Test
	public void a1WrongPassword() throws Exception {
		XMSApp app = login("bad");
		assertEquals("手机号或密码错误！", answer());
		Thread.sleep(500);
		assertEquals(-1, app.step);
	}

	@Test(timeout = 30000)
	public void a2Login() throws Exception {
		new File("lib").mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream("lib/ckeditor.zip"));
		zip.putNextEntry(new ZipEntry("ckeditor.js"));
		zip.close();
		XMSApp app = login("123456");
		while (app.step < 5)
			Thread.sleep(50);
		sync();
		assertEquals(4, ((JTabbedPane) Application.housePanel.getParent()).getTabCount());
		assertTrue(Application.lbl_marquee.isShowing());
		window(NoticeDialog.class).cbx_noticeAgain.doClick();
		assertFalse(CommonEbiFactory.getCommonEbi().getSystemSet().isNoticeAgain());
		assertTrue(new File("lib/ckeditor.js").exists() && !new File("lib/ckeditor.zip").exists());
		app = new XMSApp();
		assertEquals(PHONE + "123456", app.txt_phone.getText() + new String(app.pwd_userPwd.getPassword()));
		assertTrue(app.cbx_autoLogin.isSelected());
	}

	@Test
	public void a3HeartBeat() throws Exception {
		server.marquee = "1系统维护通知";
		send(100, "{}", 0);
		sync();
		assertEquals(System.currentTimeMillis(), Application.getServerCurrentMillis(), 1000);
		assertTrue(Application.lbl_marquee.getText().contains("<font color='red'>系统维护通知"));
	}

	@Test
	public void a4SaveAndLoad() throws Exception {
		new WriteTask().run();
		URLClassLoader loader = new URLClassLoader(new URL[] { new File("classes").toURI().toURL() }, null);
		Class<?> holder = loader.loadClass(DataHolder.class.getName());
		assertEquals(CommonEbiFactory.getCommonEbi().getUserDataVers(), holder.getMethod("getVers", boolean.class)
				.invoke(null, true));
	}

	@Test
	public void a5Decode() {
		assertEquals("你好", ClientThread.decode("FEFF4F60597D"));
	}

	@Test
	public void b1NewTemplate() throws Exception {
		PostPanel panel = Application.postPanel;
		panel.btn_add.doClick();
		panel.frm.txt_title.setText("源模板");
		panel.frm.btn_yes.doClick();
		sync();
		panel.frm.txt_image.setText("a.jpg");
		panel.frm.btn_yes.doClick();
		sync();
		panel.btn_add.doClick();
		PostFrame frm = panel.frm;
		frm.txt_title.setText("新模板");
		frm.btn_yes.doClick();
		sync();
		assertEquals("完成a.jpg", frm.btn_yes.getText() + frm.txt_image.getText());
		frm.btn_yes.doClick();
		sync();
		assertFalse(frm.isDisplayable());
		assertEquals("[源模板, 新模板]", PostEbiFactory.getPostEbi().getPostTemps(0).toString());
		assertEquals(2, Application.recordPanel.lst_house.getModel().getSize());
		assertEquals("a.jpg", ((PostTemplateVO) server.table(PHONE, "PostTemplate").get(1)).getImage());
	}

	@Test
	public void b2EditAndSync() throws Exception {
		PostTemplateVO vo = Application.postPanel.lst_house.getSelectedValue();
		RecordVO record = new RecordVO();
		record.setTitle("新模板");
		send(10, new ArrayList<>(Arrays.asList(record, new RecordVO())), vo.getId());
		sync();
		assertEquals(2, Application.recordPanel.lst_record.getModel().getSize());
		Application.postPanel.btn_edit.doClick();
		Application.postPanel.frm.txt_title.setText("改名模板");
		Application.postPanel.frm.btn_yes.doClick();
		assertEquals("修改成功，是否同步修改发布过的房源？", answer());
		window(SyncDialog.class).btn_sync.doClick();
		sync();
		List<RecordVO> records = RecordEbiFactory.getRecordEbi().getRecords(vo.getId());
		assertEquals("[改名模板, 改名模板]", records.toString());
		assertFalse(Application.isrecording());
		send(11, null, records.get(0).getId());
		sync();
		assertEquals(1, Application.recordPanel.lst_record.getModel().getSize());
	}

	@Test
	public void b3CopyAndShare() throws Exception {
		PostTemplateVO vo = Application.postPanel.lst_house.getSelectedValue(), copy = (PostTemplateVO) vo.clone();
		copy.setId(0);
		post(24, copy);
		send(27, null, vo.getId());
		PostTemplateVO shared = new PostTemplateVO();
		shared.setId(999);
		shared.setShareType(1);
		server.table(OTHER, "PostTemplate").add(shared);
		send(43, null, 999);
		copy = (PostTemplateVO) vo.clone();
		copy.setShareType(2);
		post(28, copy);
		sync();
		List<PostTemplateVO> list = PostEbiFactory.getPostEbi().getPostTemps(0);
		assertEquals(5, list.size());
		assertEquals(5, server.table(PHONE, "PostTemplate").size());
		assertEquals(Application.getUser().getUserId(), list.get(4).getUserId());
		assertEquals(2, ((PostTemplateVO) DataHolder.find("PostTemplate", vo.getId())).getShareType());
	}

	@Test
	public void b4RecycleBin() throws Exception {
		long id = PostEbiFactory.getPostEbi().getPostTemps(0).get(0).getId();
		send(37, null, id);
		sync();
		assertEquals(id, PostEbiFactory.getPostEbi().getPostTemps(1).get(0).getId());
		send(38, null, id);
		sync();
		assertEquals(id, PostEbiFactory.getPostEbi().getPostTemps(0).get(4).getId());
		send(9, null, id);
		sync();
		assertNull(DataHolder.find("PostTemplate", id));
		assertEquals(4, server.table(PHONE, "PostTemplate").size());
	}

	@Test
	public void b5HouseDesc() throws Exception {
		HouseDescVO desc = new HouseDescVO();
		post(22, desc);
		assertEquals("保存成功！", answer());
		sync();
		assertSame(desc, Application.postPanel.frm.cbx_desc.getSelectedItem());
		HouseDescVO changed = (HouseDescVO) desc.clone();
		changed.setName("南北通透");
		post(21, changed);
		assertEquals("修改成功！", answer());
		assertEquals("[南北通透]", PostEbiFactory.getPostEbi().getAllHouseDesc().toString());
		send(23, null, desc.getId());
		assertEquals("删除成功！", answer());
		assertTrue(server.table(PHONE, "HouseDesc").isEmpty());
	}

	@Test
	public void b6Failure() throws Exception {
		PostTemplateVO ghost = new PostTemplateVO();
		ghost.setId(12345);
		Application.postPanel.frm.btn_yes.setEnabled(false);
		post(7, ghost);
		assertEquals("修改失败，请检查！", answer());
		sync();
		assertTrue(Application.postPanel.frm.btn_yes.isEnabled());
	}

	@Test
	public void c1WebAccount() throws Exception {
		WebPanel web = Application.housePanel.getWebPanel();
		web.btn_add.doClick();
		web.dialog.txt_loginName.setText("agent1");
		web.dialog.btn_yes.doClick();
		assertEquals("保存中...", web.dialog.btn_yes.getText());
		sync();
		assertFalse(web.dialog.isDisplayable());
		assertEquals("[agent1]", DataHolder.getList("UserWeb").toString());
		web.lst_web.setSelectedIndex(0);
		web.btn_edit.doClick();
		web.dialog.txt_loginName.setText("agent2");
		web.dialog.btn_yes.doClick();
		sync();
		assertEquals("agent2", Application.postPanel.lst_web.getModel().getElementAt(0).toString());
		web.btn_edit.doClick();
		post(6, new UserWebVO());
		assertEquals("修改失败，请检查！", answer());
		sync();
		assertEquals("保存", web.dialog.btn_yes.getText());
		send(19, null, DataHolder.<UserWebVO> getList("UserWeb").get(0).getId());
		assertEquals("删除成功！", answer());
		sync();
		assertEquals(0, Application.postPanel.lst_web.getModel().getSize());
	}

	@Test
	public void c2AccountTaken() throws Exception {
		UserWebVO taken = new UserWebVO();
		taken.setWebBasicId(1);
		taken.setLoginName("taken");
		server.table(OTHER, "UserWeb").add(taken);
		WebPanel web = Application.housePanel.getWebPanel();
		web.btn_add.doClick();
		web.dialog.txt_loginName.setText("taken");
		web.dialog.btn_yes.doClick();
		assertEquals("添加失败，账号已被李四（" + OTHER + "）绑定并且正在使用！", answer());
		sync();
		assertTrue(web.dialog.btn_yes.isEnabled());
		long start = System.currentTimeMillis();
		send(30, null, 0);
		assertEquals("添加失败，请检查！", answer());
		Thread.sleep(200);
		sync();
		assertTrue(Long.parseLong(CommonEbiFactory.getCommonEbi().getUserDataVers().get("UserWeb")) < start);
		assertTrue(DataHolder.getList("UserWeb").isEmpty());
	}

	@Test
	public void c3UserSet() throws Exception {
		UserSetVO set = new UserSetVO();
		post(45, set);
		sync();
		UserSetVO changed = (UserSetVO) set.clone();
		post(46, changed);
		sync();
		assertSame(changed, DataHolder.find("UserSet", set.getId()));
		post(45, null);
		assertEquals("添加用户设置失败，请重试！", answer());
		sync();
		assertEquals(1, DataHolder.getList("UserSet").size());
	}

	@Test
	public void d1RefreshSettings() throws Exception {
		RefSetVO set = new RefSetVO();
		set.setId(1);
		set.setGroupRefreshId(1);
		assertEquals(32, ref.getMessageType(set));
		post(32, set);
		sync();
		assertEquals(System.currentTimeMillis() + 1800000, ref.getRefSetByBasicId(1).getNextRefDate(), 5000);
		set = (RefSetVO) set.clone();
		set.setNextRefDate(0);
		post(ref.getMessageType(set), set);
		sync();
		assertSame(set, ref.getRefSetByBasicId(1));
		post(16, new RefSetVO());
		assertEquals("修改房源刷新设置失败，请检查！", answer());
	}

	@Test
	public void d2HouseRefresh() throws Exception {
		server.site.addHouse("agent3", "pw3", 101, 0);
		server.site.addHouse("agent3", "pw3", 102, 1);
		server.site.addHouse("agent4", "pw4", 201, 0);
		for (String name : new String[] { "agent3", "agent4" }) {
			UserWebVO web = new UserWebVO();
			web.setWebBasicId(1);
			web.setLoginName(name);
			web.setLoginPwd("pw3");
			post(30, web);
		}
		sync();
		JTextPane log = new JTextPane();
		ref.houseRef(log);
		sync();
		assertEquals("[101, 102]", server.site.refreshed.keySet().toString());
		assertEquals("测试房产网：agent4 登录失败\n", log.getText());
		assertEquals(System.currentTimeMillis() + 1800000, ref.getRefSetByBasicId(1).getNextRefDate(), 5000);
	}

	@Test
	public void d3Collect() throws Exception {
		List<WebInfo> errors = new ArrayList<>();
		AccountVO account = new AccountVO("agent3", "pw3");
		WebBasicVO web = DataHolder.find("WebBasic", 1);
		ref.collect(HttpClients.createDefault(), web, account, errors);
		assertEquals("[101, 102]", account.getHouseIds().toString());
		ref.collect(HttpClients.createDefault(), web, errors);
		assertEquals("[测试房产网：agent4 登录失败]", errors.toString());
	}

	@Test
	public void d4LookUps() {
		assertEquals("11", ref.getSoufunRoadList("浦东", 1).get(0).getCode());
		assertEquals("10", ref.getSoufunRoadByDistrict("浦东").getCode());
		assertEquals("徐汇", ref.getSoufunRoadByCode("20").getDistrict());
		assertEquals(2, ref.getSoufunRoadOfDistrict().size());
		assertEquals(ref.getAllGroupRefSet().get(1), ref.getGroupRefSetById(1, 1));
		assertEquals(30, ref.getGroupRefreshById(1).getInterval());
		assertEquals(ref.getAllWebRefresh().get(0), ref.getWebRefreshById(1));
	}

	@Test(timeout = 20000)
	public void e1Reconnect() throws Exception {
		MainView main = window(MainView.class);
		server.online.get(PHONE).close();
		while (!main.getTitle().contains("在线"))
			Thread.sleep(50);
		assertTrue(main.isVisible());
		sync();
	}
}
