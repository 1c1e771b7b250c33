/*
 * An activity whose whole view is one button, whose clicks go to a RechargeClickListener holding
 * this activity. requestRecharge starts RechargeApi.fetchRechargeConfig and hands its outcome to a
 * ChargeResultListener bound to the same activity. onCreate stores the application in
 * ApplicationContext before it builds the view.
 */
package com.jaltelio.QDReader.components.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.jaltelio.QDReader.components.api.RechargeApi;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ChargeApiTest extends Activity {

    Button rechargeButton;

    public ChargeApiTest() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ApplicationContext.setApplicationContext(getApplication());

        rechargeButton = new Button(this);
        setContentView(rechargeButton);
        rechargeButton.setOnClickListener(new RechargeClickListener(this));
    }

    final void requestRecharge()
    {
        RechargeApi.fetchRechargeConfig(this, new ChargeResultListener(this));
    }
}
