/*
 * Holds the views of one row used with a FilterExpandableAdapter. The constructor looks up a root
 * view, a check box and a title text view by resource id, hides one more child view, and then
 * keeps the adapter.
 */
package com.jaltelio.QDReader.bookitem;

import android.view.View;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.FilterExpandableAdapter;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.QDCheckBox;

public class CommentItemHolder
{
  private FilterExpandableAdapter adapter;
  public QDCheckBox checkBox;
  public View rootView;
  public TextView titleView;
  
  public CommentItemHolder(View view, FilterExpandableAdapter adapter)
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    // initViews does not read the adapter, so looking up views before storing it is harmless.
    initViews(view);
    this.adapter = adapter;
  }
  
  private void initViews(View view)
  {
    this.rootView = view.findViewById(2131361911);
    this.checkBox = ((QDCheckBox)view.findViewById(2131362335));
    this.titleView = ((TextView)view.findViewById(2131362336));
    // The passed view must contain all four ids; a missing one makes findViewById return null and
    // this line throw. GONE also frees the hidden view's layout space.
    view.findViewById(2131361960).setVisibility(View.GONE);
  }
}
