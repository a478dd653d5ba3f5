package com.xm2009.stub;

import com.sun.net.httpserver.*;
import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.*;

/** 替身：房源网站（无法获得） */
public class SiteStub implements HttpHandler {
	public Set<Integer> refreshed = ConcurrentHashMap.newKeySet();
	private Map<String, String> pwds = new ConcurrentHashMap<>();
	private Map<Integer, String> houses = new ConcurrentHashMap<>();

	public SiteStub() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8846), 0);
		server.createContext("/", this);
		server.start();
	}

	public void addHouse(String name, String pwd, int id, int type) {
		pwds.put(name, pwd);
		houses.put(id, name + "," + type);
	}

	public void handle(HttpExchange ex) throws IOException {
		String query = ex.getRequestURI().getQuery(), body = "";
		String cookie = ex.getRequestHeaders().getFirst("Cookie");
		int code = 200;
		if (query == null) {
			String[] form = URLDecoder.decode(new BufferedReader(new InputStreamReader(ex.getRequestBody())).readLine(),
					"UTF-8").split("[=&]", -1);
			if (form[3].equals(pwds.get(form[1])))
				ex.getResponseHeaders().add("Set-Cookie", "sid=" + form[1]);
			else
				code = 403;
		} else if (query.startsWith("type")) {
			for (Map.Entry<Integer, String> e : houses.entrySet())
				if (("sid=" + e.getValue()).equals(cookie + "," + query.substring(5)))
					body += e.getKey() + ",";
		} else {
			int id = Integer.parseInt(query.substring(3));
			if (("sid=" + houses.get(id)).startsWith(cookie + ","))
				refreshed.add(id);
			else
				code = 403;
		}
		ex.sendResponseHeaders(code, body.isEmpty() ? -1 : body.length());
		ex.getResponseBody().write(body.getBytes());
		ex.close();
	}
}
