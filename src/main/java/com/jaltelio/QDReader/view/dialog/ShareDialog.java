/*
 * Shows a grid of share targets for a ShareItem and starts the share for the tapped target.
 * showShareGrid builds the dialog with a ShareTargetAdapter over a comma-separated list of target
 * ids. onClick checks that the app a target needs is installed before calling
 * onShareTargetSelected. For ShareType 0 it reports a stat event and loads book details through
 * BookDetailApi with a ShareCallback; any other type passes the item to ShareActivity and closes
 * the dialog. ShareType 6 also saves the chosen target and the time in QDConfig.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.ShareActivity;
import com.jaltelio.QDReader.components.api.BookDetailApi;
import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.other.ShareHelper;
import com.jaltelio.QDReader.util.PackageUtil;
import com.jaltelio.QDReader.widget.QDGridView;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import org.json.JSONObject;

public class ShareDialog implements View.OnClickListener {
    BaseActivity activity;
    DialogBuilder dialog;
    /**
     * A new loadingDialog is created for each type-0 share in requestShareContent, and
     * dismissLoading relies on it existing.
     */
    LoadingDialog loadingDialog;
    private final String alipayPackage = "com.eg.android.AlipayGphone";
    private View contentView;
    private QDGridView gridView;
    private final String qqPackage = "com.tencent.mobileqq";
    private ShareItem shareItem;
    private ShareTargetAdapter shareAdapter;
    private final String tiebaPackage = "com.baidu.tieba";
    /**
     * This is read once from AppConfig at construction. When true, the grid offers only target 3,
     * whatever shareOption says.
     */
    private boolean useRecommendedOptions;
    private final String weiboPackage = "com.sina.weibo";
    private final String wechatPackage = "com.tencent.mm";

    public ShareDialog(Context paramContext, ShareItem paramShareItem) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.activity = ((BaseActivity) paramContext);
        this.shareItem = paramShareItem;
        // Login is opened when the user is not logged in, but construction continues and the
        // dialog is still built.
        if (!this.activity.checkLoginState())
            this.activity.openLoginActivity();
        this.useRecommendedOptions = AppConfig.getInstance().isLimitedShareMode();
        // The content view is inflated once here and reused by every showShareGrid call.
        this.contentView = LayoutInflater.from(paramContext).inflate(2130903345, null);
    }

    /**
     * targetId is the target id from the tapped cell. ShareType 0 reports the book id and requests
     * content; every other type goes straight to ShareActivity with the target stored in the item.
     */
    private void onShareTargetSelected(int targetId) {
        if (this.shareItem.ShareType == 0) {
            reportShare(targetId, String.valueOf(this.shareItem.BookId), "");
        }
        if (this.shareItem.ShareType == 6) {
            // Example: for a Url ending in "?bookListId=42", i lands just past the "=" and
            // bookListId becomes "42". The id runs to the end of the Url, so any parameters after
            // it are included.
            int keyIndex = this.shareItem.Url.indexOf("bookListId=");
            int i = keyIndex + "bookListId=".length();
            int j = this.shareItem.Url.length();
            String bookListId = "";
            // When the key is missing or ends the Url, no stat is reported, but an empty
            // bookListId is still saved below.
            if (keyIndex >= 0 && i < j) {
                bookListId = this.shareItem.Url.substring(i, j);
                QDLog.message("recomBookList : shareId" + bookListId);
                reportShare(targetId, "", bookListId);
            }
            try {
                JSONObject localJSONObject = new JSONObject();
                localJSONObject.put("bookListId", bookListId);
                localJSONObject.put("timestamp", String.valueOf(System.currentTimeMillis()));
                localJSONObject.put("channel", String.valueOf(targetId));
                // This setting is overwritten on every type-6 share, before ShareActivity starts.
                QDConfig.getInstance().SetSetting("SettingRecomBookListShare", localJSONObject.toString());
            } catch (Exception localException) {
                QDLog.exception(localException);
            }
        }
        if (this.shareItem.ShareType == 0) {
            requestShareContent(targetId);
        } else {
            Intent localIntent = new Intent();
            // The target is written into the ShareItem object itself before it goes into the
            // intent, so the caller's item now carries it too.
            this.shareItem.ShareTarget = targetId;
            localIntent.putExtra("ShareItem", this.shareItem);
            localIntent.setClass(this.activity, ShareActivity.class);
            this.activity.startActivity(localIntent);
            if (this.dialog != null)
                this.dialog.dismiss();
        }
    }

    /**
     * Maps the target id to a stat page and reports both the book id event and the book-list id
     * event; the callers pass "" for whichever id does not apply. Ids outside 0 to 7 report
     * nothing.
     */
    private void reportShare(int targetId, String bookId, String bookListId) {
        StatEvent localStatEvent1 = new StatEvent(20161017, bookId);
        StatEvent localStatEvent2 = new StatEvent(20161023, bookListId);
        if (targetId == 0) {
            StatReporter.reportPage("qd_E40", false, new StatEvent[]{localStatEvent1, localStatEvent2});
        } else if (targetId == 1) {
            StatReporter.reportPage("qd_E33", false, new StatEvent[]{localStatEvent1, localStatEvent2});
        } else if (targetId == 4) {
            StatReporter.reportPage("qd_E35", false, new StatEvent[]{localStatEvent1, localStatEvent2});
        } else if (targetId == 2) {
            StatReporter.reportPage("qd_E34", false, new StatEvent[]{localStatEvent1, localStatEvent2});
        } else if (targetId == 3) {
            StatReporter.reportPage("qd_E36", false, new StatEvent[]{localStatEvent1, localStatEvent2});
        } else if (targetId == 5) {
            StatReporter.reportPage("qd_E38", false, new StatEvent[]{localStatEvent1, localStatEvent2});
        } else if (targetId == 6) {
            StatReporter.reportPage("qd_E37", false, new StatEvent[]{localStatEvent1, localStatEvent2});
        } else if (targetId == 7) {
            StatReporter.reportPage("qd_E39", false, new StatEvent[]{localStatEvent1, localStatEvent2});
        }
    }

    /**
     * The book to load is ShareHelper.bookId, not the item's BookId, and the ShareCallback is
     * given this dialog and the target id.
     */
    private void requestShareContent(int targetId) {
        this.loadingDialog = new LoadingDialog(this.activity);
        this.loadingDialog.setMessage(this.activity.getString(2131166631));
        BookDetailApi.loadBookDetail(this.activity, ShareHelper.bookId, false, 0, new ShareCallback(this, targetId));
    }

    /**
     * Dismisses only while the dialog is showing. It must be called after requestShareContent,
     * because loadingDialog is created there.
     */
    final void dismissLoading() {
        if (this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    /**
     * Builds a 48dp circle whose fill color depends on the target id. Id 1001 and every unlisted
     * id get the same fallback color.
     */
    final GradientDrawable createIconDrawable(int targetId) {
        GradientDrawable localGradientDrawable = new GradientDrawable();
        localGradientDrawable.setShape(GradientDrawable.OVAL);
        localGradientDrawable.setSize(DensityUtil.dip2px(this.activity, 48.0F), DensityUtil.dip2px(this.activity, 48.0F));
        switch (targetId) {
            case 1:
                localGradientDrawable.setColor(this.activity.getResources().getColor(2131296311));
                break;
            case 2:
                localGradientDrawable.setColor(this.activity.getResources().getColor(2131296306));
                break;
            case 3:
                localGradientDrawable.setColor(this.activity.getResources().getColor(2131296305));
                break;
            case 5:
                localGradientDrawable.setColor(this.activity.getResources().getColor(2131296368));
                break;
            case 1001:
                localGradientDrawable.setColor(this.activity.getResources().getColor(2131296374));
                break;
            default:
                localGradientDrawable.setColor(this.activity.getResources().getColor(2131296374));
                break;
        }
        return localGradientDrawable;
    }

    @Override
    public void onClick(View paramView) {
        // Only clicks from views with this id are handled, and the target id is read from the
        // view's Integer tag.
        if (paramView.getId() == 2131363344) {
            int i = ((Integer) paramView.getTag()).intValue();
            // Targets 1 and 2 need the same package, while 3 and 5 each need their own. A missing
            // package shows a toast and returns before any stat or share. All other ids go
            // straight to onShareTargetSelected.
            switch (i) {
                case 1:
                    if (!PackageUtil.getInstance().isPackageInstalled(this.activity, "com.tencent.mm")) {
                        QDToast.Show(this.activity, this.activity.getString(2131166267), Toast.LENGTH_SHORT, DensityUtil.dip2px(this.activity, 159.0F));
                        return;
                    }
                    break;
                case 2:
                    if (!PackageUtil.getInstance().isPackageInstalled(this.activity, "com.tencent.mm")) {
                        QDToast.Show(this.activity, this.activity.getString(2131166267), Toast.LENGTH_SHORT, DensityUtil.dip2px(this.activity, 159.0F));
                        return;
                    }
                    break;
                case 3:
                    if (!PackageUtil.getInstance().isPackageInstalled(this.activity, "com.tencent.mobileqq")) {
                        QDToast.Show(this.activity, this.activity.getString(2131166260), Toast.LENGTH_SHORT, DensityUtil.dip2px(this.activity, 159.0F));
                        return;
                    }
                    break;
                case 5:
                    if (!PackageUtil.getInstance().isPackageInstalled(this.activity, "com.sina.weibo")) {
                        QDToast.Show(this.activity, this.activity.getString(2131166268), Toast.LENGTH_SHORT, DensityUtil.dip2px(this.activity, 159.0F));
                        return;
                    }
                    break;
                default:
                    break;
            }
            onShareTargetSelected(i);
        }
    }

    /**
     * A null or empty shareOption is replaced with "2,1,3,5" on the item itself, so the adapter
     * gets the ids 2, 1, 3 and 5 unless useRecommendedOptions limits it to "3".
     */
    public void showShareGrid() {
        if (TextUtils.isEmpty(this.shareItem.shareOption)) {
            this.shareItem.shareOption = "2,1,3,5";
        }
        // A new DialogBuilder is made on each call and kept in dialog, which onShareTargetSelected
        // dismisses after starting ShareActivity.
        this.dialog = new DialogBuilder(this.activity);
        this.gridView = ((QDGridView) this.contentView.findViewById(2131363343));
        if (this.useRecommendedOptions) {
            this.shareAdapter = new ShareTargetAdapter(this, "3".split(","));
        } else {
            this.shareAdapter = new ShareTargetAdapter(this, this.shareItem.shareOption.split(","));
        }
        this.gridView.setAdapter(this.shareAdapter);
        this.dialog.setCustomView(this.contentView).show();
    }
}
