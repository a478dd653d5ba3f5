package com.xm2009.xiaomishu.post.business.ebi;

import com.xm2009.xiaomishu.post.vo.*;
import com.xm2009.xiaomishu.user.vo.UserInfoVO;

import java.util.List;

public interface PostEbi {

	public List<PostTemplateVO> getPostTemps(int state);

	public List<HouseDescVO> getAllHouseDesc();

	public void addPostTemp(int mark, long id);

	public void addPostTemp(PostTemplateVO vo);

	public int updateOnePostTemp(PostTemplateVO vo);

	public void saveAsPostTemp(long userId, int mark, long id);

	public void clonePostTemp(UserInfoVO user, int id, long newId);

	public void dealTemp(long userId, int id, int state, int index);

	public void delTempForever(long userId, int id);

	public void addHouseDesc(int mark, long id);

	public void updateOneHouseDesc(int mark);

	public void deleteHouseDesc(int id);
}
