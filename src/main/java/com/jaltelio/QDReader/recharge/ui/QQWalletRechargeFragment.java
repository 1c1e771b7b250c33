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
 * Recharge screen with preset amounts in a grid, a free-entry amount input and an optional
 * promotion dialog before paying. selectedGridPosition is the grid selection; -1 means the custom
 * input is in use.
 */
public class QQWalletRechargeFragment extends BaseRechargeFragment {
    PromotionAdapter amountAdapter;
    GridView amountGrid;
    List<ChargeItem> amountList;
    EditText amountInput;
    String appId;
    boolean inputFocused;
    boolean inputTouched;
    private ChargeProcessResult payProcess;
    private LoadButtonListener payRetryCallback;
    private int selectedAmountIndex;
    int selectedGridPosition;
    protected TextView titleView4;

    public QQWalletRechargeFragment() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // -1 means no index; the value is passed to PromotionAdapter in showAmountList.
        this.selectedAmountIndex = -1;
        this.amountList = new ArrayList<>();
        this.inputTouched = false;
        // Starts on the first preset. refreshAmount and restoreSelection read amountList at this
        // index, so the list must not be empty when they run.
        this.selectedGridPosition = 0;
        this.inputFocused = false;
        this.payRetryCallback = new ActivityFinishListener(this);
    }

    /**
     * Builds the charge process on QDThreadPool without waiting for it, so onCreate does not block.
     * payProcess stays null, and submitPay looks the process up, from ChargeProcessManager's cache
     * once the task has built it.
     */
    private void loadPayProcess()
    {
        try
        {
            FutureTask localFutureTask = new FutureTask(new RechargeInfoTask(this));
            QDThreadPool.getInstance(2).submit(localFutureTask);
            return;
        }
        catch (Exception localException) {
            QDLog.exception(localException);
        }
    }

    void showPromotionDialog(JSONObject paramJSONObject)
    {
        try
        {
            // If Promotion is absent, an empty object is read, so selectedIndex, selectedPosition
            // and memo fall back to their defaults instead of keeping the earlier order's values.
            JSONObject jsonobject = paramJSONObject.optJSONObject("Promotion");
            if (jsonobject == null)
                jsonobject = new JSONObject();
            this.selectedIndex = jsonobject.optInt("IsRemainder");
            this.selectedPosition = jsonobject.optInt("MessageType");
            this.memo = jsonobject.optString("Message");
        }
        catch (Exception localException)
        {
            QDLog.exception(localException);
        }
        // A dialog appears only for a non-empty Message with listMode 1; otherwise the order goes
        // straight to payment.
        if (!TextUtils.isEmpty(this.memo) && this.listMode == 1) {
            DialogBuilder localDialogBuilder = new DialogBuilder(getActivity());
            localDialogBuilder.setTitle(getResString(2131166372));
            localDialogBuilder.setDesc(this.memo);
            // IsRemainder 0 and 1 pick different labels and handlers. Any other value shows the
            // dialog with no buttons set here.
            switch (this.selectedIndex)
            {
                case 0:
                    localDialogBuilder.setPositiveButton(getResString(2131165853), new PromotionPositiveListener(this, paramJSONObject));
                    localDialogBuilder.setNegativeButton(getResString(2131166468), new PromotionNegativeListener(this));
                    break;
                case 1:
                    localDialogBuilder.setPositiveButton(getResString(2131165460), new QQPromotionPositiveListener(this, paramJSONObject));
                    localDialogBuilder.setNegativeButton(getResString(2131166123), new PromotionRetryListener(this));
                    break;
                default:
                    break;
            }
            localDialogBuilder.showDefault();
            // Every dismissal resets the pay button, whichever button closed the dialog.
            localDialogBuilder.setOnDismissListener(new PromotionDismissListener(this));
        } else {
            payWithOrder(paramJSONObject);
        }
    }

    @Override
    public void loadContent() {
        try {
            RechargeApi.fetchQQConfig(getActivity(), new OrderLoadCallback(this));
        } catch (Exception localException) {
            QDLog.exception(localException);
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        // Starts with the cloud-config QQ app id. OrderLoadCallback replaces it when the server
        // returns a non-empty appId.
        this.appId = CloudConfig.getInstance().getExternalAppConfig("QQ").AppId;
        this.moneyInfo = new ChargeAmount();
        loadArguments();
        loadPayProcess();
    }

    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle) {
        this.rootView = paramLayoutInflater.inflate(2130903134, paramViewGroup, false);
        // Views must exist before loadContent, because its callback fills amountGrid and
        // titleView4.
        initViews();
        loadContent();
        bindListeners();
        return this.rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen clears any loading or success state left on the pay button.
        this.payButton.reset();
        // Re-applies the grid selection only once the amount list has loaded.
        if ((this.amountAdapter != null) && (this.amountList.size() > 0) && (this.selectedGridPosition >= 0))
            refreshAmount();
    }

    void payWithOrder(JSONObject paramJSONObject) {
        // payProcess is null when loadPayProcess failed. The user gets only a toast, and the
        // button is not reset here.
        if (this.payProcess == null) {
            QDToast.Show(getActivity(), 2131166015, 0);
            return;
        }
        // The whole order JSON is passed as a string. PayResultCallback resets the button when the
        // result returns.
        this.payProcess.process.pay(getActivity(), paramJSONObject.toString(), new PayResultCallback(this));
    }

    /**
     * A null argument leaves every promotion field unchanged. itemList is cleared first so that
     * repeated calls do not pile up rules.
     */
    void applyPromotion(JSONObject paramJSONObject) {
        if (paramJSONObject != null) {
            try {
                this.itemList.clear();
                this.listMode = paramJSONObject.optInt("IsShow");
                this.discountMode = paramJSONObject.optInt("PromotionType");
                this.startTime = paramJSONObject.optLong("StartDate");
                this.endTime = paramJSONObject.optLong("EndDate");
                this.chargeType = paramJSONObject.optString("LittleTitle");
                this.discountType = paramJSONObject.optInt("MoneyType");
                JSONArray localJSONArray = paramJSONObject.optJSONArray("PromotionConfig");
                if (localJSONArray != null) {
                    // Each entry gives a numeric Condition and a string Result. An entry that is
                    // not an object makes getJSONObject throw, and only the entries before it are
                    // kept.
                    for (int i = 0; i < localJSONArray.length(); i++) {
                        PromotionConfig localPromotionConfig = new PromotionConfig();
                        localPromotionConfig.condition = localJSONArray.getJSONObject(i).optDouble("Condition");
                        localPromotionConfig.result = localJSONArray.getJSONObject(i).optString("Result");
                        this.itemList.add(localPromotionConfig);
                    }
                }
                // titleView4 and amountAdapter must already exist, so this runs after initViews
                // and showAmountList.
                this.titleView4.setText(this.chargeType);
                this.amountAdapter.loadPromotion(paramJSONObject, this.selectedGridPosition);
            }
            catch (Exception localException)
            {
                QDLog.exception(localException);
            }
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        this.payButton.setOnClickListener(new RechargeSubmitClickListener(this));
        this.amountInput.setOnTouchListener(new AmountTouchListener(this));
        this.amountInput.setOnFocusChangeListener(new AmountFocusChangeListener(this));
        this.amountInput.addTextChangedListener(new RechargeAmountWatcher(this));
        this.amountGrid.setOnItemClickListener(new ProductItemClickListener(this));
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.amountInput = ((EditText)this.rootView.findViewById(2131362382));
        this.amountTextView = ((TextView)this.rootView.findViewById(2131362383));
        this.amountGrid = ((GridView)this.rootView.findViewById(2131362380));
        this.titleView4 = ((TextView)this.rootView.findViewById(2131362379));
        this.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.iconView.setImageDrawable(getResources().getDrawable(2130837891));
        this.titleText.setText(this.name);
    }

    public void refreshAmount() {
        // selectedGridPosition must be a valid index into amountList.
        double amount = this.amountList.get(this.selectedGridPosition).amount;
        this.amountAdapter.setSelectedPosition(this.selectedGridPosition);
        updatePayButton(amount);
        bindMoneyAmount(amount);
    }

    // Selects the preset matching the requested amount; otherwise the amount goes into the custom input.
    final void restoreSelection() {
        boolean found = false;
        // A moneyNum of 0 means no amount was requested, so the current selection is kept and
        // bound.
        if (this.moneyNum != 0.0D) {
            int i = 0;
            while (i < this.amountList.size()) {
                // The comparison is exact: 50.0 matches a 50.0 preset, but 49.999 matches nothing
                // and goes to the custom input.
                if (this.moneyNum != this.amountList.get(i).amount) {
                    i++;
                    continue;
                }
                this.selectedGridPosition = i;
                double amount = this.amountList.get(this.selectedGridPosition).amount;
                updatePayButton(amount);
                bindMoneyAmount(amount);
                found = true;
                break;
            }
            if (!found) {
                // E.g. moneyNum 37.0 with no matching preset puts "37.0" in the input and focuses
                // it; selectedGridPosition is left as it was.
                this.amountInput.setText(String.valueOf(this.moneyNum));
                this.amountInput.requestFocus();
            }
        } else {
            double amount = this.amountList.get(this.selectedGridPosition).amount;
            bindMoneyAmount(amount);
            updatePayButton(amount);
        }
        // The grid highlight is refreshed in every branch.
        this.amountAdapter.setSelectedPosition(this.selectedGridPosition);
    }

    void showAmountList(List<ChargeItem> paramList) {
        // Hides the layout that OrderLoadCallback shows on errors (8 is View.GONE) and shows the
        // tips (0 is View.VISIBLE).
        this.hideLayout.setVisibility(View.GONE);
        this.tipLayout.setVisibility(View.VISIBLE);
        // A new adapter is built on every load, so the grid shows only the latest list.
        this.amountAdapter = new PromotionAdapter(getActivity(), paramList, this.selectedAmountIndex, this.selectedGridPosition);
        this.amountGrid.setAdapter(this.amountAdapter);
    }

    /**
     * Needs a non-empty amount and the agreement box checked. If both fail, the agreement message
     * is shown first.
     */
    final void submitPay() {
        if ((this.moneyInfo.getAmount() != null) && (!"".equals(this.moneyInfo.getAmount())) && (this.agreeView.isAgreed())) {
            if (this.payProcess == null)
                this.payProcess = ChargeProcessManager.getChargeProcess(getActivity(), 2);
            if (this.payProcess.process != null) {
                // The QQ wallet app must be installed and its version supported before an order is
                // created. Either failure resets the button and shows a toast.
                if (!this.payProcess.process.isInstalled(getActivity(), AppIdRecord.getInstance().getQQWalletAppId())) {
                    this.payButton.reset();
                    QDToast.Show(getActivity(), getResString(2131166373), 0);
                } else if (this.payProcess.process.isVersionSupported(getActivity(), AppIdRecord.getInstance().getQQWalletAppId())) {
                    StatReporter.reportPage("qd_H_" + HashUtil.hash(getResString(2131165439) + getResString(2131166113)), false);
                    // The amount string is parsed as a double, e.g. "30" becomes 30.0.
                    RechargeApi.createQQOrder(getActivity(), new QQOrderCallback(this), Double.parseDouble(this.moneyInfo.getAmount()));
                } else {
                    this.payButton.reset();
                    QDToast.Show(getActivity(), getResString(2131166377), 0);
                }
            } else {
                this.payButton.reset();
                QDToast.Show(getActivity(), 2131166015, 0);
            }
        } else if (!this.agreeView.isAgreed()) {
            this.payButton.reset();
            QDToast.Show(getActivity(), getResString(2131166573), 1);
        } else {
            this.payButton.reset();
            QDToast.Show(getActivity(), getResString(2131166510), 1);
        }
    }

    final void showPromotionPopup()
    {
        // AmountChangeListener binds the picked amount and submits at once.
        PromotionDialogs.showChargeDialog(getActivity(), this.rootView, this.itemList, this.listMode, this.discountMode, this.discountType, new AmountChangeListener(this));
    }
}
