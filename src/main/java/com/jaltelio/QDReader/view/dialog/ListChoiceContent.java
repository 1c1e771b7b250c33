/*
 * Base for single-choice list dialogs: subclasses supply the strings through loadItems and react
 * to a pick through onItemSelected. createContentView inflates the list, replaces items with
 * loadItems' result and attaches a ListChoiceAdapter. A row click passes its position to
 * onItemSelected and then dismisses, through ListItemClickListener.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class ListChoiceContent extends BaseDialog {

	private LinearLayout rootView;
	private ListView listView;

	List<String> items;
	AdapterView.OnItemClickListener itemClickListener;

	public ListChoiceContent(Context c) {
		super(c);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// items starts as an empty list so it is non-null before createContentView. loadItems must
		// also return a non-null list, since the adapter calls size() on it.
		items = new ArrayList<String>();
		itemClickListener = new ListItemClickListener(this);
	}

	@Override
	protected View createContentView() {
		rootView = (LinearLayout) inflater.inflate(R.layout.layout_list_choice,
				null);
		listView = (ListView) rootView.findViewById(R.id.listView);
		listView.setDividerHeight(0);
		// The adapter is created only after this assignment, so it sees the loaded list.
		items = loadItems();
		listView.setAdapter(new ListChoiceAdapter(this));
		listView.setOnItemClickListener(itemClickListener);
		return rootView;
	}

	protected abstract void onItemSelected(int selection);

	protected abstract List<String> loadItems();

}
