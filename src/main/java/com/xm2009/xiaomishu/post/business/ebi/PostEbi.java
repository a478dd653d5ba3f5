package com.xm2009.xiaomishu.post.business.ebi;

import com.xm2009.xiaomishu.post.vo.*;
import com.xm2009.xiaomishu.user.vo.*;
import java.util.List;

public interface PostEbi {

	List<PostTemplateVO> getPostTemps(int state);
	List<HouseDescVO> getAllHouseDesc();
	void addPostTemp(int mark, long id);
	void addPostTemp(PostTemplateVO vo);
	int updateOnePostTemp(PostTemplateVO vo);
	void saveAsPostTemp(long userId, int mark, long id);
	void clonePostTemp(UserInfoVO user, int id, long newId);
	void dealTemp(long userId, int id, int state, int index);
	void delTempForever(long userId, int id);
	void addHouseDesc(int mark, long id);
	void updateOneHouseDesc(int mark);
	void deleteHouseDesc(int id);
}
