/*
 * Adapter that renders a ListChoiceContent's strings as list_choice_row rows. It reads owner.items
 * on every call, so it follows whatever list the owner currently holds.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ListChoiceAdapter extends BaseAdapter {
	final ListChoiceContent owner;
	ListChoiceAdapter(ListChoiceContent listchoicecontent) {
		super();
		owner = listchoicecontent;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public int getCount() {
		return owner.items.size();
	}

	@Override
	public Object getItem(int i) {
		return owner.items.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Row ids are simply positions.
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		View iconView;
		if (view == null) {
			iconView = owner.inflater.inflate(R.layout.list_choice_row, null);
			// The row stores itself as its own tag. A recycled view therefore returns the same row
			// from getTag() and is reused instead of inflated again.
			iconView.setTag(iconView);
		} else {
			iconView = (View) view.getTag();
		}
		((TextView) iconView.findViewById(R.id.listItemText))
				.setText((CharSequence) owner.items.get(i));
		return iconView;
	}

}
