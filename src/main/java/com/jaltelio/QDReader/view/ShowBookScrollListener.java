/*
 * Relays each scroll change from the QDScrollView it is attached to, passing only the new y offset
 * to the activity's onBookScrolled and dropping x and the old coordinates.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.OnScrollChangedListener;
import com.jaltelio.QDReader.widget.QDScrollView;

class ShowBookScrollListener implements OnScrollChangedListener
{
	final ShowBookView owner;

	ShowBookScrollListener(ShowBookView view)
	{
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onScrollChanged(QDScrollView qdscrollview, int x, int y, int oldX, int oldY)
	{
		owner.activity.onBookScrolled(y);
	}
}
