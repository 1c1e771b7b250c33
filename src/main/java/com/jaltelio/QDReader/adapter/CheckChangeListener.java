/*
 * Handles a group checkbox change. It reads the group index from the checkbox tag and stores the
 * new state as IsChecked, 1 or 0, in that group's tabData object. It then runs the adapter's
 * ActionCallback and calls notifyDataSetChanged so getGroupView rebinds from the updated JSON.
 */
package com.jaltelio.QDReader.adapter;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDCheckBox;

import org.json.JSONObject;

class CheckChangeListener
        implements com.jaltelio.QDReader.widget.CheckChangeListener
{
    final ChapterListAdapter adapter;

    CheckChangeListener(ChapterListAdapter parent)
    {
        this.adapter = parent;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCheckChanged(QDCheckBox checkBox, boolean checked)
    {
        // The tag is the Integer group position set in getGroupView.
        int groupPosition = Integer.valueOf(checkBox.getTag().toString()).intValue();
        if ((adapter.unitData.tabData != null) && (groupPosition < adapter.unitData.tabData.length()))
        {
            JSONObject unit = adapter.unitData.tabData.optJSONObject(groupPosition);
            try
            {
                long unitId = unit.optLong("UnitId", 0L);
                // The unit matching userId is forced to 1, so unchecking it is undone by the
                // redraw that follows.
                if (unitId == adapter.unitData.userId) {
                    unit.put("IsChecked", 1);
                }
                else if (checked) {
                    unit.put("IsChecked", 1);
                }
                else {
                    unit.put("IsChecked", 0);
                }
            }
            catch (Exception e)
            {
                QDLog.exception(e);
            }
            // Still runs when put threw, since that exception is only logged.
            adapter.cacheManager.execute();
            adapter.notifyDataSetChanged();
        }
    }
}
