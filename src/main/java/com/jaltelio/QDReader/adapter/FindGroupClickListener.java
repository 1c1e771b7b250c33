/*
 * Handles taps on a group row. It hides the row's unread divider at once, opens the group's action
 * URL through the activity, then stores the group as read and recomputes unread state over every
 * loaded item. It ends by passing the hash of the group name, as a string, to openUrlOnce.
 */
package com.jaltelio.QDReader.adapter;

import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.ChannelGroup;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.util.HashUtil;

class FindGroupClickListener implements View.OnClickListener {
    final FindGroupAdapter owner;

    FindGroupClickListener(FindGroupAdapter paramFindGroupAdapter)
    {
        owner = paramFindGroupAdapter;
        if ( NotDoVerifyClasses.DO_VERIFY_CLASSES ){
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onClick(View view) {
        // Hidden directly so the row changes without waiting for a rebind. The lookup searches
        // only inside the tapped view.
        view.findViewById(R.id.topDivider).setVisibility(View.GONE);
        // The tapped view's tag must hold a ChannelGroup. A null tag fails on the next line when
        // group.actionUrl is read.
        ChannelGroup group = (ChannelGroup) view.getTag();
        owner.activity.openActionUrl(group.actionUrl, group.name);
        int siteId = Integer.parseInt(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0"));
        owner.markRead(group);
        owner.notifyUnreadState(owner.items);
        owner.activity.openUrlOnce(HashUtil.hash(group.name) + "", false);
    }
}
