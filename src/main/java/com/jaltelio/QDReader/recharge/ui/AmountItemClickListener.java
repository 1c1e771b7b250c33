/*
 * Handles a tap on a cell of the fragment's amount grid. It looks up the tapped item in whichever
 * of the fragment's three item lists matches the active type, stores that item's code and amount
 * as the selection, and redraws the grid so the new cell shows as chosen.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class AmountItemClickListener
        implements AdapterView.OnItemClickListener
{
    final ChargeFragment fragment;

    AmountItemClickListener(ChargeFragment paramFragment)
    {
        this.fragment = paramFragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    /**
     * position indexes the list for the current type because the adapter was last filled from that
     * list. If currentType matches none of the three codes, only selectedIndex changes, and codes
     * still at their default 0 match the typeCode0 branch first.
     */
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
    {
        ChargeFragment f = this.fragment;
        f.selectedIndex = position;
        if (f.currentType == f.typeCode0)
        {
            f.selectedItemCode = f.items0.get(position).code;
            // The amount is kept as a string so that selectTab can parse it back and find the same
            // amount in another tab.
            f.selectedItemValue = String.valueOf(f.items0.get(position).amount);
            f.selectedIndex = position;
            f.amountAdapter.updateItems(f.items0, f.columnCount, f.selectedIndex);
        }
        else if (f.currentType == f.typeCode1)
        {
            f.selectedItemCode = f.items1.get(position).code;
            f.selectedItemValue = String.valueOf(f.items1.get(position).amount);
            f.selectedIndex = position;
            f.amountAdapter.updateItems(f.items1, f.columnCount, f.selectedIndex);
        }
        else if (f.currentType == f.typeCode2)
        {
            f.selectedItemCode = f.items2.get(position).code;
            f.selectedItemValue = String.valueOf(f.items2.get(position).amount);
            f.selectedIndex = position;
            f.amountAdapter.updateItems(f.items2, f.columnCount, f.selectedIndex);
        }
    }
}
