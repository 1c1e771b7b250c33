/*
 * Shows the user's book shelf as a grid or a list, together with a banner, a menu of display
 * settings and a login/check-in view that appears while scrolling. The constructor builds helper
 * listeners that each hold this fragment. onCreateView runs initViews, which wires clicks, starts
 * a shelf sync and picks an adapter through applyDisplayMode. Book data arrives through onLoaded
 * and onUpdated, which refill the single books list handed to the adapters. Sync, refresh and
 * download outcomes are reported to the ProgressListener set through onResult.
 */
package com.jaltelio.QDReader.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.MainGroupActivity;
import com.jaltelio.QDReader.QDSearchActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.RefreshCallback;
import com.jaltelio.QDReader.adapter.BookShelfSectionAdapter;
import com.jaltelio.QDReader.adapter.BookShelfListener;
import com.jaltelio.QDReader.adapter.DownloadListAdapter;
import com.jaltelio.QDReader.callback.ListListener;
import com.jaltelio.QDReader.callback.ProgressListener;
import com.jaltelio.QDReader.components.api.CheckInListener;
import com.jaltelio.QDReader.components.api.CheckInManager;
import com.jaltelio.QDReader.components.api.JsonCallback;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.BookShelfSyncManager;
import com.jaltelio.QDReader.components.book.BookShelfUtils;
import com.jaltelio.QDReader.components.book.OnSyncResultListener;
import com.jaltelio.QDReader.components.book.QDBookDownloadCallback;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.AnimationHelper;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.hongbao.LocalBookListPresenter;
import com.jaltelio.QDReader.service.RemoteNotifyHelp;
import com.jaltelio.QDReader.util.SettingLabels;
import com.jaltelio.QDReader.view.CheckInSuccessView;
import com.jaltelio.QDReader.view.PopupListMenu;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;

import org.json.JSONObject;

public class BookShelfFragment extends BaseFragment implements View.OnClickListener, ListListener {
    public QDRefreshRecyclerView bookRecyclerView;
    BookShelfSectionAdapter gridAdapter;
    public DownloadListAdapter listAdapter;
    private TextView headerTextView;
    private QDImageView bannerImage;
    private QDImageView searchButton;
    View loginView;
    private QDImageView menuButton;
    private PopupListMenu popupMenu;
    /**
     * Set in onCreate; updateLoginView also fills it from getActivity() when it is still null.
     */
    BaseActivity activity;
    /**
     * The same list instance is used for the fragment's whole life: onLoaded and onUpdated clear
     * and refill it instead of replacing it.
     */
    private ArrayList<BookShelfSection> books;
    /**
     * Supplied through onResult and told of sync and refresh outcomes via onProgress; onDestroy
     * sends onComplete and then clears it.
     */
    ProgressListener shelfCallback;
    RefreshCallback pageListener;
    /**
     * BookShelfSyncListener clears this after each sync result; while it is true, sync results
     * produce extra toasts.
     */
    boolean loginPending;
    /**
     * Running vertical scroll distance, summed by BookShelfScrollListener and reset to 0 by
     * onRefreshReset; updateFabVisibility compares it against a dimension threshold.
     */
    int scrollOffset;
    boolean fabVisible;
    private int displayType;
    private int listType;
    /**
     * Passed to AnimationHelper.show the next time the login view is shown while scrolled, then
     * cleared; it is set again whenever the offset drops back to the threshold or below.
     */
    private boolean firstShow;
    View rootView;
    private BookShelfListener itemActionListener;
    RemoteNotifyHelp remoteNotifyHelper;
    JsonCallback checkInCallback;
    CheckInListener cloudSyncListener;
    SwipeRefreshLayout.OnRefreshListener refreshListener;
    OnSyncResultListener shelfChangeListener;
    private QDBookDownloadCallback downloadCallback;
    /**
     * Starts empty and is overwritten only in loadBanner's cloud-config branch, so it keeps its
     * previous value when the channel branch or the missing-config branch is taken.
     */
    String bannerUrl;

