package com.xm2009.stub;

import com.xm2009.xiaomishu.common.vo.*;
import com.xm2009.xiaomishu.post.vo.*;
import com.xm2009.xiaomishu.record.vo.*;
import com.xm2009.xiaomishu.refresh.vo.*;
import com.xm2009.xiaomishu.user.vo.*;
import com.xm2009.xiaomishu.web.vo.*;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

/** 替身：服务端（无法获得） */
public class ServerStub {
	public Map<String, UserInfoVO> users = new HashMap<>();
	public Set<String> locked = new HashSet<>();
	public Map<String, ObjectOutputStream> online = new ConcurrentHashMap<>();
	public String marquee = "0欢迎！";
	public SiteStub site = new SiteStub();
	private Map<String, Object[]> data = new HashMap<>();
	private long ver = System.currentTimeMillis(), ids = 100;

	public ServerStub() throws IOException {
		String url = "http://localhost:8846";
		put("WebBasic", new WebBasicVO("测试房产网", url));
		put("WebRefresh", new WebRefreshVO(url + "/refresh?id="));
		put("GroupRefresh", new GroupRefreshVO(30));
		put("GroupRefSet", new GroupRefSetVO(1, 0, url + "/houses?type=0"));
		put("GroupRefSet", new GroupRefSetVO(1, 1, url + "/houses?type=1"));
		put("Marquee", new Marquee("公告", "新版上线"));
		table("", "SoufunRoad").addAll(Arrays.asList(new SoufunRoadVO("10", "浦东", "浦东", 0),
				new SoufunRoadVO("11", "浦东", "世纪大道", 1)));
		for (int port : new int[] { 4846, 14846 }) {
			ServerSocket server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
			new Thread() {
				public void run() {
					try {
						while (true)
							serve(server.accept());
					} catch (IOException e) {
					}
				}
			}.start();
		}
	}

	public static void main(String[] args) throws IOException {
		ServerStub server = new ServerStub();
		server.addUser(args[0], args[1], args[2], 0);
		if (args.length > 3)
			server.locked.add(args[0]);
	}

	public synchronized void addUser(String phone, String pwd, String trueName, int days) {
		users.put(phone, new UserInfoVO(++ids, phone, pwd, trueName, days > 0 ? "" + days : "&lt;1"));
		for (String name : "PostTemplate HouseDesc UserWeb Record RefSet UserSet".split(" "))
			table(phone, name);
	}

	public synchronized List table(String phone, String name) {
		if (!data.containsKey(phone + "/" + name))
			data.put(phone + "/" + name, new Object[] { "" + ver, new ArrayList() });
		return (List) data.get(phone + "/" + name)[1];
	}

	private void put(String name, BaseVO vo) {
		vo.setId(table("", name).size() + 1);
		table("", name).add(vo);
	}

	private void serve(Socket socket) {
		new Thread() {
			public void run() {
				String phone = null, seen = null;
				ObjectOutputStream out = null;
				try {
					out = new ObjectOutputStream(socket.getOutputStream());
					ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
					while (true) {
						MessageVO m = (MessageVO) in.readObject(), r = new MessageVO(m.getType(), null);
						r.setId(m.getId());
						if (m.getType() == 0)
							phone = login(("" + m.getContent()).split(","), r, out);
						else if (m.getType() != 100)
							handle(phone, m, r);
						else if (!marquee.equals(seen)) {
							Map<String, String> map = new HashMap<>();
							map.put("marqueeVer", "" + marquee.hashCode());
							map.put("marquee", seen = marquee);
							send(out, new MessageVO(100, map));
						}
						if (m.getType() == 100)
							r.setContent(System.currentTimeMillis());
						send(out, r);
					}
				} catch (Exception e) {
				}
				if (phone != null)
					online.remove(phone, out);
			}
		}.start();
	}

