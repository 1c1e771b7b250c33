/*
 * Handles taps in the RechargeFragment's amount list. Tapping the last item marks it selected and
 * opens the pay dialog. Any other item is a preset: its index goes into selectedOptionIndex and
 * the adapter. Its amount from amountOptions is then bound to moneyInfo and sent to the pay
 * button.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.components.entity.entity.ChargeAmount;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class SecondaryItemClickListener
  implements AdapterView.OnItemClickListener
{
  final RechargeFragment host;

  SecondaryItemClickListener(RechargeFragment paramRechargeFragment)
  {
    this.host = paramRechargeFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    // the last item opens the pay dialog instead of selecting an amount
    if (position >= paramAdapterView.getCount() - 1)
    {
      this.host.amountAdapter.setSelectedPosition(position);
      this.host.openPayDialog();
      return;
    }
    // A preset empties the custom field and records its index; amountEditTouched becomes false, the
    // opposite of ResetTouchListener.
    this.host.amountEdit.setText("");
    this.host.amountEdit.setHint(this.host.getResString(2131166095));
    this.host.selectedOptionIndex = position;
    this.host.amountEditTouched = false;
    this.host.amountAdapter.setSelectedPosition(this.host.selectedOptionIndex);
    // The tapped item view is disabled; nothing in this listener enables it again.
    paramView.setEnabled(false);
    // moneyInfo is created on first use, so bindMoneyAmount has an object to fill and
    // PayMessageHandler can later read moneyInfo.getAmount().
    if (this.host.moneyInfo == null) {
      this.host.moneyInfo = new ChargeAmount();
    }
    double amount = this.host.amountOptions.get(position).amount;
    this.host.bindMoneyAmount(amount);
    this.host.updatePayButton(amount);
  }
}
