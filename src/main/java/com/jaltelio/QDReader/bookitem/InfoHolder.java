/*
 * RecyclerView holder for a text-only row with title, subtitle, count and a tag container;
 * findViews sets the four public fields once from the constructor, and no data is bound here.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class InfoHolder extends ItemViewHolder {
	public TextView titleText;
	public TextView subtitleText;
	public TextView countText;
	public LinearLayout tagContainer;

	public InfoHolder(View itemView) {
		super(itemView);
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
		// Runs after the superclass has stored itemView as contentView.
		findViews(itemView);
	}

	private void findViews(View itemView) {
		titleText = (TextView) itemView.findViewById(2131361835);
		subtitleText = (TextView) itemView.findViewById(2131363469);
		countText = (TextView) itemView.findViewById(2131363468);
		tagContainer = (LinearLayout) itemView.findViewById(2131362370);
	}
}
