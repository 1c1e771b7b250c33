/*
 * Lists text options in a BaseAdapter with at most one option marked as selected. Callers set the
 * public items, selectedIndex and checkVisible fields directly. getView reads them on each call,
 * recolors the selected label and checks its box.
 */
package com.jaltelio.QDReader.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class OptionAdapter extends BaseAdapter {

	/**
	 * Must be set before the adapter is queried, since getCount reads its length.
	 */
	public CharSequence[] items;
	/**
	 * -1 matches no position, so no row is highlighted.
	 */
	public int selectedIndex = -1;
	public boolean checkVisible = false;
	
	Context context;

	public OptionAdapter(Context context) {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return items.length;
	}

	@Override
	public Object getItem(int position) {
		return items[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OptionViewHolder holder;

		// Rows are reused through convertView, and the holder kept as the view's tag saves the
		// findViewById calls.
		if (convertView == null) {
			holder = new OptionViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.option_item, null);
			holder.label = (TextView) convertView.findViewById(R.id.textView1);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox1);
			// Not clickable, so the box only shows the state set below.
			holder.checkBox.setClickable(false);
			convertView.setTag(holder);
		} else
			holder = (OptionViewHolder) convertView.getTag();

		if (checkVisible) {
			holder.checkBox.setVisibility(View.VISIBLE);
		}else
			holder.checkBox.setVisibility(View.GONE);
		
		holder.label.setText(items[position]);
		
		// Both branches set color and check state, since a reused row may still carry the previous
		// row's state.
		if (selectedIndex == position) {
			holder.label.setTextColor(Color.parseColor("#d23e3b"));
			holder.checkBox.setChecked(true);
		}else{
			holder.label.setTextColor(Color.parseColor("#4a4a4a"));
			holder.checkBox.setChecked(false);
		}
		return convertView;
	}

}
