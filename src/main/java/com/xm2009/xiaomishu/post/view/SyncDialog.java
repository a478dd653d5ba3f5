/*
 * Dialog listing the publish records of one template. Pressing sync copies the template's title
 * into each record when titleChanged is set, marks recording in progress, and sends the records as
 * a type 10 message whose id is the template id.
 */
package com.xm2009.xiaomishu.post.view;

import com.xm2009.*;
import com.xm2009.xiaomishu.common.view.*;
import com.xm2009.xiaomishu.common.vo.*;
import com.xm2009.xiaomishu.post.vo.*;
import com.xm2009.xiaomishu.record.business.factory.*;
import com.xm2009.xiaomishu.record.vo.*;
import java.awt.*;
import java.awt.event.*;
import java.util.List;
import javax.swing.*;

public class SyncDialog extends JDialog {
	public JButton btn_sync = new JButton("同步");

	public SyncDialog(HousePanel housePanel, PostTemplateVO vo, boolean titleChanged) {
		super(SwingUtilities.getWindowAncestor(housePanel), "同步发布记录");
		List<RecordVO> records = RecordEbiFactory.getRecordEbi().getRecords(vo.getId());
		add(new JScrollPane(new JList<>(records.toArray(new RecordVO[0]))));
		add(btn_sync, BorderLayout.SOUTH);
		btn_sync.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				for (RecordVO record : records)
					if (titleChanged)
						record.title = vo.title;
				Application.setRecording(true);
				MessageVO message = new MessageVO(10, records);
				// Narrowed to int; an id beyond the int range would wrap.
				message.setId((int) vo.getId());
				Application.write(message);
				dispose();
			}
		});
		pack();
	}
}
