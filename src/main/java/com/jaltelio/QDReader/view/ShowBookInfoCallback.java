/*
 * Receives the result of a book-info request for ShowBookView. A message is shown as a toast and
 * clears refreshing; one specific resource string also marks the shelf book offline and closes the
 * activity. Non-null data replaces the owner's bookInfo, goes to loadDataCallBack, and rebinds the
 * info and related-book sections.
 */
package com.jaltelio.QDReader.view;

import com.jaltelio.QDReader.components.api.DataListener;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONObject;

class ShowBookInfoCallback
	implements DataListener
{
	final ShowBookView owner;

	ShowBookInfoCallback(ShowBookView view)
	{
		owner = view;
		if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
			System.out.print(AntiLazyLoad.class);
	}

	@Override
	public void onMessage(String message)
	{
		QDToast.Show(owner.activity, message, false);
		owner.setRefreshing(false);
		// isEmpty is checked first, so a null message never reaches equals. A null bookItem only
		// skips the shelf save; the activity is still notified and finished.
		if(!StringUtils.isEmpty(message) && message.equals(owner.getResources().getString(2131166312)))
		{
			if(owner.activity.bookItem != null)
				ShelfBookManager.getInstance().saveExtra(owner.activity.bookItem.bookId, "IsOffline", "1");
			owner.activity.notifyBookOffline();
			owner.activity.finish();
		}
	}

	@Override
	public void onData(JSONObject jsonobject, JSONObject jsonobject1)
	{
		if(jsonobject != null)
		{
			owner.bookInfo = jsonobject;
			if(owner.loadDataCallBack != null)
				owner.loadDataCallBack.onBookInfo(jsonobject, jsonobject1);
			owner.bindBookInfo();
			owner.bindRelatedBooks();
			owner.setRefreshing(false);
		}
		// Runs whether or not data arrived, while refreshing is cleared only for non-null data.
		if(owner.loadingCallBack != null)
			owner.loadingCallBack.onAction();
	}
}
