/*
 * Moves the selection in the interaction tool grid when a cell is tapped, but only if the content
 * view's checkCanBuy accepts that position. The action text is then updated for the position. The
 * adapter is told to redraw, which is what moves the highlight in getView.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class InteractionToolItemClickListener
  implements AdapterView.OnItemClickListener
{
  final InteractionToolContentView contentView;

  InteractionToolItemClickListener(InteractionToolContentView paramInteractionToolContentView)
  {
    this.contentView = paramInteractionToolContentView;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    if (this.contentView.checkCanBuy(position))
    {
      this.contentView.selectedIndex = position;
      this.contentView.setActionViewText(position);
      this.contentView.adapter.notifyDataSetChanged();
    }
  }
}
