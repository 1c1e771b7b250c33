/*
 * Shows a book's interaction page: a paged comment list with a book summary or, when launched with
 * type 4, a hot-comment list. onCreate reads the intent, binds views, then calls
 * setStatusBarTranslucent, which requests the rank list through BookActionApi (plus book status
 * for type 0). applyBookInfo and applyCommentList take parsed results and fill the
 * FindCardAdapter. Paging state lives in pageIndex, filterType and lastCommentId. Child activities
 * started with request codes 2001 and 2003 reset that state and reload when they return, and an
 * event-bus subscription applies ticket-count updates.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.FindCardAdapter;
import com.jaltelio.QDReader.components.api.BookActionApi;
import com.jaltelio.QDReader.components.entity.BookInteractionInfo;
import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.components.entity.MonthlyTicket;
import com.jaltelio.QDReader.components.event.ActionRequest;
import com.jaltelio.QDReader.components.listener.BookDetailCallback;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.BusProvider;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.util.UiTextUtil;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.view.dialog.InteractionToolDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class InteractionBookActivity extends BaseActivity implements Handler.Callback, View.OnClickListener {
  private UiHandler uiHandler;
  private TextView backButton;
  private TextView titleView;
  TextView actionView;
  private InteractionToolDialog dialog;
  QDRefreshRecyclerView recyclerView;
  /**
   * 空页面
   */
  View emptyView;

  int bookId;
  private int type;
  private String bookName = "";

  FindCardAdapter adapter;
  /**
   * Set from book info; when above zero it is formatted into the title after the book name.
   */
  private long updateTime;

  boolean isResumed;
  boolean isDataLoaded;

  LinearLayout bottomBar;
  JSONObject infoJson;

  /**
   * 1-based page of the comment list: page 1 replaces the list and drives the pull-to-refresh
   * spinner, while higher pages append.
   */
  int pageIndex = 1;
  /**
   * Derived from type in setupViews (type 4 gives 1, anything else 0) and sent with every
   * rank-list request.
   */
  private int filterType = 0;//根据type 更新的0 热门1
  /**
   * Smallest post id received so far, 0 before any arrive, and sent with every rank-list request.
   */
  private int lastCommentId = 0;
  /**
   * Chooses which fans screen a tap on tvFansAll opens.
   */
  private long fansCount;

  ArrayList<ForumPost> commentList = new ArrayList<ForumPost>();

  public boolean hasCommented = false;

  public InteractionBookActivity() {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Registered before any request starts so that a 303 event arriving during loading is
    // delivered; handleInteractionEvent unregisters after the first one.
    BusProvider.getInstance().register(this);
    uiHandler = new UiHandler(this);

    // Must run before setupViews and setMaskVisible, because both read type, bookId and bookName
    // taken from the intent.
    applyTheme();
    setContentView(R.layout.interaction_book);

    setupViews();
    // Starts the first load; passing false sends true as the last argument of each request,
    // whereas loadNextPage sends false.
    setStatusBarTranslucent(false);
    // Only types 1, 2 and 3 open the tool dialog; types 0 and 4 do nothing here.
    setMaskVisible(type);
    if (type == 0) {
      trackEvent("qd_P_comment", false);
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (dialog != null) {
      dialog.refreshTool();
    }
  }

  private void applyTheme() {
    Intent intent = getIntent();

    // Missing extras give type 0 and bookId 0; bookName may be null, which updateTitle tolerates
    // through TextUtils.isEmpty.
    type = intent.getIntExtra("type", 0);
    bookId = intent.getIntExtra("bookid", 0);
    bookName = intent.getStringExtra("bookName");
  }

  private void setupViews() {
    filterType = type == 4 ? 1 : 0;
    bindViews();
    bindListeners();
  }

  private void bindViews() {
    backButton = (TextView) findViewById(R.id.btn_back);
    titleView = (TextView) findViewById(R.id.txt_title);
    actionView = (TextView) findViewById(R.id.btn_action);
    bottomBar = (LinearLayout) findViewById(R.id.bottom_bar);

    emptyView = findViewById(R.id.view_empty);
    recyclerView = (QDRefreshRecyclerView) findViewById(R.id.qdList);

    adapter = new FindCardAdapter(this, type, this);
    recyclerView.setAdapter(adapter);

    // Type 4 configures the hot-comment empty message and image, while other types keep the empty
    // state off.
    if (type == 4) {
      recyclerView.setmIsEmpty(true);
      recyclerView.setEmptyView(getString(R.string.interaction_book_hot_comment_empty), R.drawable.zhuangzhi_qipao, false);
    } else {
      recyclerView.setmIsEmpty(false);
    }

    updateTitle();
  }

  private void bindListeners() {
    backButton.setOnClickListener(this);
    bottomBar.setOnClickListener(this);
    titleView.setOnClickListener(this);

    recyclerView.setOnRefreshListener(new InteractionRefreshListener(this));

    recyclerView.setLoadMoreListener(new InteractionRetryListener(this));
  }

  public void onClick(View view) {
    Intent intent = new Intent();
    String pdid = String.valueOf(bookId);
    // Built on every click, including back and title, though only the branches that report a page
    // use it.
    StatEvent event = new StatEvent(20161017, pdid);

    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.txt_title:
        recyclerView.scrollToPosition(0);
        break;
      case 2131362174:
        setMaskVisible(2);
        StatReporter.reportPage("qd_I06", false, event);
        break;
      case R.id.btn_share:
        setMaskVisible(1);
        StatReporter.reportPage("qd_I05", false, event);
        break;
      case 2131362690:
        setMaskVisible(3);
        StatReporter.reportPage("qd_I07", false, event);
        break;
      case R.id.tvFansAll:
        // With zero fans a separate screen opens instead of the list; both receive the book id and
        // the formatted count.
        if (fansCount == 0) {
          intent.setClass(this, QDNoFanciActivity.class);
        } else {
          intent.setClass(this, FansListActivity.class);
        }
        intent.putExtra("QDBookId", bookId);
        intent.putExtra("FansValue", StringUtils.formatCount(fansCount));
        this.startActivity(intent);
        StatReporter.reportPage("qd_I12", false, event);
        break;
      case R.id.layoutRank:
        // Opens this same activity in type 4; its return under 2003 triggers a reload in
        // onActivityResult.
        intent.putExtra("bookid", bookId);
        intent.putExtra("type", 4);
        intent.setClass(this, InteractionBookActivity.class);
        startActivityForResult(intent, 2003);
        StatReporter.reportPage("qd_I08", false, event);
        break;
      case R.id.bottom_bar:
        // A pending prompt in infoJson takes priority; the editor opens only when there is no
        // prompt and hasCommented is true, otherwise the tap does nothing.
        if (infoJson != null) {
          UiTextUtil.showPromptDialog(this, infoJson);
        } else if (hasCommented) {
          intent.putExtra("bookId", bookId);
          intent.setClass(this, InteractionEditActivity.class);
          startActivityForResult(intent, 2001);
          StatReporter.reportPage("qd_I01", false, event);
        }
        break;
      default:
        break;
    }
  }

  private void setMaskVisible(int i) {
    // The dialog is created once with the bookId and bookName current at that moment and then
    // reused, so later calls only switch its tab.
    if (i == 1 || i == 2 || i == 3) {
      if (dialog == null) {
        dialog = new InteractionToolDialog(this, bookId, bookName);
        dialog.setToolListener(new InteractionColorSelectListener(this));
      }

      dialog.selectTab(i);
    }
  }

  private void updateTitle() {
    if (type == 4) {
      titleView.setText(R.string.interaction_book_hot_comment_title);
    } else {
      // Example: a 12-character name keeps its first 10 characters plus "…". updateTime is
      // appended only when positive, and with neither part the previous title stays.
      StringBuffer titleSb = new StringBuffer();
      if (!TextUtils.isEmpty(bookName)) {
        titleSb.append(bookName.length() > 10 ? bookName.substring(0, 10) + "…" : bookName);
      }
      if (updateTime > 0) {
        titleSb.append(" " + UiTextUtil.formatTitleCommentCount(updateTime, this));
      }
      if (titleSb.length() > 0) {
        titleView.setText(titleSb);
      }
    }
  }

  /**
   * 月票更新
   */
  @com.squareup.otto.Subscribe
  public void handleInteractionEvent(ActionRequest env) {

    // Only code 303 is handled, and it requires args[0] to be a MonthlyTicket.
    final Object[] args = env.getParams();

    switch (env.getEventCode()) {
      case 303:
        QDLog.d("robin handleInteractionEvent");
        adapter.setTicketCounts((MonthlyTicket) args[0]);
        adapter.notifyDataSetChanged();
        eventHandled = true;
        break;
      default:
        break;
    }
    // After the first 303 event the activity leaves the bus, so later ticket updates are ignored;
    // eventHandled also keeps onDestroy from unregistering again and blocks prefetchBook.
    if (eventHandled) {
      BusProvider.getInstance().unregister(this);
    }
  }

  public boolean handleMessage(Message msg) {
    // Returns false, so no UiHandler message is consumed here; the handler is used only for
    // postDelayed in onActivityResult.
    return false;
  }

  private boolean eventHandled;

  void setStatusBarTranslucent(boolean loadMore) {
    BookActionApi.loadRankList(this, bookId, pageIndex, filterType, lastCommentId, !loadMore, requestCallback);

    if (type == 0) {
      BookActionApi.loadBookStatus(this, bookId, !loadMore, requestCallback);
    }

    // prefetchBook runs only for a logged-in user and only until a 303 event has been handled.
    if (checkLoginState() && !eventHandled) {
      BookActionApi.prefetchBook(this, bookId);
    }
  }

  void loadNextPage() {
    // Advances the page before requesting it; lastCommentId carries the smallest id seen so far.
    pageIndex++;
    BookActionApi.loadRankList(this, bookId, pageIndex, filterType, lastCommentId, false, requestCallback);
  }


  void applyBookInfo(BookInteractionInfo info) {
    try {
      if (info != null) {
        adapter.setSummary(info);
        this.updateTime = info.updateTime;
        this.fansCount = info.fansCount;
        this.bookName = info.bookName;
        updateTitle();
        // Attaches the adapter if none is set, otherwise just redraws it.
        if (recyclerView.getAdapter() == null) {
          recyclerView.setAdapter(adapter);
        } else {
          adapter.notifyDataSetChanged();
        }
        if (isResumed && isDataLoaded) {
          setRefreshingState(false);
        }
      }
    } catch (Exception ex) {
      QDLog.exception(ex);
    }
  }

  void applyCommentList(ArrayList<ForumPost> list) {
    if (list != null) {
      // Page 1 replaces the list and rebinds it with the item click listener. On later pages, a
      // page whose posts are all already present is dropped, while a partly overlapping page is
      // appended whole.
      if (pageIndex == 1) {
        commentList = list;
        adapter.setItems(commentList, itemClickListener);
      } else {
        if (!commentList.containsAll(list)) {
          commentList.addAll(list);
        }
      }

      if (commentList.size() > 0) {
        adapter.setEditMode(true);
        for (ForumPost post : list) {
          // Keeps the smallest id: posts 50, 42 and 47 leave lastCommentId at 42 when it started
          // at 0 or above 42.
          if (lastCommentId == 0 || post.id < lastCommentId) {
            lastCommentId = post.id;
          }
        }
        // An empty later page marks load-more as finished; an empty first page leaves commentList
        // empty and skips this block.
        if (list.isEmpty()) {
          recyclerView.setLoadMoreComplete(true);
        }
        if (recyclerView.isRefreshing()) {
          recyclerView.setRefreshing(false);
        }
      }
      adapter.notifyDataSetChanged();
      if (isResumed && isDataLoaded) {
        setRefreshingState(false);
      }
    }
  }

  void setRefreshingState(boolean refreshing) {
    // Only the first page drives the pull-to-refresh indicator; load-more pages leave it alone.
    if (pageIndex <= 1) {
      recyclerView.setRefreshing(refreshing);
    }

  }

  private View.OnClickListener itemClickListener = new InteractionBookItemClickListener(this);

  private BookDetailCallback requestCallback = new InteractionBookHttpCallback(this);

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    QDLog.d("-----------onActivity result:" + resultCode + ",resultCode:" + resultCode);
    switch (requestCode) {
      case 2001:
      case 2003:
        // RESULT_OK also scrolls to the top. In every case pageIndex returns to 1, load-more is
        // reopened, and a reload runs 100 ms later on uiHandler.
        if (resultCode == RESULT_OK) {
          recyclerView.scrollToPosition(0);
        }
        pageIndex = 1;
        recyclerView.setLoadMoreComplete(false);
        uiHandler.postDelayed(new InteractionBookLoadRunnable(this), 100);
        break;

    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Unregisters only if handleInteractionEvent has not already done so.
    if (!eventHandled) {
      BusProvider.getInstance().unregister(this);
    }
    if (dialog != null) {
      dialog.resumeTool();
    }
  }
}
