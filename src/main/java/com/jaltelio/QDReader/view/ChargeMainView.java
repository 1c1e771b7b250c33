/*
 * Recharge screen listing pay-channel groups. initViews must be called once: it builds the adapter
 * and last-charge row, requests the channels with the spinner shown, and then sets the row's click
 * listener, which depends on chargeLayout set just before. showCharges stops the spinner and hands
 * the groups to the adapter.
 */
package com.jaltelio.QDReader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.adapter.ChargeAdapter;
import com.jaltelio.QDReader.components.api.RechargeApi;
import com.jaltelio.QDReader.components.entity.entity.PayChannelGroup;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;

import java.util.ArrayList;

public class ChargeMainView extends QDRefreshRecyclerView
{
  private RelativeLayout chargeLayout;
  private TextView chargeText;
  android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener refreshListener6;
  ChargeActivity activity7;
  /**
   * Last-charge values read from QDConfig, empty when nothing was stored.
   */
  String lastCharge;
  String lastChargeUrl;
  String lastChargeKey;
  ChargeAdapter adapter6;
  private LayoutInflater inflater;

  public ChargeMainView(Context paramContext)
  {
    super(paramContext);if (NotDoVerifyClasses.DO_VERIFY_CLASSES) System.out.print(AntiLazyLoad.class);
    this.refreshListener6 = new ChargeRefreshListener(this);
    this.activity7 = ((ChargeActivity)paramContext);
    this.inflater = LayoutInflater.from(paramContext);
  }

  public ChargeMainView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
    this.refreshListener6 = new ChargeRefreshListener(this);
    this.activity7 = ((ChargeActivity)paramContext);
    this.inflater = LayoutInflater.from(paramContext);
  }

  public void initViews()
  {
    initScrollListener();
    loadCharges(false, true);
    // Must follow initScrollListener, which assigns chargeLayout.
    setChargeClickListener();
  }

  private void initScrollListener()
  {
    this.adapter6 = new ChargeAdapter(this.activity7, null);
    setAdapter(this.adapter6);
    setOnRefreshListener(this.refreshListener6);
    LinearLayout localLinearLayout1 = (LinearLayout)this.inflater.inflate(2130903136, null);
    LinearLayout localLinearLayout2 = (LinearLayout)this.inflater.inflate(2130903137, null);
    this.chargeLayout = ((RelativeLayout)localLinearLayout2.findViewById(2131362392));
    this.chargeText = ((TextView)localLinearLayout2.findViewById(2131362393));
    this.lastCharge = QDConfig.getInstance().GetSetting("SettingLastCharge1", "");
    this.lastChargeUrl = QDConfig.getInstance().GetSetting("SettingLastChargeUrl1", "");
    this.lastChargeKey = QDConfig.getInstance().GetSetting("SettingLastChargeKey1", "");
    // The row shows only when a last charge is stored. If the key matches string 2131165411 a
    // background image replaces the text; otherwise the text shows with no background.
    if ((this.lastCharge != null) && (this.lastCharge.length() > 0))
    {
      this.chargeLayout.setVisibility(View.VISIBLE);
      if (this.lastChargeKey.equalsIgnoreCase(getResources().getString(2131165411)))
      {
        this.chargeText.setBackgroundResource(2130838433);
        this.chargeText.setText("");
      }
      else
      {
        this.chargeText.setText(this.lastCharge);
        this.chargeText.setBackgroundResource(0);
      }
    }
  }

  private void setChargeClickListener()
  {
    this.chargeLayout.setOnClickListener(new ChargeDetailClickListener(this));
  }

  /**
   * paramBoolean1 is passed inverted as the first fetch argument; paramBoolean2 decides whether
   * the spinner is shown. initViews passes false and true.
   */
  void loadCharges(boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramBoolean2)
      setRefreshing(true);
    RechargeApi.fetchPayChannels(!paramBoolean1, new ChargeDataCallback(this), this.activity7, this.activity7.fromType);
  }

  void showCharges(ArrayList<PayChannelGroup> paramArrayList)
  {
    // Stops the spinner and clears the divider before replacing all items.
    setRefreshing(false);
    clearDivider();
    this.adapter6.setItems(paramArrayList);
    this.adapter6.notifyDataSetChanged();
  }
}
