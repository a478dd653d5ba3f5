/*
 * Timer task that persists DataHolder's cache on each run; unchanged data is skipped.
 */
package com.xm2009.framework.comm;

import com.xm2009.xiaomishu.common.*;
import java.util.TimerTask;

public class WriteTask extends TimerTask {
	public void run() {
		DataHolder.save();
	}
}
