package com.jaltelio.QDReader.recharge.ui;

import android.app.AlertDialog;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.PromotionAdapter;
import com.jaltelio.QDReader.components.api.RechargeApi;
import com.jaltelio.QDReader.components.entity.entity.PayChannelGroup;
import com.jaltelio.QDReader.components.entity.entity.PayChannel;
import com.jaltelio.QDReader.components.entity.entity.ChargeItem;
import com.jaltelio.QDReader.components.entity.entity.ChargeOrder;
import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.util.HashUtil;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;
import com.jaltelio.QDReader.widget.loadbutton.LoadButtonListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Recharge page with up to three tabs: 0 for coin items, 1 for monthly items, 2 for ticket items.
 * A tab is shown only when the server config supplies items for it. The last used pay type, amount
 * and input are restored from ChargeInfoSetManager and saved back before each payment.
 */
public class TabbedRechargeFragment extends BaseRechargeFragment {
    public String chargeChannel;
    private final String ticketTypeCode = "9165";
    private final String alternateTypeCode = "9966";
    String inputValue;
    String ticketCode;
    /**
     * Index of the active tab (0, 1 or 2); submitCharge routes the payment by it.
     */
    int currentTab = 0;
    String payType;
    double amount;
    /**
     * Holds one of modeDirect, modeDeferred or modeNone. applyCoinItem sets it from the coin
     * channel code, and it decides how tab 0 pays.
     */
    private int selectedMode;
    private String coinHint;
    private String monthHint;
    private String ticketHint;
    private int normalColor;
    private int selectedColor;

    private List<String> itemList2 = new ArrayList<>();

    private TextView tabHintView;
    private TextView gridHeader;
    private GridView amountGrid;
    PromotionAdapter amountAdapter;
    private TextView inputHint;

    private LinearLayout firstTab;
    private LinearLayout secondTab;
    private LinearLayout thirdTab;
    private TextView firstTabLabel;
    private TextView secondTabLabel;
    private TextView thirdTabLabel;

    String selectedItemId;
    List<ChargeItem> ticketItems = new ArrayList<>();
    List<ChargeItem> monthItems = new ArrayList<>();
    List<ChargeItem> coinItems = new ArrayList<>();
    /**
     * Index into the active tab's item list; reset to 0 when no item matches the saved amount.
     */
    int selectedItemIndex = 0;
    String pendingToken;
    private PromotionItem pendingChargeData;

    private int modeDirect = 0;
    private int modeDeferred = 1;
    private int modeNone = -1;
    EditText inputField;
    private LoadButtonListener retryCallback;
    String pendingTicket;
    long lastRequestTime;

    public TabbedRechargeFragment() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // Created once and handed to the pay button whenever checkPhoneState lets the payment go
        // on.
        this.retryCallback = new SmsLaunchCallback(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved payType and inputValue must be loaded here, before the config callback and
        // selectTab call equals on them.
        this.loadArguments();
        this.loadChargeInfo();
        TypedArray normalStyle = this.getActivity().obtainStyledAttributes(new int[]{2130772098});
        this.normalColor = normalStyle.getColor(0, 0);
        normalStyle.recycle();
        this.selectedColor = this.getResources().getColor(2131296454);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(2130903140, container, false);
        // Views are looked up first because bindListeners and loadContent use them.
        this.initViews();
        this.bindListeners();
        this.loadContent();
        return this.rootView;
    }

    private void loadChargeInfo() {
        this.payType = ChargeInfoSetManager.getIntence().getMobileMsgInfo().payType;
        this.amount = ChargeInfoSetManager.getIntence().getMobileMsgInfo().amount;
        this.inputValue = ChargeInfoSetManager.getIntence().getMobileMsgInfo().inputValue;
        this.chargeChannel = AppConfig.getInstance().getChannel();
    }

