/*
 * Layout for entering a new nickname: an input field and a confirm button that starts disabled.
 * NameTextWatcher enables the button and enlarges the text once the input has at least two
 * characters. NameSubmitClickListener validates the trimmed text and confirmName asks for
 * confirmation. NameConfirmClickListener and NameConfirmCallback then submit the name and close
 * the dialog holding this view. The package-private fields are the state those helper classes read
 * and change.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.UserCenterView;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

public class NameEditView extends RelativeLayout
{
  TextView confirmButton;
  Context context;
  /**
   * Set from outside via setQDDialogBuilder and null until then; while it is null, a successful
   * submit closes no dialog.
   */
  DialogBuilder dialogBuilder;
  EditText nameInput;
  UserCenterView userCenter;

  public NameEditView(Context paramContext, UserCenterView paramUserCenterView)
  {
    super(paramContext);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.context = paramContext;
    this.userCenter = paramUserCenterView;
    // Must run after context is assigned, because inflation uses it.
    initViews();
  }

  private void bindListeners()
  {
    this.nameInput.addTextChangedListener(new NameTextWatcher(this));
  }

  private void initViews()
  {
    View localView = LayoutInflater.from(this.context).inflate(2130903394, null);
    addView(localView);
    this.nameInput = ((EditText)localView.findViewById(2131363605));
    this.confirmButton = ((TextView)localView.findViewById(2131363607));
    // Starts at 10sp with the button disabled, the same state NameTextWatcher keeps for input
    // shorter than two characters.
    this.nameInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0F);
    this.confirmButton.setEnabled(false);
    this.confirmButton.setOnClickListener(new NameSubmitClickListener(this));
    bindListeners();
  }

  final void confirmName(String name)
  {
    // Builds the confirmation text with String.format using the name as its single argument;
    // confirming hands the same name to NameConfirmClickListener.
    CommonDialogs.showConfirmDialog(this.context, this.context.getString(2131165949), String.format(this.context.getString(2131165948), new Object[] { name }), this.context.getString(2131166113), this.context.getString(2131166123), new NameConfirmClickListener(this, name), null);
  }

  public void setQDDialogBuilder(DialogBuilder paramDialogBuilder)
  {
    this.dialogBuilder = paramDialogBuilder;
  }
}
