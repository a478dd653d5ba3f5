/*
 * Local cache of server tables, each name mapped to a {version, list} pair, split into app-wide
 * and per-user maps and loaded from data/cache.dat when the class initializes. Mutators set a
 * changed flag that save checks before rewriting the file. A separate temp map lets callers park
 * an object under an increasing mark until a later call claims it. Reads check the user map first,
 * while table looks in the app map first and creates missing tables in the user map.
 */
package com.xm2009.xiaomishu.common;

import com.xm2009.xiaomishu.common.vo.*;
import java.io.*;
import java.util.*;

/** 本地数据：表名 -> {版本, 列表} */
public class DataHolder {
	private static final File FILE = new File("data/cache.dat");
	private static Map<String, Object[]> appData = new HashMap<>(), userData = new HashMap<>();
	private static Map<Integer, Object> tempData = new HashMap<>();
	private static int mark;
	private static boolean changed;

	static {
		// A missing or unreadable cache is ignored, leaving both maps empty.
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(FILE))) {
			appData = (Map<String, Object[]>) in.readObject();
			userData = (Map<String, Object[]>) in.readObject();
		} catch (Exception e) {
		}
	}

	public static synchronized void updateAppData(Object data) {
		appData.putAll((Map<String, Object[]>) data);
		changed = true;
	}

	public static synchronized void updateUserData(Object data) {
		userData.putAll((Map<String, Object[]>) data);
		changed = true;
	}

	public static synchronized void updateUserDataVersion(String name, String version) {
		table(name);
		userData.get(name)[0] = version;
	}

	/**
	 * Collects each table's version string, the first slot of its pair, e.g. {"Record" -> "3"}.
	 */
	public static synchronized Map<String, String> getVers(boolean user) {
		Map<String, String> vers = new HashMap<>();
		for (Map.Entry<String, Object[]> e : (user ? userData : appData).entrySet())
			vers.put(e.getKey(), (String) e.getValue()[0]);
		return vers;
	}

	public static synchronized <T> List<T> getList(String name) {
		Object[] t = userData.containsKey(name) ? userData.get(name) : appData.get(name);
		// Returns a copy, so callers can filter or sort without touching the cache; the elements
		// themselves are shared.
		return t == null ? new ArrayList<T>() : new ArrayList<>((List<T>) t[1]);
	}

	public static synchronized <T> T find(String name, long id) {
		for (Object vo : getList(name))
			if (((BaseVO) vo).getId() == id)
				return (T) vo;
		return null;
	}

	public static void add(String name, BaseVO vo) {
		add(name, vo, Integer.MAX_VALUE);
	}

	public static <T> T add(String name, int mark, long id) {
		BaseVO vo = getTempData(mark);
		vo.setId(id);
		add(name, vo);
		return (T) vo;
	}

	public static synchronized void add(String name, BaseVO vo, int index) {
		List<BaseVO> list = table(name);
		// Index is clamped to the list size, so Integer.MAX_VALUE appends.
		list.add(Math.min(index, list.size()), vo);
	}

	public static synchronized void replace(String name, BaseVO vo) {
		List<BaseVO> list = table(name);
		list.set(list.indexOf(find(name, vo.getId())), vo);
	}

	public static synchronized void remove(String name, long id) {
		table(name).remove(find(name, id));
	}

	public static synchronized int putTempData(Object data) {
		// Pre-increment starts marks at 1; getTempData removes the entry, so each mark can be
		// claimed once.
		tempData.put(++mark, data);
		return mark;
	}

	public static synchronized <T> T getTempData(int mark) {
		return (T) tempData.remove(mark);
	}

	public static synchronized void save() {
		if (!changed)
			return;
		FILE.getParentFile().mkdirs();
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(FILE))) {
			out.writeObject(appData);
			out.writeObject(userData);
			changed = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static List<BaseVO> table(String name) {
		changed = true;
		Object[] t = appData.containsKey(name) ? appData.get(name) : userData.get(name);
		if (t == null)
			userData.put(name, t = new Object[] { null, new ArrayList<>() });
		return (List<BaseVO>) t[1];
	}
}
