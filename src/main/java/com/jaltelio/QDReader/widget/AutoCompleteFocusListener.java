/*
 * Re-runs suggestion filtering with the current text whenever the attached QDAutoCompleteTextView
 * gains focus, so suggestions for text typed earlier show again.
 */
package com.jaltelio.QDReader.widget;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AutoCompleteFocusListener implements View.OnFocusChangeListener {

	final QDAutoCompleteTextView autoCompleteView;
	
	AutoCompleteFocusListener(QDAutoCompleteTextView autoCompleteView) {
		this.autoCompleteView = autoCompleteView;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String text ;
		if(hasFocus){
			text = autoCompleteView.getText().toString();
			
			// An empty field is skipped, so focusing a blank view starts no filtering; the 0 goes
			// to performFiltering unchanged.
			if(! "".equals(text)){
				autoCompleteView.performFiltering(text, 0);
			}
			
		}else{
			text = ((QDAutoCompleteTextView)v).getText().toString();
		}
	}

}
