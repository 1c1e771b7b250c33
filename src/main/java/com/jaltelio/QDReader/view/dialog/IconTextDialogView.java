/*
 * Builds a simple dialog body from an optional icon, title, message, confirm text and cancel text.
 * createContentView inflates a fixed layout and fills in only the parts that were supplied. A
 * button whose text is empty is hidden, but it still gets its click listener. The stored
 * OnIndexSelectedListener is not read anywhere in the code shown.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;

public class IconTextDialogView extends BaseDialog
{
  private Context context;
  private int imageResId;
  OnIndexSelectedListener listener;
  private String title;
  private String message;
  private String confirmText;
  private String cancelText;

  public void setListener(OnIndexSelectedListener paramOnIndexSelectedListener)
  {
    this.listener = paramOnIndexSelectedListener;
  }

  public IconTextDialogView(Context paramContext, int imageResId, String title, String message, String confirmText, String cancelText)
  {
    super(paramContext);
    // references AntiLazyLoad so the class is not pre-verified
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.context = paramContext;
    this.imageResId = imageResId;
    this.title = title;
    this.message = message;
    this.confirmText = confirmText;
    this.cancelText = cancelText;
  }

  @Override
  protected View createContentView()
  {
    this.contentView = this.inflater.inflate(2130903042, null);
    // A resource id of 0 means no icon, so the layout's default image is kept.
    if (this.imageResId != 0)
    {
      ImageView localImageView = (ImageView)this.contentView.findViewById(2131361856);
      localImageView.setImageResource(this.imageResId);
    }
    if (!TextUtils.isEmpty(this.title))
    {
      TextView localTitleView = (TextView)this.contentView.findViewById(2131361857);
      localTitleView.setText(this.title);
    }
    if (!TextUtils.isEmpty(this.message))
    {
      TextView localMessageView = (TextView)this.contentView.findViewById(2131361858);
      localMessageView.setText(this.message);
    }
    // A cancel or confirm button with null or empty text is hidden rather than shown blank.
    TextView localCancelView = (TextView)this.contentView.findViewById(2131361860);
    if (!TextUtils.isEmpty(this.cancelText))
    {
      localCancelView.setText(this.cancelText);
    }
    else
    {
      localCancelView.setVisibility(View.GONE);
    }
    TextView localConfirmView = (TextView)this.contentView.findViewById(2131361859);
    if (!TextUtils.isEmpty(this.confirmText))
    {
      localConfirmView.setText(this.confirmText);
    }
    else
    {
      localConfirmView.setVisibility(View.GONE);
    }
    // Each listener is given this dialog, so it can act on the dialog when its button is pressed.
    localConfirmView.setOnClickListener(new ClearClickListener(this));
    localCancelView.setOnClickListener(new DialogButtonClickListener(this));
    return this.contentView;
  }
}
