/*
 * Shows the chapter purchase page: chapter entries held as JSON in data.tabData, running totals
 * for the selected count and price, and either a buy button or a recharge view. Selecting entries
 * edits the IsChecked field in tabData and calls execute, which recomputes the totals and decides
 * which of the two controls is shown. The buy path runs through confirmPurchase, a confirm dialog,
 * ConfirmBuyListener and submitBuy, and the reply comes back to BuyCallback. The helper listeners
 * reach the package-private fields buyButton, selectAllBox, activity, data and adapter directly.
 */
package com.jaltelio.QDReader.view.buy;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.BuyActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.adapter.ActionCallback;
import com.jaltelio.QDReader.adapter.ChapterListAdapter;
import com.jaltelio.QDReader.components.api.ChapterBuyApi;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.widget.QDCheckBox;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

import org.json.JSONObject;

public class BuyView extends RelativeLayout implements ActionCallback {
    public BuyView(BuyPagerLayout data, Context context) {
        super(context);
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // The cast requires a BuyActivity context; any other Context throws ClassCastException.
        this.activity = (BuyActivity) context;
        this.data = data;
        contentLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.buy_chapter_new, this, false);
        // A width and height of -1 mean MATCH_PARENT, so the inflated layout fills this view.
        addView(contentLayout, -1, -1);
        // 加载中
        progressBar = (ProgressBar) contentLayout.findViewById(R.id.loading_progress_buy);
        // 章节列表
        listView = (ExpandableListView) contentLayout.findViewById(R.id.list);
        // 全选
        initSelectAll();
        // 营销数据
        findViewById(R.id.market_layout).setVisibility(GONE);
        // 预算价格
        totalText = (TextView) contentLayout.findViewById(R.id.total_text);
        countText = (TextView) contentLayout.findViewById(R.id.count_text);
        priceText = (TextView) contentLayout.findViewById(R.id.price_text);
        // 充值
        confirmView = contentLayout.findViewById(R.id.confirm_purchase);
        confirmView.setOnClickListener(clickListener);
        // 购买按钮
        buyButton = (CircularProgressButton) contentLayout.findViewById(R.id.buy);
        buyButton.setText(R.string.buy_me);
        buyButton.setOnClickListener(clickListener);
        // The button stays disabled until execute finds at least one selected entry.
        buyButton.setEnabled(false);
        // 描述
        descView = contentLayout.findViewById(R.id.bottom_layout);
        descText = (TextView) contentLayout.findViewById(R.id.desc_text);
        totalText.setText(String.format(stringOf(R.string.buyview_bookcoin_pagecount), this.data.pageCount));
        listView.setGroupIndicator(null);