    public BookShelfFragment() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        books = new ArrayList();
        loginPending = false;
        scrollOffset = 0;
        fabVisible = false;
        firstShow = true;
        // Each helper receives this fragment so its callbacks can reach the package-private fields
        // and methods here.
        shelfChangeListener = new BookShelfSyncListener(this);
        itemActionListener = new ReaderPanelCallback(this);
        checkInCallback = new ResponseHandler(this);
        cloudSyncListener = new LoginStatusListener(this);
        refreshListener = new RefreshListener(this);
        downloadCallback = new BookShelfDownloadCallback(this);
        bannerUrl = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.activity = (BaseActivity) getActivity();
        this.activity.showToast(this.activity.getString(R.string.ss), false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister call in onPause(), so download events reach the shelf only between
        // the two.
        this.downloadCallback.register(this.activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_main_book_self, container, false);
        initViews(this.rootView);
        return this.rootView;
    }

    private void initViews(View rootView) {
        this.bookRecyclerView = (QDRefreshRecyclerView) this.rootView.findViewById(R.id.list_self);
        this.bookRecyclerView.setOnClickListener(null);
        this.bookRecyclerView.setEmptyView(getString(R.string.a42), R.drawable.emptybox_icon, false);
        this.searchButton = (QDImageView) this.rootView.findViewById(R.id.btn_search);
        this.loginView = this.rootView.findViewById(R.id.layout_login_root);
        this.menuButton = (QDImageView) this.rootView.findViewById(R.id.btn_menu);
        this.bannerImage = (QDImageView) this.rootView.findViewById(R.id.iv_banner);
        this.headerTextView = (TextView) this.rootView.findViewById(R.id.tv_header);
        this.searchButton.setOnClickListener(this);
        this.loginView.setOnClickListener(this);
        this.menuButton.setOnClickListener(this);
        this.bookRecyclerView.setOnRefreshListener(this.refreshListener);
        this.headerTextView.setOnClickListener(this);
        this.bookRecyclerView.setOnQDScrollListener(new BookShelfScrollListener(this));
        // Passing true means a logged-in user gets no page-listener call here; only a logged-out
        // user triggers onRefresh(true).
        updateLoginView(true);
        new LocalBookListPresenter(this);
        // Binds an adapter to the still-empty books list; onLoaded calls this again once items
        // arrive.
        applyDisplayMode();
        // The banner is loaded here only for logged-in users, whereas reloadBooks loads it
        // regardless of login.
        if (AppConfig.getInstance().isLoggedIn()) {
            loadBanner();
        }
        // Results come back to BookShelfSyncListener, which shows toasts and ends the refresh.
        BookShelfSyncManager.getInstance().syncBookShelf(this.shelfChangeListener);
    }

    private void applyDisplayMode() {
        // Unset settings default to display type 0 and list type 1, so with nothing stored the
        // list layout is shown with the R.string.a42 empty text.
        this.displayType = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingDisplayType", "0")).intValue();
        this.listType = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingListType", "1")).intValue();
        if (this.displayType == 0) {
            this.bookRecyclerView.setEmptyView(getString(R.string.a42), R.drawable.emptybox_icon, false);
        } else {
            this.bookRecyclerView.setEmptyView(getString(R.string.bhv), R.drawable.emptybox_icon, false);
        }
        // Only list type 0 gives the grid; any other stored value, including 1, gives the list.
        if (this.listType == 0) {
            showGridView();
        } else {
            showListView();
        }
    }

    private void showGridView() {
        // The adapter is built and wired once and reused on later mode switches; every call
        // rebinds it to the books list and to the recycler view.
        if (this.gridAdapter == null) {
            this.gridAdapter = new BookShelfSectionAdapter(this.activity, false, true);
            this.gridAdapter.setListener(this.itemActionListener);
            this.gridAdapter.setNetApi(this.checkInCallback);
            this.gridAdapter.setExtraApi(this.cloudSyncListener);
        }
        this.gridAdapter.setItems(this.books);
        // In the grid, the row count comes from the adapter's column count; the list layout always
        // uses 1.
        this.bookRecyclerView.setRowCount(this.gridAdapter.getColumnCount());
        this.bookRecyclerView.setAdapter(this.gridAdapter);
        this.gridAdapter.notifyDataSetChanged();
    }