    @Override
    protected void initViews() {
        super.initViews();
        this.tabHintView = (TextView) this.rootView.findViewById(2131362416);
        this.gridHeader = (TextView) this.rootView.findViewById(2131362411);
        this.amountGrid = (GridView) this.rootView.findViewById(2131362380);
        // The adapter starts with no items; applyChargeInfo and selectTab fill it later.
        this.amountAdapter = new PromotionAdapter(this.getActivity(), null, this.currentTab, this.selectedItemIndex);
        this.amountGrid.setAdapter(this.amountAdapter);
        this.firstTab = (LinearLayout) this.rootView.findViewById(2131362405);
        // All three tabs start hidden; the apply methods reveal only those with data.
        this.firstTab.setVisibility(View.GONE);
        this.secondTab = (LinearLayout) this.rootView.findViewById(2131362407);
        this.secondTab.setVisibility(View.GONE);
        this.thirdTab = (LinearLayout) this.rootView.findViewById(2131362409);
        this.thirdTab.setVisibility(View.GONE);
        this.firstTabLabel = (TextView) this.rootView.findViewById(2131362406);
        this.secondTabLabel = (TextView) this.rootView.findViewById(2131362408);
        this.thirdTabLabel = (TextView) this.rootView.findViewById(2131362410);
        this.inputField = (EditText) this.rootView.findViewById(2131362415);
        this.inputHint = (TextView) this.rootView.findViewById(2131362414);
        this.titleText.setText(this.name);
        this.titleText.setVisibility(View.VISIBLE);
        this.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.iconView.setImageDrawable(this.getResources().getDrawable(2130837935));
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        this.payButton.setOnClickListener(new PayButtonClickListener(this));
        this.firstTab.setOnClickListener(new SelectTab0Listener(this));
        this.secondTab.setOnClickListener(new SelectTab1Listener(this));
        this.thirdTab.setOnClickListener(new SelectTab2Listener(this));
        this.inputField.setOnTouchListener(new BalanceTextTouchListener(this));
        this.inputField.addTextChangedListener(new InputTextWatcher(this));
        this.amountGrid.setOnItemClickListener(new ChargeItemClickListener(this));
        this.descView.setOnClickListener(new FinishActivityListener(this));
    }

    @Override
    public void loadContent() {
        try {
            // The response goes to ChargePromoCallback. If the request throws here, the exception
            // is only logged and the loading view stays up.
            RechargeApi.fetchRechargeConfig(this.getActivity(), new ChargePromoCallback(this));
        } catch (Exception e) {
            QDLog.exception(e);
        }

    }

    /**
     * Applies the recharge config. Each channel is matched by name against string resources. Names
     * that match none are ignored, and a later channel with the same name overwrites an earlier
     * one. It then selects the tab for the saved payType, but only if that tab is visible. Any
     * exception is logged and leaves the loading view showing.
     */
    void applyChargeInfo(PayChannelGroup record) {
        try {
            ArrayList<PayChannel> items = record.channels;

            int vip;
            for (vip = 0; vip < items.size(); ++vip) {
                PayChannel value = items.get(vip);
                if (value.name.equals(this.getResources().getString(2131165452))) {
                    this.applyTicketItems(value);
                } else if (value.name.equals(this.getResources().getString(2131165456))) {
                    this.applyCoinItem(value);
                } else if (value.name.equals(this.getResources().getString(2131165453))) {
                    this.applyMonthItems(value);
                } else if (value.name.equals(this.getResources().getString(2131165457))) {
                    this.applyPendingItem(value);
                }
            }

            // Runs after every channel is applied, so a tab whose list came back empty is hidden
            // again.
            this.hideEmptyTabs();
            if (this.payType.equals(this.getString(2131165456))) {
                if (this.firstTab.getVisibility() == View.VISIBLE) {
                    this.selectTab(0);
                    if (this.amountAdapter != null) {
                        if (this.coinItems == null) {
                            this.coinItems = new ArrayList();
                        }

                        this.amountAdapter.updateItems(this.coinItems, 0, this.selectedItemIndex);
                    }
                }
            } else if (this.payType.equals(this.getString(2131165453))) {
                if (this.secondTab.getVisibility() == View.VISIBLE) {
                    this.selectTab(1);
                    if (this.amountAdapter != null) {
                        if (this.monthItems == null) {
                            this.monthItems = new ArrayList();
                        }

                        this.amountAdapter.updateItems(this.monthItems, 1, this.selectedItemIndex);
                    }
                }
            } else if (this.payType.equals(this.getString(2131165452))) {
                if (this.thirdTab.getVisibility() == View.VISIBLE) {
                    this.selectTab(2);
                    if (this.amountAdapter != null) {
                        if (this.ticketItems == null) {
                            this.ticketItems = new ArrayList();
                        }

                        this.amountAdapter.updateItems(this.ticketItems, 2, this.selectedItemIndex);
                    }
                }
            } else if (this.payType.equals("")) {
                this.amountGrid.setVisibility(View.GONE);
                this.gridHeader.setVisibility(View.GONE);
            }

            this.hideLayout.setVisibility(View.VISIBLE);
            this.loadingLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            QDLog.exception(e);
        }

    }

