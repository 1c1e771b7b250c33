/*
 * Handles a tap on a file browser row according to the entry's type: it navigates up, lists a
 * directory's contents, or hands the file path and the row's time view to addBook. Entries are
 * looked up by position in fileEntries, so that list must stay in the adapter's order.
 */
package com.jaltelio.QDReader;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.bookitem.ChannelRowHolder;
import com.jaltelio.QDReader.components.entity.ItemInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.io.File;

class FileBrowserItemClickListener implements AdapterView.OnItemClickListener
{
	final FileBrowserActivity activity;
	
	FileBrowserItemClickListener(FileBrowserActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> adapterView, View view,
			int position, long id) {
		ItemInfo fileEntry=activity.fileEntries.get(position);
		// type 0 goes up, type 1 opens a directory, anything else is added as a book.
		if (fileEntry.type == 0) {
			activity.navigateUp();
		} else if (fileEntry.type==1){
			activity.currentDir=new File(fileEntry.path);

			// If the path is no longer a directory, currentDir is still changed but no new list is
			// shown.
			if (activity.currentDir.isDirectory()) {
				// listFiles returns null when the directory cannot be read, and that null goes
				// straight to showFileList.
				File[] list = activity.currentDir.listFiles();
				activity.showFileList(list);
			}
		} else {
			ChannelRowHolder itemHolder2=(ChannelRowHolder)view.getTag();
			activity.addBook(fileEntry.path,itemHolder2.timeView,0);
		}
	}
}
