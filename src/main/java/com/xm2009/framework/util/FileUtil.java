/*
 * Deletes a file or a whole directory tree children first, since a non-empty directory cannot be
 * deleted.
 */
package com.xm2009.framework.util;

import java.io.*;

public class FileUtil {
	public static void deleteAll(File file) {
		File[] files = file.listFiles();
		if (files != null)
			for (File f : files)
				deleteAll(f);
		file.delete();
	}
}
