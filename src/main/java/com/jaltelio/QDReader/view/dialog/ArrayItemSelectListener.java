/*
 * Row click handler that ListDialogBuilder.showArrayDialog attaches. It stores the clicked
 * position in the OptionAdapter's selectedIndex and then hands the owner's dialog and that
 * position to the caller's listener.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.adapter.OptionAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ArrayItemSelectListener
		implements
			android.widget.AdapterView.OnItemClickListener {
	final ListDialogBuilder owner;
	final OptionAdapter adapter;
	final android.content.DialogInterface.OnClickListener listener;

	ArrayItemSelectListener(ListDialogBuilder listdialogbuilder,
			OptionAdapter optionadapter,
			android.content.DialogInterface.OnClickListener onclicklistener) {
		super();
		owner = listdialogbuilder;
		adapter = optionadapter;
		listener = onclicklistener;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// The selection is recorded first, so the listener reads the updated adapter state.
		adapter.selectedIndex = i;
		// Every click reaches listener, so it must not be null. Nothing here dismisses the dialog.
		listener.onClick(owner.dialog, i);
	}
}