    private void showListView() {
        if (this.listAdapter == null) {
            this.listAdapter = new DownloadListAdapter(this.activity, false, true, false);
            this.listAdapter.setListener(this.itemActionListener);
            this.listAdapter.setNetApi(this.checkInCallback);
            this.listAdapter.setExtraApi(this.cloudSyncListener);
        }
        this.listAdapter.setItems(this.books);
        this.bookRecyclerView.setRowCount(1);
        this.bookRecyclerView.setAdapter(this.listAdapter);
        this.listAdapter.notifyDataSetChanged();
    }

    private void updateSelectedBook() {
        QDLog.e("book self start");
        // Cleared first so that, when no section qualifies, no current book is left over from an
        // earlier load.
        ShelfBookManager.getInstance().setCurrentBook((ShelfBook) null);
        if (this.books != null && this.books.size() > 0) {
            for (int i = 0; i < this.books.size(); i++) {
                BookShelfSection section = this.books.get(i);
                // Picks the first section of type 0 whose book's bookType equals "qd" and stops
                // there; sections of other types, and books of other types, are passed over.
                if (section != null && section.getType() == 0) {
                    ShelfBook book = null;
                    if (section.getBook().bookType == null || !"qd".equals(section.getBook().bookType)) {
                    } else {
                        book = section.getBook();
                    }
                    if (book != null) {
                        ShelfBookManager.getInstance().setCurrentBook(book);
                        QDLog.d("book shelf first qidian book info : name = " + book.bookName);
                        break;
                    }
                }
            }
        }
        QDLog.e("book self end");
    }

    /**
     * Does nothing unless the host activity is a MainGroupActivity.
     */
    void showCheckInSuccess(int coins, int exps) {
        if (this.activity instanceof MainGroupActivity) {
            MainGroupActivity mainActivity = (MainGroupActivity) this.activity;
            // The count passed is one less than CheckInManager's not-checked-in count, e.g. 3
            // becomes 2.
            CheckInSuccessView checkin = new CheckInSuccessView(mainActivity, coins, exps, CheckInManager.getInstance().getNotCheckInCount() - 1);
            TextView shakeView = (TextView) mainActivity.findViewById(R.id.tvCurrentLable);
            if (shakeView != null) {
                checkin.setShakeView(shakeView);
            }
            if (!mainActivity.isFinishing()) {
                // A width and height of -1 are MATCH_PARENT, so the popup covers the window; the
                // third argument makes it focusable.
                PopupWindow popup = new PopupWindow(checkin, -1, -1, true);
                checkin.setPopupWindow(popup);
                popup.setOutsideTouchable(false);
                // PopupShowTask shows the popup after a 200 ms delay rather than at once, and
                // nothing is shown if the activity is already finishing.
                new Handler().postDelayed(new PopupShowTask(this, popup), 200);
            }
        }
    }

    /**
     * A logged-in user gets a check-in request whose reply goes to checkInCallback; anyone else is
     * sent to the check-in web page instead.
     */
    private void doCheckIn() {
        if (this.activity.checkLoginState()) {
            // Clicks on the login view are switched off while the request is sent, so further taps
            // cannot start another request.
            this.loginView.setClickable(false);
            CheckInManager.getInstance().requestAddCheckIn(this.activity, this.checkInCallback, null);
            return;
        }
        this.activity.openUrl(Urls.getUserCheckInUrl(), false, false, false);
    }

