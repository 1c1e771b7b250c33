/*
 * Help overlay that inflates one of two layouts chosen by layoutType and adds a close icon in its
 * top-right corner. It wires the confirm button and the close_bottom view to one shared listener
 * and the icon to its own. The icon's top margin is pushed down by topOffset unless fixedTop is 1.
 * After building, a runnable is posted to a Handler created on the constructing thread. A
 * QDPopupWindow can be attached through setPopupWindow and is kept in a public field, as are the
 * icon and message views.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.widget.QDPopupWindow;

public class QDReaderNewUserLibaoHelpView extends RelativeLayout
{
  private Button confirmButton;
  private ImageView closeImage;
  private Handler handler;
  private RelativeLayout rootLayout;
  private LayoutInflater inflater;
  public ImageView iconLeft;
  public ImageView iconRight;
  public TextView messageText;
  private int topOffset = 0;
  private boolean useFixedTop = false;
  private int layoutType = 1;
  public QDPopupWindow popupWindow;

  public void setPopupWindow(QDPopupWindow popupWindow)
  {
    this.popupWindow = popupWindow;
  }

  Context context;
  /**
   * Field initializers run after super() and before the constructor body, so this listener exists
   * by the time initViews attaches it.
   */
  private View.OnClickListener clickListener = new LibaoHelpClickListener(this);

  /**
   * Only a fixedTop of 1 gives the close icon a plain top margin; any other value adds topOffset.
   */
  public QDReaderNewUserLibaoHelpView(Context context, int fixedTop, int topOffset, int layoutType)
  {
    super(context);
    this.context = context;
    this.layoutType = layoutType;
    if (fixedTop == 1)
      this.useFixedTop = true;
    else
      this.useFixedTop = false;
    this.topOffset = topOffset;
    this.inflater = LayoutInflater.from(context);
    initViews();
  }

  /**
   * This path keeps the defaults: layout type 1, topOffset 0 and offset-based icon placement.
   */
  public QDReaderNewUserLibaoHelpView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.context = context;
    this.inflater = LayoutInflater.from(context);
    initViews();
  }

  private void initViews()
  {
    int layoutRes;
    // Any layoutType other than 1 or 2 returns before inflating, leaving every view field null and
    // the layout empty.
    if (this.layoutType == 1)
      layoutRes = R.layout.libao_help_bg_0;
    else if (this.layoutType == 2)
      layoutRes = R.layout.libao_help_bg_1;
    else
      return;
    this.rootLayout = ((RelativeLayout)this.inflater.inflate(layoutRes, null));
    // The icon is added to the inflated root, so this call must come after rootLayout is assigned.
    addCloseButton();
    this.confirmButton = ((Button)this.rootLayout.findViewById(R.id.confirm));
    this.closeImage = ((ImageView)this.rootLayout.findViewById(R.id.close_imgae));
    this.iconLeft = ((ImageView)this.rootLayout.findViewById(R.id.icon_left));
    this.iconRight = ((ImageView)this.rootLayout.findViewById(R.id.icon_right));
    this.messageText = ((TextView)this.rootLayout.findViewById(R.id.message_description));
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    addView(this.rootLayout, layoutParams);
    this.confirmButton.setOnClickListener(this.clickListener);
    this.rootLayout.findViewById(R.id.close_bottom).setOnClickListener(this.clickListener);
    this.handler = new Handler();
    // Posted rather than run directly, so it executes only after construction returns.
    this.handler.post(new LibaoHelpAnimRunnable(this));
  }

  private void addCloseButton()
  {
    ImageView closeView = new ImageView(this.context);
    // Padding and margin are given in dp and converted to pixels; at density 2, 5 dp is 10 px.
    int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5.0F, this.context.getResources().getDisplayMetrics());
    closeView.setPadding(padding, padding, padding, padding);
    closeView.setImageResource(R.drawable.v7_arror_close_top);
    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    int margin = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15.0F, this.context.getResources().getDisplayMetrics());
    // Example at density 2: the margin is 30 px, and with topOffset 50 the non-fixed top margin is
    // 80 px.
    if (this.useFixedTop)
      layoutParams.topMargin = margin;
    else
      layoutParams.topMargin = (this.topOffset + margin);
    layoutParams.rightMargin = margin;
    closeView.setLayoutParams(layoutParams);
    this.rootLayout.addView(closeView);
    closeView.setOnClickListener(new LibaoHelpDismissListener(this));
  }

}