        contentLayout.findViewById(R.id.checkallarea).setOnClickListener(clickListener);
    }

    /**
     * Rewrites the pageCount line and recomputes the totals. It shows data.bookId as HTML in the
     * description area when that is not empty, swaps the spinner for the list, and creates the
     * adapter on the first call that has non-empty tabData.
     */
    public void refreshView() {
        totalText.setText(String.format(stringOf(R.string.buyview_bookcoin_pagecount), this.data.pageCount));
        execute();
        // 描述
        if (!TextUtils.isEmpty(data.bookId)) {
            descView.setVisibility(View.VISIBLE);
            descText.setText(Html.fromHtml(data.bookId));
        } else {
            descView.setVisibility(View.GONE);
        }
        progressBar.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        if (data.tabData != null && data.tabData.length() > 0) {
            if (adapter == null) {
                adapter = new ChapterListAdapter(activity, this.data, listView, this, this);
                listView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Works like the list part of refreshView but skips the emptiness check, so it creates the
     * adapter even when tabData is null or empty.
     */
    public void updateList() {
        if (adapter == null) {
            adapter = new ChapterListAdapter(activity, this.data, listView, this, this);
            listView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void execute() {
        // 更新页
        if (data.tabData != null) {
            int totalCount = 0;
            int selCount = 0;
            int selPrice = 0;
            for (int i = 0; i < data.tabData.length(); i++) {
                try {
                    // 先处理自己选中状态
                    JSONObject json = data.tabData.getJSONObject(i);
                    int buyType = json.optInt("BuyType", 0);
                    if (buyType == 0) {
                        if (json.optLong("UnitId", 0) == data.userId) {
                            json.put("IsChecked", 1);
                        }
                    }
                    if (buyType == 0) {
                        totalCount++;
                        if (json.optInt("IsChecked", 0) == 1) {
                            selPrice += json.getInt("PriceBuy");
                            selCount++;
                        }
                    }
                } catch (Exception e) {
                    // A malformed entry is logged and skipped. If PriceBuy is missing, the entry
                    // adds neither price nor count, because getInt throws before either is
                    // updated.
                    QDLog.exception(e);
                }
            }
            // With no BuyType 0 entries both counts are 0, so select-all shows as checked while
            // buy stays disabled.
            if (selCount < totalCount) {
                selectAllBox.setCheck(false);
            } else {
                selectAllBox.setCheck(true);
            }
            if (selCount > 0) {
                buyButton.setEnabled(true);
            } else {
                buyButton.setEnabled(false);
            }
            priceText.setText("" + selPrice);
            countText.setText("" + selCount);
            if (selPrice > data.pageCount) {
                buyButton.setVisibility(View.GONE);
                confirmView.setVisibility(View.VISIBLE);
            } else {
                buyButton.setVisibility(View.VISIBLE);
                confirmView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Collects the UnitIds of checked entries, plus the entry matching data.userId even if it is
     * unchecked, into a comma list. It then shows a confirm dialog with the count and price.
     * Unlike execute it does not filter by BuyType. It does nothing once the activity is finishing
     * or when tabData is null.
     */
    final void confirmPurchase() {
        if (activity.isFinishing() || data.tabData == null) {
            return;
        }
        StringBuilder buttonSubscribe = new StringBuilder();
        int price = 0;
        int counts = 0;
        for (int i = 0; i < data.tabData.length(); i++) {
            try {
                JSONObject json = data.tabData.getJSONObject(i);
                if (json.optInt("IsChecked", 0) == 1) {
                    buttonSubscribe.append(json.getString("UnitId") + ",");
                    price += json.getInt("PriceBuy");
                    counts++;
                } else {
                    if (json.optLong("UnitId", 0) == data.userId) {
                        buttonSubscribe.append(json.getString("UnitId") + ",");
                        price += json.getInt("PriceBuy");
                        counts++;
                    }
                }
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
        // Returning here guarantees at least one id was appended, so trimming the last character
        // below always removes a trailing comma; for example "12,34," becomes "12,34".
        if (counts == 0) {
            QDToast.Show(activity, stringOf(R.string.buyall_nochapter), Toast.LENGTH_SHORT);
            return;
        }
        String purchaseIds = buttonSubscribe.toString().substring(0, buttonSubscribe.length() - 1);
        String msg = stringOf(R.string.buyview_confirm1st) + counts + stringOf(R.string.buyview_confirm2nd) + price + stringOf(R.string.buyview_bookcoin) + stringOf(R.string.confirm_to_buy);
        CommonDialogs.showConfirmDialog(activity, stringOf(R.string.dialog_confirm), msg, stringOf(R.string.buyview_confirm1st), stringOf(R.string.ok), new ConfirmBuyListener(this, purchaseIds), null);
    }

    /**
     * Puts the button into its loading state before the request, and BuyCallback later resets it
     * or plays the success animation. The id list is sent as one comma-separated string together
     * with activity.bookId.
     */
    void submitBuy(String cids) {
        buyButton.startLoading(R.string.buying);
        ChapterBuyApi.buyBookUnits(getContext(), activity.bookId, false, true, cids, new BuyCallback(this));
    }

    private String stringOf(int id) {
        return activity.getString(id);
    }

    // 显示全选框
    private void initSelectAll() {
        selectAllBox = (QDCheckBox) contentLayout.findViewById(R.id.checkbox_select_all);
        selectAllBox.setOnCheckedChangeListener(checkListener);
    }

    /**
     * One listener serves the recharge view, the buy button and the select-all area;
     * BuyViewClickListener dispatches on the view id.
     */
    View.OnClickListener clickListener = new BuyViewClickListener(this);
    private com.jaltelio.QDReader.widget.CheckChangeListener checkListener = new SelectAllListener(this);
    private LinearLayout contentLayout;
    private ProgressBar progressBar;
    private ExpandableListView listView;
    private TextView totalText;
    private TextView countText;
    private TextView priceText;
    private View confirmView;
    CircularProgressButton buyButton;
    private View descView;
    private TextView descText;
    QDCheckBox selectAllBox;
    BuyActivity activity;
    BuyPagerLayout data;
    ChapterListAdapter adapter;
}