    /**
     * The coin channel's code picks the tab 0 mode. Deferred and direct both need list data before
     * the tab is shown. The third code shows no list; it only stores dialog text for
     * showPendingDialog.
     */
    private void applyCoinItem(PayChannel item) {
        if (item.code.equals(this.getString(2131165419))) {
            this.selectedMode = this.modeDeferred;
            if (item.data instanceof ArrayList) {
                this.coinItems = (ArrayList) item.data;
                this.firstTab.setVisibility(View.VISIBLE);
            }
        } else if (item.code.equals(this.getString(2131165421))) {
            this.selectedMode = this.modeDirect;
            if (item.data instanceof ArrayList) {
                this.coinItems = (ArrayList) item.data;
                this.firstTab.setVisibility(View.VISIBLE);
            }
        } else if (item.code.equals(this.getString(2131165411))) {
            this.selectedMode = this.modeNone;
            if (this.pendingChargeData == null) {
                this.pendingChargeData = new PromotionItem(this);
            }

            this.pendingChargeData.title = item.code;
            this.pendingChargeData.positiveText = item.name;
            this.pendingChargeData.content = item.desc;
            this.pendingChargeData.link = item.url;
            this.pendingChargeData.negativeText = this.getString(2131165693);
        }

    }

    private void applyMonthItems(PayChannel item) {
        if (item.data instanceof ArrayList) {
            this.monthItems = (ArrayList) item.data;
            this.secondTab.setVisibility(View.VISIBLE);
        }

    }

