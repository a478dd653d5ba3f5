/*
 * Listing refresh driven by cached settings. For each due website it logs every matching account
 * in over HTTP, gathers house ids from the group list URLs and requests the refresh URL for each
 * id. It then sends an updated setting whose next due time is pushed forward by the group
 * interval. Lookup helpers read the RefSet, GroupRefSet, GroupRefresh and WebRefresh tables from
 * DataHolder, keyed by website id. Failures are collected and appended to the log pane at the end.
 */
package com.xm2009.xiaomishu.refresh.business.ebo;

import com.xm2009.*;
import com.xm2009.xiaomishu.common.*;
import com.xm2009.xiaomishu.common.vo.*;
import com.xm2009.xiaomishu.refresh.business.ebi.*;
import com.xm2009.xiaomishu.refresh.vo.*;
import com.xm2009.xiaomishu.web.business.factory.*;
import com.xm2009.xiaomishu.web.vo.*;
import java.io.*;
import java.util.*;
import javax.swing.*;
import org.apache.http.*;
import org.apache.http.client.*;
import org.apache.http.client.entity.*;
import org.apache.http.client.methods.*;
import org.apache.http.impl.client.*;
import org.apache.http.message.*;
import org.apache.http.util.*;

public class RefEbo implements RefEbi {
	public List<RefSetVO> getAllRefSet() {
		return DataHolder.getList("RefSet");
	}

	public List<GroupRefSetVO> getAllGroupRefSet() {
		return DataHolder.getList("GroupRefSet");
	}

	public List<GroupRefreshVO> getAllGroupRefresh() {
		return DataHolder.getList("GroupRefresh");
	}

	public List<GroupRefSetVO> getGroupRefSetByWebBasicId(int id) {
		List<GroupRefSetVO> list = new ArrayList<>();
		for (GroupRefSetVO vo : getAllGroupRefSet())
			if (vo.webBasicId == id)
				list.add(vo);
		return list;
	}

	public void updateOneRefSet(int id) {
		DataHolder.replace("RefSet", DataHolder.getTempData(id));
	}

	public List<WebRefreshVO> getAllWebRefresh() {
		return DataHolder.getList("WebRefresh");
	}

	/** 网站id的第k类房源列表 */
	public GroupRefSetVO getGroupRefSetById(int id, int k) {
		for (GroupRefSetVO vo : getGroupRefSetByWebBasicId(id))
			if (vo.type == k)
				return vo;
		return null;
	}

	public WebRefreshVO getWebRefreshById(int id) {
		return DataHolder.find("WebRefresh", id);
	}

	public RefSetVO getRefSetByBasicId(int id) {
		return DataHolder.find("RefSet", id);
	}

	public GroupRefreshVO getGroupRefreshById(int id) {
		return DataHolder.find("GroupRefresh", id);
	}

	public void houseRef(JTextPane errorLog) {
		List<WebInfo> errors = new ArrayList<>();
		// Server-estimated time, so due times are compared against the server clock rather than
		// the local one.
		long now = Application.getServerCurrentMillis();
		for (RefSetVO refSet : getAllRefSet()) {
			if (refSet.nextRefDate > now)
				continue;
			// A RefSet's id is the website id, which also keys WebBasic and WebRefresh.
			int webId = (int) refSet.getId();
			WebBasicVO web = DataHolder.find("WebBasic", webId);
			for (AccountVO account : getAccountList(getGroupRefSetByWebBasicId(webId))) {
				// A new client per account keeps each account's login session in its own cookie
				// store.
				HttpClient client = HttpClients.createDefault();
				collect(client, web, account, errors);
				for (int id : account.getHouseIds())
					if (!updateanjuke(client, getWebRefreshById(webId).refUrl, id))
						errors.add(new WebInfo(web.name, account.userName + " 刷新失败：" + id));
			}
			// The cached setting is not edited; a clone with the new due time is parked and sent,
			// e.g. interval 30 at now N gives N + 1,800,000 ms.
			RefSetVO vo = (RefSetVO) refSet.clone();
			vo.nextRefDate = now + getGroupRefreshById((int) vo.groupRefreshId).interval * 60000L;
			MessageVO message = new MessageVO(getMessageType(vo), vo);
			message.setId(DataHolder.putTempData(vo));
			Application.write(message);
		}
		// Errors reach the pane only after every site is processed.
		for (WebInfo info : errors)
			errorLog.setText(errorLog.getText() + info + "\n");
	}

