/*
 * Shows one chat session with a single sender: it loads that sender's messages from a bound
 * MsgService, lets the user send text with inline emoji, and shows the sender's toolbar menus,
 * whose entries can open a grid of books. Setup in onCreate finishes with bindService, and the
 * service connection then performs the first load. Later loads happen on pull-to-refresh (older
 * messages) and on the new-message broadcast (newer messages), which is listened for only between
 * onResume and onPause. All paths change the shared messages list and then notify chatAdapter.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.components.msg.MsgBinder;
import com.jaltelio.QDReader.adapter.MessageAdapter;
import com.jaltelio.QDReader.components.api.PushApi;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.ChatSession;
import com.jaltelio.QDReader.components.entity.ChildToolBar;
import com.jaltelio.QDReader.components.entity.NoticeMessage;
import com.jaltelio.QDReader.components.entity.ToolBar;
import com.jaltelio.QDReader.components.span.EmojiSpan;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.other.ActivityHelper;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.service.MsgService;
import com.jaltelio.QDReader.util.EmojiLoader;
import com.jaltelio.QDReader.view.OnLoadMoreListener;
import com.jaltelio.QDReader.view.QDEmojiView;
import com.jaltelio.QDReader.view.QDRefreshRecyclerView;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDPopupWindow;
import com.jaltelio.QDReader.widget.QDToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The activity is also an AdapterView item listener: onItemClick turns a tapped emoji cell into an
 * image span in the input field.
 */
