package com.jaltelio.QDReader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TencentPayActivity extends BaseActivity {
	public TencentPayActivity() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		Intent localIntent = getIntent();
		if (localIntent != null)
			handlePayResult(localIntent.getDataString());
	}

	private void handlePayResult(String paramString) {
		QDLog.e("pay result = " + paramString);
		String str1 = Uri.decode(paramString);
		Pattern localPattern = Pattern.compile("\"resultCode\":(-?[0-9]\\d*)");
		if ((str1 != null) && (localPattern != null)) {
			Matcher localMatcher = localPattern.matcher(str1);
			String str2;
			if (localMatcher.find())
				str2 = localMatcher.group(1);
			else
				str2 = "1";

			if (str2.equals("0")) {

				String str3 = QDConfig.getInstance().GetSetting("tenpayTemp",
						"0");
				QDConfig.getInstance().SetSetting("SettingLastCharge1", "财付通");
				QDConfig.getInstance().SetSetting("SettingLastChargeUrl1", "");
				QDConfig.getInstance().SetSetting("SettingLastChargeKey1",
						getString(R.string.charge_can_be_used));

				ChargeInfoSetManager.getIntence().setTenpayLastPay(
						Double.parseDouble(str3));
				QDReaderUserSetting.getInstance().setSettingIsFirstPay(false);

				QDToast.Show(this, getResources().getString(R.string.pay_success), true);
					
			} else if (str2.equals("-1")) {
				QDToast.Show(this, getResources().getString(R.string.pay_cancel), false);
			} else {
				QDToast.Show(this, getResources().getString(R.string.pay_failed), false);
			}
			Intent localIntent2 = new Intent();
			localIntent2.setAction("android.intent.action.TENCTNT_PAY");
			localIntent2.putExtra("data_result", str2);
			sendBroadcast(localIntent2);
			finish();
		}
	}
}
