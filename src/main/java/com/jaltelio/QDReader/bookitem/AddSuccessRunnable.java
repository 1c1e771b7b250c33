/*
 * Shows a successful add: it sets the added text, dims the colour to alpha_black_20 and disables
 * the button, the same state updateAddButton gives books already on the shelf.
 */
package com.jaltelio.QDReader.bookitem;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

final class AddSuccessRunnable implements Runnable {
		
	final RecommendAddListener holder;
	
	AddSuccessRunnable(RecommendAddListener holder) {
		this.holder = holder;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
	
	@Override
	public void run() {
		holder.holder.addButton.setText(holder.holder.contentView.getResources().getString(R.string.added));
		holder.holder.addButton.setTextColor(holder.holder.contentView.getResources().getColor(R.color.alpha_black_20));
		// A disabled button takes no clicks, so the same book cannot be submitted for a second add
		// from this card.
		holder.holder.addButton.setEnabled(false);
	}	
}
