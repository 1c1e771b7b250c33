/*
 * Receives the outcome of the recharge-config request that ChargeApiTest.requestRecharge starts.
 * On success it reads chargeId from the ChargeResult. On error it writes only the numeric code to
 * the error log through QDLog.e, so the error text never reaches the log.
 */
package com.jaltelio.QDReader.components.test;

import com.jaltelio.QDReader.components.entity.entity.ChargeResult;
import com.jaltelio.QDReader.components.recharge.ChargeCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

class ChargeResultListener implements ChargeCallback
{

	final ChargeApiTest activity;

	ChargeResultListener(ChargeApiTest activity)
	{
		this.activity = activity;
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
		{
			System.out.print(AntiLazyLoad.class);
		}

	}

	@Override
	public void onSuccess(ChargeResult chargeResult)
	{
		@SuppressWarnings("unused")
		int chargeId = chargeResult.chargeId;
	}

	@Override
	public void onError(int code, String error)
	{
		QDLog.e("" + code);
	}
}
