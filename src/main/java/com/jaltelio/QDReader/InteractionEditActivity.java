/*
 * Composes text and submits it either as a reply to a review, when the intent carries a non-zero
 * reviewId, or as a new review that may carry a chapterId. sendReviewComment and
 * sendChapterComment both post through BookActionApi with the shared requestCallback. For new
 * reviews, the draft is restored from QDConfig at start and saved back on stop. A user who is not
 * logged in is sent to login, and pressing back with text asks before discarding it.
 */
package com.jaltelio.QDReader;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.BookActionApi;
import com.jaltelio.QDReader.components.listener.BookDetailCallback;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.view.QDEmojiView;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;

public class InteractionEditActivity extends BaseActivity {

  /**
   * 输入文本
   */
  EditText inputEdit;
  private TextView submitButton;
  /**
   * 视图
   */
  private View rootView;
  /**
   * 表情
   */
  ImageView emojiToggle;
  /**
   * 表情
   */
  QDEmojiView emojiView;
  /**
   * 发帖按钮
   */
  TextView postButton;
  Animation inputAnimation;

  InputMethodManager inputMethodManager;

  private int bookId;
  int reviewId;
  private String nickName;
  private int paragraphIndex = 0;
  private int sourceType = 0;
  private int pageNumber = 1;

  public InteractionEditActivity() {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.interaction_edit);
    try {
      // On KitKat and later with a tinted status bar, padding is cleared from the window's content
      // view.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && shouldTintStatusBar()) {
        rootView = ((ViewGroup) getWindow().getDecorView()).findViewById(android.R.id.content);
        rootView.setPadding(0, 0, 0, 0);
      }
    } catch (Exception e) {
      QDLog.exception(e);
    }

    // finish() does not end onCreate, so the views below are still bound, and onStop can read
    // inputEdit when the activity closes.
    if (!checkLoginState()) {
      openLoginActivity();
      finish();
    }
    applyTheme();
    initInputMethod();
  }

  private void applyTheme() {
    try {
      Intent intent = getIntent();
      if (intent != null) {
        bookId = intent.getIntExtra("bookId", 0);
        // Missing extras leave bookId and reviewId at 0, which selects the new-review path;
        // nickName may be null.
        reviewId = intent.getIntExtra("reviewId", 0);
        nickName = intent.getStringExtra("nickName");
      }
    } catch (Exception ex) {
      QDLog.exception(ex);
    }
  }

  private void initInputMethod() {
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    bindViews();
  }

  private void bindViews() {
    inputAnimation = AnimationUtils.loadAnimation(this, R.anim.book_comment_input);

    inputEdit = (EditText) findViewById(R.id.edtInput);
    // A reply with a nickname starts with a prefix string, the nickname and a full-width colon,
    // with the cursor at the end. A new review restores the saved draft, and a reply without a
    // nickname starts empty.
    if (reviewId != 0 && !TextUtils.isEmpty(nickName)) {
      inputEdit.setText(getString(2131165776) + nickName + "：");
      inputEdit.setSelection(inputEdit.getEditableText().length());
    } else if (reviewId == 0) {
      inputEdit.setText(QDConfig.getInstance().GetSetting(
          "SettingLastComment", ""));
    }

    postButton = (TextView) findViewById(R.id.btnPost);
    emojiToggle = (ImageView) findViewById(R.id.imgShowEmoj);
    submitButton = (TextView) findViewById(R.id.btnTxtPost);

    emojiView = (QDEmojiView) findViewById(R.id.QDEmojiView);
    // The emoji panel writes into inputEdit.
    emojiView.bindEditText(inputEdit);
    emojiView.setBackgroundColor(getResources().getColor(R.color.detail_emoj_bg));

    submitButton.setOnClickListener(new InteractionEditBackListener(this));

    inputEdit.setOnTouchListener(new InteractionEditTouchListener(this));

    emojiToggle.setOnClickListener(new InteractionEditToggleListener(this));

    postButton.setOnClickListener(new InteractionEditActionListener(this));

  }


  void showEmojiPanel() {
    // The work is queued on the emoji view with a 100 ms delay.
    emojiView.postDelayed(new InteractionEditAnimationRunnable(this), 100);
  }

  void hideEmojiPanel() {
    emojiView.setVisibility(View.GONE);
    // Resets the toggle's tag and icon along with hiding the panel.
    emojiToggle.setTag(null);
    emojiToggle.setImageResource(R.drawable.stat_normal);
  }

  /**
   * 评论二级
   */
  void sendReviewComment() {
    String content = inputEdit.getText().toString();
    // Posts the whole input as a reply under reviewId for bookId.
    BookActionApi.postComment(this, reviewId, bookId, content, requestCallback);
    StatReporter.reportPage("qd_I04", false, new StatEvent(20161017, String.valueOf(bookId)));
  }

  /**
   * 评论章节均可
   */
  void sendChapterComment() {
    String content = inputEdit.getText().toString();
    // chapterId stays 0 unless the intent carries one; paragraphIndex, sourceType and pageNumber
    // keep their initial values 0, 0 and 1 here.
    int chapterId = 0;
    if (getIntent().hasExtra("chapterId")) {
      chapterId = getIntent().getIntExtra("chapterId", 0);
    }
    BookActionApi.postReview(this, bookId, content, chapterId,
        paragraphIndex, sourceType, pageNumber, requestCallback);
    StatReporter.reportPage("qd_I02", false, new StatEvent(20161017, String.valueOf(bookId)));
  }

  private BookDetailCallback requestCallback = new InteractionEditHttpCallback(this);

  @Override
  protected boolean isSlidrEnabled() {
    return false;
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Only new-review text is stored as the draft, so reply prefixes never overwrite it; an empty
    // field stores an empty draft.
    if (reviewId == 0) {
      QDConfig.getInstance().SetSetting("SettingLastComment",
          inputEdit.getText().toString());
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handler = false;
    // Back with text shows the discard dialog and consumes the key; an empty field or any other
    // key goes to the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      if (!TextUtils.isEmpty(inputEdit.getText().toString())) {
        showDiscardDialog();
        handler = true;
      }
    }
    return handler ? handler : super.onKeyDown(keyCode, event);
  }

  void showDiscardDialog() {
    // The confirm button gets InteractionEditDiscardListener, and the other button has no
    // listener.
    CommonDialogs.showConfirmDialog(
        this,
        getResources().getString(R.string.interaction_title),
        getResources().getString(R.string.interaction_tip),
        getResources().getString(R.string.interaction_cancel),
        getResources().getString(R.string.interaction_ok),
        new InteractionEditDiscardListener(this),
        null);
  }

}
