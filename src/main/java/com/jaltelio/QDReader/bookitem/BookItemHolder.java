/*
 * Holds the views of a large book card row, looking each one up once in the constructor so binding
 * code can set the cover, name, author, description, badge and dividers directly through the
 * public fields.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class BookItemHolder extends ItemViewHolder {

  public BookItemHolder(View itemView) {
    super(itemView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    cover = (QDImageView) itemView.findViewById(R.id.big_card_book_image);
    // Both placeholder arguments get the same default book background, so whichever placeholder
    // QDImageView shows is that image.
    cover.setPlaceholders(R.drawable.bg_book_default, R.drawable.bg_book_default);
    nameText = (TextView) itemView.findViewById(R.id.big_card_book_text);
    authorText = (TextView) itemView.findViewById(R.id.big_card_book_author);
    descText = (TextView) itemView.findViewById(R.id.big_card_book_desp);
    badgeImage = (ImageView) itemView.findViewById(R.id.more_layout);
    topDivider = itemView.findViewById(R.id.first_card_divider);
    bottomDivider = itemView.findViewById(R.id.big_card_divider);
  }

  public QDImageView cover;
  public TextView nameText;
  public TextView authorText;
  public TextView descText;
  public ImageView badgeImage;
  public View topDivider;
  public View bottomDivider;
}
