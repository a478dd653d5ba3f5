/*
 * Runs the client's receive loop: it blocks reading serialized MessageVO objects from the stream
 * held by Application and sends each one to a handler chosen by its integer type. Handlers store
 * the server's reply through DataHolder and the business factories, record the new data version,
 * and refresh the panels reachable through Application. Login is a chain of requests and replies:
 * a type-1 reply sends a type-3 request, the type-3 reply sends a type-4 request, and the type-4
 * reply builds the main window, starts timers and drops the login window. When a read fails, the
 * loop marks the tray offline, reconnects and resends the credentials, so the chain starts again.
 */
package com.xm2009.framework.comm;

import com.xm2009.Application;
import com.xm2009.framework.util.Config;
import com.xm2009.framework.util.FileUtil;
import com.xm2009.framework.util.XMLUtil;
import com.xm2009.xiaomishu.XMSApp;
import com.xm2009.xiaomishu.common.DataHolder;
import com.xm2009.xiaomishu.common.business.factory.CommonEbiFactory;
import com.xm2009.xiaomishu.common.view.MainView;
import com.xm2009.xiaomishu.common.view.NoticeDialog;
import com.xm2009.xiaomishu.common.vo.Marquee;
import com.xm2009.xiaomishu.common.vo.MessageVO;
import com.xm2009.xiaomishu.common.vo.SystemSetVO;
import com.xm2009.xiaomishu.post.business.factory.PostEbiFactory;
import com.xm2009.xiaomishu.post.view.SyncDialog;
import com.xm2009.xiaomishu.post.vo.PostTemplateVO;
import com.xm2009.xiaomishu.record.business.factory.RecordEbiFactory;
import com.xm2009.xiaomishu.refresh.business.factory.RefEbiFactory;
import com.xm2009.xiaomishu.user.business.factory.UserEbiFactory;
import com.xm2009.xiaomishu.user.vo.UserInfoVO;
import com.xm2009.xiaomishu.web.business.factory.WebEbiFactory;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * 客户端线程类
 * 
 */
public class ClientThread implements Runnable {
	/**
	 * Login window; it stays non-null only until userData builds the main view. appData
	 * dereferences it without a check, and reconnect reads the phone and password from it when no
	 * user is logged in yet.
	 */
	private XMSApp xms = null;
	/**
	 * Null until userData builds it; several handlers test it to tell a first login from a login
	 * that follows a reconnect.
	 */
	private MainView mainView = null;
	/**
	 * Seconds to wait between reconnect attempts; it grows on each failure, is reset to 0 once a
	 * socket opens, and is shown through the tray's offline state.
	 */
	private int interval;

	// 消息类型常量
	private final int COMMON = 0;
	private final int APP_DATA = 1;
	private final int NEW_VERSION = 2;

	/**
	 * Sets the shared run flag so that run() keeps looping once started.
	 */
	public ClientThread(XMSApp xms) {
		this.xms = xms;
		Application.setRun(true);
	}

	@Override
	public void run() {
		MessageVO message;
		// The shared run flag is checked before every read; once it is false the thread returns
		// instead of blocking on the stream again.
		while (true) {
			if (Application.isRun()) {
				message = null;
				// message is cleared first so a value from the previous pass is never dispatched
				// again.
				try {
					// 读取信息
					message = (MessageVO) Application.getOis().readObject();
				} catch (IOException e) {
					// A broken stream closes the shared resources before the tray is switched to
					// offline; reconnect blocks until new streams are installed, and continue then
					// reads from them.
					e.printStackTrace();
					Application.closeRes();
					if (mainView != null) { // 修改提示状态
						MainView.flag = false;
						MainView.offline = true;
						mainView.setVisible(false);
						mainView.setTrayOffline(interval);
					}
					reconnect();
					continue;
				} catch (ClassNotFoundException e) {
					// An object whose class cannot be loaded is skipped, and the loop reads the
					// next one.
					e.printStackTrace();
					continue;
				}
				// 根据信息类型分布不同操作
				int type = message.getType();
				// Types without a case fall to default and are ignored; every case continues the
				// loop, so one reply never ends the thread.
				switch (type) {
				case 1:
					loginSuccess(message);
					continue;
				case 2:
					wrongPwd(message);
					continue;
				case 3:
					appData(message);
					continue;
				case 4:
					userData(message);
					continue;
				case 5:
					statusLock(message);
					continue;
				case 6:
					updateUserWeb(message);
					continue;
				case 7:
					updatePostTemp(message);
					continue;
				case 8:
					addPostTemp(message);
					continue;
				case 9:
					delTempForever(message);
					continue;
				case 10:
					addRecord(message);
					continue;
				case 11:
					deleteRecord(message);
					continue;
				case 12:
					// Shows the server's text, marks the exit as non-normal, closes the resources
					// and ends the JVM; the continue after it is never reached.
					JOptionPane.showMessageDialog(null, message.getContent());
					Application.setNon_normal_exit(true);
					Application.closeRes();
					System.exit(0);
					continue;
				case 16:
					updateRefSet(message);
					continue;
				case 17:
					newVersion(message);
					continue;
				case 19:
					delUserWeb(message);
					continue;
				case 20:
					updateData(message);
					continue;
				case 21:
					updateHouseDesc(message);
					continue;
				case 22:
					addHouseDesc(message);
					continue;
				case 23:
					deleteHouseDesc(message);
					continue;
				case 24:
					saveAsPostTemp(message);
					continue;
				case 27:
					clonePostTemp(message);
					continue;
				case 28:
					updateShareType(message);
					continue;
				case 29:
					updateTempImg(message);
					continue;
				case 30:
					addUserWeb(message);
					continue;
				case 32:
					addRefSet(message);
					continue;
				case 37:
					delTemp(message);
					continue;
				case 38:
					restoreTemp(message);
					continue;
				case 43:
					copyPostTemp(message);
					continue;
				case 45:
					addUserSet(message);
					continue;
				case 46:
					updateUserSet(message);
					continue;
				case 100:
					heartBeat(message);
					continue;
				default:
					continue;
				}
			} else
				return;
		}
	}

