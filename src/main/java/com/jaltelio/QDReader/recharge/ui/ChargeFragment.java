/*
 * Shows a card recharge screen with up to three tabs of amounts, lets the user pick an amount and
 * enter an account and a phone number, then submits the payment. onCreateView inflates the layout,
 * finds the views, attaches the listener classes and starts loading the groups through
 * RechargeApi. LoadDataCallback stores the groups in chargeGroups and calls refreshCharges, which
 * splits them into items0, items1 and items2 by type code and opens the saved tab. The listeners
 * use the fragment's package-private fields directly: tabs call selectTab, grid taps change the
 * selection, and the pay button leads through confirmPayment to sendCharge.
 */
package com.jaltelio.QDReader.recharge.ui;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.PromotionAdapter;
import com.jaltelio.QDReader.components.api.RechargeApi;
import com.jaltelio.QDReader.components.entity.entity.ChargeGroup;
import com.jaltelio.QDReader.components.entity.entity.ChargeItem;
import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.util.HashUtil;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;

import java.util.ArrayList;
import java.util.List;

public class ChargeFragment extends BaseRechargeFragment
{
    EditText accountInput;
    PromotionAdapter amountAdapter;
    GridView amountGrid;

    private int colorNormal;
    private int colorSelected;
    /**
     * Code of the chosen item, which sendCharge sends as the item code.
     */
    String selectedItemCode;
    /**
     * The chosen amount as a decimal string, or an empty string when the active tab has no items.
     * selectTab uses it to keep the same amount across tabs, and confirmPayment parses it.
     */
    String selectedItemValue;
    /**
     * Position of the chosen item in the active list, which is passed to the adapter to mark the
     * chosen cell.
     */
    int selectedIndex;
    private TextView hintView;
    /**
     * Tab key "0", "1" or "2" that confirmPayment saves with the amount; refreshCharges reads it
     * back from the saved card info.
     */
    private String currentTypeCode;
    private TextView tabLabel0;
    private TextView tabLabel1;
    private TextView tabLabel2;
    EditText phoneInput;
    /**
     * Set by LoadDataCallback before it calls refreshCharges, which reads it without a null check.
     */
    List<ChargeGroup> chargeGroups;
    /**
     * Each list is replaced by its group's own list in refreshCharges. A list stays empty when no
     * group has that type code, and its tab then stays hidden.
     */
    List<ChargeItem> items0 = new ArrayList();
    List<ChargeItem> items1 = new ArrayList();
    List<ChargeItem> items2 = new ArrayList();

    private LinearLayout tabNormal;
    private LinearLayout tabSpecial;
    private LinearLayout tabVip;
    /**
     * Numeric type codes parsed from the groups. Each stays 0 until its group is loaded;
     * currentType is copied from one of them and sent with the payment.
     */
    int typeCode0;
    int typeCode1;
    int typeCode2;
    int currentType;
    private String typeTitle0;
    private String typeTitle1;
    private String typeTitle2;
    /**
     * Passed to the adapter constructor and to every updateItems call.
     */
    int columnCount = 8;

