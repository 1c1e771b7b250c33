/*
 * Handles a tap on one unit row's checkbox in BuyUnitAdapter and writes the result into the owning
 * BuyChapterLayout. It then refreshes the layout's selection views and posts message 0 to its
 * uiHandler.
 */
package com.jaltelio.QDReader.view.buy;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.CheckChangeListener;
import com.jaltelio.QDReader.widget.QDCheckBox;

class UnitCheckListener implements CheckChangeListener {
    UnitCheckListener(BuyUnitAdapter adapter, UnitInfo unit, int position) {
        this.adapter = adapter;
        this.unit = unit;
        this.position = position;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCheckChanged(QDCheckBox view, boolean isChecked) {
        // Taps are ignored while buying is true or while loading is false.
        if (adapter.reader.buying || !adapter.reader.loading) {
            return;
        }
        // In buyMode 1, a unit with a positive count toggles the whole selection through
        // setSelectAll. Otherwise only the unit at the bound position changes.
        if (adapter.reader.buyMode == 1 && unit.count > 0) {
            adapter.reader.setSelectAll(isChecked);
            adapter.reader.updateSelectionViews();
            adapter.reader.uiHandler.sendEmptyMessage(0);
        } else {
            // The row is looked up by position rather than through the captured unit, so the list
            // must still hold it at that index.
            adapter.reader.units.get(position).checked = isChecked;
            adapter.reader.updateSelectionViews();
            adapter.reader.uiHandler.sendEmptyMessage(0);
        }
    }

    final BuyUnitAdapter adapter;
    final UnitInfo unit;

    final int position;
}
