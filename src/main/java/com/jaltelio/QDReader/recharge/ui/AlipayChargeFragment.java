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

import com.jaltelio.QDReader.adapter.PromotionAdapter;
import com.jaltelio.QDReader.components.api.RechargeApi;
import com.jaltelio.QDReader.components.entity.entity.ChargeAmount;
import com.jaltelio.QDReader.components.entity.entity.ChargeItem;
import com.jaltelio.QDReader.components.entity.entity.PromotionConfig;
import com.jaltelio.QDReader.components.recharge.ChargeProcessManager;
import com.jaltelio.QDReader.components.recharge.ChargeProcessResult;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.util.HashUtil;
import com.jaltelio.QDReader.other.AppIdRecord;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One charge channel. It loads preset amounts via fetchCardInfo and lets the user pick a grid cell
 * or type an amount. It then applies promotion config, creates an order and hands it to the
 * payProcess.
 */
public class AlipayChargeFragment extends BaseRechargeFragment {
    PromotionAdapter adapter;
    EditText amountEdit;
    /**
     * Once set, AlipayPayButtonClickListener rejects an empty amount field instead of using the grid
     * choice.
     */
    boolean amountEditTouched;
    boolean amountFocused = false;
    List<ChargeItem> amountList = new ArrayList();
    GridView amountGrid;
    private LoadButtonListener loadButtonListener = new ResultFinishCallback(this);
    private int lastIndex = -1;
    private TextView littleTitleView;
    private ChargeProcessResult payProcess;
    /**
     * Index into amountList of the chosen preset; 0 picks the first, and AmountEditTouchListener
     * sets it to -1.
     */
    int selectedGridPosition = 0;
    /**
     * Static, so every instance shares it. Set from cloud config in onCreate(Bundle), then replaced by a
     * non-empty appId from the card-info response.
     */
    public static String wxAppId;

    public AlipayChargeFragment() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Builds a new adapter on every call, so any selection held by the previous adapter is
     * dropped.
     */
    void showAmountList(List<ChargeItem> list)
    {
        this.hideLayout.setVisibility(View.GONE);
        this.tipLayout.setVisibility(View.VISIBLE);
        this.adapter = new PromotionAdapter(getActivity(), list, this.lastIndex, this.selectedGridPosition);
        this.amountGrid.setAdapter(this.adapter);
    }

    /**
     * Reselects the preset equal to moneyNum by exact double comparison; 50.0 against amounts [10,
     * 50, 100] gives index 1. With no match the number goes into amountEdit. With moneyNum 0,
     * selectedGridPosition must index a non-empty amountList.
     */
    final void restoreSelectedAmount() {
        boolean found = false;
        double amount;
        if (this.moneyNum != 0.0D) {
            int i = 0;

            amount = this.moneyNum;

            while (true) {
                if (i >= this.amountList.size()) {
                    break;
                }

                if (amount == this.amountList.get(i).amount) {
                    this.selectedGridPosition = i;
                    found = true;
                    break;
                }

                ++i;
            }

            if (found) {
                amount = this.amountList.get(this.selectedGridPosition).amount;
                this.updatePayButton(amount);
                this.bindMoneyAmount(amount);
            } else {
                this.amountEdit.setText(String.valueOf(this.moneyNum));
                this.amountEdit.requestFocus();
            }
        } else {
            amount = this.amountList.get(this.selectedGridPosition).amount;
            this.bindMoneyAmount(amount);
            this.updatePayButton(amount);
        }

        this.adapter.setSelectedPosition(this.selectedGridPosition);
    }

