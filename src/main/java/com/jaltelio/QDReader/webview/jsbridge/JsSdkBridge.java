/*
 * Turns named calls from web pages in the in-app browser into native actions: opening the reader,
 * bookshelf and store tabs, purchase and interaction screens, sharing, sign-in and update checks.
 * handleJsCall parses the first parameter as a JSON object, takes a callbackId and an optional
 * "query" object from it, then picks a branch by the function name. Branches that answer the page
 * put the same callbackId into a JSONObject and send it through buildResult and callJs. The
 * navigation button click and the version check answer later, so small inner classes hold the
 * callbackId until they fire.
 */
package com.jaltelio.QDReader.webview.jsbridge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.AuthorWritedBooksActivity;
import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.BookLastPageActivity;
import com.jaltelio.QDReader.BuyActivity;
import com.jaltelio.QDReader.InteractionActivity;
import com.jaltelio.QDReader.QDRecomBookSquareActivity;
import com.jaltelio.QDReader.QDRecomBooksCommentsActivity;
import com.jaltelio.QDReader.RecomBookListDetailActivity;
import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.components.api.CheckInDaysCallback;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.ReadingRecord;
import com.jaltelio.QDReader.components.sqlite.ReadTimeStatistic;
import com.jaltelio.QDReader.components.update.UpdateChecker;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.RequestConst;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.other.ShareHelper;
import com.jaltelio.QDReader.other.UpdateDialogController;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.view.dialog.InteractionToolDialog;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.webview.engine.BaseJsHandler;
import com.jaltelio.QDReader.widget.QDToast;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理网页通过 JSSDK 调用的原生功能
 */
public class JsSdkBridge extends BaseJsHandler implements Handler.Callback {
	/**
	 * Log prefix for the debug lines below; each call appends ": name = value" to it.
	 */
	private static final String TAG = "QDJSSDK." + JsSdkBridge.class.getSimpleName() + ".";