    /**
     * Decides which onRefresh flag, if any, to send to the page listener. A logged-out user always
     * gets onRefresh(true). A logged-in user with executeRefresh true gets nothing. A logged-in
     * user with false gets onRefresh(false) and a hidden login view when today is checked in,
     * otherwise onRefresh(true). An activity that is still null takes the logged-in path.
     */
    public void updateLoginView(boolean executeRefresh) {
        if (this.activity == null) {
            this.activity = (BaseActivity) getActivity();
        }
        if (this.activity == null || this.activity.checkLoginState()) {
            if (!executeRefresh) {
                if (CheckInManager.getInstance().isTodayCheckedIn()) {
                    this.loginView.setVisibility(View.GONE);
                    if (this.pageListener != null) {
                        this.pageListener.onRefresh(false);
                        return;
                    }
                    return;
                }
                if (this.loginView.getVisibility() == View.VISIBLE) {
                    this.loginView.setVisibility(View.VISIBLE);
                }
                if (this.pageListener != null) {
                    this.pageListener.onRefresh(true);
                }
            }
        } else if (this.pageListener != null) {
            this.pageListener.onRefresh(true);
        }
    }

    /**
     * Calls showDialog on whichever adapters exist, then unregisters the download callback
     * registered in onResume().
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.gridAdapter != null) {
            this.gridAdapter.showDialog();
        }
        if (this.listAdapter != null) {
            this.listAdapter.showDialog();
        }
        if (this.downloadCallback != null) {
            this.downloadCallback.unregister(this.activity);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * The menu object is reused: later calls clear and re-add the eight items in a fixed order, so
     * their labels and icons match the current settings. Selections go to MenuItemClickListener.
     */
    private void showPopupMenu() {
        if (this.popupMenu == null) {
            this.popupMenu = new PopupListMenu(this.activity);
        } else {
            this.popupMenu.clearItems();
        }
        this.popupMenu.addItem(SettingLabels.getListTypeLabel(this.activity), this.popupMenu.getListTypeIcon());
        this.popupMenu.addItem(SettingLabels.getReadModeLabel(this.activity), this.popupMenu.getOrderIcon());
        this.popupMenu.addItem(getString(R.string.ahx), R.drawable.btn_setting);
        this.popupMenu.addItem(getString(R.string.bjb), R.drawable.bg_drawable_activity);
        this.popupMenu.addItem(getString(R.string.a2m), R.drawable.bg_drawable_feeds);
        this.popupMenu.addItem(SettingLabels.getDisplayTypeLabel(this.activity), this.popupMenu.getDisplayTypeIcon());
        this.popupMenu.addItem(SettingLabels.getSortTypeLabel(this.activity), this.popupMenu.getDefaultIcon());
        this.popupMenu.addItem(getString(R.string.bds), R.drawable.icon_sync);
        this.popupMenu.setOnItemSelectedListener(new MenuItemClickListener(this));
        this.popupMenu.showAtAnchor(this.menuButton, false);
    }

