/*
 * On a long press, passes the row's current adapter position to the activity's setMaskVisible and
 * consumes the event.
 */
package com.jaltelio.QDReader;

import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

class MsgListItemLongClickListener implements View.OnLongClickListener
{
    final MsgListViewHolder holder;

    final MsgListActivity activity;

    MsgListItemLongClickListener(MsgListViewHolder vh, MsgListActivity a)
    {
    	holder = vh;
    	activity = a;
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    @Override
    public boolean onLongClick(View view)
    {
        int i = holder.getAdapterPosition();
        if(i < 0)
        {
            // Returning false leaves the long press unconsumed. Returning true below consumes it,
            // so no click follows this long press.
            return false;
        } else
        {
            holder.activity.setMaskVisible(i);
            return true;
        }
    }
}
