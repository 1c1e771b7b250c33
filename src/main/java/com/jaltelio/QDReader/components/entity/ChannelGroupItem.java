/*
 * Holds only a back-reference to the ChannelGroup that owns it; ChannelGroup's constructor makes
 * one as its groupItem and passes itself in.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ChannelGroupItem
{

    public ChannelGroupItem(ChannelGroup channelgroup)
    {
        owner = channelgroup;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }

    final ChannelGroup owner;
}