    /**
     * True only when BookShelfUtils.getCategoryItems() returns a non-null, non-empty list; the
     * fragment's own books list is not consulted.
     */
    final boolean hasBooks() {
        ArrayList<BookShelfSection> books = BookShelfUtils.getCategoryItems();
        if (books == null || books.size() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Flips the stored list type: a stored 0 becomes 1 and any other value becomes 0. The new
     * value is saved before callback.onAccept() runs, and the layout is not rebuilt here.
     */
    void toggleListType(ActionCallback callback) {
        int listType;
        if (Integer.valueOf(QDConfig.getInstance().GetSetting("SettingListType", "1")).intValue() == 0) {
            listType = 1;
        } else {
            listType = 0;
        }
        QDConfig.getInstance().SetSetting("SettingListType", String.valueOf(listType));
        if (callback != null) {
            callback.onAccept();
        }
        this.activity.showToast(listType == 0 ? this.activity.getString(R.string.az4) : this.activity.getString(R.string.az5), false);
    }

    /**
     * Changing display type 0 to 1 requires hasBooks(). With no category items, the setting stays
     * 0 and only the R.string.bhv toast appears. Any non-zero value is switched back to 0 without
     * that check, and callback.onReject() runs after saving.
     */
    void toggleDisplayType(ActionCallback callback) {
        int displayType = Integer.valueOf(QDConfig.getInstance().GetSetting("SettingDisplayType", "0")).intValue();
        if (hasBooks() || displayType != 0) {
            String message;
            if (displayType == 0) {
                displayType = 1;
            } else {
                displayType = 0;
            }
            QDConfig.getInstance().SetSetting("SettingDisplayType", String.valueOf(displayType));
            if (callback != null) {
                callback.onReject();
            }
            BaseActivity baseActivity = this.activity;
            if (displayType == 0) {
                message = this.activity.getString(R.string.azm);
            } else {
                message = this.activity.getString(R.string.azn);
            }
            baseActivity.showToast(message, false);
            return;
        }
        QDToast.Show(this.activity, this.activity.getString(R.string.bhv), Toast.LENGTH_LONG, DensityUtil.getBottomOffset(this.activity));
    }

    /**
     * Performs the same flip as toggleListType, but on SettingSortType (0 becomes 1, anything else
     * becomes 0), and reports through callback.onDismiss().
     */
    void toggleSortType(ActionCallback callback) {
        int sortType;
        if (Integer.valueOf(QDConfig.getInstance().GetSetting("SettingSortType", "0")).intValue() == 0) {
            sortType = 1;
        } else {
            sortType = 0;
        }
        QDConfig.getInstance().SetSetting("SettingSortType", String.valueOf(sortType));
        if (callback != null) {
            callback.onDismiss();
        }
        this.activity.showToast(sortType == 0 ? this.activity.getString(R.string.bc7) : this.activity.getString(R.string.bc6), false);
    }

    /**
     * Ends the refresh without the login-view refresh path, calls hideDialog on whichever adapters
     * exist, and reloads the banner even for logged-out users.
     */
    public void reloadBooks() {
        onRefreshComplete(false);
        if (this.listAdapter != null) {
            this.listAdapter.hideDialog();
        }
        if (this.gridAdapter != null) {
            this.gridAdapter.hideDialog();
        }
        loadBanner();
    }

    /**
     * Reports progress (0, 1) to the shelf callback before stopping the pull-to-refresh spinner.
     */
    public void onRefreshComplete(boolean updateLoginView) {
        updateLoginView(updateLoginView);
        if (this.shelfCallback != null) {
            this.shelfCallback.onProgress(0, 1);
        }
        this.bookRecyclerView.setRefreshing(false);
    }

    /**
     * Unlike onRefreshComplete, this also hides the login view, resets scrollOffset to 0 so
     * updateFabVisibility starts again from the top, and reports progress (0, 0).
     */
    public void onRefreshReset(boolean updateLoginView) {
        if (this.loginView.getVisibility() == View.VISIBLE) {
            this.loginView.setVisibility(View.GONE);
        }
        this.scrollOffset = 0;
        updateLoginView(updateLoginView);
        if (this.shelfCallback != null) {
            this.shelfCallback.onProgress(0, 0);
        }
        this.bookRecyclerView.setRefreshing(false);
    }

    /**
     * Full load: refills the books list, chooses the current book from it, then rebinds through
     * applyDisplayMode so the stored display and list types take effect.
     */
    @Override
    public void onLoaded(ArrayList<BookShelfSection> items) {
        if (this.books.size() > 0) {
            this.books.clear();
        }
        this.books.addAll(items);
        updateSelectedBook();
        applyDisplayMode();
    }

    /**
     * Lighter update: refills the list and notifies one adapter, without rebinding or re-picking
     * the current book. The list adapter is checked first; the grid adapter is notified only when
     * no list adapter has been created.
     */
    @Override
    public void onUpdated(ArrayList<BookShelfSection> items) {
        if (this.books.size() > 0) {
            this.books.clear();
        }
        this.books.addAll(items);
        if (this.listAdapter != null) {
            this.listAdapter.setItems(this.books);
            this.listAdapter.notifyDataSetChanged();
            return;
        }
        if (this.gridAdapter != null) {
            this.gridAdapter.setItems(this.books);
            this.gridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The header text view also registers this listener, but its id falls to the default case
        // and nothing happens.
        switch (v.getId()) {
            case R.id.btn_search /*2131362103*/:
                intent = new Intent(this.activity, QDSearchActivity.class);
                this.activity.startActivity(intent);
                this.activity.showToast(this.activity.getString(R.string.acx), false);
                break;
            case R.id.btn_menu /*2131362104*/:
                showPopupMenu();
                this.activity.showToast(this.activity.getString(R.string.acz), false);
                break;
            case R.id.layout_login_root /*2131362105*/:
                doCheckIn();
                this.activity.showToast(this.activity.getString(R.string.acw), false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(ProgressListener callback) {
        // A null callback leaves the current one in place.
        if (callback != null) {
            this.shelfCallback = callback;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.listAdapter != null) {
            this.listAdapter.resumeDialog();
        }
        if (this.gridAdapter != null) {
            this.gridAdapter.resumeDialog();
        }
        this.fabVisible = false;
        // onComplete is sent once and the reference is then dropped, so later code that checks for
        // null skips it.
        if (this.shelfCallback != null) {
            this.shelfCallback.onComplete();
            this.shelfCallback = null;
        }
    }

    /**
     * Uses the same order as onUpdated: the list adapter, if it has been created, refreshes this
     * book id; otherwise the grid adapter does.
     */
    void notifyItemUpdated(int bookId) {
        if (this.listAdapter != null) {
            this.listAdapter.refreshDownloadState(bookId);
        } else if (this.gridAdapter != null) {
            this.gridAdapter.refreshDownloadState(bookId);
        }
    }

    public void setPageListener(RefreshCallback callback) {
        this.pageListener = callback;
    }

    public void loadBanner() {
        // The channel check comes first: for channel "cepingtuan" the fixed drawable is shown
        // whatever the cloud config holds, and bannerUrl is left unchanged.
        JSONObject jsonObject = CloudConfig.getInstance().getActivityIcon();
        String channel = AppConfig.getInstance().getChannel();
        if ("cepingtuan".equalsIgnoreCase(channel)) {
            this.bannerImage.setVisibility(View.VISIBLE);
            this.bannerImage.setImageResource(R.drawable.ic_banner_cepingtuan);
        } else if (jsonObject == null) {
            this.bannerImage.setVisibility(View.GONE);
        } else {
            // The URL and image keys are read from string resources; optString returns an empty
            // string for a missing key, which hides the banner below.
            this.bannerUrl = jsonObject.optString(this.activity.getString(R.string.b7w));
            String bannerPic = jsonObject.optString(this.activity.getString(R.string.bas));
            // The banner is hidden when either value is empty or equals the R.string.bg2 text.
            if (TextUtils.isEmpty(this.bannerUrl) || TextUtils.isEmpty(bannerPic) || this.activity.getString(R.string.bg2).equals(this.bannerUrl) || this.activity.getString(R.string.bg2).equals(bannerPic)) {
                this.bannerImage.setVisibility(View.GONE);
            } else {
                this.bannerImage.setVisibility(View.VISIBLE);
                this.bannerImage.setAutoPlay(true);
                this.bannerImage.setImageURI(Uri.parse(bannerPic));
            }
        }
        // The click listener is attached in every branch, including when the banner is hidden, and
        // it captures the channel read above.
        this.bannerImage.setOnClickListener(new BannerClickListener(this, channel));
    }

    /**
     * Runs only while today is not checked in. Above the R.dimen.f5 threshold, the login view is
     * shown with an animation when fabVisible is set, and hidden otherwise. At or below the
     * threshold it is hidden and firstShow is reset. E.g. with a 100 px threshold, offset 150
     * shows the view and clears firstShow, and scrolling back to 80 hides it and sets firstShow to
     * true again.
     */
    void updateFabVisibility(int offset) {
        if (!CheckInManager.getInstance().isTodayCheckedIn()) {
            if (offset > getResources().getDimensionPixelSize(R.dimen.f5)) {
                if (this.fabVisible) {
                    this.loginView.setVisibility(View.VISIBLE);
                    AnimationHelper.show(this.loginView, this.firstShow);
                    this.firstShow = false;
                    return;
                }
                this.loginView.setVisibility(View.GONE);
                return;
            }
            this.loginView.setVisibility(View.GONE);
            this.firstShow = true;
        }
    }
}