    public ChargeFragment()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
    }

    /**
     * The order matters: initViews must find the views before bindListeners attaches listeners to
     * them, and loadContent's callback writes into those same views.
     */
    @Override
    public View onCreateView(LayoutInflater paramLayoutInflater, ViewGroup paramViewGroup, Bundle paramBundle)
    {
        this.rootView = paramLayoutInflater.inflate(2130903139, paramViewGroup, false);
        initViews();
        bindListeners();
        loadContent();
        return this.rootView;
    }

    /**
     * Reads the normal label color from a theme attribute, which falls back to 0 if unset, and the
     * selected color from a color resource. onCreate runs before onCreateView, so both colors are
     * ready when selectTab first uses them.
     */
    @Override
    public void onCreate(Bundle paramBundle)
    {
        super.onCreate(paramBundle);
        TypedArray localTypedArray = getActivity().obtainStyledAttributes(new int[] { 2130772098 });
        this.colorNormal = localTypedArray.getColor(0, 0);
        // The TypedArray is recycled once its single value has been read.
        localTypedArray.recycle();
        this.colorSelected = getResources().getColor(2131296454);
        loadArguments();
    }

    protected void initViews()
    {
        super.initViews();
        this.hintView = ((TextView)this.rootView.findViewById(2131362411));
        // The hint and all three tabs start hidden; showAvailableTabs later reveals only the tabs
        // whose list has items.
        this.hintView.setVisibility(View.GONE);
        this.tabLabel0 = ((TextView)this.rootView.findViewById(2131362406));
        this.tabLabel1 = ((TextView)this.rootView.findViewById(2131362408));
        this.tabLabel2 = ((TextView)this.rootView.findViewById(2131362410));
        this.accountInput = ((EditText)this.rootView.findViewById(2131362412));
        this.phoneInput = ((EditText)this.rootView.findViewById(2131362413));
        this.amountGrid = ((GridView)this.rootView.findViewById(2131362380));
        this.tabNormal = ((LinearLayout)this.rootView.findViewById(2131362405));
        this.tabNormal.setVisibility(View.GONE);
        this.tabSpecial = ((LinearLayout)this.rootView.findViewById(2131362407));
        this.tabSpecial.setVisibility(View.GONE);
        this.tabVip = ((LinearLayout)this.rootView.findViewById(2131362409));
        this.tabVip.setVisibility(View.GONE);
        this.titleText.setText(this.name);
        this.titleText.setVisibility(View.VISIBLE);
        this.iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.iconView.setImageDrawable(getActivity().getResources().getDrawable(2130837937));
        // The grid gets its items only through updateItems calls from selectTab, refreshCharges
        // and AmountItemClickListener.
        this.amountAdapter = new PromotionAdapter(getActivity(), this.columnCount);
        this.amountGrid.setAdapter(this.amountAdapter);
    }

    protected void bindListeners()
    {
        super.bindListeners();
        this.descView.setOnClickListener(new FinishClickListener(this));
        this.payButton.setOnClickListener(new PayClickListener(this));
        this.tabNormal.setOnClickListener(new NormalTabListener(this));
        this.tabSpecial.setOnClickListener(new SpecialTabListener(this));
        this.tabVip.setOnClickListener(new VipTabListener(this));
        this.amountGrid.setOnItemClickListener(new AmountItemClickListener(this));
    }

    /**
     * Switches to tab 0, 1 or 2. It disables the chosen tab so it takes no clicks, colors its
     * label, sets the type, and then picks the item whose amount equals the previous
     * selectedItemValue, or index 0 if none does. Example: with 1000 selected and items1 amounts
     * 500, 1000 and 2000, tab 1 picks index 1. If items1 has no 1000, it picks index 0 and the
     * value becomes "500". Any other tab number only shows the hint and the grid.
     */
    void selectTab(int tab)
    {
        this.hintView.setVisibility(View.VISIBLE);
        this.amountGrid.setVisibility(View.VISIBLE);
        if (tab == 0)
        {
            this.tabNormal.setEnabled(false);
            this.tabSpecial.setEnabled(true);
            this.tabVip.setEnabled(true);
            this.tabLabel0.setTextColor(this.colorSelected);
            this.tabLabel1.setTextColor(this.colorNormal);
            this.tabLabel2.setTextColor(this.colorNormal);
            this.currentType = this.typeCode0;
            this.currentTypeCode = "0";
            // keep the previously chosen amount if this tab offers it, else the first item
            int j = 0;
            // The search runs only when a previous amount exists. It stops at the first match, so
            // duplicate amounts resolve to the earliest item.
            if (!this.selectedItemValue.equals(""))
            {
                for (int k = 0; k < this.items0.size(); k++)
                    if (this.items0.get(k).amount == Integer.parseInt(this.selectedItemValue))
                    {
                        j = k;
                        break;
                    }
            }
            this.selectedIndex = j;
            // For an empty list, j is 0 but is not a valid index, so the code and the value fall
            // back to empty strings and confirmPayment later treats the amount as 0.
            this.selectedItemCode = j < this.items0.size() ? this.items0.get(j).code : "";
            this.amountAdapter.updateItems(this.items0, this.columnCount, j);
            // The value is rewritten after the search so it names the item now marked as chosen.
            this.selectedItemValue = j < this.items0.size() ? String.valueOf(this.items0.get(j).amount) : "";
            return;
        }
        if (tab == 1)
        {
            this.tabNormal.setEnabled(true);
            this.tabSpecial.setEnabled(false);
            this.tabVip.setEnabled(true);
            this.tabLabel0.setTextColor(this.colorNormal);
            this.tabLabel1.setTextColor(this.colorSelected);
            this.tabLabel2.setTextColor(this.colorNormal);
            this.currentType = this.typeCode1;
            this.currentTypeCode = "1";
            // This is the same search as for tab 0, run over items1.
            int i = 0;
            if (!this.selectedItemValue.equals(""))
            {
                for (int m = 0; m < this.items1.size(); m++)
                    if (this.items1.get(m).amount == Integer.parseInt(this.selectedItemValue))
                    {
                        i = m;
                        break;
                    }
            }
            this.selectedIndex = i;
            this.selectedItemCode = i < this.items1.size() ? this.items1.get(i).code : "";
            this.amountAdapter.updateItems(this.items1, this.columnCount, i);
            this.selectedItemValue = i < this.items1.size() ? String.valueOf(this.items1.get(i).amount) : "";
            return;
        }
        if (tab == 2)
        {
            this.tabNormal.setEnabled(true);
            this.tabSpecial.setEnabled(true);
            this.tabVip.setEnabled(false);
            this.tabLabel0.setTextColor(this.colorNormal);
            this.tabLabel1.setTextColor(this.colorNormal);
            this.tabLabel2.setTextColor(this.colorSelected);
            this.currentType = this.typeCode2;
            this.currentTypeCode = "2";
            // This is the same search as for tab 0, run over items2.
            int n = 0;
            if (!this.selectedItemValue.equals(""))
            {
                for (int i1 = 0; i1 < this.items2.size(); i1++)
                    if (this.items2.get(i1).amount == Integer.parseInt(this.selectedItemValue))
                    {
                        n = i1;
                        break;
                    }
            }
            this.selectedIndex = n;
            this.selectedItemCode = n < this.items2.size() ? this.items2.get(n).code : "";
            this.amountAdapter.updateItems(this.items2, this.columnCount, n);
            this.selectedItemValue = n < this.items2.size() ? String.valueOf(this.items2.get(n).amount) : "";
        }
    }

    /**
     * Saves the tab key and the amount so that refreshCharges can restore them next time, then
     * asks the user to confirm. OK leads to sendCharge, and cancel stops the pay button's loading
     * state.
     */
    final void confirmPayment()
    {
        int i;
        if (!this.selectedItemValue.isEmpty())
            i = Integer.parseInt(this.selectedItemValue);
        else
            i = 0;
        ChargeInfoSetManager.getIntence().saveMobileCardInfo(this.currentTypeCode, i);
        // The amount is divided by 100 with integer division, so 1050 shows as 10 and 99 shows as
        // 0.
        String amountHtml = getString(2131165444) + "<font color='#cb0b3e'>" + i / 100 + "</font>" + getString(2131166561);
        String notice = getString(2131166343);
        CommonDialogs.showConfirmDialog(getActivity(), getString(2131166459), Html.fromHtml(amountHtml) + notice, getResources().getString(2131166118), getResources().getString(2131166123), new ConfirmOkListener(this), new ConfirmCancelListener(this));
    }

    public void loadContent()
    {
        // The result goes to LoadDataCallback, which either fills chargeGroups and calls
        // refreshCharges or shows the error.
        RechargeApi.fetchPaymentMethods(getActivity(), new LoadDataCallback(this));
    }

    final void sendCharge()
    {
        // Reports a page statistic, keyed by a hash of two resource strings, before the submission
        // is sent.
        StatReporter.reportPage("qd_H_" + HashUtil.hash(getString(2131165434) + getString(2131166113)), false);
        String account = this.accountInput.getText().toString();
        String phone = this.phoneInput.getText().toString();
        // Sends the selected item code, the numeric type as a string and the two typed fields;
        // SubmitChargeCallback receives the reply.
        RechargeApi.submitCardPayment(getActivity(), new SubmitChargeCallback(this), "c", this.selectedItemCode, String.valueOf(this.currentType), account, phone);
    }

    /**
     * Restores the last saved tab key and amount, files each group into its list by type code,
     * shows the tabs that have items, and opens the saved tab. Groups with any other type code are
     * ignored. If two groups share a code, the later one wins.
     */
    final void refreshCharges()
    {
        this.currentTypeCode = ChargeInfoSetManager.getIntence().getMobileCardInfo().typeCode;
        // Stored as a string so that selectTab can match it against item amounts.
        this.selectedItemValue = String.valueOf(ChargeInfoSetManager.getIntence().getMobileCardInfo().quantity);
        for (int i = 0; i < this.chargeGroups.size(); i++)
        {
            ChargeGroup localChargeGroup = this.chargeGroups.get(i);
            if (localChargeGroup.typeCode.equals("2"))
            {
                this.items2 = localChargeGroup.items;
                this.typeCode2 = Integer.parseInt(localChargeGroup.typeCode);
                this.typeTitle2 = localChargeGroup.title;
            }
            else if (localChargeGroup.typeCode.equals("0"))
            {
                this.items0 = localChargeGroup.items;
                this.typeCode0 = Integer.parseInt(localChargeGroup.typeCode);
                this.typeTitle0 = localChargeGroup.title;
            }
            else if (localChargeGroup.typeCode.equals("1"))
            {
                this.items1 = localChargeGroup.items;
                this.typeCode1 = Integer.parseInt(localChargeGroup.typeCode);
                this.typeTitle1 = localChargeGroup.title;
            }
        }
        showAvailableTabs();
        // The saved tab opens only if it is visible, that is, if its list has items; otherwise no
        // tab is selected here. An empty saved key hides the hint and the grid, and
        // PayClickListener then refuses to pay.
        if (this.currentTypeCode.equals("0"))
        {
            if (this.tabNormal.getVisibility() == View.VISIBLE)
            {
                selectTab(0);
                // selectTab has already filled the adapter with the same list and index, so this
                // call repeats that update.
                if (this.amountAdapter != null)
                    this.amountAdapter.updateItems(this.items0, this.columnCount, this.selectedIndex);
            }
        }
        else if (this.currentTypeCode.equals("1"))
        {
            if (this.tabSpecial.getVisibility() == View.VISIBLE)
            {
                selectTab(1);
                if (this.amountAdapter != null)
                    this.amountAdapter.updateItems(this.items1, this.columnCount, this.selectedIndex);
            }
        }
        else if (this.currentTypeCode.equals("2"))
        {
            if (this.tabVip.getVisibility() == View.VISIBLE)
            {
                selectTab(2);
                if (this.amountAdapter != null)
                    this.amountAdapter.updateItems(this.items2, this.columnCount, this.selectedIndex);
            }
        }
        else if (this.currentTypeCode.equals(""))
        {
            this.hintView.setVisibility(View.GONE);
            this.amountGrid.setVisibility(View.GONE);
        }
        // Shows the tip area and hides the error area that LoadDataCallback.onError reveals.
        this.tipLayout.setVisibility(View.VISIBLE);
        this.hideLayout.setVisibility(View.GONE);
    }

    /**
     * Only reveals tabs; a tab that is already visible stays visible even if its list is now
     * empty.
     */
    private void showAvailableTabs()
    {
        if (this.items0.size() > 0)
            this.tabNormal.setVisibility(View.VISIBLE);
        if (this.items1.size() > 0)
            this.tabSpecial.setVisibility(View.VISIBLE);
        if (this.items2.size() > 0)
            this.tabVip.setVisibility(View.VISIBLE);
    }
}