public class MsgActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Emoji panel that slides over the keyboard area. Its visibility is toggled by emojiButton,
     * the back key, touches on the input field and touches on the list.
     */
    QDEmojiView emojiView;
    LinearLayout tagLayout;
    LinearLayout replyLayout;
    QDPopupWindow popupWindow;
    QDRefreshRecyclerView recyclerView;
    MessageAdapter chatAdapter;
    /**
     * Session passed in the "sender" intent extra. If it is missing, onCreate finishes before any
     * view is set up.
     */
    ChatSession sender;
    InputMethodManager inputMethodManager;
    EditText inputEdit;
    /**
     * The view tag always holds the drawable id that is currently shown, either the emotion icon
     * or the keyboard icon, so other code can tell which state the button is in.
     */
    QDImageView emojiButton;
    private View bottomBar;
    RelativeLayout listContainer;
    private GridView gridView;
    TextView emptyText;
    private View topBar;
    private View divider;
    MsgService msgService;
    private final int maxItems = 10;
    MsgAdapter gAdapter, hAdapter;
    /**
     * The same list instance is given to MessageAdapter, so every add here must be followed by
     * notifyDataSetChanged to show up.
     */
    ArrayList<NoticeMessage> messages = new ArrayList<NoticeMessage>();
    /**
     * Cached book items for the unread grid. When this is empty, showUnreadList fetches them from
     * the network instead.
     */
    ArrayList<BookItem> gMessages = new ArrayList<BookItem>();
    /**
     * Cached book items for the history grid. When this is empty, showHistoryList fetches them
     * from the network instead.
     */
    ArrayList<BookItem> hMessages = new ArrayList<BookItem>();
    /**
     * Items currently in the grid, shared by both grids. It is refilled each time a grid opens,
     * and adjustGridHeight sizes the grid from it.
     */
    ArrayList<BookItem> shownMessages = new ArrayList<BookItem>();
    /**
     * Posts the deferred keyboard and redraw runnables, and is the target handed to
     * msgService.dispatchMessage when a message is sent.
     */
    Handler handler = new com.jaltelio.QDReader.MsgHandler(this);

    public MsgActivity() {
        // Only refers to AntiLazyLoad when NotDoVerifyClasses.DO_VERIFY_CLASSES is set. Otherwise
        // the constructor adds nothing.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    /**
     * Holds the activity only weakly, so a message still queued after the activity is gone neither
     * keeps it in memory nor touches its views.
     */
    static class MsgHandler extends Handler {

        private final WeakReference<MsgActivity> wActivity;

        MsgHandler(MsgActivity act) {
            wActivity = new WeakReference<MsgActivity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A resend result only changes the state of messages already in the list, so a
                // redraw is enough and nothing is reloaded.
                case Constant.MSG_RESEND_RESULT:
                    MsgActivity act = wActivity.get();
                    if (act != null) {
                        act.chatAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    /**
     * Reads the sender, wires every view and listener, applies the toolbar layout and binds
     * MsgService last. The connection callback uses chatAdapter and recyclerView, so both must
     * exist before the bind.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.msg_content);
        // The "addTracker" extra, false by default, decides whether opening this screen records a
        // tracking event.
        if (getIntent().getBooleanExtra("addTracker", false))
            trackEvent("qd_D11", false);
        if (statusBarTint != null) {
            ActivityHelper.applyStatusBarTint(this);
        }

        sender = (ChatSession) getIntent().getParcelableExtra("sender");
        // Without a sender nothing is bound and no view is looked up. onDestroy still tries to
        // unbind, which is why its unbind is wrapped in a try.
        if (sender == null) {
            finish();
        } else {
            inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            listContainer = (RelativeLayout) this.findViewById(R.id.recentListContainer);
            gridView = (GridView) this.findViewById(R.id.menuGridView);
            emptyText = (TextView) this.findViewById(R.id.emptyText);
            gridView.setOnItemClickListener(itemClickListener);
            divider = this.findViewById(R.id.divider);

            TextView title = (TextView) this.findViewById(R.id.title_text);
            title.setText(sender.name);
            this.findViewById(R.id.more_button).setOnClickListener(clickListener);

            recyclerView = (QDRefreshRecyclerView) this.findViewById(R.id.content);
            recyclerView.setLockInLast(true);
            // Loads a page of older messages above the first one shown and keeps the view on the
            // message that was at the top before.
            recyclerView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    int oldSize = messages.size();
                    // The page size is min(oldSize, 20). For example, with 35 messages shown,
                    // start is 15, so 20 older rows are asked for. With 8 shown, 8 are asked for.
                    // With none shown, the anchor id is -1 and the count is 0.
                    int start = Math.max(oldSize - 20, 0);
                    try {
                        // The query is anchored at the id of the first (oldest) loaded message.
                        // Any exception, for example before the service is bound, leaves the list
                        // unchanged, but the redraw below still runs.
                        ArrayList<NoticeMessage> data = msgService.queryMessages(sender.senderId, QDUserManager.getInstance().getUserId(), oldSize > 0 ? messages.get(0).id : -1L, oldSize - start);
                        messages.addAll(0, data);
                    } catch (Exception e) {

                    }
                    chatAdapter.notifyDataSetChanged();
                    // The new size minus the old size is the index of the previously first
                    // message. For example, with 20 rows added to 35, the list scrolls to index
                    // 20.
                    recyclerView.scrollToPosition(messages.size() - oldSize);
                }
            });
            chatAdapter = new MessageAdapter(this, messages);
            chatAdapter.setAvatarUrl(sender.imageUrl);
            recyclerView.setAdapter(chatAdapter);

            inputEdit = (EditText) this.findViewById(R.id.inputEdit);
            inputEdit.setOnTouchListener(touchListener);

            emojiView = (QDEmojiView) this.findViewById(R.id.emoji_part);
            emojiView.bindEditText(inputEdit);

            emojiButton = (QDImageView) this.findViewById(R.id.emojiButton);
            // Starts the button in the emotion-icon state to match the hidden emoji panel.
            emojiButton.setTag(R.drawable.web_comment_emotion);
            emojiButton.setOnClickListener(clickListener);

            topBar = this.findViewById(R.id.topBar);
            topBar.setOnClickListener(clickListener);
            bottomBar = this.findViewById(R.id.bottomBar);
            bottomBar.setOnClickListener(clickListener);

            tagLayout = (LinearLayout) this.findViewById(R.id.topBarLayout);
            replyLayout = (LinearLayout) this.findViewById(R.id.replyLayout);
            this.findViewById(R.id.back_button).setOnClickListener(clickListener);
            this.findViewById(R.id.sendButton).setOnClickListener(clickListener);

            recyclerView.setDispatchTouchListener(dispatchTouchListener);

            // Must run after tagLayout, replyLayout, topBar, bottomBar and divider are found,
            // because applyTheme changes all of them.
            applyTheme();
            Intent service = new Intent(this, MsgService.class);
            bindService(service, serviceConnection, Context.BIND_AUTO_CREATE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Listens for the new-message broadcast only while the activity is in the foreground.
        // onPause unregisters it, so calls stay paired.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.jaltelio.QDReader.message.NEW");
        registerReceiver(msgReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(msgReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding a connection that was never bound throws an exception. That happens when
        // onCreate finished early for a missing sender, so the error is only logged.
        try {
            unbindService(serviceConnection);
        } catch (Exception e) {
            QDLog.exception(e);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (chatAdapter != null) {
            // Redraws the chat list one second after a rotation or other configuration change, on
            // the shared handler.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.notifyDataSetChanged();
                }
            }, 1000);
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the book grid first, then the emoji panel (restoring the emotion icon and
        // its tag), and only leaves the activity when neither is open.
        if (listContainer.getVisibility() == View.VISIBLE) {
            listContainer.setVisibility(View.GONE);
        } else if (emojiView.getVisibility() == View.VISIBLE) {
            emojiView.setVisibility(View.GONE);
            emojiButton.setImageResource(R.drawable.web_comment_emotion);
            emojiButton.setTag(R.drawable.web_comment_emotion);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Grid positions are zero-based but emoji ids start at 1, so position 0 inserts "[fn=1]".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int emojiId = position + 1;
        int textSize = (int) inputEdit.getPaint().getTextSize();
        Drawable emojiImage = new BitmapDrawable(getResources(), EmojiLoader.loadEmojiBitmap(this, emojiId));
        // The image is sized to the input's text size, with a small vertical offset, so the emoji
        // lines up with the typed text.
        emojiImage.setBounds(0, 3, textSize, textSize + 5);

        EmojiSpan span = new EmojiSpan(emojiImage, DynamicDrawableSpan.ALIGN_BASELINE);

        // The message text keeps a plain "[fn=N]" tag. The span only draws the image over it.
        String contentId = "[fn=" + emojiId + "]";
        SpannableString spannable = new SpannableString(contentId);

        // The span end equals the tag length: 4 characters for "[fn=", then the digits, then "]".
        // Id 7 gives "[fn=7]" (length 6), id 42 gives length 7, and id 123 gives length 8.
        if (emojiId < 10) {
            spannable.setSpan(span, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (emojiId >= 10 && emojiId < 100) {
            spannable.setSpan(span, 0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannable.setSpan(span, 0, 8, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        int screenWordCount = 200;
        // Inserts at the cursor only when the result stays within 200 characters, the same limit
        // sendButton checks. An emoji that would go over is dropped without notice.
        if (spannable.length() + inputEdit.getText().length() <= screenWordCount) {
            inputEdit.getText().insert(inputEdit.getSelectionStart(), spannable);
        }
    }

    /**
     * Marks the message as read locally, then hands it to the service together with this
     * activity's handler so the result can come back as a handler message.
     */
    public void resendMessage(NoticeMessage message) {
        message.isRead = true;
        msgService.dispatchMessage(handler, 608, message);
    }

    private BroadcastReceiver msgReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reacts only to broadcasts whose "from" extra matches this session. A broadcast
            // without the extra compares as 0.
            if (sender.senderId == intent.getLongExtra("from", 0)) {
                try {
                    // Fetches messages after the id of the last loaded message, or after 0 when
                    // the list is empty, and appends them. A failure is logged, and the list is
                    // still redrawn and scrolled to the end.
                    ArrayList<NoticeMessage> data = msgService.queryMessagesAt(sender.senderId, QDUserManager.getInstance().getUserId(), messages.size() > 0 ? messages.get(messages.size() - 1).id : 0L);
                    messages.addAll(data);
                } catch (Exception e) {
                    QDLog.exception(e);
                }
                chatAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(messages.size() - 1);
            }
        }
    };

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // First load: asks for 10 messages with anchor -1, shows them and scrolls to the
            // newest. Any exception here is swallowed, which leaves the list empty.
            msgService = ((MsgBinder) iBinder).getService();
            try {
                ArrayList<NoticeMessage> data = msgService.queryMessages(sender.senderId, QDUserManager.getInstance().getUserId(), -1L, 10);
                if (data != null) {
                    messages.addAll(data);
                }
                chatAdapter.notifyDataSetChanged();
                recyclerView.scrollToPosition(messages.size() - 1);
                // The session is marked read only when at least one message was loaded.
                if (messages.size() > 0)
                    msgService.markRead(QDUserManager.getInstance().getUserId(), sender.senderId);
            } catch (Exception e) {

            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            msgService = null;
        }
    };

    /**
     * Opens the book grid for a history entry. It shows cached hMessages at once with a count line
     * built from the sender name and two string resources. Only when the cache is empty does it
     * fetch through PushApi with RecentBooksCallback, leaving the spinner visible.
     */
    private void showHistoryList(long messageId) {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.VISIBLE);
        hAdapter = new MsgAdapter(this);
        shownMessages.clear();
        shownMessages.addAll(hMessages);
        gridView.setAdapter(hAdapter);
        emptyText.setText("");
        // Sized before any fetch, from the items just copied into shownMessages.
        adjustGridHeight();

        if (hMessages.size() == 0) {
            com.jaltelio.QDReader.components.api.PushApi.fetchItem(this, messageId, new RecentBooksCallback(MsgActivity.this));
        } else {
            emptyText.setText(sender.name + getString(R.string.need_read) + hMessages.size() + getString(R.string.book));
            findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as showHistoryList, but for the unread grid. It uses gMessages,
     * PushApi.fetchItemAlt and FavoriteBooksCallback.
     */
    private void showUnreadList(long message_id) {
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        listContainer.setVisibility(View.VISIBLE);
        gAdapter = new MsgAdapter(this);
        shownMessages.clear();
        shownMessages.addAll(gMessages);
        gridView.setAdapter(gAdapter);
        emptyText.setText("");
        adjustGridHeight();

        if (gMessages.size() == 0) {
            com.jaltelio.QDReader.components.api.PushApi.fetchItemAlt(this, message_id, new FavoriteBooksCallback(MsgActivity.this));
        } else {
            emptyText.setText(sender.name + getString(R.string.need_read) + gMessages.size() + getString(R.string.book));
            findViewById(R.id.progress).setVisibility(View.GONE);
        }
    }

    /**
     * Routes an action URL. UriRouter.handleUpdateConfig returns a model type: 11 opens the
     * history grid and 12 opens the unread grid, each with the second path segment parsed as a
     * long id. For example, a path "/x/123" has segments [x, 123], giving 123. Other types, and
     * null or empty URLs, do nothing here. The item and fromplugin arguments are not read.
     */
    public void handleUrl(String url, NoticeMessage item, boolean fromplugin) {
        if (TextUtils.isEmpty(url))
            return;
        Uri _URI = Uri.parse(url);
        int modelType = UriRouter.handleUpdateConfig(this, _URI);
        switch (modelType) {
            case 11:
                showHistoryList(Long.parseLong(Uri.parse(url).getPathSegments().get(1)));
                break;
            case 12:
                showUnreadList(Long.parseLong(Uri.parse(url).getPathSegments().get(1)));
                break;
        }
    }

    private void applyTheme() {
        // A session that allows replies shows the input row and hides the tag row, and also hides
        // the top bar when there are no toolbars. Otherwise the tag row is shown only when
        // toolbars exist, and both the reply row and the bottom bar are hidden.
        if (sender.canReply == 1) {
            tagLayout.setVisibility(View.GONE);
            replyLayout.setVisibility(View.VISIBLE);
            if (sender.toolBars.size() == 0) {
                topBar.setVisibility(View.GONE);
            }
        } else {
            if (sender.toolBars.size() > 0) {
                tagLayout.setVisibility(View.VISIBLE);
            } else {
                tagLayout.setVisibility(View.GONE);
            }
            replyLayout.setVisibility(View.GONE);
            bottomBar.setVisibility(View.GONE);
        }

        // Toolbar tags are added in every case, even when tagLayout is hidden. Each tag carries
        // its ToolBar as the view tag, which showTagPopup reads back.
        for (ToolBar bar : sender.toolBars) {
            TextView tag = new TextView(this);
            tag.setText(bar.name);
            tag.setTag(bar);
            Drawable drawable = null;
            // Only names equal to the recent-update or favorite-update string resources get an
            // icon. The recent-update tag also gets its own text color. Tags with an icon are
            // vertically centered next to it, and all others are fully centered.
            if (bar.name != null && MsgActivity.this.getString(R.string.recent_update).equals(bar.name)) {
                drawable = getResources().getDrawable(R.drawable.msgbox_icon_update_selector);
                tag.setTextColor(getResources().getColor(R.color.detail_favorite_color));
            }

            if (bar.name != null && MsgActivity.this.getString(R.string.favorite_update).equals(bar.name)) {
                drawable = getResources().getDrawable(R.drawable.msgbox_icon_read_selector);
            }

            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tag.setCompoundDrawables(drawable, null, null, null);
                tag.setCompoundDrawablePadding(DensityUtil.dip2px(this, 4));
                tag.setGravity(Gravity.CENTER_VERTICAL);
            } else {
                tag.setGravity(Gravity.CENTER);
            }

            tag.setOnClickListener(menuClickListener);
            // A weight of 1 with wrap_content width shares the row among the tags. The height is
            // fixed at 49dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            params.height = DensityUtil.dip2px(this, 49);
            tagLayout.addView(tag, params);
            tagLayout.setPadding(0, 0, 0, 0);
        }
        // The divider is shown whenever there is either an input row or a tag row.
        if (sender.canReply == 1 || sender.toolBars.size() > 0) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.back_button:
                    finish();
                    break;
                case R.id.emojiButton:
                    // The emoji toggle swaps the icon and records the new drawable id in the tag.
                    // Opening the panel also hides the keyboard and moves focus away from the
                    // input.
                    if (emojiView.getVisibility() == View.VISIBLE) {
                        emojiView.setVisibility(View.GONE);
                        ((QDImageView) view).setImageResource(R.drawable.web_comment_emotion);
                        view.setTag(R.drawable.web_comment_emotion);
                    } else {
                        emojiView.setVisibility(View.VISIBLE);
                        ((QDImageView) view).setImageResource(R.drawable.web_comment_keyboard);
                        view.setTag(R.drawable.web_comment_keyboard);
                        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
                        (new View(MsgActivity.this)).requestFocus();
                    }
                    break;
                case R.id.recentListContainer:
                // Tapping outside the grid, or on the bottom bar, closes the grid and its spinner.
                case R.id.bottomBar:
                    findViewById(R.id.progress).setVisibility(View.GONE);
                    listContainer.setVisibility(View.GONE);
                    break;
                case R.id.more_button:
                    // Slides the emoji panel out and the top bar in.
                    animateSwitch(emojiView, topBar);
                    break;
                case R.id.sendButton:
                    // Sends only non-empty text of at most 200 characters. Longer or empty text is
                    // ignored without a message.
                    if (inputEdit.getText().length() > 0 && inputEdit.getText().length() <= 200) {
                        sendText();
                    }
                    break;
            }
        }
    };

    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Closes the popup before routing the child's actionUrl, which may open a book grid.
            popupWindow.dismiss();
            ChildToolBar bar = (ChildToolBar) v.getTag();
            handleUrl(bar.actionUrl, null, true);
        }
    };

    private View.OnClickListener menuClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores taps while a popup is already showing, so two popups cannot stack.
            if (popupWindow == null || !popupWindow.isShowing()) {
                showTagPopup(v);
            }
        }
    };

    /**
     * Builds a popup listing the ToolBar's child bars above the tapped tag, sizing it to the
     * widest label and placing it inside the screen edges.
     */
    void showTagPopup(View v) {
        int margin = DensityUtil.dip2px(this, 10);
        ToolBar bar = (ToolBar) v.getTag();
        LayoutInflater layoutInflater = LayoutInflater.from(MsgActivity.this);
        View contentView = layoutInflater.inflate(R.layout.tag_list, null);
        LinearLayout linearLayout = (LinearLayout) contentView.findViewById(R.id.layout);
        // maxLength is the widest measured child label in pixels. All items share one TextPaint,
        // taken from the first inflated item.
        int maxLength = 0;
        TextPaint textPaint = null;
        for (ChildToolBar childToolBar : bar.childBars) {
            View item = layoutInflater.inflate(R.layout.tag_bgcolor_item, null);
            ((TextView) item.findViewById(R.id.itemText)).setText(childToolBar.name);
            item.setTag(childToolBar);
            item.setOnClickListener(tagClickListener);
            linearLayout.addView(item);

            if (textPaint == null) {
                textPaint = ((TextView) item.findViewById(R.id.itemText)).getPaint();
            }
            Rect bounds = new Rect();
            textPaint.getTextBounds(childToolBar.name, 0, childToolBar.name.length(), bounds);
            maxLength = Math.max(maxLength, bounds.width());
        }
        // Width is the widest label plus 15dp, capped at the screen width minus two 10dp margins,
        // then raised to at least 120dp. The minimum is applied last, so it wins on very narrow
        // screens.
        maxLength += DensityUtil.dip2px(this, 15);
        int maxWidth = this.getWindowManager().getDefaultDisplay().getWidth();
        if (maxLength > maxWidth - 2 * margin) {
            maxLength = maxWidth - 2 * margin;
        }
        if (maxLength < DensityUtil.dip2px(this, 120)) {
            maxLength = DensityUtil.dip2px(this, 120);
        }
        int height;
        // More than 6 children get a fixed 200dp popup and a height factor of 5. Otherwise the
        // popup wraps its content, and the factor is the child count.
        if (bar.childBars.size() > 6) {
            height = 5;
            popupWindow = new QDPopupWindow(contentView, maxLength, DensityUtil.dip2px(this, 200));
        } else {
            height = bar.childBars.size();
            popupWindow = new QDPopupWindow(contentView, maxLength, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        popupWindow.setContentView(contentView);
        // The popup does not take focus. The transparent background together with outside touches
        // lets a tap outside close it.
        popupWindow.setFocusable(false);
        popupWindow.setOutsideTouchable(true);
        ColorDrawable cd = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(cd);
        popupWindow.update();
        int[] groupPos = new int[2];
        int[] childPos = new int[2];
        tagLayout.getLocationOnScreen(groupPos);
        v.getLocationOnScreen(childPos);
        // Centers the popup over the tapped tag, then clamps it to at least the margin from each
        // screen edge.
        int x = childPos[0] + v.getWidth() / 2 - maxLength / 2;
        if (x + maxLength > maxWidth - margin) {
            x = maxWidth - maxLength - margin;
        }
        if (x < margin) {
            x = margin;
        }

        // Places the popup above the tag row by the height factor times 40dp, plus 3dp. For
        // example, 3 children put it 123dp above the row's top.
        int y = groupPos[1] - DensityUtil.dip2px(this, height * 40 + 3);
        popupWindow.showAtLocation(v, Gravity.TOP | Gravity.LEFT, x, y);
    }

    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // When the emoji panel is open, touching the input closes it, restores the emotion
            // icon and tag, and focuses the input.
            if (emojiView.getVisibility() == View.VISIBLE) {
                emojiView.setVisibility(View.GONE);
                emojiButton.setTag(R.drawable.web_comment_emotion);
                emojiButton.setImageResource(R.drawable.web_comment_emotion);
                inputEdit.requestFocus();
                // Shows the keyboard in a posted runnable, so it runs after this touch event and
                // the focus request have been handled.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        inputMethodManager.showSoftInput(inputEdit, 0);
                    }
                });
            }
            // Returns false so the EditText still handles the touch itself, for example to place
            // the cursor.
            return false;
        }
    };

    /**
     * Builds an outgoing message from the input (senderFrom 1, state 0, both user ids set from the
     * current user and the sender), stores it through the service, and then dispatches it.
     */
    final void sendText() {
        NoticeMessage msg = new NoticeMessage();
        msg.msgBody = inputEdit.getText().toString();
        msg.senderFrom = 1;
        msg.senderId = sender.senderId;
        Long time = System.currentTimeMillis();
        // temporary negative id derived from the send time
        msg.msgId = 0L - time;
        msg.state = 0;
        msg.userId = QDUserManager.getInstance().getUserId();
        msg.fromUserId = QDUserManager.getInstance().getUserId();
        msg.toUserId = sender.senderId;
        msg.time = time;
        long id = msgService.insertMessage(msg);
        // An id of -1 means the service refused the insert. The user sees a toast, and the typed
        // text is kept.
        if (id == -1) {
            QDToast.Show(MsgActivity.this, getString(R.string.msg_sent_exceed), 1, DensityUtil.getToastOffset(this));
        } else {
            // The stored row id replaces the temporary value, so later queries anchored on
            // messages.get(...).id use real ids.
            msg.id = id;
            messages.add(msg);
            chatAdapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(messages.size() - 1);
            inputEdit.setText("");
            // Dispatch happens only after the message is shown and the input is cleared.
            resendMessage(msg);
        }
    }

    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Tapping a book removes it from the visible grid and shrinks the grid, asks PushApi
            // to drop it from the push list, confirms with a toast, and opens its detail page.
            final BookItem item = (BookItem) adapterView.getAdapter().getItem(i);
            shownMessages.remove(item);
            ((MsgAdapter) adapterView.getAdapter()).notifyDataSetChanged();
            adjustGridHeight();
            PushApi.removeFromPushList(MsgActivity.this, item.bookId, null);
            QDToast.Show(MsgActivity.this, R.string.confirm_op, Toast.LENGTH_SHORT);

            Intent intent = new Intent(MsgActivity.this, ShowBookActivity.class);
            // Sessions whose senderId equals Constant.TAG_FAVORITE open the book without the
            // tracking flag. All others set it.
            if (sender.senderId == Constant.TAG_FAVORITE) {
                intent.putExtra("addTracker", false);
            } else {
                intent.putExtra("addTracker", true);
            }
            // The long bookId is cast to int for BookRecommendation.
            intent.putExtra("ShowBookDetailItem", new BookRecommendation((int) item.bookId));

            startActivity(intent);
        }
    };

    /**
     * With more than 6 items the grid is capped at 140dp and scrolls. Otherwise it wraps its
     * content.
     */
    final void adjustGridHeight() {
        if (shownMessages.size() > 6) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
            params.height = DensityUtil.dip2px(this, 140);
            gridView.setLayoutParams(params);
        } else {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) gridView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            gridView.setLayoutParams(params);
        }
    }

    /**
     * Touches on the chat list do the same as touches on the input: they close an open emoji panel
     * and bring the keyboard back.
     */
    private OnLoadMoreListener dispatchTouchListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            if (emojiView.getVisibility() == View.VISIBLE) {
                emojiView.setVisibility(View.GONE);
                emojiButton.setTag(R.drawable.web_comment_emotion);
                emojiButton.setImageResource(R.drawable.web_comment_emotion);
                inputEdit.requestFocus();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        inputMethodManager.showSoftInput(inputEdit, 0);
                    }
                });
            }
        }
    };

    /**
     * Slides the out view down by its own height over 300ms. The in view starts 300ms later,
     * sliding up from that same offset, so the two moves run one after the other.
     */
    void animateSwitch(View out, View in) {
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, out.getHeight());
        anim.setDuration(300);
        out.startAnimation(anim);
        anim = new TranslateAnimation(0, 0, out.getHeight(), 0);
        anim.setDuration(300);
        anim.setStartOffset(300);
        in.startAnimation(anim);
    }
}
