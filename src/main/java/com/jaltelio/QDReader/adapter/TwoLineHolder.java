/*
 * Holds the title and subtitle text views found by id in a two-line row.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.bookitem.ItemViewHolder;

class TwoLineHolder extends ItemViewHolder{
public TextView titleView,subtitleView;
	
	public TwoLineHolder(View view){
		super(view);
		titleView = (TextView)view.findViewById(R.id.title);
		subtitleView = (TextView)view.findViewById(R.id.subtitle);
	}
}
