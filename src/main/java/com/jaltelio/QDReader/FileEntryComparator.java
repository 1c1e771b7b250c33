/*
 * Orders file browser entries. compare casts both arguments to ItemInfo and delegates to
 * compareEntries, so any other element type throws ClassCastException.
 */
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
	 * Sorts by type ascending, then case-insensitively by name, e.g. type 0 before 1, "abc"
	 * before "Bcd".
	 */
	public int compareEntries(ItemInfo fileEntry1, ItemInfo fileEntry2)
	{
		if (fileEntry1.type==fileEntry2.type) {
			// toLowerCase uses the default locale, and a null name throws here.
			return fileEntry1.name.toLowerCase().compareTo(fileEntry2.name.toLowerCase());
		}
		// The subtraction gives the sign of the type difference, e.g. type 1 against type 3 gives
		// -2, so the first entry sorts earlier.
		return fileEntry1.type-fileEntry2.type;
	}
}
