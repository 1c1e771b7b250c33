/*
 * Processes the chapter price reply for a BuyChapterLayout. beforeSuccess copies prices, balances
 * and promotion fields from the Data object into the layout. It also matches each UnitInfo to a
 * Chapter entry by id suffix, setting discount flags and prices and deleting cached files of
 * chapters that now cost something. onSuccess updates the promotion banner and the buy button and
 * signals uiHandler, while onError updates the same views and posts the error text as message 1.
 * showLoading decides whether the chapter list and progress bar are reset when the request ends.
 */
package com.jaltelio.QDReader.view.buy;

import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ChapterInfoCallback extends QDHttpCallback {
    final BuyChapterLayout fragment;
    /**
     * Set in beforeSuccess to true when either EnableBookUnitBuy or EnableBookUnitLease in the
     * reply equals 1.
     */
    boolean hasUnitOption = false;
    /**
     * When true, both onSuccess and onError refresh the chapter list and hide buyProgress.
     */
    final boolean showLoading;

    ChapterInfoCallback(BuyChapterLayout buyChapterLayout, boolean z) {
        this.fragment = buyChapterLayout;
        this.showLoading = z;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    public void beforeSuccess(QDHttpResp qDHttpResp) {
        super.beforeSuccess(qDHttpResp);
        if (qDHttpResp.getJson() != null) {
            JSONObject optJSONObject = qDHttpResp.getJson().optJSONObject("Data");
            // Nothing is copied unless the reply has a Data object and the layout already holds at
            // least one UnitInfo, so a reply that arrives before the chapter rows exist leaves
            // every field as it was.
            if (optJSONObject != null && this.fragment.unitInfos != null && this.fragment.unitInfos.size() > 0) {
                JSONArray optJSONArray = optJSONObject.optJSONArray("Chapter");
                this.fragment.minLimit = optJSONObject.optInt("RebateTotalPrice", -1);
                this.fragment.maxLimit = optJSONObject.optInt("FixTotalPrice", -1);
                this.fragment.balance = optJSONObject.optInt("Balance");
                this.fragment.totalPrice = optJSONObject.optInt("DQBalance");
                this.fragment.discountPrice = optJSONObject.optInt("MTMActivityType", -1);
                this.fragment.chapterTitle = optJSONObject.optString("MTMTip");
                // allowFreeChapters follows MTMActivityType: any value other than the -1 default
                // enables the price cap applied further down.
                this.fragment.allowFreeChapters = this.fragment.discountPrice != -1;
                this.fragment.freeCount = optJSONObject.optInt("IsAutoBuy", 0);
                int optInt = optJSONObject.optInt("EnableBookUnitBuy", 0);
                int optInt2 = optJSONObject.optInt("EnableBookUnitLease", 0);
                boolean z = optInt == 1 || optInt2 == 1;
                hasUnitOption = z;
                this.fragment.buyMode = optJSONObject.optInt("WholeSale", 0);
                this.fragment.chapterTotal = optJSONObject.optInt("Price", 0);
                // Without a Chapter array no unit counts as discounted, and the method returns
                // before any price is assigned.
                if (optJSONArray == null) {
                    for (optInt = 0; optInt < this.fragment.unitInfos.size(); optInt++) {
                        ((UnitInfo) this.fragment.unitInfos.get(optInt)).discounted = false;
                    }
                    return;
                }
                int length = optJSONArray.length();
                List arrayList = new ArrayList();
                // Each array element becomes a PriceItem in the same order, so index i in
                // arrayList matches index i in the reply.
                for (optInt2 = 0; optInt2 < length; optInt2++) {
                    arrayList.add(new PriceItem(this.fragment, optJSONArray.optJSONObject(optInt2)));
                }
                for (optInt2 = 0; optInt2 < this.fragment.unitInfos.size(); optInt2++) {
                    UnitInfo unitInfo = (UnitInfo) this.fragment.unitInfos.get(optInt2);
                    optInt = -1;
                    boolean z3 = false;
                    // The loop does not stop at the first match, so optInt ends on the last
                    // PriceItem whose id ends the unit's expireText. For expireText "1234" with
                    // ids "34" then "234", the second one wins.
                    for (int i = 0; i < arrayList.size(); i++) {
                        PriceItem priceItem = (PriceItem) arrayList.get(i);
                        if (unitInfo.expireText.endsWith(priceItem.id)) {
                            optInt = i;
                            z3 = true;
                        }
                    }
                    if (z3) {
                        unitInfo.discounted = true;
                        if (optInt >= 0) {
                            PriceItem priceItem2 = (PriceItem) arrayList.get(optInt);
                            // count receives the PriceItem's price and price receives its
                            // promoFlag. The cap below and ChapterItemClickListener's count check
                            // work on these two values.
                            unitInfo.count = priceItem2.price;
                            unitInfo.price = priceItem2.promoFlag;
                            unitInfo.discounted = true;
                            // A cached copy of a chapter that now has a price is dropped
                            if (unitInfo.purchased && unitInfo.count > 0) {
                                try {
                                    // If building the path or deleting throws, the exception is
                                    // only logged and the steps after the failing one are skipped,
                                    // so purchased can stay true.
                                    long str = QDUserManager.getInstance().getUserId();
                                    File file = new File(StoragePaths.getBookItemDir(this.fragment.buyActivity.bookId, str) + unitInfo.expireText + ".qd");
                                    file.delete();
                                    unitInfo.purchased = false;
                                    this.fragment.chapterIds.remove(unitInfo.expireText);
                                } catch (Exception e) {
                                    QDLog.exception(e);
                                }
                            }
                            // With a promotion active, count is capped at a non-negative price:
                            // count 50 with price 30 becomes 30, while price -1 leaves 50.
                            if (unitInfo.count > unitInfo.price && unitInfo.price >= 0 && this.fragment.allowFreeChapters) {
                                unitInfo.count = unitInfo.price;
                            }
                        }
                    } else {
                        unitInfo.discounted = false;
                    }
                }
            }
        }
    }

    @Override
    public void onError(QDHttpResp qDHttpResp) {
        super.onError(qDHttpResp);
        if (this.showLoading) {
            this.fragment.refreshChapterList();
            this.fragment.buyProgress.setVisibility(View.GONE);
        }
        // The buy button is updated even when showLoading is false. The error text goes to
        // uiHandler as message 1, the same code onSuccess uses for a server Message.
        this.fragment.updateBuyButton();
        Message message = new Message();
        message.obj = qDHttpResp.getErrorMessage();
        message.what = 1;
        this.fragment.uiHandler.sendMessage(message);
    }

    @Override
    public void onSuccess(QDHttpResp qDHttpResp) {
        super.onSuccess(qDHttpResp);
        // With no JSON body nothing is done at all, not even hiding the progress bar.
        if (qDHttpResp.getJson() != null) {
            int optInt = qDHttpResp.getJson().optInt("Result", -1);
            // Result 401 is treated like 0 and goes on to update the views. Any other non-zero
            // code, or a missing Result (-1), posts the server Message as message 1 and skips the
            // view updates.
            if (optInt != 0 && optInt != 401) {
                Message message = new Message();
                message.what = 1;
                message.obj = qDHttpResp.getJson().optString("Message");
                this.fragment.uiHandler.sendMessage(message);
                return;
            }
            if (this.showLoading) {
                this.fragment.refreshChapterList();
                this.fragment.buyProgress.setVisibility(View.GONE);
            }
            // The divider is hidden first and shown again only when promotion type 0 or 1 is drawn
            // with a non-empty tip.
            this.fragment.divider.setVisibility(View.GONE);
            QDLog.d("MTMActivityType:" + this.fragment.discountPrice + "  MTMTip:" + this.fragment.chapterTitle);
            if (this.fragment.discountPrice != -1 && !TextUtils.isEmpty(this.fragment.chapterTitle)) {
                this.fragment.priceView.setText(Html.fromHtml(this.fragment.chapterTitle));
                // discountPrice holds MTMActivityType: 0 shows discountPromotionIcon and 1 shows
                // freePromotionIcon. Any other value shows the tip text with no icon and no
                // divider.
                switch (this.fragment.discountPrice) {
                    case 0:
                        this.fragment.divider.setVisibility(View.VISIBLE);
                        this.fragment.coverImage.setImageDrawable(this.fragment.buyActivity.getThemeDrawable(R.attr.discountPromotionIcon));
                        break;
                    case 1:
                        this.fragment.divider.setVisibility(View.VISIBLE);
                        this.fragment.coverImage.setImageDrawable(this.fragment.buyActivity.getThemeDrawable(R.attr.freePromotionIcon));
                        break;
                }
            }
            this.fragment.updateBuyButton();
            this.fragment.uiHandler.sendEmptyMessage(0);
            // loading is set on the first successful reply and is not cleared here;
            // ChapterItemClickListener ignores taps until it is true.
            if (!this.fragment.loading) {
                this.fragment.loading = true;
            }
        }
    }
}
