/*
 * Lets the user choose one of three options. Each one opens SendHongBaoActivity with a type of 0,
 * 1 or 2, together with the bookName, bookId and from extras received here. All six clickable
 * views share one DebouncedClickListener that wraps this activity's onClick. A RESULT_OK from that
 * screen finishes this one and passes its data back only when from is DiscussAreaActivity. Page
 * views are reported on each resume and on each type click, tagged with the bookId.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.util.DebouncedClickListener;

public class ChooseHongbaoTypeActivity extends BaseActivity implements View.OnClickListener
{

	private String bookName;
	/**
	 * Set to 0 when the extra is missing, and sent as a string in every stat event.
	 */
	private int bookId;
	private String from;

	private View.OnClickListener clickListener;

	public ChooseHongbaoTypeActivity()
	{
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_hongbao_type);
		Intent intent = getIntent();
		bookName = intent.getStringExtra("bookName");
		bookId = intent.getIntExtra("bookId", 0);	
		from = intent.getStringExtra("from");
		// Wraps this activity, so each view below reaches onClick through the same debounced
		// listener.
		clickListener = new DebouncedClickListener(this);
		findViewById(R.id.hongbao_help).setOnClickListener(clickListener);
		findViewById(R.id.leftButton).setOnClickListener(clickListener);
		findViewById(R.id.hongbao_tip_card).setOnClickListener(clickListener);
		findViewById(R.id.redpackets_btn1).setOnClickListener(clickListener);
		findViewById(R.id.redpackets_btn2).setOnClickListener(clickListener);
		findViewById(R.id.hint).setOnClickListener(clickListener);
		

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftButton:
			finish();
			break;
		case R.id.hint:
			openUrl(Urls.getHongbaoAppSendUrl());
			break;
		case R.id.hongbao_help: {
			String url = CloudConfig.getInstance().getHongBaoHelpActionUrl();
			// A missing or empty help URL makes the tap do nothing.
			if (!TextUtils.isEmpty(url)) {
				UriRouter.handleUpdateConfig(this, Uri.parse(url));
			}
		}
			break;
		// The two buttons map to types 1 and 2, and the tip card maps to type 0.
		case R.id.redpackets_btn1:
			setMaskVisible(1);
			break;
		case R.id.redpackets_btn2:
			setMaskVisible(2);
			break;
		case R.id.hongbao_tip_card:
			setMaskVisible(0);
			break;
		default:
			break;

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 1012 is the request code used in setMaskVisible; other codes and results other than OK
		// are ignored.
		if (requestCode == 1012
				&& resultCode == RESULT_OK) {
			if("DiscussAreaActivity".equals(from))
			{
				setResult(RESULT_OK, data);
			}
			finish();
		}

	}
	
	private void setMaskVisible(int type)
	{
		// When the user is not logged in, the login screen opens and no type is sent, so the user
		// has to tap again after logging in.
		if (!checkLoginState())
		{
			openLoginActivity();
		}
		else
		{
			Intent intent = new Intent(this, SendHongBaoActivity.class);
			intent.putExtra("bookName", bookName);
			intent.putExtra("bookId", bookId);
			intent.putExtra("type", type);
			intent.putExtra("from", from);
			startActivityForResult(intent, 1012);
			// Tracked only after the send screen has been started, so clicks that lead to login
			// are not reported.
			trackTypeClick(type);
		}
		
	}
	
	private void trackTypeClick(int type){
		// Types 1 and 2 get their own page ids; 0 and any other value keep the default.
		String trackPageId = "qd_F55";
		switch(type){
			case 1:
				trackPageId = "qd_F56";
				break;
			case 2:
				trackPageId = "qd_F57";
				break;
			default:
				break;
		}
		StatReporter.reportPage(trackPageId, false, new StatEvent(20161017, String.valueOf(bookId)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatReporter.reportPage("qd_F54", false, new StatEvent(20161017, String.valueOf(bookId)));
	}
}