	/**
	 * One account per user-web entry whose website matches any of the groups; break keeps an entry
	 * from being added once per matching group.
	 */
	public List<AccountVO> getAccountList(List<GroupRefSetVO> l) {
		List<AccountVO> list = new ArrayList<>();
		for (UserWebVO vo : WebEbiFactory.getWebEbi().getAllUserWeb())
			for (GroupRefSetVO set : l)
				if (vo.webBasicId == set.webBasicId) {
					list.add(new AccountVO(vo.loginName, vo.loginPwd));
					break;
				}
		return list;
	}

	public boolean updateanjuke(HttpClient client, String url, int id) {
		try {
			// The id is appended straight to the URL. The body is consumed so the connection can
			// be reused.
			HttpResponse response = client.execute(new HttpGet(url + id));
			EntityUtils.consume(response.getEntity());
			return response.getStatusLine().getStatusCode() == 200;
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Claims the parked setting and stores it with the due time given.
	 */
	public void addOneRefSet(int id, long nextRefDate) {
		RefSetVO vo = DataHolder.getTempData(id);
		vo.nextRefDate = nextRefDate;
		DataHolder.add("RefSet", vo);
	}

	/**
	 * 16 when a RefSet with this id is cached, otherwise 32.
	 */
	public int getMessageType(RefSetVO refset) {
		return getRefSetByBasicId((int) refset.getId()) == null ? 32 : 16;
	}

	public void collect(HttpClient client, WebBasicVO webBasic, List<WebInfo> errorList) {
		for (AccountVO account : getAccountList(getGroupRefSetByWebBasicId((int) webBasic.getId())))
			collect(client, webBasic, account, errorList);
	}

	public void collect(HttpClient client, WebBasicVO webBasic, AccountVO account, List<WebInfo> errorList) {
		// Login posts name and pwd form-encoded as UTF-8 to the site URL plus /login; only status
		// 200 counts as success.
		HttpPost post = new HttpPost(webBasic.url + "/login");
		try {
			post.setEntity(new UrlEncodedFormEntity(Arrays.asList(new BasicNameValuePair("name", account.userName),
					new BasicNameValuePair("pwd", account.password)), "UTF-8"));
			HttpResponse response = client.execute(post);
			EntityUtils.consume(response.getEntity());
			if (response.getStatusLine().getStatusCode() != 200) {
				errorList.add(new WebInfo(webBasic.name, account.userName + " 登录失败"));
				return;
			}
			for (GroupRefSetVO vo : getGroupRefSetByWebBasicId((int) webBasic.getId()))
				for (String id : EntityUtils.toString(client.execute(new HttpGet(vo.listUrl)).getEntity()).split(","))
					if (!id.isEmpty())
						account.getHouseIds().add(Integer.valueOf(id));
		} catch (IOException e) {
			errorList.add(new WebInfo(webBasic.name, e.toString()));
		}
	}

	public SoufunRoadVO getSoufunRoadByDistrict(String district) {
		List<SoufunRoadVO> list = getSoufunRoadList(district, 0);
		// First road of type 0 in the district, or null.
		return list.isEmpty() ? null : list.get(0);
	}

	public SoufunRoadVO getSoufunRoadByCode(String code) {
		for (SoufunRoadVO vo : DataHolder.<SoufunRoadVO> getList("SoufunRoad"))
			if (vo.code.equals(code))
				return vo;
		return null;
	}

	/** district为null时不限区域 */
	public List<SoufunRoadVO> getSoufunRoadList(String district, int type) {
		List<SoufunRoadVO> list = new ArrayList<>();
		for (SoufunRoadVO vo : DataHolder.<SoufunRoadVO> getList("SoufunRoad"))
			if ((district == null || district.equals(vo.district)) && vo.type == type)
				list.add(vo);
		return list;
	}

	/**
	 * Every road of type 0, regardless of district.
	 */
	public List<SoufunRoadVO> getSoufunRoadOfDistrict() {
		return getSoufunRoadList(null, 0);
	}
}
