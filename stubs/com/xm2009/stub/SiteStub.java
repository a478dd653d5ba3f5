package com.xm2009.stub;

import com.sun.net.httpserver.*;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

/** 替身：房源网站（真实网站无法获得），在 localhost:8846 提供登录、房源列表与刷新 */
public class SiteStub {
	public Map<Integer, Integer> refreshed = new ConcurrentHashMap<>();
	private Map<String, String> pwds = new ConcurrentHashMap<>(), sessions = new ConcurrentHashMap<>();
	private Map<Integer, String> houses = new ConcurrentHashMap<>();

	public SiteStub() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8846), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				String path = ex.getRequestURI().getPath(), query = ex.getRequestURI().getQuery(), body = "";
				String cookie = ex.getRequestHeaders().getFirst("Cookie");
				String user = cookie == null ? null : sessions.get(cookie.replace("sid=", ""));
				int code = 200;
				if (path.equals("/login")) {
					String[] form = URLDecoder.decode(new BufferedReader(
							new InputStreamReader(ex.getRequestBody(), "UTF-8"))
							.readLine(), "UTF-8").split("[=&]", -1);
					if (form[3].equals(pwds.get(form[1]))) {
						String sid = UUID.randomUUID().toString();
						sessions.put(sid, form[1]);
						ex.getResponseHeaders().add("Set-Cookie", "sid=" + sid);
					} else {
						code = 403;
					}
				} else if (path.equals("/houses")) {
					for (Map.Entry<Integer, String> e : houses.entrySet())
						if (e.getValue().equals(user + "," + query.substring(5)))
							body += e.getKey() + ",";
				} else {
					int id = Integer.parseInt(query.substring(3));
					if (houses.containsKey(id) && houses.get(id).startsWith(user + ",")) {
						Integer n = refreshed.get(id);
						refreshed.put(id, n == null ? 1 : n + 1);
						body = "" + refreshed.get(id);
					} else {
						code = 403;
					}
				}
				byte[] bytes = body.getBytes("UTF-8");
				ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
				ex.getResponseBody().write(bytes);
				ex.close();
			}
		});
		server.start();
	}

	public void addHouse(String name, String pwd, int id, int type) {
		pwds.put(name, pwd);
		houses.put(id, name + "," + type);
	}
}
