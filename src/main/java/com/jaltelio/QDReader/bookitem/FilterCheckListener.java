/*
 * Applies a filter checkbox change to the selection state of the FilterExpandableAdapter reached
 * through the row's holder. The entry's tip selects which filter group changes. Channels are a
 * multi-select collection. Size, action and vipBoutiqueSignstatus each hold one value, which is
 * cleared to an empty string on uncheck.
 */
package com.jaltelio.QDReader.bookitem;

import com.jaltelio.QDReader.components.entity.SectionItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.CheckChangeListener;
import com.jaltelio.QDReader.widget.QDCheckBox;

class FilterCheckListener implements CheckChangeListener {

    final FilterItemViewHolder owner;
    final SectionItem entry;

    FilterCheckListener(FilterItemViewHolder owner, SectionItem entry) {
        this.owner = owner;
        this.entry = entry;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCheckChanged(QDCheckBox cb, boolean isCheck) {
        // Checking a single-value group replaces the previous choice. For example, checking size
        // entry B after A sets sizeParam to B, and the refresh below makes A's row render
        // unchecked.
        if (isCheck) {
            if (entry.tip.equals("channel")) {
                owner.adapter.selectedChannels.add(entry.name);
            } else if (entry.tip.equals("size")) {
                owner.adapter.sizeParam = entry.name;
            } else if (entry.tip.equals("action")) {
                owner.adapter.actionParam = entry.name;
            } else if (entry.tip.equals("vipBoutiqueSignstatus")) {
                owner.adapter.vipStatusParam = entry.name;
            }
        } else {
            if (entry.tip.equals("channel")) {
                owner.adapter.selectedChannels.remove(entry.name);
            } else if (entry.tip.equals("size")) {
                // Cleared to an empty string rather than null, which keeps these fields non-null
                // for the equals calls in FilterItemViewHolder.bind.
                owner.adapter.sizeParam = "";
            } else if (entry.tip.equals("action")) {
                owner.adapter.actionParam = "";
            } else if (entry.tip.equals("vipBoutiqueSignstatus")) {
                owner.adapter.vipStatusParam = "";
            }
        }

        // Rebinds the rows so checkboxes in the same group reflect the new state. This runs even
        // when the tip matched no group.
        owner.adapter.notifyDataSetChanged();
    }
}
