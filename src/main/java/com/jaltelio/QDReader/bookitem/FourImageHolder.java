/*
 * Binds a card of up to four clickable images plus a more link. The constructor resolves the
 * views, sets the more text, and gives every image and the more layout the shared
 * FourImageClickListener. bindData loads image URLs from item.imageItems into the slots in order.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class FourImageHolder extends BaseCardHolder {

  QDImageView imageOne, imageTwo, imageThree, imageFour;
  View divider;

  TextView moreText;
  RelativeLayout moreLayout;

  public FourImageHolder(View itemView, String statPrefix) {
    super(itemView, statPrefix);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    imageOne = (QDImageView) itemView.findViewById(R.id.image_one);
    imageTwo = (QDImageView) itemView.findViewById(R.id.image_two);
    imageThree = (QDImageView) itemView.findViewById(R.id.image_three);
    imageFour = (QDImageView) itemView.findViewById(R.id.image_four);
    divider = itemView.findViewById(R.id.divider_image);

    // clickListener is a field initializer, which Java runs before this constructor body, so it is
    // already non-null here.
    imageOne.setOnClickListener(clickListener);
    imageTwo.setOnClickListener(clickListener);
    imageThree.setOnClickListener(clickListener);
    imageFour.setOnClickListener(clickListener);

    moreText = (TextView) itemView.findViewById(R.id.more_text);

    moreText.setText(R.string.quanbuhuodongguangchang);
    moreLayout = (RelativeLayout) itemView.findViewById(R.id.more_layout);
    moreLayout.setOnClickListener(clickListener);
  }

  @Override
  public void bindData() {
    // All slots start unclickable and only those filled below are re-enabled, so a reused holder
    // never leaves a slot without data clickable.
    imageOne.setClickable(false);
    imageTwo.setClickable(false);
    imageThree.setClickable(false);
    imageFour.setClickable(false);

    // Items past the fourth are ignored. The divider ends up hidden for one or two images and
    // shown for three or four; for example, three items leave it visible, while an empty list
    // leaves it as it was.
    for (int i = 0; i < item.imageItems.size(); i++) {
      if (i < item.imageItems.size()) {
        if (i == 0) {
          imageOne.setImageUrl(item.imageItems.get(i).imageUrl);
          imageOne.setClickable(true);
          divider.setVisibility(View.GONE);
        }
        if (i == 1) {
          imageTwo.setImageUrl(item.imageItems.get(i).imageUrl);
          imageTwo.setClickable(true);
          divider.setVisibility(View.GONE);
        }
        if (i == 2) {
          imageThree.setImageUrl(item.imageItems.get(i).imageUrl);
          imageThree.setClickable(true);
          divider.setVisibility(View.VISIBLE);
        }
        if (i == 3) {
          imageFour.setImageUrl(item.imageItems.get(i).imageUrl);
          imageFour.setClickable(true);
          divider.setVisibility(View.VISIBLE);
        }
      }
    }
  }

  View.OnClickListener clickListener = new FourImageClickListener(this);
}
