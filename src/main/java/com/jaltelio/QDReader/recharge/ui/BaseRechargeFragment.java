/*
 * Base for recharge screens. A subclass sets rootView, implements loadContent and uses
 * loadArguments, initViews and bindListeners to read the launch bundle, find the shared layout's
 * widgets and wire their clicks. initViews must run after rootView is set and before
 * bindListeners, because the listeners attach to views it looks up. bindMoneyAmount,
 * updatePayButton and updateAmountText turn an amount into display text. updateAmountText also
 * matches the entered amount against itemList and picks a discount message by discountMode.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.entity.ChargeAmount;
import com.jaltelio.QDReader.components.entity.entity.PromotionConfig;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.widget.agreetextview.AgreeView;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

import java.text.NumberFormat;
import java.util.ArrayList;

/**
 * 充值页面Fragment的基类
 */
public abstract class BaseRechargeFragment extends Fragment {
    /**
     * 用于显示标题的TextView
     */
    TextView titleView;
    /**
     * 主页帮助按钮
     */
    TextView helpButton;
    /**
     * 主页设置连接
     */
    TextView settingButton;
    /**
     * 根布局
     */
    protected View rootView;
    /**
     * 隐藏的布局
     */
    protected LinearLayout hideLayout;

    /**
     * The progress shown while the charge items load; the fragments hide it when their load ends.
     */
    protected View loadingLayout;
    /**
     * 第一个布局
     */
    protected LinearLayout layoutA;
    /**
     * 详细内容布局
     */
    protected LinearLayout detailLayout;
    /**
     * 用于显示主标题的TextView
     */
    protected TextView titleText;
    /**
     * 用于显示描述的图标
     */
    protected ImageView iconView;
    /**
     * 描述文字
     */
    protected TextView descView;
    /**
     * 用于显示充值金额信息
     */
    protected TextView amountTextView;
    /**
     * 提示布局
     */
    protected LinearLayout tipLayout;
    /**
     * 提示信息
     */
    protected TextView tipView;
    /**
     * 支付按钮
     */
    protected CircularProgressButton payButton;
    /**
     * 是否同意协议
     */
    protected AgreeView agreeView;
    /**
     * URL
     */
    protected String rechargeAlertUrl;


    /**
     * Used only in discountMode 3: 0 and 1 choose different texts, and any other value leaves the
     * amount text unchanged.
     */
    int discountType;
    /**
     * Read from the "moneyNum" argument; stays 0.0 when that key is absent.
     */
    double moneyNum;
    long startTime;
    long endTime;
    /**
     * Created by the first bindMoneyAmount call and reused by later ones.
     */
    ChargeAmount moneyInfo;
    String chargeType;
    /**
     * url, key, name and source start empty and stay empty when their key is missing from the
     * arguments.
     */
    String url = "";
    String key = "";
    String name = "";
    String source = "";
    /**
     * Selects the branch in updateAmountText's switch; a value outside 0 to 4 shows the
     * enter-an-amount prompt. It applies only when listMode is 1 and the amount matches an item.
     */
    int discountMode = 0;
    /**
     * Only 1 turns on matching against itemList; any other value shows the no-discount text.
     */
    int listMode = 0;
    /**
     * Promotions searched by updateAmountText; starts empty, which also yields the no-discount
     * text.
     */
    ArrayList<PromotionConfig> itemList = new ArrayList<>();
    int selectedIndex = 0;
    int selectedPosition = -1;
    String memo = "";


    public BaseRechargeFragment() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Each concrete screen implements this; nothing in this class calls it.
     */
    public abstract void loadContent();

