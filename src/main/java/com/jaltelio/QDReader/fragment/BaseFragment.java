package com.jaltelio.QDReader.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Common base for these fragments. It keeps getView() in step with menu visibility.
 */
public class BaseFragment extends Fragment {

	public BaseFragment() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// getView() is checked for null before use.
		if (getView() != null) {
			// GONE rather than INVISIBLE, so a hidden view takes no layout space.
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
		}
	}
}
