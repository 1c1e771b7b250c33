/*
 * Shows the recharge main screen. onCreate inflates the layout and checks login. If the user is
 * logged in, it sets up the main view, sends clicks on the close button and the pay row to one
 * shared listener, and fills the pay row from the last saved payment channel; if not, it opens the
 * login screen and finishes. onResume reads that saved channel again and recomputes the pay row,
 * so a channel chosen elsewhere shows on return. refreshAmount writes chargeInfo and price, and
 * updatePayLayout reads them, so refreshAmount has to run first.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.entity.PayChannel;
import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.components.recharge.ChargeProcessManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.other.ChargeUtil;
import com.jaltelio.QDReader.view.ChargeMainView;
import com.jaltelio.QDReader.view.dialog.LoadingDialog;

public class ChargeActivity extends BaseActivity
{
	/**
	 * A null value or an empty key means there is no earlier channel, and both refreshAmount and
	 * updatePayLayout hide the pay row in that case.
	 */
	PayChannel chargeInfo;//选择过的支付方式信息
	/**
	 * Amount for chargeInfo, taken from ChargeUtil; a value of 0 selects the text form that shows
	 * no amount.
	 */
	double price;
	FrameLayout rootView;
	LayoutInflater inflater;
	LoadingDialog loadingDialog;
	private ChargeMainView mainView;
	private LinearLayout payLayout;
	private ImageView iconView;
	private TextView amountView;
	/**
	 * Parsed from the fromType string extra and left at 0 when that extra is missing.
	 */
	public int fromType = 0;

	public ChargeActivity()
	{
		// Prints the class object only when the flag is set; nothing else in this activity reads
		// the result.
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		initViews();
		trackPageView("qd_P_ChargeMain", false);
	}

	private void initViews() {
		try {

			inflater = LayoutInflater.from(this);
			// Inflated with no parent so the same root can be passed to setContentView below;
			// findViewById on rootView already works before that call.
			rootView = (FrameLayout) inflater.inflate(R.layout.activity_rechargemain, null);
			mainView = (ChargeMainView)rootView.findViewById(R.id.topUpView);
			payLayout = (LinearLayout) rootView.findViewById(R.id.payLayout);
			iconView = (ImageView) rootView.findViewById(R.id.mainPayIconView);
			amountView = (TextView) rootView.findViewById(R.id.mainPayAmountView);

			setContentView(rootView);
			payLayout.setVisibility(View.GONE);
			loadingDialog = new LoadingDialog(this);
			
			Bundle bundle = getIntent().getExtras();
			if(null != bundle){
				String strRenzheng = bundle.getString("fromType");
				if(strRenzheng != null){
					// A value that is not a number throws here, and the catch below only logs it,
					// so the login check and view setup that follow are skipped.
					fromType = Integer.parseInt(strRenzheng);
				}
				String strFirstPay = bundle.getString("FirstPay");
				if(strFirstPay != null && strFirstPay.equals("FirstPay")){
				}
			}
			
			// Views, listeners and the amount are set up only for a logged-in user; otherwise the
			// login screen replaces this one.
			if (checkLoginState())
			{
				mainView.initViews();
				bindClickListeners();
				refreshAmount();
			}
			else
			{
				Intent intent = new Intent();
				intent.setClass(this, QDLoginActivity.class);
				startActivity(intent);
				this.finish();
			}
		} catch (Exception ex) {
			QDLog.exception(ex);
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs before updatePayLayout because that method reads the chargeInfo and price refreshed
		// here.
		refreshAmount();
		updatePayLayout();
		if(loadingDialog.isShowing())
		{
			loadingDialog.dismiss();
		}
		
	}
	
	private void refreshAmount() {
		// May return null when no channel has been used before, and that case is handled in the
		// check below.
		chargeInfo = ChargeInfoSetManager.getIntence().getLastChargeInfo();//取上次支付所需值
		if(chargeInfo == null || chargeInfo.key.equals(""))
		{
			applyTheme();
		}else{
			price = ChargeUtil.getChargeAmount(chargeInfo, this);//与标识相关的价格信息
			iconView.setImageDrawable(ChargeUtil.getChargeDrawable(chargeInfo, this));//与标识相关的图标
			String text = "";
			// A price of 0 shows only the channel name and label. Any other price is shown as it
			// is, then again as Math.round(price*100) in the second unit: for a price of 1.5 the
			// text holds 1.5 and then 150.
			if (price == 0) {
				text = chargeInfo.name + getString(R.string.pay_amount) + "";
			} else {
				text = chargeInfo.name + getString(R.string.pay_amount) + String.valueOf(price) + getString(R.string.points) + "，" + String.valueOf(Math.round(price*100)) + getString(R.string.money);
			}
			amountView.setText(text);
		}
	}

	public void applyTheme()
	{
		payLayout.setVisibility(View.GONE);
	}
	
	@Override
	public void finishOrGoCharge() {
		// On this screen the call only re-evaluates the pay row; the screen stays open.
		updatePayLayout();
	}

	public void updatePayLayout() {
		
		
		if (chargeInfo == null || chargeInfo.key.isEmpty()) {
			payLayout.setVisibility(View.GONE);
		} else if (price == 0 && (chargeInfo.key.equals(getString(R.string.tencent_pay_key)) || chargeInfo.key.equalsIgnoreCase(getString(R.string.offer_pay_count_key)) || chargeInfo.key.equalsIgnoreCase(getString(R.string.offer_pay_ad_key)) ||  chargeInfo.key.equalsIgnoreCase(getString(R.string.offer_pay_pic_key)))) {
			payLayout.setVisibility(View.GONE);
		} else {
			payLayout.setVisibility(View.GONE);
		}
	}
	
	private void bindClickListeners() {
		findViewById(R.id.close).setOnClickListener(clickListener);
		findViewById(R.id.payLayout).setOnClickListener(clickListener);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back finishes the screen directly and returns false instead of passing the key on to the
		// superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			finish();
			result = false;
		}else{
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	private View.OnClickListener clickListener = new ChargeClickListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 119 with RESULT_OK is acted on; the OK result is passed on to the
		// caller before finishing, and every other code or result is ignored.
		if (requestCode == 119) {
			switch (resultCode) {
			case RESULT_OK:
				//关闭充值中心
				setResult(RESULT_OK);
				finish();
				break;
			}
		}
	}
	
	@Override
	 protected void onDestroy() {
		super.onDestroy();
		ChargeProcessManager.clearCache();
	}
}
