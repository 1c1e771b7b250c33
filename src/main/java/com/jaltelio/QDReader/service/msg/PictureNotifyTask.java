/*
 * Shows a notification for a pushed message that may carry an image. execute builds the tap intent
 * first. When pushImage is null, empty or the string "null", it posts a plain text notification at
 * once. Otherwise it submits a PictureDownloadTask to thread pool 1, passing this task, the image
 * source and the intent. showDownloadedPicture then posts a custom RemoteViews notification with
 * the bitmap, or the plain one when the bitmap is null. Both paths use the message id modulo
 * Integer.MAX_VALUE as the notification id, and cancelNotification uses it too.
 */
package com.jaltelio.QDReader.service.msg;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.service.MsgService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PictureNotifyTask extends NotifyTask {

    public PictureNotifyTask(MsgService _service, NoticeMessage _message) {
        super(_service, _message);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void execute() {
        String contentTitle;
        String contentBody;
        contentTitle = message.title;
        contentBody = message.content;
        // The title comes from title and the body from content. The msgBody extra below instead
        // reads msgBody.
        if (contentTitle == null || contentTitle.length() == 0
                || "null".equals(contentTitle))
            contentTitle = contentBody;

        PendingIntent contentIntent;
        Intent intent;
        // Example: "read <Action uri=\"u\">more</Action>" is shown as "read more".
        String body = stripActionTags(contentBody);

        intent = new Intent();
        // noticeType 2 with a URL opens that URL. Any other message opens MainGroupActivity with
        // the sender's read record.
        if (message.noticeType == 2 && !TextUtils.isEmpty(message.actionUrl))
            intent.setData(Uri.parse(message.actionUrl));
        else {
            intent.setClass(service, MainGroupActivity.class);
            intent.putExtra("sender", service.getReadRecord(message.senderId, message.userId));
        }
        intent.putExtra("addTracker", true);
        intent.putExtra("msgId", message.msgId);
        intent.putExtra("action", message.actionUrl);
        intent.putExtra("msgBody", StringUtils.truncate(message.msgBody, 30));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The same PendingIntent also serves the picture path after the download.
        // FLAG_UPDATE_CURRENT refreshes its extras when the request code repeats.
        contentIntent = PendingIntent.getActivity(service, (int) (message.msgId % Integer.MAX_VALUE), intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        // Only a missing, empty or literal "null" image posts right away; anything else is
        // downloaded first.
        if (message.pushImage == null || "null".equals(message.pushImage) || "".equals(message.pushImage)) {
            showSimpleNotification(message.msgId, contentTitle, body, contentIntent);
        } else {
            submitPictureDownload(contentIntent);
        }
    }

    private void showSimpleNotification(long msgId, String title, String body, PendingIntent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
        builder.setAutoCancel(true);
        builder.setContentTitle(title);
        builder.setContentIntent(intent);
        builder.setContentText(body);
        builder.setTicker(body);
        builder.setSmallIcon(R.drawable.notice_small);
        int id = (int) (msgId % Integer.MAX_VALUE);
        notificationManager.notify(id, builder.build());
    }

    private void showPictureNotification(long msgId, Bitmap bmp, PendingIntent pendingIntent) {
        // Builds the notification with the framework constructor, a null ticker and the current
        // time. Its content is the custom layout message_notify_image_layout rather than a
        // builder.
        Notification notification = new Notification(R.drawable.notice_small, null, System.currentTimeMillis());
        RemoteViews rv = new RemoteViews(service.getPackageName(), R.layout.message_notify_image_layout);
        rv.setImageViewBitmap(R.id.notify_image, bmp);
        notification.contentView = rv;
        notification.contentIntent = pendingIntent;
        // Assigns the flags outright, so auto-cancel is the only flag set.
        notification.flags = Notification.FLAG_AUTO_CANCEL;
        int id = (int) (msgId % Integer.MAX_VALUE);
        notificationManager.notify(id, notification);
    }

    // Replaces each <Action> tag with its inner text
    private String stripActionTags(String content) {
        final String regex = "<Action uri=\"([\\s\\S]+?)\">([\\s\\S]+?)</Action>";
        final Pattern patren = Pattern.compile(regex);
        final Matcher matcher = patren.matcher(content);
        while (matcher.find()) {
            String co = matcher.group(2);
            content = content.replace(matcher.group(), co);
        }
        return content;
    }

    private void submitPictureDownload(final PendingIntent intent) {
        String src = message.pushImage;
        // Submits to pool index 1, while MessageNotifyTask submits to index 0.
        QDThreadPool.getInstance(1).submit(new PictureDownloadTask(this, src, intent));
    }

    /**
     * Called from the download task: the picture notification when the image arrived, else the
     * plain one.
     */
    void showDownloadedPicture(Bitmap bmp, PendingIntent intent) {
        if (bmp != null) {
            showPictureNotification(message.msgId, bmp, intent);
        } else {
            // Same fallback as execute: the content stands in for an empty or "null" title, and
            // the body has its action tags stripped.
            String title = TextUtils.isEmpty(message.title) || "null".equals(message.title) ? message.content : message.title;
            showSimpleNotification(message.msgId, title, stripActionTags(message.content), intent);
        }
    }

    public void cancelNotification(Object... params) {
        // Same id rule as both posting paths, so this removes either the plain or the picture
        // notification.
        int id = (int) (message.msgId % Integer.MAX_VALUE);
        notificationManager.cancel(id);
    }
}
