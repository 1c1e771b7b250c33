/*
 * Row for one book list, with a horizontal strip of its books and a collect toggle. The adapter
 * sets books, count, status, mode, id and bookListInfo, then calls refreshBooks to fill the strip.
 * A row tap opens the detail screen for a result. A tap on the collect icon passes guards, sets
 * collectPending and sends a vote through BookListApi; CollectCallback or CancelCollectCallback
 * then updates the icon, count and bookListInfo and clears collectPending.
 */
package com.jaltelio.QDReader.bookitem;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.QDRecomBookSquareActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RecomBookListDetailActivity;
import com.jaltelio.QDReader.adapter.BookShelfAdapter;
import com.jaltelio.QDReader.components.api.BookListApi;
import com.jaltelio.QDReader.components.entity.GroupInfo;
import com.jaltelio.QDReader.components.entity.GroupInfoEntry;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.QDHorizontalRecyclerView;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.List;

public class RecomBookListHolder extends ItemViewHolder implements View.OnClickListener {
  QDRecomBookSquareActivity activity;
  private View rootView;
  private QDHorizontalRecyclerView bookRecyclerView;
  private BookShelfAdapter bookAdapter;
  public TextView titleView;
  public TextView subtitleView;
  public TextView descView;
  public TextView countView;
  /**
   * Read by onClick: 1 takes the cancel branch and 0 the collect branch, and the callbacks write
   * these same values.
   */
  public int collectStatus;
  public TextView moreView;
  public ImageView collectIcon;
  public int bookListId;
  private List<GroupInfoEntry> books;
  /**
   * When 1, cancelling a collect is refused with a toast and no request is sent.
   */
  private int listMode;
  long collectCount = 0;
  /**
   * True from an accepted tap until a callback or an early-exit branch clears it; while true,
   * further collect taps return at once.
   */
  boolean collectPending = false;
  /**
   * Optional shared entity; when it is set, the callbacks write the collect status to groupType
   * and the count to parentId.
   */
  GroupInfo bookListInfo;

  public RecomBookListHolder(Context context, View view) {
    super(view);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    activity = (QDRecomBookSquareActivity)context;
    this.rootView = view;
    titleView = (TextView) rootView.findViewById(R.id.list_title);
    bookRecyclerView = (QDHorizontalRecyclerView)rootView.findViewById(R.id.booklist_recyclerview);
    subtitleView = (TextView) rootView.findViewById(R.id.avatar_subtitle);
    countView = (TextView) rootView.findViewById(R.id.list_collect_count);
    descView = (TextView) rootView.findViewById(R.id.list_desc);
    collectIcon = (ImageView) rootView.findViewById(R.id.list_collect);
    collectIcon.setOnClickListener(this);
    moreView = (TextView) rootView.findViewById(R.id.item_title);
    rootView.setOnClickListener(this);
    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
    linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    bookRecyclerView.setLayoutManager(linearLayoutManager);
    bookRecyclerView.setFocusable(false);
  }

  public void setBooks(List<GroupInfoEntry> items) {
    books = items;
  }

  public void setCollectCount(long collCount) {
    collectCount = collCount;
  }

  public void bind(int collStatus, int mode, long listId) {
    collectStatus = collStatus;
    listMode = mode;
    // The long id is narrowed to int; this value feeds the strip adapter, the vote request and the
    // detail extra.
    bookListId = (int)listId;
  }

  public void refreshBooks() {

    // The first call creates and attaches the adapter. Later calls reuse it, swap in the current
    // books and id, and notify a full change, so a recycled holder shows the newly bound list.
    if (bookAdapter == null) {
      bookAdapter = new BookShelfAdapter(activity);
      bookAdapter.setItems(books);
      bookAdapter.setBookId(bookListId);
      bookRecyclerView.setAdapter(bookAdapter);
    } else {
      bookAdapter.setBookId(bookListId);
      bookAdapter.setItems(books);
      bookAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onClick(View v) {
    // Built on every click; the row-tap report and CollectCallback use it.
    StatEvent statEvent = new StatEvent(20161023, String.valueOf(bookListId));
    if (v == rootView) {
      openDetail();
      StatReporter.reportPage("qd_Q04", false, statEvent);
    } else if (v == collectIcon) {
      // Taps are dropped while the activity is loading a page or the network is down, before
      // collectPending is touched, so these exits leave it unchanged.
      if (activity.isCurrentPageLoading()) {
        QDLog.message("recomBookList : loading data, return from collect operation");
        return;
      }
      if (!NetworkUtil.isNetworkAvailable(activity)) {
        QDToast.Show(activity, ErrorCode.getResultMessage(-10004), 1);
        return;
      }
      // ignore taps while a collect request is still pending
      if (!collectPending) {
        collectPending = !collectPending;
      } else {
        return;
      }
      // Collected case: with listMode 1 the cancel is refused and pending is reset; otherwise a
      // vote of 1 is sent with CancelCollectCallback.
      if (collectStatus == 1) {
        if (!activity.checkLoginState()) {
          activity.openLoginActivity();
        }
        if (listMode == 1) {
          QDToast.Show(activity,activity.getString(R.string.user_cannot_cancel_book_list),1);
          collectPending = false;
        } else {
          BookListApi.submitVote(activity, bookListId, 1, new CancelCollectCallback(this));
        }
      } else if(collectStatus == 0) {
        if (!activity.checkLoginState()) {
          activity.openLoginActivity();
          collectPending = false;
          return;
        }
        BookListApi.submitVote(activity, bookListId, 0, new CollectCallback(this, statEvent));
      }
    }
  }

  private void openDetail() {
    Intent intent = new Intent();
    intent.putExtra("RecomBookListId", bookListId);
    intent.setClass(activity, RecomBookListDetailActivity.class);
    // Started for a result, so the reply reaches the host activity's onActivityResult with request
    // code 5001.
    activity.startActivityForResult(intent,5001);

  }

  public void setBookListInfo(GroupInfo bookListInfo) {
    this.bookListInfo = bookListInfo;
  }
}
