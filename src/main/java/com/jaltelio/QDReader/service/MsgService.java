package com.jaltelio.QDReader.service;

import android.app.PendingIntent;
import android.content.Intent;

import com.jaltelio.QDReader.components.api.PushApi;
import com.jaltelio.QDReader.components.entity.ChatSession;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.messagesync.MessageSyncManager;
import com.jaltelio.QDReader.components.msg.MsgServiceComponents;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.other.UpdateDialogController;
import com.jaltelio.QDReader.service.msg.BookUpdateNotifyTask;
import com.jaltelio.QDReader.service.msg.ChatNotifyTask;
import com.jaltelio.QDReader.service.msg.MessageNotifyTask;
import com.jaltelio.QDReader.service.msg.NotifyTask;
import com.jaltelio.QDReader.service.msg.PictureNotifyTask;

import java.util.ArrayList;

/**
 * Maps message data types to notification tasks and restarts itself when destroyed.
 */
public class MsgService extends MsgServiceComponents {

	private UpdateDialogController updateDialogController;

	@Override
	public void onCreate() {
		super.onCreate();
		updateDialogController = new UpdateDialogController(this);
	}

	/**
	 * Request code and flags are always 0, so the same action yields a matching PendingIntent and
	 * alarms are told apart by action alone.
	 */
	@Override
	protected PendingIntent createPendingIntent(String action) {
		PendingIntent pi = null;
		if (this != null) {
			Intent intent = new Intent(this, MsgService.class);
			intent.setAction(action);
			pi = PendingIntent.getService(this, 0, intent, 0);
		}
		return pi;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// Starts itself again as it is destroyed.
		Intent localIntent = new Intent();
		localIntent.setClass(this, MsgService.class);
		this.startService(localIntent);
	}

	/**
	 * Cancels notification ntId of dataType through a BookUpdateNotifyTask that carries no
	 * message; nothing is shown.
	 */
	public void sendNotification(int dataType, int ntId){
		new BookUpdateNotifyTask(this, null).clearNotices(ntId, dataType);
	}
	
	@Override
	public void showNotification(NoticeMessage msg) {
		NotifyTask task = null;
		// dataType 2 or any value outside -1, 0, 1 and 3 leaves task null, so no notification is
		// shown.
		switch (msg.dataType) {
		case -1:
			task = new PictureNotifyTask(this, msg);
			break;
		case 0:
			task = new BookUpdateNotifyTask(this, msg);
			break;
		case 1:
			task = new ChatNotifyTask(this, msg);
			((ChatNotifyTask) task).setMessage(updateDialogController);
			break;
		case 3:
			task = new MessageNotifyTask(this, msg);
			break;
		}

		if (task != null)
			task.execute();
	}

	@Override
	public ArrayList<NoticeMessage> queryMessages(long Id, long qdUserId, long mailId, int minute) {
		ArrayList<NoticeMessage> datas = super.queryMessages(Id, qdUserId, mailId, minute);

		// cancel the notifications of every queried message
		for (NoticeMessage msg : datas) {

			NotifyTask task = new PictureNotifyTask(this, msg);
			task.cancelNotification();

			task = new MessageNotifyTask(this, msg);
			task.cancelNotification();
		}

		return datas;
	}

	/**
	 * The reader left the book: the connection is told, as a screen's position broadcast would
	 * tell it, so the server no longer counts the user in that book.
	 */
	public void saveReadRecord(int bookId, int qdBookId) {
		if (msgManager != null) {
			msgManager.sendPosition("QDReaderActivity", qdBookId, -1);
		}
	}

	/**
	 * Pulls from the server the messages after lastId (0 pulls them all) and stores them as the
	 * push channel would. Blocking: the list's load task calls it off the main thread.
	 */
	public void loadMoreMessages(long lastId, long qdUserId) {
		QDHttpResp resp = PushApi.fetchMessagesAfter(String.valueOf(lastId));
		if (resp != null && resp.isSuccess() && resp.hasJson()) {
			MessageSyncManager.getInstance(this).handleResponse(resp.getJson());
		}
	}

	/**
	 * Pulls the messages newer than the saved max id of the signed-in user. Blocking.
	 */
	public void loadLatestMessages(long qdUserId) {
		MessageSyncManager.getInstance(this).fetchMessages(this);
	}

	/**
	 * The user's chat sessions as stored, one per sender.
	 */
	public ArrayList<ChatSession> getMessages(long qdUserId) {
		return queryReadRecords(qdUserId);
	}

	public MsgService() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}
}