	/**
	 * 心跳消息，如果接收的对象是长整型，则用于同步当前系统时间； 如果接收的对象是Map型，则用于更新即时消息
	 * 
	 * @param message
	 */
	@SuppressWarnings("unchecked")
	private void heartBeat(MessageVO message) {
		// The runtime type of the content decides the branch: a Long is a time sync, and anything
		// else is treated as a map carrying marquee data.
		Object content = message.getContent();
		if (content instanceof Long) { // 同步当前系统时间
			long serverCurrent = (Long) content;
			// The server time is stored first, then the start time is reset, the same pair of
			// calls loginSuccess makes.
			Application.setServerCurrentMillis(serverCurrent);
			Application.setStartTime();
		} else { // 更新即时消息
			// The map must hold "marqueeVer" and "marquee"; the marquee's first character is a
			// one-digit flag and the rest is the text, so "2Notice" gives flag 2, text "Notice"
			// and yellow.
			Map<String, String> map = (Map<String, String>) message.getContent();
			String marqueeVer = map.get("marqueeVer");
			String marquee = map.get("marquee");
			int flag = Integer.parseInt(marquee.substring(0, 1));
			marquee = marquee.substring(1);
			// White is kept for flag 0 and for any flag outside 1 and 2.
			String color = "white";
			Application.setMarquee(marquee);
			switch (flag) {
			case 0:
				break;
			case 1:
				color = "red";
				Application.lbl_marquee.setCursor(Cursor
						.getPredefinedCursor(Cursor.HAND_CURSOR));
				// A listener is added only when the label has none, so repeated heartbeats do not
				// stack click handlers; the listener reads Application.getMarquee() at click time
				// and always shows the latest text.
				if (Application.lbl_marquee.getMouseListeners().length == 0)
					Application.lbl_marquee.addMouseListener(new MouseAdapter() {
						public void mouseClicked(MouseEvent e) {
							JOptionPane.showMessageDialog(null,
									Application.getMarquee());
						}
					});
				break;
			case 2:
				color = "yellow";
				Application.lbl_marquee.setCursor(Cursor
						.getPredefinedCursor(Cursor.HAND_CURSOR));
				if (Application.lbl_marquee.getMouseListeners().length == 0)
					Application.lbl_marquee.addMouseListener(new MouseAdapter() {
						public void mouseClicked(MouseEvent e) {
							JOptionPane.showMessageDialog(null,
									Application.getMarquee());
						}
					});
				break;
			}
			// The plain text was already saved with setMarquee, which lets updateData rebuild this
			// white label later.
			String info = "<html><p style='font-weight:normal;font-family:Dialog'>"
					+ "<font color='"
					+ color
					+ "'>"
					+ marquee
					+ "&nbsp;&nbsp;";
			Application.setMarqueeVer(marqueeVer);
			Application.lbl_marquee.setText(info); // 转换标签文字格式
		}
	}

	/**
	 * 更新系统数据
	 * 
	 * @param message
	 */
	@SuppressWarnings("unchecked")
	private void updateData(MessageVO message) {
		Map<String, Object> newDataMap = (Map<String, Object>) message
				.getContent();
		// An empty map skips the DataHolder update, but the completion notice below is still
		// shown.
		if (newDataMap.size() > 0) {
			DataHolder.updateAppData(newDataMap);
		}
		String info = "<html><p style='font-weight:normal;font-family:Dialog'><font color='green'>系统数据更新完毕！&nbsp;&nbsp;";
		Application.lbl_marquee.setText(info);
		// The sleep runs on this reader thread, so no server message is read during these five
		// seconds; the label then goes back to the stored marquee in white.
		try {
			Thread.sleep(5000);
		} catch (InterruptedException e) {
		}
		info = "<html><p style='font-weight:normal;font-family:Dialog'>"
				+ "<font color='white'>" + Application.getMarquee()
				+ "&nbsp;&nbsp;";
		Application.lbl_marquee.setText(info);
	}