    /**
     * Requires moneyInfo non-null. The agreement check wins over a missing amount, and each
     * refusal ends the button loading.
     */
    final void checkAndPay() {
        if (this.moneyInfo.getAmount() != null && !"".equals(this.moneyInfo.getAmount()) && this.agreeView.isAgreed()) {
            this.startPayment(this.moneyInfo);
        } else if (!this.agreeView.isAgreed()) {
            QDToast.Show(this.getActivity(), this.getResString(2131166573), 1);
            this.payButton.stopLoading();
        } else {
            QDToast.Show(this.getActivity(), this.getResString(2131166510), 1);
            this.payButton.stopLoading();
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        this.payButton.setOnClickListener(new AlipayPayButtonClickListener(this));
        this.amountEdit.setOnTouchListener(new AmountEditTouchListener(this));
        this.amountEdit.setOnFocusChangeListener(new AlipayAmountFocusListener(this));
        this.amountEdit.addTextChangedListener(new AlipayAmountTextWatcher(this));
        this.amountGrid.setOnItemClickListener(new AlipayAmountItemClickListener(this));
    }

    /**
     * Runs QueryChargeInfoCallable on pool 2 without waiting for it. payProcess stays null, so
     * startPayment falls back to getChargeProcess(getActivity(), 3), cached once the task built it.
     */
    private void initPayProcess() {
        try {
            FutureTask task = new FutureTask<>(new QueryChargeInfoCallable(this));
            QDThreadPool.getInstance(2).submit(task);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * An order is created only when the app for the AppIdRecord id is installed and its version is
     * supported. A null process stops loading and shows a toast.
     */
    private void startPayment(ChargeAmount info) {
        if (this.payProcess == null) {
            this.payProcess = ChargeProcessManager.getChargeProcess(this.getActivity(), 3);
        }

        if (this.payProcess.process != null) {
            if (!this.payProcess.process.isInstalled(this.getActivity(), AppIdRecord.getInstance().getAppId())) {
                QDToast.Show(this.getActivity(), this.getString(2131166374), false);
                this.payButton.stopLoading();
            } else if (!this.payProcess.process.isVersionSupported(this.getActivity(), AppIdRecord.getInstance().getAppId())) {
                QDToast.Show(this.getActivity(), this.getString(2131166378), false);
                this.payButton.stopLoading();
            } else {
                StatReporter.reportPage("qd_H_" + HashUtil.hash(this.getResString(2131165443) + this.getResString(2131166113)), false);
                RechargeApi.createAlipayOrder(this.getActivity(), new AlipayOrderCallback(this), Double.parseDouble(info.getAmount()));
            }
        } else {
            QDToast.Show(this.getActivity(), this.getString(2131166015), false);
            this.payButton.stopLoading();
        }

    }

    /**
     * Promotion fields map to IsRemainder -> selectedIndex, MessageType -> selectedPosition and
     * Message -> memo. If Promotion is absent, the defaults replace the older values. The dialog
     * appears only for a non-empty memo with listMode 1; otherwise doPay runs at once.
     */
    void showPromotionDialog(JSONObject json)
    {
        try {
            JSONObject promotion = json.optJSONObject("Promotion");
            if (promotion == null)
                promotion = new JSONObject();
            this.selectedIndex = promotion.optInt("IsRemainder");
            this.selectedPosition = promotion.optInt("MessageType");
            this.memo = promotion.optString("Message");
        } catch (Exception e) {
            QDLog.exception(e);
        }

        if (!TextUtils.isEmpty(this.memo) && this.listMode == 1) {
            DialogBuilder builder = new DialogBuilder(this.getActivity());
            builder.setTitle(this.getString(2131166372));
            builder.setDesc(this.memo);
            // 0 adds the promotion buttons and 1 the remainder buttons; any other value adds
            // neither pair.
            switch (this.selectedIndex) {
                case 0:
                    builder.setPositiveButton(this.getString(2131165853), new PromotionPayListener(this, json));
                    builder.setNegativeButton(this.getString(2131166468), new PromotionCancelListener(this));
                    break;
                case 1:
                    builder.setPositiveButton(this.getString(2131165460), new RemainderPayListener(this, json));
                    builder.setNegativeButton(this.getString(2131166123), new RemainderCancelListener(this));
            }

            builder.show();
            // Stops the pay button loading however the dialog is closed.
            builder.setOnDismissListener(new AlipayPromotionDismissListener(this));
        } else {
            this.doPay(json);
        }

    }

    /**
     * selectedGridPosition must be a valid index into amountList here.
     */
    public void refreshAmountState() {
        double amount = this.amountList.get(this.selectedGridPosition).amount;
        this.adapter.setSelectedPosition(this.selectedGridPosition);
        this.updatePayButton(amount);
        this.bindMoneyAmount(amount);
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.amountEdit = (EditText) this.rootView.findViewById(2131362382);
        this.amountTextView = (TextView) this.rootView.findViewById(2131362383);
        this.amountGrid = (GridView) this.rootView.findViewById(2131362380);
        this.littleTitleView = (TextView) this.rootView.findViewById(2131362379);
        this.iconView = (ImageView) this.rootView.findViewById(2131362435);
        this.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.iconView.setImageDrawable(this.getResources().getDrawable(2130837939));
        this.titleText.setText(this.name);
    }

    @Override
    public void loadContent() {
        try {
            RechargeApi.fetchCardInfo(this.getActivity(), new ChargeListCallback(this));
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    /**
     * A null json keeps the previous config. Otherwise itemList is rebuilt from PromotionConfig
     * entries, each holding a Condition number and a Result string. The adapter must already
     * exist, so showAmountList runs first.
     */
    void applyPromotionConfig(JSONObject json) {
        if (json != null) {
            try {
                this.itemList.clear();
                // Absent keys read as 0, so a missing IsShow gives listMode 0 and
                // showPromotionDialog then pays without a dialog.
                this.listMode = json.optInt("IsShow");
                this.discountMode = json.optInt("PromotionType");
                this.startTime = json.optLong("StartDate");
                this.endTime = json.optLong("EndDate");
                this.chargeType = json.optString("LittleTitle");
                this.discountType = json.optInt("MoneyType");
                JSONArray configs = json.optJSONArray("PromotionConfig");
                if (configs != null) {
                    for (int i = 0; i < configs.length(); ++i) {
                        PromotionConfig config = new PromotionConfig();
                        config.condition = configs.getJSONObject(i).optDouble("Condition");
                        config.result = configs.getJSONObject(i).optString("Result");
                        this.itemList.add(config);
                    }
                }

                this.littleTitleView.setText(this.chargeType);
                this.adapter.loadPromotion(json, this.selectedGridPosition);
            } catch (Exception e) {
                QDLog.exception(e);
            }

        }
    }

    final void showPromotionWindow() {
        PromotionDialogs.showChargeDialog(this.getActivity(), this.rootView, this.itemList, this.listMode, this.discountMode, this.discountType, new AlipayAmountSelectedCallback(this));
    }

    /**
     * moneyInfo is created here before any listener reaches checkAndPay; initPayProcess blocks
     * until the process query ends.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxAppId = CloudConfig.getInstance().getExternalAppConfig("WX").AppId;
        this.loadArguments();
        this.moneyInfo = new ChargeAmount();
        this.initPayProcess();
    }

    /**
     * initViews must run first: loadContent and bindListeners use the views it looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2130903134, container, false);
        this.initViews();
        this.loadContent();
        this.bindListeners();
        return this.rootView;
    }

    /**
     * Sends the order JSON as a string to the payment process. With payProcess null, only a toast
     * is shown.
     */
    void doPay(JSONObject json)
    {
        if (this.payProcess == null)
            QDToast.Show(this.getActivity(), 2131166015, 0);
        else
            this.payProcess.process.pay(this.getActivity(), json.toString(), new PayProcessCallback(this));
    }

    /**
     * Amounts are restored only after they have loaded and the adapter exists; before that only
     * the button is reset.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.payButton.stopLoading();
        if (this.adapter != null && this.amountList.size() > 0 && this.selectedGridPosition >= 0) {
            this.refreshAmountState();
        }
    }

    public void stopLoading() {
        this.payButton.stopLoading();
    }
}
