/*
 * Builds the phone entry step of registration inside a RegisterActivity. It inflates its layout,
 * wires the click, text, editor and focus listeners, and tracks the consent checkbox in agreed.
 * Submitting requires consent. It then stores the country code text and the trimmed number as a
 * KeyValue on the activity and calls notifyVerifyFragment with 1.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.RegisterActivity;
import com.jaltelio.QDReader.RegisterCountryCodeActivity;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.entity.KeyValue;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.util.EditTextUtils;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;
import com.jaltelio.QDReader.widget.QDToast;

public class RegisterPhoneView
  extends LinearLayout
  implements View.OnClickListener
{
  private boolean agreed;
  private QDListViewCheckBox agreeCheck;
  ImageView clearButton;
  private TextView countryCodeView;
  private TextView hintView;
  /**
   * ignoreChange and lastInput are package fields so RegisterPhoneTextWatcher can restore the
   * previous text without treating its own edit as input.
   */
  boolean ignoreChange;
  String lastInput;
  RegisterActivity mActivity;
  EditText phoneInput;
  TextView submitView;
  
  public RegisterPhoneView(Context paramContext)
  {
    super(paramContext);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    this.agreed = false;
    // The cast throws ClassCastException for any other context.
    this.mActivity = ((RegisterActivity)paramContext);
    setOrientation(LinearLayout.VERTICAL);
    initViews();
  }
  
  private void bindInputListeners()
  {
    this.phoneInput.addTextChangedListener(new RegisterPhoneTextWatcher(this));
    this.phoneInput.setOnEditorActionListener(new RegisterEditorActionListener(this));
    this.phoneInput.setOnFocusChangeListener(new RegisterFocusChangeListener(this));
    EditTextUtils.moveCursorToEnd(this.phoneInput);
  }
  
  private void bindListeners()
  {
    findViewById(2131361834).setOnClickListener(this);
    this.submitView.setOnClickListener(this);
    this.countryCodeView.setOnClickListener(this);
    this.clearButton.setOnClickListener(this);
    findViewById(2131363276).setOnClickListener(this);
    this.agreeCheck.setOnClickListener(this);
  }
  
  private void clearInput()
  {
    this.phoneInput.setText("");
  }
  
  private void initViews()
  {
    LayoutInflater.from(this.mActivity).inflate(2130903329, this, true);
    this.countryCodeView = ((TextView)findViewById(2131363282));
    this.phoneInput = ((EditText)findViewById(2131363284));
    this.submitView = ((TextView)findViewById(2131362796));
    this.agreeCheck = ((QDListViewCheckBox)findViewById(2131361885));
    this.hintView = ((TextView)findViewById(2131361835));
    this.clearButton = ((ImageView)findViewById(2131362959));
    this.clearButton.setVisibility(View.INVISIBLE);
    // Consent starts given: agreed becomes true here after the constructor's false, and the
    // checkbox is set to match.
    this.agreed = true;
    this.agreeCheck.setCheck(this.agreed);
    bindListeners();
    bindInputListeners();
    // Submit stays disabled until the text watcher sees a fitting length.
    this.submitView.setEnabled(false);
    findViewById(2131363270).setVisibility(View.GONE);
    this.hintView.setText(2131165942);
  }
  
  private void openCountryCodePicker()
  {
    Intent localIntent = new Intent();
    localIntent.setClass(this.mActivity, RegisterCountryCodeActivity.class);
    // The picker result goes back to the activity under request code 113; restoreState later shows
    // mActivity.countryCode.
    this.mActivity.startActivityForResult(localIntent, 113);
  }
  
  final void submit()
  {
    // When isFastClick reports a repeat tap, the submit does nothing.
    if (DensityUtil.isFastClick()) {
      return;
    }
    // agreed is reread from the checkbox here, so the checkbox state, not the last toggle, decides
    // consent.
    this.agreed = this.agreeCheck.isChecked();
    String phone = this.phoneInput.getText().toString().trim();
    if (!this.agreed)
    {
      QDToast.Show(this.mActivity, this.mActivity.getString(2131166575), Toast.LENGTH_SHORT);
      return;
    }
    KeyValue localKeyValue = new KeyValue();
    // The key is the country code as displayed, and the value is the number without surrounding
    // spaces.
    localKeyValue.key = this.countryCodeView.getText().toString();
    localKeyValue.value = phone;
    this.mActivity.setPendingInfo(localKeyValue);
    this.mActivity.notifyVerifyFragment(1);
  }
  
  @Override
  public void onClick(View paramView)
  {
    boolean nowAgreed = false;
    if (paramView.getId() == 2131362796) {
      submit();
    } else if (paramView.getId() == 2131361834) {
      this.mActivity.finish();
    } else if (paramView.getId() == 2131363282) {
      openCountryCodePicker();
    } else if (paramView.getId() == 2131362959) {
      clearInput();
    } else if (paramView.getId() == 2131363276) {
      this.mActivity.openUrl(Urls.getRegisterAndChargeProtocolUrl(), false);
    } else if (paramView.getId() == 2131361885) {
      // The tap flips agreed and animates the checkbox to the new state.
      if (!this.agreed) {
        nowAgreed = true;
      }
      this.agreed = nowAgreed;
      this.agreeCheck.setCheckAnimation(this.agreed);
    }
  }
  
  public void restoreState()
  {
    // Empty values leave the current text in place, so restoring never blanks a field.
    if (this.mActivity.countryCode.length() > 0) {
      this.countryCodeView.setText(this.mActivity.countryCode);
    }
    if (this.mActivity.getPendingText().length() > 0) {
      this.phoneInput.setText(this.mActivity.getPendingText());
    }
  }
}
