/*
 * Recharge screen for a single payment channel. onCreate starts a background lookup of the charge
 * process, and onCreateView builds the views, picks the channel from key and requests the amount
 * list. Network and task results come back through helper callback classes built with this
 * fragment, which share its package-private selection and order fields. pay() checks the amount
 * and agreement, reports an event, then requests an order by wallet or by card. handlePayPrecheck
 * either stops at a dialog or stores the order and calls payWithChannel, which hands the token to
 * the charge process or downloads its plugin first.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.PromotionAdapter;
import com.jaltelio.QDReader.components.api.RechargeApi;
import com.jaltelio.QDReader.components.entity.entity.ChargeInfo;
import com.jaltelio.QDReader.components.entity.entity.ChargeAmount;
import com.jaltelio.QDReader.components.entity.entity.ChargeItem;
import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.entity.entity.PromotionConfig;
import com.jaltelio.QDReader.components.recharge.ChargeProcessManager;
import com.jaltelio.QDReader.components.recharge.ChargeProcessResult;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.util.HashUtil;
import com.jaltelio.QDReader.util.PluginDownloader;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值页面
 *
 */
public class RechargeFragment extends BaseRechargeFragment {
    private TextView promoTitleView;
    private GridView amountGrid;
    /**
     * Replaced by the list from applyChargeInfo, which then builds a new adapter around it. It
     * starts empty, so the adapter made in initViews wraps an empty list.
     */
    List<ChargeItem> amountOptions = new ArrayList<ChargeItem>();
    // 默认面额的位置
    private int defaultAmountIndex = -1;
    // 当前选中的面额
    int selectedOptionIndex = 0;
    PromotionAdapter amountAdapter;
    // 当前支付渠道的类型
    private int channelType = 1;

    private LoadButtonListener payButtonCallback = new FinishCallback(this);

    // 金额输入框
    EditText amountEdit;

    boolean amountEditTouched = false;
    boolean amountEditChanged = false;

    /**
     * Filled from the order result in handlePayPrecheck just before payWithChannel runs.
     */
    String orderId;
    int payType;
    String payToken;

    /**
     * onDestroy clears every pending message and callback on this handler, so none runs after the
     * fragment is gone.
     */
    Handler uiHandler = new Handler(new PayMessageHandler(this));