    /**
     * 把当前使用到的参数都加载出来
     */
    protected void loadArguments() {
        // Without an arguments bundle, getArguments returns null and the resulting exception is
        // caught and logged, so every field keeps its default. A failure partway through keeps the
        // values already read.
        try {
            if (getArguments().containsKey("url")) {
                url = getArguments().getString("url");
            }
            if (getArguments().containsKey("key")) {
                key = getArguments().getString("key");
            }
            if (getArguments().containsKey("name")) {
                name = getArguments().getString("name");
            }
            if (getArguments().containsKey("source")) {
                source = getArguments().getString("source");
            }
            if (getArguments().containsKey("moneyNum")) {
                moneyNum = getArguments().getDouble("moneyNum");
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * 通过充值金额绑定信息
     */
    protected void bindMoneyAmount(double money) {
        if (moneyInfo == null) {
            moneyInfo = new ChargeAmount();
        }
        // Rounds to whole hundredths: 12.5 gives 1250 and 0.29 gives 29, because 28.999… rounds
        // up.
        int mAmount = (int) Math.round(money * 100);
        moneyInfo.setPriceText(mAmount + getResString(R.string.charge_fb_jiao));
        // String.valueOf of a double always carries a decimal point, so 10 is stored as "10.0".
        moneyInfo.setMoney(String.valueOf(money));
        moneyInfo.setPointsText(mAmount + getResString(R.string.recharge_mingdian));
    }

    /**
     * 获取strings.xml中的字符串
     *
     * @param resId 资源
     * @return 字符串
     */
    protected String getResString(int resId) {
        // getResources requires the fragment to be attached to an activity.
        return getResources().getString(resId);
    }

    /**
     * 初始化所有布局内部控件
     */
    protected void initViews() {
        // Every lookup below runs against rootView, so it must be set before this method runs.
        hideLayout = (LinearLayout) rootView.findViewById(R.id.hide_layout);
        // The hidden layout and the tip layout start GONE, while the settings button is forced
        // visible.
        hideLayout.setVisibility(View.GONE);
        loadingLayout = rootView.findViewById(R.id.loading_layout);

        titleView = (TextView) rootView.findViewById(R.id.recharge_title);
        helpButton = (TextView) rootView.findViewById(R.id.btn_recharge_help);
        settingButton = (TextView) rootView.findViewById(R.id.btn_recharge_settings);
        settingButton.setVisibility(View.VISIBLE);

        //第一个布局
        layoutA = (LinearLayout) rootView.findViewById(R.id.layout_a);
        detailLayout = (LinearLayout) rootView.findViewById(R.id.charge_detail_layout);
        titleText = (TextView) rootView.findViewById(R.id.title);
        iconView = (ImageView) rootView.findViewById(R.id.icon);
        descView = (TextView) rootView.findViewById(R.id.desc);
        tipView = (TextView) rootView.findViewById(R.id.layout_c_tip);

        //提示信息
        tipLayout = (LinearLayout) rootView.findViewById(R.id.layout_c);
        tipLayout.setVisibility(View.GONE);

        //充值提示的连接
        rechargeAlertUrl = CloudConfig.getInstance().getCloudSetting("RechargeAlertUrl");

        //　我同意充值协议
        agreeView = (AgreeView) rootView.findViewById(R.id.agree_layout);
        //　同意充值协议后面那段文字
        agreeView.setText(getResString(R.string.i_have_read)
                + getResString(R.string.recharge_protocol));

        //　充值按钮
        payButton = (CircularProgressButton) rootView.findViewById(R.id.btnCharge);
    }

    /**
     * 为按钮绑定事件
     */
    protected void bindListeners() {
        //设置
        settingButton.setOnClickListener(new SettingsClickListener(this));

        //详细信息
        detailLayout.setOnClickListener(new DetailClickListener(this));

        //协议
        agreeView.setOnClickListener(new ActivityLinkListener(this));
        //帮助按钮
        helpButton.setOnClickListener(new RetryClickListener(this));

    }

    /**
     * 更新充值按钮
     */
    protected void updatePayButton(double amount) {
        // Formats in the default locale with at most two decimals and none forced: 10.0 shows as
        // "10", 12.5 as "12.5" and 3.456 as "3.46".
        NumberFormat nf = NumberFormat.getNumberInstance();
        nf.setMaximumFractionDigits(2);
        nf.setMinimumFractionDigits(0);
        // getString returns the format pattern, and the formatted amount fills its placeholder.
        payButton.setText(String.format(getString(R.string.charge_menoy), nf.format(amount)));
    }

    /**
     * 根据输入的金额更新充值点数及优惠提示
     */
    protected void updateAmountText(String money) {
        // Null or empty input shows the enter-an-amount prompt instead.
        if (!TextUtils.isEmpty(money)) {
            try {
                double value = Double.parseDouble(money);
                // The cast truncates toward zero: "12.5" gives 1250 points, and "12.345" gives
                // 1234.
                int rechargeQD = (int) (value * 100);
                if (listMode == 1 && itemList.size() > 0) {
                    boolean isInList = false;
                    int matchIndex = -1;
                    // Each condition is compared with == against the parsed amount. The first
                    // equal one wins, so a later duplicate is never used; for example, "50"
                    // matches condition 50.
                    for (int index = 0; index < itemList.size(); index++) {
                        if (Double.parseDouble(money) == itemList.get(index).condition) {
                            matchIndex = index;
                            isInList = true;
                            break;
                        }
                    }

                    if (isInList) {
                        double discountedAmount = 0;
                        switch (discountMode) {
                            // Mode 0 shows the points with no discount figure.
                            case 0:
                                amountTextView.setText(String.format(getString(R.string.recharge_qidian), String.valueOf(rechargeQD)));
                                break;
                            case 1:
                                // result is read as a percentage string: a value of 50 with
                                // result "90" gives 45.0. An unparsable result throws and is
                                // logged.
                                discountedAmount = value * Double.parseDouble(itemList.get(matchIndex).result) / 100.0d;
                                amountTextView.setText(String.format(getString(R.string.recharge_qidian_del_money), String.valueOf(rechargeQD), discountedAmount));
                                break;
                            case 2:
                                // result is subtracted as an amount: 50 with "5" gives 45.0.
                                discountedAmount = value - Double.parseDouble(itemList.get(matchIndex).result);
                                amountTextView.setText(String.format(getString(R.string.recharge_qidian_del_money), String.valueOf(rechargeQD), discountedAmount));
                                break;
                            case 3:
                                // Mode 3 inserts the item's result into the bonus text;
                                // discountType 1 selects the first-recharge-only wording.
                                if (discountType == 0)
                                    amountTextView.setText(String.format(getString(R.string.recharge_qidian_add), String.valueOf(rechargeQD), itemList.get(matchIndex).result));
                                else if (discountType == 1)
                                    amountTextView.setText(String.format(getString(R.string.recharge_qidian_add_onlyfirst), String.valueOf(rechargeQD), itemList.get(matchIndex).result));
                                break;
                            case 4:
                                // Mode 4 shows note, not result.
                                amountTextView.setText(String.format(getString(R.string.recharge_qidian_add_discount), String.valueOf(rechargeQD), itemList.get(matchIndex).note));
                                break;
                            // Covers any discountMode outside 0 to 4.
                            default:
                                amountTextView.setText(getResString(R.string.need_input_amount));
                        }

                    } else {
                        // The amount matched no item, so only the points are shown.
                        amountTextView.setText(String.format(getString(R.string.recharge_qidian_nodiscount), String.valueOf(rechargeQD)));
                    }
                } else {
                    // Reached when listMode is not 1 or itemList is empty.
                    amountTextView.setText(String.format(getString(R.string.recharge_qidian_nodiscount), String.valueOf(rechargeQD)));
                }
            } catch (Exception e) {
                // A NumberFormatException from unparsable input or an item result lands here and
                // is logged, leaving the previous text on screen.
                QDLog.exception(e);
            }
        } else {
            amountTextView.setText(getResString(R.string.need_input_amount));
        }
    }

}
