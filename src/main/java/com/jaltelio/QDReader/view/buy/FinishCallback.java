/*
 * Runs when the buy button's success animation ends. It reports RESULT_OK with an empty intent to
 * the activity's caller and then finishes the activity, which it reaches through the BuyView held
 * by its BuyCallback.
 */
package com.jaltelio.QDReader.view.buy;

import android.app.Activity;
import android.content.Intent;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;

class FinishCallback implements LoadButtonListener {
    FinishCallback(BuyCallback owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onAnimationEnd() {
        Intent intent = new Intent();
        owner.owner.activity.setResult(Activity.RESULT_OK, intent);
        owner.owner.activity.finish();
    }

    final BuyCallback owner;
}
