/*
 * Reacts to a tap in the condition filter dialog's category list. It first marks the tapped
 * position as the selected category, then looks up that category's SectionInfo in categoryAdapter
 * and asks the dialog to show its child items.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.components.entity.SectionInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final ConditionFilterView dialog;

    FilterItemClickListener(ConditionFilterView paramConditionFilterView) {
        this.dialog = paramConditionFilterView;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id) {
        SectionInfo localSectionInfo = null;
        // The selection is updated before the lookup, so it changes even when the adapter or
        // entity is missing; in that case the child items are left as they were.
        this.dialog.selectCategoryAt(position);
        if (this.dialog.categoryAdapter != null) {
            localSectionInfo = this.dialog.categoryAdapter.getEntity(position);
        }
        if (localSectionInfo != null) {
            this.dialog.showChildItems(localSectionInfo);
        }
    }
}
