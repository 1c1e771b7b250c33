/*
 * Shows the end-of-book page for one book. Its book id, name and type come from the launching
 * intent, and `bindViews` wires the header and hands this activity to a `BookLastPageView`. Public
 * methods let other code change the title, subtitle, share button and background. The back button
 * finishes, the share button shares or asks for login, and the container opens the main screen.
 * Lifecycle calls are forwarded to the last-page view, and a result for request code 100
 * initializes that view again.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.BookDetailInfo;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.other.ShareHelper;
import com.jaltelio.QDReader.view.BookLastPageView;
import com.jaltelio.QDReader.view.dialog.FeedbackDialog;
import com.jaltelio.QDReader.widget.QDImageView;

public class BookLastPageActivity extends BaseActivity implements View.OnClickListener
{
  private BookLastPageView lastPageView;
  private int bookId;
  private String bookName;
  private String bookType;
  QDImageView coverImage;
  ImageView hiddenImage;
  View bookInfoView;
  private LinearLayout layoutContainer;
  private TextView backButton;
  private ImageView actionButton;
  private TextView titleText;
  private TextView subtitleText;
  private View backgroundView;

  /**
   * Sets up no state; it only references `AntiLazyLoad`, and only when
   * `NotDoVerifyClasses.DO_VERIFY_CLASSES` is true.
   */
  public BookLastPageActivity()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data)
  {
    super.onActivityResult(requestCode, resultCode, data);
    // Every request code other than 100 returns at once; case 100 falls out of the switch, so the
    // last-page view is initialized again with this activity.
    switch (requestCode)
    {
    default:
      return;
    case 100:
    }
    this.lastPageView.initialize(this);
  }

  /**
   * Reads the default display's width in pixels here, while `setBookDetailInfo` and `applyTheme`
   * take the width from `AppConfig` instead.
   */
  public int getScreenWidth()
  {
    return getWindowManager().getDefaultDisplay().getWidth();
  }

  @Override
  public int getBookId()
  {
    return this.bookId;
  }

  /**
   * The order is required: the extras must be read before `bindViews` copies `bookName` into the
   * title, and the feedback check runs after the views exist.
   */
  private void initialize()
  {
    readIntentExtras();
    bindViews();
    checkShowFeedbackDialog();
  }

  /**
   * Takes a `View` visibility constant such as `View.GONE` and applies it to the action (share)
   * button only.
   */
  public void setMaskVisible(int visibility)
  {
    this.actionButton.setVisibility(visibility);
  }

  private void readIntentExtras()
  {
    Intent intent = getIntent();
    // A missing id leaves `bookId` at 0; a missing name or type leaves that field null, and a null
    // name shows as empty title text.
    this.bookId = intent.getIntExtra("QDBookId", 0);
    this.bookName = intent.getStringExtra("QDBookName");
    this.bookType = intent.getStringExtra("BookType");
  }

  private void bindViews()
  {
    // `findViewById` only works after `setContentView` in `onCreate`, which is why this runs from
    // `initialize` and not earlier.
    this.backButton = ((TextView)findViewById(2131361834));
    this.actionButton = ((ImageView)findViewById(2131362005));
    this.backButton.setOnClickListener(this);
    this.actionButton.setOnClickListener(this);
    this.bookInfoView = findViewById(2131362002);
    this.titleText = ((TextView)findViewById(2131362003));
    this.subtitleText = ((TextView)findViewById(2131362004));
    this.titleText.setText(this.bookName);
    this.coverImage = ((QDImageView)findViewById(2131361999));
    this.coverImage.setPlaceholders(0, 2130837554);
    this.hiddenImage = ((ImageView)findViewById(2131362000));
    this.hiddenImage.setVisibility(View.GONE);
    this.layoutContainer = ((LinearLayout)findViewById(2131362006));
    this.layoutContainer.setOnClickListener(this);
    // The last-page view gets this activity here and again in `onActivityResult` for request code
    // 100.
    this.lastPageView = ((BookLastPageView)findViewById(2131362001));
    this.lastPageView.initialize(this);
    this.backgroundView = findViewById(2131361998);
  }

  @Override
  public void onClick(View view)
  {
    // Back finishes and the action button goes to `onActionButtonClick`. The container id falls
    // out of the switch and opens the main screen below. Any other id does nothing.
    switch (view.getId())
    {
    default:
      return;
    case 2131361834:
      finish();
      return;
    case 2131362005:
      onActionButtonClick();
      return;
    case 2131362006:
    }
    Intent intent = new Intent();
    intent.setClass(this, MainGroupActivity.class);
    // With `FLAG_ACTIVITY_CLEAR_TOP`, an existing `MainGroupActivity` in the task is brought
    // forward and the activities above it, this one included, are finished.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    intent.putExtra("MainScreen", 0);
    startActivity(intent);
  }

  // Ask for feedback while the user has not answered yet and the stored version code differs from the current one.
  private void checkShowFeedbackDialog()
  {
    String oldVersionCode = QDConfig.getInstance().GetSetting("PachageInfoOldCode", "0");
    // Example: like "0", unlike "0", nextsay "2" and a stored code differing from the current
    // version code show the dialog; nextsay "4" or any like above 0 does not. A stored value that
    // is not an integer string makes `parseInt` throw.
    int likeCount = Integer.parseInt(QDConfig.getInstance().GetSetting("like", "0"));
    int unlikeCount = Integer.parseInt(QDConfig.getInstance().GetSetting("unlike", "0"));
    int nextSayCount = Integer.parseInt(QDConfig.getInstance().GetSetting("nextsay", "1"));
    if ((likeCount <= 0) && (unlikeCount <= 0) && (nextSayCount <= 3) && (!oldVersionCode.equalsIgnoreCase(String.valueOf(AppConfig.getInstance().getVersionCode()))))
      new FeedbackDialog(this);
  }

  private void onActionButtonClick()
  {
    // Sharing needs a logged-in user; otherwise only the login screen opens and nothing is shared.
    if (!checkLoginState())
    {
      openLoginActivity();
      return;
    }
    ShareHelper.shareBook(this, this.bookId);
  }

  public void setBookDetailInfo(BookDetailInfo bookDetail)
  {
    int screenWidth = AppConfig.getInstance().getScreenWidth();
    // The title is capped at 60% of the screen, cut down to whole pixels: a 1080-pixel screen
    // gives 648.
    this.titleText.setMaxWidth((int)(screenWidth * 0.6F));
    this.titleText.setText(bookDetail.bookName);
    // The string resource serves as a `String.format` pattern, and the book's status text is
    // passed as its argument.
    this.subtitleText.setText(String.format(getResources().getString(2131165872), new Object[] { bookDetail.showBookStatusChn }));
  }

  /**
   * The width the last-page view fits its author row into: the screen width.
   */
  public int applyTheme()
  {
    return AppConfig.getInstance().getScreenWidth();
  }

  public void setSubtitleVisibility(int visibility)
  {
    this.subtitleText.setVisibility(visibility);
  }

  public void showEmptyBackground()
  {
    // `backgroundView` is looked up in `bindViews`, so the null check covers calls made before
    // that or a layout without the view.
    if (this.backgroundView != null)
      this.backgroundView.setBackgroundResource(2131296498);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903069);
    initialize();
    // Reports the page view once per creation, with the book id as text in the event.
    StatReporter.reportPage("qd_P_LastPage", false, new StatEvent(20161017, String.valueOf(this.bookId)));
  }

  @Override
  protected void onDestroy()
  {
    super.onDestroy();
    // Each lifecycle hook checks for null, because `lastPageView` is only set once `bindViews` has
    // run.
    if (this.lastPageView != null)
      this.lastPageView.initScrollListener();
  }

  @Override
  protected void onPause()
  {
    super.onPause();
    if (this.lastPageView != null)
      this.lastPageView.onPause();
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // Every resume resets the shared `BookLastIsRefreshOrLoadMore` setting to "0" before the view
    // refreshes.
    QDConfig.getInstance().SetSetting("BookLastIsRefreshOrLoadMore", "0");
    if (this.lastPageView != null)
      this.lastPageView.initViews();
  }
}
