/*
 * Shows a progress-style dialog with a book's title, author and cover, taken from an ExtraInfo
 * whose message, detail and code fields serve as title, author and book id. onCreate binds the
 * views, then bindData sets the text and starts the cover load, and bindListeners hooks up
 * CoverSizeListener and RetryTouchListener. Those helpers and CoverLoadCallback reach back into
 * the package-visible fields coverSize, coverImage, loadingBar and retryView. Those views must
 * therefore be bound in onCreate before any callback runs.
 */
package com.jaltelio.QDReader.view.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.ImageLoader;
import com.jaltelio.QDReader.components.entity.ExtraInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.IntroTextView;
import com.jaltelio.QDReader.widget.QDImageView;

public class BookPreviewDialog extends ProgressDialog {
  
  /** 书籍信息 */
  private ExtraInfo bookInfo;
  
  /**
   * Kept to load the cover and to check whether the owning Activity is finishing before showing or
   * dismissing.
   */
  Context context;
  
  /** 封面大小 */
  int coverSize;

  /** 标题 */
  private TextView titleView;
  
  /** 作者 */
  private TextView authorView;
  
  /** 内容视图 */
  private IntroTextView introView;
  
  /** QD图像 */
  private QDImageView coverIdView;
  
  /** 图像 */
  QDImageView coverImage;
  
  /** 进度条，加载中 */
  ProgressBar loadingBar;
  
  TextView retryView;

  /**
   * 
   * @param paramContext
   * @param paramExtraInfo
   */
  public BookPreviewDialog(Context paramContext, ExtraInfo paramExtraInfo) {
    super(paramContext);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.context = paramContext;
    bookInfo = paramExtraInfo;
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_book_preview);
    this.titleView = ((TextView)findViewById(R.id.title));
    this.authorView = ((TextView)findViewById(R.id.authorName));
    this.coverIdView = ((QDImageView)findViewById(R.id.bookId));
    this.coverImage = ((QDImageView)findViewById(R.id.coverImage));
    this.loadingBar = ((ProgressBar)findViewById(R.id.progress));
    this.retryView = ((TextView)findViewById(R.id.retryText));
    this.introView = ((IntroTextView)findViewById(R.id.introText));
    bindData();
    bindListeners();
  }
  
  /**
   * <p>绑定事件</p>
   */
  private void bindListeners() {
    // 封面大小
    this.introView.setSizeChangeListener(new CoverSizeListener(this));
    // 重连
    this.retryView.setOnTouchListener(new RetryTouchListener(this));
  }

  /**
   * <p>绑定数据</p>
   */
  private void bindData()
  {
    // 标题
    this.titleView.setText(bookInfo.message);
    this.authorView.setText(bookInfo.detail);
    this.coverIdView.setBookid(bookInfo.code);
    // 加载封面
    loadCover();
  }

  /**
   * <p>加载封面，带回调</p>
   */
  final void loadCover()
  {
    // Also called by RetryTouchListener; each call starts a fresh load whose progress goes to a
    // new CoverLoadCallback.
    ImageLoader.getInstance().loadBitmap(this.context, this.bookInfo.code, new CoverLoadCallback(this));
  }

  /**
   * <p>显示</p>
   */
  public void showIfAlive()
  {
    setCanceledOnTouchOutside(true);
    // Skipped while the owning activity is finishing, and any exception from show() is swallowed,
    // so a late call never throws.
    if (((this.context instanceof Activity)) && (((Activity)this.context).isFinishing()))
      return;
    try {
      if (!isShowing()) {
        show();
      }
    }catch (Exception localException) {
      return;
    }
  }

  /**
   * <p>取消显示</p>
   */
  @Override
  public void dismiss()
  {
    if (((this.context instanceof Activity)) && (((Activity)this.context).isFinishing()))
      return;
    try{
      super.dismiss();
    }catch (Exception localException) {
      return;
    }
  }
  
}
