package com.xm2009.stub;

import com.xm2009.xiaomishu.common.vo.*;
import com.xm2009.xiaomishu.post.vo.PostTemplateVO;
import com.xm2009.xiaomishu.record.vo.RecordVO;
import com.xm2009.xiaomishu.refresh.vo.*;
import com.xm2009.xiaomishu.user.vo.UserInfoVO;
import com.xm2009.xiaomishu.web.vo.*;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/** 替身：小秘书服务端（真实服务端无法获得）。数据表按手机号存放（""为系统数据），每次改动换新版本 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public class ServerStub {
	public Map<String, UserInfoVO> users = new HashMap<>();
	public Set<String> locked = new HashSet<>();
	public Map<String, ObjectOutputStream> online = new ConcurrentHashMap<>();
	public String version = "1.0", marquee = "0欢迎使用小秘书！";
	public SiteStub site = new SiteStub();
	private Map<String, Map<String, Object[]>> data = new HashMap<>();
	private long ver = System.currentTimeMillis(), ids = 100;

	public ServerStub() throws IOException {
		String url = "http://localhost:8846";
		put("WebBasic", 1, new WebBasicVO("测试房产网", url));
		put("WebRefresh", 1, new WebRefreshVO(url + "/refresh?id="));
		put("GroupRefresh", 1, new GroupRefreshVO(30));
		put("GroupRefSet", 1, new GroupRefSetVO(1, 0, url + "/houses?type=0"));
		put("GroupRefSet", 2, new GroupRefSetVO(1, 1, url + "/houses?type=1"));
		put("Marquee", 1, new Marquee("公告", "新版小秘书上线！"));
		table("", "SoufunRoad").addAll(Arrays.asList(new SoufunRoadVO("10", "浦东", "浦东", 0),
				new SoufunRoadVO("11", "浦东", "世纪大道", 1), new SoufunRoadVO("20", "徐汇", "徐汇", 0)));
		for (int port : new int[] { 4846, 14846 }) {
			final ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			new Thread() {
				public void run() {
					while (!server.isClosed())
						try {
							final Socket socket = server.accept();
							new Thread() {
								public void run() {
									serve(socket);
								}
							}.start();
						} catch (IOException e) {
						}
				}
			}.start();
		}
	}

	/** 命令行注册的账号没有剩余天数 */
	public static void main(String[] args) throws IOException {
		ServerStub server = new ServerStub();
		server.addUser(args[0], args[1], args[2], 0);
		if (args.length > 3)
			server.locked.add(args[0]);
	}

	public synchronized void addUser(String phone, String pwd, String trueName, int days) {
		UserInfoVO user = new UserInfoVO();
		user.setUserId(++ids);
		user.setPhone(phone);
		user.setUserPwd(pwd);
		user.setTrueName(trueName);
		user.setRemainingDay(days > 0 ? "" + days : "&lt;1");
		users.put(phone, user);
		for (String name : new String[] { "PostTemplate", "HouseDesc", "UserWeb", "Record", "RefSet", "UserSet" })
			table(phone, name);
	}

	public synchronized List table(String owner, String name) {
		if (!data.containsKey(owner))
			data.put(owner, new HashMap<String, Object[]>());
		if (!data.get(owner).containsKey(name))
			data.get(owner).put(name, new Object[] { "" + ver, new ArrayList() });
		return (List) data.get(owner).get(name)[1];
	}

	private void put(String name, long id, BaseVO vo) {
		vo.setId(id);
		table("", name).add(vo);
	}

	private void serve(Socket socket) {
		String phone = null, seen = null;
		ObjectOutputStream out = null;
		try {
			out = new ObjectOutputStream(socket.getOutputStream());
			ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
			while (true) {
				MessageVO m = (MessageVO) in.readObject(), r = new MessageVO(m.getType(), null);
				r.setId(m.getId());
				if (m.getType() == 0)
					phone = login(((String) m.getContent()).split(","), r, out);
				else if (m.getType() == 100) {
					r.setContent(System.currentTimeMillis());
					if (!marquee.equals(seen)) {
						Map<String, String> map = new HashMap<>();
						map.put("marqueeVer", "" + marquee.hashCode());
						map.put("marquee", seen = marquee);
						send(out, new MessageVO(100, map));
					}
				} else
					handle(phone, m, r);
				send(out, r);
			}
		} catch (Exception e) {
		}
		if (phone != null)
			online.remove(phone, out);
	}

	private synchronized String login(String[] a, MessageVO r, ObjectOutputStream out) {
		UserInfoVO user = users.get(a[1]);
		r.setType(user == null || !user.getUserPwd().equals(a[2]) ? 2 : locked.contains(a[1]) ? 5
				: !version.equals(a[0]) ? 17 : 1);
		r.setContent(new String[] { "手机号或密码错误！", "您的账号已被锁定，请联系客服！", "发现新版本，正在升级..." }[r.getType() / 5]);
		if (r.getType() != 1)
			return null;
		r.setContent(user);
		ObjectOutputStream old = online.put(a[1], out);
		if (old != null)
			send(old, new MessageVO(12, "您的账号已在别处登录！"));
		return a[1];
	}

	/** 处理数据消息，失败时不设版本 */
	private synchronized void handle(String phone, MessageVO m, MessageVO r) {
		int type = m.getType();
		Object c = m.getContent();
		if (type == 3 || type == 4 || type == 20) {
			Map<String, Object[]> diff = new HashMap<>();
			for (Map.Entry<String, Object[]> e : data.get(type == 4 ? phone : "").entrySet())
				if (!e.getValue()[0].equals(((Map) c).get(e.getKey())))
					diff.put(e.getKey(), new Object[] { e.getValue()[0], new ArrayList((List) e.getValue()[1]) });
			r.setContent(diff);
			return;
		}
		String name = type == 10 || type == 11 ? "Record" : type == 16 || type == 32 ? "RefSet"
				: type >= 21 && type <= 23 ? "HouseDesc" : type == 6 || type == 19 || type == 30 ? "UserWeb"
						: type >= 45 ? "UserSet" : "PostTemplate";
		List list = table(phone, name);
		BaseVO vo = c instanceof BaseVO ? (BaseVO) c : null, old = find(list, vo == null ? m.getId() : vo.getId());
		switch (type) {
		case 9:
		case 11:
		case 19:
		case 23:
			if (!list.remove(old))
				return;
			break;
		case 37:
		case 38:
			if (old == null)
				return;
			((PostTemplateVO) old).setState(type == 37 ? 1 : 0);
			break;
		case 27:
			if (old == null)
				return;
			r.setContent(add(list, old.clone()));
			break;
		case 43:
			for (String p : users.keySet())
				for (Object o : table(p, name).toArray())
					if (((BaseVO) o).getId() == m.getId() && ((PostTemplateVO) o).getShareType() != 0) {
						PostTemplateVO copy = (PostTemplateVO) ((BaseVO) o).clone();
						copy.setUserId(users.get(phone).getUserId());
						add(list, copy);
						r.setContent(copy);
					}
			if (r.getContent() == null)
				return;
			break;
		case 10:
			for (Object o : list.toArray())
				if (((RecordVO) o).getPostTempId() == m.getId())
					list.remove(o);
			for (RecordVO record : (List<RecordVO>) c) {
				record.setPostTempId(m.getId());
				if (record.getId() == 0)
					record.setId(++ids);
				list.add(record);
			}
			r.setContent(c);
			break;
		case 30:
			Map<String, Object> map = new HashMap<>();
			map.put("userWebId", 0L);
			r.setContent(map);
			if (vo == null)
				return;
			for (String p : users.keySet())
				for (Object o : table(p, name))
					if (!p.equals(phone) && ((UserWebVO) o).getWebBasicId() == ((UserWebVO) vo).getWebBasicId()
							&& ((UserWebVO) o).getLoginName().equals(((UserWebVO) vo).getLoginName())) {
						map.put("userWebId", -1L);
						map.put("user", users.get(p));
						return;
					}
			map.put("userWebId", add(list, vo));
			break;
		case 32:
			if (vo == null)
				return;
			RefSetVO ref = (RefSetVO) vo;
			GroupRefreshVO group = (GroupRefreshVO) find(table("", "GroupRefresh"), ref.getGroupRefreshId());
			ref.setNextRefDate(System.currentTimeMillis() + group.getInterval() * 60000L);
			list.add(ref);
			r.setContent(ref.getNextRefDate());
			break;
		case 8:
		case 22:
		case 24:
		case 45:
			if (vo == null)
				return;
			r.setContent(add(list, vo));
			break;
		default:
			if (old == null || vo == null)
				return;
			list.set(list.indexOf(old), vo);
		}
		Object[] t = data.get(phone).get(name);
		r.setVersion((String) (t[0] = "" + ++ver));
	}

	private Long add(List list, BaseVO vo) {
		vo.setId(++ids);
		list.add(vo);
		return vo.getId();
	}

	private BaseVO find(List list, long id) {
		for (Object o : list)
			if (((BaseVO) o).getId() == id)
				return (BaseVO) o;
		return null;
	}

	private void send(ObjectOutputStream out, MessageVO m) {
		synchronized (out) {
			try {
				out.writeObject(m);
				out.flush();
				out.reset();
			} catch (IOException e) {
			}
		}
	}
}
