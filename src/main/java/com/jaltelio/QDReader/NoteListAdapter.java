package com.jaltelio.QDReader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * The note screen's list carries the editor as its header and no rows of its own; the adapter is
 * what lets the list show that header.
 */
class NoteListAdapter extends BaseAdapter {
	final QDReaderNoteActivity activity;

	NoteListAdapter(QDReaderNoteActivity activity) {
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public int getCount() {
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return convertView;
	}
}
