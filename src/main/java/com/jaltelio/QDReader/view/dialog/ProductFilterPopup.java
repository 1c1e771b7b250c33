/*
 * Drop-down with three single-choice rows built from server filter JSON: size, action and
 * vipBoutiqueSignstatus. Each setFilterData call parses the Filters array again and rebuilds all
 * three radio groups, re-checking the stored choices. The confirm button copies the checked tags
 * back into selectedSize, selectedAction and selectedVip, logs one analytics event per group and
 * reports confirmation. getQueryParams and getDisplayText turn those stored values into a query
 * string and a label.
 */
package com.jaltelio.QDReader.view.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.util.HashUtil;
import com.jaltelio.QDReader.widget.PredicateRadioGroup;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductFilterPopup extends FilterPopupBase
  implements View.OnClickListener
{
  View contentView6;
  PredicateRadioGroup sizeGroup;
  PredicateRadioGroup actionGroup;
  PredicateRadioGroup vipGroup;
  JSONArray sizeOptions;
  JSONArray actionOptions;
  JSONArray vipOptions;
  String selectedSize;
  String selectedAction;
  String selectedVip;
  View confirmButton;

  public ProductFilterPopup(BaseActivity paramBaseActivity, View paramView)
  {
    super(paramBaseActivity, paramView);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
    setPopupHeight(-2);
  }

  /**
   * Unlike the channel popup, there is no loaded flag, so every call parses and rebuilds again. An
   * entry whose Name matches no key is ignored, and a later duplicate replaces an earlier one.
   */
  protected void loadFilters() {
    try {
      JSONArray localJSONArray = this.filterData.optJSONArray("Filters");
      if (localJSONArray != null) {
        for (int i = 0; i < localJSONArray.length(); i++) {
          JSONObject localJSONObject = localJSONArray.optJSONObject(i);
          if ((localJSONObject != null) && ("size".equalsIgnoreCase(localJSONObject.optString("Name"))))
            this.sizeOptions = localJSONObject.optJSONArray("Groups");
          if ((localJSONObject != null) && ("action".equalsIgnoreCase(localJSONObject.optString("Name"))))
            this.actionOptions = localJSONObject.optJSONArray("Groups");
          if ((localJSONObject != null) && ("vipBoutiqueSignstatus".equalsIgnoreCase(localJSONObject.optString("Name"))))
            this.vipOptions = localJSONObject.optJSONArray("Groups");
        }
      }
    }
    catch (Exception localException) {
      QDLog.exception(localException);
    }
    // Runs even if parsing threw, so the groups are then rebuilt from whatever arrays were kept
    // from earlier calls.
    setupGroup(this.selectedSize, this.sizeOptions, this.sizeGroup);
    setupGroup(this.selectedAction, this.actionOptions, this.actionGroup);
    setupGroup(this.selectedVip, this.vipOptions, this.vipGroup);
  }

  /**
   * A group with nothing checked keeps its earlier stored value instead of clearing it.
   */
  public void onClick(View paramView) {
    RadioButton localRadioButton = (RadioButton)this.sizeGroup.findViewById(this.sizeGroup.getCheckedRadioButtonId());
    if ((localRadioButton != null) && (localRadioButton.getTag() != null)) {
      this.selectedSize = localRadioButton.getTag().toString();
    }
    RadioButton localRadioButton1 = (RadioButton)this.actionGroup.findViewById(this.actionGroup.getCheckedRadioButtonId());
    if ((localRadioButton1 != null) && (localRadioButton1.getTag() != null)) {
      this.selectedAction = localRadioButton1.getTag().toString();
    }
    RadioButton localRadioButton2 = (RadioButton)this.vipGroup.findViewById(this.vipGroup.getCheckedRadioButtonId());
    if ((localRadioButton2 != null) && (localRadioButton2.getTag() != null)) {
      this.selectedVip = localRadioButton2.getTag().toString();
    }
    // Event names carry a hash of the visible option text, not of its Value.
    if ((localRadioButton != null) && (!TextUtils.isEmpty(localRadioButton.getText())))
      this.activity.logEvent("qd_C_filter_word_" + HashUtil.hash(localRadioButton.getText().toString()), false);
    if ((localRadioButton1 != null) && (!TextUtils.isEmpty(localRadioButton1.getText())))
      this.activity.logEvent("qd_C_filter_progress_" + HashUtil.hash(localRadioButton1.getText().toString()), false);
    if ((localRadioButton2 != null) && (!TextUtils.isEmpty(localRadioButton2.getText())))
      this.activity.logEvent("qd_C_filter_state_" + HashUtil.hash(localRadioButton2.getText().toString()), false);

    dismiss();
    if (this.callback != null)
      this.callback.onFilterConfirmed();
  }

  protected View createView()
  {
    this.contentView6 = this.inflater.inflate(2130903100, null);
    this.confirmButton = this.contentView6.findViewById(2131362242);
    this.confirmButton.setOnClickListener(this);
    this.sizeGroup = ((PredicateRadioGroup)this.contentView6.findViewById(2131362243));
    this.actionGroup = ((PredicateRadioGroup)this.contentView6.findViewById(2131362244));
    this.vipGroup = ((PredicateRadioGroup)this.contentView6.findViewById(2131362245));
    return this.contentView6;
  }

  /**
   * Clears the group and adds one button per option, with the option's Value as the tag that
   * onClick reads back. With no stored choice the first option is checked; otherwise the option
   * whose Value matches ignoring case is checked, and none is checked if nothing matches. A null
   * array leaves the group empty.
   */
  private void setupGroup(String selectedValue, JSONArray options, PredicateRadioGroup group) {
    group.setSpacing(DensityUtil.dp2px(this.activity, 10.0F), DensityUtil.dp2px(this.activity, 10.0F));
    group.removeAllViews();
    if (options == null) {
      return;
    }
    for (int i = 0; i < options.length(); i++) {
      RadioButton localRadioButton = (RadioButton)this.activity.getLayoutInflater().inflate(2130903101, null);
      JSONObject localJSONObject = options.optJSONObject(i);
      localRadioButton.setText(localJSONObject.optString("Name"));
      localRadioButton.setTag(localJSONObject.optString("Value"));
      group.addView(localRadioButton);
      if (selectedValue == null) {
        if (i == 0)
          localRadioButton.setChecked(true);
      }
      else if (selectedValue.equalsIgnoreCase(localJSONObject.optString("Value")))
        localRadioButton.setChecked(true);
    }
  }

  /**
   * For example, size "2" and action "1" with no vip give "size=2&action=1". The leading ampersand
   * is stripped, and with nothing stored the result is an empty string.
   */
  public String getQueryParams()
  {
    StringBuffer localStringBuffer = new StringBuffer();
    if ((this.selectedSize != null) && (this.selectedSize.length() > 0))
      localStringBuffer.append("&size=" + this.selectedSize);
    if ((this.selectedAction != null) && (this.selectedAction.length() > 0))
      localStringBuffer.append("&action=" + this.selectedAction);
    if ((this.selectedVip != null) && (this.selectedVip.length() > 0))
      localStringBuffer.append("&vipBoutiqueSignstatus=" + this.selectedVip);
    String query = localStringBuffer.toString();
    if (query.startsWith("&")) {
      query = query.substring(1);
    }
    return query;
  }

  // The first option of each group is the default and is not shown
  public String getDisplayText() {
    // Groups are checked in the order size, action, vip, and only the first hit is named, with the
    // suffix added. For example, a default size and an action equal to the option at index 2 give
    // that action's name plus the suffix. With no hit the fallback string is returned.
    Object option;
    if ((this.selectedSize != null) && (this.selectedSize.length() > 0)) {
      for (int i = 0; i < this.sizeOptions.length(); i++) {
        option = this.sizeOptions.optJSONObject(i);
        if ((i != 0) && (this.selectedSize.equalsIgnoreCase(((JSONObject)option).optString("Value"))))
          return ((JSONObject)option).optString("Name") + "等";
      }
    }
    if ((this.selectedAction != null) && (this.selectedAction.length() > 0)) {
      for (int i = 0; i < this.actionOptions.length(); i++) {
        option = this.actionOptions.optJSONObject(i);
        if ((i != 0) && (this.selectedAction.equalsIgnoreCase(((JSONObject)option).optString("Value"))))
          return ((JSONObject)option).optString("Name") + "等";
      }
    }
    if ((this.selectedVip != null) && (this.selectedVip.length() > 0)) {
      for (int i = 0; i < this.vipOptions.length(); i++) {
        option = this.vipOptions.optJSONObject(i);
        if ((i != 0) && (this.selectedVip.equalsIgnoreCase(((JSONObject)option).optString("Value"))))
          return ((JSONObject)option).optString("Name") + "等";
      }
    }
    return this.activity.getString(2131166236);
  }

  protected void setPopupHeight(int height) {
    this.popupHeight = height;
  }
}