	private synchronized String login(String[] info, MessageVO r, ObjectOutputStream out) {
		UserInfoVO user = users.get(info[1]);
		r.setType(user == null || !user.getUserPwd().equals(info[2]) ? 2 : locked.contains(info[1]) ? 5
				: info[0].equals("1.0") ? 1 : 17);
		r.setContent(r.getType() == 2 ? "手机号或密码错误！" : r.getType() == 5 ? "账号已锁定！" : r.getType() == 17 ? "有新版本！" : user);
		if (r.getType() != 1)
			return null;
		if (online.containsKey(info[1]))
			send(online.get(info[1]), new MessageVO(12, "账号已在别处登录！"));
		online.put(info[1], out);
		return info[1];
	}

	private synchronized void handle(String phone, MessageVO m, MessageVO r) {
		int type = m.getType();
		Object c = m.getContent();
		if (type == 3 || type == 4 || type == 20) {
			Map<String, Object[]> diff = new HashMap<>();
			for (String key : data.keySet())
				if (key.startsWith((type == 4 ? phone : "") + "/")
						&& !data.get(key)[0].equals(((Map) c).get(key.split("/")[1])))
					diff.put(key.split("/")[1], new Object[] { data.get(key)[0], new ArrayList((List) data.get(key)[1]) });
			r.setContent(diff);
			return;
		}
		BaseVO vo = c instanceof BaseVO ? (BaseVO) c : null;
		String name = vo != null ? vo.getClass().getSimpleName().replace("VO", "") : type == 10 || type == 11 ? "Record"
				: type == 19 ? "UserWeb" : type == 23 ? "HouseDesc" : "PostTemplate";
		List list = table(phone, name);
		BaseVO old = find(list, vo == null ? m.getId() : vo.getId());
		Map<String, Object> map = new HashMap<>();
		map.put("userWebId", 0L);
		if (type == 30)
			r.setContent(map);
		for (String p : users.keySet())
			for (Object o : table(p, name).toArray())
				if (type == 30 && vo != null && !p.equals(phone) && ((UserWebVO) o).webBasicId == ((UserWebVO) vo).webBasicId
						&& ((UserWebVO) o).loginName.equals(((UserWebVO) vo).loginName)) {
					map.put("userWebId", -1L);
					map.put("user", new UserInfoVO(0, p, null, users.get(p).getTrueName(), null));
					return;
				} else if ((type == 27 && p.equals(phone) || type == 43 && ((PostTemplateVO) o).shareType != 0)
						&& ((BaseVO) o).getId() == m.getId()) {
					vo = ((BaseVO) o).clone();
					((PostTemplateVO) vo).userId = users.get(phone).getUserId();
				}
		if (type == 10) {
			for (Object o : list.toArray())
				if (((RecordVO) o).postTempId == m.getId())
					list.remove(o);
			for (RecordVO record : (List<RecordVO>) c) {
				record.postTempId = m.getId();
				record.setId(record.getId() == 0 ? ++ids : record.getId());
				list.add(record);
			}
			r.setContent(c);
		} else if (type == 32 && vo != null) {
			RefSetVO ref = (RefSetVO) vo;
			GroupRefreshVO group = (GroupRefreshVO) find(table("", "GroupRefresh"), ref.groupRefreshId);
			r.setContent(ref.nextRefDate = System.currentTimeMillis() + group.interval * 60000L);
			list.add(ref);
		} else if (vo != null && ",8,22,24,27,30,43,45,".contains("," + type + ",")) {
			vo.setId(++ids);
			list.add(vo);
			map.put("userWebId", vo.getId());
			r.setContent(type == 30 ? map : type == 43 ? vo : vo.getId());
		} else if (old == null || vo == null && !",9,11,19,23,37,38,".contains("," + type + ","))
			return;
		else if (type == 37 || type == 38)
			((PostTemplateVO) old).state = type == 37 ? 1 : 0;
		else if (vo == null)
			list.remove(old);
		else
			list.set(list.indexOf(old), vo);
		r.setVersion((String) (data.get(phone + "/" + name)[0] = "" + ++ver));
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
