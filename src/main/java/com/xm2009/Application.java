/*
 * Process-wide client state kept in statics: the server socket and its object streams, the
 * logged-in user, marquee text, run and recording flags, and a clock offset for estimating server
 * time. Login fills the socket and streams through the setters before any write, and the main view
 * publishes its three panels here so other code can reach them.
 */
package com.xm2009;

import com.xm2009.xiaomishu.common.view.*;
import com.xm2009.xiaomishu.common.vo.*;
import com.xm2009.xiaomishu.post.view.*;
import com.xm2009.xiaomishu.record.view.*;
import com.xm2009.xiaomishu.user.vo.*;
import java.io.*;
import java.net.*;
import javax.swing.*;

public class Application {
	public static JLabel lbl_marquee = new JLabel();
	public static HousePanel housePanel;
	public static PostPanel postPanel;
	public static RecordPanel recordPanel;
	private static boolean run, non_normal_exit, recording;
	private static Socket socket;
	private static ObjectOutputStream oos;
	private static ObjectInputStream ois;
	private static UserInfoVO user;
	private static String marquee = "", marqueeVer;
	private static long serverCurrentMillis, startTime;

	/**
	 * Synchronized so UI and timer threads never interleave objects on the stream. The reset
	 * clears the stream's back-reference table, so a resent object with changed fields is written
	 * in full, not as a reference to its first copy. Failures are only printed.
	 */
	public static synchronized void write(MessageVO message) {
		try {
			oos.writeObject(message);
			oos.flush();
			oos.reset();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void closeRes() {
		run = false;
		try {
			socket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Server time at the last sync plus local time elapsed since setStartTime: server 1,000,000
	 * with start 500 and now 2,500 gives 1,002,000.
	 */
	public static long getServerCurrentMillis() {
		return serverCurrentMillis + System.currentTimeMillis() - startTime;
	}

	public static void setServerCurrentMillis(long serverCurrentMillis) {
		Application.serverCurrentMillis = serverCurrentMillis;
	}

	public static void setStartTime() {
		startTime = System.currentTimeMillis();
	}

	public static boolean isRun() {
		return run;
	}

	public static void setRun(boolean run) {
		Application.run = run;
	}

	public static void setSocket(Socket socket) {
		Application.socket = socket;
	}

	public static void setOos(ObjectOutputStream oos) {
		Application.oos = oos;
	}

	public static ObjectInputStream getOis() {
		return ois;
	}

	public static void setOis(ObjectInputStream ois) {
		Application.ois = ois;
	}

	public static UserInfoVO getUser() {
		return user;
	}

	public static void setUser(UserInfoVO user) {
		Application.user = user;
	}

	public static String getMarquee() {
		return marquee;
	}

	public static void setMarquee(String marquee) {
		Application.marquee = marquee;
	}

	public static void setMarqueeVer(String marqueeVer) {
		Application.marqueeVer = marqueeVer;
	}

	public static void setNon_normal_exit(boolean non_normal_exit) {
		Application.non_normal_exit = non_normal_exit;
	}

	public static boolean isrecording() {
		return recording;
	}

	public static void setRecording(boolean recording) {
		Application.recording = recording;
	}
}
