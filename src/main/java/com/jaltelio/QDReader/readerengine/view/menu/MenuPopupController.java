/*
 * Owns the reader's three popups: the main bottom menu, the TTS play menu and the TTS download
 * menu. Each show method first closes everything in the shared popupWindows list, then adds its
 * own popup and shows it at the bottom of anchorView, so at most one tracked popup is open at a
 * time. Views and popups are built lazily and cached in fields. release() drops them and stops any
 * download. setAnchorView must be called first: showMenu does nothing without an anchor, and the
 * TTS methods pass it to showAtLocation inside a try that only logs failures.
 */
package com.jaltelio.QDReader.readerengine.view.menu;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;

import com.jaltelio.QDReader.components.tts.SpeechManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DialogUtil;
import com.jaltelio.QDReader.readerengine.ReaderStyleResources;
import com.jaltelio.QDReader.widget.QDPopupWindow;

import java.util.ArrayList;

public class MenuPopupController {
    private Activity activity;
    private View anchorView;
    private QDReaderMenu menu;

    /**
     * Popups currently tracked as open. dismissAll empties it, and each successful show method
     * call adds one entry.
     */
    private ArrayList<QDPopupWindow> popupWindows;
    private QDReaderMenuPopupWin menuPopup;
    /**
     * These fields are package-private so the dismiss listeners and the download callback in this
     * package can reach them.
     */
    QDPopupWindow ttsPlayPopup;
    QDPopupWindow ttsDownloadPopup;
    QDReaderTTSPlayMenu ttsPlayMenu;
    private TTSDownloadView ttsDownloadMenu;

    public MenuPopupController(Activity activity, QDReaderMenu menu) {
        // Dalvik hack: keeps the class from being pre-verified
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.activity = activity;
        this.popupWindows = new ArrayList<QDPopupWindow>();
        this.menu = menu;
    }

    public void setAnchorView(View anchorView) {
        this.anchorView = anchorView;
    }

    public void dismissAll() {
        // Only entries that are non-null and showing are dismissed, through
        // DialogUtil.safeDismiss. The list is cleared afterwards, including entries that were not
        // showing.
        for (int i = 0; i < this.popupWindows.size(); i++) {
            QDPopupWindow popupWin = this.popupWindows.get(i);
            if (popupWin != null && popupWin.isShowing()) {
                DialogUtil.safeDismiss(popupWin);
            }
        }

        this.popupWindows.clear();
    }

