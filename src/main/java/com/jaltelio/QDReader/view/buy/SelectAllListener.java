/*
 * Applies BuyView's select-all checkbox to every entry in data.tabData with BuyType 0, then runs
 * execute to refresh the totals and redraws the list.
 */
package com.jaltelio.QDReader.view.buy;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.CheckChangeListener;
import com.jaltelio.QDReader.widget.QDCheckBox;

import org.json.JSONObject;

class SelectAllListener implements CheckChangeListener {
    SelectAllListener(BuyView owner) {
        this.owner = owner;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCheckChanged(QDCheckBox view, boolean isChecked) {
        if (owner.data.tabData != null && owner.data.tabData.length() > 0) {
            try {
                // Unchecking clears the selections only when every BuyType 0 entry is already
                // checked. If any entry is unchecked, it returns without touching tabData, the
                // totals or the list, so a partial selection survives the box being cleared.
                if (!isChecked) {
                    for (int i = 0; i < owner.data.tabData.length(); i++) {
                        JSONObject json = owner.data.tabData.getJSONObject(i);
                        if (json.optInt("BuyType", 0) == 0 && (json.optInt("IsChecked", 0) == 0)) {
                            return;
                        }
                    }
                }
                for (int i = 0; i < owner.data.tabData.length(); i++) {
                    JSONObject json = owner.data.tabData.getJSONObject(i);
                    if (json.optInt("BuyType", 0) == 0) {
                        if (isChecked) {
                            json.put("IsChecked", 1);
                        } else {
                            json.put("IsChecked", 0);
                        }
                    }
                }
            } catch (Exception e) {
                // A JSON error stops the loop partway. execute and the redraw still run, so the
                // totals match whatever was already changed.
                QDLog.exception(e);
            }
            owner.execute();
            // adapter must exist by this point; refreshView or updateList creates it.
            owner.adapter.notifyDataSetChanged();
        }
    }

    final BuyView owner;
}
