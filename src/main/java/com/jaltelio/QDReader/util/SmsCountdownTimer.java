/*
 * Drives the countdown for an SmsCountdownButton. Each tick locks the button and shows the seconds
 * left. The finish restores a clickable button, marks it ready and notifies the optional finish
 * listener. The scene "SMSValidateInputDialog" picks different texts and also sets the text color;
 * any other or empty scene only changes the text.
 */
package com.jaltelio.QDReader.util;

import android.os.CountDownTimer;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;

class SmsCountdownTimer extends CountDownTimer {

    final SmsCountdownButton owner;

    SmsCountdownTimer(SmsCountdownButton ownerImpl, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        owner = ownerImpl;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Clickability is switched off on every tick, not only on the first.
        owner.button.setClickable(false);
        if (!StringUtils.isEmpty(owner.scene) && owner.scene.equals("SMSValidateInputDialog")) {
            // Seconds left use whole-number division, e.g. 59,400 ms shows as "59".
            owner.button.setText(String.format(ApplicationContext.getInstance().getString(R.string.qian_wo_huoqu_xxxs), String.valueOf(millisUntilFinished / 1000)));
            owner.button.setTextColor(ApplicationContext.getInstance().getResources().getColor(R.color.color_999999));
        } else {
            owner.button.setText(String.format(ApplicationContext.getInstance().getString(R.string.zhongxinzhengqing_xxxs), String.valueOf(millisUntilFinished / 1000)));
        }
    }

    @Override
    public void onFinish() {
        // ready becomes true before the listener runs, so the listener sees the button as ready.
        owner.ready = true;
        if (!StringUtils.isEmpty(owner.scene) && owner.scene.equals("SMSValidateInputDialog")) {
            owner.button.setText(ApplicationContext.getInstance().getString(R.string.qian_wo_shou_hu_qi_ma));
            owner.button.setTextColor(ApplicationContext.getInstance().getResources().getColor(R.color.color_28ccf6));
        } else {
            owner.button.setText(ApplicationContext.getInstance().getString(R.string.zhongxinhuoquyanzhengma));
        }
        owner.button.setClickable(true);
        if(owner.finishListener !=  null)
            owner.finishListener.onCountdownFinished();
    }
}
