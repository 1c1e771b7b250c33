/*
 * An activity that only runs the base class onCreate and sets no layout or views of its own.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class IntroActivity extends BaseActivity {

	public IntroActivity() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
