/*
 * Progress dialog with a custom layout: a message text and an icon whose background is a looping
 * frame animation. The layout is inflated in onCreate, and the animation start is posted through
 * AnimationHandler rather than run directly. setMessage both updates the text and shows the
 * dialog. dismiss and setMessage skip their work when the owning Activity is finishing, and they
 * log any exception the window throws.
 */
package com.jaltelio.QDReader.view.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;

public class LoadingDialog extends ProgressDialog
{
  /**
   * Package-private so AnimationHandler and StartAnimationRunnable can start it; null until
   * onCreate has run.
   */
  AnimationDrawable loadingAnimation;
  private Handler animationHandler;
  private Context context;
  private View contentView;
  private boolean dismissedByBack;
  private String message;
  private TextView messageView;
  private ImageView loadingIcon;

  public LoadingDialog(Context paramContext)
  {
    super(paramContext);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.animationHandler = new AnimationHandler(this);
    this.context = paramContext;
  }

  private void initViews(View paramView)
  {
    this.messageView = ((TextView)paramView.findViewById(2131362427));
    this.loadingIcon = ((ImageView)paramView.findViewById(2131362426));
    // The icon's background must be an AnimationDrawable, or this cast throws.
    this.loadingAnimation = ((AnimationDrawable)this.loadingIcon.getBackground());
    this.loadingAnimation.setOneShot(false);
    // Posted rather than started inline, so the start runs after onCreate has returned.
    startAnimation();
    // A message set before onCreate is kept in the field and applied here; a null or empty one
    // leaves the layout's own text.
    if ((this.messageView != null) && (!TextUtils.isEmpty(this.message)))
      this.messageView.setText(this.message);
  }

  @Override
  public void dismiss()
  {
    // When the context is a finishing Activity the dismiss is skipped entirely; a non-Activity
    // context always attempts it.
    if (!(this.context instanceof Activity) || !((Activity)this.context).isFinishing())
    {
      try
      {
        super.dismiss();
      }
      catch (Exception localException)
      {
        QDLog.exception(localException);
      }
    }
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent paramKeyEvent)
  {
    boolean handled = true;
    // Back is always consumed here and dismisses the dialog, so the superclass never sees it;
    // other keys get the default handling.
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      this.dismissedByBack = true;
      dismiss();
    }
    else
    {
      handled = super.onKeyDown(keyCode, paramKeyEvent);
    }
    return handled;
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    this.contentView = LayoutInflater.from(this.context).inflate(2130903143, null);
    setContentView(this.contentView);
    initViews(this.contentView);
  }

  public void setMessage(String message)
  {
    this.message = message;
    // Before onCreate messageView is null and only the field changes; afterwards a null or empty
    // message falls back to a string resource.
    if (this.messageView != null)
      this.messageView.setText(TextUtils.isEmpty(this.message) ? getContext().getString(2131166631) : this.message);
    // Once a message is set, outside touches can no longer cancel the dialog.
    setCanceledOnTouchOutside(false);
    if (!(this.context instanceof Activity) || !((Activity)this.context).isFinishing())
    {
      try
      {
        // Shows the dialog only if it is hidden, so repeated calls just update the text. The first
        // show of an unshown dialog runs onCreate, which applies the stored message.
        if (!isShowing())
          show();
      }
      catch (Exception localException)
      {
        QDLog.exception(localException);
      }
    }
  }

  public void startAnimation()
  {
    this.animationHandler.post(new StartAnimationRunnable(this));
  }
}
