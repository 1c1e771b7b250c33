/*
 * Routes clicks on the buy screen's buttons by view id. Back closes the activity, and the confirm
 * button opens the download-mode menu at the current progress entry. The buy layout buys the
 * selection, the pay row starts a charge for the missing amount, and the coupon row opens
 * ChargeActivity for a result. Every case except back and unknown ids reports a page statistic
 * tagged with the book id.
 */
package com.jaltelio.QDReader.view.buy;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.util.ChargeDispatcher;

import java.math.BigDecimal;

class PayClickListener implements View.OnClickListener {
    final BuyChapterLayout fragment;

    PayClickListener(BuyChapterLayout buyChapterLayout) {
        this.fragment = buyChapterLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        double price;
        StatEvent statEvent = new StatEvent(20161017, String.valueOf(this.fragment.buyActivity.bookId));
        switch (view.getId()) {
            case R.id.back:
                this.fragment.buyActivity.finish();
                return;
            case R.id.confirm_button:
                StatReporter.reportPage("qd_M14", false, statEvent);
                this.fragment.showMenu();
                this.fragment.menuDialog.setSelectedIndex(this.fragment.progress);
                this.fragment.menuDialog.showPopup(view, true, true, Gravity.TOP, DensityUtil.dpToPx(this.fragment.buyActivity, 0.0f), DensityUtil.dpToPx(this.fragment.buyActivity, -33.0f));
                return;
            case R.id.buy_layout:
                StatReporter.reportPage("qd_M18", false, statEvent);
                this.fragment.buySelected();
                return;
            case R.id.pay_row:
                this.fragment.autoBuyDone = false;
                // Prices are in hundredths: selectedPrice 1250 with balance 300 gives (1250 - 300)
                // / 100.0 = 9.5.
                price = (this.fragment.selectedPrice - this.fragment.balance) / 100.0d;
                try {
                    // Rounding mode 4 is ROUND_HALF_UP, so 9.505 becomes 9.51. If this block
                    // throws, the exception is logged and the statistic below still carries
                    // whichever price value was reached.
                    price = new BigDecimal(String.valueOf(price)).setScale(2, 4).doubleValue();
                    ChargeDispatcher.startCharge(this.fragment.buyActivity, price, this.fragment.chargeInfo, null);
                } catch (Exception e) {
                    QDLog.exception(e);
                }
                StatReporter.reportPage("qd_M19", false, statEvent, new StatEvent(20161036, String.valueOf(price)));
                return;
            case R.id.coupon_row:
                StatReporter.reportPage("qd_M20", false, statEvent);
                // autoBuyDone is set here and cleared on the pay row; request code 119 tells the
                // activity which result comes from ChargeActivity.
                this.fragment.autoBuyDone = true;
                Intent intent = new Intent();
                intent.setClass(this.fragment.buyActivity, ChargeActivity.class);
                this.fragment.buyActivity.startActivityForResult(intent, 119);
                return;
            default:
                return;
        }
    }
}
