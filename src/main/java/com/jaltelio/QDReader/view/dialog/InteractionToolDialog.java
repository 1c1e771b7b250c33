/*
 * Dialog hosting an InteractionToolView for one book. The view is built lazily with the book id,
 * the source and two type values, wired to an InteractionToolCallback, and reused for the dialog's
 * lifetime. selectTab and selectTabType show the dialog, pick a page and load its data. The
 * callback writes result objects back into the package-private fields, and the cancel listener
 * reads them to report stats.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.components.entity.DonateInfo;
import com.jaltelio.QDReader.components.entity.TicketInfo;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.InteractionToolView;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;

public class InteractionToolDialog extends BaseDialog
{
  /**
   * These package-private fields are shared with InteractionToolCallback and
   * InteractionToolCancelListener, which read and write them directly.
   */
  int bookId;
  DialogInterface.OnCancelListener cancelListener;
  DonateInfo donateInfo;
  private String source;
  private int typeA;
  private int typeB;
  CloseListener closeListener;
  TicketInfo monthTicketInfo;
  InteractionToolView toolView;
  TicketValueListener toolListener;

  public InteractionToolDialog(Context paramContext, int bookId, String source)
  {
    // Delegates with 0 for both type values.
    this(paramContext, bookId, source, 0, 0);
  }

  public InteractionToolDialog(Context paramContext, int bookId, String source, int typeA, int typeB)
  {
    super(paramContext);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.closeListener = null;
    this.toolListener = null;
    this.cancelListener = new InteractionToolCancelListener(this);
    this.typeA = typeA;
    this.typeB = typeB;
    this.bookId = bookId;
    this.source = source;
    // The builder comes from BaseDialog; when it is null, no cancel listener is installed and
    // cancelling sends no reports.
    if (this.builder != null)
      this.builder.setOnCancelListener(this.cancelListener);
  }

  private View ensureToolView()
  {
    // Returns the existing view, so createContentView and selectTab share one instance and its
    // loaded state.
    if (this.toolView != null)
      return this.toolView;
    this.toolView = new InteractionToolView(this.context);
    this.toolView.setData(this.bookId, this.source, this.typeA, this.typeB);
    this.toolView.setOnToolViewCallBack(new InteractionToolCallback(this));
    return this.toolView;
  }

  @Override
  protected View createContentView()
  {
    return ensureToolView();
  }

  public void refreshTool()
  {
    // Reloads only a created view on a dialog that is currently showing; otherwise the call is
    // ignored.
    if ((this.toolView != null) && (isShowing()))
      this.toolView.reload();
  }

  public void pauseTool()
  {
    if (this.toolView != null)
      this.toolView.refresh();
  }

  public void resumeTool()
  {
    if (this.toolView != null)
      this.toolView.reset();
  }

  public void selectTab(int tabIndex)
  {
    super.show();
    // Guarantees a non-null toolView before selectPage, whether or not showing the dialog already
    // created it.
    if (this.toolView == null)
      ensureToolView();
    this.toolView.selectPage(tabIndex);
    this.toolView.loadData(false);
  }

  public void selectTabType(String tabType)
  {
    if (!TextUtils.isEmpty(tabType))
    {
      // Maps "ds" to tab 1, "yp" to tab 2 and "tj" to tab 3. A null, empty or other string neither
      // shows the dialog nor changes the tab.
      switch (tabType)
      {
      case "ds":
        selectTab(1);
        break;
      case "yp":
        selectTab(2);
        break;
      case "tj":
        selectTab(3);
        break;
      default:
        break;
      }
    }
  }

  public void setToolListener(TicketValueListener paramTicketValueListener)
  {
    this.toolListener = paramTicketValueListener;
  }
}
