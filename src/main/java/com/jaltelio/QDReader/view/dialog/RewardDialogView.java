/*
 * Result dialog filled from a JSON object according to a type code. createContentView inflates the
 * layout and applies alternate backgrounds and colors when the read mode is 1. It wires the submit
 * button to dismiss and the action button to RewardActionClickListener. It then reads
 * type-specific keys from the JSON into the ticket and fan value texts. The package-private fields
 * hostContext, data, actionUrl and ownerId are read by RewardActionClickListener on click.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.setting.ReadModeSettings;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.util.UiTextUtil;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;

import org.json.JSONObject;

public class RewardDialogView extends BaseDialog
{
  private RelativeLayout bottomLayout;
  private ImageView iconView;
  Context hostContext;
  private TextView fanValueView;
  private int fanValue;
  JSONObject data;
  private int donateValue;
  private RelativeLayout topLayout;
  private TextView submitButton;
  private TextView actionButton;
  String actionUrl;
  private int monthTicket;
  int ownerId;
  private int type;
  private TextView ticketCountView;

  /**
   * paramInt1 is the type code that chooses which JSON keys are read. The JSON may be null.
   * paramInt2 is the owner id used in stat events.
   */
  public RewardDialogView(Context paramContext, int paramInt1, JSONObject paramJSONObject, int paramInt2)
  {
    super(paramContext);
    if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
      System.out.print(AntiLazyLoad.class);
    this.hostContext = paramContext;
    type = paramInt1;
    data = paramJSONObject;
    ownerId = paramInt2;
  }

  @Override
  protected View createContentView()
  {
    setCancelable(true);
    contentView = inflater.inflate(2130903203, null);
    topLayout = ((RelativeLayout)contentView.findViewById(2131362567));
    bottomLayout = ((RelativeLayout)contentView.findViewById(2131362144));
    submitButton = ((TextView)contentView.findViewById(2131362725));
    iconView = ((ImageView)contentView.findViewById(2131361856));
    ticketCountView = ((TextView)contentView.findViewById(2131362727));
    fanValueView = ((TextView)contentView.findViewById(2131362728));
    actionButton = ((TextView)contentView.findViewById(2131362726));
    // Hidden by default so it appears only when an ActionUrl is present.
    actionButton.setVisibility(View.GONE);
    Resources localResources = hostContext.getResources();
    // Default emphasis color for the "+" fan value text; read mode 1 replaces it below.
    int highlightColor = localResources.getColor(2131296372);
    int readMode = ReadModeSettings.getReadMode();
    // Read mode 1 swaps both layout backgrounds, the text colors and the button styles together;
    // any other mode keeps the layout defaults.
    if (readMode == 1)
    {
      topLayout.setBackgroundResource(2130837850);
      bottomLayout.setBackgroundResource(2130837852);
      ticketCountView.setTextColor(localResources.getColor(2131296383));
      fanValueView.setTextColor(localResources.getColor(2131296383));
      submitButton.setTextColor(localResources.getColor(2131296310));
      submitButton.setBackgroundResource(2130838365);
      actionButton.setTextColor(localResources.getColor(2131296310));
      actionButton.setBackgroundResource(2130838365);
      highlightColor = localResources.getColor(2131296329);
    }
    submitButton.setOnClickListener(new RewardViewClickListener(this));
    actionButton.setOnClickListener(new RewardActionClickListener(this));
    try
    {
      // With null data, no type-specific text is set, and the icon and fan view keep their layout
      // state.
      if (data != null)
      {
        // optString yields an empty string for a missing key, which keeps the action button
        // hidden.
        actionUrl = data.optString("ActionUrl");
        if (!TextUtils.isEmpty(actionUrl))
          actionButton.setVisibility(View.VISIBLE);
        else
          actionButton.setVisibility(View.GONE);
        // Type 1 reads DonateValue, MonthTicket and FanValue; optInt gives 0 for a missing key,
        // which hides the optional parts.
        if (type == 1)
        {
          if (readMode == 1)
            iconView.setImageResource(2130837854);
          else
            iconView.setImageResource(2130837853);
          monthTicket = data.optInt("MonthTicket");
          fanValue = data.optInt("FanValue");
          donateValue = data.optInt("DonateValue");
          // The donate amount is always written. The month ticket text is appended only when
          // nonzero, so MonthTicket 0 leaves just the donate line.
          ticketCountView.setText(String.format(hostContext.getString(2131165804), new Object[] { UiTextUtil.formatDsNumCount(donateValue, hostContext) }));
          if (monthTicket != 0)
            ticketCountView.append(String.format(hostContext.getString(2131165803), new Object[] { UiTextUtil.formatDsNumCount(monthTicket, hostContext) }));
          if (fanValue != 0)
          {
            fanValueView.setVisibility(View.VISIBLE);
            fanValueView.setText(hostContext.getString(2131165633));
            // Unlike types 2 and 3, type 1 passes the fan value through formatDsNumCount before
            // prefixing "+".
            StringUtils.appendColorText("+" + UiTextUtil.formatDsNumCount(fanValue, hostContext), highlightColor, fanValueView);
          }
          else
          {
            fanValueView.setVisibility(View.GONE);
          }
        }
        else if (type == 3)
        {
          if (readMode == 1)
            iconView.setImageResource(2130837857);
          else
            iconView.setImageResource(2130837856);
          // For type 3 the fan field holds Exp and the count field holds RecommTicket, so the same
          // views show different quantities per type.
          fanValue = data.optInt("Exp");
          donateValue = data.optInt("RecommTicket");
          if (fanValue != 0)
          {
            fanValueView.setVisibility(View.VISIBLE);
            fanValueView.setText(hostContext.getString(2131165849));
            StringUtils.appendColorText("+" + fanValue, highlightColor, fanValueView);
          }
          else
          {
            fanValueView.setVisibility(View.GONE);
          }
          // The count is shown as a plain integer, without formatDsNumCount.
          ticketCountView.setText(String.format(hostContext.getString(2131165805), new Object[] { Integer.valueOf(donateValue) }));
        }
        else if (type == 2)
        {
          if (readMode == 1)
            iconView.setImageResource(2130837859);
          else
            iconView.setImageResource(2130837858);
          // For example, {"FanValue":50,"MonthTicket":3} shows "+50" after the fan label and
          // formats 3 into the ticket text.
          fanValue = data.optInt("FanValue");
          donateValue = data.optInt("MonthTicket");
          if (fanValue != 0)
          {
            fanValueView.setVisibility(View.VISIBLE);
            fanValueView.setText(hostContext.getString(2131165633));
            StringUtils.appendColorText("+" + fanValue, highlightColor, fanValueView);
          }
          else
          {
            fanValueView.setVisibility(View.GONE);
          }
          ticketCountView.setText(String.format(hostContext.getString(2131165806), new Object[] { Integer.valueOf(donateValue) }));
        }
      }
    }
    catch (Exception localException)
    {
      // An exception stops filling at the failing step; views already set keep their values and
      // the view is still returned.
      QDLog.exception(localException);
    }
    // Checked outside the data block, so type 0 hides the icon and fan view and reports qd_E31
    // even when data is null.
    if (type == 0)
    {
      iconView.setVisibility(View.GONE);
      fanValueView.setVisibility(View.GONE);
      StatReporter.reportPage("qd_E31", false, new StatEvent(20161017, String.valueOf(ownerId)));
    }
    return contentView;
  }
}
