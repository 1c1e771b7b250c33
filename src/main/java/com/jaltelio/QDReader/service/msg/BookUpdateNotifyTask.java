/*
 * Posts the notifications for a book-update message. Notification id 2 is a single-book notice
 * that opens the message's action URL. Notification id 1 is a bookshelf summary that lists the
 * on-shelf books of group groupId. Each execute with a URL raises a per-book counter, kept as the
 * shelf extra BookExtraUpdateNoticeCount, and puts it in the title. It also records the book in
 * the static lastBookId. clearNotices starts BookUpdateClearTask on a new thread, which reads the
 * same statics and resets that counter.
 */
package com.jaltelio.QDReader.service.msg;

import android.app.PendingIntent;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.core.ApplicationContext;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.service.MsgService;

import java.util.ArrayList;

public class BookUpdateNotifyTask extends NotifyTask {
    /**
     * Taken from the message in the constructor; left unset when no message is given.
     */
    private ShelfBook book;
    /**
     * Shelf group passed to getOnShelfBooks here and in BookUpdateClearTask.
     */
    static int groupId = 0;
    /**
     * qdBookId of the book behind the last id-2 notification. BookUpdateClearTask compares against
     * it before cancelling id 2.
     */
    static int lastBookId;

    public BookUpdateNotifyTask(MsgService _service, NoticeMessage _message) {
        super(_service, _message);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }

        if (_message != null) {
            book = _message.book;
        }
    }

    @Override
    public void execute() {
        Intent intent = new Intent();
        // When position equals lastChapterId, the intent also carries a ChapterId: the next
        // chapter's id, or position itself when the lookup throws or yields 0.
        if (book.position == book.lastChapterId) {
            int cid = 0;
            try {
                cid = BookChapterManager.getInstance(book.qdBookId).getNextChapter(book.position).chapterId;
            } catch (Exception ex) {
                QDLog.exception(ex);
            }
            // Example: position 120 with a failed lookup leaves cid at 0, so ChapterId becomes
            // 120.
            cid = cid == 0 ? book.position : cid;
            intent.putExtra("BookId", book.bookId);
            intent.putExtra("ChapterId", cid);
        } else {
            intent.putExtra("BookId", book.bookId);
        }

        // A missing extra counts as 0. A stored value that is not a number makes parseInt throw.
        String oldNoticeCountString = ShelfBookManager.getInstance().getExtra(book.bookId, "BookExtraUpdateNoticeCount");
        int oldNoticeCount;
        if (oldNoticeCountString != null) {
            oldNoticeCount = Integer.parseInt(oldNoticeCountString);
        } else {
            oldNoticeCount = 0;
        }
        // Without an action URL nothing is posted and the counter stays as stored.
        if (message.actionUrl != null) {
            Uri uri = Uri.parse(message.actionUrl);
            // The "bn" and "cn" query parameters are put in front of localized strings.
            // getQueryParameter returns null for a missing one, which concatenates as "null".
            String subTitle = uri.getQueryParameter("bn") + ApplicationContext.getInstance().getString(R.string.already_update).toString();
            String noticeContent = uri.getQueryParameter("cn") + ApplicationContext.getInstance().getString(R.string.have_update).toString();
            // Example: a stored count of 2 becomes 3 and is saved back. The title then reads
            // subTitle + "3" + the section_update string.
            oldNoticeCount = oldNoticeCount + 1;
            ShelfBookManager.getInstance().saveExtra(book.bookId, "BookExtraUpdateNoticeCount", oldNoticeCount + "");
            String content = subTitle + oldNoticeCount + ApplicationContext.getInstance().getString(R.string.section_update).toString();
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(service, 0, intent, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(service);
            builder.setStyle((NotificationCompat.Style) null)
                    .setContentTitle(content)
                    .setContentText(noticeContent)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.notice_small)
                    .setAutoCancel(true)
                    .setTicker(content);
            // The summary is refreshed with isClick false, so it is posted only when two or more
            // books are listed. With exactly one book it is cancelled.
            showShelfNotice(false);
            notificationManager.notify(2, builder.build());
            // Stored after notify, so BookUpdateClearTask can tell whether id 2 belongs to this
            // book.
            lastBookId = book.qdBookId;
        }
    }

    private void showShelfNotice(boolean isClick) {
        Intent intent = new Intent();
        ArrayList<ShelfBook> onShelfBooks = ShelfBookManager.getInstance().getOnShelfBooks(groupId);
        int bookCount = 0;
        // Posts the summary when the list is non-empty and either isClick is true or it holds more
        // than one book; otherwise id 1 is cancelled. The assignment inside the condition sets
        // bookCount before the second test reads it.
        if ((bookCount = onShelfBooks.size()) != 0 && (isClick || bookCount != 1)) {
            String contentTitle = onShelfBooks.size() + ApplicationContext.getInstance().getString(R.string.book_updateed);

            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            String text = "";
            // Builds one text line of all titles in 《》 brackets, with books_have_update after the
            // last title. It also adds one inbox line per book.
            for (int i = 0; i < bookCount; i++) {
                ShelfBook item = onShelfBooks.get(i);
                text += "《" + item.bookName + "》";
                if (i == bookCount - 1) {
                    text += ApplicationContext.getInstance().getString(R.string.books_have_update);
                }
                // The chapter name is left off when it is null or the literal string "null".
                boolean flag = item.lastChapterName != null && !"null".equals(item.lastChapterName);
                style.addLine("《" + onShelfBooks.get(i).bookName + "》"
                        + " " + (flag ? item.lastChapterName : ""));
            }

            intent.setData(Uri.parse("QDReader://Bookshelf"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent contentIntent = PendingIntent.getActivity(ApplicationContext.getInstance(), 0, intent, 0);

            NotificationCompat.Builder builder = new NotificationCompat.Builder(ApplicationContext.getInstance());
            builder.setStyle(style)
                    .setContentTitle(contentTitle)
                    .setContentText(text)
                    .setContentIntent(contentIntent)
                    .setSmallIcon(R.drawable.notice_small)
                    .setAutoCancel(true);

            if (builder != null) {

                notificationManager.notify(1, builder.build());
            }
        } else {
            notificationManager.cancel(1);
        }
    }

    /**
     * Expects params[0] as the book id and params[1] as the shelf id, both Integer. The shelf
     * lookups and cancels then run off the caller's thread.
     */
    public void clearNotices(Object... params) {
        int bookId = (Integer) params[0];
        int id = (Integer) params[1];
        new Thread(new BookUpdateClearTask(this, bookId, id)).start();
    }
}
