/*
 * Installed by ChapterListAdapter's constructor as the list's group-click listener; it works on
 * the row's view holder, not on tabData.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;
import android.widget.ExpandableListView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class GroupClickListener
        implements ExpandableListView.OnGroupClickListener
{
    final ChapterListAdapter adapter;

    GroupClickListener(ChapterListAdapter parent)
    {
        this.adapter = parent;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    // Tapping a group toggles its checkbox instead of expanding it
    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id)
    {
        // The row's tag is the AutoBuyItemHolder set in getGroupView; the checkbox is flipped to
        // the opposite of its current state.
        AutoBuyItemHolder holder = (AutoBuyItemHolder)view.getTag();
        holder.checkBox.setCheckAnimation(!holder.checkBox.isChecked());
        // Returning true marks the click as handled, which stops ExpandableListView's own expand
        // toggle.
        return true;
    }
}
