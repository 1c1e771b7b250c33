/*
 * Bookmark directory panel. It inflates a list with an empty view and a spacer footer, and shows
 * bookMarks through BookMarkAdapter. A tap reports the bookmark's two stored positions to an
 * OnBookMarkClickListener; a long press opens an IconTextContent dialog whose click runs
 * BookMarkDeleteListener. Package-private fields are shared with the adapter, the delete listener
 * and BookmarkLoadTask, which read or change them directly, and loadBookMarks starts the load.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.ReadRecord;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.view.dialog.IconTextContent;

import java.util.ArrayList;

public class BookmarkPanel
  extends BaseDirectoryLayout
  implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener
{
  BookMarkAdapter adapter;
  int bookId;
  /**
   * Running count that the delete listener lowers, floored at zero.
   */
  int bookMarkCount;
  ArrayList<ReadRecord> bookMarks = new ArrayList();
  /**
   * Scratch list the delete listener fills with the one record being removed.
   */
  ArrayList<ReadRecord> selectedMarks = new ArrayList();
  View.OnClickListener deleteClickListener = new BookMarkDeleteListener(this);
  /**
   * Replaced on each long press; the delete listener dismisses it.
   */
  IconTextContent dialog;
  private TextView headerView;
  private LinearLayout emptyView;
  private ListView listView;
  private TextView leftButton;
  private OnBookMarkClickListener itemClickListener;
  private TextView rightButton;
  
  public BookmarkPanel(Context paramContext, int bookId)
  {
    super(paramContext);
    this.bookId = bookId;
    // initViews must run before bindListeners, because it creates listView.
    initViews();
    bindListeners();
  }
  
  private void bindListeners()
  {
    this.listView.setOnItemClickListener(this);
    this.listView.setOnItemLongClickListener(this);
  }
  
  private void initViews()
  {
    this.dividerView = LayoutInflater.from(this.context).inflate(2130903397, null);
    this.listView = ((ListView)this.dividerView.findViewById(2131363628));
    this.emptyView = ((LinearLayout)this.dividerView.findViewById(2131362705));
    this.headerView = ((TextView)this.dividerView.findViewById(2131362918));
    this.leftButton = ((TextView)this.dividerView.findViewById(2131361878));
    this.rightButton = ((TextView)this.dividerView.findViewById(2131362374));
    this.headerView.setBackgroundDrawable(getDrawable2(2130837537));
    this.leftButton.setText(getString3(2131166607));
    this.rightButton.setText(getString3(2131166608));
    this.adapter = new BookMarkAdapter(this);
    this.listView.setAdapter(this.adapter);
    TextView localTextView = new TextView(this.context);
    localTextView.setHeight(DensityUtil.dip2px(this.context, 53.0F));
    // A blank 53 dp TextView is added as a non-selectable footer to pad the list's end; the
    // adapter does not count it, so item positions still index bookMarks directly.
    this.listView.addFooterView(localTextView, null, false);
    this.listView.setEmptyView(this.emptyView);
    addView(this.dividerView);
  }
  
  public void loadBookMarks()
  {
    // Loading is handed to a BookmarkLoadTask built with this panel and run with the single
    // argument 0.
    new BookmarkLoadTask(this).execute(new Integer[] { Integer.valueOf(0) });
  }
  
  @Override
  public void onClick(View paramView) {}
  
  @Override
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    ReadRecord localReadRecord = this.bookMarks.get(position);
    if (localReadRecord != null) {
      // itemClickListener is used without a null check, so it must be set through
      // setBookMarkItemClickListener before any tap.
      this.itemClickListener.onBookMarkClick(localReadRecord.position, localReadRecord.position2);
    }
  }
  
  @Override
  public boolean onItemLongClick(AdapterView<?> paramAdapterView, View paramView, int position, long id)
  {
    ReadRecord localReadRecord = this.bookMarks.get(position);
    this.dialog = new IconTextContent(this.context, localReadRecord);
    this.dialog.setClickListener(this.deleteClickListener);
    this.dialog.show();
    return true;
  }
  
  public void setBookMarkItemClickListener(OnBookMarkClickListener paramOnBookMarkClickListener)
  {
    this.itemClickListener = paramOnBookMarkClickListener;
  }
}
