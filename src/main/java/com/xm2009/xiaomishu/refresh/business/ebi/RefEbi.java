/*
 * Declares the refresh module's business operations: listing and fetching refresh settings, group
 * settings and refresh records, adding or updating a setting, running a house refresh, sending and
 * collecting through an Apache HttpClient, and looking up road entries.
 */
package com.xm2009.xiaomishu.refresh.business.ebi;

import com.xm2009.xiaomishu.refresh.vo.AccountVO;
import com.xm2009.xiaomishu.refresh.vo.GroupRefSetVO;
import com.xm2009.xiaomishu.refresh.vo.GroupRefreshVO;
import com.xm2009.xiaomishu.refresh.vo.RefSetVO;
import com.xm2009.xiaomishu.refresh.vo.SoufunRoadVO;
import com.xm2009.xiaomishu.refresh.vo.WebInfo;
import com.xm2009.xiaomishu.refresh.vo.WebRefreshVO;
import com.xm2009.xiaomishu.web.vo.WebBasicVO;

import java.util.List;

import javax.swing.JTextPane;

import org.apache.http.client.HttpClient;

public interface RefEbi {

	public List<RefSetVO> getAllRefSet();
	
	public List<GroupRefSetVO> getAllGroupRefSet();
	
	public List<GroupRefreshVO> getAllGroupRefresh();
	
	public List<GroupRefSetVO> getGroupRefSetByWebBasicId(int id);
	
	public void updateOneRefSet(int id);
	
	public List<WebRefreshVO> getAllWebRefresh();
	
	/**
	 * Takes two ints, an id and k, where the other single-record lookups here take one.
	 */
	public GroupRefSetVO getGroupRefSetById(int id,int k);
	
	public WebRefreshVO getWebRefreshById(int id);
	
	public RefSetVO getRefSetByBasicId(int id);
	
	public GroupRefreshVO getGroupRefreshById(int id);
	
	/**
	 * Receives the Swing text pane to use as its error log.
	 */
	public void houseRef(JTextPane errorLog);
	
	public List<AccountVO> getAccountList(List<GroupRefSetVO> l);
	
	public boolean updateanjuke(HttpClient client,String url,int id);
	
	/**
	 * The next refresh date is passed as a long.
	 */
	public void addOneRefSet(int id,long nextRefDate);
	
	public int getMessageType(RefSetVO refset);
	
	public void collect(HttpClient client,WebBasicVO webBasic,List<WebInfo> errorList);
	
	/**
	 * Same as the overload above, plus an account; both take an error list of WebInfo.
	 */
	public void collect(HttpClient client,WebBasicVO webBasic,AccountVO account,List<WebInfo> errorList);
	
	public SoufunRoadVO getSoufunRoadByDistrict(String district);
	
	public SoufunRoadVO getSoufunRoadByCode(String code);
	
	public List<SoufunRoadVO> getSoufunRoadList(String district, int type);
	
	public List<SoufunRoadVO> getSoufunRoadOfDistrict();
}
