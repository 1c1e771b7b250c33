/*
 * Shows an action sheet for one shelf entry. The constructor captures the section, its book and an
 * offline flag. createContentView inflates the layout and wires each clickable view to onClick,
 * and updateView chooses between the full online layout for books of type "qd" and a reduced local
 * layout. For online books a ChapterApi request is answered through DetailLoadCallback, built with
 * this dialog, and the package-visible methods updateFansInfo, applyCategory, updateTicketCounts,
 * showError, toggleAutoBuy and removeBook exist for such helper objects to call back into. Outer
 * code hears about pinning, removal and downloads through the DialogCallback given to setCallback,
 * while the other dialogs opened here receive the shared Refreshable listener.
 */
package com.jaltelio.QDReader.view.dialog;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.ChooseHongbaoTypeActivity;
import com.jaltelio.QDReader.InteractionActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.api.BookApi;
import com.jaltelio.QDReader.components.api.ChapterApi;
import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.book.BookChapterManager;
import com.jaltelio.QDReader.components.book.BookManager;
import com.jaltelio.QDReader.components.book.ShelfBookManager;
import com.jaltelio.QDReader.components.book.BookShelfSyncManager;
import com.jaltelio.QDReader.components.book.QDBookDownloadManager;
import com.jaltelio.QDReader.components.entity.BookRecommendation;
import com.jaltelio.QDReader.components.entity.ShelfBook;
import com.jaltelio.QDReader.components.entity.BookShelfSection;
import com.jaltelio.QDReader.components.setting.ReadModeSettings;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.constant.ErrorCode;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.io.AssetReader;
import com.jaltelio.QDReader.core.network.NetworkUtil;
import com.jaltelio.QDReader.core.stat.StatEvent;
import com.jaltelio.QDReader.core.stat.StatReporter;
import com.jaltelio.QDReader.other.ShareHelper;
import com.jaltelio.QDReader.readerengine.cache.PageCacheManager;
import com.jaltelio.QDReader.readerengine.entity.qd.QDRichPageType;
import com.jaltelio.QDReader.util.DisplayTextHelper;
import com.jaltelio.QDReader.view.TextViewForLevels;
import com.jaltelio.QDReader.view.checkin.Refreshable;
import com.jaltelio.QDReader.widget.QDBubbleView;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDListViewCheckBox;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.BaseDialog;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.jaltelio.QDReader.widget.toggbutton.ToggleButton;
import com.jaltelio.QDReader.widget.toggbutton.ToggleListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BookShelfEditDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Entry this dialog acts on; it may or may not hold a book, and updateView branches on
     * isBook().
     */
    private BookShelfSection shelfItem;
    /**
     * Book read from shelfItem once in the constructor; it may be null, which the show paths and
     * several handlers check before use.
     */
    ShelfBook bookInfo;
    /**
     * Group selection dialog built by showGroupDownload; it is only stored here.
     */
    private GroupSelectDialog ticketTask;
    /**
     * Tool dialog opened by handleRecommendAction for the non-"pj" keys; pauseTicketTask,
     * cancelTicketTask and resumeTicketTask forward to it when it exists.
     */
    private InteractionToolDialog groupDownloadTask;
    /**
     * Receives onRefresh after a successful pin change, onGroupChanged after a removal and
     * onCancel after a download starts; it stays null until setCallback is called, and each use
     * checks for null.
     */
    private DialogCallback callback;
    /**
     * Shared with the group, subscribe and options dialogs; initCallback fills it with an
     * ActivityRefreshListener bound to this dialog.
     */
    private Refreshable listener;
    /** 本地文件也删除*/
    boolean deleteLocalFiles = false;
    /** 是否已下架*/
    private boolean isOffline = false;
    /**
     * Pin status label, rewritten by both show methods and after each successful setTop call.
     */
    private TextView statusText;
    private View subscribeButton;
    private View downloadButton;
    private View removeButton;
    private View recommendButton;
    private View rechargeButton;
    /**
     * Entry buttons that lead to handleRecommendAction with the keys "pj", "ds", "yp" and "tj".
     */
    private View pjButton, dsButton, ypButton, tjButton;
    private ImageView dsIcon, ypIcon;
    private TextView ypText, dsText;
    /**
     * Count badges set by updateTicketCounts; each is hidden when its count is not positive.
     */
    private QDBubbleView monthTicketBubble, freeTicketBubble;

    private RelativeLayout closeLayout, bookInfoLayout;
    /**
     * Auto-buy switch; loadFansInfo hides it while a request runs, and updateFansInfo or showError
     * makes it visible again.
     */
    ToggleButton autoBuyToggle;
    /**
     * Spinner shown in the toggle's place while details load.
     */
    ProgressBar loadingBar;
    private View dividerTop, dividerBottom;
    private ImageView vipIcon, statusIcon;
    private View hongbaoButton;
    private TextView amountText, rankText, nickNameText, upgradeDescText;
    private TextView bookNameText;
    private TextViewForLevels fansLevelView;
    private QDImageView avatarImage, bookCoverImage, bookBadgeView;
    /**
     * Category id read from the shelf store in showOnlineBookView; applyCategory uses the server
     * value only when this is empty.
     */
    private String categoryId;

    /**
     * The constructor casts its context to BaseActivity, so this dialog needs a BaseActivity
     * context or construction throws ClassCastException.
     */
    BaseActivity activity;
    /**
     * Pin row; it is disabled in createContentView, and within this class only showLocalBookView
     * enables it.
     */
    View shelfButton;
    /**
     * Checkbox of the remove confirmation, bound again on each showRemoveDialog call.
     */
    QDListViewCheckBox checkBox;

    /**
     * Order matters here: bookInfo must be set before checkOffline reads it, and the listener is
     * prepared before any dialog that uses it can be opened.
     */
    public BookShelfEditDialog(Context context, BookShelfSection shelfItem) {
        super(context);
        // This branch only prints the AntiLazyLoad class when the DO_VERIFY_CLASSES flag is true;
        // nothing else here depends on it.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.activity = (BaseActivity) context;
        this.shelfItem = shelfItem;
        bookInfo = shelfItem.getBook();
        // Computed once; an IsOffline value saved later by updateFansInfo does not change this
        // instance.
        isOffline = checkOffline();
        initCallback();
    }

    /**
     * True only when bookInfo is non-null and the "IsOffline" extra stored under bookInfo.bookId
     * equals "1"; a missing or different value gives false.
     */
    private boolean checkOffline(){
        if(bookInfo != null && "1".equals(ShelfBookManager.getInstance().getExtra(bookInfo.bookId, "IsOffline"))){
            return true;
        }
        return false;
    }

    /**
     * Refreshing this dialog simply closes it.
     */
    public void refresh() {
        dismiss();
    }

    /**
     * Only books whose type equals "qd" ignoring case are handled; other types return silently. A
     * toast is shown, then a BookRecommendation built from the book is passed to the activity
     * together with bookNameText.
     */
    protected void addBookToShelf() {
        if ("qd".equalsIgnoreCase(bookInfo.bookType)) {
            BookManager.getInstance().showToast(activity.getString(R.string.jiaruzhongshuku));
            BookRecommendation rec = new BookRecommendation(bookInfo);
            activity.addToBookShelf(null, bookNameText, rec);
        }
    }

    /**
     * Starts ChooseHongbaoTypeActivity with the book name, the qdBookId under the "bookId" key and
     * a fixed "from" value naming this dialog.
     */
    private void openHongbaoChooser(){
        Intent intent = new Intent(activity, ChooseHongbaoTypeActivity.class);
        intent.putExtra("bookName",bookInfo.bookName);
        intent.putExtra("bookId",bookInfo.qdBookId);
        intent.putExtra("from","BookShelfEditDialog");
        activity.startActivity(intent);
    }

    /**
     * 初始化内容部分
     *
     */
    @Override
    protected View createContentView() {
        // Inflated with a null root, so LayoutInflater applies no parent layout params to the root
        // view of the layout.
        contentView = inflater.inflate(R.layout.dialog_bookshelfedit, null);

        closeLayout = (RelativeLayout) contentView.findViewById(R.id.ll_cancel_layout);
        bookNameText = (TextView) contentView.findViewById(R.id.tv_userName);
        amountText = (TextView) contentView.findViewById(R.id.tv_money);
        rankText = (TextView) contentView.findViewById(R.id.tv_mingci);
        vipIcon = (ImageView) contentView.findViewById(R.id.img_vip);
        fansLevelView = (TextViewForLevels) contentView.findViewById(R.id.ll_bageNum);
        upgradeDescText = (TextView) contentView.findViewById(R.id.tv_updateDesc);
        statusIcon = (ImageView) contentView.findViewById(R.id.img_status);

        nickNameText = (TextView) contentView.findViewById(R.id.tv_nickName);
        avatarImage = (QDImageView) contentView.findViewById(R.id.avatar_img);
        // The avatar is set to circle mode here and set again on the logged-out path.
        avatarImage.setCircle();
        bookCoverImage = (QDImageView) contentView.findViewById(R.id.book_cover_img);
        bookBadgeView = (QDImageView) contentView.findViewById(R.id.badgeView);

        bookInfoLayout = (RelativeLayout) contentView.findViewById(R.id.rlBookInfo_edit);
        autoBuyToggle = (ToggleButton) contentView.findViewById(R.id.toggle_auto_buy);
        statusText = (TextView) contentView.findViewById(R.id.tv_shelfedit_status);
        downloadButton = contentView.findViewById(R.id.ll_download_layout);
        removeButton = contentView.findViewById(R.id.ll_remove_layout);
        recommendButton = contentView.findViewById(R.id.ll_recommend_layout);
        shelfButton = contentView.findViewById(R.id.ll_shelf_layout);
        rechargeButton = contentView.findViewById(R.id.ll_recharge_layout);
        pjButton = contentView.findViewById(R.id.rl_button_xtable);
        dsButton = contentView.findViewById(R.id.rl_button_dashang);
        ypButton = contentView.findViewById(R.id.rl_button_yuepiao);
        tjButton = contentView.findViewById(R.id.rl_button_tuijian);
        ypIcon = (ImageView) contentView.findViewById(R.id.img_xuanpiao);
        ypText = (TextView) contentView.findViewById(R.id.tv_xuanpiao);
        dsIcon = (ImageView) contentView.findViewById(R.id.img_dashang);
        dsText = (TextView) contentView.findViewById(R.id.tv_dashang);
        monthTicketBubble = (QDBubbleView) contentView.findViewById(R.id.bubbleview_tuijian);
        freeTicketBubble = (QDBubbleView) contentView.findViewById(R.id.bubble_freeticket_view);
        dividerTop = contentView.findViewById(R.id.line_top);
        dividerBottom = contentView.findViewById(R.id.line_bottom);

        // Dividers show only when ReadModeSettings.getMode() is 1. 0xB6000000 is black at alpha
        // 0xB6 = 182/255, about 71% opaque.
        if(ReadModeSettings.getMode() == 1){
            dividerTop.setVisibility(View.VISIBLE);
            dividerBottom.setVisibility(View.VISIBLE);
            dividerTop.setBackgroundColor(0xB6000000);
            dividerBottom.setBackgroundColor(0xB6000000);
        }else {
            dividerTop.setVisibility(View.GONE);
            dividerBottom.setVisibility(View.GONE);
        }

        loadingBar = (ProgressBar) contentView.findViewById(R.id.autobuy_waiting);

        // The red packet row's visibility comes from the "SettingHasHongBao" setting, which
        // defaults to "0"; only the value 1 shows it, while other numbers make it INVISIBLE, so it
        // keeps its space in the layout.
        String hasHongbao = QDConfig.getInstance().GetSetting("SettingHasHongBao", "0");
        hongbaoButton = contentView.findViewById(R.id.red_packet_layout);

        if(Integer.valueOf(hasHongbao) == 1 ){
            hongbaoButton.setVisibility(View.VISIBLE);
        }else{
            hongbaoButton.setVisibility(View.INVISIBLE);
        }


        subscribeButton = contentView.findViewById(R.id.activity_subscribe_btn_layout);

        // Toggle changes go through toggleListener, a ToggleChangeListener holding this dialog.
        autoBuyToggle.setOnToggleChanged(toggleListener);
        downloadButton.setOnClickListener(this);
        removeButton.setOnClickListener(this);
        recommendButton.setOnClickListener(this);
        shelfButton.setOnClickListener(this);
        rechargeButton.setOnClickListener(this);
        pjButton.setOnClickListener(this);
        dsButton.setOnClickListener(this);
        ypButton.setOnClickListener(this);
        tjButton.setOnClickListener(this);
        hongbaoButton.setOnClickListener(this);

        subscribeButton.setOnClickListener(this);
        closeLayout.setOnClickListener(this);
        vipIcon.setOnClickListener(this);
        contentView.findViewById(R.id.tv_go_category).setOnClickListener(this);
        avatarImage.setOnClickListener(this);

        // The pin row starts disabled so it cannot be used until the local layout is chosen.
        shelfButton.setEnabled(false);

        return contentView;
    }

    /**
     * Built when the field is initialised, which runs before the constructor body, so it is ready
     * when createContentView wires the toggle.
     */
    com.jaltelio.QDReader.widget.toggbutton.ToggleListener toggleListener = new ToggleChangeListener(this);

    /**
     * Non-book entries are handed to BookGroupOptionsDialog and this dialog is never shown. Book
     * entries are shown only when the section has a book or a book item, and the layout is chosen
     * by bookType equal to "qd", compared with case, unlike addBookToShelf.
     */
    public void updateView() {
        if(!shelfItem.isBook()){
            fetchBookInfo();
            return;
        }

        // When the section holds neither a book nor a book item, nothing is shown.
        if(shelfItem.getBook() != null || shelfItem.getBookItem() != null){
            setCancelable(true);
            show();

            if(bookInfo!=null){
                if(bookInfo.bookType.equals("qd")){
                    showOnlineBookView();
                }else{
                    showLocalBookView();
                }
            }
        }
    }

    /**
     * Opens the options dialog for the same section, passing the shared listener.
     */
    private void fetchBookInfo() {
        new BookGroupOptionsDialog(context, shelfItem, listener).show();
    }

    /**
     * Keeps any existing listener; called from the constructor, where the field is still null, so
     * an ActivityRefreshListener bound to this dialog is always created then.
     */
    private void initCallback(){
        if(listener == null){
            listener = new ActivityRefreshListener(this);
        }
    }


    /**
     * The local layout hides the ticket line, the bottom options, the book info block and the
     * middle line, swaps recharge and download for subscribe, and enables the pin row.
     */
    private void showLocalBookView(){
        contentView.findViewById(R.id.line_ticket_dialog).setVisibility(View.GONE);
        contentView.findViewById(R.id.rl_bottom_option_layout).setVisibility(View.GONE);
        contentView.findViewById(R.id.rlBookInfo_edit).setVisibility(View.GONE);
        contentView.findViewById(R.id.middle_line).setVisibility(View.GONE);

        bookCoverImage.setVisibility(View.GONE);
        statusIcon.setVisibility(View.VISIBLE);
        rechargeButton.setVisibility(View.GONE);
        downloadButton.setVisibility(View.GONE);
        subscribeButton.setVisibility(View.VISIBLE);

        // The title is the book_detail_title_name format filled with the book name.
        bookNameText.setText(String.format(activity.getString(R.string.book_detail_title_name), bookInfo.bookName));

        shelfButton.setEnabled(true);
        // isTop equal to 1 means the book is pinned, the same test addOrRemoveFromShelf uses.
        if(bookInfo.isTop == 1)
            statusText.setText(activity.getString(R.string.roll_up_book));
        else
            statusText.setText(activity.getString(R.string.bookshelf_add_status));

    }

    /**
     * Fills the online layout in order: name, badge, cover, pin status and option rows, then a
     * header for the logged-out or logged-in user. It ends with loadFansInfo, whose reply fills
     * that header.
     */
    private void showOnlineBookView(){
        if(bookInfo != null) {
            // Display times are updated for this book each time the online layout is shown.
            DisplayTextHelper.updateDisplayTimes(context, bookInfo);
            bookNameText.setText(bookInfo.bookName);

            bookBadgeView.setBookid(bookInfo.qdBookId);


            // Offline books always get the default cover, and no category image is requested for
            // them.
            if (isOffline) {
                bookCoverImage.setImageResource(R.drawable.defaultcover);

            } else {
                // The cover comes from the stored "QDCategoryId" extra; when that is empty the
                // placeholder stays until applyCategory may set one from the server.
                categoryId = ShelfBookManager.getInstance().getExtra(bookInfo.qdBookId, "QDCategoryId");
                bookCoverImage.setPlaceholders(0, R.drawable.defaultcover);
                if (!TextUtils.isEmpty(categoryId))
                    bookCoverImage.setImageUrl(Urls.getCategoryImageUrl(categoryId));
            }

            bookInfoLayout.setVisibility(View.VISIBLE);

            if (bookInfo.isTop == 1)
                statusText.setText(getStringById(R.string.roll_up_book));

            else
                statusText.setText(getStringById(R.string.bookshelf_add_status));
            contentView.findViewById(R.id.line_ticket_dialog).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.rl_bottom_option_layout).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.rlBookInfo_edit).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.middle_line).setVisibility(View.VISIBLE);

            rechargeButton.setVisibility(View.VISIBLE);
            downloadButton.setVisibility(View.VISIBLE);
            subscribeButton.setVisibility(View.GONE);

            // Logged out: user details are hidden, the go-category link is shown, and details are
            // requested without login.
            if(!activity.checkLoginState()) {
                fansLevelView.setVisibility(View.GONE);
                vipIcon.setVisibility(View.GONE);
                rankText.setVisibility(View.GONE);
                amountText.setVisibility(View.GONE);
                nickNameText.setVisibility(View.GONE);
                contentView.findViewById(R.id.tv_go_category).setVisibility(View.VISIBLE);
                loadingBar.setVisibility(View.GONE);
                autoBuyToggle.setVisibility(View.VISIBLE);
                avatarImage.setCircle();
                avatarImage.setPlaceholders(R.drawable.show_default_icon,R.drawable.show_default_icon);
                loadFansInfo(false);
            }else {
                vipIcon.setVisibility(View.VISIBLE);
                rankText.setVisibility(View.VISIBLE);
                amountText.setVisibility(View.VISIBLE);
                nickNameText.setVisibility(View.VISIBLE);
                contentView.findViewById(R.id.tv_go_category).setVisibility(View.GONE);

                avatarImage.setPlaceholders(R.drawable.show_default_icon, R.drawable.show_default_icon);
                String icon = QDUserManager.getInstance().getHeadImageUrl();

                if (!TextUtils.isEmpty(icon)) {
                    avatarImage.setImageUrl(icon);
                }
                nickNameText.setText(QDUserManager.getInstance().getNickName());
                rankText.setText(getStringById(R.string.notinrank));
                amountText.setText(getStringById(R.string.zanwu));
                loadFansInfo(true);
            }
        }
    }

    /**
     * A finished book (status equal to the Finished string) or a non-VIP book gets a toast, and
     * the toggle is flipped back to undo the user's change, with no request sent. Otherwise
     * BookApi.fetchBookStatus is called with the inverse of isOn, and SetAutoBuyCallback receives
     * isOn.
     */
    void toggleAutoBuy(final boolean isOn){
        if (activity.getString(R.string.Finished).equals(bookInfo.bookStatus) || bookInfo.isVip == 0) {
            QDToast.Show(context, activity.getString(R.string.bookstore_book_end), false);
            if (autoBuyToggle.isToggleOn())
                autoBuyToggle.setToggleOff();
            else autoBuyToggle.setToggleOn();
            return;
        }

        BookApi.fetchBookStatus(activity, bookInfo.qdBookId, !isOn, new SetAutoBuyCallback(this,isOn));
    }

    /**
     * Hides the toggle behind the spinner before the request. The reply goes to a
     * DetailLoadCallback holding this dialog, and updateFansInfo and showError both restore the
     * toggle.
     */
    private void loadFansInfo(boolean isLogin){
        loadingBar.setVisibility(View.VISIBLE);
        autoBuyToggle.setVisibility(View.GONE);

        if(bookInfo != null)
            ChapterApi.loadChapterAsync(bookInfo.qdBookId, isLogin, new DetailLoadCallback(this));

    }

    /**
     * Toasts the message and resets the header to defaults: the generic user name, the not-in-rank
     * and no-amount text, and a hidden VIP icon, fans level and upgrade description.
     */
    void showError(String err){
        QDToast.Show(context, err, false);
        loadingBar.setVisibility(View.GONE);
        autoBuyToggle.setVisibility(View.VISIBLE);
        nickNameText.setText(getStringById(R.string.qidian_username));
        rankText.setText(getStringById(R.string.notinrank));
        amountText.setText(getStringById(R.string.zanwu));
        vipIcon.setVisibility(View.GONE);
        fansLevelView.setVisibility(View.GONE);
        upgradeDescText.setVisibility(View.GONE);
    }

    /**
     * Null responses and offline books are ignored. The response matters only when no category id
     * was stored locally. A "CategoryId" of "0" keeps the default cover; any other value is saved
     * under the response's BookId and used for the cover. Example: nothing stored and "21"
     * received, so "21" is saved and the cover loads from Urls.getCategoryImageUrl("21").
     */
    void applyCategory(JSONObject response) {
        if(response == null || isOffline)
            return;
        String category_id = response.optString("CategoryId");
        if (TextUtils.isEmpty(categoryId)) {
            if ("0".equals(category_id))
                bookCoverImage.setImageResource(R.drawable.defaultcover);
            else {
                ShelfBookManager.getInstance().saveExtra(response.optInt("BookId"), "QDCategoryId", category_id);
                bookCoverImage.setImageUrl(Urls.getCategoryImageUrl(category_id));
            }
        }
    }

    /**
     * Enables or disables ypButton and switches its icon and text color between the gray look
     * (color a7) and the normal look (color a3).
     */
    void setYpState(boolean enabled){
        ypButton.setEnabled(enabled);
        if(!enabled) {
           ypIcon.setImageResource(R.drawable.xuanpiaohui_circle);
            ypText.setTextColor(activity.getResources().getColor(R.color.a7));
        }else{
            ypIcon.setImageResource(R.drawable.xuanpiao_circle);
            ypText.setTextColor(activity.getResources().getColor(R.color.a3));
        }

    }

    /**
     * Same pattern as setYpState, applied to dsButton, its icon and its text.
     */
    void setDsState(boolean enabled){
        dsButton.setEnabled(enabled);
        if(!enabled){
            dsIcon.setImageResource(R.drawable.dashanghui_circle);
            dsText.setTextColor(activity.getResources().getColor(R.color.a7));
        }else{
            dsIcon.setImageResource(R.drawable.dashang_circle);
            dsText.setTextColor(activity.getResources().getColor(R.color.a3));
        }
    }

    /**
     * Acts only when optInt("Result") is 0, which also holds when the key is absent. The month
     * bubble changes only when "MonthTicket" is present.
     */
    void updateTicketCounts(JSONObject response){
        if(response.optInt("Result") == 0) {
            if(response.has("MonthTicket")) {
                int monthTicketCount = response.optInt("MonthTicket");
                if (monthTicketCount > 0) {
                    monthTicketBubble.setVisibility(View.VISIBLE);
                    monthTicketBubble.setText(String.valueOf(monthTicketCount));
                } else monthTicketBubble.setVisibility(View.GONE);
            }
            // FreeType chooses the free count: 0 gives TicketAvallableMM, 1 gives
            // TicketAvailableMain, 2 gives TicketAvallableWX, and any other value gives 0.
            // Example: FreeType 2 with TicketAvallableWX 3 shows "3". A missing FreeType counts as
            // 0.
            int freeType = response.optInt("FreeType");
            // All three availability keys must be present; if any is missing, the free bubble is
            // hidden.
            if(response.has("TicketAvailableMain") && response.has("TicketAvallableMM") && response.has("TicketAvallableWX")){
                int freeTicket;
                if (freeType == 0) {
                    freeTicket = response.optInt("TicketAvallableMM");
                } else if (freeType == 1) {
                    freeTicket = response.optInt("TicketAvailableMain");
                } else if (freeType == 2) {
                    freeTicket = response.optInt("TicketAvallableWX");
                } else freeTicket = 0;
                if(freeTicket > 0){
                    freeTicketBubble.setVisibility(View.VISIBLE);
                    freeTicketBubble.setText(String.valueOf(freeTicket));
                }else{
                    freeTicketBubble.setVisibility(View.GONE);
                }
            }else{
                freeTicketBubble.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null response changes nothing. Otherwise the toggle is shown again. A non-zero Result
     * hides the level and shows the local nickname, and Result 0 fills rank, amount, level, name,
     * avatar and auto-buy state from the reply.
     */
    void updateFansInfo(JSONObject response){
        if(response != null){
            autoBuyToggle.setVisibility(View.VISIBLE);
            int result = response.optInt("Result");
            String message = response.optString("Message");

            // A server message equal to yuanzhangyijinxiajia stores IsOffline = "1" under
            // bookInfo.bookId. isOffline is only read in the constructor, so this dialog keeps its
            // current state and the next one opens as offline.
            if(message != null && this.activity.getString(R.string.yuanzhangyijinxiajia).equals(message))
                ShelfBookManager.getInstance().saveExtra(bookInfo.bookId, "IsOffline", "1");

            // The server message check above runs before this branch, so the offline flag is saved
            // whatever Result is.
            if (result != 0) {
                fansLevelView.setVisibility(View.GONE);
                nickNameText.setText(QDUserManager.getInstance().getNickName());

            } else {
                int fansRank = response.optInt("FansRank");
                int amount = response.optInt("Amount");
                int fansLevel = response.optInt("FansLevel");
                String rankName = response.optString("RankName");

                // A rank is shown only from 1 to 500: 37 is formatted with rankinfo, while 0 or
                // 501 shows notinrank.
                if (fansRank <= 500 && fansRank > 0)
                    rankText.setText(String.format(getStringById(R.string.rankinfo), fansRank));
                else rankText.setText(getStringById(R.string.notinrank));
                amountText.setText(String.format(getStringById(R.string.dialog_amounts), amount));

                // Levels 0 to 10 inclusive are displayed; any other value hides the level view.
                if (fansLevel >= 0 && fansLevel <= 10)
                    showFansLevel(fansLevel, rankName);
                else fansLevelView.setVisibility(View.GONE);

                // The server nickname is used only when the local nickname is empty.
                if (TextUtils.isEmpty(QDUserManager.getInstance().getNickName()))
                    nickNameText.setText(response.optString("NickName"));
                upgradeDescText.setText(response.optString("UpgradeDesc"));
                // The server avatar is used only when the user has no local head image URL; here
                // RealImageUrl is passed through getRealImageUrl first.
                if (TextUtils.isEmpty(QDUserManager.getInstance().getHeadImageUrl())) {
                    String imageUrl = response.optString("RealImageUrl", "");
                    avatarImage.setImageUrl(QDUserManager.getInstance().getRealImageUrl(imageUrl));
                }

                // IsBookAutoBuy equal to 1 turns the toggle on; any other value, including a
                // missing key, turns it off.
                int isBookAutoBuy = response.optInt("IsBookAutoBuy");
                if (isBookAutoBuy == 1)
                    autoBuyToggle.setToggleOn();
                else autoBuyToggle.setToggleOff();

                if(TextUtils.isEmpty(QDUserManager.getInstance().getHeadImageUrl())) {
                    avatarImage.setImageUrl(response.optString("RealImageUrl"));
                }
            }
        }

    }

    /**
     * Shows the level view with setLevel(1, fansLevel), gray item text and the server's rank name
     * as its label.
     */
    private void showFansLevel(int fansLevel, String rankName) {
        fansLevelView.setVisibility(View.VISIBLE);
        fansLevelView.setLevel(1, fansLevel);
        fansLevelView.setTextColor(activity.getResources().getColor(R.color.item_color_gray_3));
        fansLevelView.setText(rankName);
    }



    /**
     * 置顶或取消置顶此书
     *
     */
    private void addOrRemoveFromShelf() {
        // A null book makes the action a no-op, so the dialog stays open.
        if (bookInfo == null)
            return;
        boolean success = false;

        StatEvent event = new StatEvent(20161017,  bookInfo != null ? String.valueOf(bookInfo.qdBookId) : "");

        // A pinned book (isTop 1) is passed 2 to setTop and an unpinned one is passed 1; the
        // status text and toast change only when setTop reports success.
        if (bookInfo.isTop == 1) {  //直接置顶 或者取消置顶
            StatReporter.reportPage("qd_A34", false, event);
            success = ShelfBookManager.getInstance().setTop(bookInfo.bookId, 2, bookInfo.bookType);
            if (success){
                statusText.setText(activity.getString(R.string.bookshelf_add_status));
                QDToast.Show(context, context.getString(R.string.cancel_top), true);

            }
        } else {
            StatReporter.reportPage("qd_A33", false, event);
            success = ShelfBookManager.getInstance().setTop(bookInfo.bookId, 1, bookInfo.bookType);
            if (success){
                statusText.setText(activity.getString(R.string.roll_up_book));
                QDToast.Show(context, context.getString(R.string.settop_success), true);
            }
            else {
                QDToast.Show(context, activity.getString(R.string.book_noexsit), false);
                dismiss();
            }
        }
        // After success the callback refreshes, the shelf sync starts with a null argument, and
        // the dialog closes.
        if (success) {
            if (callback != null)
                callback.onRefresh();
            BookShelfSyncManager.getInstance().syncBookShelf(null);
            dismiss();
        }
    }

    /**
     * 打开评价/打赏/月票/推荐票入口
     *
     * @param toWhatTabPage 目标页签
     */
    private void handleRecommendAction(String toWhatTabPage) {
        // Books not of type "qd" get a toast with a 5000 duration argument and nothing else
        // happens. Each known key reports its own stat page first.
        if (!bookInfo.bookType.equals("qd")) {
            QDToast.Show(context,
                    activity.getString(R.string.benshuziweikongzhi), 5000);
            return;
        }

        StatEvent event = new StatEvent(20161017,  String.valueOf(bookInfo.qdBookId));
        if (toWhatTabPage.equals("pj"))
            StatReporter.reportPage("qd_A36", false, event);
        else if (toWhatTabPage.equals("ds"))
            StatReporter.reportPage("qd_A37", false, event);
        else if (toWhatTabPage.equals("yp"))
            StatReporter.reportPage("qd_A38", false, event);
        else if (toWhatTabPage.equals("tj"))
            StatReporter.reportPage("qd_A39", false, event);


        // "pj" opens InteractionActivity with requestPage and qdbookid extras. Other keys build a
        // new InteractionToolDialog, close this one, and select the tab, but only when no earlier
        // tool dialog is still showing.
        if(toWhatTabPage.equals("pj")){
            Intent intent = new Intent(context,InteractionActivity.class);
            intent.putExtra("requestPage",toWhatTabPage);
            intent.putExtra("qdbookid",bookInfo.qdBookId);
            context.startActivity(intent);
        }else {
            if (groupDownloadTask == null || !groupDownloadTask.isShowing()) {
                groupDownloadTask = new InteractionToolDialog(context, bookInfo.qdBookId, bookInfo.bookName);
                dismiss();
                groupDownloadTask.selectTabType(toWhatTabPage);
            }
        }
    }

    /**
     * Opens the subscribe dialog for this book, passing the shared listener.
     */
    private void showSubscribeDialog() {
        new SubscribeDialog(context, bookInfo, listener).show();
    }

    /**
     * 显示分组对话框
     */
    private void showGroupDownload() {
        // groupId comes from the section's group rowId; without a group it is the book's
        // categoryId, and without a book it stays 0. The dialog receives a one-item list holding
        // only this section.
        int groupId = 0;
        List<BookShelfSection> items = new ArrayList<BookShelfSection>();
        items.add(shelfItem);
        if (shelfItem.getGroup() == null) {
            ShelfBook book = shelfItem.getBook();
            if (book != null)
                groupId = book.categoryId;
        } else {
            groupId = shelfItem.getGroup().rowId;
        }
        ticketTask = new GroupSelectDialog(context, groupId, listener);
        ticketTask.setGroups(items);
    }

    /**
     * A null book makes removal a no-op.
     */
    final void removeBook() {
        if (bookInfo == null)
            return;


        ((BaseActivity)context).trackEvent("qd_A52", false);

        ArrayList<Integer> ids = new ArrayList<Integer>();
        ids.add(bookInfo.bookId);
        // The local file is removed only for books with qdBookId <= 0 or a type other than "qd",
        // and only when deleteLocalFiles is set; this happens before the shelf record is deleted.
        if ((bookInfo.qdBookId<=0 || !bookInfo.bookType.equalsIgnoreCase("qd")) && deleteLocalFiles)
            AssetReader.removeFile(bookInfo.filePath);

        boolean success = ShelfBookManager.getInstance().deleteBooks(ids);
        // On success the cached pages and the chapter manager for the qdBookId are cleared, a
        // running download for it is stopped, and the dialog closes before the callback is told of
        // the group change.
        if (success) {
            PageCacheManager.getInstance().removePages(bookInfo.qdBookId, QDRichPageType.PAGE_TYPE_ALL);
            BookChapterManager.removeInstance(bookInfo.qdBookId);
            QDToast.Show(context, activity.getString(R.string.delingskill_success), true);
            if (QDBookDownloadManager.getInstance().isDownloading(bookInfo.qdBookId)) {
                QDBookDownloadManager.getInstance().stopDownload(bookInfo.qdBookId);
            }

            dismiss();
            if (shelfItem != null && callback!=null){
                callback.onGroupChanged(shelfItem);
            } else {
                QDToast.Show(context, activity.getString(R.string.delete_book_failed), false);
            }
        } else {
            QDToast.Show(context, activity.getString(R.string.delete_book_failed), false);
        }
    }

    /**
     * Logged-out users are sent to login and the dialog closes. Otherwise, when a book is present,
     * ShareHelper.shareBook runs and a stat page is reported.
     */
    private void onRecharge() {
        if (!((BaseActivity) context).checkLoginState()) {
            ((BaseActivity) context).openLoginActivity();
            dismiss();
            return;
        }
        if (bookInfo == null)
            return;

        ShareHelper.shareBook(activity, bookInfo.qdBookId);

        StatReporter.reportPage("qd_A35", false, new StatEvent(20161017, String.valueOf(bookInfo.qdBookId)));
    }

    /**
     * Resolves a string through the dialog's context rather than the activity.
     */
    public String getStringById(int id) {
        return context.getString(id);
    }

    /**
     * Without a network connection the toast shows the ErrorCode message for -10004. A book
     * already downloading gets a long toast. Otherwise startDownload is called with (false, true)
     * and the callback hears onCancel.
     */
    private void downloadBook() {
        if (!NetworkUtil.isAvailable(activity)) {
            QDToast.Show(activity,ErrorCode.getResultMessage(-10004), false);
        } else {
            if(QDBookDownloadManager.getInstance().isDownloading(bookInfo.qdBookId))
                QDToast.Show(activity, activity.getString(R.string.book_is_downloading), Toast.LENGTH_LONG);
            else {
                QDBookDownloadManager.getInstance().startDownload(bookInfo.qdBookId, false, true);
                if (callback != null)
                    callback.onCancel();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // One stat event is built per click with the qdBookId, or with "" when there is no book.
        int id = v.getId();
        StatEvent event = new StatEvent(20161017, bookInfo != null ? String.valueOf(bookInfo.qdBookId) : "");
        // For most book actions an offline book gets download_online_book_tip and the dialog
        // closes instead. Ids ending in "_layout_layout" share the handler of their shorter twin.
        if (id == R.id.ll_recharge_layout || id == R.id.ll_recharge_layout_layout) {
            if(bookInfo.isOfflineBook()){
                QDToast.Show(activity, activity.getString(R.string.download_online_book_tip), false);
                dismiss();
            }else
                onRecharge();
        } else if (id == R.id.ll_cancel_layout) {

            // An offline book opens the lost-book screen; any other book is passed to
            // addBookToShelf and the click is reported. The dialog closes in both cases.
            if(bookInfo.isOfflineBook()){
                activity.openShowLostBook();
            }else {
                addBookToShelf();

                StatReporter.reportPage("qd_A65", false, event);
            }
            dismiss();
        }else if(id == R.id.ll_shelf_layout) {
            addOrRemoveFromShelf();
        } else if (id == R.id.rl_button_xtable){
            if(bookInfo.isOfflineBook()){
                QDToast.Show(activity, activity.getString(R.string.download_online_book_tip), false);
                dismiss();
            }else
                handleRecommendAction("pj");
        } else if(id == R.id.rl_button_dashang){
            if(bookInfo.isOfflineBook()){
                QDToast.Show(activity, activity.getString(R.string.download_online_book_tip), false);
                dismiss();
            }else
                handleRecommendAction("ds");
        } else if(id == R.id.rl_button_yuepiao){
            if(bookInfo.isOfflineBook()){
                QDToast.Show(activity, activity.getString(R.string.download_online_book_tip), false);
                dismiss();
            }else
                handleRecommendAction("yp");
        } else if(id == R.id.rl_button_tuijian){
            if(bookInfo.isOfflineBook()){
                QDToast.Show(activity, activity.getString(R.string.download_online_book_tip), false);
                dismiss();
            }else
                handleRecommendAction("tj");
        } else if (id == R.id.ll_remove_layout || id == R.id.ll_remove_layout_layout) {
            // Preview books report a different stat page. The confirmation dialog opens and this
            // one closes; the confirmation's listeners are built with this dialog.
            if (ShelfBookManager.getInstance().isPreviewBook(String.valueOf(bookInfo.qdBookId)))
                StatReporter.reportPage("qd_A51", false, event);
            else StatReporter.reportPage("qd_A31", false, event);
            showRemoveDialog();
            dismiss();
        } else if (id == R.id.ll_recommend_layout || id == R.id.ll_recommend_layout_layout) {
            // The recommend row reports a stat page, then builds the group selection dialog.
            StatReporter.reportPage("qd_A32", false, event);
            showGroupDownload();
        } else if (id == R.id.activity_subscribe_btn_layout) {
            showSubscribeDialog();
        } else if (id == R.id.ll_download_layout||id == R.id.ll_download_layout_layout){
            StatReporter.reportPage("qd_A30", false, event);
            // An offline book only gets the book_is_online toast; the dialog closes whether or not
            // a download started.
            if(bookInfo.isOfflineBook()){
                QDToast.Show(activity, activity.getString(R.string.book_is_online), false);
            }else
                downloadBook();

            dismiss();
        }else if(id == R.id.img_vip){
            activity.openUrl(Urls.getHelpCentreUrl(),true);
        }else if(id == R.id.red_packet_layout){
            StatReporter.reportPage("qd_A40",false,event);
            if(bookInfo.isOfflineBook()){
                QDToast.Show(activity, activity.getString(R.string.download_online_book_tip), false);
                dismiss();
            }else
                openHongbaoChooser();
        }else if(id == R.id.tv_go_category || id == R.id.avatar_img){
            // The go-category link and the avatar open login only for logged-out users; for a
            // logged-in user the click does nothing.
            if(!activity.checkLoginState()){
                activity.openLoginActivity();
                dismiss();
            }
        }
    }

    /**
     * Set this before the user acts; otherwise the refresh, group change and download notices are
     * skipped.
     */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The delete-local-file row is shown only when the type is not "qd" ignoring case. Its click
     * goes to a CheckToggleClickListener holding this dialog, and the yes and no buttons get
     * listeners holding both this dialog and the builder.
     */
    private void showRemoveDialog() {
        DialogBuilder builder = new DialogBuilder(activity);
        // This local contentView shadows the dialog's own field, which stays bound to the edit
        // layout.
        View contentView = LayoutInflater.from(activity).inflate(R.layout.dialog_remove_book, null);
        checkBox = (QDListViewCheckBox)contentView.findViewById(R.id.remove_dialog_checkbox);


        if(bookInfo.bookType.equalsIgnoreCase("qd"))
            contentView.findViewById(R.id.dele_localfile_btn).setVisibility(View.GONE);
        else contentView.findViewById(R.id.dele_localfile_btn).setVisibility(View.VISIBLE);

        contentView.findViewById(R.id.dele_localfile_btn).setOnClickListener(new CheckToggleClickListener(this));

        builder.setTitleRes(R.string.remove_from_shelf).setDesc(R.string.remove_shelf_message);

        builder.setPositiveButton(R.string.yes, new ConfirmClickListener(this, builder));
        builder.setNegativeButton(R.string.no, new CancelClickListener(this,builder));

        builder.setCustomView(contentView);
        builder.show();
    }

    /**
     * The pause, cancel and resume methods each forward to the tool dialog only when one was
     * created, and do nothing otherwise; cancelTicketTask calls refreshTool.
     */
    public void pauseTicketTask() {
        if (groupDownloadTask != null) {
            groupDownloadTask.pauseTool();
        }
    }
    public void cancelTicketTask() {
        if (groupDownloadTask != null) {
            groupDownloadTask.refreshTool();
        }
    }
    public void resumeTicketTask() {
        if (groupDownloadTask != null) {
            groupDownloadTask.resumeTool();
        }
    }
}
