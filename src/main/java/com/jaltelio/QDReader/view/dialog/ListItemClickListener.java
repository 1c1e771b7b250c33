/*
 * Row click handler for ListChoiceContent. The clicked position goes to the subclass's
 * onItemSelected, and then the dialog closes.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ListItemClickListener
		implements
			android.widget.AdapterView.OnItemClickListener {
	final ListChoiceContent owner;

	ListItemClickListener(ListChoiceContent listchoicecontent) {
		super();
		owner = listchoicecontent;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// Selection is handled before dismiss, so onItemSelected runs while the dialog is still
		// showing.
		owner.onItemSelected(i);
		owner.dismiss();
	}
}
