/*
 * Screen for composing one book's hong bao. The reader enters a count, a total and an optional
 * message, and every edit goes to a presenter, which answers through the BookDetailView callbacks
 * below. Those callbacks drive the warning line and red highlighting (setProgress, setupActionBar)
 * and refill the inputs and totals. Through showRating they also supply the hint, the help and
 * donate links and the fee-inclusive amount. The presenter reaches this screen only through
 * onResult, and the views it writes to are bound in applyTheme, so both must be in place before
 * any callback runs. Sending passes through a confirmation dialog, and a successful send (showTip)
 * hands a ChatMessage to the discussion screen.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jaltelio.QDReader.callback.BookDetailView;
import com.jaltelio.QDReader.callback.PageControl;
import com.jaltelio.QDReader.components.entity.ChatMessage;
import com.jaltelio.QDReader.components.entity.FansPermission;
import com.jaltelio.QDReader.components.entity.PopupMessage;
import com.jaltelio.QDReader.components.user.QDUserManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.network.QDHttpResp;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.text.StringUtils;
import com.jaltelio.QDReader.hongbao.HongBaoPresenter;
import com.jaltelio.QDReader.other.UriRouter;
import com.jaltelio.QDReader.util.KeyboardUtil;
import com.jaltelio.QDReader.view.dialog.CommonDialogs;
import com.jaltelio.QDReader.view.dialog.LoadingDialog;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;

import java.text.NumberFormat;

import org.json.JSONObject;

/**
 * Acts as the text watcher for both number fields, as its own click listener, and as the view side
 * of the presenter.
 */
public class SendHongBaoActivity extends BaseNetworkActivity implements TextWatcher, View.OnClickListener, BookDetailView {

    TextView sendButton;
    private TextView warningText;
    private int bookId;
    private String bookName;
    /**
     * Kind of packet chosen by the caller: 0, 1 and 2 each pick their own tip and dialog title
     * strings, and any other value falls back to an empty tip and the generic title.
     */
    private int type;
    /**
     * Filled only by onResult. loadData, the text watcher, submitHongBao, setProgress and
     * showRating dereference it without a null check, and onDestroy completes and clears it.
     */
    PageControl presenter;
    EditText numberInput;
    EditText totalInput;
    EditText messageInput;
    private TextView feeText;
    private TextView resultText;
    private TextView helpText;
    LoadingDialog loadingDialog;
    /**
     * helpUrl and donateUrl stay null until showRating fills them, and the click handlers test for
     * null to choose between opening a link and showing a retry toast.
     */
    private String helpUrl;
    private TextView useTipText;
    private TextView minMoneyText;
    private String serviceFeeMsg;
    private String donateUrl;
    /**
     * Name of the launching screen; the value "DiscussAreaActivity" makes showTip return the new
     * message as a result instead of opening that screen.
     */
    String from;

    public SendHongBaoActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The new instance is not stored here; the presenter field is set only when onResult is
        // called.
        new HongBaoPresenter(this, this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because the presenter may never have been delivered through onResult; after
        // completing it the field is cleared, so a second onDestroy does nothing.
        if (presenter != null) {
            presenter.onComplete();
            presenter = null;
        }
    }

