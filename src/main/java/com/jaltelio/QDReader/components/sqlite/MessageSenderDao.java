/*
 * Keeps the conversation summary rows in the MessageSender table per sender and user, which
 * MessageRecordDao also changes as messages arrive. The deletes here remove a sender's or a user's
 * rows from both MessageSender and MessageRecord. Reads go through querySenderCursor, which orders
 * senders by MsgId descending. saveSender inserts a row only when none exists for the pair, and on
 * an existing row it leaves the summary columns untouched. updateSender overwrites every column.
 */
package com.jaltelio.QDReader.components.sqlite;

import android.content.ContentValues;
import android.database.Cursor;

import com.jaltelio.QDReader.components.entity.ChatSession;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import java.util.ArrayList;

public class MessageSenderDao
{
    public MessageSenderDao()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    public static void deleteSenderMessages(long senderId, long userId)
    {
        // Deletes the summary row first, then every record for the same sender and user.
        MainDatabase.getInstance().delete("MessageSender", "SenderID=" + senderId + " and Userid=" + userId, null);
        
        MainDatabase.getInstance().delete("MessageRecord", "SenderID=" + senderId + " and Userid=" + userId, null);
    }
    
    public static void deleteUserMessages(long userId)
    {
        // Clears every sender row and every message record for this user.
        MainDatabase.getInstance().delete("MessageSender", "Userid=" + userId, null);
        
        MainDatabase.getInstance().delete("MessageRecord", "Userid=" + userId, null);
    }
    
    public static void saveSender(ChatSession sender)
    {
        ContentValues values = sender.toContentValues();
        Cursor cursor = MainDatabase.getInstance().query("MessageSender", null, "SenderID=" + sender.senderId + " and Userid=" + sender.userId, null, null, null, null);
        try
        {
            // The cursor is used only to choose between update and insert; its columns are not
            // read.
            if (cursor.getCount() > 0)
            {
                // An existing sender keeps its message state columns
                values.remove("UnReadCount");
                values.remove("Content");
                values.remove("Time");
                values.remove("State");
                values.remove("MsgId");
                
                // Example: saving a sender again with unReadCount 0 keeps a stored unread count of
                // 4, because that column is left out of the update.
                MainDatabase.getInstance().update("MessageSender", values, "SenderID=" + sender.senderId + " and Userid=" + sender.userId, null);
            }
            else
            {
                // A new row takes every column from the object, including its unread count and
                // MsgId.
                MainDatabase.getInstance().insert("MessageSender", null, values);
            }
        }
        finally
        {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    
    public static void updateSender(ChatSession sender)
    {
        ContentValues values = sender.toContentValues();
        // Unlike saveSender, this writes UnReadCount, MsgId and the other summary columns. Pass a
        // sender that was read from the table and then changed, as MessageRecordDao does, or the
        // stored counts are replaced.
        MainDatabase.getInstance().update("MessageSender", values, "SenderID=" + sender.senderId + " and Userid=" + sender.userId, null);
    }
    
    public static ArrayList<ChatSession> querySenders(long userId)
    {
        Cursor cursor = querySenderCursor("Userid=" + userId);
        ArrayList<ChatSession> senderList = new ArrayList();
        try
        {
            while (cursor.moveToNext())
            {
                senderList.add(new ChatSession(cursor));
            }
            return senderList;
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
        return new ArrayList();
    }
    
    public static ChatSession querySender(long senderId, long userId)
    {
        Cursor cursor = querySenderCursor("SenderID=" + senderId + " and Userid=" + userId);
        try
        {
            // When more than one row matches, the one with the highest MsgId is returned.
            if (cursor.moveToNext()) {
                return new ChatSession(cursor);
            }
            return null;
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
    
    public static int sumUnread(long userId)
    {
        // Sums unReadCount over all of this user's senders. On a read error it returns 0 rather
        // than the partial sum.
        Cursor cursor = querySenderCursor("UserId=" + userId);
        
        int unread = 0;
        try
        {
            while (cursor.moveToNext())
            {
                ChatSession sender = new ChatSession(cursor);
                
                unread += sender.unReadCount;
            }
            return unread;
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
        return 0;
    }
    
    public static int getSystemUnread(long userId)
    {
        // Reads the unread count of the sender with this fixed id, or 0 when that sender has no
        // row.
        ChatSession sender = querySender(213276880L, userId);
        if (sender == null) {
            return 0;
        }
        return sender.unReadCount;
    }
    
    private static Cursor querySenderCursor(String selection)
    {
        // Descending MsgId puts the sender with the largest latest MsgId first. Temporary negative
        // MsgIds set through MessageRecordDao sort after all positive ones.
        return MainDatabase.getInstance().query("MessageSender", null, selection, null, null, null, "MsgId DESC");
    }
}
