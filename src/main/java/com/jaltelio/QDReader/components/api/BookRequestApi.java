/*
 * Static helpers that each build one request for recommended book lists or related books and give
 * it to a new QDHttp along with the caller's JsonHttpCallback. Lookups are sent as GET requests
 * whose ids go into a URL built by Urls. Changes are sent as POST form fields, with ints turned
 * into decimal strings. No state is shared between calls. Caching is turned off everywhere except
 * in fetchCachedData, which sets cache-first, and in fetchRelativeBooks, where the caller chooses.
 * Results reach the caller only through the callback.
 */
package com.jaltelio.QDReader.components.api;

import android.content.Context;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.JsonHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttp;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BookRequestApi {

	public BookRequestApi() {
		// References AntiLazyLoad to keep the class from being pre-verified
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * GETs the edit configuration for recommended book lists, with caching turned off.
	 */
	public static void fetchConfig(Context context, JsonHttpCallback callback) {
		QDHttp localQDHttp = new QDHttp();
		localQDHttp.setCacheEnabled(false);
		localQDHttp.get(context, Urls.getRecomBookListEditConfigUrl(), callback);
	}

	/**
	 * GETs the basic info of one list; the id is used only to build the URL.
	 */
	public static void fetchById(Context context, int bookListId,
			JsonHttpCallback callback) {
		QDHttp localQDHttp = new QDHttp();
		localQDHttp.setCacheEnabled(false);
		localQDHttp.get(context, Urls.getRecomBookListBasicInfoUrl(bookListId),
						callback);
	}

	/**
	 * GETs one page of a list's items. Both the list id and the page index go into the URL, so
	 * each page is a separate request.
	 */
	public static void fetchPage(Context context, int bookListId, int pageIndex,
			JsonHttpCallback callback) {
		QDHttp localQDHttp = new QDHttp();
		localQDHttp.setCacheEnabled(false);
		localQDHttp.get(context,
						Urls.getRecomBookListSubItemWordUrl(bookListId, pageIndex),
						callback);
	}

	/**
	 * POSTs a new list with the fields name, des and ownerdes; songName is sent as the name field.
	 * The whole form is logged through QDLog before it is sent.
	 */
	public static void createRecomBookList(Context context, String songName,
			String des, String ownerDes, JsonHttpCallback callback) {
		QDHttp qdHttp = new QDHttp();
		qdHttp.setCacheEnabled(false);

		ArrayList<NameValuePair> recomBookList = new ArrayList<>();
		recomBookList.add(new BasicNameValuePair("name", songName));
		recomBookList.add(new BasicNameValuePair("des", des));
		recomBookList.add(new BasicNameValuePair("ownerdes", ownerDes));
		QDLog.message("recomBookList : " + recomBookList.toString());
		qdHttp.post(context, Urls.getCreateRecomBookListUrl(), recomBookList, callback);
	}

	/**
	 * POSTs id, bookid and recom to the add-book URL. The ints are sent as decimal strings, so
	 * bookListId 12 becomes "12".
	 */
	public static void recommendBook(Context context, int bookListId,
			int bookId, String description, JsonHttpCallback callback) {
		QDHttp localQDHttp = new QDHttp();
		localQDHttp.setCacheEnabled(false);
		ArrayList<NameValuePair> recomBookList = new ArrayList<>();
		recomBookList.add(new BasicNameValuePair("id", String.valueOf(bookListId)));
		recomBookList.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
		recomBookList.add(new BasicNameValuePair("recom", description));
		QDLog.message("recomBookList : " + recomBookList.toString());
		localQDHttp.post(context, Urls.getAddBookToRecomListUrl(),
						recomBookList, callback);
	}

	/**
	 * Sends the list id together with name, des and ownerdes in one form, so all three text fields
	 * go out on every call.
	 */
	public static void updateRecomBookList(Context context, int bookListId,
			String name, String des, String ownerDes,
			JsonHttpCallback callback) {
		QDHttp localQDHttp = new QDHttp();
		localQDHttp.setCacheEnabled(false);
		ArrayList<NameValuePair> recomBookList = new ArrayList<>();
		recomBookList.add(new BasicNameValuePair("id", String.valueOf(bookListId)));
		recomBookList.add(new BasicNameValuePair("name", name));
		recomBookList.add(new BasicNameValuePair("des", des));
		recomBookList.add(new BasicNameValuePair("ownerdes", ownerDes));
		QDLog.message("recomBookList : " + recomBookList.toString());
		localQDHttp.post(context,
				Urls.getUpdateRecomBookListBasicInfoUrl(), recomBookList,
                callback);
	}

	/**
	 * Sends the same three fields as recommendBook, but to the URL from
	 * getUpdateBookInfoInRecomListUrl.
	 */
	public static void submitRecommendation(Context context, int bookListId,
			int bookId, String recomText, JsonHttpCallback callback) {
		QDHttp localQDHttp = new QDHttp();
		localQDHttp.setCacheEnabled(false);
		ArrayList<NameValuePair> recomBookList = new ArrayList<>();
		recomBookList.add(new BasicNameValuePair("id", String.valueOf(bookListId)));
		recomBookList.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
		recomBookList.add(new BasicNameValuePair("recom", recomText));
		QDLog.message("recomBookList : " + recomBookList.toString());
		localQDHttp.post(context,
				Urls.getUpdateBookInfoInRecomListUrl(), recomBookList,
                callback);
	}

	/**
	 * POSTs the list id and a type field to the URL from getCollectRecomBookListUrl. bookType is
	 * passed through as a decimal string without any range check.
	 */
	public static void submitBookType(Context context, int bookListId,
			int bookType, JsonHttpCallback callback) {
		QDHttp qdHttp = new QDHttp();
		qdHttp.setCacheEnabled(false);

		ArrayList<NameValuePair> recomBookList = new ArrayList<>();
		recomBookList.add(new BasicNameValuePair("id", String.valueOf(bookListId)));
		recomBookList.add(new BasicNameValuePair("type", String.valueOf(bookType)));
		qdHttp.post(context,
				Urls.getCollectRecomBookListUrl(), recomBookList,
                callback);
	}

	/**
	 * POSTs id, bookid and type to the URL from getFavorBookInListUrl; voteValue becomes the type
	 * field.
	 */
	public static void submitVote(Context context, int bookListId, int bookId,
			int voteValue, JsonHttpCallback callback) {
		QDHttp qdHttp = new QDHttp();
		qdHttp.setCacheEnabled(false);

		ArrayList<NameValuePair> recomBookList = new ArrayList<>();
		recomBookList.add(new BasicNameValuePair("id", String.valueOf(bookListId)));
		recomBookList.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
		recomBookList.add(new BasicNameValuePair("type", String.valueOf(voteValue)));
		qdHttp.post(context,
               Urls.getFavorBookInListUrl(), recomBookList,
                callback);
	}

	/**
	 * GETs from the URL that getRecomBookListReportReasonUrl builds for the given list id.
	 */
	public static void fetchDetail(Context context, int bookListId,
			JsonHttpCallback callback) {
		QDHttp localQDHttp = new QDHttp();
		localQDHttp.setCacheEnabled(false);
		localQDHttp.get(context,
				Urls.getRecomBookListReportReasonUrl(bookListId),
                callback);
	}

	/**
	 * POSTs the list id, the reason id and the reason text; the text is sent exactly as given.
	 */
	public static void reportBook(Context context, int bookListId,
			int reasonId, String reason, JsonHttpCallback callback) {
		QDHttp qdHttp = new QDHttp();
		qdHttp.setCacheEnabled(false);

		ArrayList<NameValuePair> recomBookList = new ArrayList<>();
		recomBookList.add(new BasicNameValuePair("id", String.valueOf(bookListId)));
		recomBookList.add(new BasicNameValuePair("reasonid", String.valueOf(reasonId)));
		recomBookList.add(new BasicNameValuePair("reason", reason));
		qdHttp.post(context,
				Urls.getRecomBookListReportUrl(), recomBookList,
                callback);
	}

	/**
	 * Calls setCacheFirst(true) instead of turning caching off. The list id, page number and page
	 * size all go into the URL.
	 */
	public static void fetchCachedData(Context context, int bookListId,
			int pageNum, int pageSize, final JsonHttpCallback callback) {
		QDHttp localQDHttp = new QDHttp();
		localQDHttp.setCacheFirst(true);
		localQDHttp.get(context, Urls.getRecomBookListDetailUrl(
						bookListId, pageNum, pageSize), callback);
	}

	/**
	 * POSTs id and bookid to the URL from getRecomBookListDeleteBookUrl.
	 */
	public static void subscribeBook(Context context, int bookListId, int bookId,
			JsonHttpCallback callback) {
		QDHttp localQDHttp = new QDHttp();
		localQDHttp.setCacheEnabled(false);

		ArrayList<NameValuePair> recomBookList = new ArrayList<>();
		recomBookList.add(new BasicNameValuePair("id", String.valueOf(bookListId)));
		recomBookList.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
		localQDHttp.post(context,
                Urls.getRecomBookListDeleteBookUrl(),
				recomBookList, callback);
	}

	/**
	 * POSTs userId as the id field to the URL from getRecomBookListDeleteUrl; no other field is
	 * sent.
	 */
	public static void fetchBookStatus(Context context, int userId,
			JsonHttpCallback callback) {
		QDHttp qdHttp = new QDHttp();
		qdHttp.setCacheEnabled(false);

		ArrayList<NameValuePair> params = new ArrayList<>();
		params.add(new BasicNameValuePair("id", String.valueOf(userId)));
		qdHttp.post(context, Urls.getRecomBookListDeleteUrl(), params, callback);
	}

	/**
	 * POSTs bookid, size and page. shouldCache is passed straight to setCacheEnabled, and the form
	 * is logged before it is sent.
	 */
	public static void fetchRelativeBooks(Context context, int bookId, int size,
			int page, final boolean shouldCache, final JsonHttpCallback callback) {
		QDHttp httpRequest = new QDHttp();
		httpRequest.setCacheEnabled(shouldCache);

		List<NameValuePair> formData = new ArrayList<>();
		formData.add(new BasicNameValuePair("bookid", String.valueOf(bookId)));
		formData.add(new BasicNameValuePair("size", String.valueOf(size)));
		formData.add(new BasicNameValuePair("page", String.valueOf(page)));
		QDLog.message("showBook : get Relative list \n" + formData);

		httpRequest.post(context, Urls.getBookRelativeListUrl(), formData,
						callback);
	}
}
