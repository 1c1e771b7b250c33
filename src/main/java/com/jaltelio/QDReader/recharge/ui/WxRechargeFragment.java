package com.jaltelio.QDReader.recharge.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.PromotionAdapter;
import com.jaltelio.QDReader.components.api.RechargeApi;
import com.jaltelio.QDReader.components.entity.entity.ChargeAmount;
import com.jaltelio.QDReader.components.entity.entity.ChargeItem;
import com.jaltelio.QDReader.components.entity.entity.PromotionConfig;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.util.HashUtil;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Recharge page that loads products and promotion data, lets the user pick a grid amount or type
 * one, and creates an order through RechargeApi.createWxOrder.
 */
public class WxRechargeFragment extends BaseRechargeFragment {
    PromotionAdapter adapter;
    EditText amountInput;
    String appId;
    GridView gridView;
    private int rechargeType;
    List<ChargeItem> products;
    boolean amountCleared;
    int selectedGridPosition;
    boolean hasFocus;
    private TextView chargeTypeView;
    // Load button finish listener
    private LoadButtonListener loadButtonListener;

    public WxRechargeFragment() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // selectedGridPosition starts at 0, so the first product is preselected. -1 means no grid
        // cell is selected.
        rechargeType = -1;
        products = new ArrayList();
        amountCleared = false;
        selectedGridPosition = 0;
        hasFocus = false;
        loadButtonListener = new LoadButtonFinishListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Default app id from cloud config. PromotionDataCallback replaces it when the server
        // sends a non-empty one.
        appId = CloudConfig.getInstance().getExternalAppConfig("QQ").AppId;
        loadArguments();
        moneyInfo = new ChargeAmount();
    }

    /**
     * Ends any loading state, and re-applies the grid selection only after the product callback
     * has built the adapter and products is non-empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        payButton.stopLoading();
        if (adapter != null && products.size() > 0 && selectedGridPosition >= 0) {
            refreshSelection();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_wxpay_input, container, false);
        // Views are looked up before content is requested and before listeners are bound, since
        // both dereference them.
        initViews();
        loadContent();
        bindListeners();
        return rootView;
    }

    @Override
    protected void initViews() {
        super.initViews();
        amountInput = (EditText) rootView.findViewById(R.id.input_amount);
        amountTextView = (TextView) rootView.findViewById(R.id.input_amount_text);
        gridView = (GridView) rootView.findViewById(R.id.amount_grid);
        chargeTypeView = (TextView) rootView.findViewById(R.id.title_text);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        iconView.setImageDrawable(getResources().getDrawable(R.drawable.icon_money_big));
        titleText.setText(name);
    }

    @Override
    public void loadContent() {
        try {
            RechargeApi.fetchWxConfig(getActivity(), new PromotionDataCallback(this));
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    void applyPromotion(JSONObject json) {
        if (json != null) {
            try {
                // Cleared first so repeated loads do not accumulate entries. An exception part-way
                // leaves a partial list and skips the title and adapter updates.
                itemList.clear();
                listMode = json.optInt("IsShow");
                discountMode = json.optInt("PromotionType");
                startTime = json.optLong("StartDate");
                endTime = json.optLong("EndDate");
                discountType = json.optInt("MoneyType");
                chargeType = json.optString("LittleTitle");
                JSONArray config = json.optJSONArray("PromotionConfig");
                if (config != null) {
                    for (int i = 0; i < config.length(); i++) {
                        PromotionConfig item = new PromotionConfig();
                        // optDouble yields NaN when Condition is missing.
                        item.condition = config.getJSONObject(i).optDouble(
                                "Condition");
                        item.result = config.getJSONObject(i).optString("Result");
                        itemList.add(item);
                    }
                }
                chargeTypeView.setText(chargeType);
                // The adapter must already exist, so showProducts has to run before this.
                adapter.loadPromotion(json, selectedGridPosition);
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    /**
     * Builds a new adapter on every call, carrying the current selection.
     */
    void showProducts(List<ChargeItem> result) {
        hideLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.VISIBLE);
        adapter = new PromotionAdapter(getActivity(), result, rechargeType, selectedGridPosition);
        gridView.setAdapter(adapter);
    }

    final void selectInitialAmount() {
        // A non-zero moneyNum is a preset amount. An exact match selects that cell; otherwise the
        // value goes into the manual input with focus.
        if (moneyNum != 0.0) {
            boolean found = false;
            for (int i = 0; i < products.size(); i++) {
                if (moneyNum == products.get(i).amount) {
                    selectedGridPosition = i;
                    found = true;
                    double amount = products.get(selectedGridPosition).amount;
                    updatePayButton(amount);
                    bindMoneyAmount(amount);
                    break;
                }
            }
            // 如果充值面额不在默认的grid中，填写到输入框内
            if (!found) {
                amountInput.setText(String.valueOf(moneyNum));
                amountInput.requestFocus();
            }
        } else {
            // With no preset, the current selection is used (0 by default). An empty product list
            // throws here.
            double amount = products.get(selectedGridPosition).amount;
            bindMoneyAmount(amount);
            updatePayButton(amount);
        }
        adapter.setSelectedPosition(selectedGridPosition);
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        // Pay button
        payButton.setOnClickListener(new WxPayButtonClickListener(this));
        // Manual input touched
        amountInput.setOnTouchListener(new WxAmountTouchListener(this));
        // Manual input focus change
        amountInput.setOnFocusChangeListener(new AmountFocusListener(this));
        // 输入值监听
        amountInput.addTextChangedListener(new WxAmountInputWatcher(this));
        // 点选grid
        gridView.setOnItemClickListener(new WxAmountItemClickListener(this));
    }

    final void validateAndPay() {
        // Agreement is checked before the amount, so with both missing only the agreement message
        // shows. Every rejection stops loading.
        if (moneyInfo.getAmount() != null
                && !"".equals(moneyInfo.getAmount()) && agreeView.isAgreed()) {
            startPayment(moneyInfo);
        } else if (!agreeView.isAgreed()) {
            QDToast.Show(getActivity(),
                    getString(R.string.guizhessm), 1);
            payButton.stopLoading();
        } else {
            QDToast.Show(getActivity(), getString(R.string.qgdttjjine),
                    1);
            payButton.stopLoading();
        }
    }

    private void startPayment(ChargeAmount info) {
        String pageName = "qd_H_" + HashUtil.encode(getString(R.string.txt_wallet) +
                getString(2131166113));
        StatReporter.reportPage(pageName, false);
        // validateAndPay guarantees a non-empty amount string here, which is parsed as a double.
        RechargeApi.createWxOrder(getActivity(), new RechargeResultCallback(this), Double.parseDouble(info.getAmount()));
    }

    public void hideLoading() {
        payButton.stopLoading();
    }

    // 显示促销信息对话框
    void showPromotionDialog(final String msg, JSONObject json) {
        // A missing Promotion object reads as empty, so selectedIndex, selectedPosition and memo
        // fall back to their defaults instead of keeping their earlier values.
        try {
            JSONObject promotion = json.optJSONObject("Promotion");
            if (promotion == null)
                promotion = new JSONObject();
            selectedIndex = promotion.optInt("IsRemainder");
            selectedPosition = promotion.optInt("MessageType");
            memo = promotion.optString("Message");
        } catch (Exception e) {
            QDLog.exception(e);
        }
        // The dialog appears only with a non-empty message and IsShow == 1. Otherwise msg is shown
        // directly.
        if (!TextUtils.isEmpty(memo) && listMode == 1) {
            DialogBuilder builder = new DialogBuilder(getActivity());
            builder.setTitle(getString(R.string.ts));
            builder.setDesc(memo);
            // IsRemainder 0 offers confirm and cancel, and 1 offers confirm and a return to the
            // grid. Any other value shows the dialog without buttons.
            switch (selectedIndex) {
                case 0: {
                    builder.setPositiveButton(getString(R.string.queding),
                            new ConfirmListClickListener(this, msg));
                    builder.setNegativeButton(getString(R.string.cancel),
                            new WxCancelClickListener(this));
                    break;
                }
                case 1: {
                    builder.setPositiveButton(getString(R.string.quedingnexiangthis),
                            new ConfirmClickListener(this, msg));
                    builder.setNegativeButton(getString(R.string.unspecify_cancel),
                            new WxRetryClickListener(this));
                    break;
                }
                default:
                    break;
            }
            builder.showDefault();
            // Every dismissal stops loading, including one from the button-less dialog.
            builder.setOnDismissListener(new WxDialogDismissListener(this));
        } else {
            showError(msg);
        }
    }

    /**
     * Shows msg and always ends the loading state.
     */
    void showError(String msg) {
        ((BaseActivity) getActivity()).showMessage(msg);
        payButton.stopLoading();
    }

    public void refreshSelection() {
        // Requires selectedGridPosition to index products. After the manual input is touched it is
        // -1, and this would throw.
        double value = products.get(selectedGridPosition).amount;
        adapter.setSelectedPosition(selectedGridPosition);
        updatePayButton(value);
        bindMoneyAmount(value);
    }

    /**
     * Opens the amount dialog with the parsed promotion state. A chosen amount is bound and paid
     * through AmountSelectedCallback.
     */
    final void showPaymentSummary() {
        PromotionDialogs.showChargeDialog(getActivity(), rootView, itemList,
                listMode, discountMode, discountType, new AmountSelectedCallback(this));
    }
}
