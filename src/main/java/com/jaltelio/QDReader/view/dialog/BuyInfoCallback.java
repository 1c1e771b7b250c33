/*
 * Applies the buy-info HTTP response to a ChapterBuyDialog. beforeSuccess copies totals, balances
 * and flags from the Data object into the dialog and gives each known chapter its price, deleting
 * the cached file of any priced chapter. onSuccess and onError then switch between the content and
 * error rows, rebuild the three summaries computed for -1, 20 and 100, and call applySelection
 * before refreshViews. Both error paths toast a message, except that onError skips it for code
 * 401.
 */
package com.jaltelio.QDReader.view.dialog;

import android.view.View;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpCallback;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.widget.QDToast;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 回调处理
 */
class BuyInfoCallback extends QDHttpCallback {
    final ChapterBuyDialog owner;
    /**
     * True when the response enables either unit buy or unit lease; it stays false until
     * beforeSuccess reads a Data object.
     */
    boolean enableUnitBuy;
    BuyInfoCallback(ChapterBuyDialog dialog) {
        owner = dialog;
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        enableUnitBuy = false;
    }

    @Override
    public void beforeSuccess(QDHttpResp response) {
        super.beforeSuccess(response);
        // A response without JSON or without a Data object leaves the dialog untouched.
        if (response.getJson() != null) {
            JSONObject data = response.getJson().optJSONObject("Data");
            if (data != null) {
                JSONArray chapters =
                        data.optJSONArray("Chapter");
                // Absent totals fall back to -1, and discount mode below is on whenever
                // MTMActivityType is present and not -1.
                owner.minPrice = data.optInt("RebateTotalPrice", -1);
                owner.maxPrice = data.optInt("FixTotalPrice", -1);
                owner.selectedIndex = data.optInt("Balance");
                owner.chapterCount = data.optInt("DQBalance");
                owner.buyMode = data.optInt("MTMActivityType",
                        -1);
                owner.chapterTitle = data.optString("MTMTip");
                owner.isDiscountMode = owner.buyMode != -1;
                owner.pageIndex = data.optInt("IsAutoBuy",
                        0);
                owner.bookType = data.optInt("WholeSale", 0);
                owner.chapterIndexOffset = data.optInt("Price",0);
                int enableBookUnitBuy = data
                        .optInt("EnableBookUnitBuy", 0);
                int enableBookUnitLease = data.optInt("EnableBookUnitLease", 0);
                // Either flag equal to 1 is enough: EnableBookUnitBuy 0 with EnableBookUnitLease 1
                // still sets enableUnitBuy.
                enableUnitBuy = enableBookUnitBuy == 1 || enableBookUnitLease == 1;
                if (chapters != null) {
                    int total = chapters.length();
                    for (int idx = 0; idx < total; idx++) {
                        // Each Chapter element is expected to be an object; optJSONObject returns
                        // null for any other element.
                        JSONObject chapterData = chapters
                                .optJSONObject(idx);
                        int chapterId = chapterData.optInt("CId");
                        // Chapters missing from chapterMap, which LoadChaptersTask fills from the
                        // local chapter list, are skipped.
                        DialogState entry = (DialogState) owner.chapterMap
                                .get(chapterId);
                        if (entry != null) {
                            entry.position = chapterData.optInt("Price");
                            entry.size = chapterData.optInt("MTMP");
                            // visible marks chapters the server priced; the failure path of
                            // BatchOrderCallback branches on it.
                            entry.visible = true;
                            // a paid chapter must not keep its cached copy
                            if (entry.enabled && entry.position > 0) {
                                // The path is the user's book directory plus the chapter id and
                                // .qd, the same name LoadChaptersTask strips back to the id.
                                File cachedFile = new File(
                                        StoragePaths.getBookItemDir(owner.bookId,
                                                QDUserManager.getInstance().getUserId())
                                                + entry.description + ".qd");
                                if (!cachedFile
                                        .delete())
                                    QDLog.d("file delete failed");
                                entry.enabled = (false);
                                owner.cachedFileNames
                                        .remove(entry.description);
                            }
                            // In discount mode the price is lowered to MTMP when MTMP is
                            // non-negative and smaller: Price 12 with MTMP 8 gives 8, while MTMP
                            // -1 leaves 12.
                            if (entry.position > entry.size
                                    && entry.size >= 0 && owner.isDiscountMode) {
                                entry.position = entry.size;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onError(QDHttpResp response) {
        super.onError(response);
        owner.contentRow.setVisibility(View.GONE);
        owner.errorText.setVisibility(View.GONE);
        owner.loadingBar.setVisibility(View.GONE);
        owner.errorRow.setVisibility(View.VISIBLE);
        // Summaries are rebuilt only if one of the three is missing, so summaries from an earlier
        // success survive a later error.
        if (owner.fullSummary == null
                || owner.selectedSummary == null
                || owner.buySummary == null) {
            owner.fullSummary = owner.computeSummary(-1);
            owner.selectedSummary = owner.computeSummary(20);
            // For the 20 summary label is reset before size copies it, so size becomes -1; for the
            // 100 summary size copies the computed label first and label is reset afterwards.
            owner.selectedSummary.label = (-1);
            owner.selectedSummary.size = (owner.selectedSummary.label);
            // description takes the position value, which TabClickListener later reads as the
            // total price for that tab.
            owner.selectedSummary.description = (owner.selectedSummary.position);
            owner.buySummary = owner.computeSummary(100);
            owner.buySummary.size = (owner.buySummary.label);
            owner.buySummary.label = (-1);
            owner.buySummary.description = (owner.buySummary.position);
        }
        owner.applySelection();
        owner.refreshViews();
        // A null response skips the toast, and a 401 code is not shown here.
        if (response != null) {
            if (response.Code != 401)
                QDToast.Show(owner.activity,
                        response.getErrorMessage(), false);
        }
    }

    @Override
    public void onSuccess(QDHttpResp response) {
        super.onSuccess(response);
        // Without a JSON body neither branch runs, so the views keep their current state.
        if (response.getJson() != null) {
            // A missing Result counts as -1 and takes the error branch; 0 and 401 both take the
            // content branch.
            int result = response.getJson().optInt("Result", -1);
            if (result != 0 && result != 401) {
                owner.contentRow.setVisibility(View.GONE);
                owner.errorText.setVisibility(View.GONE);
                owner.errorRow.setVisibility(View.VISIBLE);
                // Unlike onError, this path rebuilds all three summaries every time and keeps
                // their computed labels.
                owner.fullSummary = owner.computeSummary(-1);
                owner.selectedSummary = owner.computeSummary(20);
                owner.selectedSummary.size = (owner.selectedSummary.label);
                owner.selectedSummary.description = (owner.selectedSummary.position);
                owner.buySummary = owner.computeSummary(100);
                owner.buySummary.size = (owner.buySummary.label);
                owner.buySummary.description = (owner.buySummary.position);
                owner.applySelection();
                owner.refreshViews();
                String msg = response.getJson()
                        .optString("Message");
                // The toast shows the response's own Message text.
                QDToast.Show(owner.activity, msg, true);
            } else {
                owner.contentRow.setVisibility(View.VISIBLE);
                owner.errorText.setVisibility(View.GONE);
                owner.errorRow.setVisibility(View.GONE);
                // On success the summaries are used exactly as computed, with no field copying.
                owner.fullSummary = owner.computeSummary(-1);
                owner.selectedSummary = owner.computeSummary(20);
                owner.buySummary = owner.computeSummary(100);
                owner.applySelection();
                owner.refreshViews();
            }
        }
    }
}