    /**
     * 显示底部菜单
     */
    public void showMenu() {
        dismissAll();

        if (menu != null && anchorView != null) {
            // The main popup is built once, sized to the anchor's width and height at that moment,
            // and registered with the menu. Later calls reuse it even if the anchor has resized.
            // An anchor that has not been laid out yet reports 0 for both sizes.
            if (menuPopup == null) {
                menu.setTag("Reader");
                menuPopup = new QDReaderMenuPopupWin(menu, anchorView.getWidth(), anchorView.getHeight());
                menu.setPopupWin(menuPopup);
            }
            menuPopup.setFocusable(true);
            // The popup is added on every call because dismissAll has just emptied the list.
            popupWindows.add(menuPopup);

            // Any exception from showing is logged. The popup still stays on the list, so a later
            // dismissAll reaches it.
            try {
                menuPopup.showAtLocation(anchorView, Gravity.BOTTOM, 0, 0);
                menuPopup.update();
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    /**
     * 显示tts播放菜单
     *
     * @param audioPlayAction 播放器
     */
    public void showTtsPlayMenu(SpeechManager audioPlayAction,
                                TTSPlayCallback callback,
                                int bgColor, int textColor, int speedBarColor) {
        // With a null player nothing happens, and the other popups are not closed either.
        if (audioPlayAction != null) {
            dismissAll();
            // The play menu view is created once, with the first player and callback. Later calls
            // keep that player and callback and only reapply the theme colors.
            if (ttsPlayMenu == null) {
                ttsPlayMenu = new QDReaderTTSPlayMenu(activity, audioPlayAction);
                ttsPlayMenu.setPlayMenuCallBack(callback);
                ttsPlayMenu.setTag("Reader");
            }
            ttsPlayMenu.applyTheme(bgColor, textColor, speedBarColor);

            if (ttsPlayPopup != null) {
                popupWindows.remove(ttsPlayPopup);
            }

            ttsPlayMenu.refreshCloseTime();

            // A new popup is built on every call, wrapping the cached view. The size -1 by -1 is
            // the platform's match-parent value in both directions.
            ttsPlayPopup = new QDPopupWindow(ttsPlayMenu, -1, -1);
            ttsPlayMenu.setPopWin(ttsPlayPopup);
            popupWindows.add(ttsPlayPopup);
            ttsPlayPopup.setFocusable(true);
            ttsPlayMenu.setFocusableInTouchMode(true);
            ttsPlayPopup.setBackgroundDrawable(new BitmapDrawable());
            ttsPlayPopup.setOutsideTouchable(false);
            ttsPlayPopup.setAnimationStyle(ReaderStyleResources.ReadMenu_Bottom_Anim_Style);
            // This listener cancels the play menu's close timer, which was refreshed above, when
            // the popup closes.
            ttsPlayPopup.setOnDismissListener(new PlayMenuDismissListener(MenuPopupController.this));

            try {
                ttsPlayPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                ttsPlayPopup.update();
            } catch (Exception e) {
                QDLog.exception(e);
            }
        }
    }

    /**
     * tts下载菜单
     */
    public void showTtsDownloadMenu(int bgColor, int textColor) {
        dismissAll();
        if (ttsDownloadMenu == null) {
            ttsDownloadMenu = new TTSDownloadView(this.activity);
            ttsDownloadMenu.setTTSDownloadListener(new DownloadMenuCallback(MenuPopupController.this));
            ttsDownloadMenu.setTag("Reader");
        }
        // A 0 for either color skips theming, so the view keeps the colors it already had.
        if (bgColor != 0 && textColor != 0) {
            ttsDownloadMenu.applyTheme(bgColor, textColor);
        }

        // Built only on the first call and reused later; it is added to popupWindows on every call,
        // because dismissAll above emptied the list.
        if (ttsDownloadPopup == null) {
            // The size -1 wide by -2 tall is the platform's match-parent width with wrap-content
            // height.
            ttsDownloadPopup = new QDPopupWindow(ttsDownloadMenu, -1, -2);
            ttsDownloadMenu.setPopWin(ttsDownloadPopup);
        }
        popupWindows.add(ttsDownloadPopup);
        ttsDownloadPopup.setFocusable(true);
        ttsDownloadPopup.setBackgroundDrawable(new BitmapDrawable());
        ttsDownloadMenu.setFocusableInTouchMode(true);
        ttsDownloadPopup.setOutsideTouchable(false);
        ttsDownloadPopup.setAnimationStyle(ReaderStyleResources.ReadMenu_Bottom_Anim_Style);
        // Each call replaces the previous dismiss listener with a new one.
        ttsDownloadPopup.setOnDismissListener(new DownloadPopupDismissListener(MenuPopupController.this));

        try {
            ttsDownloadPopup.showAtLocation(anchorView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            ttsDownloadPopup.update();
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    public QDReaderTTSPlayMenu getTtsPlayMenu() {
        return ttsPlayMenu;
    }

    /**
     * Popups still on the list are not dismissed here. Afterwards, the TTS show methods rebuild
     * their views and popups on the next call. showMenu, which needs menu, returns after
     * dismissAll without showing anything.
     */
    public void release() {
        this.menu = null;
        this.menuPopup = null;
        this.ttsPlayPopup = null;
        this.ttsDownloadPopup = null;
        this.ttsPlayMenu = null;
        // The download is stopped before the view reference is dropped, because nothing here can
        // reach it afterwards.
        if (this.ttsDownloadMenu != null) {
            this.ttsDownloadMenu.stopDownload();
        }
        this.ttsDownloadMenu = null;
    }
}
