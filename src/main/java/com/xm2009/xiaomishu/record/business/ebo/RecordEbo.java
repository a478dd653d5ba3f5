/*
 * Publish records cached under Record, filtered by the template they belong to.
 */
package com.xm2009.xiaomishu.record.business.ebo;

import com.xm2009.xiaomishu.common.*;
import com.xm2009.xiaomishu.record.vo.*;
import java.util.*;

public class RecordEbo {

	public List<RecordVO> getRecords(long postTempId) {
		List<RecordVO> list = new ArrayList<>();
		for (RecordVO vo : DataHolder.<RecordVO> getList("Record"))
			if (vo.postTempId == postTempId)
				list.add(vo);
		return list;
	}

	/**
	 * Drops every record of the template, then appends the given list, so the template ends with
	 * exactly that list.
	 */
	public void updateRecords(int postTempId, List<RecordVO> list) {
		for (RecordVO vo : getRecords(postTempId))
			delete((int) vo.getId());
		for (RecordVO vo : list)
			DataHolder.add("Record", vo);
	}

	public void delete(int id) {
		DataHolder.remove("Record", id);
	}
}
