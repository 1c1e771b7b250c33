/*
 * Lets the user choose a registration country code. onCreate inflates the layout, then applyTheme
 * places a RegisterCountryCodeView in the container and routes the back and next buttons to
 * onClick. Back only closes the screen; next closes it with result code 114 and ScreenIndex 1.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.RegisterCountryCodeView;

public class RegisterCountryCodeActivity extends BaseActivity implements
		View.OnClickListener {
	// 以下Controls
	private RelativeLayout container;
	private RegisterCountryCodeView countryCodeView;

	public RegisterCountryCodeActivity() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.registercountrycode);
		applyTheme();
	}

	private void applyTheme() {
		this.container = ((RelativeLayout) findViewById(R.id.country_code_container));
		// The view is created only once, but it is added to the container on every call.
		if (this.countryCodeView == null)
			this.countryCodeView = new RegisterCountryCodeView(this);
		this.container.addView(this.countryCodeView);

		findViewById(R.id.btnBack).setOnClickListener(this);
		findViewById(R.id.btnNext).setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btnBack:
			finish();
			break;
		case R.id.btnNext:
			finishWithSelection();
			break;
		}
	}

	/**
	 * Returns the custom code 114 rather than RESULT_OK; the caller's handler for request 113
	 * switches screens on it.
	 */
	private void finishWithSelection() {
		Intent intent = new Intent();
		intent.putExtra("ScreenIndex", 1);
		setResult(114, intent);
		finish();
	}
}
