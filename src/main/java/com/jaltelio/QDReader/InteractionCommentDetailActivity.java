/*
 * Shows one comment with its replies. onCreate reads bookId and the parcelable comment from the
 * intent, binds views, then requests the first page of replies for comment.id through
 * BookActionApi. applyCommentsResponse parses each response: the entry with postId 0 becomes the
 * header comment, and the rest are replies kept in commentList. replyLevel, pageIndex and the
 * load-more flag shape the next request. The reply button opens InteractionEditActivity for this
 * comment, and a successful reply reloads from page 1 and returns RESULT_OK to the opener.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.HeaderListAdapter;
import com.jaltelio.QDReader.components.api.BookActionApi;
import com.jaltelio.QDReader.components.entity.ForumPost;
import com.jaltelio.QDReader.components.listener.BookDetailCallback;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.util.UiTextUtil;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 评论详情二级页面
 */
public class InteractionCommentDetailActivity extends BaseActivity implements View.OnClickListener {

  private Handler handler = new Handler();
  private TextView backButton;
  private TextView titleView;
  TextView actionView;
  QDRefreshRecyclerView recyclerView;
  /**
   * 空页面
   */
  View emptyView;
  HeaderListAdapter adapter;
  public int bookId;
  JSONObject infoJson;
  ForumPost comment;
  public int pageIndex = 1;
  /**
   * postId of the last entry in the latest response, reset to 0 for a fresh start and sent with
   * each replies request.
   */
  int replyLevel = 0;
   ArrayList<ForumPost> commentList;

  private View replyButton;
  /**
   * Set on the first response; until then the reply button does nothing.
   */
  public boolean dataLoaded = false;

  public InteractionCommentDetailActivity() {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.interaction_comment_detail);

    // Must run first, because setStatusBarTranslucent dereferences comment.id, so the commentItem
    // extra is required.
    parseIntent();
    setupViews();

    setStatusBarTranslucent(false);
  }

  private void setupViews() {
    bindViews();
    bindListeners();
  }

  private void parseIntent() {
    bookId = getIntent().getIntExtra("bookId", 0);
    comment = getIntent().getParcelableExtra("commentItem");
  }

  private void bindViews() {
    backButton = (TextView) findViewById(R.id.btn_back);
    titleView = (TextView) findViewById(R.id.txt_title);
    titleView.setText(getString(R.string.interaction_comment_detail));
    actionView = (TextView) findViewById(R.id.btn_action);
    replyButton = findViewById(R.id.bottom_bar);
    replyButton.setOnClickListener(this);
    actionView.setText(getString(R.string.interaction_reply));

    emptyView = findViewById(R.id.view_empty);
    recyclerView = (QDRefreshRecyclerView) findViewById(R.id.qdList);
    recyclerView.setmIsEmpty(false);
  }


  private void bindListeners() {
    backButton.setOnClickListener(this);

    recyclerView.setOnRefreshListener(new InteractionCommentDetailRefreshListener(this));

    recyclerView.setLoadMoreListener(new InteractionCommentDetailRetryListener(this));
  }


  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.btn_back:
        finish();
        break;
      case R.id.btn_action:
      case R.id.bottom_bar:
        if (infoJson != null) {
          UiTextUtil.showPromptDialog(this, infoJson);
        } else if (comment != null && dataLoaded) {
          Intent toIntent = new Intent();
          toIntent.setClass(this, InteractionEditActivity.class);
          toIntent.putExtra("bookId", bookId);
          toIntent.putExtra("reviewId", comment.id);
          startActivityForResult(toIntent, 2001);
          overridePendingTransition(R.anim.new_book_bottom_to_top,
              R.anim.alpha_out);
          StatReporter.reportPage("qd_I03", false, new StatEvent(20161017, String.valueOf(bookId)));
        }
        break;
      default:
        break;
    }
  }

  protected void applyTheme() {
    // Advances the page before requesting it and passes loadMore true.
    pageIndex++;
    setStatusBarTranslucent(true);
  }

  public void setStatusBarTranslucent(boolean loadMore) {
    // Sends the current replyLevel and pageIndex; the last argument is true only for a call that
    // is not a load-more.
    BookActionApi.loadChapterItems(this, comment.id, pageIndex, replyLevel, !loadMore, requestCallback);
  }

  void setRefreshingState(boolean refreshing) {
    if (pageIndex <= 1) {
      recyclerView.setRefreshing(refreshing);
    }
  }

  void applyCommentsResponse(QDHttpResp response) {
    try {
      if (recyclerView.isRefreshing()) {
        recyclerView.setRefreshing(false);
      }
      JSONObject json = response.getJson();
      // optJSONObject gives null when BindPhoneDialog is absent, which lets onClick open the
      // editor instead of the prompt.
      infoJson = json.optJSONObject("BindPhoneDialog");
      dataLoaded = true;
      JSONArray qdPostArray = json.optJSONArray("Data");
      ArrayList<ForumPost> postList = new ArrayList<ForumPost>();
      if (qdPostArray != null) {
        for (int jsonIndex = 0; jsonIndex < qdPostArray.length(); jsonIndex++) {
          JSONObject forumObject = qdPostArray.getJSONObject(jsonIndex);
          ForumPost qdPost = new ForumPost(forumObject);
          // Example: entries with postId 0, 15 and 22 make the first the header comment, add two
          // replies, and leave replyLevel at 22.
          replyLevel = qdPost.postId;
          if (replyLevel == 0) {
            comment = qdPost;
          } else {
            postList.add(qdPost);
          }
        }
      }
      // A response with no replies stops further load-more calls.
      if (postList.isEmpty()) {
        recyclerView.setLoadMoreComplete(true);
      }

      // The adapter is created on the first response and reused afterwards.
      if (adapter == null) {
        adapter = new HeaderListAdapter(this, itemClickListener);
        recyclerView.setAdapter(adapter);
      }
      // Page 1 replaces the replies and resets the header; later pages are appended unless all
      // their posts are already present.
      if (pageIndex == 1) {
        commentList = postList;
        adapter.setData(comment, commentList);
      } else {
        if (!commentList.containsAll(postList)) {
          commentList.addAll(postList);
        }
      }
      if (commentList.size() > 0) {
        adapter.setShowDivider(true);
      }
      adapter.notifyDataSetChanged();
    } catch (Exception ex) {
      QDLog.exception(ex);
    }
  }

  private View.OnClickListener itemClickListener = new InteractionCommentDetailClickListener(this);

  private BookDetailCallback requestCallback = new InteractionCommentDetailHttpCallback(this);

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 2001:
        // After a successful reply, paging restarts, load-more is reopened, a reload runs after
        // 100 ms, and RESULT_OK is passed back to the opener.
        if (resultCode == RESULT_OK) {
          recyclerView.scrollToPosition(0);
          replyLevel = 0;
          pageIndex = 1;
          recyclerView.setLoadMoreComplete(false);
          handler.postDelayed(new InteractionCommentDetailLoadRunnable(this), 100);
          setResult(RESULT_OK);
        }
        break;

      case 2003:
        // Whatever the result, paging restarts and page 1 is requested at once with loadMore true.
        replyLevel = 0;
        pageIndex = 1;
        recyclerView.setLoadMoreComplete(false);
        setStatusBarTranslucent(true);
        break;
    }
  }

}
