/*
 * Operations on cached post templates and house descriptions stored in DataHolder under
 * PostTemplate and HouseDesc. Adds that take a mark claim an object parked by the view and give it
 * the id passed in, and state 0 marks the active templates the views list.
 */
package com.xm2009.xiaomishu.post.business.ebo;

import com.xm2009.xiaomishu.common.*;
import com.xm2009.xiaomishu.common.vo.*;
import com.xm2009.xiaomishu.post.vo.*;
import com.xm2009.xiaomishu.user.vo.*;
import java.util.*;

public class PostEbo {
	private static final String TEMP = "PostTemplate", DESC = "HouseDesc";

	public List<PostTemplateVO> getPostTemps(int state) {
		List<PostTemplateVO> list = new ArrayList<>();
		for (PostTemplateVO vo : DataHolder.<PostTemplateVO> getList(TEMP))
			if (vo.state == state)
				list.add(vo);
		return list;
	}

	public List<HouseDescVO> getAllHouseDesc() {
		return DataHolder.getList(DESC);
	}

	public void addPostTemp(int mark, long id) {
		DataHolder.add(TEMP, mark, id);
	}

	public void addPostTemp(PostTemplateVO vo) {
		DataHolder.add(TEMP, vo);
	}

	/** 替换模板，标题改变时返回1 */
	public int updateOnePostTemp(PostTemplateVO vo) {
		// The old copy must be fetched before replace, since replace swaps it out of the list.
		PostTemplateVO old = DataHolder.find(TEMP, vo.getId());
		DataHolder.replace(TEMP, vo);
		return Objects.equals(vo.title, old.title) ? 0 : 1;
	}

	/**
	 * Claims the parked template, assigns the new id, then stamps the owner on the object now
	 * stored.
	 */
	public void saveAsPostTemp(long userId, int mark, long id) {
		DataHolder.<PostTemplateVO> add(TEMP, mark, id).userId = userId;
	}

	public void clonePostTemp(UserInfoVO user, int id, long newId) {
		// Shallow clone, so the copy gets its own id and owner without altering the original.
		PostTemplateVO vo = (PostTemplateVO) DataHolder.<BaseVO> find(TEMP, id).clone();
		vo.setId(newId);
		vo.userId = user.getUserId();
		addPostTemp(vo);
	}

	/** 设置状态并移到第index个 */
	public void dealTemp(long userId, int id, int state, int index) {
		PostTemplateVO vo = DataHolder.find(TEMP, id);
		// Only the owning user's template changes. The remove then add moves it, with the index
		// clamped to the list end.
		if (vo != null && vo.userId == userId) {
			vo.state = state;
			DataHolder.remove(TEMP, id);
			DataHolder.add(TEMP, vo, index);
		}
	}

	public void delTempForever(long userId, int id) {
		PostTemplateVO vo = DataHolder.find(TEMP, id);
		if (vo != null && vo.userId == userId)
			DataHolder.remove(TEMP, id);
	}

	public void addHouseDesc(int mark, long id) {
		DataHolder.add(DESC, mark, id);
	}

	public void updateOneHouseDesc(int mark) {
		DataHolder.replace(DESC, DataHolder.getTempData(mark));
	}

	public void deleteHouseDesc(int id) {
		DataHolder.remove(DESC, id);
	}
}
