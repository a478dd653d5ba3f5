/*
 * Server host from the xms.server system property, else a fixed default, plus the path separator.
 */
package com.xm2009.framework.util;

import java.io.*;

public class Config {
	public static final String SERVER = System.getProperty("xms.server", "update.server.example");

	public static class XImage {
		public static final String FS = File.separator;
	}
}