    private void applyTicketItems(PayChannel item) {
        if (item.data instanceof ArrayList) {
            this.ticketItems = (ArrayList) item.data;
            this.thirdTab.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Fills the same dialog data as the third coin code; whichever channel is applied last wins.
     */
    private void applyPendingItem(PayChannel item) {
        if (this.pendingChargeData == null) {
            this.pendingChargeData = new PromotionItem(this);
        }

        this.pendingChargeData.title = item.code;
        this.pendingChargeData.positiveText = item.name;
        this.pendingChargeData.content = item.desc;
        this.pendingChargeData.link = item.url;
        this.pendingChargeData.negativeText = this.getString(2131165693);
    }

    private void hideEmptyTabs() {
        // In modeNone the coin list is not used, so its size is not checked.
        if (this.selectedMode != this.modeNone) {
            if (this.coinItems.size() == 0) {
                this.firstTab.setVisibility(View.GONE);
            }
        }

        if (this.monthItems.size() == 0) {
            this.secondTab.setVisibility(View.GONE);
        }

        if (this.ticketItems.size() == 0) {
            this.thirdTab.setVisibility(View.GONE);
        }

    }

    /**
     * Switches to tab 0, 1 or 2. The chosen tab is disabled so tapping it again does nothing, and
     * its label takes selectedColor. It also sets payType, selectedItemIndex and selectedItemId for
     * submitCharge. Any other value only shows the grid and header.
     */
    void selectTab(int which) {
        this.currentTab = which;
        this.amountGrid.setVisibility(View.VISIBLE);
        this.gridHeader.setVisibility(View.VISIBLE);
        int i;
        if (which == 0) {
            if (this.selectedMode == this.modeDeferred) {
                this.tabHintView.setText(this.getString(2131165944));
            } else {
                this.tabHintView.setText(this.getString(2131165943));
            }

            this.firstTab.setEnabled(false);
            this.secondTab.setEnabled(true);
            this.thirdTab.setEnabled(true);
            this.firstTabLabel.setTextColor(this.selectedColor);
            this.secondTabLabel.setTextColor(this.normalColor);
            this.thirdTabLabel.setTextColor(this.normalColor);
            this.inputField.setVisibility(View.VISIBLE);
            // An empty saved input keeps whatever the field already holds.
            if (!this.inputValue.equals("")) {
                this.inputField.setText(this.inputValue);
            }

            this.inputHint.setVisibility(View.VISIBLE);
            this.payType = this.getString(2131165456);
            // A non-null coin hint replaces the title chosen above.
            if (this.coinHint != null) {
                this.tabHintView.setText(this.coinHint);
            }

            if (this.selectedMode != this.modeNone) {
                boolean found = false;

                for (i = 0; i < this.coinItems.size(); ++i) {
                    // Prices are in hundredths, so a price of 1000 matches a saved amount of 10.0.
                    // The comparison is exact.
                    if ((double) this.coinItems.get(i).price / 100.0D == this.amount) {
                        this.selectedItemIndex = i;
                        found = true;
                        break;
                    }
                }

                if (!found) {
                    this.selectedItemIndex = 0;
                }

                // With an empty list, index 0 is out of range, so no item id is sent.
                if (this.selectedItemIndex >= this.coinItems.size()) {
                    this.selectedItemId = "";
                } else {
                    this.selectedItemId = this.coinItems.get(this.selectedItemIndex).id;
                }

                this.amountAdapter.updateItems(this.coinItems, this.currentTab, this.selectedItemIndex);
            } else {
                this.amountGrid.setVisibility(View.GONE);
                this.gridHeader.setVisibility(View.GONE);
            }
        } else if (which == 1) {
            this.tabHintView.setText(this.getString(2131165943));
            this.firstTab.setEnabled(true);
            this.secondTab.setEnabled(false);
            this.thirdTab.setEnabled(true);
            this.firstTabLabel.setTextColor(this.normalColor);
            this.secondTabLabel.setTextColor(this.selectedColor);
            this.thirdTabLabel.setTextColor(this.normalColor);
            this.inputField.setVisibility(View.VISIBLE);
            this.inputHint.setVisibility(View.VISIBLE);
            if (!this.inputValue.equals("")) {
                this.inputField.setText(this.inputValue);
            }

            this.payType = this.getString(2131165453);
            if (this.monthHint != null) {
                this.tabHintView.setText(this.monthHint);
            }

            boolean found = false;

            for (i = 0; i < this.monthItems.size(); ++i) {
                if ((double) this.monthItems.get(i).price / 100.0D == this.amount) {
                    this.selectedItemIndex = i;
                    found = true;
                    break;
                }
            }

            if (!found) {
                this.selectedItemIndex = 0;
            }

            if (this.selectedItemIndex >= this.monthItems.size()) {
                this.selectedItemId = "";
            } else {
                this.selectedItemId = this.monthItems.get(this.selectedItemIndex).id;
            }

            this.amountAdapter.updateItems(this.monthItems, this.currentTab, this.selectedItemIndex);
        } else if (which == 2) {
            this.tabHintView.setText(this.getString(2131165943));
            this.firstTab.setEnabled(true);
            this.secondTab.setEnabled(true);
            this.thirdTab.setEnabled(false);
            this.firstTabLabel.setTextColor(this.normalColor);
            this.secondTabLabel.setTextColor(this.normalColor);
            this.thirdTabLabel.setTextColor(this.selectedColor);
            // Ticket payments take no input, which is why PayButtonClickListener skips the
            // empty-input check for this pay type.
            this.inputField.setVisibility(View.GONE);
            this.inputHint.setVisibility(View.GONE);
            this.payType = this.getString(2131165452);
            if (this.ticketHint != null) {
                this.tabHintView.setText(this.ticketHint);
            }

            boolean found = false;

            for (i = 0; i < this.ticketItems.size(); ++i) {
                if ((double) this.ticketItems.get(i).ticketPrice / 100.0D == this.amount) {
                    this.selectedItemIndex = i;
                    found = true;
                    break;
                }
            }

            if (!found) {
                this.selectedItemIndex = 0;
            }

            if (this.selectedItemIndex >= this.ticketItems.size()) {
                this.selectedItemId = "";
            } else {
                this.selectedItemId = this.ticketItems.get(this.selectedItemIndex).id;
            }

            this.ticketCode = this.ticketItems.get(this.selectedItemIndex).ticketCode;
            this.amountAdapter.updateItems(this.ticketItems, this.currentTab, this.selectedItemIndex);
        }

    }

    /**
     * Sends the payment for the active tab. Every route that starts a request reports the same
     * stat page first; modeNone only opens the dialog.
     */
    final void submitCharge() {
        QDLog.d(this.selectedItemIndex + "," + this.currentTab);
        if (this.currentTab == 0) {
            if (this.selectedMode == this.modeNone) {
                this.showPendingDialog(this.pendingChargeData);
            } else if (this.selectedMode == this.modeDirect) {
                StatReporter.reportPage("qd_H_" + HashUtil.hash(this.getString(2131165435) + this.getString(2131166113)), false);
                this.payDirect();
            } else if (this.selectedMode == this.modeDeferred) {
                StatReporter.reportPage("qd_H_" + HashUtil.hash(this.getString(2131165435) + this.getString(2131166113)), false);
                this.payWithSubscription();
            }
        } else if (this.currentTab == 1) {
            StatReporter.reportPage("qd_H_" + HashUtil.hash(this.getString(2131165435) + this.getString(2131166113)), false);
            this.payWithMonthly();
        } else if (this.currentTab == 2) {
            StatReporter.reportPage("qd_H_" + HashUtil.hash(this.getString(2131165435) + this.getString(2131166113)), false);
            this.payWithTicket();
        }

    }

    private void payDirect() {
        // Direct mode asks for a pay URL, which PayCallback hands to the pay button.
        RechargeApi.fetchPayUrl(this.getActivity(), new PayCallback(this), "c", this.selectedItemId, this.inputValue);
    }

    private void payWithSubscription() {
        // Deferred mode submits an order; VerifyCallback may answer with a token that needs an SMS
        // code.
        RechargeApi.submitGoodsOrder(this.getActivity(), new VerifyCallback(this), this.selectedItemId, "c", this.inputValue);
    }

    /**
     * Asks for the SMS code, at most 8 characters. The dialog cannot be cancelled with back or an
     * outside tap, so its two buttons are the only way out.
     */
    void showInputDialog(final String token) {
        DialogBuilder dialog = new DialogBuilder(this.getActivity());
        RelativeLayout layout = new RelativeLayout(this.getActivity());
        final EditText edit = new EditText(this.getActivity());
        edit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-1, -2);
        lp.addRule(15);
        edit.setLayoutParams(lp);
        layout.addView(edit);
        edit.setHint(this.getActivity().getString(2131166100));
        dialog.setCustomView(layout);
        dialog.setPositiveButton(this.getString(2131166113), new SmsConfirmListener(this, edit, token));
        dialog.setNegativeButton(this.getString(2131166123), new CancelClickListener(this));
        dialog.setOnDismissListener(new LoadingDismissListener(this));
        dialog.setCancelable(false);
        dialog.show();
    }

    void submitPayment(String token, String smsCode) {
        RechargeApi.submitVerifyCode(this.getActivity(), new RechargeFinishCallback(this), token, smsCode, (ChargeOrder) null);
    }

    private void payWithMonthly() {
        this.lastRequestTime = System.currentTimeMillis();
        // When the amount is not above zero, it is taken from the selected monthly item; a price
        // of 3000 gives 30.0.
        if (Double.compare(this.amount, 0.0D) != 1) {
            this.amount = (double) this.monthItems.get(this.selectedItemIndex).price / 100.0D;
        }

        RechargeApi.submitPaymentUser(this.getActivity(), new RechargeToastCallback(this), this.inputValue, this.selectedItemId);
    }

    /**
     * Shows a code entry dialog and watches the SMS content provider, including its descendants,
     * while the dialog is open. The observer is unregistered only from the dismiss listener, so
     * every close path must dismiss the dialog.
     */
    void showSmsVerifyDialog(String phone) {
        View view = LayoutInflater.from(this.getActivity()).inflate(2130903141, null);
        view.findViewById(2131362383).setVisibility(View.GONE);
        view.findViewById(2131362421).setVisibility(View.GONE);
        view.findViewById(2131362423).setVisibility(View.GONE);
        view.findViewById(2131362424).setVisibility(View.GONE);
        view.findViewById(2131362422).setVisibility(View.GONE);
        TextView phoneText = (TextView) view.findViewById(2131361835);
        phoneText.setText(this.getString(2131166333));
        EditText codeInput = (EditText) view.findViewById(2131362382);
        codeInput.setInputType(1);
        codeInput.setBackgroundDrawable(this.getResources().getDrawable(2130837754));
        CircularProgressButton submitButton = (CircularProgressButton) view.findViewById(2131362384);
        submitButton.setText(this.getString(2131166113));
        ImageView closeBtn = (ImageView) view.findViewById(2131362417);
        codeInput.addTextChangedListener(new AmountInputWatcher(this, submitButton));
        // The dialog is shown before its window gets the custom view, which replaces the default
        // dialog content.
        AlertDialog alertDialog = (new AlertDialog.Builder(this.getActivity())).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(view);
        window.clearFlags(131080);
        window.setSoftInputMode(4);
        codeInput.requestFocus();
        UiHandler handler = new UiHandler(this);
        SmsCodeObserver observer = new SmsCodeObserver(this, handler, alertDialog, codeInput);
        this.getActivity().getContentResolver().registerContentObserver(Uri.parse("content://sms"), true, observer);
        alertDialog.setOnDismissListener(new ObserverUnregisterListener(this, observer));
        submitButton.setOnClickListener(new ConfirmPhoneClickListener(this, alertDialog, codeInput, phone));
        closeBtn.setOnClickListener(new DialogDismissListener(this, alertDialog));
    }

    private void payWithTicket() {
        // Sends the ticketCode chosen in selectTab(2).
        RechargeApi.fetchPayResult(this.getActivity(), new ChargeOrderCallback(this), "9165", this.ticketCode, "c");
    }

    public void showConfirmDialog(String title, String msg, int okId, int cancelId) {
        DialogBuilder dialog = new DialogBuilder(this.getActivity());
        dialog.setTitle(title);
        dialog.setDesc(msg);
        dialog.setPositiveButton(this.getString(2131166118), new DialogChoiceListener(this, cancelId));
        dialog.setNegativeButton(this.getString(2131166123), new DialogCancelListener(this));
        dialog.setOnDismissListener(new DialogDismissHideListener(this));
        dialog.show();
    }

    /**
     * A phone type of 0 ends here with a toast and a reset button. Any other type marks the button
     * successful with retryCallback.
     */
    void checkPhoneState(int retryCount) {
        TelephonyManager tm = (TelephonyManager) this.getActivity().getSystemService("phone");
        if (tm.getPhoneType() == 0) {
            QDToast.Show(this.getActivity(), this.getString(2131165683), 0);
            this.payButton.reset();
        } else {
            this.payButton.setButtonSuccess(this.retryCallback);
        }

    }

    /**
     * Shows nothing unless data and its four text fields are non-null. The content becomes the
     * title. The positive button is added only when title and positiveText are non-empty; the
     * negative button always appears.
     */
    private void showPendingDialog(PromotionItem data) {
        if (data != null && data.title != null && data.content != null && data.positiveText != null && data.negativeText != null) {
            try {
                DialogBuilder e = new DialogBuilder(this.getActivity());
                if (data.content.length() > 0) {
                    e.setTitle(data.content);
                }

                if (data.title.length() > 0 && data.positiveText.length() > 0) {
                    e.setPositiveButton(data.positiveText, new OpenFragmentOnClickListener(this, data));
                }

                e.setNegativeButton(data.negativeText, new PayOptionDialogListener(this, data));
                e.show();
            } catch (Exception ex) {
                QDLog.exception(ex);
            }

        }
    }
}
