package com.xm2009.xiaomishu.record.business.ebi;

import com.xm2009.xiaomishu.record.vo.RecordVO;

import java.util.List;

public interface RecordEbi {

	public List<RecordVO> getRecords(long postTempId);

	public void updateRecords(int postTempId, List<RecordVO> list);

	public void delete(int id);
}
