package com.jaltelio.QDReader.recharge.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Stores the tapped grid position and its item id as the selection that submit sends, then moves
 * the adapter highlight to it.
 */
class ChargeDetailItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ChargeDetailFragment fragment;
  
  ChargeDetailItemClickListener(ChargeDetailFragment paramChargeDetailFragment)
  {
    this.fragment = paramChargeDetailFragment;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    paramView.setEnabled(false);
    this.fragment.selectedItemIndex = position;
    this.fragment.selectedItemId = this.fragment.chargeItems.get(position).itemId;
    this.fragment.adapter.setSelectedPosition(this.fragment.selectedItemIndex);
  }
}
