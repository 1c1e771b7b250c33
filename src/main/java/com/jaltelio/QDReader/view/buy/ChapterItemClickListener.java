/*
 * Handles taps on chapter rows, acting only while the layout is loaded and not buying. In buyMode
 * 1, a tap on a unit with a positive count sets the whole selection to the opposite of that row's
 * check state and refreshes the views. Any other tap flips only that row's checkbox with animation
 * and clears associatedUnits.
 */
package com.jaltelio.QDReader.view.buy;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChapterItemClickListener implements AdapterView.OnItemClickListener {
    final BuyChapterLayout fragment;

    ChapterItemClickListener(BuyChapterLayout buyChapterLayout) {
        this.fragment = buyChapterLayout;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        if (!this.fragment.buying && this.fragment.loading) {
            ViewHolder viewHolder = (ViewHolder) view.getTag();
            // The tapped position indexes unitInfos directly, so the adapter's rows must stay in
            // the same order as that list.
            UnitInfo unitInfo = (UnitInfo) this.fragment.unitInfos.get(i);
            if (this.fragment.buyMode == 1 && unitInfo.count > 0) {
                this.fragment.setSelectAll(!viewHolder.checkBox.isChecked());
                this.fragment.updateSelectionViews();
                this.fragment.uiHandler.sendEmptyMessage(0);
            } else {
                if (viewHolder.checkBox.isChecked()) {
                    viewHolder.checkBox.setCheckAnimation(false);
                } else {
                    viewHolder.checkBox.setCheckAnimation(true);
                }
                if (this.fragment.associatedUnits) {
                    this.fragment.associatedUnits = false;
                }
            }
        }
    }
}