	/**
	 * The bridge sets up no state of its own. The body only references AntiLazyLoad, and only when
	 * the static DO_VERIFY_CLASSES flag is set; otherwise the constructor does nothing.
	 */
	public JsSdkBridge() {
		if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
			System.out.print(AntiLazyLoad.class);
		}
	}

	/**
	 * Only params[0] is read; call and host are ignored. An empty params array, malformed JSON or
	 * a failed cast inside a branch all end in one of the catch blocks below, so the method
	 * returns true on every path and the page gets no reply for a failed call.
	 */
	@Override
	protected boolean handleJsCall(String call, String host, String fun, String... params) {

		// The hosting activity. Several branches cast it, or runtime.getActivity(), to
		// QDBrowserActivity or BaseActivity. A host of another type raises ClassCastException,
		// which the generic catch logs.
		Context context = runtime.getActivity();
		try {
			// optInt returns 0 when the key is missing or not numeric, so pages that send no
			// callbackId get 0 echoed back.
			int callbackId = 0;
			JSONObject query = null;
			// The JSONObject constructor throws JSONException for text that is not a JSON object,
			// which skips every branch below.
			JSONObject qidianObject = new JSONObject(params[0]);
			if (qidianObject != null) {
				callbackId = qidianObject.optInt("callbackId");
				// query is null when the key is absent or holds a non-object. Most branches then
				// do nothing at all.
				query = qidianObject.optJSONObject("query");
			}

			if ("openBook".equals(fun)) {

				/**
				 * 打开书籍
				 * openBook({"bookId": 123456});
				 */
				if (query != null) {
					// A missing or non-numeric bookId reads as 0, and 0 is treated as "no book".
					int bookId = query.optInt("bookId");
			
					if (bookId != 0) {
						// -1 goes in the chapter slot here, whereas openChapter passes the
						// requested chapter id through.
						UriRouter.openReaderChapter(context, bookId, -1);
					}
				}

			} else if ("openChapter".equals(fun)) {

				/**
				 * 打开指定章节
				 * openChapter({"bookId": 123456, "chapterId": 12345677});
				 */
				if (query != null) {
					int bookId = query.optInt("bookId");
					// chapterId reads as 0 when absent and is passed on unchecked; only bookId
					// guards the call.
					int chapterId = query.optInt("chapterId");
					if (bookId != 0) {
						UriRouter.openReaderChapter(context, bookId, chapterId);
					}
				}
			} else if ("addToBookshelf".equals(fun)) {

				/**
				 * 添加到书架
				 * addToBookshelf({"bookId": 123456, "bookName": "book name",
				 * "author": "author", "isWithOpen": false});
				 */
				if (query != null) {
					int bookId = query.optInt("bookId");
					String bookName = query.optString("bookName");
					String author = query.optString("author");
					boolean isWithOpen = query.optBoolean("isWithOpen");

					// optString returns "" for missing keys, so isEmpty rejects absent names as
					// well as blank ones. When any of the three checks fails, nothing is added and
					// the page receives no reply.
					if (bookId != 0 && !TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(author)) {
						boolean addToBookshelf = UriRouter.addToBookshelf(context, bookId, bookName, author);

						JSONObject object = new JSONObject();
						object.put("addToBookshelf", addToBookshelf);
						// Same value as callbackId above; qidianObject is read again rather than
						// using the local.
						object.put("callbackId", qidianObject.optInt("callbackId"));

						callJs("", buildResult(object));
					}

					// 是否打开这本书
					if (isWithOpen && bookId != 0) {
						UriRouter.openReaderChapter(context, bookId, -1);
					}

				}

			} else if ("addToBookshelfAndOpenBookshelf".equals(fun)) {

				/**
				 * 添加到书架并打开书架
				 * addToBookshelfAndOpenBookshelf({"bookId": 123456, "bookName":
				 * "book name", "author": "author"});
				 */
				if (query != null) {
					int bookId = query.optInt("bookId");
					String bookName = query.optString("bookName");
					String author = query.optString("author");

					// The bookshelf tab opens only when validation passes. It opens whether
					// addToBookshelf reported true or false, right after the result is sent to the
					// page.
					if (bookId != 0 && !TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(author)) {
						boolean addToBookshelf = UriRouter.addToBookshelf(context, bookId, bookName, author);

						JSONObject object = new JSONObject();
						object.put("addToBookshelfAndOpenBookshelf", addToBookshelf);
						object.put("callbackId", qidianObject.optInt("callbackId"));

						callJs("", buildResult(object));

						// bookshelf
						UriRouter.openMainTab(context, 0);
					}

				}

			} else if ("buyChapter".equals(fun) || "buyVolume".equals(fun)) {

				/**
				 * 购买章节
				 * buyChapter({"bookId": 123456, "chapterId": 12345,});
				 */
				if (query != null) {
					int bookId = query.optInt("bookId");
					int chapterId = query.optInt("chapterId");

					// This branch also receives buyVolume calls because of the OR in its
					// condition. A positive or negative bookId passes; only 0 is rejected.
					if (bookId != 0) {
						Intent buyIntent = new Intent();
						buyIntent.setClass(context, BuyActivity.class);
						buyIntent.putExtra("QDBookId", bookId);
						// A nonzero chapterId selects type 0 and adds ChapterId; otherwise type 1
						// with no chapter. For example, {"bookId":5} starts BuyActivity with
						// QDBookId 5 and type 1.
						if (chapterId != 0) {
							buyIntent.putExtra("ChapterId", chapterId);
							buyIntent.putExtra("type", 0);
						} else {
							buyIntent.putExtra("type", 1);
						}
						context.startActivity(buyIntent);
					}

				}

			} else if ("buyVolume".equals(fun)) {

				/**
				 * 购买卷
				 * buyVolume({"bookId": 123456, "chapterId": 12345,});
				 */
				if (query != null) {
					int bookId = query.optInt("bookId");
					int chapterId = query.optInt("chapterId");

					if (bookId != 0 && chapterId != 0) {
						Intent buyIntent = new Intent();
						buyIntent.setClass(context, BuyActivity.class);
						buyIntent.putExtra("QDBookId", bookId);
						buyIntent.putExtra("ChapterId", callbackId);
						context.startActivity(buyIntent);
					}
				}

			} else if ("latestBook".equals(fun)) {

				/**
				 * 最近阅读的书
				 * latestBook({isInBookshelf: true});
				 * 
				 * callback({object})
				 */
				if (query != null) {
					boolean isInBookshelf = query.optBoolean("isInBookshelf");
					// isInBookshelf is false when absent, and it is passed straight to the record
					// lookup.
					ReadingRecord readingRecord = ReadTimeStatistic.getLatestReadingRecord(isInBookshelf);

					JSONObject object = null;

					if (readingRecord != null) {

						object = new JSONObject();
						object.put("bookId", readingRecord.qdBookId);
						object.put("bookName", readingRecord.bookName);
						object.put("callbackId", qidianObject.optInt("callbackId"));

						if (object != null) {
							QDLog.d(TAG + ": qidian object = " + object.toString());
						}
					} else {
						// No record is reported as bookId 0 with no bookName key, so the page can
						// tell "nothing read" apart from a real book.
						object = new JSONObject();
						object.put("bookId", 0);
						object.put("callbackId", qidianObject.optInt("callbackId"));
					}

					// This reply names the JS function "callback"; most other replies pass an
					// empty name.
					callJs("callback", buildResult(object));

				}

			} else if ("readingDuration".equals(fun)) {
				/**
				 * 阅读时长
				 * readingDuration({callback:"callback", date:"2015.01.01" ,
				 * isTotal:true});
				 * 
				 * callback({readingDuration:时长, callbackId:callbackId});
				 */
				if (query != null) {
					String date = query.optString("date");
					// optBoolean gives false when isTotal is missing, which asks for the non-total
					// duration. The callback name comes from the query and is "" when absent.
					Boolean isTotal = query.optBoolean("isTotal");
					String callbackMethod = query.optString("callback");
					// Returned in seconds, converted in getReadingDuration.
					long totalTime = getReadingDuration(date, isTotal);

					JSONObject readingDuration = new JSONObject();
					readingDuration.put("readingDuration", totalTime);
					readingDuration.put("callbackId", qidianObject.optInt("callbackId"));

					callJs(callbackMethod, buildResult(readingDuration));

				}

			} else if ("readingPrefer".equals(fun)) {

				// Needs no query; the value comes from the stored site type setting.
				int readingPrefer = getReadingPrefer();

				JSONObject readingPreferObject = new JSONObject();
				readingPreferObject.put("readingPrefer", readingPrefer);
				readingPreferObject.put("callbackId", qidianObject.optInt("callbackId"));

				callJs("", buildResult(readingPreferObject));

			} else if ("getRecommendBookListLastShare".equals(fun)
					|| "recommendBookListLastShare".equals(fun)) {

				// The last share is stored as a JSON string. If the stored text is not valid JSON,
				// the constructor below throws and the page gets no reply.
				String lastShareJson = QDConfig.getInstance().GetSetting(
						"SettingRecomBookListShare", null);

				JSONObject readingPreferObject;
				if (lastShareJson != null) {
					readingPreferObject = new JSONObject(lastShareJson);
				} else {
					readingPreferObject = new JSONObject();
				}
				// Added on top of the stored fields, replacing any stored callbackId key.
				readingPreferObject.put("callbackId", callbackId);

				callJs("", buildResult(readingPreferObject));

			} else if ("openAuthor".equals(fun)) {

				/**
				 * 打开作者
				 * openAuthor({"authorId": 123456});
				 */
				if (query != null) {
					int authorId = query.optInt("authorId");

					// Only positive ids open the author screen. The id is sent as a String extra,
					// with an empty AuthorName.
					if (authorId > 0) {
						Intent intent = new Intent();
						intent.setClass(context, AuthorWritedBooksActivity.class);
						intent.putExtra("AuthorName", "");
						intent.putExtra("AuthorId", String.valueOf(authorId));
						context.startActivity(intent);

					}
				}
			} else if ("openBookComments".equals(fun)
					|| "openBookMonthTicket".equals(fun)
					|| "openBookRecommendTicket".equals(fun)
					|| "openBookReward".equals(fun)) {

				/**
				 * 打开书籍互动
				 * openBookComments({"bookId": 123456});
				 * openBookMonthTicket({"bookId": 123456});
				 * openBookRecommendTicket({"bookId": 123456});
				 * openBookReward({"bookId": 123456});
				 */
				if (query != null) {
					int bookId = query.optInt("bookId");

					// Unlike openBook, this branch rejects negative ids as well as 0.
					if (bookId > 0) {
						Intent intent = new Intent();
						intent.setClass(context, InteractionActivity.class);
						intent.putExtra("qdbookid", bookId);

						boolean startActivity = false;
						// Only comments start InteractionActivity, with requestPage "pj". The
						// other three names build an InteractionToolDialog and select a tab code
						// instead of starting the activity.
						if ("openBookComments".equals(fun)) {
							intent.putExtra("requestPage", "pj");
							context.startActivity(intent);
							startActivity = true;
						} else {
							String requestPage = "";
							if ("openBookMonthTicket".equals(fun)) {
								requestPage = "yp";
							} else if ("openBookRecommendTicket".equals(fun)) {
								requestPage = "tj";
							} else if ("openBookReward".equals(fun)) {
								requestPage = "ds";
							}

							// startActivity is still false in this branch, so the dialog is always
							// constructed here, and the tab code chosen above is selected on it.
							InteractionToolDialog interactionToolDialog =
									!startActivity ? new InteractionToolDialog(context, bookId, null) : null;

							if (interactionToolDialog != null) {
								interactionToolDialog.selectTabType(requestPage);
							}
						}

					}
				}
			} else if ("openBookLastPage".equals(fun)) {
				/**
				 * 打开书籍最后一页
				 * openBookLastPage({"bookId": 123456, "bookName": "bookName",
				 * "bookStatus": 1, "bookType": "qd"});
				 */
				if (query != null) {
					int bookId = query.optInt("bookId");
					String bookName = query.optString("bookName");
					String bookStatus= query.optString("bookStatus");
					String bookType = query.optString("bookType");
					// An absent or empty bookType falls back to "qd" before it is put into the
					// intent.
					if(TextUtils.isEmpty(bookType)){
						bookType = "qd";
					}
					if (bookId > 0) {
						Intent intent = new Intent();
						intent.setClass(context, BookLastPageActivity.class);
						intent.putExtra("QDBookId", bookId);
						intent.putExtra("QDBookName", bookName);
						intent.putExtra("BookType", bookType);
						context.startActivity(intent);
					}
				}
			} else if ("openBookList".equals(fun)) {

				/**
				 * 打开书籍List
				 * openBookList({"url": "http://...", "groupName": "新书"});
				 */
				if (query != null) {
					String url = query.optString("url");
					String groupName = query.optString("groupName");

					if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(groupName)) {
						// Relative paths get the base URL prefixed, so "/list/3" becomes
						// Urls.getBaseUrl() + "/list/3". Anything starting with "http", https
						// included, is used as is.
						if (!url.startsWith("http")) {
							url = Urls.getBaseUrl() + url;
						}
						UriRouter.openBookListUrl(context, groupName, url);
					}
				}

			} else if ("openBookshelf".equals(fun)) {

				/**
				 * 打开书架
				 * openBookshelf();
				 */
				UriRouter.openMainTab(context, 0);
			}
			else if ("openBookStore".equals(fun)) {

				/**
				 * 打开书城
				 * openBookStore();
				 */
				UriRouter.openMainTab(context, 1);
			} else if ("openBookStore".equals(fun)) {

				/**
				 * 打开书城
				 * openBookStore();
				 */
				UriRouter.openMainTab(context, 1);
			} else if ("openBoutiques".equals(fun)) {

				/**
				 * 打开精品推荐
				 * openBoutiques();
				 */
				UriRouter.openBookStoreSmart(context, Urls.getBookStoreCompletedUrl(Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")).intValue()), "qd_P_Boutiques");
			} else if ("openCategory".equals(fun)) {

				/**
				 * 打开分类
				 * openCategory({id:6, name:"都市"});
				 */
				if (query != null) {
					// A missing id reads as 0 and a missing name as "", and both are passed on
					// without checks. openCategorys below passes 0 and null instead.
					int categoryId = query.optInt("id");
					String categoryName = query.optString("name");

					UriRouter.openCategoryDetail(context, categoryId, categoryName);
				}
			} else if ("openCategorys".equals(fun)) {

				/**
				 * 打开分类页面
				 * openCategorys();
				 */
				UriRouter.openCategoryDetail(context, 0, null);
			} else if ("openDailyReading".equals(fun)) {

				/**
				 * 打开每日一读
				 * openDailyReading();
				 */
				UriRouter.handleUpdateBook(context, null);
			} else if ("openDiscussArea".equals(fun)) {

				/**
				 * 打开讨论区
				 * openDiscussArea({bookId:bookId, bookName:"飞剑问道", hongbaoId:hongbaoId,
				 * openHongbaoId:openHongbaoId});
				 */
				if (query != null) {
					// getInt throws JSONException when bookId is missing or not numeric, so this
					// call is dropped and logged. Other fields fall back to 0 or "".
					int bookId = query.getInt("bookId");
					String bookName = query.optString("bookName");
					int hongbaoId = query.optInt("hongbaoId");
					int openHongbaoId = query.optInt("openHongbaoId");

					UriRouter.openDiscussAreaById(context, bookId, bookName, hongbaoId, openHongbaoId);
				}
			} else if ("openFeedback".equals(fun)) {

				/**
				 * 打开意见反馈
				 * openFeedback();
				 */

				UriRouter.handleAddBookshelf(context, null);
			} else if ("openBugFeedback".equals(fun)) {
				/**
				 * 打开问题反馈
				 */
				UriRouter.openFeedBugActivity(context, null, true);

			} else if ("openFilter".equals(fun)) {

				/**
				 * 打开筛选
				 * openFilter();
				 */
				UriRouter.handleUpdateSetting(context, null);
			} else if ("openFind".equals(fun)) {

				/**
				 * 打开发现
				 * openFind();
				 */
				UriRouter.openMainTab(context, 2);
			} else if ("openFree".equals(fun)) {

				/**
				 * 打开免费
				 * openFree();
				 */
				String url =Urls.getFreeListUrl((QDConfig.getInstance().GetSetting("SettingSiteTypeId", "0")));
				// The site type setting string is passed through unparsed, with "0" when unset;
				// openBoutiques parses the same setting to an int.
				UriRouter.openBookStoreSmart(context, url, "qd_P_todayfree");
			} else if ("openLogin".equals(fun)) {

				/**
				 * 打开登陆
				 * openLogin();
				 */

				QDBrowserActivity browserActivity = (QDBrowserActivity) runtime.getActivity();

				UriRouter.handleHttp(context, null);
			} else if ("openMissBookWeek".equals(fun)) {

				/**
				 * 打开一周强推
				 * openMissBookWeek();
				 */
				UriRouter.openMissBookWeek(context, null);
			} else if ("openMonthTicketDialog".equals(fun)) {

				// 暂不处理
			} else if ("openRank".equals(fun)) {

				/**
				 * 打开排行
				 * openRank({id:1});
				 */
				if (query != null) {
					// With a query, a missing id reads as 0; with no query at all, -1 is passed.
					int channelId = query.optInt("id");

					UriRouter.openRankingById(context, channelId);

				} else {
					UriRouter.openRankingById(context, -1);
				}
			} else if ("openReceiveCoin".equals(fun)) {

				/**
				 * 打开领取点币页
				 * openReceiveCoin();
				 */
				UriRouter.openWallOffer(context, null);
			} else if ("openRechargeHistory".equals(fun)) {

				/**
				 * 打开充值历史页，未登录时先登录
				 * openRechargeHistory();
				 */
				QDBrowserActivity browserActivity = (QDBrowserActivity) runtime.getActivity();
				// Logged-out users get the login screen. Otherwise the balance page replaces the
				// current page in this same web view rather than opening a new screen.
				if (!browserActivity.checkLoginState()) {
					browserActivity.openLoginActivity();
				} else {
					runtime.getWebView().loadUrl(Urls.getUserBalanceUrl());
				}

			} else if ("openRecharge".equals(fun)) {

				/**
				 * 打开充值页
				 * openRecharge({source: "android"});
				 */
				UriRouter.openCharge(context, null);

			} else if ("openRechargeWithChannel".equals(fun)) {

				/**
				 * 打开充值页
				 * openRechargeWithChannel({totalFee: "32", channel: "alipay"});
				 */
				if (query != null) {
					String totalFee = query.optString("totalFee");
					String channel = query.optString("channel");
					// Both fields must be present, and they are stored as "key" (channel) and
					// "money" (totalFee). With a query missing either field nothing opens; only a
					// missing query falls back to the plain recharge page.
					if (!TextUtils.isEmpty(totalFee) && !TextUtils.isEmpty(channel)) {
						Bundle bundle = new Bundle();
						bundle.putString("key", channel);
						bundle.putString("money", totalFee);
						UriRouter.openChargeDetail(context, bundle, null);
					}
				} else {
					UriRouter.openCharge(context, null);
				}
			} else if ("openRewardDialog".equals(fun)) {

				// 暂不处理
			} else if ("openSendRedPacket".equals(fun)) {

				/**
				 * 打开发红包
				 * openSendRedPacket({"bookId": 1234, "bookName": "book name"});
				 */
				if (query != null) {
					int bookId = query.optInt("bookId");
					String bookName = query.optString("bookName");

					// A positive bookId and a non-empty name are both required.
					if (bookId > 0 && !TextUtils.isEmpty(bookName))
						UriRouter.openHongbaoChoose(context, bookId, bookName);
				}
			} else if ("openSetting".equals(fun)) {

				/**
				 * 打开设置页
				 * openSetting();
				 */
				UriRouter.openSettings(context, null);
			} else if ("openSignIn".equals(fun)) {

				/**
				 * 打开签到页
				 * openSignIn();
				 */
				((BaseActivity)context).openBrowser(Urls.getSignInUrl(), false, false);
			} else if ("openSubject".equals(fun)) {

				/**
				 * 打开专题
				 * openSubject({"url":"xxx","groupName":"xxxx"});
				 */
				if (query != null) {
					String url = query.optString("url");
					String groupName = query.optString("groupName");

					if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(groupName)) {
						UriRouter.openSubjectUrl(context, groupName, url);
					}
				}
			} else if ("openSweep".equals(fun)) {

				/**
				 * 打开扫一扫
				 * openSweep();
				 */
				UriRouter.handleUpdateApk(context, null);
			} else if ("openTask".equals(fun)) {

				/**
				 * 打开任务页
				 * openTask();
				 */
				UriRouter.openUserTask(context, null);
			} else if ("reloadCheckInStatus".equals(fun)) {

				/**
				 * 主动刷新签到按钮状态
				 * reloadCheckInStatus();
				 */
				CheckInManager.getInstance().reloadStatus(context, (CheckInDaysCallback) null);
				// The toast is shown as soon as reloadStatus returns. The callback passed is null,
				// so the toast does not depend on any result the reload reports.
				QDToast.Show(context, com.jaltelio.QDReader.R.string.common_info_register_refresh_success,
						Toast.LENGTH_LONG);
			} else if ("signIn".equals(fun)) {

				/**
				 * 签到
				 * signIn({callback:callbackId});
				 */

				boolean success = UriRouter.handleCommend(context, null);

				// Replies with the boolean returned by the router call under "signIn".
				JSONObject openUserObject = new JSONObject();
				openUserObject.put("signIn", success);
				openUserObject.put("callbackId", qidianObject.optInt("callbackId"));

				callJs("", buildResult(openUserObject));

			} else if ("setNavigationRightButton".equals(fun)) {

				/**
				 * setNavigationRightButton({"text": "hello", "callbackId": 1});
				 * 
				 * callback({object});
				 */
				if (query != null) {
					String text = query.optString("text");

					if (!TextUtils.isEmpty(text)) {
						// The id captured here is sent back to the page on every tap of the
						// button, until unsetNavigationRightButton hides it.
						QDBrowserActivity origin = (QDBrowserActivity) runtime.getActivity();
						origin.showTagView(text, new NavigationRightButtonCallback(callbackId));
					}
				}

			} else if ("unsetNavigationRightButton".equals(fun)) {

				/**
				 * unsetNavigationRightButton();
				 */
				QDBrowserActivity origin = (QDBrowserActivity) runtime.getActivity();
				// Also casts the host, so a non-browser host makes this a logged no-op.
				origin.hideTagView();

			} else if ("openUserCenter".equals(fun)) {

				/**
				 * 打开个人中心
				 * openUserCenter();
				 */
				UriRouter.openMainTab(context, 3);
			} else if ("share".equals(fun)) {

				/**
				 * 第三方分享
				 * share({title: title, desc: desc, channels: "qzone|wechat",
				 * imageUrl:
				 * "xxxx", url: targetUrl});
				 */
				if (query != null && query != null) {
					String title = query.optString("title");
					String desc = query.optString("desc");
					String imageUrl = query.optString("imageUrl");
					String url = query.optString("url");
					String channels = query.optString("channels");
					boolean hideUninstallChannel = query.optBoolean("hideUninstallChannel");

					// channels is passed as the raw pipe-separated string, for example
					// "qzone|wechat". Splitting it is left to ShareHelper.
					ShareHelper.shareContentWithFlag(runtime.getActivity(), title, desc, url, imageUrl,
							5, channels,hideUninstallChannel);
				}
			} else if ("shareBook".equals(fun)) {

				/**
				 * 分享书籍
				 * shareBook({bookId:bookId, bookName:bookName,
				 * bookCover:bookCover, author:author, channels: "qq|wechat"});
				 */
				if (query != null && query != null) {
					int bookId = query.optInt("bookId");
					String bookName = query.optString("bookName");
					String bookCover = query.optString("bookCover");
					String author = query.optString("author");
					String channels = query.optString("channels");
					boolean hideUninstallChannel = query.optBoolean("hideUninstallChannel");

					// Only bookId and channels reach ShareHelper here.
					ShareHelper.shareBook(runtime.getActivity(), bookId, channels);
				}
			} else if ("showBook".equals(fun)) {

				/**
				 * 打开书籍详情
				 * showBook({ bookId:bookId });
				 */
				if (query != null) {
					int bookId = query.optInt("bookId");

					if (bookId != 0) {
						UriRouter.openShowBookById(context, bookId);
					}
				}
			} else if ("shareNote".equals(fun)) {

				/**
				 * 分享书摘
				 * shareNote({bookId:bookId, bookName:bookName,
				 * bookCover:bookCover, content:content,
				 * channels: "qq|wechat"});
				 */
				if (query != null && query != null) {
					int bookId = query.optInt("bookId");
					String bookName = query.optString("bookName");
					String bookCover = query.optString("bookCover");
					String noteText = query.optString("content");
					String noteImage = query.optString("content");
					String channels = query.optString("channels");
					boolean hideUninstallChannel = query.optBoolean("hideUninstallChannel");

					// bookName, the content text and channels are forwarded along with bookId.
					ShareHelper.shareBookWithDescAndOption(runtime.getActivity(), bookId, bookName, noteText, noteImage, channels);
				}
			} else if ("shareReward".equals(fun)) {

				/**
				 * 打赏
				 * shareReward({bookId:bookId, bookName:bookName,
				 * bookCover:bookCover, count:count, channels: "qq|wechat"});
				 */
				if (query != null && query != null) {
					int bookId = query.optInt("bookId");
					String bookName = query.optString("bookName");
					String bookCover = query.optString("bookCover");
					int rewardCount = query.optInt("count");
					String channels = query.optString("channels");
					boolean hideUninstallChannel = query.optBoolean("hideUninstallChannel");

					// Shares the same ShareHelper call as shareVote. Here a fixed 2 goes in the
					// slot that shareVote fills from tickType, and count goes where tickCount
					// goes.
					ShareHelper.shareRecommendation(runtime.getActivity(), bookId, bookName, 2, rewardCount, channels);
				}
			} else if ("shareVote".equals(fun)) {

				/**
				 * 投票
				 * shareVote({bookId:bookId, bookName:bookName,
				 * bookCover:bookCover, tickType:tickType, tickCount:tickCount, channels: "qq|wechat"});
				 */
				if (query != null && query != null) {
					int bookId = query.optInt("bookId");
					String bookName = query.optString("bookName");
					String bookCover = query.optString("bookCover");
					int tickType = query.optInt("tickType");
					int tickCount = query.optInt("tickCount");
					String channels = query.optString("channels");
					boolean hideUninstallChannel = query.optBoolean("hideUninstallChannel");

					ShareHelper.shareRecommendation(runtime.getActivity(), bookId, bookName, tickType, tickCount,
							channels);
				}
			} else if ("updateConfig".equals(fun) || "updateSetting".equals(fun)) {

				// 暂不处理

			} else if ("upgrade".equals(fun)) {

				/**
				 * 更新替换
				 * upgrade();
				 */

				final QDBrowserActivity activity = (QDBrowserActivity) runtime
						.getActivity();

				// The controller is registered on the activity through setPluginHost and is also
				// given to checkUpdate as the provider.
				final UpdateDialogController updateDialogController = new UpdateDialogController(
						activity);
				activity.setPluginHost(updateDialogController);
				// UiHandler wraps this bridge as its callback. handleMessage below returns false
				// for every message.
				final UiHandler mainHandler = new UiHandler(this);

				UpdateChecker.checkUpdate(runtime.getActivity(),
						updateDialogController, mainHandler, true);

			} else if ("openRecommendBookList".equals(fun)) {
				/**
				 * 打开推荐书单详细
				 * openRecommendBookList({id: 19166});
				 */
				if (query != null) {
					int bookId = query.optInt("id");

					if (bookId > 0) {
						Intent intent = new Intent(context, RecomBookListDetailActivity.class);
						intent.putExtra("RecomBookListId", bookId);
						context.startActivity(intent);

					}
				}

			} else if ("openRecommendBookListComments".equals(fun)) {

				/**
				 * 打开推荐书单评论列表
				 * openRecommendBookListComments({id: id});
				 */
				if (query != null) {
					int bookId = query.optInt("id");

					if (bookId > 0) {
						Intent intent = new Intent(context, QDRecomBooksCommentsActivity.class);
						intent.putExtra("BookListId", bookId);
						context.startActivity(intent);
					}
				}
			} else if ("openRecommendBookListSquare".equals(fun)) {

				/**
				 * 打开推荐书单广场
				 * openRecommendBookListSquare({tab: 1|0});
				 */
				if (query != null) {
					// A missing tab reads as 0, and the screen opens even then, since only a null
					// query is rejected.
					int tab = query.optInt("tab");

					Intent intent = new Intent(context, QDRecomBookSquareActivity.class);
					intent.putExtra("BookType", tab);
					context.startActivity(intent);
				}

			} else if ("isLatestVersion".equals(fun)) {

				/**
				 * 检查是否为最新版本
				 * isLatestVersion();
				 * 
				 * callback({latestVersion: true/false ...}})
				 */
				
				LatestVersionCallback checkUpgrade = new LatestVersionCallback(callbackId);

				// Same check as upgrade, but LatestVersionCallback is the provider, so the page
				// only receives a true/false answer under its callbackId.
				final UiHandler mainHandler = new UiHandler(this);
				UpdateChecker.checkUpdate(runtime.getActivity(),
						checkUpgrade, mainHandler, true);

			} else if ("report".equals(fun)) {

				/**
				 * 上报统计事件
				 * report({eventId: "book" , eventType: 1});
				 */
				if (query != null && query != null) {
					String eventId = query.optString("eventId");
					int eventType = query.optInt("eventType");

					// eventId is reported as a page name with a fixed StatEvent.
					StatReporter.reportPage(eventId, true, new StatEvent(20161014, ""));
				}

			}

		} catch (JSONException e) {
			// Both catch blocks only log. A JSON error and any other runtime failure are handled
			// the same way.
			QDLog.exception(e);
		} catch (Exception e) {
			QDLog.exception(e);
		}

		// true is returned even for names no branch matches.
		return true;
	}

	/**
	 * 阅读偏好：站点类型设置值加 1
	 */
	public int getReadingPrefer() {

		// The stored site type is parsed and shifted up by one, so "0" gives 1 and "1" gives 2. A
		// non-numeric setting throws NumberFormatException, which the generic catch logs when this
		// runs from handleJsCall.
		int sex = Integer.parseInt(QDConfig.getInstance().GetSetting(
				"SettingSiteTypeId", "0")) + 1;

		QDLog.d(TAG + ": sex = " + sex);

		return sex;
	}

	/**
	 * 阅读时长
	 * 
	 * @param date 未使用
	 * @param isTotal 是否为总时长
	 * @return 阅读时长（秒）
	 */
	public long getReadingDuration(String date, boolean isTotal) {

		// The flag is inverted: isTotal true asks ReadTimeStatistic with false. Integer division
		// truncates the milliseconds, so 125900 becomes 125 seconds.
		long totalTime = ReadTimeStatistic.getReadingTime(!isTotal);
		QDLog.d(TAG + ": totalTime = " + totalTime);
		// 转为秒为单位
		return totalTime / 1000;
	}

	/**
	 * Returning false leaves every message unhandled here.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	/**
	 * Shared reply builder for LatestVersionCallback. A JSON failure is only printed, and the page
	 * then hears nothing.
	 */
	private void notifyLatestVersion(boolean latestVersion, int callbackId) {
		try {
			JSONObject openUpgradeObject = new JSONObject();
			openUpgradeObject.put("latestVersion", latestVersion);
			openUpgradeObject.put("callbackId", callbackId);

			callJs("", buildResult(openUpgradeObject));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Holds the page's callbackId until the update checker reports a version.
	 */
	private class LatestVersionCallback implements UpdateChecker.AppUpdateProvider { 
		private int mCallback;

		public LatestVersionCallback(int callback) {
			mCallback = callback;
		}

		@Override
		public boolean onVersionChecked(long newVersionId, String url) {
			// HEADER_VER is parsed as a number and compared with the server's version id. If
			// HEADER_VER is 120, a new id of 120 or below reports latestVersion true and 121
			// reports false.
			if (newVersionId <= Long.parseLong(RequestConst.HEADER_VER)) {
				notifyLatestVersion(true, mCallback);
				return true;
			} else {
				notifyLatestVersion(false, mCallback);
			}

			// Both outcomes return true after notifying the page.
			return true;
		}

		/**
		 * The download and update-found callbacks do nothing, so the page hears back only through
		 * onVersionChecked.
		 */
		@Override
		public void onDownloadFinished(long newVersionId, String url) {

		}

		@Override
		public void onUpdateFound(long newVersionId, String url, String updateLog, String appSize, boolean isForceUpdate, boolean isContainApk) {
		}

		@Override
		public void onDownloadProgress(long downloaded, long total) {

		}
	}

	/**
	 * The click listener installed by setNavigationRightButton. It keeps that call's callbackId.
	 */
	private class NavigationRightButtonCallback implements View.OnClickListener {

		private int mCallback;

		public NavigationRightButtonCallback(int callbackId) {
			mCallback = callbackId;
		}

		@Override
		public void onClick(View v) {
			try {
				JSONObject object = new JSONObject();
				// The reply carries only the callbackId, which lets the page match the tap to its
				// own callback.
				object.put("callbackId", mCallback);

				callJs("", buildResult(object));
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	};
}
