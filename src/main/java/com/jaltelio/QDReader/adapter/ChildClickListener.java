/*
 * Click handler for a group's arrow image. It collapses the group if it was expanded when bound.
 * Otherwise it expands the group and, when the unit's chapters are not yet in tabCache, asks
 * unitData to load them.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class ChildClickListener
        implements View.OnClickListener
{
    final ChapterListAdapter adapter;
    /**
     * Fixed when getGroupView binds the row, not read from the list at click time.
     */
    final boolean expanded;
    final int groupPosition;

    ChildClickListener(ChapterListAdapter parent, boolean expanded, int groupPosition)
    {
        this.adapter = parent;
        this.expanded = expanded;
        this.groupPosition = groupPosition;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view)
    {
        if (this.expanded)
            adapter.listView.collapseGroup(this.groupPosition);
        else
        {
            adapter.listView.expandGroup(this.groupPosition);
            // Load the unit's chapters if they are not cached yet
            if ((adapter.unitData.tabData != null) && (this.groupPosition < adapter.unitData.tabData.length()))
            {
                int unitId = adapter.unitData.tabData.optJSONObject(this.groupPosition).optInt("UnitId", 0);
                // Only an uncached unit triggers loadPage, so reopening a loaded group does not
                // load it again.
                if (adapter.unitData.tabCache.indexOfKey(unitId) == -1)
                    adapter.unitData.loadPage(unitId);
            }
        }
    }
}
