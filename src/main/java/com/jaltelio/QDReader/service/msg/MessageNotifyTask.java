/*
 * Posts a notification for an incoming message off the calling thread: execute submits this task
 * to thread pool 0, and run builds the notification. For data type 2, run counts the current
 * user's pending messages about the same book. A count above one switches the title to the app
 * name and the target to that book's discussion area. The notification id is the message id modulo
 * Integer.MAX_VALUE, or the book id for data types 1 and 2; cancelNotification uses the same rule.
 * Any exception in run is logged, and then nothing is posted.
 */
package com.jaltelio.QDReader.service.msg;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.sqlite.MessageRecordDao;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.service.MsgService;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MessageNotifyTask extends NotifyTask implements Runnable {

    public MessageNotifyTask(MsgService _service, NoticeMessage _message) {
        super(_service, _message);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void execute() {
        QDThreadPool.getInstance(0).submit(this);
    }

    // Replaces each <Action> tag with its inner text
    private String stripActionTags(String content) {
        // Group 1 captures the uri attribute and group 2 the inner text; both are non-greedy and
        // span newlines. Example: "see <Action uri=\"x\">here</Action>" becomes "see here".
        final String regex = "<Action uri=\"([\\s\\S]+?)\">([\\s\\S]+?)</Action>";
        final Pattern patren = Pattern.compile(regex);
        final Matcher matcher = patren.matcher(content);
        while (matcher.find()) {
            String co = matcher.group(2);
            // replace swaps every copy of the whole tag at once. The matcher keeps scanning the
            // original string, so a later identical match just replaces nothing.
            content = content.replace(matcher.group(), co);
        }
        return content;
    }

    public void cancelNotification(Object... params) {
        // Must match the id rule in run: message id modulo Integer.MAX_VALUE for other data types,
        // book id for types 1 and 2. With no data but a book, the book id is cancelled.
        if (message.data != null && message.data.type != 2 && message.data.type != 1)
            notificationManager.cancel((int) (message.msgId % Integer.MAX_VALUE));
        else if (message.book != null)
            notificationManager.cancel(message.book.bookId);
    }

    @Override
    public void run() {
        try {
            String contentTitle;
            String contentBody;
            contentBody = message.msgBody;

            PendingIntent contentIntent;
            Intent intent;
            // Counts pending messages about the same book
            int c = 0;
            // Only type 2 counts. Other types leave c at 0, which the next step turns into 1.
            if (message.data.type == 2) {
                ArrayList<NoticeMessage> messages = MessageRecordDao.queryPendingMessages(QDUserManager.getInstance().getUserId());
                for (NoticeMessage msg : messages) {
                    if (msg.book.qdBookId == message.book.qdBookId)
                        c = c + 1;
                }
            }
            // Example: three pending messages for the same book give c = 3. The title then becomes
            // the app name, and a noticeType 2 URL message targets the discussion area.
            c = c == 0 ? 1 : c;

            if (c == 1) {
                contentTitle = message.title;
            } else {
                contentTitle = service.getResources().getString(R.string.app_name);
            }

            // A null, empty or literal "null" title falls back to the raw body text.
            boolean flag = contentTitle != null && contentTitle.length() != 0 && !"null"
                    .equals(contentTitle);

            contentTitle = flag ? contentTitle : contentBody;
            String body = stripActionTags(contentBody);

            intent = new Intent();
            // A noticeType 2 message with a URL opens that URL when c is 1, else the discussion
            // area with the bookID and bookName query parameters. Any other message opens
            // MainGroupActivity with the sender's read record.
            if (message.noticeType == 2 && !TextUtils.isEmpty(message.actionUrl))
                intent.setData(c == 1 ? Uri.parse(message.actionUrl) : Uri.parse("QDReader://DiscussArea?bookID=" + message.book.qdBookId + "&bookName=" + message.book.bookName));
            else {
                intent.setClass(service, MainGroupActivity.class);
                intent.putExtra("sender", service.getReadRecord(message.senderId, message.userId));
            }
            intent.putExtra("addTracker", true);
            intent.putExtra("msgId", message.msgId);
            intent.putExtra("action", message.actionUrl);
            intent.putExtra("msgBody", StringUtils.truncate(message.msgBody, 30));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The request code comes from the message id. With FLAG_UPDATE_CURRENT, reposting the
            // same code refreshes the extras of the existing PendingIntent.
            contentIntent = PendingIntent.getActivity(service, (int) (message.msgId % Integer.MAX_VALUE), intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(service);

            builder.setAutoCancel(true);
            builder.setContentTitle(contentTitle);
            builder.setContentIntent(contentIntent);
            builder.setContentText(body);
            builder.setTicker(body);
            // From Honeycomb on, the notice bitmap is the large icon and a separate drawable is
            // the small icon. Earlier versions get only the notice drawable as the small icon.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                BitmapDrawable bd = (BitmapDrawable) service.getResources().getDrawable(
                        R.drawable.notice_small);
                Bitmap bmp = bd.getBitmap();
                builder.setLargeIcon(bmp);
                builder.setSmallIcon(R.drawable.ic_notice_miniz);
            } else {
                builder.setSmallIcon(R.drawable.notice_small);
            }
            // Example: data type 0 with msgId 5000000000 gives 5000000000 % 2147483647 =
            // 705032706. Types 1 and 2 use the book id, so a newer message about the same book
            // replaces the older notification.
            int id = (message.data.type != 2 && message.data.type != 1)
                    ? (int) (message.msgId % Integer.MAX_VALUE) : message.book.bookId;

            notificationManager.notify(id, builder.build());
        } catch (Exception ex) {
            QDLog.exception(ex);
        }
    }
}