	/**
	 * Turns each pair of hex digits into one byte and decodes the bytes as UTF-16 (a byte-order
	 * mark picks the order, otherwise big-endian); "0041" gives bytes 0x00,0x41 and returns "A".
	 * With an odd length the last digit is ignored.
	 */
	public static String decode(String hexStr) {
		byte[] bytes = new byte[hexStr.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			try {
				// A pair that fails to parse leaves its byte at 0, and the loop goes on with the
				// next pair.
				bytes[i] = (byte) (0xff & Integer.parseInt(
						hexStr.substring(i * 2, i * 2 + 2), 16));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// If decoding throws, the hex input itself is returned.
		String retStr = hexStr;
		try {
			retStr = new String(bytes, "utf-16");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return retStr;
	}

	/**
	 * 账号状态锁定，提示后退出
	 * 
	 * @param message
	 */
	private void statusLock(MessageVO message) {
		// The message is shown and the JVM exits, whether the user is still at the login window or
		// already in the main view.
		JOptionPane.showMessageDialog(null, message.getContent());
		System.exit(0);
	}

	/**
	 * 用户名不存在或密码错误
	 * 
	 * @param message
	 */
	private void wrongPwd(MessageVO message) {
		// After a reconnect the stored credentials were rejected, so the program exits instead of
		// returning to a login form that no longer exists.
		if (mainView != null) {
			JOptionPane.showMessageDialog(null, message.getContent());
			System.exit(0);
		}
		// During a first login, step goes back to -1, the connection is closed and card "1" of the
		// login panel is shown again.
		xms.step = -1;
		JOptionPane.showMessageDialog(null, message.getContent());
		Application.closeRes();
		xms.loginCard.show(xms.pnl_login, "1");
	}

	/**
	 * 登录成功
	 * 
	 * @param message
	 */
	private void loginSuccess(MessageVO message) {
		// The archive in the lib folder is extracted in place and then deleted, so later logins
		// find no archive and skip this step.
		String filePath = System.getProperty("user.dir")
				+ Config.XImage.FS + "lib" + Config.XImage.FS;
		File file = new File(filePath + "ckeditor.zip");
		if (file.exists()) {
			extZipFileList(filePath + "ckeditor.zip", filePath);
			FileUtil.deleteAll(file);
		}
		// Info/Update is set back to "0" here; newVersion sets it to "1".
		XMLUtil.update(XMLUtil.DATA_FILE, "Info/Update", "0");
		Application.setUser((UserInfoVO) message.getContent());
		Application.setStartTime(); // 设置登录时间
		// A login after a reconnect only restores the tray, because data and the main window
		// already exist and the rest of the chain must not run again.
		if (mainView != null) {
			mainView.setTrayOnline();
			MainView.offline = false;
			return;
		}
		xms.lbl_status.setText(" 无可用更新，账号和密码验证成功！");
		xms.step = 2;
		// The literal "&lt;1" remaining-day value means the account has expired, and the program
		// exits.
		if (Application.getUser().getRemainingDay().equals("&lt;1")) {
			JOptionPane
					.showMessageDialog(null, "很抱歉！您的账号已到期！");
			System.exit(0);
		}
		// Only the phone is always saved to the user list; the password is stored only when its
		// checkbox is ticked.
		UserInfoVO userSave = new UserInfoVO();
		userSave.setPhone(Application.getUser().getPhone());
		if (xms.cbx_savePwd.isSelected()) {
			userSave.setUserPwd(new String(xms.pwd_userPwd.getPassword()));
		}
		UserEbiFactory.getUserEbi().updateUserList(userSave);
		if (xms.cbx_autoLogin.isSelected()) {
			SystemSetVO vo = CommonEbiFactory.getCommonEbi().getSystemSet();
			vo.setAutoLogin(true);
			CommonEbiFactory.getCommonEbi().updateSystemSet(vo);
		}
		xms.lbl_status.setText(" 正在向服务器请求系统数据更新...");
		// The type-3 request carries the local app data versions; the server's type-3 reply is
		// handled by appData.
		MessageVO vo = new MessageVO();
		vo.setType(3);
		vo.setContent(CommonEbiFactory.getCommonEbi().getAppDataVers());
		Application.write(vo);
	}

	/**
	 * 有新版本
	 * 
	 * @param message
	 */
	private void newVersion(MessageVO message) {
		// The update flag is written before anything else, so it is set even though every path
		// below ends the JVM.
		XMLUtil.update(XMLUtil.DATA_FILE, "Info/Update", "1");
		if (xms != null && xms.isActive()) {
			xms.lbl_status.setText(" " + (String) message.getContent());
			xms.step = 2;
		}
		// The updater is looked up as xmsupd.exe in the working directory with a Windows
		// separator; if it is missing the user is told and the program exits, and if it exists it
		// is started and the program exits even when exec fails.
		Runtime rt = Runtime.getRuntime();
		String cmd = System.getProperty("user.dir") + "\\xmsupd.exe";
		if (!new File(cmd).exists()) { // 升级程序缺失
			JOptionPane.showMessageDialog(null, "升级程序不存在，请重新安装小秘书！",
					"出错啦！", JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
		try {
			rt.exec(cmd);
		} catch (IOException e) {
			e.printStackTrace();
		}
		System.exit(0);
	}

	/**
	 * 解压压缩文件
	 * 
	 * @param zipFileName
	 * @param extPlace
	 */
	@SuppressWarnings({ "resource", "rawtypes" })
	private void extZipFileList(String zipFileName, String extPlace) {
		// Entry names are appended to extPlace unchanged; directory entries are created with
		// mkdirs, and a file entry whose folder was not created by an earlier entry makes
		// FileOutputStream throw, which ends the whole extraction.
		try {
			ZipInputStream in = new ZipInputStream(new FileInputStream(
					zipFileName));
			ZipEntry entry = null;
			while ((entry = in.getNextEntry()) != null) {
				String entryName = entry.getName();
				if (entry.isDirectory()) {
					File file = new File(extPlace + entryName);
					file.mkdirs();
				} else {
					FileOutputStream os = new FileOutputStream(extPlace
							+ entryName);
					byte[] buf = new byte[1024];
					int len;
					// read on a ZipInputStream stops at the end of the current entry, so each file
					// gets only its own bytes.
					while ((len = in.read(buf)) > 0) {
						os.write(buf, 0, len);
					}
					os.close();
					in.closeEntry();
				}
			}
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 即时发布删除消息记录
	 * 
	 * @param message
	 */
	private void deleteRecord(MessageVO message) {
		// As in most handlers below, a null version is the server's failure signal; on success the
		// new version is stored in DataHolder under its table key before the local change and the
		// panel refresh.
		if (message.getVersion() == null)
			JOptionPane.showMessageDialog(null, "服务端繁忙，发布记录删除失败！");
		else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("Record", message.getVersion());
			RecordEbiFactory.getRecordEbi().delete(mark);
			Application.recordPanel.showRecord();
		}
	}

	/**
	 * 即时发布添加消息记录
	 * 
	 * @param message
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void addRecord(MessageVO message) {
		// No failure check is made here; the id and the content list go straight to the record
		// store.
		int mark = message.getId(); // 唯一标识
		DataHolder.updateUserDataVersion("Record", message.getVersion());
		RecordEbiFactory.getRecordEbi().updateRecords(mark,
				(List) message.getContent());
		Application.recordPanel.showRecord();
		// A pending recording state is cleared once the reply arrives.
		if (Application.isrecording()) {
			Application.setRecording(false);
		}
	}

	/**
	 * 永久删除房源模板
	 * 
	 * @param message
	 */
	private void delTempForever(MessageVO message) {
		// Removes the template through delTempForever, while delTemp and restoreTemp below call
		// dealTemp and differ only in the third argument, 1 or 0.
		if (message.getVersion() == null)
			JOptionPane.showMessageDialog(null, "删除失败！");
		else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("PostTemplate", message.getVersion());
			PostEbiFactory.getPostEbi().delTempForever(
					Application.getUser().getUserId(), mark);
			Application.postPanel.showHouse(0);
		}
	}

	/**
	 * 删除房源模板
	 * 
	 * @param message
	 */
	private void delTemp(MessageVO message) {
		if (message.getVersion() == null)
			JOptionPane.showMessageDialog(null, "删除失败！");
		else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("PostTemplate", message.getVersion());
			PostEbiFactory.getPostEbi().dealTemp(
					Application.getUser().getUserId(), mark, 1, 100);
			Application.postPanel.showHouse(0);
			// The selected row is reset to 0 before the record panel redraws with -1.
			Application.recordPanel.selectedRow_house = 0;
			Application.recordPanel.showHouse(-1);
		}
	}

	/**
	 * 恢复房源模板
	 * 
	 * @param message
	 */
	private void restoreTemp(MessageVO message) {
		if (message.getVersion() == null)
			JOptionPane.showMessageDialog(null, "恢复失败！");
		else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("PostTemplate", message.getVersion());
			PostEbiFactory.getPostEbi().dealTemp(
					Application.getUser().getUserId(), mark, 0, 100);
			Application.postPanel.showHouse(0);
			Application.recordPanel.selectedRow_house = 0;
			Application.recordPanel.showHouse(-1);
		}
	}

	/**
	 * 另存为房源模板
	 * 
	 * @param message
	 */
	private void saveAsPostTemp(MessageVO message) {
		// The content holds the new id as text that must parse as a long; the edit frame is
		// disposed on both success and failure.
		if (message.getContent() == null)
			JOptionPane.showMessageDialog(null, "添加失败，请检查！");
		else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("PostTemplate", message.getVersion());
			PostEbiFactory.getPostEbi()
					.saveAsPostTemp(
							Application.getUser().getUserId(),
							mark,
							Long.valueOf(message.getContent().toString()));
			Application.postPanel.showHouse(-1);
			Application.recordPanel.showHouse(-1);
		}
		Application.postPanel.frm.dispose();
	}

	/**
	 * 克隆房源模板
	 * 
	 * @param message
	 */
	private void clonePostTemp(MessageVO message) {
		// Unlike the other add handlers, the content is cast straight to Long and there is no
		// failure branch.
		int mark = message.getId();
		DataHolder.updateUserDataVersion("PostTemplate", message.getVersion());
		PostEbiFactory.getPostEbi().clonePostTemp(Application.getUser(), mark,
				(Long) message.getContent());
		Application.postPanel.showHouse(-1);
		Application.recordPanel.showHouse(-1);
	}

	/**
	 * 添加房源模板
	 * 
	 * @param message
	 */
	private void addPostTemp(MessageVO message) {
		// On success the form moves to tab 2 and calls uploadClone; the confirm button is
		// re-enabled in both branches so the user can retry after a failure.
		if (message.getContent() == null)
			JOptionPane.showMessageDialog(null, "添加失败，请重试！");
		else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("PostTemplate", message.getVersion());
			PostEbiFactory.getPostEbi().addPostTemp(mark,
					Long.valueOf(message.getContent().toString()).longValue());
			Application.postPanel.showHouse(-1);
			Application.recordPanel.showHouse(-1);
			Application.postPanel.frm.btn_yes.setText("完成");
			Application.postPanel.frm.tab_post.setEnabledAt(2, true);
			Application.postPanel.frm.tab_post.setSelectedIndex(2);
			Application.postPanel.frm.uploadClone();
		}
		Application.postPanel.frm.btn_yes.setEnabled(true);
	}

	/**
	 * 复制房源模板
	 * 
	 * @param message
	 */
	private void copyPostTemp(MessageVO message) {
		// The content is the full PostTemplateVO, added as it is, with no id from the message.
		if (message.getContent() == null)
			JOptionPane.showMessageDialog(null, "复制失败，请重试！");
		else {
			DataHolder.updateUserDataVersion("PostTemplate", message.getVersion());
			PostEbiFactory.getPostEbi().addPostTemp(
					(PostTemplateVO) message.getContent());
			Application.postPanel.showHouse(-1);
			Application.recordPanel.showHouse(-1);
		}
	}

	/**
	 * 更新房源共享类型
	 * 
	 * @param message
	 */
	private void updateShareType(MessageVO message) {
		// The template written back is the one DataHolder already holds for this id, so the store
		// receives whatever that object contains when the reply arrives.
		if (message.getVersion() == null)
			JOptionPane.showMessageDialog(null, "修改共享类型失败，请重试！");
		else {
			int mark = message.getId();
			PostTemplateVO vo = (PostTemplateVO) DataHolder.getTempData(mark);
			DataHolder.updateUserDataVersion("PostTemplate", message.getVersion());
			PostEbiFactory.getPostEbi().updateOnePostTemp(vo);
			Application.postPanel.showHouse(0);
			Application.recordPanel.showHouse(0);
		}
	}

	/**
	 * 更新图片信息
	 * 
	 * @param message
	 */
	private void updateTempImg(MessageVO message) {
		// On failure only the button is re-enabled; on success the frame is disposed if it is
		// open.
		if (message.getVersion() == null) {
			JOptionPane.showMessageDialog(null, "保存图片信息失败，请重试！");
			Application.postPanel.frm.btn_yes.setEnabled(true);
		} else {
			int mark = message.getId();
			PostTemplateVO vo = (PostTemplateVO) DataHolder.getTempData(mark);
			DataHolder.updateUserDataVersion("PostTemplate", message.getVersion());
			PostEbiFactory.getPostEbi().updateOnePostTemp(vo);
			Application.postPanel.showHouse(0);
			Application.recordPanel.showHouse(0);
			if (Application.postPanel.frm != null) {
				Application.postPanel.frm.dispose();
			}
		}
	}

	/**
	 * 更新模板
	 * 
	 * @param message
	 */
	private void updatePostTemp(MessageVO message) {
		// Failure re-enables the confirm button; success writes the template held in DataHolder
		// and keeps the store's result for the sync dialog.
		if (message.getVersion() == null) {
			JOptionPane.showMessageDialog(null, "修改失败，请检查！");
			Application.postPanel.frm.btn_yes.setEnabled(true);
		} else {
			int mark = message.getId();
			PostTemplateVO vo = (PostTemplateVO) DataHolder.getTempData(mark);
			DataHolder.updateUserDataVersion("PostTemplate", message.getVersion());
			int result = PostEbiFactory.getPostEbi().updateOnePostTemp(vo);
			Application.postPanel.showHouse(0);
			Application.recordPanel.showHouse(0);
			if (Application.postPanel.frm != null) {
				Application.postPanel.frm.dispose();
			}
			// showConfirmDialog returns 0 for Yes; only then is SyncDialog opened, with a flag
			// that is true when the store returned 1.
			if (JOptionPane.showConfirmDialog(null, "修改成功，是否同步修改发布过的房源？") == 0) {
				new SyncDialog(Application.housePanel, vo, result == 1)
						.setVisible(true);
			}
		}
	}

	/**
	 * 更新描述信息
	 * 
	 * @param message
	 */
	private void updateHouseDesc(MessageVO message) {
		// Each description handler refreshes the names with its own code: 3 after update, 1 after
		// add, 2 after delete.
		if (message.getVersion() == null)
			JOptionPane.showMessageDialog(null, "修改失败，请检查！");
		else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("HouseDesc", message.getVersion());
			PostEbiFactory.getPostEbi().updateOneHouseDesc(mark);
			JOptionPane.showMessageDialog(null, "修改成功！");
			Application.postPanel.frm.getAllDescNames(3);
		}
	}

