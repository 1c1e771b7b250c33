package com.jaltelio.QDReader.adapter;

import com.jaltelio.QDReader.components.entity.OptionInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.CheckChangeListener;
import com.jaltelio.QDReader.widget.QDCheckBox;

/**
 * Copies one option's check state into the adapter's selectedChannels, keyed by value. Adding a
 * value twice leaves it in the set once.
 */
class FilterCheckListener implements CheckChangeListener {

	final OptionInfo item;
	final FilterExpandableAdapter adapter;

	FilterCheckListener(FilterExpandableAdapter adapter, OptionInfo item) {
		this.adapter = adapter;
		this.item = item;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onCheckChanged(QDCheckBox checkbox, boolean value) {
		if (value) {
			if(item.hint.contains("channel")){
				adapter.selectedChannels.add(item.value);
			}
		} else {
			if(item.hint.contains("channel")){
				adapter.selectedChannels.remove(item.value);
			}
		}
		// Runs on every change, including changes to non-channel options that alter no state.
		adapter.notifyDataSetChanged();
	}

}