    public RechargeFragment() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // moneyInfo is created here so pay and payByWallet always find an object. The
        // charge-process lookup also starts here, before any view exists, giving it the most time
        // to finish before payWithChannel checks the task.
        loadArguments();
        moneyInfo = new ChargeAmount();
        loadPayChannel();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_alipay_charge, container, false);
        // initViews must come first, because initChannelView uses iconView and titleText and
        // bindListeners attaches to amountEdit and amountGrid. loadContent needs the channelType
        // that initChannelView sets.
        initViews();
        initChannelView();
        // 加载充值项目相关内容
        loadContent();
        bindListeners();
        return rootView;
    }

    /**
     * 用于恢复UI显示状态
     */
    @Override
    public void onResume() {
        super.onResume();
        // The size and index checks keep get() inside refreshSelectedAmount within bounds.
        payButton.stopLoading();
        if (amountAdapter != null && amountOptions.size() > 0 && selectedOptionIndex >= 0) {
            refreshSelectedAmount();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        uiHandler.removeCallbacksAndMessages(null);
    }

    private void initChannelView() {
        // A null key falls back to the wallet channel.
        if (key == null) {
            key = getResString(R.string.wallet);
        }
        if (key.equalsIgnoreCase(getResString(R.string.wallet))) {
            isWalletChannel = true;
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_qdcard_androidpay));
            titleText.setText(name);
            channelType = 1;
        } else {
            isWalletChannel = false;
        }
        // These checks are independent ifs. A key that matches none of wallet, card or ali_wangyin
        // keeps channelType at 1 with isWalletChannel false. Pay then reports the wallet event
        // name but routes to payByCard with an empty payment code.
        if (key.equalsIgnoreCase(getResString(R.string.card))) {
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.alipay));
            titleText.setText(getResString(R.string.bank_card));
            titleText.setVisibility(View.GONE);
            channelType = 3;
        }
        if (key.equalsIgnoreCase(getResString(R.string.ali_wangyin))) {
            iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            iconView.setImageDrawable(getResources().getDrawable(R.drawable.ic_banks));
            titleText.setText(getResString(R.string.pay_by_credit_card));
            titleText.setVisibility(View.GONE);
            channelType = 2;
        }
    }

    protected void initViews() {
        super.initViews();
        amountEdit = (EditText) rootView.findViewById(R.id.amount_editor);
        amountEdit.setVisibility(View.GONE);
        amountTextView = (TextView) rootView.findViewById(R.id.money_amount_text);
        amountGrid = (GridView) rootView.findViewById(R.id.amount_grid);
        amountAdapter = new PromotionAdapter(getActivity(), amountOptions, defaultAmountIndex, selectedOptionIndex);
        promoTitleView = (TextView) rootView.findViewById(R.id.tvPromoTitle);
    }

    protected void bindListeners() {
        super.bindListeners();
        payButton.setOnClickListener(new SubmitClickListener(this));
        amountEdit.setOnTouchListener(new ResetTouchListener(this));
        amountEdit.setOnFocusChangeListener(new FocusChangeListener(this));
        amountEdit.addTextChangedListener(new SecondaryAmountTextWatcher(this));
        amountGrid.setOnItemClickListener(new SecondaryItemClickListener(this));
        descView.setOnClickListener(new OpenAlipayClickListener(this));
    }

    // 重新设置促销选项范围
    void applyPromotionConfig(JSONObject result) {
        if (result != null) {
            try {
                itemList.clear();
                listMode = result.optInt("IsShow");
                discountMode = result.optInt("PromotionType");
                startTime = result.optLong("StartDate");
                endTime = result.optLong("EndDate");
                discountType = result.optInt("MoneyType");
                chargeType = result.optString("LittleTitle");
                JSONArray promotionArray = result.optJSONArray("PromotionConfig");
                if (promotionArray != null) {
                    for (int i = 0, len = promotionArray.length(); i < len; i++) {
                        PromotionConfig promotionConfig = new PromotionConfig();
                        promotionConfig.condition = promotionArray.getJSONObject(i).optDouble("Condition");
                        promotionConfig.result = promotionArray.getJSONObject(i).optString("Result");
                        promotionConfig.userTypeName = promotionArray.getJSONObject(i).optString("UserTypeName");
                        itemList.add(promotionConfig);
                    }
                }
            } catch (Exception e) {
                QDLog.exception(e);
            }
            amountAdapter.loadPromotion(result, selectedOptionIndex);
            promoTitleView.setText(chargeType);
        }
    }

    /**
     * 加载充值项目页面
     */
    @Override
    public void loadContent() {
        try {
            // channelType must already be set by initChannelView. An exception while starting the
            // request is only logged.
            RechargeApi.fetchRechargeItem(getActivity(), new ChargeViewCallback(this), channelType);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * The tip shows only when tipHtml and tipUrl are both non-empty and not the literal text
     * "null". A null tip field throws inside the try and skips the amount list as well, because
     * the list is set after the tip. The new adapter takes defaultAmountIndex and
     * selectedOptionIndex as they currently stand.
     */
    void applyChargeInfo(ChargeInfo chargeInfo, boolean showTip) {
        hideLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.VISIBLE);
        try {
            String tipHtml = chargeInfo.tipHtml;
            String tipUrl = chargeInfo.tipUrl;
            if (!tipHtml.equalsIgnoreCase("null") && tipHtml.length() > 0 && tipUrl.length() > 0 && !tipUrl.equalsIgnoreCase("null")) {
                tipView.setText(Html.fromHtml(tipHtml));
                tipView.setOnClickListener(new OpenUrlClickListener(this, tipUrl));
                tipView.setVisibility(View.VISIBLE);
            }
            amountOptions = chargeInfo.amountList;
            amountAdapter = new PromotionAdapter(getActivity(), amountOptions, defaultAmountIndex, selectedOptionIndex);
            amountGrid.setAdapter(amountAdapter);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * moneyNum is compared exactly with each option's amount. With options 10, 30 and 50, a
     * moneyNum of 30 selects index 1 and passes 30 to updatePayButton and bindMoneyAmount. A
     * moneyNum of 25 matches nothing, so it is written into amountEdit and selectedOptionIndex
     * keeps its old value. A moneyNum of 0 applies the current index.
     */
    final void selectAmount() {
        if (moneyNum != 0) {
            boolean isSelect = false;
            for (int i = 0; i < amountOptions.size(); i++) {
                if (moneyNum == amountOptions.get(i).amount) {
                    isSelect = true;
                    selectedOptionIndex = i;
                    double amount = amountOptions.get(selectedOptionIndex).amount;
                    updatePayButton(amount);
                    bindMoneyAmount(amount);
                    break;
                }
            }
            if (!isSelect) {
                amountEdit.setText(String.valueOf(moneyNum));
                //让获取焦点
                amountEdit.requestFocus();
            }

        } else {
            double amount = amountOptions.get(selectedOptionIndex).amount;
            bindMoneyAmount(amount);
            updatePayButton(amount);
        }
        amountAdapter.setSelectedPosition(selectedOptionIndex);
    }

    /**
     * payChannel caches the charge process between payments. chargeProcessTask holds the lookup
     * started in onCreate until payWithChannel collects it.
     */
    private ChargeProcessResult payChannel;
    private FutureTask<Object> chargeProcessTask;
    private boolean isWalletChannel = false;

    final void pay() {
        // Proceeds only with a non-empty moneyInfo value and a ticked agreement. Otherwise the
        // agreement toast takes priority over the amount toast, and either way the pay button
        // stops loading.
        if (moneyInfo.getValue() != null && !"".equals(moneyInfo.getValue()) && agreeView.isAgreed()) {
            String eventString;
            // The event name joins a prefix, the channel title and the recharge word. Unknown
            // channel types report as wallet, and the name is hashed before StatReporter receives
            // it.
            switch (channelType) {
                case 1:
                    eventString = "qd_H_" + getResString(R.string.wallet_title) + getResString(R.string.chongzhi);
                    break;
                case 2:
                    eventString = "qd_H_" + getResString(R.string.ali_wangyin_title) + getResString(R.string.chongzhi);
                    break;
                case 3:
                    eventString = "qd_H_" + getResString(R.string.bank_card) + getResString(R.string.chongzhi);
                    break;
                default:
                    eventString = "qd_H_" + getResString(R.string.wallet_title) + getResString(R.string.chongzhi);
                    break;
            }

            //点击支付的相关打点
            StatReporter.reportPage(HashUtil.encode(eventString), false);
            // The route follows isWalletChannel, not channelType.
            if (isWalletChannel) {
                payByWallet();
            } else {
                payByCard();
            }
        } else {
            if (!agreeView.isAgreed()) {
                QDToast.Show(getActivity(), getResString(R.string.alipay_agree_tips), Toast.LENGTH_LONG);
                payButton.stopLoading();
            } else {
                QDToast.Show(getActivity(), getResString(R.string.moneychangehint), Toast.LENGTH_LONG);
                payButton.stopLoading();
            }
        }
    }

    /**
     * The task is only polled with isDone in payWithChannel, never waited on. If submitting
     * throws, chargeProcessTask stays null and payWithChannel uses the default process.
     */
    private void loadPayChannel() {
        try {
            FutureTask<Object> getChargeProcessTask = new FutureTask<Object>(new QueryChargeInfoAltCallable(this));
            QDThreadPool.getInstance(2).submit(getChargeProcessTask);
            chargeProcessTask = getChargeProcessTask;
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    public void payWithChannel(String payToken) {
        QDLog.e(payToken);
        // The background result is used only if the task has already finished. For example, on a
        // first call before it finishes, the default process 1 is fetched and cached in
        // payChannel, so later calls skip the task. A failed or null get drops the task and also
        // falls back to the default.
        if (payChannel == null && chargeProcessTask != null && chargeProcessTask.isDone()) {
            try {
                payChannel = (ChargeProcessResult) chargeProcessTask.get();
            } catch (Exception e) {
                QDLog.exception(e);
            }
            chargeProcessTask = null;
        }
        if (payChannel == null) {
            // 默认支付渠道
            payChannel = ChargeProcessManager.getChargeProcess(this.getActivity(), 1);
        }
        // With a process, the token goes straight to pay. With only a plugin, RetryCallback
        // receives the token after the download. With neither, any message is shown as a toast.
        if (payChannel.process != null) {
            payChannel.process.pay(this.getActivity(), payToken, new ChargeProcessCallback(this));
        } else if (payChannel.plugin != null) {
            PluginDownloader.downloadPlugin(this.getActivity(), payChannel.plugin, new RetryCallback(this, payToken));
            // looked up again on the retry, once the plugin is on disk
            payChannel = null;
        } else {
            if (!TextUtils.isEmpty(payChannel.message)) {
                QDToast.Show(getActivity(), payChannel.message, false);
            }
        }
    }

    private void payByCard() {
        // Any key other than card or ali_wangyin sends an empty payment code. moneyInfo's value is
        // sent as the account argument.
        String paymentcode = "";
        if (key.equalsIgnoreCase(getResString(R.string.card))) {
            paymentcode = "CREDITCARD";
        }
        if (key.equalsIgnoreCase(getResString(R.string.ali_wangyin))) {
            paymentcode = "DEBITCARD";
        }
        String account = moneyInfo.getValue();
        RechargeApi.fetchOrderDetail(getActivity(), new OrderDetailCallback(this), paymentcode, account);
    }

    private void payByWallet() {
        // The wallet route sends the whole moneyInfo and handles the reply in
        // ChargeResultCallback.
        RechargeApi.fetchOrderInfo(getActivity(), new ChargeResultCallback(this), moneyInfo);
    }

    // 以默认方式选中充值面额
    public void refreshSelectedAmount() {
        // Unlike selectAmount, this ignores moneyNum. The caller must keep selectedOptionIndex
        // inside amountOptions, as onResume does.
        double amount = amountOptions.get(selectedOptionIndex).amount;
        amountAdapter.setSelectedPosition(selectedOptionIndex);
        updatePayButton(amount);
        bindMoneyAmount(amount);
    }

    void handlePayPrecheck(ChargeOrder payResult) {
        // IsRemainder, MessageType and Message are read from the order's extra JSON. A null extra
        // is caught and leaves the previous values in place.
        try {
            JSONObject extra = payResult.extra;
            selectedIndex = extra.optInt("IsRemainder");
            selectedPosition = extra.optInt("MessageType");
            memo = extra.optString("Message");
        } catch (Exception e) {
            QDLog.exception(e);
        }
        // listMode comes from IsShow in applyPromotionConfig. When it is 1 and memo is non-empty,
        // a dialog replaces placing the order. selectedIndex 0 gives retry and alreadypay buttons,
        // 1 gives dusep and qiut, and any other value gives no buttons.
        if (!TextUtils.isEmpty(memo) && listMode == 1) {
            DialogBuilder dialogBuilder = new DialogBuilder(getActivity());
            dialogBuilder.setTitle(getResString(R.string.wallet_has_balance));
            dialogBuilder.setDesc(memo);
            switch (selectedIndex) {
                case 0:
                    dialogBuilder.setPositiveButton(getResString(R.string.retry), new RetryPayClickListener(this));
                    dialogBuilder.setNegativeButton(getResString(R.string.alreadypay), new RechargeCancelClickListener(this));
                    break;

                case 1:
                    dialogBuilder.setPositiveButton(getResString(R.string.dusep), new RepeatPayClickListener(this));
                    dialogBuilder.setNegativeButton(getResString(R.string.qiut), new CloseClickListener(this));
                    break;
                default:
                    break;
            }
            dialogBuilder.showDefault();
            dialogBuilder.setOnDismissListener(new DismissListener(this));
            return;
        }
        // 下单
        orderId = payResult.orderId;
        payType = payResult.payType;
        payToken = payResult.payToken;
        payWithChannel(payToken);
    }

    final void openPayDialog() {
        // The dialog is built from itemList and the mode fields that applyPromotionConfig sets. A
        // chosen amount comes back through RechargeAmountSelectedCallback.
        PromotionDialogs.showChargeDialog(getActivity(), rootView, itemList, listMode, discountMode, discountType, new RechargeAmountSelectedCallback(this));
    }
}
