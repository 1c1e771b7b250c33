/*
 * Caches the views of a small book card: the constructor delegates to initViews, which resolves
 * the cover, title, author, description and divider by ID into public fields for the binding code.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class CardHolder extends ItemViewHolder {

  public CardHolder(View view) {
    super(view);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    initViews(view);
  }

  /**
   * Package-private and non-final, so a subclass in this package can override it; it is called
   * from the constructor after the super constructor has run.
   */
  void initViews(View view) {
    cover = (QDImageView) view.findViewById(R.id.small_card_book_image);
    authorText = (TextView) view.findViewById(R.id.small_card_author);
    titleText = (TextView) view.findViewById(R.id.small_card_book_text);
    descText = (TextView) view.findViewById(R.id.small_card_desp);
    divider = view.findViewById(R.id.small_card_divider);
  }

  public QDImageView cover;
  public TextView titleText;
  public TextView authorText;
  public TextView descText;
  public View divider;
}
