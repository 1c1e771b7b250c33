/*
 * Runs the launch screen: it records the display size, lets a push notification's ActionUrl skip
 * everything else, then either shows a cloud-configured splash image with a second-by-second skip
 * countdown or waits briefly, and finally starts the home or guide screen. onCreate sets up the
 * views and calls loadCloudSplash, which reads the first splash entry and shows its image only if
 * the entry is inside its time window and the image is already cached. The image path starts a
 * Timer and a zero-delay SplashInitTask, while the no-image path submits SplashInitTask with a
 * one-second delay. handleMessage drives the countdown label and the navigation. onDestroy
 * recycles the bitmap and cancels the Timer and its task.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.bitmap.BitmapLoader;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.config.StoragePaths;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttp;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.components.font.FontManager;
import com.jaltelio.QDReader.widget.QDImageView;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity
    implements Handler.Callback
{

    /**
     * Scheduled on the Timer once per second only when a splash image is shown; cancelled and
     * nulled in onDestroy.
     */
    TimerTask countdownTask;
    /**
     * Remaining countdown in milliseconds; handleMessage lowers it by 1000 per tick.
     */
    int countdown;
    private LinearLayout splashLayout;
    private QDImageView splashImage;
    private LinearLayout bottomLayout;
    private ImageView logoImage;
    private Button skipButton;
    /**
     * endTime and startTime both stay 0 unless the cloud entry sets them, and with both at 0
     * isWithinSplashPeriod returns false.
     */
    private long endTime;
    private long startTime;
    private int splashType;
    private String imageUrl;
    private Bitmap splashBitmap;
    String actionUrl;
    UiHandler activityDelegate;
    boolean hasShown = false;
    /**
     * Set to null by cancelCountdownTimer, so the null check there makes repeat calls harmless.
     */
    private Timer timer;
    private boolean debugMode = false;
    private long lastTickTime;
    private final float imageRatio = 0.84F;
    Runnable delayedNavigate;
    View.OnClickListener skipClickListener;

    public SplashActivity()
    {
        if(NotDoVerifyClasses.DO_VERIFY_CLASSES)
            System.out.print(AntiLazyLoad.class);
        timer = new Timer();
        delayedNavigate = new SplashStartRunnable(this);
        skipClickListener = new SplashClickListener(this);
        countdownTask = new SplashTimerTask(this);
    }

    // In debug mode returns the milliseconds since the previous call, otherwise "release"
    private String applyTheme()
    {
        String strform = "release";
        if(debugMode)
        {
            long l = System.currentTimeMillis();
            long l1 = l - lastTickTime;
            lastTickTime = l;
            strform = String.valueOf(l1);
        }
        return strform;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Starts the debug clock so that the first applyTheme call measures the time spent from
        // this point.
        if(debugMode)
            lastTickTime = System.currentTimeMillis();
        super.onCreate(savedInstanceState);
        // Must run before loadCloudSplash, because loadSplashImage sizes the decoded bitmap from
        // the width and height stored in AppConfig here.
        setupScreenSize();
        activityDelegate = new UiHandler(this);
        QDLog.e("super-----", applyTheme());
        trackEvent("qd_O04", false);
        QDLog.e("CmfuTracker-----", applyTheme());
        // If a push notification click opened the app, a non-blank ActionUrl in its custom JSON
        // opens that target and finishes this activity before any layout is set, so no splash or
        // countdown runs; bad JSON is only logged and startup continues.
        XGPushClickedResult push = XGPushManager.onActivityStarted(this);
        if(push != null)
        {
            String customContent = push.getCustomContent();
            if(customContent != null && customContent.trim().length() > 0)
                try
                {
                    JSONObject customJson = new JSONObject(customContent);
                    String tmpActionurl = customJson.optString("ActionUrl");
                    if(tmpActionurl != null && tmpActionurl.length() > 0)
                    {
                        openActionUrl(tmpActionurl);
                        finish();
                        return;
                    }
                }
                catch(Exception exp)
                {
                    QDLog.exception(exp);
                }
        }
        QDLog.e("\u4FE1\u9E3D-----", applyTheme());
        setContentView(0x7f030142);
        splashLayout = (LinearLayout)findViewById(2131363454);
        splashImage = (QDImageView)findViewById(2131363457);
        bottomLayout = (LinearLayout)findViewById(2131363462);
        logoImage = (ImageView)findViewById(2131363456);
        TextView cepingtuan = (TextView)findViewById(2131363461);
        ImageView qq = (ImageView)findViewById(2131363460);
        ImageView weixin = (ImageView)findViewById(2131363459);
        skipButton = (Button)findViewById(2131363458);
        // The image and skip button stay hidden until a
        // splash image has actually been decoded.
        splashImage.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        QDLog.e("\u754C\u9762\u521D\u59CB\u5316-----", applyTheme());
        String channel = AppConfig.getInstance().getChannel();
        // Only the "cepingtuan" and "qq" channels reveal an extra view; any other channel, or a
        // null one, leaves the views as the layout defines them.
        if(channel != null)
            try
            {
                if("cepingtuan".equalsIgnoreCase(channel))
                    cepingtuan.setVisibility(View.VISIBLE);
                if("qq".equalsIgnoreCase(channel))
                    qq.setVisibility(View.VISIBLE);
            }
            catch(Exception e)
            {
                QDLog.exception(e);
            }
        // The views looked up above must exist before this call, because it shows, hides and wires
        // them.
        loadCloudSplash();
    }

    @Override
    protected boolean shouldTintStatusBar()
    {
        return false;
    }

    @Override
    protected boolean isSlidrEnabled()
    {
        return false;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Detaching the bitmap from the image view before recycling keeps the view from drawing a
        // recycled bitmap; both cancel calls tolerate an earlier cancellation because they null
        // their fields.
        if(splashBitmap != null && !splashBitmap.isRecycled())
        {
            splashImage.setImageBitmap(null);
            splashBitmap.recycle();
        }
        cancelCountdownTimer();
        cancelCountdownTask();
    }

    private boolean loadSplashImage(String imgUrl)
    {
        boolean loaded = false;
        // The cache file name is the MD5 hex of the URL plus ".1" under the cache directory, so
        // each distinct URL maps to its own file.
        String imagePath = StoragePaths.getCacheDir() + okhttp3.internal.Util.md5Hex(imgUrl) + ".1";
        if((new File(imagePath)).exists())
        {
            int width = AppConfig.getInstance().getScreenWidth();
            // Decode bounds are the full screen width by 84% of the screen height, truncated; for
            // a 1080x1920 screen that is 1080 by 1612 (0.84 × 1920 = 1612.8).
            int height = (int)(0.84F * (float)AppConfig.getInstance().getScreenHeight());
            try
            {
                splashBitmap = BitmapLoader.decodeFile(imagePath, width, height);
            }
            catch(OutOfMemoryError e)
            {
                QDLog.exception(e);
            }
            if(splashBitmap != null)
            {
                splashImage.setImageBitmap(splashBitmap);
                loaded = true;
            }
        } else
        {
            // Not cached yet: download it for a later start
            QDHttp qdHttp = new QDHttp();
            qdHttp.setUseCache(false);
            qdHttp.getBitmap(this, imgUrl, null);
        }

        // Returns true only when a cached file existed and decoded; a cache miss always returns
        // false for this launch.
        return loaded;
    }

    private void loadCloudSplash()
    {
        try
        {
            // Only the first entry of the cloud array is used; a missing key leaves its field at
            // its default, and any exception skips the rest of the parsing.
            JSONArray arrlist = CloudConfig.getInstance().getSplashScreenArray();
            if(arrlist != null)
            {
                JSONObject jObj = arrlist.optJSONObject(0);
                if(jObj != null)
                {
                    if(jObj.has("Type"))
                        splashType = jObj.optInt("Type");
                    if(jObj.has("ImgUrl"))
                        imageUrl = jObj.optString("ImgUrl");
                    if(jObj.has("ActionUrl"))
                        actionUrl = jObj.optString("ActionUrl");
                    if(jObj.has("StartTime"))
                        startTime = jObj.optLong("StartTime");
                    if(jObj.has("EndTime"))
                        endTime = jObj.optLong("EndTime");
                }
            }
        }
        catch(Exception e)
        {
            QDLog.exception(e);
        }
        QDLog.e("\u8BFB\u53D6\u4E91\u6570\u636E-----", applyTheme());
        skipButton.setVisibility(View.GONE);
        // TextUtils.isEmpty already covers both null and the empty string.
        if(isWithinSplashPeriod() && !TextUtils.isEmpty(imageUrl) && !imageUrl.equals(""))
        {
            if(loadSplashImage(imageUrl))
            {
                QDLog.e("setSplash\u9700\u8981\u663E\u793A-----", applyTheme());
                splashImage.setVisibility(View.VISIBLE);
                skipButton.setVisibility(View.VISIBLE);
                splashImage.setOnClickListener(new SplashLinkClickListener(this));
                // Three seconds in milliseconds: handleMessage shows 3, 2 and 1 on the first three
                // ticks (countdown 3000, 2000, 1000), and on the fourth tick, with countdown at 0,
                // it cancels the Timer and navigates.
                countdown = 3;
                countdown = countdown * 1000;
                if(countdown <= 0)
                    return;
                skipButton.setOnClickListener(skipClickListener);
                // The first tick fires at once, then one every 1000 ms.
                timer.schedule(countdownTask, 0L, 1000L);
                // With an image shown, SplashInitTask gets no delay and true; the countdown then
                // handles navigation.
                scheduleSplash(0, true);
                return;
            } else
            {
                QDLog.e("\u65E0\u987B\u663E\u793A\u95EA\u5C4F----", applyTheme());
                splashImage.setVisibility(View.GONE);
                skipButton.setVisibility(View.GONE);
                // Without an image the wait is 1000 ms, which is handed to SplashInitTask below.
                countdown = 1;
                countdown = countdown * 1000;
            }
        } else
        {
            QDLog.e("\u65E0\u987B\u663E\u793A\u95EA\u5C4F----", applyTheme());
            splashImage.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
            countdown = 1;
            countdown = countdown * 1000;
        }
        scheduleSplash(countdown, false);
    }

    void scheduleSplash(int delay, boolean flushStats)
    {
        // Submits a SplashInitTask carrying the delay in milliseconds and the flag to QDThreadPool
        // instance 0.
        QDThreadPool.getInstance(0).submit(new SplashInitTask(this, delay, flushStats));
    }

    final void flushStatistics()
    {
        // Its only work is preloading fonts through FontManager.
        FontManager.getInstance().preload();
    }

    private boolean isWithinSplashPeriod()
    {
        long curTime = System.currentTimeMillis();
        // Both bounds are exclusive: a current time equal to startTime or endTime counts as
        // outside the period.
        if(curTime > startTime && curTime < endTime)
            return true;
        return false;
    }

    final void goToNextScreen()
    {
        // Once finish() has run, isFinishing is true, so a later call after navigation does
        // nothing and cannot start a second screen.
        if(!isFinishing())
        {
            Intent intent = new Intent();
            // A sort setting still at its "-1" default becomes "1" when no QDReader directory
            // exists under the storage root.
            if("-1".equals(QDConfig.getInstance().GetSetting("SettingSortType", "-1")) && !hasAppDirectory())
                QDConfig.getInstance().SetSetting("SettingSortType", "1");
            // Only a stored "YES" (in any case) for isActiveAdd goes to MainGroupActivity;
            // anything else, including the "NO" default, opens ActiveGuideActivity.
            if("YES".equalsIgnoreCase(QDConfig.getInstance().GetSetting("isActiveAdd", "NO")))
                intent.setClass(this, MainGroupActivity.class);
            else
                intent.setClass(this, ActiveGuideActivity.class);
            startActivity(intent);
            finish();
        }
    }

    private boolean hasAppDirectory()
    {
        return checkAppDirectory();
    }

    private boolean checkAppDirectory()
    {
        boolean exists = false;
        String qdReaderDir = (new StringBuilder()).append(StoragePaths.getRootDir()).append("QDReader").toString();
        // Any exception while checking counts as the directory being absent.
        try
        {
            if((new File(qdReaderDir)).exists())
                exists = true;
        }
        catch(Exception exp)
        {
        }
        return exists;
    }

    private void setupScreenSize()
    {
        // Sizes are read from the default display and stored globally in AppConfig for later
        // bitmap sizing.
        int screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        int screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        QDLog.d((new StringBuilder()).append("\u5C4F\u5E55\u7684\u5BBD\u548C\u9AD8\u5206\u522B\u662F\uFF1AscreenWidth==").append(screenWidth).append("  ;screenHeight==").append(screenHeight).toString());
        AppConfig.getInstance().setScreenWidth(screenWidth);
        AppConfig.getInstance().setScreenHeight(screenHeight);
    }

    @Override
    public boolean handleMessage(Message msg)
    {
        // Only message 1 is handled; every other message is ignored.
        switch(msg.what)
        {
        default:
            break;

        case 1:
            String btnString = String.valueOf(countdown / 1000);
            // While at least 1000 ms remain, the label shows the whole seconds left and one second
            // is then subtracted; below that, the Timer is stopped and navigation starts.
            if(countdown >= 1000)
            {
                skipButton.setText((new StringBuilder()).append(getString(0x7f07049a)).append("\n").append(btnString).append("S").toString());
                countdown = countdown - 1000;
            } else
            {
                cancelCountdownTimer();
                goToNextScreen();
            }
            break;
        }
        // Returning false lets the Handler run its own handleMessage after this callback, as
        // Handler.Callback defines.
        return false;
    }

    final void cancelCountdownTimer()
    {
        if(timer != null)
        {
            // A cancelled java.util.Timer cannot schedule again, so the field is nulled instead of
            // being reused.
            timer.cancel();
            timer = null;
        }
    }

    private void cancelCountdownTask()
    {
        if(countdownTask != null)
        {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

}
