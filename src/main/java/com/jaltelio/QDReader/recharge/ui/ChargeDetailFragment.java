/*
 * Shows a grid of fixed recharge items with their promotion details and starts payment for the
 * chosen one. onCreateView inflates the layout, finds views, wires listeners and calls
 * loadContent, which asks RechargeApi.fetchBalance for data. ChargeDetailLoadCallback then stores
 * chargeItems and title and calls bindChargeItems, bindPromotion and selectDefaultItem in that
 * order. selectedItemIndex and selectedItemId are shared state that these methods keep in step,
 * and submit sends selectedItemId to RechargeApi.fetchChannelInfo. handlePromotion uses listMode
 * and the reply's Promotion block to decide whether a confirm dialog comes before a url is opened.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.adapter.PromotionAdapter;
import com.jaltelio.QDReader.components.api.RechargeApi;
import com.jaltelio.QDReader.components.entity.entity.ChargeItem;
import com.jaltelio.QDReader.components.entity.entity.PromotionConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.util.HashUtil;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChargeDetailFragment
  extends BaseRechargeFragment
{
  /**
   * initViews sets an empty adapter; bindChargeItems replaces it with one holding chargeItems and
   * the selected index.
   */
  PromotionAdapter adapter;
  /**
   * Passed to both PromotionAdapter constructors used in this fragment.
   */
  private int columnCount = 9;
  private GridView gridView;
  TextView descriptionView;
  private TextView littleTitleView;
  List<ChargeItem> chargeItems;
  String title;
  TextView detailTitleView;
  /**
   * Item id sent with the channel request in submit; bindChargeItems, bindPromotion and
   * selectDefaultItem each set it from chargeItems at selectedItemIndex.
   */
  String selectedItemId = "";
  /**
   * Index into chargeItems; starting at 0 means the first item is chosen unless selectDefaultItem
   * finds an item matching moneyNum.
   */
  int selectedItemIndex = 0;
  
  public ChargeDetailFragment()
  {
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
      System.out.print(AntiLazyLoad.class);
    }
  }
  
  @Override
  protected void bindListeners()
  {
    // super.bindListeners runs first; the views used below come from initViews, which onCreateView
    // calls before this.
    super.bindListeners();
    this.descView.setOnClickListener(new DescriptionFinishClickListener(this));
    this.gridView.setOnItemClickListener(new ChargeDetailItemClickListener(this));
    this.payButton.setOnClickListener(new ChargeDetailPayButtonListener(this));
  }
  
  /**
   * Runs when the item list arrives. chargeItems must be non-empty, because selectedItemIndex is read
   * here without a bounds check.
   */
  final void bindChargeItems()
  {
    this.hideLayout.setVisibility(View.GONE);
    this.adapter = new PromotionAdapter(getActivity(), this.chargeItems, this.columnCount, this.selectedItemIndex);
    this.selectedItemId = this.chargeItems.get(this.selectedItemIndex).itemId;
    this.gridView.setAdapter(this.adapter);
    this.detailTitleView.setText(this.title);
    this.detailTitleView.setVisibility(View.VISIBLE);
    this.tipLayout.setVisibility(View.VISIBLE);
  }
  
  @Override
  protected void initViews()
  {
    super.initViews();
    this.gridView = ((GridView)this.rootView.findViewById(2131362380));
    this.gridView.setVisibility(View.VISIBLE);
    // agreeView is shown only for a non-null, non-empty rechargeAlertUrl.
    if ((this.rechargeAlertUrl != null) && (this.rechargeAlertUrl.length() > 0)) {
      this.agreeView.setVisibility(View.VISIBLE);
    } else {
      this.agreeView.setVisibility(View.GONE);
    }
    this.descriptionView = ((TextView)this.rootView.findViewById(2131362434));
    this.detailTitleView = ((TextView)this.rootView.findViewById(2131362425));
    this.titleText.setText(this.name);
    this.titleText.setVisibility(View.VISIBLE);
    this.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    this.iconView.setImageDrawable(getResources().getDrawable(2130837936));
    this.littleTitleView = ((TextView)this.rootView.findViewById(2131362379));
    // The grid gets an empty adapter now so it has one before the fetch returns.
    this.adapter = new PromotionAdapter(getActivity(), this.columnCount);
    this.gridView.setAdapter(this.adapter);
  }
  
  @Override
  public void loadContent()
  {
    try
    {
      // The reply arrives in ChargeDetailLoadCallback; an exception thrown while starting the
      // request is only logged, leaving the views as initViews set them.
      RechargeApi.fetchBalance(getActivity(), new ChargeDetailLoadCallback(this));
      return;
    }
    catch (Exception localException)
    {
      QDLog.exception(localException);
    }
  }
  
  void bindPromotion(JSONObject paramJSONObject)
  {
    if (paramJSONObject != null) {
      try
      {
        // Cleared first so a repeated reply replaces the tiers instead of appending to them.
        this.itemList.clear();
        // IsShow feeds listMode, which handlePromotion later checks for 1.
        this.listMode = paramJSONObject.optInt("IsShow");
        this.discountMode = paramJSONObject.optInt("PromotionType");
        this.startTime = paramJSONObject.optLong("StartDate");
        this.endTime = paramJSONObject.optLong("EndDate");
        this.chargeType = paramJSONObject.optString("LittleTitle");
        this.discountType = paramJSONObject.optInt("MoneyType");
        JSONArray localJSONArray = paramJSONObject.optJSONArray("PromotionConfig");
        if (localJSONArray != null) {
          // getJSONObject throws for an element that is not an object; the catch then leaves
          // itemList with only the tiers read before it and skips the title and adapter steps
          // below.
          for (int i = 0; i < localJSONArray.length(); i++)
          {
            PromotionConfig localPromotionConfig = new PromotionConfig();
            localPromotionConfig.condition = localJSONArray.getJSONObject(i).optDouble("Condition");
            localPromotionConfig.result = localJSONArray.getJSONObject(i).optString("Result");
            this.itemList.add(localPromotionConfig);
          }
        }
        // Unlike bindChargeItems, this guards the index, so -1 or an out-of-range index leaves
        // selectedItemId unchanged.
        if ((this.selectedItemIndex != -1) && (this.selectedItemIndex < this.chargeItems.size())) {
          this.selectedItemId = this.chargeItems.get(this.selectedItemIndex).itemId;
        }
        this.littleTitleView.setText(this.chargeType);
        // By the time the callback calls this, bindChargeItems has put the item adapter in
        // this.adapter, so the promotion is applied to the grid that holds the items.
        this.adapter.loadPromotion(paramJSONObject, this.selectedItemIndex);
      }
      catch (Exception localException)
      {
        QDLog.exception(localException);
      }
    }
  }
  
  final void selectDefaultItem()
  {
    // A zero moneyNum skips the search and keeps the current index. Otherwise the first item whose
    // amount equals moneyNum exactly is chosen: with moneyNum 30 and amounts 10, 30, 50 the index
    // becomes 1. With no match the index stays as it was.
    if (this.moneyNum != 0.0D)
    {
      int i = 0;
      while (i < this.chargeItems.size())
      {
        if (this.moneyNum == this.chargeItems.get(i).amount)
        {
          this.selectedItemIndex = i;
          break;
        }
        i++;
      }
    }
    // chargeItems must be non-empty here as well, since the index is not bounds-checked.
    this.selectedItemId = this.chargeItems.get(this.selectedItemIndex).itemId;
    this.adapter.setSelectedPosition(this.selectedItemIndex);
  }
  
  public void submit()
  {
    // Without agreement the pay button is reset and no request is sent.
    if (!this.agreeView.isAgreed())
    {
      QDToast.Show(getActivity(), getResString(2131166573), 1);
      this.payButton.reset();
      return;
    }
    // The page key is "qd_H_" plus HashUtil.hash of two resource strings joined together, so it
    // does not depend on the selected item.
    StatReporter.reportPage("qd_H_" + HashUtil.hash(getResString(2131165436) + getResString(2131166113)), false);
    // Sends whichever item was selected last; RechargeProcessCallback receives the reply.
    RechargeApi.fetchChannelInfo(getActivity(), new RechargeProcessCallback(this), this.selectedItemId);
  }
  
  /**
   * A missing "Promotion" block reads as empty, so the fields fall back to their defaults instead
   * of reusing those of a previous reply.
   */
  void handlePromotion(String url, JSONObject paramJSONObject)
  {
    try
    {
      paramJSONObject = paramJSONObject.optJSONObject("Promotion");
      if (paramJSONObject == null) {
        paramJSONObject = new JSONObject();
      }
      this.selectedIndex = paramJSONObject.optInt("IsRemainder");
      this.selectedPosition = paramJSONObject.optInt("MessageType");
      this.memo = paramJSONObject.optString("Message");
    }
    catch (Exception localException)
    {
      // If anything above throws, selectedIndex, selectedPosition and memo keep their previous
      // values and the branching below still runs.
      QDLog.exception(localException);
    }
    // Only listMode 1 can show a dialog. There, a non-empty memo with selectedIndex 1 shows a
    // confirm dialog whose first listener carries url, and with selectedIndex 0 one whose second
    // listener carries it; an empty memo opens url at once, and any other selectedIndex does
    // nothing.
    if (this.listMode == 1)
    {
      if (this.selectedIndex == 1)
      {
        if (!TextUtils.isEmpty(this.memo)) {
          CommonDialogs.showConfirmDialog(getActivity(), getResources().getString(2131166372), this.memo, getResources().getString(2131165460), getResources().getString(2131166123), new ReloadDialogClickListener(this, url), new CancelDialogClickListener(this));
        } else {
          openUrl(url);
        }
      }
      else if (this.selectedIndex == 0)
      {
        if (!TextUtils.isEmpty(this.memo)) {
          CommonDialogs.showConfirmDialog(getActivity(), getResources().getString(2131166372), this.memo, getResources().getString(2131165853), getResources().getString(2131166468), new DismissDialogClickListener(this), new OpenUrlDialogClickListener(this, url));
        } else {
          openUrl(url);
        }
      }
    }
    else
    {
      openUrl(url);
    }
  }
  
  /**
   * Casts the host activity to BaseActivity, so this fragment has to sit in one.
   */
  void openUrl(String url)
  {
    ((BaseActivity)getActivity()).openUrl(url);
  }
  
  @Override
  public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
  {
    // Inflated without attaching; the returned view is added to the container by the framework.
    this.rootView = paramLayoutInflater.inflate(2130903142, paramViewGroup, false);
    initViews();
    bindListeners();
    // The fetch starts here, before onActivityCreated runs loadArguments.
    loadContent();
    return this.rootView;
  }
  
  @Override
  public void onActivityCreated(Bundle paramBundle)
  {
    super.onActivityCreated(paramBundle);
    loadArguments();
  }
}
