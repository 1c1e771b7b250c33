package com.jaltelio.QDReader.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

/**
 * Click on one of a DialogBuilder's buttons: tells the button's listener which button it was
 * (DialogInterface.BUTTON_POSITIVE, _NEGATIVE or _NEUTRAL), then closes the dialog if asked to.
 */
class ButtonClickListener implements View.OnClickListener
{
  final DialogBuilder builder;
  final DialogInterface.OnClickListener listener;
  final int which;
  final boolean dismiss;

  ButtonClickListener(DialogBuilder builder, DialogInterface.OnClickListener listener, int which, boolean dismiss)
  {
    this.builder = builder;
    this.listener = listener;
    this.which = which;
    this.dismiss = dismiss;
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
  }

  @Override
  public void onClick(View view)
  {
    if (listener != null)
      listener.onClick(builder.dialog, which);
    if (dismiss)
      builder.dismiss();
  }
}
