package com.xm2009.xiaomishu.record.business.ebi;

import com.xm2009.xiaomishu.record.vo.*;
import java.util.List;

public interface RecordEbi {

	List<RecordVO> getRecords(long postTempId);
	void updateRecords(int postTempId, List<RecordVO> list);
	void delete(int id);
}
