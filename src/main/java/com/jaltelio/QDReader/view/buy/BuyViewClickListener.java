/*
 * Routes clicks from BuyView's recharge view, buy button and select-all area by view id, and
 * ignores any other id.
 */
package com.jaltelio.QDReader.view.buy;

import android.content.Intent;
import android.view.View;

import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class BuyViewClickListener implements View.OnClickListener {
    BuyViewClickListener(BuyView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_purchase) {
            // Opens the charge screen for a result under request code 107, passing "BuyUnit" as
            // the Source extra.
            Intent intent = new Intent(owner.activity, ChargeActivity.class);
            intent.putExtra("Source", "BuyUnit");
            owner.activity.startActivityForResult(intent, 107);
        } else if (v.getId() == R.id.buy) {
            owner.confirmPurchase();
        } else if (v.getId() == R.id.checkallarea) {
            // Flips the box's current state with animation instead of setting a fixed value.
            boolean checked = !owner.selectAllBox.isChecked();
            owner.selectAllBox.setCheckAnimation(checked);
        }
    }

    final BuyView owner;
}
