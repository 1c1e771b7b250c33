/*
 * Builds the custom recharge amount dialog and the promotion hint shown under its input.
 * showChargeDialog inflates the layout, shows an AlertDialog with it and attaches the focus,
 * close, link, text and submit listeners. On each edit AmountTextWatcher calls buildAmountText
 * with the tier list and the three ints given to showChargeDialog. The chosen amount reaches the
 * caller only through AmountListener.onAmountSelected.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.entity.entity.PromotionConfig;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

import java.util.ArrayList;

public class PromotionDialogs
{
  public PromotionDialogs()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  /**
   * Returns an empty string for empty or unparsable input. The amount is scaled by 100 and
   * truncated to an int, so "12.5" gives 1250, and that value fills every format below.
   */
  static String buildAmountText(Context paramContext, String amountText, ArrayList<PromotionConfig> paramArrayList, int promotionFlag, int promotionType, int valueType)
  {
    String hint = "";
    if (!TextUtils.isEmpty(amountText)) {
      try
      {
        double amount = Double.parseDouble(amountText);
        int i = (int)(100.0D * amount);
        // Tiers are looked up only when promotionFlag is 1 and the list is non-empty. Otherwise the
        // plain amount text is used.
        if ((promotionFlag == 1) && (paramArrayList.size() > 0))
        {
          // look for the promotion tier whose condition equals the entered amount
          int j = 0;
          int k;
          while (true)
          {
            if (j >= paramArrayList.size())
            {
              j = -1;
              k = 0;
              break;
            }
            // Equality is exact on doubles, so a tier with condition 10 matches "10" and "10.0"
            // but not "10.01".
            if (Double.parseDouble(amountText) == paramArrayList.get(j).condition)
            {
              k = 1;
              break;
            }
            j++;
          }
          // k is 1 only when a tier matched, and j then holds that tier's index.
          if (k != 0)
          {
            switch (promotionType)
            {
            case 0: 
              return String.format(paramContext.getString(2131165245), new Object[] { Integer.valueOf(i) });
            case 1: 
              // Here result is a percentage of the amount: amount 20 with result "10" gives 10 *
              // 20 / 100 = 2.0.
              return String.format(paramContext.getString(2131166074), new Object[] { String.valueOf(i), Double.valueOf(Double.parseDouble(paramArrayList.get(j).result) * amount / 100.0D) });
            case 2: 
              // Here result is subtracted from the amount: amount 20 with result "3" gives 17.0.
              return String.format(paramContext.getString(2131166074), new Object[] { String.valueOf(i), Double.valueOf(amount - Double.parseDouble(paramArrayList.get(j).result)) });
            case 3: 
              if (valueType == 0) {
                return String.format(paramContext.getString(2131166075), new Object[] { String.valueOf(i), paramArrayList.get(j).result });
              }
              if (valueType == 1) {
                return String.format(paramContext.getString(2131166073), new Object[] { String.valueOf(i), paramArrayList.get(j).result });
              }
              break;
            case 4: 
              // Case 4 shows the tier's note instead of its result.
              return String.format(paramContext.getString(2131166076), new Object[] { String.valueOf(i), paramArrayList.get(j).note });
            case 5: 
              if (valueType == 0) {
                return String.format(paramContext.getString(2131166075), new Object[] { String.valueOf(i), paramArrayList.get(j).result });
              }
              if (valueType == 1) {
                return String.format(paramContext.getString(2131166073), new Object[] { String.valueOf(i), paramArrayList.get(j).result });
              }
              break;
            default: 
              break;
            }
            // A matched tier still yields an empty hint for an unknown promotionType, or for cases 3
            // and 5 when valueType is not 0 or 1.
            return "";
          }
          // No tier matched, so the plain amount text is returned, the same as when no tiers are
          // looked up.
          return String.format(paramContext.getString(2131165245), new Object[] { Integer.valueOf(i) });
        }
        hint = String.format(paramContext.getString(2131165245), new Object[] { Integer.valueOf(i) });
      }
      catch (Exception localException)
      {
        // A result that does not parse in cases 1 or 2 also lands here, so the hint stays empty.
        QDLog.exception(localException);
      }
    }
    return hint;
  }
  
  public static void showChargeDialog(Context paramContext, View paramView, ArrayList<PromotionConfig> paramArrayList, int promotionFlag, int promotionType, int valueType, AmountListener paramAmountListener)
  {
    paramView = LayoutInflater.from(paramContext).inflate(2130903141, null);
    EditText localEditText = (EditText)paramView.findViewById(2131362382);
    TextView localTextView = (TextView)paramView.findViewById(2131362419);
    RelativeLayout localRelativeLayout = (RelativeLayout)paramView.findViewById(2131362418);
    ImageView localImageView = (ImageView)paramView.findViewById(2131362417);
    final CheckBox localCheckBox = (CheckBox)paramView.findViewById(2131362421);
    // The agreement box starts ticked, so ChargeSubmitListener accepts a submit unless the user
    // unticks it.
    localCheckBox.setChecked(true);
    String alertUrl = CloudConfig.getInstance().getCloudSetting("RechargeAlertUrl");
    TextView localTextView1 = (TextView)paramView.findViewById(2131362423);
    // The link url is read from the cloud setting RechargeAlertUrl once, when the dialog is built.
    localTextView1.setOnClickListener(new LinkClickListener(paramContext, alertUrl));
    final CircularProgressButton localCircularProgressButton = (CircularProgressButton)paramView.findViewById(2131362384);
    localEditText.setOnFocusChangeListener(new FocusBackgroundListener(localRelativeLayout));
    AlertDialog localAlertDialog = new AlertDialog.Builder(paramContext).create();
    // show runs before the window's content is set, and touches outside the dialog do not cancel
    // it; the close icon and a submit with the box ticked dismiss it.
    localAlertDialog.show();
    localAlertDialog.setCanceledOnTouchOutside(false);
    Window localWindow = localAlertDialog.getWindow();
    localWindow.setContentView(paramView);
    // Caps the link text at 45% of the display width, e.g. 486 px on a display 1080 px wide.
    localTextView1.setMaxWidth((int)(0.45D * localWindow.getWindowManager().getDefaultDisplay().getWidth()));
    localWindow.clearFlags(131080);
    localWindow.setSoftInputMode(4);
    // FocusBackgroundListener is already attached, so this first focus also sets the focused
    // background; the keyboard is then shown so typing can start at once.
    localEditText.requestFocus();
    InputMethodManager localInputMethodManager1 = (InputMethodManager)localEditText.getContext().getSystemService("input_method");
    localInputMethodManager1.toggleSoftInput(0, 2);
    localImageView.setOnClickListener(new CloseDialogListener(localInputMethodManager1, localEditText, localAlertDialog));
    // The watcher gets the same tier list and ints as this call, so the hint follows the caller's
    // promotion settings.
    localEditText.addTextChangedListener(new AmountTextWatcher(localEditText, paramContext, paramArrayList, promotionFlag, promotionType, valueType, localTextView, localCircularProgressButton));
    localCircularProgressButton.setOnClickListener(new ChargeSubmitListener(localCheckBox, paramContext, localInputMethodManager1, localEditText, localAlertDialog, paramAmountListener));
  }
}
