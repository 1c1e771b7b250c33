/*
 * Handles a tap on a sample URL row. The URL at that position is first handed to
 * UriRouter.handleUpdateConfig. It is then posted as a notification whose tap fires an implicit
 * intent carrying the same URL as its data. Both steps call getActivity(), so the fragment must be
 * attached.
 */
package com.jaltelio.QDReader.debug;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.other.UriRouter;

/**
 * actionurl标签列表子项点击事件
 */
class ActionUrlItemClickListener implements AdapterView.OnItemClickListener {
    final ActionUrlFragment fragment;

    ActionUrlItemClickListener(ActionUrlFragment fragment) {
        this.fragment = fragment;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used directly as an index into actionUrls, so the adapter must list the
        // array in the same order and with the same count.
        UriRouter.handleUpdateConfig(fragment.getActivity(), Uri.parse(fragment.actionUrls[position]));

        Intent notifyIntent = new Intent();
        notifyIntent.setData(Uri.parse(fragment.actionUrls[position]));
        PendingIntent pendingIntent = PendingIntent.getActivity(fragment.getActivity(), 1, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = new Notification(R.drawable.icon, "actionurn测试", System.currentTimeMillis());
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        notification.setLatestEventInfo(fragment.getActivity(), "actionurn测试", fragment.actionUrls[position], pendingIntent);
        NotificationManager notificationManager = (NotificationManager) fragment.getActivity()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id is the row position. Tapping the same row again replaces its earlier
        // notification, while different rows stack. FLAG_AUTO_CANCEL removes the notification once
        // it is opened.
        notificationManager.notify(position, notification);

    }
}
