/*
 * Shows up to four book covers of a bookshelf section as a 2x2 grid inside one layout. The
 * constructor reads list-mode sizes from dimension resources, and setGridBooksCoveUrl loads
 * grid-mode sizes first. Either public setter then creates the four image views once through
 * initCoverViews and fills them from the stored section through bindCovers. An alpha set
 * beforehand is applied to the views as they are created.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.QDImageView;

public class QDFileCoveImageView extends RelativeLayout
{
  /**
   * Scratch values rewritten for each cover inside initCoverViews; they only hold the margins of
   * the cover being added.
   */
  private int marginLeft;
  private int marginTop;
  private float alpha = 0.0F;
  private QDImageView[] coverImages = new QDImageView[4];
  private Context context;
  private BookShelfSection coverBook;
  private int leftWidth;
  private int newBitmapHeight;
  private int newBitmapWidth;
  private int topWidth;

  private int innerHeight;
  private int innerWidth;
  /**
   * Cover sizes come from the outer dimension minus borders. With qd_fileWidth 100 px and
   * qd_fileCover 4 px, innerWidth is 92 and each cover is (100 - 12) / 2 = 44 px wide, so two
   * covers and a 4 px gap fill the inner width. Integer division drops any odd pixel.
   */
  public QDFileCoveImageView(Context context, AttributeSet set)
  {
    super(context, set);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.context = context;
    this.leftWidth = context.getResources().getDimensionPixelSize(R.dimen.qd_fileCover);
    this.topWidth = context.getResources().getDimensionPixelSize(R.dimen.qd_fileCoverTop);
    this.innerWidth = context.getResources().getDimensionPixelSize(R.dimen.qd_fileWidth) - this.leftWidth * 2;
    this.innerHeight = context.getResources().getDimensionPixelSize(R.dimen.qd_fileHeight) - this.topWidth * 2;
    this.newBitmapWidth = ((-this.leftWidth * 3 + context.getResources().getDimensionPixelSize(R.dimen.qd_fileWidth)) / 2);
    this.newBitmapHeight = ((-this.topWidth * 3 + context.getResources().getDimensionPixelSize(R.dimen.qd_fileHeight)) / 2);

  }

  private void initCoverViews()
  {


    QDLog.d("leftWidth==" + this.leftWidth + "  ;topWidth==" + this.topWidth +
            "  ;mWidth == " + this.innerWidth + "  ;mHeight==" + this.innerHeight + "  ;newBitmapWidth==" + this.newBitmapWidth + "  ;newBitmapHeight==" + this.newBitmapHeight);
    // Covers are created only while the first slot is empty, so repeat calls add no extra
    // children. Sizes stay as they were when the covers were first created.
    if (this.coverImages[0] == null)
    {
      for (int i = 0; i < 4; i++)
      {
        this.coverImages[i] = new QDImageView(getContext());
        // Newer platforms take a float alpha from 0 to 1, older ones an int from 0 to 255, so 0.5
        // becomes 127.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
          this.coverImages[i].setAlpha(this.alpha);
        else
          this.coverImages[i].setAlpha((int)(this.alpha * 255));
        // Place the four covers in the corners of a 2x2 grid
        if (i == 0)
        {
          this.marginLeft = 0;
          this.marginTop = 0;
        }
        else if (i == 1)
        {
          // The right column starts where a cover ending at the inner right edge begins; with the
          // numbers above, 92 - 44 = 48.
          this.marginLeft = (this.innerWidth - this.newBitmapWidth);
          this.marginTop = 0;
        }
        else if (i == 2)
        {
          this.marginLeft = 0;
          this.marginTop = (this.innerHeight - this.newBitmapHeight);
        }
        else if (i == 3)
        {
          this.marginLeft = (this.innerWidth - this.newBitmapWidth);
          this.marginTop = (this.innerHeight - this.newBitmapHeight);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.newBitmapWidth, this.newBitmapHeight);
        layoutParams.setMargins(this.marginLeft, this.marginTop, 0, 0);
        addView(this.coverImages[i], layoutParams);
        // Every cover starts hidden; bindCovers decides which ones show.
        this.coverImages[i].setVisibility(View.GONE);
      }
    }
  }

  /**
   * Only records the value for covers created afterwards; this layout's own alpha and any covers
   * that already exist keep their current alpha.
   */
  @Override
  public void setAlpha(float alpha)
  {
    this.alpha = alpha;
  }

  /**
   * A section with no books leaves the previous section and its covers as they were; otherwise the
   * section is stored and bound.
   */
  public void setBooksCoveUrl(BookShelfSection section)
  {
    initCoverViews();
    if (section.getBooks().size() >= 1)
    {
      this.coverBook = section;
      bindCovers();
    }
  }

  /**
   * Binds even an empty section, which hides all four covers. Grid sizes are loaded before
   * initCoverViews, so they only take effect if the covers have not been created yet.
   */
  public void setGridBooksCoveUrl(BookShelfSection section)
  {
    loadGridDimensions();
    initCoverViews();
    this.coverBook = section;
    bindCovers();
  }

  private void loadGridDimensions()
  {
    this.leftWidth = this.context.getResources().getDimensionPixelSize(R.dimen.qd_fileCoverGrid);
    this.topWidth = this.context.getResources().getDimensionPixelSize(R.dimen.qd_fileCoverTopGrid);
    this.innerWidth = this.context.getResources().getDimensionPixelSize(R.dimen.qd_fileWidthGrid) - this.leftWidth * 2;
    this.innerHeight = this.context.getResources().getDimensionPixelSize(R.dimen.shelf_grid_book_height) - this.topWidth * 2;
    this.newBitmapWidth = ((-this.leftWidth * 3 + this.context.getResources().getDimensionPixelSize(R.dimen.qd_fileWidthGrid)) / 2);
    this.newBitmapHeight = ((-this.topWidth * 3 + this.context.getResources().getDimensionPixelSize(R.dimen.shelf_grid_cover_height)) / 2);
  }

  /**
   * Hides every slot first so a section with fewer books than before shows no stale covers, then
   * reveals slots in book order, stopping at four.
   */
  private void bindCovers()
  {
    this.coverImages[0].setVisibility(View.GONE);
    this.coverImages[1].setVisibility(View.GONE);
    this.coverImages[2].setVisibility(View.GONE);
    this.coverImages[3].setVisibility(View.GONE);
    for (int i = 0; (i < this.coverBook.getBooks().size()) && (i <= 3); i++)
    {
      this.coverImages[i].setVisibility(View.VISIBLE);
      // Books of type "qd" load by their book id; any other type gets the bundled default cover.
      if (this.coverBook.getBooks().get(i).bookType.equals("qd"))
        this.coverImages[i].setBookid(this.coverBook.getBooks().get(i).qdBookId);
      else
        this.coverImages[i].setImageResource(R.drawable.default_book_cover);
    }
  }

}
