/*
 * Runs the discussion screen for one book: two pager pages (all messages and hot messages), a text
 * and emoji input bar, and live message updates. onCreate reads the book id and ids from the
 * intent, builds the views and pages, and binds MsgService; the first onResume calls loadData,
 * which requests book info with a DiscussAreaLoadTask callback. Sent text is appended locally at
 * once, kept in pendingMap by its timestamp and in pendingTexts by its text, so that a later send
 * result and the broadcast echo can be matched to it. The broadcast receiver is registered only
 * after setHongbaoTimeStamp or onError, and onDestroy unregisters it and saves the newest message
 * timestamp on the shelf entry.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LongSparseArray;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaltelio.QDReader.adapter.TitledPagerAdapter;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.api.ApiRequester;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.components.entity.FansPermission;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.UiHandler;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.network.QDThreadPool;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.core.text.TextConverter;
import com.jaltelio.QDReader.other.ActivityHelper;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.report.DiscussDialogHelper;
import com.jaltelio.QDReader.service.MsgService;
import com.jaltelio.QDReader.view.DiscussAreaView;
import com.jaltelio.QDReader.view.OnLoadMoreListener;
import com.jaltelio.QDReader.view.QDEmojiView;
import com.jaltelio.QDReader.view.QDTabView;
import com.jaltelio.QDReader.view.QDViewPager;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * handleMessage returns false, so a Handler given this callback falls through to its own
 * handleMessage.
 */
public class DiscussAreaActivity extends BaseActivity implements Handler.Callback
{
    /**
     * -1 means no book; parseIntent and onResume both finish the screen in that case.
     */
    int bookId;
    String bookName;
    /**
     * Shelf entry for the book, or null if the lookup found none; onDestroy saves the timestamp
     * only when it is set, and loadBookInfo retries the lookup.
     */
    ShelfBook bookInfo;
    private Button actionButton;
    QDTabView tabView;
    QDViewPager viewPager;
    /**
     * Index 0 holds the "all" page and index 1 the "hot" page; tryHandleInList depends on that
     * order.
     */
    ArrayList<View> views;
    private TitledPagerAdapter pagerAdapter;
    private View progressView;
    private View loadingView;
    private View emptyView;
    private ImageView refreshImage;
    private boolean receiverRegistered;
    /**
     * Starts as the "all" page; the type checks below test which page this currently is.
     */
    DiscussAreaView discussView;
    /**
     * Null until set elsewhere; showState, dispatchMessage and ensureUserLoaded treat null as "not
     * loaded yet".
     */
    DiscussAreaInfo discussInfo;
    /**
     * Null until the service connection provides it; sendMessage marks messages as not sent while
     * it is null.
     */
    MsgService msgService;
    InputMethodManager inputMethodManager;
    TextView statusText;
    private int hongbaoId;
    private int openHongbaoId;
    TextView errorText;
    QDEmojiView emojiView;
    QDImageView emojiSwitch;
    private TextConverter converter;
    EditText inputEdit;
    /**
     * Text messages received while the area cannot be talked in; flushPendingMessages moves them
     * into the "all" page.
     */
    ArrayList<ChatMessage> pendingMessages;
    /**
     * Messages handed to the service, keyed by their timeSpan, until onSendResult sees their
     * result.
     */
    private LongSparseArray<ChatMessage> pendingMap;
    /**
     * Texts of the user's own sent messages, used to recognise and skip their broadcast echo.
     */
    private ArrayList<String> pendingTexts;
    UiHandler handler;
    FansPermission userState;
    private ChatMessage discussMsg;
    View sendButton;

    /**
     * Newest message timestamp seen, -1 until one arrives; saved as "CheckHongBaoTimeStamp" in
     * onDestroy.
     */
    private long hongbaoTimeStamp;
    String fromPage;
    String parentFrom;
    private DiscussDialogHelper dialogHelper;
    /**
     * Only the first onResume loads data; later reloads come from onActivityResult,
     * ensureUserLoaded and other callers.
     */
    boolean firstResume;

    private BroadcastReceiver messageReceiver;
    private View.OnClickListener clickListener;
    private View.OnTouchListener touchListener;
    private OnLoadMoreListener dispatchListener;
    private ServiceConnection serviceConnection;

