/*
 * Holds the views of one topic row, each looked up by resource id in the constructor and exposed
 * as public fields for the code that binds the row. It sets no content itself.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDImageView;

public class TopicViewHolder extends ItemViewHolder
{
  public TextView contentView2;
  public LinearLayout container;
  public TextView deleteView;
  public TextView floorView;
  public LinearLayout footerLayout;
  public QDImageView imgAvart;
  public TextView innerView;
  public TextView nameView;
  public TextView replyView;
  public TextView timeView;
  public TextView titleView;
  
  public TopicViewHolder(View view)
  {
    super(view);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.container = ((LinearLayout)view.findViewById(2131362499));
    this.nameView = ((TextView)view.findViewById(2131362503));
    this.timeView = ((TextView)view.findViewById(2131362457));
    this.contentView2 = ((TextView)view.findViewById(2131362504));
    this.replyView = ((TextView)view.findViewById(2131362505));
    this.floorView = ((TextView)view.findViewById(2131362507));
    this.deleteView = ((TextView)view.findViewById(2131361878));
    // innerView is searched inside container rather than the whole row, so container must be found
    // first; a null container would make this line throw.
    this.innerView = ((TextView)this.container.findViewById(2131362500));
    this.imgAvart = ((QDImageView)view.findViewById(2131362502));
    this.titleView = ((TextView)view.findViewById(2131362506));
    this.footerLayout = ((LinearLayout)view.findViewById(2131362501));
  }
}
