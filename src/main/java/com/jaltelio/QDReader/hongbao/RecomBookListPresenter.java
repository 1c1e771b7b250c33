/*
 * Presenter behind the create/edit book-list and recommendation forms, tied weakly to a
 * DownloadView. Each request method logs, checks its required text, URL-encodes the strings and
 * sends one BookRequestApi call with a callback from this package that keeps a reference to this
 * presenter. Those callbacks report back through notifyError and onFinish, or straight through
 * getView after checking isViewAttached. The Context is passed in per call instead of being
 * stored.
 */
package com.jaltelio.QDReader.hongbao;

import android.content.Context;

import com.jaltelio.QDReader.callback.DownloadView;
import com.jaltelio.QDReader.callback.ResultHandler;
import com.jaltelio.QDReader.components.api.BookRequestApi;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.net.URLEncoder;

public class RecomBookListPresenter extends WeakPresenter<DownloadView>
        implements ResultHandler {

    public RecomBookListPresenter(DownloadView target) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        onResult(target);
    }

    /**
     * True only when both strings are non-null and non-empty; whitespace-only text still counts as
     * non-empty.
     */
    public boolean areNonEmpty(String a, String b) {
        return isNotEmpty(a) && isNotEmpty(b);
    }

    /**
     * Null and "" are both empty; " " is not.
     */
    public boolean isNotEmpty(String text) {
        return text != null && text.length() != 0;
    }

    //请求配置项数据
    public void requestCreateConfig(Context context) {
        QDLog.message("recomBookList : post request - get create or edit config");
        BookRequestApi.fetchConfig(context, new CreateConfigCallback(this));
    }

    //请求书单基本信息
    public void requestListInfo(Context context, int listId) {
        QDLog.message("recomBookList : post request - get list basic info");
        BookRequestApi.fetchById(context, listId, new ListInfoCallback(this));
    }

    //请求书籍推荐
    public void requestRecomWord(Context context, int listId, int bookId) {
        QDLog.message("recomBookList : post request - get book recom word");
        BookRequestApi.fetchPage(context, listId, bookId, new RecomWordCallback(this));
    }

    //创建书单
    public void requestCreateList(Context context, String title, String desc, String owner) {
        QDLog.message("recomBookList : post request - create list");
        // Sends when title and desc are both non-empty, or when no view is attached. With a view
        // attached and either field empty, it calls applyTheme and sends nothing. owner is not
        // checked.
        if (areNonEmpty(title, desc) || !isViewAttached()) {
            // Single-argument URLEncoder.encode uses the platform default charset and turns spaces
            // into plus signs, so "my list" becomes "my+list".
            BookRequestApi.createRecomBookList(context, URLEncoder.encode(title), URLEncoder.encode(desc), URLEncoder.encode(owner), new CreateListCallback(this));
        } else {
            getView().applyTheme();
        }
    }

    //添加书籍到书单
    public void requestAddBook(Context context, int listId, int bookId, String recomWord) {
        QDLog.message("recomBookList : post request - add book to list");
        // Same gate as requestCreateList, applied to the recommendation word alone.
        if (isNotEmpty(recomWord) || !isViewAttached()) {
            BookRequestApi.recommendBook(context, listId, bookId, URLEncoder.encode(recomWord), new AddBookCallback(this));
        } else {
            getView().applyTheme();
        }
    }

    //更改书单
    public void requestUpdateList(Context context, int listId, String title, String desc, String owner) {
        QDLog.message("recomBookList : post request - update list info");
        // Same check and encoding as requestCreateList, with listId added and UpdateListCallback
        // receiving the reply.
        if (areNonEmpty(title, desc) || !isViewAttached()) {
            BookRequestApi.updateRecomBookList(context, listId, URLEncoder.encode(title), URLEncoder.encode(desc), URLEncoder.encode(owner), new UpdateListCallback(this));
        } else {
            getView().applyTheme();
        }
    }

    //更改书籍推荐理由
    public void requestUpdateBook(Context context, int listId, int bookId, String recomWord) {
        QDLog.message("recomBookList : post request - update book info in list");
        // Same gate as requestAddBook; the reply goes to UpdateBookCallback.
        if (isNotEmpty(recomWord) || !isViewAttached()) {
            BookRequestApi.submitRecommendation(context, listId, bookId, URLEncoder.encode(recomWord), new UpdateBookCallback(this));
        } else {
            getView().applyTheme();
        }
    }

    /**
     * resp is forwarded as given, including null, so the view's showNetworkError must cope with a
     * null response.
     */
    void notifyError(QDHttpResp resp) {
        if (isViewAttached()) {
            getView().showNetworkError(resp);
        }
    }

    /**
     * Invoked from the callbacks' shouldRelogin; opens login first, then refreshes the view, only
     * while it is attached.
     */
    final void onFinish() {
        if (isViewAttached()) {
            getView().openLoginActivity();
            getView().refresh();
        }
    }

}