    public DiscussAreaActivity()
    {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        // -1 is also the default parseIntent uses when an extra is missing.
        this.bookId = -1;
        this.hongbaoId = -1;
        this.openHongbaoId = -1;

        this.pendingMessages = new ArrayList();
        this.pendingMap = new LongSparseArray();
        this.pendingTexts = new ArrayList();

        this.handler = new UiHandler(this);

        this.discussMsg = null;

        this.receiverRegistered = false;

        this.firstResume = true;

        this.hongbaoTimeStamp = -1L;

        this.fromPage = "";
        this.parentFrom = "";

        // The listeners are built once here with this activity, so they exist before initViews
        // attaches them.
        messageReceiver = new DiscussAreaMessageReceiver(this);
        clickListener = new DiscussAreaClickListener(this);
        touchListener = new DiscussAreaTouchListener(this);
        dispatchListener = new DiscussAreaPanelListener(this);
        serviceConnection = new DiscussAreaServiceConnection(this);
    }

    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_discuss_area);
        if (statusBarTint != null) {
            ActivityHelper.applyStatusBarTint(this);
        }
        inputMethodManager = ((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE));

        // Must run before initViews and initPager, which use bookName, bookId and the hongbao ids
        // read here.
        parseIntent(getIntent());

        initViews();

        initTabs();
        initPager();

        userState = new FansPermission(this, (ChatMessage) null);
        userState.setUserId(QDUserManager.getInstance().getUserId());

        // The helper keeps this userState; updateUserState passes it a new one if userState is
        // replaced.
        dialogHelper = new DiscussDialogHelper(this, userState);

        // RESULT_OK is the default result unless something sets another.
        setResult(RESULT_OK, null);
        // Stays set while the activity lives and is cleared again in onDestroy.
        skipNextPageRecord = true;

        // msgService stays null until the connection reports.
        bindService(new Intent(this, MsgService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    protected void onResume()
    {
        super.onResume();

        // Also covers a null intent, where parseIntent left bookId at -1, so no load runs without
        // a book.
        if (bookId == -1) {
            finish();
        }
        else
        {
            sendPositionBroadcast(getLocalClassName());

            if (firstResume) {
                loadData(true, false);
            }
            firstResume = false;
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // For request 100, RESULT_OK reloads and RESULT_CANCELED closes this screen.
        if (requestCode == 100) {
            if (resultCode == RESULT_OK)
                loadData(true, false);
            else if (resultCode == RESULT_CANCELED)
                finish();
        }
        // Both results below need data; request 100 above is handled even when data is null.
        if (data != null)
        {
            // A message returned by request 1013 is shown unless the current page reports it as a
            // duplicate hongbao, and it takes the user's current fan values.
            if ((requestCode == 1013) && (resultCode == RESULT_OK))
            {
                ChatMessage msg = (ChatMessage)data.getParcelableExtra("msg_discuss");
                if ((msg != null) && (!discussView.isDuplicateHongbao(msg)))
                {
                    msg.level = userState.getFansLevel();
                    msg.fansLevel = userState.getFans();
                    appendMessage(msg);
                }
            }

            // Keeps the current admin count when the extra is missing.
            if ((requestCode == 1015) && (resultCode == RESULT_OK))
                discussInfo.currentAdminCount = data.getIntExtra("currentAdminCount", discussInfo.currentAdminCount);
        }
    }

    public void onBackPressed()
    {
        // The first back press only closes the emoji panel; the tag follows the
        // icon shown.
        if (emojiView.getVisibility() == View.VISIBLE) {
            emojiView.setVisibility(View.GONE);
            emojiSwitch.setImageResource(R.drawable.ic_emotion);
            emojiSwitch.setTag(Integer.valueOf(R.drawable.ic_emotion));
            return;
        }

        super.onBackPressed();
    }

    protected void onDestroy()
    {
        super.onDestroy();

        skipNextPageRecord = false;
        // The flag is cleared before unregistering, so a failure here is logged once and not
        // retried.
        try {
            if (this.receiverRegistered) {
                this.receiverRegistered = false;
                unregisterReceiver(this.messageReceiver);
                QDLog.message("DiscussAreaActivity unregisterReceiver");
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }
        try
        {
            // unbindService throws IllegalArgumentException when not bound, which is logged
            // instead of crashing.
            unbindService(this.serviceConnection);
        }
        catch (Exception e)
        {
            QDLog.exception(e);
        }
        // Saves the value as text; it is "-1" when no timestamp was ever recorded.
        if (bookInfo != null)
            ShelfBookManager.getInstance().saveExtra(bookInfo.bookId, 
                "CheckHongBaoTimeStamp", String.valueOf(hongbaoTimeStamp));
    }

    public void showHttpError(QDHttpResp resp)
    {
        // A null response shows nothing; a 401 opens login and any other code shows its error
        // message as a toast.
        if (resp == null)
            return;

        if (resp.getCode() == 401)
            openLoginActivity();
        else
            showToast(resp.getErrorMessage(), false);
    }

    private void parseIntent(Intent intent)
    {
        // With no intent the fields keep their defaults and onResume finishes the screen.
        if (intent == null) {
            return;
        }
        this.bookId = intent.getIntExtra("QDBookId", -1);

        if (this.bookId == -1) {
            finish();
            return;
        }
        this.bookInfo = ShelfBookManager.getInstance().getBookByQdId(this.bookId);

        this.bookName = intent.getStringExtra("BookName");

        this.hongbaoId = intent.getIntExtra("HongbaoId", -1);
        this.openHongbaoId = intent.getIntExtra("OpenHongbaoId", -1);

        // getStringExtra returns null when the extra is absent, replacing the "" default;
        // isCurrentFrom calls from.equals, so a null fromPage just gives false.
        this.fromPage = intent.getStringExtra("from");
        this.parentFrom = intent.getStringExtra("parentFrom");

        this.discussMsg = ((ChatMessage)intent.getParcelableExtra("msg_discuss"));

    }

    private void initViews()
    {
        ((TextView)findViewById(R.id.HeaderText)).setText(this.bookName);

        this.statusText = ((TextView)findViewById(R.id.StatusText));
        this.tabView = ((QDTabView)findViewById(R.id.tab_top));
        this.viewPager = ((QDViewPager)findViewById(R.id.pager));

        findViewById(R.id.HeaderBack).
            setOnClickListener(this.clickListener);

        this.actionButton = ((Button)findViewById(R.id.HeaderAction));
        // updateActionButton shows the button only when userState.canRead().
        this.actionButton.setVisibility(View.GONE);
        this.actionButton.setOnClickListener(this.clickListener);

        this.progressView = findViewById(R.id.ProgressView);
        this.errorText = ((TextView)findViewById(R.id.ErrorText));
        this.errorText.setOnClickListener(this.clickListener);
        this.loadingView = findViewById(R.id.loadingImg);
        this.sendButton = findViewById(R.id.btnSent);
        // Starts disabled; initViews itself never enables it.
        this.sendButton.setEnabled(false);
        this.inputEdit = ((EditText)findViewById(R.id.EditComment));

        this.inputEdit.setOnTouchListener(this.touchListener);

        this.inputEdit.setOnEditorActionListener(new DiscussAreaEditorActionListener(this));

        this.inputEdit.addTextChangedListener(new InputWatcher(this));

        this.emojiView = ((QDEmojiView)findViewById(R.id.emojiView));
        this.emojiView.bindEditText(this.inputEdit);
        // The emoji panel writes into inputEdit and is limited to 100 characters.
        this.emojiView.setMaxLength(100);
        this.emojiSwitch = ((QDImageView)findViewById(R.id.IconEmoji));
        // The tag mirrors the icon shown so the current panel state can be read back from the
        // view.
        this.emojiSwitch.setTag(Integer.valueOf(R.drawable.ic_emotion));

        findViewById(R.id.expressionPanel).setOnClickListener(this.clickListener);

        findViewById(R.id.DisucssHeaderShadow).setOnClickListener(this.clickListener);

        this.refreshImage = ((ImageView)findViewById(R.id.reFlashImg));
        this.refreshImage.setOnClickListener(this.clickListener);
        this.sendButton.setOnClickListener(this.clickListener);
        this.emptyView = findViewById(R.id.emptyView);
        this.emptyView.setOnClickListener(this.clickListener);
    }

    private void initTabs()
    {
        // Tab order (all, hot) matches the page order built in initPager.
        this.tabView.setTabText(new String[] { getString(R.string.str_discuss_tab_all),
            getString(R.string.str_discuss_tab_hot) });
        this.tabView.setTabTextSize(R.dimen.tab_text_size_default);
        this.tabView.setOnTabViewClickListener(new DiscussAreaTabClickListener(this));
    }

    private void initPager()
    {
        DiscussAreaView pagerAll = new DiscussAreaView(this, DiscussAreaView.TYPE_ALL, 
            this.bookId, this.bookName, this.hongbaoId, this.openHongbaoId);
        pagerAll.setDispatchTouchListener(this.dispatchListener);
        // The hot page gets -1 for the open hongbao id, so only the "all" page receives it.
        DiscussAreaView pagerHot = new DiscussAreaView(this, DiscussAreaView.TYPE_HOT, 
            this.bookId, this.bookName, this.hongbaoId, -1);
        pagerHot.setDispatchTouchListener(this.dispatchListener);
        this.views = new ArrayList();
        this.views.add(pagerAll);
        this.views.add(pagerHot);
        this.pagerAdapter = new TitledPagerAdapter(this.views);
        this.viewPager.setAdapter(this.pagerAdapter);
        this.viewPager.setOnPageChangeListener(new DiscussAreaPageChangeListener(this));
        // The screen always opens on the "all" page, which is why discussView starts as pagerAll.
        this.viewPager.setCurrentItem(0);
        this.discussView = pagerAll;
    }

    public void loadData(boolean refresh, boolean loadChars)
    {
        setStatusBarTranslucent(true);
        // Shows the loading text and leaves the progress view as it is.
        showState(true, null, 0);

        // Cleared here; showState sets it again once a loaded area allows talking.
        this.userState.setDirty(false);

        // The refresh and loadChars flags go on to the load task, which handles the response.
        ApiRequester.requestBookInfo(this, this.bookId, new DiscussAreaLoadTask(this, refresh, loadChars));
    }

    void onLoadError(String error)
    {
        // Stops the refresh state and updates the status text before the error shows.
        setStatusBarTranslucent(false);

        applyTheme();
        this.discussView.setLoadingError(error);
        // Resetting the open hongbao id keeps a later reload from acting on it again.
        this.discussView.setOpenHongbaoId(-1);
        // Progress value 2 hides the progress view while the error text shows.
        showState(false, error, 2);
    }

    void updateUserState(JSONObject json)
    {
        // Only builds a new state if none exists; the one from onCreate is otherwise updated in
        // place.
        if (this.userState == null) {
            this.userState = new FansPermission(this, json);
            this.userState.setUserId(QDUserManager.getInstance().getUserId());
            this.dialogHelper.setUserState(this.userState);
        }
        if (json != null) {
            // Missing keys fall back to level 0, fans "", power type 2 and expiry -1; for example
            // {"PowerType":1} gives level 0, fans "", type 1, expiry -1.
            this.userState.update(json.optInt("FansLevel", 0), 
                json.optString("Fans", ""), 
                json.optInt("PowerType", 2), 
                json.optLong("ForbiddenExpiredTime", -1L));
        }
        updateActionButton();
    }

    /**
     * Shows the area's message as tappable text only when talking is not allowed.
     */
    final void showDefaultError() {
        if (!this.discussInfo.canTalk)
            showErrorText(this.discussInfo.message, true);
    }

    final void flushPendingMessages()
    {
        // Pending messages are kept until the "all" page is current, then appended together and
        // cleared.
        if (this.discussView.getType() == DiscussAreaView.TYPE_ALL) {
            this.discussView.appendMessages(this.pendingMessages);
            this.pendingMessages.clear();
        }
        if (this.discussView.isAtLast())
            this.discussView.scrollToBottom();
    }

    // progress: 0 leaves the progress view as it is, 1 shows it, anything else hides it
    void showState(boolean loading, String errorText, int progress)
    {
        if (progress != 0)
            this.progressView.setVisibility(progress == 1 ? View.VISIBLE : View.GONE);

        // Order of cases: loading text first; with nothing loaded, the given error; on the "all"
        // page, talk state decides; on the hot page only the progress view is hidden.
        if (loading) {
            showErrorText(getString(R.string.str_loading), false);
        } else if (this.discussInfo == null) {
            showErrorText(errorText, true);
        } else if (this.discussView.getType() == DiscussAreaView.TYPE_ALL) {
            if (this.discussInfo.canTalk) {
                // When talking is allowed the error text is flipped out of view and the user state
                // marked dirty.
                animateErrorText();

                this.userState.setDirty(true);
            } else {
                this.loadingView.setVisibility(View.GONE);

                // Type 2 shows the empty view; otherwise the message is tappable only if actionUri
                // is non-empty, e.g. a null actionUri gives plain, disabled text.
                if (this.discussInfo.type == 2)
                    showEmptyState();
                else {
                    boolean hasButton = (this.discussInfo.actionUri != null) && (!StringUtils.isEmpty(this.discussInfo.actionUri.toString()));

                    showErrorText(this.discussInfo.message, hasButton);
                }
            }
        }
        else
            this.progressView.setVisibility(View.GONE);
    }

    private void animateErrorText()
    {
        // Rotates the error text 0 to 90 degrees around its X axis over 500 ms, so it ends edge-on
        // and out of view.
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.setDuration(500L);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.playTogether(new com.nineoldandroids.animation.Animator[] { com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.errorText, "rotationX", new float[] { 0.0F, 90.0F }) });
        set.start();
        set.addListener(new DiscussAreaAnimatorListener(this));
    }

    /**
     * Shows the loading view with the refresh image and hides the empty view and error text.
     */
    final void showContent() {
        this.emptyView.setVisibility(View.GONE);
        this.refreshImage.setVisibility(View.VISIBLE);
        this.errorText.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.VISIBLE);
    }

    final void showErrorText(String text, boolean enabled)
    {
        // Empty or null text falls back to the empty view instead of blank error text.
        if (StringUtils.isEmpty(text)) {
            showEmptyState();
        } else {
            this.emptyView.setVisibility(View.GONE);
            this.refreshImage.setVisibility(View.VISIBLE);
            this.errorText.setVisibility(View.VISIBLE);
            this.loadingView.setVisibility(View.GONE);
            this.errorText.setText(text);
            this.errorText.setEnabled(enabled);
        }
    }

    private void showEmptyState() {
        this.emptyView.setVisibility(View.VISIBLE);
        this.refreshImage.setVisibility(View.GONE);
        this.errorText.setVisibility(View.GONE);
        this.loadingView.setVisibility(View.GONE);
    }

    public void applyTheme()
    {
        // The hint text depends on the page, and it is shown only when that page has no messages.
        if (this.discussView.getType() == DiscussAreaView.TYPE_HOT)
            this.statusText.setText(R.string.no_message_text2);
        else {
            this.statusText.setText(R.string.no_message_text1);
        }

        if (this.discussView.isMessageEmpty())
            this.statusText.setVisibility(View.VISIBLE);
        else
            this.statusText.setVisibility(View.GONE);
    }

    public void hideStatusText()
    {
        this.statusText.setVisibility(View.GONE);
    }

    /**
     * Only forwards the flag to discussView.setRefresh when a page exists.
     */
    public void setStatusBarTranslucent(boolean translucent)
    {
        if (this.discussView != null)
            this.discussView.setRefresh(translucent);
    }

    /**
     * The flag is set before registering, so calls from setHongbaoTimeStamp and onError
     * register at most once.
     */
    private void registerReceiver2()
    {
        if (this.receiverRegistered) {
            return;
        }
        QDLog.message("DiscussAreaActivity registReciver");
        this.receiverRegistered = true;
        try
        {
            // Listens for two actions; both go to the same receiver object.
            IntentFilter filter = new IntentFilter();
            filter.addAction("com.jaltelio.QDReader.message.NEW");
            filter.addAction("com.jaltelio.QDReader.components.push.MDSHandler.ACTION_SEND_COMOLATE");
            registerReceiver(this.messageReceiver, filter);
        } catch (IllegalArgumentException e) {
            QDLog.exception(e);
        }
    }

    void onBroadcastReceived(Intent intent)
    {
        ChatMessage message = null;
        // Only a NoticeMessage in "data" yields a message; anything else, or an exception, leaves
        // it null and the broadcast is ignored.
        try {
            if (!intent.hasExtra("data")) {
                return;
            }
            if (intent.getParcelableExtra("data") instanceof NoticeMessage)
            {
                NoticeMessage msg = (NoticeMessage)intent.getParcelableExtra("data");
                message = msg.data;
            }
        } catch (Exception e) {
            QDLog.exception(e);
        }

        if (message == null) {
            return;
        }
        // Broadcasts for other books are dropped.
        if (message.bookId != this.bookId) {
            return;
        }
        // Type 4 with isSetAdmin 0 or 1 changes the user's admin state; every other message first
        // updates the timestamp, then passes a chain of checks where the first one that returns
        // true stops it.
        if ((message.type == 4) && ((message.isSetAdmin == 0) || (message.isSetAdmin == 1)))
            setMaskVisible(message.isSetAdmin);
        else {
            updateTimeStamp(message.timeSpan);
            // Chain: routed to the "all" page from the hot page, own echo already shown, already
            // on the page, duplicate hongbao; only a message that passes all four is dispatched
            // and shown.
            if (!(tryHandleInList(message)))
            {
                if (!(removePendingText(message)))
                {
                    if (!(addMessageToView(message)))
                    {
                        if (!(addServerMessage(message)))
                        {
                            QDLog.message("onReceive  /" + "（消息）" + message.message + "/" + "（红包）" + message.hongBaoTitle);
                            dispatchMessage(message);
                            applyTheme(); }
                    }
                }
            }
        }
    }

    private void setMaskVisible(int PowerType)
    {
        // 1 sets power type 1; any other value, here 0, sets power type 2.
        if (PowerType == 1)
            this.userState.setPowerType(1);
        else {
            this.userState.setPowerType(2);
        }
        updateActionButton();
        showHongbaoNotice(PowerType);
    }

    private void showHongbaoNotice(int appType)
    {
        // A notice is added to the current page for both setting and cancelling.
        String message = getString(appType == 1 ? R.string.str_hongbao_admin_set : R.string.str_hongbao_admin_cancel);
        addNoticeMessage(message);
    }

    private void addSystemMessage(int appType, String adminName)
    {
        String message = getString(appType == 1 ? R.string.str_discuss_admin_set : R.string.str_discuss_admin_cancel);
        // Fills the admin name into the string's format placeholder.
        message = String.format(message, new Object[] { adminName });
        addNoticeMessage(message);
    }

    private void addNoticeMessage(String message)
    {
        ChatMessage notice = new ChatMessage();
        // Type 3 is the notice type also used by createNoticeMessage.
        notice.type = 3;
        notice.timeSpan = System.currentTimeMillis();
        notice.isSelf = false;
        notice.message = message;
        // Read before appending, because the append changes whether the list is at its last item.
        boolean isAtLast = this.discussView.isAtLast();
        this.discussView.appendMessage(notice);
        this.discussView.initViews();
        if (isAtLast)
            this.discussView.scrollToBottom();
    }

    private void updateActionButton()
    {
        // Visible only when userState.canRead() is true.
        this.actionButton.setVisibility(this.userState.canRead() ? View.VISIBLE : View.GONE);
    }

    private void updateTimeStamp(long newStamp)
    {
        // Keeps the maximum: stamps 100 then 80 leave 100.
        if (newStamp > this.hongbaoTimeStamp)
            this.hongbaoTimeStamp = newStamp;
    }

    private boolean tryHandleInList(ChatMessage message)
    {
        // Applies only when the hot page is shown and the message is plain text (type 0); those go
        // to the "all" page.
        if ((this.discussView.getType() == DiscussAreaView.TYPE_HOT) && 
            (message.type == 0) && 
            (this.views != null) && (!this.views.isEmpty()))
        {
            DiscussAreaView allView = (DiscussAreaView)this.views.get(0);
            if (allView == null) {
                return false;
            }

            // An echo of the user's own text is already on the "all" page, so that page only
            // redraws.
            if (removePendingText(message))
                allView.initViews();
            else
                allView.appendMessage(message);
            return true;
        }

        return false;
    }

    private boolean removePendingText(ChatMessage message) {
        // ArrayList.remove(Object) removes just the first match, so sending the same text twice
        // needs two echoes to clear both entries.
        if ((message.type == 0) && (message.isSelf) && 
            (this.pendingTexts.contains(message.message))) {
            this.pendingTexts.remove(message.message);
            return true;
        }
        return false;
    }

    private boolean addMessageToView(ChatMessage message) {
        // True when the current page already holds the message, which stops the chain before it is
        // shown twice.
        return this.discussView.containsMessage(message);
    }

    private boolean addServerMessage(ChatMessage message) {
        // True when the current page reports the message as a duplicate hongbao.
        return this.discussView.isDuplicateHongbao(message);
    }

    private void dispatchMessage(ChatMessage message)
    {
        // Text arriving before the area is loaded, or while talking is blocked, waits in
        // pendingMessages; other types show at once.
        if (((this.discussInfo == null) || (!this.discussInfo.canTalk)) && 
            (message.type == 0))
            this.pendingMessages.add(message);
        else
            appendMessage(message);
    }

    void onSendResult(Intent intent)
    {
        ChatMessage message = null;
        long key = 0L;
        try
        {
            if (!intent.hasExtra("msg")) {
                return;
            }
            if (intent.getParcelableExtra("msg") instanceof ChatMessage)
            {
                // The message in the intent only provides the key; the local instance from
                // pendingMap is the one updated.
                message = (ChatMessage)intent.getParcelableExtra("msg");
                key = message.timeSpan;
                message = this.pendingMap.get(key);
            }
        } catch (Exception e) {
            QDLog.exception(e);
            message = null;
        }

        // Results for messages not in pendingMap, or already handled, are ignored.
        if (message == null) {
            return;
        }

        // The entry is removed first, so each send result is handled only once.
        this.pendingMap.remove(key);
        if (intent.getBooleanExtra("success", false)) {
            message.enabled = false;

            boolean isAtLast = false;
            try {
                JSONObject json = new JSONObject(intent.getStringExtra("httpresp"));
                int code = json.optInt("Result", -1);
                // Result 0 marks the message with sessionId 1; any other code adds a notice with
                // the server's "Message" text.
                if (code == 0) {
                    message.sessionId = 1;
                } else {
                    isAtLast = this.discussView.isAtLast();

                    ChatMessage notice = createNoticeMessage(json.optString("Message"));
                    this.discussView.appendMessage(notice);
                    QDLog.message(notice.message);
                }
            } catch (Exception e) {
                QDLog.exception(e);
            }
            // Redraws in both cases so the message's changed fields are shown.
            this.discussView.initViews();
            if (isAtLast)
                this.discussView.scrollToBottom();
        }
        else
        {
            // On failure the text is also dropped from pendingTexts, so a later message with the
            // same text is not taken as an echo.
            message.enabled = false;
            message.sessionId = 0;
            this.pendingTexts.remove(message.message);
            this.discussView.initViews();
        }
    }

    private ChatMessage createNoticeMessage(String detail)
    {
        ChatMessage notice = new ChatMessage();
        notice.type = 3;
        notice.timeSpan = System.currentTimeMillis();
        notice.isSelf = false;
        this.pendingTexts.remove(notice.message);
        notice.message = detail;
        return notice;
    }

    private void appendMessage(ChatMessage message)
    {
        // Read before appending; only then is the open dialog dismissed and the list scrolled
        // down.
        boolean isAtLast = this.discussView.isAtLast();
        this.discussView.appendMessage(message);
        if (isAtLast)
        {
            if (this.dialogHelper.getDialog() != null)
                this.dialogHelper.getDialog().dismiss();

            this.discussView.scrollToBottom();
        }
        applyTheme();
    }

    final void sendText() {
        // Ignores empty input and sends nothing while the current page is loading.
        if (this.inputEdit.getText().toString().length() == 0)
            return;

        if (this.discussView.getIsLoading()) {
            return;
        }
        // Whitespace-only input shows a toast and keeps the text in the box.
        if (this.inputEdit.getText().toString().trim().length() == 0) {
            QDToast.Show(this, R.string.auther_field_not_space, 1, DensityUtil.getToastOffset(this));
        } else {
            if (this.pendingMap == null) {
                this.pendingMap = new LongSparseArray();
            }

            ChatMessage send = buildMessage();
            // Appended before sendMessage, whose initViews call then draws it with its enabled
            // state.
            this.discussView.appendMessage(send);

            sendMessage(send);
            this.discussView.scrollToBottom();
            this.inputEdit.setText("");

            // The text is recorded after sending so its broadcast echo can be matched and skipped.
            processTextForSend(send.message);

            applyTheme();
        }
    }

    // the echoed message arrives converted when the app runs in the "tw" locale
    private void processTextForSend(String source) {
        if ("tw".equals(DensityUtil.getLanguage())) {
            if (this.converter == null) {
                this.converter = new TextConverter(this);
            }
            source = this.converter.convert(source);
        } else if (this.converter != null) {
            // Leaving the "tw" locale drops the converter and clears its dictionary.
            this.converter.dictionary.clear();
            this.converter = null;
        }

        this.pendingTexts.add(source);
    }

    private ChatMessage buildMessage()
    {
        ChatMessage msg = new ChatMessage();
        msg.bookId = this.bookId;
        msg.extraData = this.bookName;
        msg.level = this.userState.getFansLevel();
        msg.fansLevel = this.userState.getFans();
        msg.type = 0;
        // Current time in milliseconds; it is also the key sendMessage uses in pendingMap.
        msg.timeSpan = System.currentTimeMillis();
        msg.sessionId = 0;
        msg.isSelf = true;
        msg.message = this.inputEdit.getText().toString();
        msg.headImg = QDUserManager.getInstance().getHeadImageUrl();
        msg.enabled = true;
        msg.powerType = this.userState.getPowerType();
        msg.forbiddenExpiredTime = this.userState.getForbiddenExpiredTime();

        return msg;
    }

    public void sendMessage(ChatMessage message) {
        if (message != null) {
            // Without a service the message stays on screen marked not enabled and is never added
            // to pendingMap, so no result will match it.
            if (this.msgService != null) {
                message.enabled = true;
                this.pendingMap.put(message.timeSpan, message);

                this.msgService.sendDiscussReply(message);
            } else {
                message.enabled = false;
            }
            this.discussView.initViews();
        }
    }

    void uploadImage(Uri uri)
    {
        setStatusBarTranslucent(true);
        // Shows the uploading text as plain, disabled text; the upload runs off the UI thread in
        // pool 0.
        showErrorText(getString(R.string.str_uploading), false);

        QDThreadPool.getInstance(0).submit(new DiscussAreaUriRunnable(this, uri));
    }

    @Override
    public int getBookId()
    {
        return this.bookId;
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Redraws one second after the change, and only once the page has an adapter.
        if (this.discussView.getAdapter() != null)
            this.handler.postDelayed(new DiscussAreaRefreshRunnable(this), 1000L);
    }

    public final void showToast(String text, boolean isLong)
    {
        QDToast.Show(this, text, isLong, DensityUtil.getToastOffset(this));
    }

    public void openUrl(String url) {
        // Empty or null URLs are ignored; others are parsed and passed to UriRouter.
        if (!StringUtils.isEmpty(url))
            UriRouter.handleUpdateConfig(this, Uri.parse(url));
    }

    public boolean isCurrentFrom(String from)
    {
        return from.equals(this.fromPage);
    }

    public boolean isAdminFull()
    {
        // True when the current count reaches the maximum, e.g. 3 of 3 is full and 2 of 3 is not.
        return discussInfo.currentAdminCount >= discussInfo.maxAdminCount;
    }

    public void onAdminChanged(int adminCount, int type, String name)
    {
        // The count is updated first, then a notice naming the admin is added.
        this.discussInfo.currentAdminCount = adminCount;
        addSystemMessage(type, name);
    }

    public boolean handleMessage(Message msg)
    {
        return false;
    }

    public DiscussAreaView getDiscussView()
    {
        return discussView;
    }

    public ChatMessage getDiscussMsg()
    {
        return discussMsg;
    }

    public DiscussDialogHelper getDialogHelper() {
        return dialogHelper;
    }

    public void loadBookInfo() {
        // Looks the book up again only if parseIntent found no shelf entry.
        if (this.bookInfo == null)
            this.bookInfo = ShelfBookManager.getInstance().getBookByQdId(this.bookId);
    }

    /**
     * Unlike updateTimeStamp this overwrites the stamp even with a smaller value. Broadcasts are
     * only received after this or onError runs.
     */
    public void setHongbaoTimeStamp(long newStamp)
    {
        this.hongbaoTimeStamp = newStamp;
        registerReceiver2();
    }

    public void onRefreshRequested()
    {
        applyTheme();
    }

    public void onError(QDHttpResp errorResp)
    {
        // Registers the receiver even after a failed request, so live messages still arrive.
        registerReceiver2();
        applyTheme();
        showHttpError(errorResp);
    }

    public boolean ensureUserLoaded() {
        // Returns true only when it started a load because nothing was loaded yet.
        if (discussInfo == null) {
            loadData(true, false);
            return true;
        }
        return false;
    }
}
