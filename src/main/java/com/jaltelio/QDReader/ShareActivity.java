/*
 * Carries out one share request, passed in as a ShareItem, and then closes itself. ShareTarget
 * picks the route: 5 forwards the item to a separate Weibo screen, and 7 copies the text to the
 * clipboard and shows a dialog. Other targets, including 6 once it passes Alipay install and
 * version checks, get a ShareBase from setMaskVisible and start it behind a spinner.
 * setMaskVisible ends the activity with a toast when the matching plugin is unusable, so callers
 * stop when it returns null. awaitingResult is set on construction and on onNewIntent and cleared
 * in onRestart.
 */
package com.jaltelio.QDReader;

import android.annotation.TargetApi;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.jaltelio.QDReader.components.entity.PluginItem;
import com.jaltelio.QDReader.components.entity.ShareItem;
import com.jaltelio.QDReader.components.plugin.ConfigManager;
import com.jaltelio.QDReader.components.plugin.ShareBaseFactory;
import com.jaltelio.QDReader.components.share.ClipboardShare;
import com.jaltelio.QDReader.components.share.NoopShare;
import com.jaltelio.QDReader.components.share.ShareBase;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.jaltelio.QDReader.widget.loadingview.CircleProgressBar;

public class ShareActivity extends BaseActivity {

    ShareItem shareItem;
    ShareBase shareBase;
    ShareBase.ShareCallBack shareCallBack;
    private boolean awaitingResult;

    public ShareActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // One callback instance, created here and passed to startShare.
        shareCallBack = new ShareCompleteCallback(this);
        awaitingResult = true;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing item ends the screen with a failure toast.
        shareItem = (ShareItem) getIntent().getSerializableExtra("ShareItem");
        if (shareItem == null) {
            finishWithMessage(getString(R.string.share_fail));
            return;
        }

        if (shareItem.ShareTarget == 5) {
            // setMaskVisible shows a toast and calls finish if the Weibo plugin is unusable;
            // either way, the item is then forwarded to ShareWeiboActivity by class name.
            shareBase = setMaskVisible(shareItem.ShareTarget);
            Intent intent = new Intent();
            intent.setClassName(this, "com.jaltelio.QDReader.ShareWeiboActivity");
            intent.putExtra("ShareItem", shareItem);
            startActivity(intent);
            this.finish();
            return;
        } else if (shareItem.ShareTarget == 7) {
            shareBase = new ClipboardShare();
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            // Title, description and link are joined with two spaces each; no spinner layout is
            // set on this path.
            cmb.setText(shareItem.Title + "  " + shareItem.Description + "  " + shareItem.Url);
            showMessageDialog(getString(R.string.copy_finish));
            return;
        }

        // Alipay must pass the plugin, install and version checks, and each failure ends the
        // screen with its own message.
        if (shareItem.ShareTarget == 6) {
            shareBase = setMaskVisible(shareItem.ShareTarget);
            if (shareBase == null) {
                return;
            }
            if (!shareBase.isAppInstalled()) {
                finishWithMessage(getString(R.string.alipay_is_not_installed));
                return;
            }
            if (!shareBase.isVersionSupported()) {
                finishWithMessage(getString(R.string.alipay_version_is_not_supported));
                return;
            }
        }

        // The content view is only a centered progress spinner, shown while the share runs.
        CircleProgressBar progressBar = new CircleProgressBar(this);
        LinearLayout mainLayout = new LinearLayout(this);
        mainLayout.setGravity(Gravity.CENTER);
        mainLayout.addView(progressBar, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.setContentView(mainLayout);

        // Targets other than 5, 6 and 7 arrive here with no ShareBase and resolve it now; a null
        // result means setMaskVisible has already finished the activity.
        if (shareBase == null) {
            shareBase = setMaskVisible(shareItem.ShareTarget);
        }
        if (shareBase == null) {
            return;
        }
        shareBase.startShare(this, shareItem, shareCallBack);
    }

    /**
     * Maps the target to a plugin name (1 and 2 WeiXin, 3 and 4 QQShare, 5 WeiboShare, 6
     * AlipayShare) and builds a ShareBase only when that plugin exists with state 1. Any other
     * target gets a NoopShare without a plugin check. A failed check or an exception calls
     * finishWithMessage and returns null.
     */
    private ShareBase setMaskVisible(int targer) {
        ShareBase shareBase = null;
        try {
            String powerName = "";
            switch (targer) {
                case 1:
                case 2:
                    powerName = "WeiXin";
                    break;
                case 3:
                case 4:
                    powerName = "QQShare";
                    break;
                case 5:
                    powerName = "WeiboShare";
                    break;
                case 6:
                    powerName = "AlipayShare";
                    break;
                default:
                    return new NoopShare();
            }
            PluginItem item = ConfigManager.getPluginItem(this, powerName, true);
            if (item != null && item.getState() == 1) {
                shareBase = ShareBaseFactory.createShareBase(this, targer);
            } else {
                finishWithMessage(getString(R.string.your_select_app_state_not_true));
            }
        } catch (Exception e) {
            QDLog.exception(e);
            finishWithMessage(getString(R.string.your_select_app_is_not_exist));
        }
        return shareBase;
    }

    @Override
    public void onRestart() {
        super.onRestart();
        QDLog.d("----------ShareActivity--------onRestart");
        if (shareItem.ShareTarget != 5 || !awaitingResult) {
            finish();
        }
        if (shareItem.ShareTarget != 7 || !awaitingResult) {
            finish();
        }
        // Cleared after the checks, so a later restart without an onNewIntent in between sees it
        // false.
        awaitingResult = false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent sets the flag again for the next onRestart.
        awaitingResult = true;

    }

    /**
     * A null or empty message skips the log and the toast, but finish still runs. Callers return
     * right after, because finish does not end their method.
     */
    void finishWithMessage(String msg) {
        if (msg != null && msg.length() > 0) {
            QDLog.e("ShareActivity doFinish message:" + msg);
            QDToast.Show(this, msg, Toast.LENGTH_LONG);
        }
        finish();
    }

    void showMessageDialog(String msg) {
        // A null or empty message shows nothing and leaves the activity open.
        if (msg != null && msg.length() > 0) {
            DialogBuilder Builder = new DialogBuilder(this);
            Builder.setTitle(getString(R.string.copy_type_top)).setDesc(msg)
                    .setPositiveButton(getString(R.string.queding), new FinishShareClickListener(this))
                    .showDefault();
            Builder.setOnDismissListener(new FinishShareDismissListener(this));
        }
    }

    @Override
    protected boolean shouldTintStatusBar() {
        return false;
    }

    @Override
    protected boolean isSlidrEnabled() {
        return false;
    }

    public void postShareTask(ShareItem item) {
        // Runs ShareStatusRunnable on the pool from getInstance(0) rather than on the calling
        // thread.
        QDThreadPool.getInstance(0).submit(new ShareStatusRunnable(this, item));
    }
}
