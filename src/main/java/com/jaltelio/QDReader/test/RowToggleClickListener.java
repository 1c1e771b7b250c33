/*
 * Row click handler for the grid screen that switches the recycler view's row count between 2 and
 * 1.
 */
package com.jaltelio.QDReader.test;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class RowToggleClickListener implements View.OnClickListener{

    final GridRecyclerAdapter gridAdapter;

    RowToggleClickListener(GridRecyclerAdapter gridAdapter){
        this.gridAdapter = gridAdapter;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View v) {
        // Any value other than 2, including whatever the view starts with, switches to 2. Only 2
        // switches back to 1, so after the first click the count alternates 2, 1, 2.
        if(gridAdapter.test.recyclerView.getRowCount() != 2){
            gridAdapter.test.recyclerView.setRowCount(2);
        }else{
            gridAdapter.test.recyclerView.setRowCount(1);
        }
    }
}