	/**
	 * 增加描述
	 * 
	 * @param message
	 */
	private void addHouseDesc(MessageVO message) {
		// The content holds the new description's id as text parsed to a long.
		if (message.getContent() == null)
			JOptionPane.showMessageDialog(null, "保存失败，请重试！");
		else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("HouseDesc", message.getVersion());
			PostEbiFactory.getPostEbi().addHouseDesc(mark,
					Long.valueOf(message.getContent().toString()));
			JOptionPane.showMessageDialog(null, "保存成功！");
			Application.postPanel.frm.getAllDescNames(1);
		}
	}

	/**
	 * 删除描述
	 * 
	 * @param message
	 */
	private void deleteHouseDesc(MessageVO message) {
		if (message.getVersion() == null)
			JOptionPane.showMessageDialog(null, "删除失败！");
		else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("HouseDesc", message.getVersion());
			PostEbiFactory.getPostEbi().deleteHouseDesc(mark);
			JOptionPane.showMessageDialog(null, "删除成功！");
			Application.postPanel.frm.getAllDescNames(2);
		}
	}

	/**
	 * 删除网页
	 * 
	 * @param message
	 */
	private void delUserWeb(MessageVO message) {
		// Both the house panel's web list and the post panel's web list are refreshed after the
		// delete.
		if (message.getVersion() == null)
			JOptionPane.showMessageDialog(null, "删除失败！");
		else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("UserWeb", message.getVersion());
			WebEbiFactory.getWebEbi().deleteUserWeb(mark);
			JOptionPane.showMessageDialog(null, "删除成功！");
			Application.housePanel.getWebPanel().showWeb();
			Application.postPanel.showWeb();
		}
	}

	/**
	 * 更新网址
	 * 
	 * @param message
	 */
	private void updateUserWeb(MessageVO message) {
		// On failure the dialog button gets its save text back and is re-enabled so the form can
		// be sent again.
		if (message.getVersion() == null) {
			JOptionPane.showMessageDialog(null, "修改失败，请检查！");
			Application.housePanel.getWebPanel().dialog.btn_yes
					.setText("保存");
			Application.housePanel.getWebPanel().dialog.btn_yes
					.setEnabled(true);
		} else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("UserWeb", message.getVersion());
			WebEbiFactory.getWebEbi().updateOneUserWeb(
					Application.housePanel.getWebPanel(),
					Application.postPanel, mark);
		}
	}

	/**
	 * 添加网址
	 * 
	 * @param message
	 */
	@SuppressWarnings("unchecked")
	private void addUserWeb(MessageVO message) {
		// userWebId decides the outcome: 0 is a plain failure, -1 means the account is bound by
		// another user whose details are in "user", and any other value is the new id.
		Map<String, Object> map = (Map<String, Object>) message.getContent();
		long userWebId = (Long) map.get("userWebId");
		// Stamps the UserWeb version with the current time and sends a type-4 user data request
		// carrying that stamp.
		if (userWebId == 0) {
			JOptionPane.showMessageDialog(null, "添加失败，请检查！");
			DataHolder.updateUserDataVersion("UserWeb",
					System.currentTimeMillis() + "");
			sendUserDataMessage();
			Application.housePanel.getWebPanel().dialog.btn_yes
					.setText("保存");
			Application.housePanel.getWebPanel().dialog.btn_yes
					.setEnabled(true);
		} else if (userWebId == -1) {
			// The message names the other user by real name and phone.
			UserInfoVO user = (UserInfoVO) map.get("user");
			JOptionPane.showMessageDialog(null, "添加失败，账号已被"
					+ user.getTrueName() + "（" + user.getPhone()
					+ "）绑定并且正在使用！");
			Application.housePanel.getWebPanel().dialog.btn_yes
					.setText("保存");
			Application.housePanel.getWebPanel().dialog.btn_yes
					.setEnabled(true);
		} else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("UserWeb", message.getVersion());
			WebEbiFactory.getWebEbi().addOneUserWeb(
					Application.housePanel.getWebPanel(),
					Application.postPanel, mark, userWebId);
		}
	}

	/**
	 * 更新用户设置
	 * 
	 * @param message
	 */
	private void updateUserSet(MessageVO message) {
		// On success the new UserSet version is stored and the setting with this id is updated
		// locally.
		if (message.getVersion() == null)
			JOptionPane.showMessageDialog(null, "修改用户设置失败，请检查！");
		else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("UserSet", message.getVersion());
			CommonEbiFactory.getCommonEbi().updateUserSet(mark);
		}
	}

	/**
	 * 增加用户设置
	 * 
	 * @param message
	 */
	private void addUserSet(MessageVO message) {
		// A failed add stamps the version with the current time and sends a type-4 request, the
		// same recovery used by addUserWeb and addRefSet.
		if (message.getContent() == null) {
			DataHolder.updateUserDataVersion("UserSet", System.currentTimeMillis() + "");
			sendUserDataMessage();
			JOptionPane.showMessageDialog(null, "添加用户设置失败，请重试！");
		} else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("UserSet", message.getVersion());
			CommonEbiFactory.getCommonEbi().addUserSet(mark,
					Long.valueOf(message.getContent().toString()));
		}
	}

	/**
	 * 发送用户数据更新请求
	 */
	private void sendUserDataMessage() {
		// The reply to this type-4 request arrives as type 4 and is handled by userData.
		MessageVO vo = new MessageVO();
		vo.setType(4);
		vo.setContent(CommonEbiFactory.getCommonEbi().getUserDataVers());
		Application.write(vo);
	}

	/**
	 * 更新房源刷新设置
	 * 
	 * @param message
	 */
	private void updateRefSet(MessageVO message) {
		if (message.getVersion() == null)
			JOptionPane.showMessageDialog(null, "修改房源刷新设置失败，请检查！");
		else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("RefSet", message.getVersion());
			RefEbiFactory.getRefEbi().updateOneRefSet(mark);
		}
	}

	/**
	 * 增加房源刷新设置
	 * 
	 * @param message
	 */
	private void addRefSet(MessageVO message) {
		// The same failure pattern as addUserSet: the RefSet version is stamped with the time and
		// user data is requested again.
		if (message.getContent() == null) {
			JOptionPane.showMessageDialog(null, "添加房源刷新设置失败，请检查！");
			DataHolder.updateUserDataVersion("RefSet", System.currentTimeMillis()
					+ "");
			sendUserDataMessage();
		} else {
			int mark = message.getId();
			DataHolder.updateUserDataVersion("RefSet", message.getVersion());
			RefEbiFactory.getRefEbi().addOneRefSet(mark,
					Long.valueOf(message.getContent().toString()));
		}
	}

	/**
	 * 更新系统数据
	 * 
	 * @param message
	 */
	private void appData(MessageVO message) {
		// Reached only inside the login chain, so xms must still be non-null; after storing the
		// data, step 3 is set and the type-4 request follows.
		Object obj = message.getContent();
		DataHolder.updateAppData(obj);
		String status = " 系统数据更新完毕";
		xms.lbl_status.setText(status);
		xms.step = 3;
		xms.lbl_status.setText(" 正在向服务器请求用户数据更新...");
		sendUserDataMessage();
	}

	/**
	 * 更新用户数据
	 * 
	 * @param message
	 */
	private void userData(MessageVO message) {
		// The data is stored on every type-4 reply, but the startup work below runs only during
		// the first login while xms is still set.
		Object obj = message.getContent();
		DataHolder.updateUserData(obj);
		if (xms != null) { // 用户登录
			// The timer sends a type-100 heartbeat with "{}" after 15 seconds and then every 60
			// seconds, skipping any tick while the run flag is false.
			Timer timer = new Timer(); // 时钟
			timer.schedule(new TimerTask() {
				public void run() {
					if (Application.isRun()) {
						MessageVO vo = new MessageVO(100, "{}");
						Application.write(vo);
					}
				}
			}, 15000L, 60000L);
			xms.lbl_status.setText(" 用户数据更新完毕");
			xms.step = 4;
			xms.lbl_status.setText(" 正在加载小秘书主界面...");
			// If the main window cannot be built, the method returns with the heartbeat timer
			// already running and the login window still open.
			try {
				mainView = new MainView();
			} catch (Exception e) { // 出错直接返回
				e.printStackTrace();
				return;
			}
			xms.lbl_status.setText(" 加载小秘书主界面完毕！");
			xms.step = 5;
			// xms is nulled after dispose, so later type-4 replies only store data and do not
			// repeat this startup.
			xms.dispose();
			xms = null;
			visible();
			deleteByCondition();
			// A WriteTask shares the heartbeat timer, first after 20 seconds and then every 30
			// seconds.
			WriteTask task = new WriteTask();
			timer.schedule(task, 20000, 1000 * 30);
			// 请求系统数据更新
			Application.write(new MessageVO(20,
					CommonEbiFactory.getCommonEbi().getAppCellDataVers()));
			// 检查是否再次提示公告信息
			if (CommonEbiFactory.getCommonEbi().getSystemSet().isNoticeAgain()) {
				// Only the first notice is shown; an empty list returns before any dialog is made.
				List<Marquee> notices = CommonEbiFactory.getCommonEbi()
						.getAllMarquee();
				if (notices.isEmpty())
					return;
				new NoticeDialog(notices.get(0)).setVisible(true);
			}
		}
	}

	/**
	 * 删除满足条件的文件
	 */
	private void deleteByCondition() {
		// Deletes files in the working directory whose names start with hs_err_pid, the prefix the
		// JVM uses for its fatal error logs.
		File file = new File(".");
		File[] files = file.listFiles();
		for (File f : files) {
			if (f.isFile() && f.getName().startsWith("hs_err_pid")) {
				f.delete();
			}
		}
	}

	/**
	 * 显示界面
	 */
	private void visible() {
		// If setVisible throws here, it is run once on the event thread through invokeAndWait, and
		// then this method calls itself, so it returns only after a call on this thread succeeds.
		try {
			mainView.setVisible(true);
		} catch (Exception e) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						mainView.setVisible(true);
					}
				});
			} catch (Exception e1) {
				e1.printStackTrace();
			}
			visible();
		}
	}

	/**
	 * 间歇性重连服务器
	 * 
	 */
	private void reconnect() {
		Socket socket = null;
		try {
			String ip = Config.SERVER;
			int port = 4846;
			// Without a logged-in user the port is 4846; otherwise the phone's parity picks it, so
			// an even number uses 4846 and an odd one such as a phone ending in 7 uses 14846. The
			// phone must parse as a long.
			if (Application.getUser() == null) { // 不动态分配端口
				port = 4846;
			} else {
				port = Long.parseLong(Application.getUser().getPhone()) % 2 == 0 ? 4846
						: 14846;
			}
			socket = new Socket(ip, port); // 通过地址和端口连接
		} catch (Exception e) {
			e.printStackTrace();
			// Each failure adds 1 to 10 seconds until the cap, so 0 may become 4, then 13, and so
			// on up to 60, where it stays.
			if (interval != 60) { // 重连间隔每次随机增加1-10秒，最长一分钟
				interval += new Random().nextInt(10) + 1;
				interval = interval > 60 ? 60 : interval;
			}
			if (mainView != null)
				mainView.setTrayOffline(interval);
			try {
				Thread.sleep(interval * 1000L);
			} catch (InterruptedException e1) {
			}
			// The method retries by calling itself after the sleep, so it returns only once a
			// socket has opened.
			reconnect();
			return;
		}
		try {
			// The output stream is created before the input stream because the ObjectInputStream
			// constructor blocks until it reads the peer's stream header.
			Application.setSocket(socket);
			Application.setOos(new ObjectOutputStream(socket.getOutputStream()));
			Application.setOis(new ObjectInputStream(socket.getInputStream()));
			Application.setRun(true);
		} catch (IOException e) {
		}
		// The wait is reset only after a connection succeeds, so the next outage starts again from
		// short delays.
		interval = 0; // 重置
		UserInfoVO user = Application.getUser();
		// The login text is the version from the update file, then the phone and password, then a
		// flag: 0 with the login window's fields when no user is known, 1 with the stored user's
		// credentials.
		String checkInfo = XMLUtil.getText(XMLUtil.UPDATE_FILE, "Info/Version")
				+ "," + (user == null ? xms.txt_phone.getText() + ","
						+ new String(xms.pwd_userPwd.getPassword()) + ",0"
						: user.getPhone() + "," + user.getUserPwd() + ",1");
		// Sent as type 0; the server answers with type 1 or type 2, handled by loginSuccess or
		// wrongPwd.
		MessageVO loginMessage = new MessageVO(0, checkInfo);
		Application.write(loginMessage);
	}

}
