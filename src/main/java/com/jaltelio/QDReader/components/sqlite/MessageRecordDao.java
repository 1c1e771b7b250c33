/*
 * Stores and reads per-user message records in the MessageRecord table and keeps the matching
 * MessageSender row in step through MessageSenderDao. Several reads go through queryByCondition,
 * which leaves out rows with FromType -1 and orders by Id descending. The list methods then walk
 * that cursor backwards to return messages oldest first. State 2 marks the messages that
 * countUnread counts, and markAllRead and loadMessagesAfter move them to State 3. insertMessage
 * skips duplicates by MsgId and user, then updates the sender's unread count and latest MsgId.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltelio.QDReader.components.entity.ChatSession;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

public class MessageRecordDao
{
    public MessageRecordDao()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static int countUnread(long senderId, long userId)
    {
        // The result is the cursor's row count. queryByCondition also drops FromType -1 rows, and
        // a limit of 0 adds no limit clause.
        Cursor cursor = queryByCondition("SenderID=" + senderId + " and Userid=" + userId + " and " + "State" + "=" + 2, 0);
        try
        {
            if (cursor != null)
            {
                return cursor.getCount();
            }
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }
        return 0;
    }
    
    public static ArrayList<NoticeMessage> queryMessages(long senderId, long userId, long beforeMsgId, int count)
    {
        String condition = "SenderID=" + senderId + " and Userid=" + userId;
        if (beforeMsgId > 0L) {
            // beforeMsgId pages backward on the local Id column; a value of 0 or less starts from
            // the newest row. Example: beforeMsgId 120 and count 20 select the 20 rows with Id
            // below 120, nearest first in the cursor.
            condition += (" and " + "Id" + "<" + beforeMsgId);
        }
        Cursor cursor = queryByCondition(condition, count);
        ArrayList<NoticeMessage> msgList = new ArrayList();
        try
        {
            // Rows come newest first; walk them backwards to get oldest first
            cursor.moveToLast();
            do
            {
                msgList.add(new NoticeMessage(cursor));
            } while (cursor.moveToPrevious());
            return msgList;
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }
        return new ArrayList();
    }
    
    public static void markAllRead(long userId, long senderId)
    {
        // Every State 2 row from this sender moves to State 3 in one update. The parameters come
        // user first here, which is the reverse of countUnread.
        String selection = "SenderID=" + senderId + " and Userid=" + userId + " and " + "State" + "=" + 2;
        
        ContentValues values = new ContentValues();
        values.put("State", Integer.valueOf(3));
        
        MainDatabase.getInstance().update("MessageRecord", values, selection, null);
    }
    
    public static void updateMessage(NoticeMessage msg)
    {
        // Writes every column from toContentValues onto the row with this local Id.
        updateMessageWhere(msg, "Id=" + msg.id);
    }
    
    public static ArrayList<NoticeMessage> loadMessagesAfter(Long senderId, long userId, long afterMsgId)
    {
        String condition = "SenderID=" + senderId + " and Userid=" + userId;
        if (afterMsgId > 0L) {
            // afterMsgId is compared with the local Id, not MsgId. A value of 0 or less loads the
            // whole conversation, and passing -1 means no row limit.
            condition += (" and " + "Id" + ">" + afterMsgId);
        }
        Cursor cursor = queryByCondition(condition, -1);
        ArrayList<NoticeMessage> msgList = new ArrayList();
        try
        {
            cursor.moveToLast();
            do
            {
                msgList.add(new NoticeMessage(cursor));
            } while (cursor.moveToPrevious());
            // Loaded unread messages are marked as read
            for (NoticeMessage msg : msgList) {
                if (msg.state == 2)
                {
                    msg.state = 3;
                    // Each changed message is written back as a separate full-row update. The
                    // in-memory copy also holds State 3, so the caller sees the new state.
                    updateMessageWhere(msg, "Id=" + msg.id);
                }
            }
            return msgList;
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }
        return new ArrayList();
    }
    
    public static void saveMessages(ArrayList<NoticeMessage> msgList)
    {
        try
        {
            // Only the State column is written. Each message becomes one Update operation matched
            // on its local Id, and QDOperation.applyAll runs them together.
            ArrayList<QDOperation> operations = new ArrayList();
            for (NoticeMessage msg : msgList)
            {
                ContentValues values = new ContentValues();
                values.put("State", Integer.valueOf(msg.state));
                operations.add(new QDOperation("MessageRecord", QDOperation.QDOperationType.Update, values, "Id = " + msg.id));
            }
            QDOperation.applyAll(operations);
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
    }
    
    public static void updateMessageState(long userId, long msgId, int newState)
    {
        try
        {
            ContentValues values = new ContentValues();
            values.put("State", Integer.valueOf(newState));
            // The match uses MsgId and the user rather than the local Id. An exception is logged
            // and not passed on.
            MainDatabase.getInstance().update("MessageRecord", values, "MsgId=" + msgId + " and Userid=" + userId, null);
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
    }
    
    public static ArrayList<NoticeMessage> queryRecentMessages(long userId)
    {
        String condition = "Userid=" + userId + " and FormatType=7";
        // The limit is appended to the order-by string, so this returns at most the five
        // highest-MsgId rows with FormatType 7, newest first. FromType -1 rows are not excluded
        // here.
        Cursor cursor = MainDatabase.getInstance().query("MessageRecord", null, condition, null, null, null, "MsgId" + " DESC limit 5");
        ArrayList<NoticeMessage> msgList = new ArrayList();
        try
        {
            while (cursor.moveToNext())
            {
                msgList.add(new NoticeMessage(cursor));
            }
            return msgList;
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }
        return new ArrayList();
    }
    
    public static NoticeMessage queryLatestMessage(long senderId, long userId)
    {
        // The match uses FromUserId, while the other queries use SenderID. With no limit the
        // cursor is ordered by Id descending, so the row read is the one with the highest Id.
        Cursor cursor = queryByCondition("FromUserId=" + senderId + " and Userid=" + userId, -1);
        try
        {
            cursor.moveToNext();
            return new NoticeMessage(cursor);
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
    
    public static void replaceTempMessage(NoticeMessage msg)
    {
        // A temporary record is stored under the negated time as its MsgId
        updateMessageWhere(msg, "MsgId=" + (0L - msg.time));
        
        // Example: a message with time 1500 was first stored with MsgId -1500. Once msg carries
        // its real MsgId, that row is overwritten. The sender is repointed only if its latest
        // MsgId is still -1500, so a newer message already recorded there is not replaced.
        ChatSession sender = MessageSenderDao.querySender(msg.senderId, msg.userId);
        if ((sender != null) && (sender.msgId == 0L - msg.time))
        {
            sender.msgId = msg.msgId;
            MessageSenderDao.updateSender(sender);
        }
    }
    
    public static void updateMessageWhere(NoticeMessage msg, String where)
    {
        ContentValues values = msg.toContentValues();
        
        // A where clause that matches nothing updates nothing, and this is not reported.
        MainDatabase.getInstance().update("MessageRecord", values, where, null);
    }
    
    public static long insertMessage(NoticeMessage msg)
    {
        // FromType -1 messages are not stored and yield 0, which is different from the -1 returned
        // for a duplicate.
        if (msg.fromType == -1) {
            return 0L;
        }
        long msgId = insertIfAbsent(msg);
        if (msgId == -1L) {
            return -1L;
        }
        if (msg.fromType != -1)
        {
            ChatSession sender = MessageSenderDao.querySender(msg.senderId, msg.userId);
            // No sender row is created here. The message is still stored, and its row id is
            // returned.
            if (sender == null) {
                return msgId;
            }
            // Only a State 2 message raises the unread count by one. The sender's MsgId is set to
            // this message's MsgId without comparing it to the stored one.
            if (msg.state == 2) {
                sender.unReadCount += 1;
            }
            sender.msgId = msg.msgId;
            MessageSenderDao.updateSender(sender);
        }
        return msgId;
    }
    
    public static ArrayList<NoticeMessage> queryPendingMessages(long userId)
    {
        // Selects State 2 rows with FormatType 5 for this user in no specified order. FromType -1
        // rows are included because queryByCondition is bypassed.
        String condition = "Userid=" + userId + " and " + "State" + "=" + 2 + " and " + "FormatType" + "=" + 5;
        Cursor cursor = MainDatabase.getInstance().query("MessageRecord", null, condition, null, null, null, null);
        ArrayList<NoticeMessage> msgList = new ArrayList();
        try
        {
            while (cursor.moveToNext())
            {
                msgList.add(new NoticeMessage(cursor));
            }
            return msgList;
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
        finally
        {
            if ((cursor != null) && (!cursor.isClosed())) {
                cursor.close();
            }
        }
        return new ArrayList();
    }
    
    private static long insertIfAbsent(NoticeMessage msg)
    {
        ContentValues values = msg.toContentValues();
        // Because of the MsgId>0 term, a record with a zero or negative MsgId never counts as a
        // duplicate. Example: a temporary MsgId of -1500 is inserted again even if a -1500 row
        // already exists.
        Cursor cursor = MainDatabase.getInstance().query("MessageRecord", null, "MsgId=" + msg.msgId + " and Userid=" + msg.userId + " and MsgId>0", null, null, null, null);
        try
        {
            if ((cursor == null) || (cursor.getCount() <= 0)) {
                // The new row id from insert is returned as is, including a negative value.
                return MainDatabase.getInstance().insert("MessageRecord", null, values);
            }
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }
        // -1 means a record with the same MsgId already exists for this user.
        return -1L;
    }
    
    private static Cursor queryByCondition(String selection, int limit)
    {
        // Example: selection "Userid=5" with limit 20 gives the where clause "Userid=5 and
        // FromType <> -1" and the order "Id DESC limit 20". A limit of 0 or -1 adds no limit
        // clause.
        String orderBy = "Id" + " DESC";
        if (limit > 0) {
            orderBy = orderBy + " limit " + limit;
        }
        String where = selection;
        if (where == null) {
            where = "FromType <> -1";
        } else {
            where = where + " and " + "FromType" + " <> -1";
        }
        return MainDatabase.getInstance().query("MessageRecord", null, where, null, null, null, orderBy);
    }
}
