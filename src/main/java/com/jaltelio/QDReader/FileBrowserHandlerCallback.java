/*
 * Applies file-scan results to FileBrowserActivity's views on the thread of the Handler it is
 * attached to. Message 622 adds the ItemInfo it carries to fileEntries and resets the adapter
 * items. Message 623, which the scan tasks send when scanning ends, shows the entry count and
 * updates the action button. Message 624 shows a prefix text followed by message.obj.
 */
package com.jaltelio.QDReader;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.jaltelio.QDReader.components.entity.ItemInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FileBrowserHandlerCallback implements Handler.Callback
{
	final FileBrowserActivity activity;
	
	FileBrowserHandlerCallback(FileBrowserActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public boolean handleMessage(Message message) {
		
		switch (message.what)
		{
			case 622:
			{
				ItemInfo fileEntry=(ItemInfo)message.obj;
				activity.fileEntries.add(fileEntry);
				// The whole list is passed again after each add, so the adapter sees every entry
				// found so far.
				activity.fileAdapter.setItems(activity.fileEntries);
				
				activity.fileListView.setVisibility(View.VISIBLE);
				break;
			}
			case 623:
			{
				activity.pathText.setText(activity.setMaskVisible(R.string.bookcase_sort_books)+activity.fileEntries.size() + activity.setMaskVisible(R.string.bookcase_count_book));
				activity.actionButton.setText(activity.setMaskVisible(R.string.novel_before_text));
				activity.fileListView.setVisibility(View.VISIBLE);
				break;
			}
			case 624:
			{
				String msg=activity.setMaskVisible(R.string.bookcaseimport_scan_direcotry)+message.obj.toString();
				activity.pathText.setText(msg);
				break;
			}
		}
		// Returning false lets the Handler also run its own handleMessage for the same message.
		return false;
	}
}
