/*
 * Rebuilds a ChatSession from a Parcel. It starts from the no-argument constructor and overwrites
 * the fields in the order ChatSession.writeToParcel wrote them. Toolbar objects are recreated from
 * the parcelled JSON string, and lastMessage is not restored.
 */
package com.jaltelio.QDReader.components.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

import org.json.JSONArray;
import org.json.JSONException;

final class ChatSessionCreator implements Parcelable.Creator{

    ChatSessionCreator() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public ChatSession createFromParcel(Parcel source) {
        ChatSession session = new ChatSession();
        session.userId = source.readLong();
        session.senderId = source.readLong();
        session.name = source.readString();
        session.imageUrl = source.readString();
        session.unReadCount = source.readInt();
        session.canReply = source.readInt();
        session.toolBarsJson = source.readString();
        session.fromType = source.readInt();
        // Parsing sits between two reads but consumes nothing from the parcel, so msgId is still
        // read in its written position. A malformed string is logged and leaves toolBars empty.
        if(session.toolBarsJson!=null){
            try {
                session.parseToolBars(new JSONArray(session.toolBarsJson));
            } catch (JSONException e) {
                QDLog.exception(e);
            }
        }
        session.msgId = source.readLong();

        return session;
    }

    @Override
    public ChatSession[] newArray(int size) {
        return new ChatSession[size];
    }
}
