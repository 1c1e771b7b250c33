package com.jaltelio.QDReader;

import com.jaltelio.QDReader.components.entity.ItemInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.Comparator;

class FileEntryComparator implements Comparator
{
	final FileBrowserActivity activity;
	
	FileEntryComparator(FileBrowserActivity activity) {
		super();
		this.activity=activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public int compare(Object first, Object second) {
		return compareEntries((ItemInfo)first,(ItemInfo)second);
	}

	/**
	 * Sorts by code ascending, then case-insensitively by title, e.g. code 0 before 1, "abc"
	 * before "Bcd".
	 */
	public int compareEntries(ItemInfo fileEntry1, ItemInfo fileEntry2)
	{
		if (fileEntry1.code==fileEntry2.code) {
			return fileEntry1.title.toLowerCase().compareTo(fileEntry2.title.toLowerCase());
		}
		return fileEntry1.code-fileEntry2.code;
	}
}
