/*
 * Toggles a DirectoryView between ascending and descending chapter order and relabels the clicked
 * sort button. It reports a stat event, stores "1" or "0" under "IsDirectoryDesc" and calls
 * refreshData to rebuild the list, the reversed copy and the scroll row.
 */
package com.jaltelio.QDReader.view;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;

class SortClickListener implements View.OnClickListener {
    final DirectoryView owner;

    SortClickListener(DirectoryView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view)
    {
        // Ignored while the list scrolls or before an adapter exists.
        if((owner.adapter != null && !owner.scrolling))
        {
            owner.descending = !owner.descending;
            if(owner.descending)
            {
                ((TextView)view).setText(owner.getString3(R.string.Directory_Desciding));
            } else
            {
                ((TextView)view).setText(owner.getString3(R.string.Directory_Ascending));
            }
            StatReporter.reportPage("qd_M02", false, 
        			new StatEvent(20161017, String.valueOf(owner.viewType)));
            QDConfig.getInstance().SetSetting("IsDirectoryDesc", owner.descending ? "1" : "0");
            owner.refreshData();
        }
    }

}
