/*
 * Abstract base for the reader's page view. It holds the book, settings, menus, listeners and
 * screen metrics that subclasses share, and it supplies helpers for dp conversion, bitmap
 * recycling, toasts and resource lookup. Messages delivered to its Handler.Callback entry point,
 * handleMessage, are passed to the subclass's dispatchMessage. All reading behaviour, such as
 * loading chapters, menus, lifecycle hooks and paging checks, is left to the abstract methods.
 */
package com.jaltelio.QDReader.readerengine.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.setting.QDReaderUserSetting;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.ImageManager;
import com.jaltelio.QDReader.readerengine.listener.LoadingFinishListener;
import com.jaltelio.QDReader.readerengine.listener.PageStateChecker;
import com.jaltelio.QDReader.readerengine.view.menu.MenuPopupController;
import com.jaltelio.QDReader.readerengine.view.menu.QDReaderMenu;
import com.jaltelio.QDReader.widget.QDToast;

public abstract class ReaderBaseView extends RelativeLayout implements Handler.Callback {
    protected View rootView;
    protected Context context;

    /**
     * The Activity that hosts this view, set by casting the constructor's context, so it is the
     * same object as context.
     */
    protected FragmentActivity activity2;
    protected android.support.v4.app.FragmentTransaction fragmentManager;
    /**
     * Filled in the constructor with the activity's support FragmentManager.
     */
    protected android.support.v4.app.FragmentManager loaderManager;
    protected UiHandler uiHandler;
    protected ImageManager imageManager;

    protected ShelfBook bookItem;
    protected QDReaderUserSetting userSetting;
    protected MenuPopupController menuController;
    protected QDReaderMenu menu2;
    protected PageStateChecker redirectListener;
    protected LoadingFinishListener loadingFinishListener;
    protected Intent intent;
    protected String algInfo;

    /**
     * Initial screen size in pixels, in effect until some other code assigns new values.
     */
    protected int screenWidth = 1080;
    protected int screenHeight = 720;
    protected int batteryPercent;
    protected int buttonSize;
    protected int buttonMargin;
    protected int pageCount;
    protected int currentPage;

    protected boolean isUpdateChapters;
    protected boolean isLoading;
    protected boolean isAutoBuy;
    protected boolean isShowingMenu;

    public ReaderBaseView(Context context, ShelfBook bookItem){
        super(context);
        this.context = context;

        // The context must be a FragmentActivity; any other Context makes this cast throw
        // ClassCastException, and the view is never built.
        activity2 = (FragmentActivity)context;
        loaderManager = activity2.getSupportFragmentManager();
        // This view is the Handler.Callback given to UiHandler, and its handleMessage forwards to
        // the subclass's dispatchMessage.
        uiHandler = new UiHandler(this);
        imageManager = new ImageManager(context);
        this.bookItem = bookItem;

        // Button size and margin are fixed at 52dp and 8dp, converted once to pixels for this
        // device's density.
        buttonSize = dpToPx(52f);
        buttonMargin = dpToPx(8f);

        // #00000000 is fully transparent, so this container paints no colour of its own behind its
        // children.
        this.setBackgroundColor(Color.parseColor("#00000000"));
    }

    public void setRootView(View rootView){
        this.rootView = rootView;
    }

    public void setBookItem(ShelfBook bookItem) {
        this.bookItem = bookItem;
    }

    public void setBatteryPercent(int percent){
        this.batteryPercent = percent;
    }

    public void setIsUpdateChapters(boolean isUpdateChapters){
        this.isUpdateChapters = isUpdateChapters;
    }

    public ImageView getImgLiBao(){
        // Returns null until menu2 has been created, so callers must check the result.
        if(menu2 == null) return null;
        return menu2.getImgLiBao();
    }

    public void setRedirectListener(PageStateChecker listener){
        this.redirectListener = listener;
    }

    public void setOnLoadingFinishListener(LoadingFinishListener listener){
        this.loadingFinishListener = listener;
    }

    public void setIntent(Intent intent){
        this.intent = intent;
    }

    public void setAlgInfo(String info){
        this.algInfo=info;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The boolean returned by dispatchMessage is passed through unchanged as the handled flag.
        return dispatchMessage(msg);
    }

    protected abstract boolean dispatchMessage(Message msg);
    public abstract void getTtsPlayMenu();
    public abstract void dismissAll();
    public abstract boolean isChapterLoading();
    public abstract void release();
    public abstract void loadChapter();
    public abstract void onStopView();
    public abstract void onDetachView();
    public abstract void onActivityResultData(int requestCode, int resultCode, Intent data);
    public abstract void refreshContent();
    public abstract boolean canScrollNext();
    public abstract boolean canScrollPrev();
    public abstract void updateLayout();
    public abstract boolean isFullScreenMode();
    public abstract void showMenu();
    public abstract void hideMenu();
    public abstract boolean isShowing();
    public abstract void onBuySuccess(long chapterId);
    public abstract void onLoginResult();
    public abstract void onNewIntent(Intent intent);
    public abstract void showMenu2();
    public abstract boolean isLocked();
    public abstract boolean hasSelection();
    public abstract void onActivityResume();
    public abstract void onActivityPause();
    public abstract void onActivityStart();
    public abstract void onActivityStop();
    public abstract void onActivityDestroy();
    public abstract void onActivityConfigurationChanged();
    public abstract void onActivityCreateOptionsMenu();
    public abstract boolean isContentReady();
    public abstract boolean isPageVisible();
    public abstract void onHitAreaHelpClosed();
    public abstract void refreshChapters();

    /**
     * Converts density-independent units to int pixels through DensityUtil.dip2px, using this
     * view's context.
     */
    protected int dpToPx(float dpValue){
        return DensityUtil.dip2px(context, dpValue);
    }

    protected int scaleToScreen(int origin){
        return DensityUtil.scaleSize(context, origin);
    }

    protected void recycleBitmap(Bitmap bitmap){
        // The two checks make the call a no-op for a null or already recycled bitmap, so it can be
        // called more than once on the same bitmap.
        if(bitmap != null && !bitmap.isRecycled()){
            bitmap.recycle();
        }
    }

    /**
     * The plain toast helpers always use the short duration; the WithDuration variants let the
     * caller choose through the boolean.
     */
    protected void showToastResource(int stringRes){
        QDToast.Show(context, stringRes, Toast.LENGTH_SHORT);
    }

    protected void showToastMessage(String message){
        QDToast.Show(context, message, Toast.LENGTH_SHORT);
    }

    protected void showToastMessageWithDuration(String message, boolean longDuration){
        QDToast.Show(context, message, longDuration);
    }

    protected void showToastResourceWithDuration(int message, boolean longDuration){
        // Uses activity2 where the other helpers use context; both refer to the same object.
        QDToast.Show(activity2, message, longDuration);
    }

    /**
     * Lookups go through context.getResources(), so an unknown id makes the Resources call throw
     * instead of returning a default.
     */
    protected int getColorRes(int color){
        return context.getResources().getColor(color);
    }

    protected Drawable getDrawableRes(int drawableRes){
        return context.getResources().getDrawable(drawableRes);
    }

    protected String getStringRes(int stringRes){
        return context.getResources().getString(stringRes);
    }

}
