/*
 * Turns a row click in a ListDialogBuilder list into a DialogInterface-style callback. The clicked
 * position becomes the adapter's selected index, then the owner's dialog and that position go to
 * the caller's listener.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.adapter.OptionAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ArrayItemClickListener
		implements
			android.widget.AdapterView.OnItemClickListener {
	final ListDialogBuilder owner;
	final OptionAdapter adapter;
	final android.content.DialogInterface.OnClickListener listener;

	ArrayItemClickListener(
			ListDialogBuilder listdialogbuilder,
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

	@Override
	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		// The index is updated before the callback, so code inside the listener already sees the
		// new selectedIndex.
		adapter.selectedIndex = i;
		// listener must be non-null because every click calls it. The dialog stays open; closing
		// it is left to the listener.
		listener.onClick(owner.dialog, i);
	}
}