    @Override
    public void onResult(PageControl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent != null) {
            bookName = intent.getStringExtra("bookName");
            bookId = intent.getIntExtra("bookId", 0);
            type = intent.getIntExtra("type", 0);
            from = intent.getStringExtra("from");
        }
        // A missing or zero bookId closes the screen, but finish does not stop this method, and
        // the extras already read stay in the fields.
        if (bookId == 0) {
            finish();
        }
    }

    @Override
    protected NetworkErrorView createActionBarConfig() {
        String errorMessage = "";
        if (type == 0) {
            errorMessage = String.format(getString(R.string.song_dan_song_hong_bao_tip), bookName);
        } else if (type == 1) {
            errorMessage = String.format(getString(R.string.song_piao_song_hong_bao_tip), bookName);
        } else if (type == 2) {
            errorMessage = String.format(getString(R.string.song_gold_song_hong_bao_tip), bookName);
        }
        return new NetworkErrorView(this, errorMessage, getString(R.string.shuaxin), this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_hongbao;
    }

    @Override
    protected void loadData() {
        // setPage runs before setRange, and both are keyed on the book id; only setRange also
        // receives the type.
        presenter.setPage(bookId);
        presenter.setRange(bookId, type);
    }

    @Override
    protected void applyTheme() {
        warningText = (TextView) findViewById(R.id.tv_warning);
        numberInput = (EditText) findViewById(R.id.editTextNum);
        // Hiding the keyboard before requestFocus puts the cursor in the count field without
        // leaving the soft keyboard open.
        KeyboardUtil.hideKeyboardFrom(this, numberInput);
        numberInput.requestFocus();
        useTipText = (TextView) findViewById(R.id.tv_hongbao_tip);
        totalInput = (EditText) findViewById(R.id.editTextMoney);
        minMoneyText = (TextView) findViewById(R.id.tv_hongbao_min_money);
        messageInput = (EditText) findViewById(R.id.editTextMsg);
        resultText = (TextView) findViewById(R.id.tv_total_amount);
        feeText = (TextView) findViewById(R.id.tv_fee_text);
        sendButton = (TextView) findViewById(R.id.imageViewSend);
        // Send starts disabled, and only updateSendButtonState turns it on once count, total and
        // message pass its checks.
        sendButton.setEnabled(false);
        helpText = (TextView) findViewById(R.id.tv_help);
        NumberFormat format = NumberFormat.getPercentInstance();
        format.setMaximumIntegerDigits(3);
        format.setMaximumFractionDigits(2);
        // The last count and total are restored from saved settings when they are numeric and
        // positive. Parsing and reprinting drops leading zeros, so a stored "007" fills the field
        // as "7", while "0" or a non-numeric value leaves the field empty.
        String lastNum = QDConfig.getInstance().GetSetting("SettingHongbaoNum", "0");
        if (StringUtils.isNumeric(lastNum) && Integer.parseInt(lastNum) > 0) {
            numberInput.setText(String.valueOf(Integer.parseInt(lastNum)));
        }
        String lastTotal = QDConfig.getInstance().GetSetting("SettingHongbaoTotal", "0");
        if (StringUtils.isNumeric(lastTotal) && Integer.parseInt(lastTotal) > 0) {
            totalInput.setText(String.valueOf(Integer.parseInt(lastTotal)));
        }
        // Listeners are attached after the restored values are written, so those setText calls do
        // not reach onTextChanged and the presenter.
        bindListeners();
    }

    private void bindListeners() {
        numberInput.addTextChangedListener(this);
        totalInput.addTextChangedListener(this);
        sendButton.setOnClickListener(this);
        helpText.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only when request 100 returns RESULT_OK and the list is not already loading, so
        // a second load does not start on top of one in progress.
        if (requestCode == 100 && resultCode == RESULT_OK && !refreshRecyclerView.getIsLoading()) {
            refreshRecyclerView.setRefreshing(true);
            loadData();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageViewBack:
                finish();
                break;
            // textViewAction2 opens the help link and tv_help opens the donate link; while the
            // link is still null, each shows a retry toast instead.
            case R.id.textViewAction2:
                if (helpUrl != null) {
                    UriRouter.handleUpdateConfig(this, Uri.parse(helpUrl));
                } else {
                    QDToast.Show(this, getString(R.string.please_retry_later), false, DensityUtil.getToastOffset(this));
                }
                break;
            case R.id.imageViewSend:
                submitHongBao();
                break;
            case R.id.tv_help:
                if (donateUrl != null) {
                    UriRouter.handleUpdateConfig(this, Uri.parse(donateUrl));
                } else {
                    QDToast.Show(this, getString(R.string.please_retry_later), false, DensityUtil.getToastOffset(this));
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // retained for TextWatcher interface — no-op
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each character change in either field sends both current strings; the count is trimmed
        // and the total is sent as typed.
        presenter.setTextPair(numberInput.getText().toString().trim(), totalInput.getText().toString());
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // retained for TextWatcher interface — no-op
    }

    private void submitHongBao() {
        // Clicks are blocked while the confirmation is prepared, so a double tap cannot open two
        // dialogs; the early return below makes the button clickable again.
        sendButton.setClickable(false);
        int count = parseCount(numberInput, true);
        int total = parseCount(totalInput, false);
        // An empty count or total, or a warning the presenter has made visible, stops the send
        // without telling the user.
        if (count == 0 || total == 0 || warningText.getVisibility() == View.VISIBLE) {
            sendButton.setClickable(true);
            return;
        }
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(getString(R.string.send_hongbao));
        // The confirmation text shows the presenter's value for the total (indexOf(total))
        // together with the packet count.
        builder.setDesc(String.format(getString(R.string.hongbao_confirm_tip2), presenter.indexOf(total), count));
        builder.setPositiveButton(R.string.queding, new HongBaoMessageConfirmListener(this, builder));
        builder.setNegativeButton(R.string.chongzhi, new HongBaoResetClickListener(this, builder));
        builder.setOnDismissListener(new HongBaoDismissListener(this));
        builder.showDefault();
    }

    /**
     * tab 0 recolors the count field with its area label and arrow, and tab 1 the total field with
     * its money label and unit; any other tab changes nothing.
     */
    private void setCountColor(int tab, int color) {
        if (tab == 0) {
            numberInput.setTextColor(color);
            TextView hintText = (TextView) findViewById(R.id.tv_hongbao_area);
            hintText.setTextColor(color);
            TextView arrowText = (TextView) findViewById(R.id.tv_hongbao_arrow);
            arrowText.setTextColor(color);
        } else if (tab == 1) {
            totalInput.setTextColor(color);
            TextView hintText = (TextView) findViewById(R.id.tv_hongbao_money);
            hintText.setTextColor(color);
            TextView yuanText = (TextView) findViewById(R.id.tv_hongbao_yuan);
            yuanText.setTextColor(color);
        }
    }

    /**
     * Send is enabled only when no warning is shown, count and total parse to non-zero, and the
     * message has either typed text or a hint to fall back on, which matches the content showTip
     * sends.
     */
    private void updateSendButtonState() {
        if (warningText.getVisibility() == View.VISIBLE || parseCount(numberInput, true) == 0 || parseCount(totalInput, false) == 0
                || (TextUtils.isEmpty(messageInput.getHint().toString()) && TextUtils.isEmpty(messageInput.getText().toString()))) {
            sendButton.setEnabled(false);
        } else {
            sendButton.setEnabled(true);
        }
    }

    private void showConfirmDialog(String title, String message, String content, String actionText, String actionUrl) {
        // Skipped once the activity is finishing, so no dialog is attached to a window that is
        // going away.
        if (isFinishing()) {
            return;
        }
        // Buttons and listeners pair in order: the actionText button opens actionUrl through
        // OpenUriClickListener, and the chongzhi button runs SendHongBaoConfirmListener.
        CommonDialogs.showOptionalTextDialog(this, title, message, content, actionText,
                getString(R.string.chongzhi),
                new OpenUriClickListener(this, actionUrl),
                new SendHongBaoConfirmListener(this));
    }

    private void showTipDialog(String title, String desc, String desc2, String actionText, String actionUrl) {
        if (isFinishing()) {
            return;
        }
        DialogBuilder builder = new DialogBuilder(this);
        builder.setTitle(title);
        builder.setDesc(desc);
        builder.setDesc2(desc2);
        // The positive button opens actionUrl and the negative one closes this screen; touches
        // outside the dialog are ignored and the back key goes to HongBaoBackKeyListener.
        builder.setPositiveButton(actionText, new OpenUriListener(this, actionUrl), false);
        builder.setNegativeButton(getString(R.string.not_go), new FinishActivityClickListener(this));
        builder.setCanceledOnTouchOutside(false);
        builder.setOnKeyListener(new HongBaoBackKeyListener(this, builder));
        builder.showDefault();
    }

    private void showHelpDialog(String desc, String actionText) {
        // Uses helpUrl as the action link, so this must run after showRating has stored it.
        showTipDialog(getString(R.string.send_hongbao), desc, null, actionText, helpUrl);
    }

    /**
     * Returns 0 for a null field or empty text; otherwise the text must be a plain integer,
     * because Integer.valueOf throws on anything else. With trimCount, " 12 " yields 12; without
     * it, the surrounding spaces reach Integer.valueOf.
     */
    private int parseCount(EditText countText, boolean trimCount) {
        String countInput = "";
        if (trimCount) {
            if (countText != null) {
                countInput = countText.getText().toString().trim();
            }
        } else if (countText != null) {
            countInput = countText.getText().toString();
        }
        if (countInput.length() > 0) {
            return Integer.valueOf(countInput);
        } else {
            return 0;
        }
    }


    @Override
    public void showInfo(JSONObject result) {
        super.showContent();
    }

    @Override
    public void showError(QDHttpResp resp) {
        // A 401 code also opens the login screen after the error is shown.
        super.showError(resp.getErrorMessage());
        if (resp.getCode() == 401) {
            openLoginActivity();
        }
    }

    @Override
    public void showTip(int powerType, String hongBaoId) {
        String userName = QDUserManager.getInstance().getUserName();
        String headImg = QDUserManager.getInstance().getHeadImageUrl();
        // The posted text is what the user typed, or the hint from showRating when the field is
        // empty, the same fallback that updateSendButtonState accepts.
        String content = TextUtils.isEmpty(messageInput.getText()) ? messageInput.getHint().toString() : messageInput.getText().toString();
        ChatMessage discussMessage = new ChatMessage(userName, headImg, powerType, content, hongBaoId, bookId, type);
        // When launched from the discussion screen, the message goes back as the result. From
        // anywhere else, this screen closes and a new discussion screen for the book opens with
        // the message.
        if ("DiscussAreaActivity".equals(from)) {
            Intent intent = new Intent();
            intent.putExtra("msg_discuss", discussMessage);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            setResult(RESULT_OK);
            finish();
            Intent intent = new Intent(this, DiscussAreaActivity.class);
            intent.putExtra("BookName", bookName);
            intent.putExtra("QDBookId", bookId);
            intent.putExtra("msg_discuss", discussMessage);
            startActivity(intent);
        }
    }

    @Override
    public void showExtra(JSONObject result) {
        String title = getString(R.string.hongbao);
        // Title chosen by type, as the tip is in createActionBarConfig; other types keep the
        // generic title.
        if (type == 0) {
            title = getString(R.string.hongbao_dan_type);
        } else if (type == 1) {
            title = getString(R.string.hongbao_piao_type);
        } else if (type == 2) {
            title = getString(R.string.hongbao_gold_type);
        }
        CommonDialogs.showJsonDialog(this, result, title, from, new HongBaoDialogCallback(this));
    }

    @Override
    public void showBook(PopupMessage popupMessage) {
        showConfirmDialog(popupMessage.getTitle(), popupMessage.getMessage(), popupMessage.getGiftMsg(), popupMessage.getBtnText(), popupMessage.getActionUrl());
    }

    @Override
    public void showTitle(String title) {
        // Falls back to a fixed string when the presenter gives an empty title.
        QDToast.Show(this, StringUtils.isEmpty(title)
                ? getString(R.string.suan_le_ba)
                : title, false, DensityUtil.getToastOffset(this));
    }

    @Override
    public void setProgress(int warnCode, int value) {
        // The warning line becomes visible for every code, but its text and the red highlight
        // change only while presenter.isEnabled() is false; otherwise the previous text stays.
        // Codes 0 and 1 mark the count group, and codes 2 and 3 mark the total group.
        warningText.setVisibility(View.VISIBLE);
        if (!presenter.isEnabled()) {
            if (warnCode == 0) {
                warningText.setText(String.format(getString(R.string.hongbao_beyong_area_max), value));
                setCountColor(0, 0xFFFF0000);
            } else if (warnCode == 1) {
                warningText.setText(String.format(getString(R.string.hongbao_exceed_max), value));
                setCountColor(0, 0xFFFF0000);
            } else if (warnCode == 2) {
                warningText.setText(String.format(getString(R.string.hongbao_low_min), value));
                setCountColor(1, 0xFFFF0000);
            } else if (warnCode == 3) {
                // Values from 1 to 9999 are shown as they are. Values from 10000 up are shown
                // divided by 10000, so 25000 becomes 2.5. Below 1 leaves the previous text.
                if (value > 0 && value < 10000) {
                    warningText.setText(String.format(getString(R.string.zhengchang_balance), value));
                    setCountColor(1, 0xFFFF0000);
                } else if (value >= 10000) {
                    // shown in units of ten thousand
                    warningText.setText(String.format(getString(R.string.zhengchang_balance_wan), (float) value / 10000f));
                    setCountColor(1, 0xFFFF0000);
                }
            }
        }
        // With the warning now visible, this leaves Send disabled.
        updateSendButtonState();
    }

    @Override
    public void initContentLayout() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showAuthor(String authorName) {
        // The text watcher is already attached, so this write fires onTextChanged and sends the
        // new value straight back to the presenter.
        numberInput.setText(authorName);
    }

    @Override
    public void showCover(String bookCover) {
        // Like showAuthor, this write reaches the presenter again through the text watcher.
        totalInput.setText(bookCover);
    }

    @Override
    public void showSummary(String summary) {
        resultText.setText(summary);
    }

    @Override
    public void setupActionBar() {
        // Clears an earlier warning: hides the line, restores normal colors on both groups and
        // re-evaluates Send.
        warningText.setVisibility(View.GONE);
        updateSendButtonState();
        setCountColor(0, getResources().getColor(R.color.text_color_c301));
        setCountColor(1, getResources().getColor(R.color.text_color_c301));
        updateSendButtonState();
    }

    @Override
    public void showRating(JSONObject result, String toast, String desc, float fee) {
        // The hint becomes the default message that showTip posts when nothing is typed.
        messageInput.setHint(result.optString("HongBaoMsg"));
        // For a banned power type the message field is locked, so only the hint can serve as
        // content.
        if (FansPermission.isBannedPower(result.optInt("PowerType"))) {
            messageInput.setEnabled(false);
            messageInput.setFocusable(false);
        }
        // Stored before showHelpDialog below, which reads helpUrl.
        helpUrl = result.optString("AddHongBaoHelpActionUrl");
        donateUrl = result.optString("AddHongBaoAddDonateActionUrl");
        helpText.setText(result.optString("AddHongBaoHelpText"));
        serviceFeeMsg = result.optString("ServiceFeeMsg");
        useTipText.setText(result.optString("UseHongBaoTip"));
        // SingleMinMoney is formatted into the price label as an integer, 0 when missing.
        minMoneyText.setText(String.format(getString(R.string.price_label), result.optInt("SingleMinMoney")));
        if (!StringUtils.isEmpty(toast) && !StringUtils.isEmpty(desc)) {
            showHelpDialog(desc, toast);
        }
        // The total plus the fee fraction, rounded up: fee 0.25 and total 7 give ceil(1.25 × 7) =
        // ceil(8.75) = 9, and an empty total gives 0.
        int amount = (int) Math.ceil((fee + 1) * parseCount(totalInput, false));
        resultText.setText(String.valueOf(amount));
        feeText.setText(serviceFeeMsg);
        // Resends the current inputs so the presenter sees them again with this data in place.
        presenter.setTextPair(numberInput.getText().toString().trim(), totalInput.getText().toString());
    }

    @Override
    public void showNoData() {
        // A no-data answer is handled by sending the user to log in.
        openLoginActivity();
    }
}
