/*
 * Lists the books of one author in a refreshable list, under a cover image and a title that move
 * as the list scrolls. onCreate reads AuthorId and AuthorName from the intent, starts the refresh
 * indicator and calls loadBooks. The AuthorApi callback and the scroll and refresh listeners
 * receive this activity, and methods such as showBooks and setMaskVisible are left for them to
 * call. scrollOffset accumulates scroll deltas and drives the header positions.
 */
package com.jaltelio.QDReader;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.ContentAdapter;
import com.jaltelio.QDReader.components.api.AuthorApi;
import com.jaltelio.QDReader.components.entity.BookShelfItem;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.widget.QDImageView;

import java.util.List;

public class AuthorWritedBooksActivity extends BaseActivity implements View.OnClickListener
{
  private QDImageView coverImage;
  QDRefreshRecyclerView recyclerView;
  Context context;
  String authorName;
  private TextView backButton;
  TextView titleView;
  private String authorId;
  /**
   * Running sum of every dy passed to setMaskVisible.
   */
  private int scrollOffset;
  private ContentAdapter bookAdapter;
  private View statusBarSpacer;

  public AuthorWritedBooksActivity()
  {
    // References AntiLazyLoad so the class is not pre-verified
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
    {
      System.out.print(AntiLazyLoad.class);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(2130903055);
    this.context = this;
    readIntentExtras();
    if (this.statusBarTint != null)
    {
      this.statusBarTint.setTintEnabled(false);
    }

    this.statusBarSpacer = findViewById(2131361894);
    // Top padding equals the status bar height, or 0 without a tint manager, so content starts
    // below the bar.
    this.statusBarSpacer.setPadding(0, applyTheme(), 0, 0);
    this.backButton = ((TextView)findViewById(2131361935));
    this.backButton.setOnClickListener(this);
    this.coverImage = ((QDImageView)findViewById(2131361933));
    this.coverImage.setImageResource(2130838055);
    this.titleView = ((TextView)findViewById(2131361936));
    this.recyclerView = ((QDRefreshRecyclerView)findViewById(2131361934));
    this.recyclerView.setBackgroundColor(-592138);
    this.recyclerView.setOnQDScrollListener(new AuthorBooksScrollListener(this));
    this.recyclerView.setOnRefreshListener(new AuthorBooksRefreshListener(this));
    this.recyclerView.setRefreshing(true);
    loadBooks();
  }

  public int applyTheme()
  {
    return this.statusBarTint != null ? this.statusBarTint.getConfig().getStatusBarHeight() : 0;
  }

  /**
   * Example with a 200 px limit and 50dp = 150 px: scrollOffset 300 gives a cover offset of 150,
   * which is within the limit, so the cover moves up 150. The title offset is 150 - (300 - 200) =
   * 50.
   */
  public void setMaskVisible(int dy)
  {
    this.scrollOffset += dy;
    // Cover scrolls at half speed until it reaches the header limit
    int offset = (int)((double)this.scrollOffset * 0.5D);
    int statusBarHeight = getResources().getDimensionPixelSize(2131099692) - applyTheme();
    if (offset > statusBarHeight)
    {
      com.nineoldandroids.view.ViewHelper.setTranslationY(this.coverImage, -statusBarHeight);
    }
    else
    {
      com.nineoldandroids.view.ViewHelper.setTranslationY(this.coverImage, -offset);
    }

    // Past the limit, the title slides from 50dp below into place over the next 50dp of scroll;
    // the clamping keeps its offset within 0 to 50dp.
    if (this.scrollOffset > statusBarHeight)
    {
      int titleVisibleHeight = DensityUtil.dpToPx(this, 50.0F);
      int titleOffset = titleVisibleHeight - (this.scrollOffset - statusBarHeight);
      if (titleOffset < 0)
      {
        titleOffset = 0;
      }

      if (titleOffset > titleVisibleHeight)
      {
        titleOffset = titleVisibleHeight;
      }

      com.nineoldandroids.view.ViewHelper.setTranslationY(this.titleView, titleOffset);
      this.titleView.setVisibility(View.VISIBLE);
    }
    else
    {
      this.titleView.setVisibility(View.GONE);
    }
  }

  private void readIntentExtras()
  {
    Intent intent = getIntent();
    // A missing extra leaves the field null, and it is passed to AuthorApi as is.
    if (intent.hasExtra("AuthorId"))
    {
      this.authorId = intent.getStringExtra("AuthorId");
    }

    if (intent.hasExtra("AuthorName"))
    {
      this.authorName = intent.getStringExtra("AuthorName");
    }
  }

  final void loadBooks()
  {
    AuthorApi.fetchAuthor(this.context, this.authorId, new AuthorBooksCallback(this));
  }

  /**
   * The first call creates and attaches the adapter; later calls swap the items and notify. The
   * background turns transparent once data arrives.
   */
  void showBooks(List<BookShelfItem> items)
  {
    this.recyclerView.setBackgroundColor(0);
    if (this.bookAdapter == null)
    {
      this.bookAdapter = new ContentAdapter(this.context);
      this.bookAdapter.setItems(items);
      this.recyclerView.setAdapter(this.bookAdapter);
    }
    else
    {
      this.bookAdapter.setItems(items);
      this.bookAdapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onClick(View view)
  {
    if (view == this.backButton)
      finish();
  }
}
