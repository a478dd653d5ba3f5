/*
 * Record tab: picking an active template on the left lists its publish records on the right. The
 * last valid selection is remembered so showHouse(-1) can restore it after a reload.
 */
package com.xm2009.xiaomishu.record.view;

import com.xm2009.xiaomishu.post.business.factory.*;
import com.xm2009.xiaomishu.post.vo.*;
import com.xm2009.xiaomishu.record.business.factory.*;
import com.xm2009.xiaomishu.record.vo.*;
import java.awt.*;
import javax.swing.*;
import javax.swing.event.*;

public class RecordPanel extends JPanel implements ListSelectionListener {
	public int selectedRow_house;
	public JList<PostTemplateVO> lst_house = new JList<>();
	public JList<RecordVO> lst_record = new JList<>();

	public RecordPanel() {
		super(new GridLayout(1, 2));
		add(new JScrollPane(lst_house));
		add(new JScrollPane(lst_record));
		lst_house.addListSelectionListener(this);
		showHouse(0);
	}

	public void valueChanged(ListSelectionEvent e) {
		// Ignores the -1 index fired when setListData clears the selection, so the remembered row
		// survives a reload.
		if (lst_house.getSelectedIndex() >= 0)
			selectedRow_house = lst_house.getSelectedIndex();
		showRecord();
	}

	/** -1选中selectedRow_house */
	public void showHouse(int i) {
		lst_house.setListData(PostEbiFactory.getPostEbi().getPostTemps(0).toArray(new PostTemplateVO[0]));
		lst_house.setSelectedIndex(i < 0 ? selectedRow_house : i);
	}

	public void showRecord() {
		PostTemplateVO vo = lst_house.getSelectedValue();
		// An empty record list when nothing is selected.
		lst_record.setListData(vo == null ? new RecordVO[0] : RecordEbiFactory
				.getRecordEbi().getRecords(vo.getId()).toArray(new RecordVO[0]));
	}
}
