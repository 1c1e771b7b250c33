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

/**
 * Runs two book requests one after the other on the current thread and posts a single outcome to
 * the handler.
 */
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
		// The stored site type is sent as "gender", defaulting to "0" when unset.
		String siteId = QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0");
		ArrayList<NameValuePair> localArrayList = new ArrayList<>();
		localArrayList.add(new BasicNameValuePair("bookid", "" + bookId));
		localArrayList.add(new BasicNameValuePair("gender", siteId));
		QDHttp localQDHttp = new QDHttp();
		localQDHttp.setCacheEnabled(true);
		// postSync returns the response directly, so the second request starts only after the
		// first has finished.
		resp1 = localQDHttp.postSync(Urls.getEditBookInfoUrl(), localArrayList);
		ArrayList<NameValuePair> localArrayList1 = new ArrayList<>();
		localArrayList1.add(new BasicNameValuePair("bookid", "" + bookId));
		QDHttp localQDHttp1 = new QDHttp();
		localQDHttp1.setCacheEnabled(true);
		resp2 = localQDHttp1.postSync(Urls.getNonAnonyUrl(), localArrayList1);

		// Both replies must succeed. Otherwise the first failed reply is handed to LoginFailureTask;
		// it may be null.
		if (resp1 != null && resp1.isSuccess() && resp2 != null && resp2.isSuccess()) {
			handler.post(new ResponsePairNotifier(this, resp1, resp2));
		} else {
			handler.post(new LoginFailureTask(this, resp1 != null && resp1.isSuccess() ? resp2 : resp1));
		}
	}
}
