package com.xm2009.framework.comm;

import com.xm2009.xiaomishu.common.DataHolder;

import java.util.TimerTask;

/** 定时保存本地数据 */
public class WriteTask extends TimerTask {
	@Override
	public void run() {
		DataHolder.save();
	}
}
