package com.xm2009.framework.util;

import java.io.File;

public class FileUtil {

	/** 删除文件或整个目录 */
	public static void deleteAll(File file) {
		File[] files = file.listFiles();
		if (files != null)
			for (File f : files)
				deleteAll(f);
		file.delete();
	}
}
