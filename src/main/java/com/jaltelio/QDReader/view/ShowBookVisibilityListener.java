/*
 * ToggleListener for ShowBookView: toggling on makes a fixed child of scrollView visible, and
 * toggling off changes nothing, so once shown it stays visible.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ShowBookVisibilityListener implements ToggleListener
{
	final ShowBookView owner;

	ShowBookVisibilityListener(ShowBookView view)
	{
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onToggle(boolean on)
	{
		if(on)
			owner.scrollView.findViewById(2131363435).setVisibility(View.VISIBLE);
	}
}
