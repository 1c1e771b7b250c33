/*
 * Holds the icon and caption views of one share target row, so ShareTargetAdapter can reuse a row
 * through its view tag instead of looking the views up again.
 */
package com.jaltelio.QDReader.view.dialog;

import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * 分享目标数据显示组件
 */
public class ShareTargetHolder {
   //图标
    public ImageView icon;
    //标题
    public TextView label;
    final ShareDialog owner;
    public ShareTargetHolder(ShareDialog dialog) {
        owner  = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }
}
