/*
 * Fetches two pieces of data for one book as a Runnable and reports both through a single task
 * posted to a Handler. run() sends a POST to the edit-book-info URL with the book id and site type
 * setting, then a POST to the non-anony URL with the book id. It then posts one of two tasks:
 * ResponsePairNotifier with both replies, or LoginFailureTask with one reply. Each task receives
 * this loader, so it can read bookId, handler and listener.
 */
package com.jaltelio.QDReader.components.api;

import android.os.Handler;

import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class BookInfoLoader implements Runnable {
	final int bookId;
	final Handler handler;
	final JsonTripleCallback listener;

	BookInfoLoader(int bookId, Handler handler, JsonTripleCallback listener) {
		this.bookId = bookId;
		this.handler = handler;
		this.listener = listener;
		// References AntiLazyLoad to keep the class from being pre-verified
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	@Override
	public void run() {
		QDHttpResp resp1 = null;
		QDHttpResp resp2 = null;
		// The site type setting is read on each run and sent as the gender field; "0" is sent when
		// the setting is absent.
		String siteId = QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0");
		ArrayList<NameValuePair> editParams = new ArrayList<>();
		editParams.add(new BasicNameValuePair("bookid", "" + bookId));
		editParams.add(new BasicNameValuePair("gender", siteId));
		QDHttp editHttp = new QDHttp();
		editHttp.setCacheEnabled(true);
		// Each request uses its own QDHttp with caching enabled. The second request starts only
		// after the first call has returned its response.
		resp1 = editHttp.postSync(Urls.getEditBookInfoUrl(), editParams);
		ArrayList<NameValuePair> nonAnonyParams = new ArrayList<>();
		nonAnonyParams.add(new BasicNameValuePair("bookid", "" + bookId));
		QDHttp nonAnonyHttp = new QDHttp();
		nonAnonyHttp.setCacheEnabled(true);
		resp2 = nonAnonyHttp.postSync(Urls.getNonAnonyUrl(), nonAnonyParams);

		// Both replies must succeed. Otherwise the first failed reply is handed to LoginFailureTask;
		// it may be null.
		if (resp1 != null && resp1.isSuccess() && resp2 != null && resp2.isSuccess()) {
			handler.post(new ResponsePairNotifier(this, resp1, resp2));
		} else {
			// If resp1 succeeded and resp2 failed, resp2 is passed. If resp1 is null or failed,
			// resp1 is passed, even when resp2 succeeded.
			handler.post(new LoginFailureTask(this, resp1 != null && resp1.isSuccess() ? resp2 : resp1));
		}
	}
}
