/*
 * Shows a list of fonts: a default entry first, then each .ttf in the assets fonts folder whose
 * name starts with HY. Pending QDHttp requests are kept in requests. While requests is non-empty,
 * leaving the screen asks for confirmation through a dialog instead of finishing, and onResume
 * re-posts refreshTask. onPause always removes refreshTask, and both the back icon and the Back
 * key go through applyTheme.
 */
package com.jaltelio.QDReader;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;

import java.util.ArrayList;

public class FontActivity extends BaseActivity implements View.OnClickListener {
    FontListAdapter fontAdapter;
    ArrayList<FontItem> fontItems = new ArrayList<>();
    Handler handler = new Handler();
    FontItem selectedFont;
    private QDRefreshRecyclerView recyclerView;
    /**
     * Non-empty means work is pending; its size decides whether leaving needs confirmation and
     * whether onResume restarts refreshTask.
     */
    ArrayList<QDHttp> requests = new ArrayList<>();
    /**
     * A single instance, so removeCallbacks cancels exactly what was posted.
     */
    Runnable refreshTask = new FontRefreshRunnable(this);

    public FontActivity() {
        // Dalvik class verification workaround
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fontlist);
        QDReaderUserSetting.getInstance().checkPraiseState();
        findViewById(R.id.imgBack).setOnClickListener(this);
        this.recyclerView = (QDRefreshRecyclerView) findViewById(R.id.recyclerView);
        // Pull-to-refresh is off; loadFonts fills the list once.
        this.recyclerView.setRefreshEnable(false);
        this.fontAdapter = new FontListAdapter(this, this);
        this.recyclerView.setAdapter(this.fontAdapter);
        loadFonts();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                applyTheme();
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // Back is sent through the same exit check as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            applyTheme();
            return true;
        } else {
            return super.onKeyDown(keyCode, keyEvent);
        }
    }

    private void applyTheme() {
        // With no pending requests the screen closes at once; otherwise the confirm dialog is
        // given FontCancelDialogListener to act on the answer.
        if (this.requests.size() == 0) {
            finish();
        } else {
            CommonDialogs.showConfirmDialog(this, getResources().getString(R.string.dialog_title_notice), getResources().getString(R.string.cancel), getResources().getString(R.string.font_unfinished), getResources().getString(R.string.sure), new FontCancelDialogListener(this), null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the periodic refresh if downloads are still pending.
        if (this.requests.size() > 0) {
            // Removing first leaves only one queued copy, even if onResume runs again before it
            // fires.
            this.handler.removeCallbacks(this.refreshTask);
            this.handler.post(this.refreshTask);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the periodic refresh while the screen is not in the foreground.
        this.handler.removeCallbacks(this.refreshTask);
    }

    private void loadFonts() {
        // Cleared first so that a repeat call does not duplicate entries.
        this.fontItems.clear();
        // Asset fonts are gathered separately so that the -1 entry goes in ahead of them.
        ArrayList<FontItem> fontNames = new ArrayList<>();
        try {
            String[] assets = getAssets().list("fonts");
            if (assets != null) {
                int length = assets.length;
                for (int i = 0; i < length; i++) {
                    String fileName = assets[i];
                    if (fileName.startsWith("HY") && fileName.endsWith(".ttf")) {
                        fontNames.add(new FontItem(this, -3, fileName));
                    }
                }
            }
        } catch (Exception e) {
            // A failure listing the assets is logged, and the list still gets the -1 entry.
            QDLog.exception(e);
        }
        this.fontItems.add(new FontItem(this, -1));
        this.fontItems.addAll(fontNames);
        this.fontAdapter.notifyDataSetChanged();
    }
}
