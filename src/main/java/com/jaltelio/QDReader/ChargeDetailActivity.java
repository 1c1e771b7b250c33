/*
 * Hosts the detail step of a recharge. onCreate reads the url, key, name, source, money and
 * isFromChargeActivity extras. showFragmentForKey then picks a fragment for the key, shows it or
 * adds it in left_container with a shared set of arguments, and broadcasts CHARGE_ACTION; a key
 * with no matching branch opens the url extra instead. A receiver for four pay actions is
 * registered at the end of onCreate and removed in onDestroy. When fromChargeActivity is false, a
 * pay result of 0 finishes the screen and finishOrGoCharge opens ChargeActivity before finishing;
 * when it is true, both only set the result or finish.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.recharge.ui.ChargeDetailFragment;
import com.jaltelio.QDReader.recharge.ui.ChargeFragment;
import com.jaltelio.QDReader.recharge.ui.AlipayChargeFragment;
import com.jaltelio.QDReader.recharge.ui.RechargeFragment;
import com.jaltelio.QDReader.recharge.ui.TabbedRechargeFragment;
import com.jaltelio.QDReader.recharge.ui.QQWalletRechargeFragment;
import com.jaltelio.QDReader.recharge.ui.WxRechargeFragment;
import com.jaltelio.QDReader.view.AdView;

public class ChargeDetailActivity extends BaseActivity
{
	FragmentManager fragmentManager;
	LinearLayout leftContainer;
	LinearLayout bottomContainer;

	/**
	 * One cached fragment per type, reused by showFragmentForKey while it is still added and
	 * replaced otherwise. Several keys share a field: payMethodFragment serves three keys,
	 * payWayFragment five and chargeListFragment four.
	 */
	RechargeFragment payMethodFragment;
	TabbedRechargeFragment payWayFragment;
	ChargeDetailFragment walletFragment;
	ChargeFragment chargeListFragment;
	AlipayChargeFragment paySuccessFragment;
	WxRechargeFragment payResultFragment;
	QQWalletRechargeFragment cnFragment;
	
	AdView adView;

	private String url;
	private String key;
	private String name;
	private String source;
	/**
	 * Parsed from the money string extra and left at 0 when that extra is missing; it reaches
	 * fragments under the name moneyNum.
	 */
	private double money = 0;
	private View contentView;

	/**
	 * Set to true just because the isFromChargeActivity extra is present, whatever value it holds.
	 */
	private boolean fromChargeActivity = false;

	public ChargeDetailActivity()
	{
		// Prints the class object only when the flag is set; the screen does not depend on it.
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			// On KitKat and later, when the status bar is tinted, the content view's padding is
			// cleared before the layout is set.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
			{
				if (shouldTintStatusBar())
				{
					Window window = getWindow();
					ViewGroup parent = (ViewGroup) window.getDecorView();
					contentView = parent.findViewById(android.R.id.content);
					contentView.setPadding(0, 0, 0, 0);
				}
			}
			setContentView(R.layout.activity_rechargedetail);
			// A logged-out user gets the login screen, but the setup below still runs in this
			// call.
			if (!checkLoginState())
			{
				openLoginActivity();
			}
			// fragmentManager must be set and the extras read before showFragmentForKey, which
			// uses both.
			fragmentManager = getSupportFragmentManager();
			readIntentExtras();
			initViews();
			showFragmentForKey();
			initAd();
		} catch (Exception ex) {
			// Setup failures are only logged. The receiver registration comes after this block, so
			// it still happens when setup throws.
			QDLog.exception(ex);
		}

		// Registered once, here, and paired with the unregister in onDestroy.
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.QQWALLET_PAY");
		filter.addAction("android.intent.action.WEIXIN_PAY");
		filter.addAction("android.intent.action.TENCTNT_PAY");
		filter.addAction("android.intent.action.ALIPAY");
		// Every broadcast matching these actions goes to ChargeDetailPayReceiver, which is built
		// with this activity.
		registerReceiver(payReceiver, filter);
	}

	
	private void initAd()
	{
		adView = (AdView) findViewById(R.id.adView);
		// The position has to be set before loadCloudAd. The page view is tracked only if the ad
		// view is already visible right after the load call.
		adView.setPos("newcharge1");
		adView.loadCloudAd();
		if(adView.getVisibility() == View.VISIBLE){
			trackPageView("qd_AD_newcharge1", false);
		}
	}
	
	public void applyTheme() {
		// Works only after initViews, because bottomContainer is set only there.
		bottomContainer.setVisibility(View.VISIBLE);
	}

	private void initViews()
	{
		leftContainer = (LinearLayout) findViewById(R.id.left_container);
		bottomContainer = (LinearLayout) findViewById(R.id.bottom);
		findViewById(R.id.close).setOnClickListener(new ChargeDetailCloseListener(this));
	}

	private void readIntentExtras()
	{
		try
		{
			Bundle bundle = getIntent().getExtras();
			if (bundle != null)
			{
				// Each extra is read only when present, so a missing one keeps its default: a null
				// string, money 0 or fromChargeActivity false.
				if (bundle.containsKey("url"))
					url = bundle.getString("url");
				if (bundle.containsKey("key"))
					key = bundle.getString("key");
				if (bundle.containsKey("name"))
				{
					name = bundle.getString("name");
					
				}
				
				if (bundle.containsKey("source"))
					source = bundle.getString("source");
				
				if (bundle.containsKey("money"))
					money = Double.parseDouble(bundle.getString("money"));
				if (bundle.containsKey("isFromChargeActivity"))
					fromChargeActivity = true;
			}
		} catch (Exception ex) {
			QDLog.exception(ex);
		}
	}

	/**
	 * Keys are compared without regard to case against string resources in a fixed order, and the
	 * first match wins. Each fragment branch follows one pattern: create and add the fragment on
	 * first use, show it if it is still added, or remove the old instance and add a new one, then
	 * give the current instance new arguments.
	 */
	private void showFragmentForKey()
	{
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// A null or empty key adds no fragment, but the empty transaction is still committed and
		// CHARGE_ACTION is still sent.
		if (key == null || "".equals(key)){
			// Do nothing

		} else if (key.equalsIgnoreCase(getString(R.string.tencent_pay_key))) {
			if (payMethodFragment == null)
			{
				payMethodFragment = new RechargeFragment();
				transaction.add(R.id.left_container, payMethodFragment);
			}
			else
			{
				if(payMethodFragment.isAdded())
					transaction.show(payMethodFragment);
				else
				{
					// When isAdded() is false, the field is replaced by a new instance, so later calls
					// work with the new fragment.
					transaction.remove(payMethodFragment);
					payMethodFragment = new RechargeFragment();
					transaction.add(R.id.left_container, payMethodFragment);
				}
			}
			// Arguments are attached before commit, because the transaction only takes effect at
			// commitAllowingStateLoss.
			payMethodFragment.setArguments(buildFragmentArgs());

		} else if (key.equalsIgnoreCase(getString(R.string.alipay_key))) {
			if (payMethodFragment == null)
			{
				payMethodFragment = new RechargeFragment();
				transaction.add(R.id.left_container, payMethodFragment);
			}
			else
			{
				if(payMethodFragment.isAdded())
					transaction.show(payMethodFragment);
				else
				{
					transaction.remove(payMethodFragment);
					payMethodFragment = new RechargeFragment();
					transaction.add(R.id.left_container, payMethodFragment);
				}
			}
			payMethodFragment.setArguments(buildFragmentArgs());

		} else if (key.equalsIgnoreCase(getString(R.string.offer_wall_key))) {
			// no fragment is shown for this key

		} else if (key.equalsIgnoreCase(getString(R.string.tencent_pay_open_type_value))) {
			if (payMethodFragment == null)
			{
				payMethodFragment = new RechargeFragment();
				transaction.add(R.id.left_container, payMethodFragment);
			}
			else
			{
				if(payMethodFragment.isAdded())
					transaction.show(payMethodFragment);
				else
				{
					transaction.remove(payMethodFragment);
					payMethodFragment = new RechargeFragment();
					transaction.add(R.id.left_container, payMethodFragment);
				}
			}
			payMethodFragment.setArguments(buildFragmentArgs());
			
		}else if (key.equalsIgnoreCase(getString(R.string.tencent_pay_weixin_type_value))) {
			if (payWayFragment == null)
			{
				payWayFragment = new TabbedRechargeFragment();
				transaction.add(R.id.left_container, payWayFragment);
			}
			else
			{
				if(payWayFragment.isAdded())
					transaction.show(payWayFragment);
				else
				{
					transaction.remove(payWayFragment);
					payWayFragment = new TabbedRechargeFragment();
					transaction.add(R.id.left_container, payWayFragment);
				}
			}
			payWayFragment.setArguments(buildFragmentArgs());
			
		}else if (key.equalsIgnoreCase(getString(R.string.tencent_pay_qq_type_value))) {
			if (payWayFragment == null)
			{
				payWayFragment = new TabbedRechargeFragment();
				transaction.add(R.id.left_container, payWayFragment);
			}
			else
			{
				if(payWayFragment.isAdded())
					transaction.show(payWayFragment);
				else
				{
					transaction.remove(payWayFragment);
					payWayFragment = new TabbedRechargeFragment();
					transaction.add(R.id.left_container, payWayFragment);
				}
			}
			payWayFragment.setArguments(buildFragmentArgs());
			
		}else if (key.equalsIgnoreCase(getString(R.string.tencent_pay_alipay_type_value))) {
			if (payWayFragment == null)
			{
				payWayFragment = new TabbedRechargeFragment();
				transaction.add(R.id.left_container, payWayFragment);
			}
			else
			{
				if(payWayFragment.isAdded())
					transaction.show(payWayFragment);
				else
				{
					transaction.remove(payWayFragment);
					payWayFragment = new TabbedRechargeFragment();
					transaction.add(R.id.left_container, payWayFragment);
				}
			}
			payWayFragment.setArguments(buildFragmentArgs());
			
		}else if (key.equalsIgnoreCase(getString(R.string.tencent_pay_bank_type_value))) {
			if (payWayFragment == null)
			{
				payWayFragment = new TabbedRechargeFragment();
				transaction.add(R.id.left_container, payWayFragment);
			}
			else
			{
				if(payWayFragment.isAdded())
					transaction.show(payWayFragment);
				else
				{
					transaction.remove(payWayFragment);
					payWayFragment = new TabbedRechargeFragment();
					transaction.add(R.id.left_container, payWayFragment);
				}
			}
			payWayFragment.setArguments(buildFragmentArgs());
			
		}else if (key.equalsIgnoreCase(getString(R.string.wallet_key))) {
			if (walletFragment == null)
			{
				walletFragment = new ChargeDetailFragment();
				transaction.add(R.id.left_container, walletFragment);
			}
			else
			{
				if(walletFragment.isAdded())
					transaction.show(walletFragment);
				else
				{
					transaction.remove(walletFragment);
					walletFragment = new ChargeDetailFragment();
					transaction.add(R.id.left_container, walletFragment);
				}
			}
			walletFragment.setArguments(buildFragmentArgs());

		} else if (key.equalsIgnoreCase(getString(R.string.google_vip_charge_key)) || key.equalsIgnoreCase(getString(R.string.google_pay_key)) || key.equalsIgnoreCase(getString(R.string.google_discount_pay_key))) {
			if (chargeListFragment == null)
			{
				chargeListFragment = new ChargeFragment();
				transaction.add(R.id.left_container, chargeListFragment);
			}
			else
			{
				if(chargeListFragment.isAdded())
					transaction.show(chargeListFragment);
				else
				{
					transaction.remove(chargeListFragment);
					chargeListFragment = new ChargeFragment();
					transaction.add(R.id.left_container, chargeListFragment);
				}
			}
			chargeListFragment.setArguments(buildFragmentArgs());

		} else if (key.equalsIgnoreCase(getString(R.string.buy_pay_pay_key))) {
			// This key reuses payWayFragment, the same instance used by the four type keys above.
			if(payWayFragment == null)
			{
				payWayFragment = new TabbedRechargeFragment();
				transaction.add(R.id.left_container, payWayFragment);
			}
			else
			{
				if(payWayFragment.isAdded())
					transaction.show(payWayFragment);
				else
				{
					transaction.remove(payWayFragment);
					payWayFragment = new TabbedRechargeFragment();
					transaction.add(R.id.left_container, payWayFragment);
				}
			}
			payWayFragment.setArguments(buildFragmentArgs());
			
		} else if (key.equalsIgnoreCase(getString(R.string.google_pay_cn_key))) {
			if (chargeListFragment == null)
			{
				chargeListFragment = new ChargeFragment();
				transaction.add(R.id.left_container, chargeListFragment);
			}
			else
			{
				if(chargeListFragment.isAdded())
					transaction.show(chargeListFragment);
				else
				{
					transaction.remove(chargeListFragment);
					chargeListFragment = new ChargeFragment();
					transaction.add(R.id.left_container, chargeListFragment);
				}
			}
			chargeListFragment.setArguments(buildFragmentArgs());

		} else if (key.equalsIgnoreCase(getString(R.string.offer_pay_ad_key))) {
			if (paySuccessFragment == null)
			{
				paySuccessFragment = new AlipayChargeFragment();
				transaction.add(R.id.left_container, paySuccessFragment);
			}
			else
			{
				if(paySuccessFragment.isAdded())
					transaction.show(paySuccessFragment);
				else
				{
					transaction.remove(paySuccessFragment);
					paySuccessFragment = new AlipayChargeFragment();
					transaction.add(R.id.left_container, paySuccessFragment);
				}
			}
			paySuccessFragment.setArguments(buildFragmentArgs());

		} else if (key.equalsIgnoreCase(getString(R.string.offer_pay_count_key))) {
			if (payResultFragment == null)
			{
				payResultFragment = new WxRechargeFragment();
				transaction.add(R.id.left_container, payResultFragment);
			}
			else
			{
				if(payResultFragment.isAdded())
					transaction.show(payResultFragment);
				else
				{
					transaction.remove(payResultFragment);
					payResultFragment = new WxRechargeFragment();
					transaction.add(R.id.left_container, payResultFragment);
				}
			}
			payResultFragment.setArguments(buildFragmentArgs());

		} else if (key.equalsIgnoreCase(getString(R.string.offer_pay_pic_key))) {
			if (cnFragment == null)
			{
				cnFragment = new QQWalletRechargeFragment();
				transaction.add(R.id.left_container, cnFragment);
			}
			else
			{
				if(cnFragment.isAdded())
					transaction.show(cnFragment);
				else
				{
					transaction.remove(cnFragment);
					cnFragment = new QQWalletRechargeFragment();
					transaction.add(R.id.left_container, cnFragment);
				}
			}
			cnFragment.setArguments(buildFragmentArgs());

		} else {
			// A key that matches none of the resources opens the url extra instead of a fragment.
			openUrl(url);
		}

		// Commits even after the state has been saved, so this call does not throw after
		// onSaveInstanceState; the change can be lost if the activity is recreated.
		transaction.commitAllowingStateLoss();

		Intent intent = new Intent();
		// Sent after every call whichever branch ran, including an empty key and the url case.
		intent.setAction("android.intent.action.CHARGE_ACTION");
		sendBroadcast(intent);
	}

	/**
	 * Builds a new bundle on each call, so no two fragments get the same Bundle instance. money is
	 * stored under moneyNum as a double, although it arrived as a string extra named money.
	 */
	private Bundle buildFragmentArgs()
	{
		Bundle bundle = new Bundle();
		bundle.putString("key", key);
		bundle.putString("name", name);
		bundle.putString("url", url);
		bundle.putString("source", source);
		bundle.putDouble("moneyNum", money);
		return bundle;
	}

	/**
	 * err must be a decimal integer string, or Integer.parseInt throws to the caller. Only 0
	 * counts as success; any other code leaves the result and the screen unchanged. For example, 0
	 * with fromChargeActivity false sets RESULT_OK and finishes.
	 */
	public void onPayResult(String err)
	{
		int errCode = Integer.parseInt(err);
		if (errCode == 0)
		{
			this.setResult(RESULT_OK);
			if (!fromChargeActivity){
				finish();
			}
		}
	}

	/**
	 * Field initialisers run before onCreate, so the receiver already exists when registerReceiver
	 * is called.
	 */
	private BroadcastReceiver payReceiver = new ChargeDetailPayReceiver(this);

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration at the end of onCreate.
		unregisterReceiver(payReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		QDLog.d("requestCode:" + requestCode + " resultCode:" + resultCode + " data:" + data);
		// A result other than OK for request 100 closes this screen; an OK result keeps it open.
		if (requestCode == 100 && resultCode != RESULT_OK){
			finish();
		}
	}

	public void finishOrGoCharge()
	{
		// When fromChargeActivity is false, a new ChargeActivity is started before finishing so
		// the user lands on the recharge main screen; when it is true, only finish runs.
		if (!fromChargeActivity){
			Intent intent = new Intent();
			intent.setClass(this, ChargeActivity.class);
			startActivity(intent);
		}
		finish();
	}
	
}
