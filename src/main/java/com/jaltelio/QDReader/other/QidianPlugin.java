/*
 * Exposes methods that script in a QDBrowserActivity web page can call through
 * @JavascriptInterface, bridging into native navigation, sharing, login, bookshelf, check-in and
 * game launching. Most methods first ask the host activity whether the current page is an app page
 * and return early, or return a fallback value, when it is not; showSource checks only that the
 * activity is not destroyed. Game setup needs setLauncher to have been called first, because
 * startLayaGame configures only a non-null launcher. Screens and services are reached through the
 * activity or singleton managers, so this class keeps no state beyond the host and the launcher.
 */
package com.jaltelio.QDReader.other;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.jaltelio.QDReader.ChargeActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.CheckInListener;
import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.BookShelfSyncManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.sqlite.ReadTimeStatistic;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.AppInstallHelper;
import com.jaltelio.QDReader.util.NoticeUtil;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.layasdk.laya.LayaLauncher;

import java.lang.reflect.Method;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class QidianPlugin
{
    private static final String TAG = "QidianPlugin";
    /**
     * Host activity given at construction; every bridge method dereferences it, and only Finish
     * checks it for null.
     */
    private QDBrowserActivity ctx;
    /**
     * Stays null until setLauncher is called; while null, a URL that passes the game check in
     * startLayaGame configures nothing.
     */
    private LayaLauncher launcher = null;

    public QidianPlugin(QDBrowserActivity paramQDBrowserActivity)
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.ctx = paramQDBrowserActivity;
    }

    public void setLauncher(LayaLauncher launcher1)
    {
        launcher = launcher1;
    }

    /**
     * Strips spaces from the URL, then treats it as a game link only if it contains "relatedid"
     * once hyphens are removed and case is lowered. For example "a.com/?Related-Id=5" passes the
     * check, but the URL given to the launcher keeps its hyphens and case. Other non-empty URLs
     * show a short toast and open as an ordinary page. A value of 1 means full screen and
     * landscape; any other value means not full screen and portrait.
     */
    @JavascriptInterface
    public void startLayaGame(String url, int isFullScreen, int screenOrientation) {
        if (!this.ctx.isAppPage())
            return;
        QDLog.e("LayaGame", "laya box game gameUrl" + url + " isFullScreen"  + isFullScreen + " screenOrientation" + screenOrientation);
        if (!TextUtils.isEmpty(url) ) {

            // replace removes every space, not only those at the ends; trim then drops any other
            // whitespace left at the ends.
            String newUrl = url.replace(" ", "").trim();
            QDLog.e("LayaGame", "gameUrl change to: " + newUrl);
            if (newUrl.replace("-", "").toLowerCase().contains("relatedid")) {
                if (launcher != null) {
                    launcher.setGameParam("gameUrl", newUrl);
                    Boolean isf = (isFullScreen == 1) ? true : false;
                    String screeno = (screenOrientation == 1) ? "landscape" : "portrait";
                    QDLog.e("LayaGame: isf = ", isf + "");
                    QDLog.e("LayaGame: screeno = ", screeno);

                    launcher.setFullScreen(isf);
                    launcher.setOrientation(screeno);
                    // The plugin name comes from getRuntimeABI, which picks between the 32- and
                    // 64-bit variants.
                    launcher.setRuntimeAbi(getRuntimeABI() +"");
                }
            } else {
                Toast.makeText(ctx, "好像这不是laya游戏", Toast.LENGTH_SHORT).show();
                // OpenUrl repeats the app-page check, which has already passed at the top of this
                // method.
                OpenUrl(newUrl);
            }

        }
    }

    // for check 64 bit
    private static String getSystemProperty(String key,String defValue) {
        // Reads an Android system property by reflection on SystemProperties.get(String, String).
        String value = defValue;
        try{
            Class<?> clz=  Class.forName("android.os.SystemProperties");
            Method myMethod = clz.getMethod("get", new Class<?>[] { String.class,String.class} );
            // The invoked get receives "" as its own default, so a missing property gives ""
            // rather than defValue; defValue is returned only when an exception skips this
            // assignment.
            value=(String)myMethod.invoke(clz,key,"");
        }
        catch (Exception e){
            QDLog.e("getSystemProperty", "key = " + key + ", error = " + e.getMessage());
        }
        QDLog.e("getSystemProperty",key + " = " + value);
        return value;
    }

    // for check 64 bit
    private String getRuntimeABI1() {
        // Any non-empty 64-bit ABI list selects the 64-bit plugin, whatever the primary ABI is.
        String cpuABI = getSystemProperty("ro.product.cpu.abilist64","");
        QDLog.e("getRuntimeABI", ">>>>>>>>>>>>>cpu abi=" + cpuABI);
        if (cpuABI.length() > 0) {
            return "layaPlugin_64";
        }
        return "layaPlugin";
    }

    // Picks the Laya plugin variant from the device's primary CPU ABI.
    private String getRuntimeABI() {
        String cpuABI = Build.CPU_ABI;
        QDLog.e("getRuntimeABI", ">>>>>>>>>>>>>cpu abi=" + cpuABI);
        // Only an exact "arm64-v8a" match gives the 64-bit name; every other value, x86_64
        // included, falls back to "layaPlugin".
        if ("arm64-v8a".equals(cpuABI)) {
            QDLog.e("选择", "layaPlugin_64");
             return "layaPlugin_64";
        } else {
            QDLog.e("选择", "layaPlugin");
            return "layaPlugin";
        }
    }

    @JavascriptInterface
    public void showRefresh(boolean flag)
    {
        if (!this.ctx.isAppPage())
            return;
        this.ctx.setRefreshEnabled(flag);
    }

    /**
     * Sharing requires a signed-in user. When the login check fails, the login screen opens and
     * nothing is shared, so the page must call share again after logging in.
     */
    @JavascriptInterface
    public void share(String shareTitle, String shareDesc, String shareUrl, String imageUrl, int buttons)
    {
        if (!this.ctx.isAppPage())
            return;
        if (!this.ctx.checkLoginState())
        {
            this.ctx.openLoginActivity();
            return;
        }
        ShareHelper.shareContent(this.ctx, shareTitle, shareDesc, shareUrl, imageUrl, buttons);
    }

    /**
     * Uses the same gates as the five-argument share, but passes optionM through as the share
     * option to ShareHelper.shareContentWithFlag, with the flag fixed to false.
     */
    @JavascriptInterface
    public void share(String shareTitle, String shareDesc, String shareUrl, String imageUrl, int buttons, String optionM)
    {
        if (!this.ctx.isAppPage())
            return;
        if (!this.ctx.checkLoginState())
        {
            this.ctx.openLoginActivity();
            return;
        }
        ShareHelper.shareContentWithFlag(this.ctx, shareTitle, shareDesc, shareUrl, imageUrl, buttons, optionM, false);
    }

    /**
     * Sets RESULT_OK before finishing, so the activity that started this browser sees a successful
     * result; Finish below closes without setting one.
     */
    @JavascriptInterface
    public void exit()
    {
        if (!this.ctx.isAppPage())
            return;
        this.ctx.setResult(Activity.RESULT_OK);
        this.ctx.finish();
    }

    /**
     * Hands the book id to MainGroupActivity in the "OpenQDBookId" extra; that activity decides
     * how to open the book.
     */
    @JavascriptInterface
    public void OpenBook(int bookid)
    {
        if (!this.ctx.isAppPage())
            return;
        Intent localIntent = new Intent(this.ctx, MainGroupActivity.class);
        localIntent.putExtra("OpenQDBookId", bookid);
        this.ctx.startActivity(localIntent);
    }

    /**
     * Tags the charge screen launch with "QidianPlugin" as its Source extra.
     */
    @JavascriptInterface
    public void goToCharge()
    {
        if (!this.ctx.isAppPage())
            return;
        Intent localIntent = new Intent(this.ctx, ChargeActivity.class);
        localIntent.putExtra("Source", "QidianPlugin");
        this.ctx.startActivity(localIntent);
    }

    @JavascriptInterface
    public void ShowBook(int bookid)
    {
        if (!this.ctx.isAppPage())
            return;
        BookRecommendation localBookRecommendation = new BookRecommendation(bookid);
        this.ctx.openBookDetail(localBookRecommendation);
    }

    /**
     * Starts the activity class the page names, resolved in this app's package, and copies each
     * top-level field of the JSON string arg into an extra. Integer, Long, Double and Boolean
     * values keep their types; anything else, including nested objects, arrays and JSON null, is
     * stored as its string form. For example {"id":5,"vip":true,"tag":"x"} gives int id 5, boolean
     * vip true and String tag "x". If arg fails to parse, the error is logged and the activity
     * still starts, with no extras.
     */
    @JavascriptInterface
    public void GoTo(String activityName, String arg)
    {
        if (!this.ctx.isAppPage())
            return;
        Intent localIntent = new Intent();
        localIntent.setClassName(this.ctx, activityName);
        try
        {
            JSONObject localJSONObject = new JSONObject(arg);
            String key;
            Iterator keys = localJSONObject.keys();

            while (keys.hasNext()) {
                key = (String) keys.next();
                Object value = localJSONObject.get(key);
                if ((value instanceof Integer)) {
                    localIntent.putExtra(key, (Integer) value);
                } else if ((value instanceof Long)) {
                    localIntent.putExtra(key, (Long) value);
                } else if ((value instanceof Double)) {
                    localIntent.putExtra(key, (Double) value);
                } else if ((value instanceof Boolean)) {
                    localIntent.putExtra(key, (Boolean) value);
                } else {
                    localIntent.putExtra(key, value.toString());
                }
            }
        }
        catch (Exception localException)
        {
            QDLog.exception(localException);
        }
        this.ctx.startActivity(localIntent);
    }

    @JavascriptInterface
    public void OpenUrl(String url)
    {
        if (!this.ctx.isAppPage())
            return;
        this.ctx.openUrl(url);
    }

    /**
     * Passes the page's string to the activity's returnTicket unchanged.
     */
    @JavascriptInterface
    public void SelfLogin(String arg)
    {
        if (!this.ctx.isAppPage())
            return;
        this.ctx.returnTicket(arg);
    }

    /**
     * Forwards the three strings, in order, to returnResult.
     */
    @JavascriptInterface
    public void AutoLogin(String arg1, String arg2, String arg3)
    {
        if (!this.ctx.isAppPage())
            return;
        this.ctx.returnResult(arg1, arg2, arg3);
    }

    /**
     * Unlike the other methods, this one also allows a null host.
     */
    @JavascriptInterface
    public void Finish()
    {
        if (this.ctx != null && this.ctx.isAppPage())
            this.ctx.finish();
    }

    /**
     * Starts a bookshelf sync with no callback, so the page gets no signal when it finishes.
     */
    @JavascriptInterface
    public void synchroBookShelf()
    {
        if (!this.ctx.isAppPage())
            return;
        BookShelfSyncManager.getInstance().syncBookShelf(null);
    }

    @JavascriptInterface
    public int GetVersionCode()
    {
        if (!this.ctx.isAppPage())
            return 0;
        return AppConfig.getInstance().getVersionCode();
    }

    /**
     * Returns null to script when the page is not an app page, as GetVersion does.
     */
    @JavascriptInterface
    public String GetQDHeader()
    {
        if (!this.ctx.isAppPage())
            return null;
        return AppConfig.getInstance().getQdHeader();
    }

    @JavascriptInterface
    public String GetVersion()
    {
        if (!this.ctx.isAppPage())
            return null;
        return AppConfig.getInstance().getVersionName();
    }

    @JavascriptInterface
    public void login()
    {
        if (!this.ctx.isAppPage())
            return;
        this.ctx.openLoginActivity();
    }

    /**
     * Reports login as 1 or 0 rather than as a boolean; 0 also covers pages that are not app
     * pages.
     */
    @JavascriptInterface
    public int isLogin()
    {
        if (!this.ctx.isAppPage())
            return 0;
        return this.ctx.checkLoginState() ? 1 : 0;
    }

    /**
     * Returns AppInstallHelper's status code, or 0 when the page is not an app page.
     */
    @JavascriptInterface
    public int checkInstalled(String appId) {
        if (!this.ctx.isAppPage())
            return 0;
        return AppInstallHelper.getInstallStatus(this.ctx, appId);
    }

    @JavascriptInterface
    public void startPackage(String appId, String activity)
    {
        if (!this.ctx.isAppPage())
            return;
        AppInstallHelper.launchPackage(this.ctx, appId, activity);
    }

    @JavascriptInterface
    public void showMZT(String text) {
        if (!this.ctx.isAppPage())
            return;
        NoticeUtil.showMztNotice(this.ctx, text, false);
    }

    /**
     * Asks for a fresh check-in with no listener, so any result is handled only inside
     * CheckInManager.
     */
    @JavascriptInterface
    public void reloadCheckInStatus() {
        if (!this.ctx.isAppPage())
            return;
        CheckInManager.getInstance().requestCheckIn((Context) this.ctx, (CheckInListener) null);
    }

    /**
     * Returns 0 when the book is added, 1 when it is already on the shelf, 2 when adding fails or
     * the page is not an app page, and 3 for a non-positive id. Every outcome except the app-page
     * case also shows a toast.
     */
    @JavascriptInterface
    public int addBookToShelf(int qdBookId, String bookName, String author)
    {
        if (!this.ctx.isAppPage())
            return 2;
        int result = 1;
        if (qdBookId <= 0)
        {
            result = 3;
            QDToast.Show(this.ctx, R.string.book_number_non_existent, Toast.LENGTH_LONG);
        }
        else
            if (ShelfBookManager.getInstance().isOnShelf(qdBookId))
            {
                QDToast.Show(this.ctx, R.string.books_bookshelf, Toast.LENGTH_LONG);
            } else {
                ShelfBook item = new ShelfBook();
                item.qdBookId = qdBookId;
                item.bookName = bookName;
                item.author = author;
                if (ShelfBookManager.getInstance().addBook(item, false)) {
                    result = 0;
                    QDToast.Show(this.ctx, R.string.book_added_to_book_shelf, Toast.LENGTH_LONG);
                } else {
                    result = 2;
                    QDToast.Show(this.ctx, R.string.joinshelf_err, Toast.LENGTH_LONG);
                }
            }
        return result;
    }

    /**
     * Returns the stored site type id plus one, so the default setting "0" returns 1. A stored
     * value that is not an integer makes parseInt throw. Returns 0 when the page is not an app
     * page.
     */
    @JavascriptInterface
    public int getReadingPrefer(){
        if (!this.ctx.isAppPage())
            return 0;
        String setting = QDConfig.getInstance().GetSetting("SettingSiteTypeId","0");
        int sex = Integer.parseInt(setting);
        ++sex;
        QDLog.d("QidianPlugin: sex = " +sex);
        return sex;
    }

    /**
     * param2 is inverted before being passed to getTodayReadTime. The total is divided by 1000
     * with integer division, so 125500 becomes 125.
     */
    @JavascriptInterface
    public long getReadingDuration(String param1, boolean param2) {
        if (!this.ctx.isAppPage())
            return 0;
        long totalTime = ReadTimeStatistic.getTodayReadTime(!param2);
        QDLog.d("QidianPlugin: totalTime = " + totalTime);
        return totalTime/1000;
    }

    /**
     * Returns the current shelf book as JSON with bookId and bookName, for example
     * {"bookId":1001,"bookName":"Name"}, or null when there is no current book or the page is not
     * an app page. org.json's put drops a key whose value is null, so a null bookName leaves that
     * key out.
     */
    @JavascriptInterface
    public String getLatestBook(String param1) {
        if (!this.ctx.isAppPage())
            return null;
        ShelfBook item = ShelfBookManager.getInstance().getCurrentBook();
        String itemJson = null;
        if(item != null){
            JSONObject object = null;
            try {
                object = new JSONObject();
                object.put("bookId", item.qdBookId);
                object.put("bookName", item.bookName);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (object != null){
                itemJson = object.toString();
                QDLog.d("QidianPlugin: qidian object = " + object.toString());
            }
        }
        return itemJson;
    }

    /**
     * Logs the raw HTML, then passes it to showShareContent only while the activity is not
     * destroyed; this method has no app-page check.
     */
    @JavascriptInterface
    public void showSource(String html){
        QDLog.d(html);
        if (!ctx.isDestroyed())
            this.ctx.showShareContent(html);
    }

}
