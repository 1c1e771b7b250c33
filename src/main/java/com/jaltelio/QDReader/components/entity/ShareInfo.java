/*
 * Mutable holder for share content (title, subtitle, icon and link URLs) and an int status, all
 * null or 0 until a caller assigns them.
 */
package com.jaltelio.QDReader.components.entity;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

public class ShareInfo
{
    public String title;
    public String subtitle;
    public String iconUrl;
    public String linkUrl;
    public int status;

    public ShareInfo()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
        {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
