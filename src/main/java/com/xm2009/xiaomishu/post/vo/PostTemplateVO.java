package com.xm2009.xiaomishu.post.vo;

import com.xm2009.xiaomishu.common.vo.BaseVO;

/** 房源模板，state 0 使用中，1 在回收站 */
public class PostTemplateVO extends BaseVO {
	private long userId, houseDescId;
	private String title, image;
	private int state, shareType;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getHouseDescId() {
		return houseDescId;
	}

	public void setHouseDescId(long houseDescId) {
		this.houseDescId = houseDescId;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public int getShareType() {
		return shareType;
	}

	public void setShareType(int shareType) {
		this.shareType = shareType;
	}

	@Override
	public String toString() {
		return title;
	}
}
