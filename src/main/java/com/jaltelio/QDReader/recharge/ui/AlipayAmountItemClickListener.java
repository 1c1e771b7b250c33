package com.jaltelio.QDReader.recharge.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.components.entity.entity.ChargeAmount;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Click handler for the AlipayChargeFragment amount grid.
 */
class AlipayAmountItemClickListener
  implements AdapterView.OnItemClickListener
{
  final AlipayChargeFragment host;

  AlipayAmountItemClickListener(AlipayChargeFragment host)
  {
    this.host = host;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    // the last item opens the promotion window instead of selecting an amount
    if (position >= paramAdapterView.getCount() - 1)
    {
      this.host.adapter.setSelectedPosition(position);
      this.host.showPromotionWindow();
    }
    else
    {
      // A preset replaces any custom amount: the field is emptied and focus moves to the grid.
      this.host.amountEdit.setText("");
      this.host.amountEdit.setHint(this.host.getResString(2131166095));
      this.host.amountGrid.requestFocus();
      this.host.selectedGridPosition = position;
      this.host.amountEditTouched = false;
      paramView.setEnabled(false);
      this.host.adapter.setSelectedPosition(this.host.selectedGridPosition);
      // moneyInfo is created on first use, so it is non-null before the amount is bound.
      if (this.host.moneyInfo == null) {
        this.host.moneyInfo = new ChargeAmount();
      }
      // amountList is indexed by grid position, so it must stay in the adapter's order.
      double amount = this.host.amountList.get(position).amount;
      this.host.bindMoneyAmount(amount);
      this.host.updatePayButton(amount);
    }
  }
}
