/*
 * Builds and shows an activity's login dialogs (password, SMS code, image code, web code, mobile
 * bind and multi-field digit input) and starts the login calls that feed them. Each login call
 * hands its result to loginCallback, a LoginCallbackImpl, which opens the next dialog through this
 * helper, so control passes back and forth between the two. The listener classes in this package
 * read and write the package-private fields directly. account, pendingToken, mode and errorCount
 * carry state between steps, and lastText and suppressTextWatch are shared with the input watcher.
 * A loading dialog and an optional progress listener report progress to the caller.
 */
package com.jaltelio.QDReader.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.InputFilter;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.jaltelio.QDReader.BaseActivity;
import com.jaltelio.QDReader.R;
import com.jaltelio.QDReader.components.entity.ShareInfo;
import com.jaltelio.QDReader.components.setting.CloudConfig;
import com.jaltelio.QDReader.components.user.FullLoginCallback;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.config.AppConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.view.dialog.LoadingDialog;
import com.jaltelio.QDReader.widget.dialog.DialogBuilder;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoginDialogHelper {
    BaseActivity activity;
    String account;
    InputMethodManager inputMethodManager;
    LoadingDialog loadingDialog;
    /**
     * May be null; the listeners here check for null before calling it.
     */
    ProgressListener loginListener;
    PluginResultListener verifyListener;
    /**
     * Stays -1 until showWebLoginDialog sets it to 0. LoginCallbackImpl reopens the web dialog on
     * error -1012014 only in mode 0.
     */
    int mode;
    /**
     * Token from onLoginSuccess, kept so the web dialog can be reopened with it.
     */
    String pendingToken;
    /**
     * Count of consecutive token-invalid errors, kept by LoginCallbackImpl.
     */
    int errorCount;
    /**
     * Username of the last password login. While it is empty, nothing is passed to
     * ChargeInfoSetManager.
     */
    String orderId;
    private LayoutInflater inflater;
    /**
     * Passed to submitTicket, and stays null unless setTicket is called.
     */
    private String ticket;
    /**
     * Reused by buildLoginItems, which clears and refills it on each call.
     */
    private List<ShareInfo> loginItems;
    FullLoginCallback loginCallback;
    /**
     * Text before the latest edit, saved by CodeTextWatcher so that a rejected "0" can be undone.
     */
    String lastText;
    /**
     * True while CodeTextWatcher restores the text itself, so its own nested callbacks skip
     * saving.
     */
    boolean suppressTextWatch;

    // Lets the dialog listener classes reach isBlank
    static boolean access$800(CharSequence chars) {
        return isBlank(chars);
    }

    public LoginDialogHelper(BaseActivity activity) {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
        this.mode = -1;
        this.pendingToken = "";
        this.errorCount = 0;
        this.orderId = "";
        this.ticket = null;
        this.loginItems = new ArrayList();
        // The callback holds this helper, so results from every login call land on this same
        // state.
        this.loginCallback = new LoginCallbackImpl(this);
        this.lastText = "";
        this.suppressTextWatch = false;
        this.activity = activity;
        this.inflater = LayoutInflater.from(this.activity);
        // Fetched once here. setupInputField uses it to show the keyboard and EditorActionListener
        // uses it to hide the keyboard.
        this.inputMethodManager = (InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.loadingDialog = new LoadingDialog(this.activity);
    }


    public void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public void setVerifyListener(PluginResultListener verifyListener) {
        this.verifyListener = verifyListener;
    }

    public void setLoginListener(ProgressListener loginListener) {
        this.loginListener = loginListener;
    }


    /**
     * Builds one of two forms from whichever argument is non-blank, and title wins if both are
     * given. With a title it shows one digits-only field of up to 22 characters. With only a tip
     * it shows each character of the tip above its own one-digit field.
     */
    public void showMobileBindDialog(String title, String tip) {
        if (isBlank(tip) && isBlank(title)) {
            return;
        }
        TableLayout table = new TableLayout(this.activity);
        table.setStretchAllColumns(true);
        table.setPadding(10, 0, 10, 0);

        char[] digits;
        if (!isBlank(title)) {
            TextView titleView = new TextView(this.activity);
            titleView.setText(this.activity.getString(2131166330) + title);
            table.addView(titleView);
            TextView tipView = new TextView(this.activity);
            tipView.setText(this.activity.getString(2131166327));
            table.addView(tipView);
            EditText inputEdit = (EditText) this.inflater.inflate(R.layout.layout_inputtext_code, null);
            inputEdit.setKeyListener(new DigitsKeyListener());
            inputEdit.setId(R.id.digit1);
            inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(22)});
            table.addView(inputEdit);
        } else {
            TableLayout innerTable = new TableLayout(this.activity);
            innerTable.setStretchAllColumns(true);
            innerTable.setShrinkAllColumns(true);
            if (isBlank(tip)) {
                return;
            }
            // Two rows are built over the same characters: row 0 shows each character of tip as a
            // label, and row 1 puts a one-digit field under it. Example: tip "138" gives labels 1,
            // 3 and 8 above fields with ids 10, 11 and 12.
            for (int rowIndex = 0; rowIndex < 2; rowIndex++) {
                final TableRow row = new TableRow(this.activity);
                row.setGravity(Gravity.CENTER_HORIZONTAL);
                digits = tip.toCharArray();
                for (int charIndex = 0; charIndex < digits.length; charIndex++) {
                    if (rowIndex == 0) {
                        TextView digitView = new TextView(this.activity);
                        char digit = digits[charIndex];
                        digitView.setText(String.valueOf(digit));
                        digitView.setGravity(Gravity.CENTER_HORIZONTAL);
                        row.addView(digitView);
                    } else {
                        EditText digitEdit = (EditText) this.inflater.inflate(R.layout.layout_inputtext_code, null);
                        // Ids start at 10 and follow the character position, the same numbering
                        // that showDigitsInputDialog uses.
                        digitEdit.setId(charIndex + 10);
                        digitEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});
                        digitEdit.setKeyListener(new DigitsKeyListener());
                        row.addView(digitEdit);
                    }
                }
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                innerTable.addView(row, new LinearLayout.LayoutParams(-1, -2));
            }
            table.addView(innerTable);
            TextView hintView = new TextView(this.activity);
            hintView.setText(this.activity.getString(2131166328));
            table.addView(hintView);
        }

        // Nothing is shown once the activity is finishing, and the table built above is then
        // discarded.
        if (!this.activity.isFinishing()) {
            DialogBuilder dialog = new DialogBuilder(this.activity);
            dialog.setTitle(this.activity.getString(R.string.bind_mobile_number_2));
            dialog.setCustomView(table);
            LoginConfirmClickListener confirmClick = new LoginConfirmClickListener(this, title, table, tip);

            dialog.setPositiveButton(this.activity.getString(R.string.common_button_ok), confirmClick);
            dialog.setNegativeButton(this.activity.getString(R.string.common_button_cancel), new DialogCancelClickListener(this));
            // Not cancelable, so the dialog is left through its two buttons.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Shows one label per entry of checkCode, with a digits-only field of up to two characters
     * beneath each label. A null checkCode shows nothing. When prevChecks is given, a non-blank
     * entry prefills the field at the same index.
     */
    public void showDigitsInputDialog(String[] checkCode, String[] prevChecks) {
        if (checkCode == null) {
            return;
        }
        String count = "";
        for (int i = 0; i < checkCode.length; i++) {
            count = count + "," + checkCode[i];
        }
        TableLayout table = new TableLayout(this.activity);
        table.setStretchAllColumns(true);
        table.setPadding(10, 0, 10, 0);
        for (int rowIndex = 0; rowIndex < 2; rowIndex++) {
            TableRow row = new TableRow(this.activity);
            row.setGravity(Gravity.CENTER_HORIZONTAL);
            for (int i = 0; i < checkCode.length; i++) {
                if (rowIndex == 0) {
                    TextView fieldLabel = new TextView(this.activity);
                    fieldLabel.setText(checkCode[i]);
                    fieldLabel.setGravity(Gravity.CENTER_HORIZONTAL);
                    row.addView(fieldLabel);
                } else {
                    EditText fieldInput = (EditText) this.inflater.inflate(R.layout.layout_inputtext_code, null);
                    // Field ids are the position plus 10, so the first field is 10 and the third
                    // is 12.
                    fieldInput.setId(i + 10);
                    if (prevChecks != null && prevChecks.length > i && !isBlank(prevChecks[i])) {
                        fieldInput.getText().append(prevChecks[i]);
                    }
                    fieldInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                    fieldInput.setKeyListener(new DigitsKeyListener());
                    row.addView(fieldInput);
                }
            }
            table.addView(row, new TableLayout.LayoutParams(-1, -2));
        }
        // These lookups expect at least three entries in checkCode. The first two fields get
        // watchers that are handed the next field: 10 gets 11, and 11 gets 12.
        EditText d1 = (EditText) table.findViewById(10);
        EditText d2 = (EditText) table.findViewById(11);
        EditText d3 = (EditText) table.findViewById(12);
        d1.addTextChangedListener(new AutoFocusNextTextWatcher(this, d2));
        d2.addTextChangedListener(new AutoFocusNextTextWatcherAlt(this, d3));
        if (!this.activity.isFinishing()) {
            DialogBuilder dialog = new DialogBuilder(this.activity);
            dialog.setTitle(this.activity.getString(R.string.qd_titlelogin_phone));
            dialog.setCustomView(table);
            MultiFieldConfirmListener submitClick = new MultiFieldConfirmListener(this, table, checkCode);

            dialog.setPositiveButton(this.activity.getString(R.string.common_button_ok), submitClick);
            dialog.setNegativeButton(this.activity.getString(R.string.common_button_cancel), new SimpleCancelClickListener(this));
            // As with the bind dialog, the buttons are the way out.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

    /**
     * Returns true for null, for empty text, or for text made only of characters that
     * Character.isWhitespace accepts. Example: "  \t" is blank, and " a " is not.
     */
    static boolean isBlank(CharSequence str) {
        if (str == null) {
            return true;
        }
        int strLen = str.length();
        if (strLen == 0) {
            return true;
        } else
            for (int i = 0; i < strLen; i++) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }

        return true;
    }


    /**
     * Stores the username first so that a later success, error code 0, can hand it to
     * ChargeInfoSetManager. The result arrives in loginCallback.
     */
    public void loginWithPassword(String username, String password) {
        this.orderId = username;
        QDLoginManager.getInstance().loginByPassword(this.activity, username, password, this.loginCallback);
    }

    /**
     * Like the other login methods, reports through loginCallback, which decides the next dialog.
     */
    public void loginWithAuthCode(String phone, String code) {
        QDLoginManager.getInstance().loginByAuthCode(this.activity, phone, code, this.loginCallback);
    }

    public void loginWithToken(String token, String method) {
        QDLoginManager.getInstance().loginByToken(this.activity, token, method, this.loginCallback);
    }

    /**
     * Unlike the login methods, this reports through a LoginCallbackAdapter rather than
     * loginCallback. The ticket is whatever setTicket stored, or null if it was never called.
     */
    public void submitTicket(String phone, boolean isQidian) {
        QDLoginManager.getInstance().submitTicket(phone, isQidian, this.ticket, new LoginCallbackAdapter(this));
    }

    /**
     * Rebuilds the list of login choices: a fixed mobile entry first, then one entry per object in
     * the "Items" array of the cloud config. It returns the helper's own list, so a later call
     * clears and refills a list that a caller already holds.
     */
    public List<ShareInfo> buildLoginItems() {
        JSONObject loginJson = CloudConfig.getInstance().getAcsSelfLoginInfo();
        boolean skipWechat = AppConfig.getInstance().isWeixinHidden();
        JSONArray itemsArray = null;
        if (loginJson != null && loginJson.has("Items")) {
            itemsArray = loginJson.optJSONArray("Items");
        }
        // Clearing keeps repeat calls from appending duplicates.
        if (this.loginItems.size() > 0) {
            this.loginItems.clear();
        }
        ShareInfo mobileItem = new ShareInfo();
        mobileItem.subtitle = "mobile";
        mobileItem.status = R.drawable.icon_shouji;
        mobileItem.title = this.activity.getString(R.string.ctl_login_mobile);
        this.loginItems.add(mobileItem);
        if (itemsArray != null && itemsArray.length() > 0) {
            for (int i = 0; i < itemsArray.length(); i++) {
                JSONObject item = itemsArray.optJSONObject(i);
                ShareInfo shareInfo = new ShareInfo();
                // Key, LoginFrom, Name and Url map to subtitle, iconUrl, title and linkUrl, and
                // optString yields "" for a missing key.
                shareInfo.subtitle = item.optString("Key");
                shareInfo.iconUrl = item.optString("LoginFrom");
                shareInfo.title = item.optString("Name");
                shareInfo.linkUrl = item.optString("Url");
                // Known keys get an icon. Any other key is still added, with whatever status
                // ShareInfo starts with.
                if (shareInfo.subtitle.equals("qq")) {
                    shareInfo.status = R.drawable.icon_qq;
                } else if (shareInfo.subtitle.equals("sina")) {
                    shareInfo.status = R.drawable.icon_weibo;
                } else if (shareInfo.subtitle.equals("alipay")) {
                    shareInfo.status = R.drawable.icon_alipay;
                } else if (shareInfo.subtitle.equals("baidu")) {
                    shareInfo.status = R.drawable.icon_baiduyun;
                } else if (shareInfo.subtitle.equals("weixin")) {
                    // When AppConfig hides weixin, the entry is skipped entirely rather than added
                    // without an icon.
                    if (skipWechat) {
                        continue;
                    }
                    shareInfo.status = R.drawable.icon_weixi;
                }
                this.loginItems.add(shareInfo);
            }
        }
        return this.loginItems;
    }

    /**
     * Opened by onPasswordRequired. The confirm button starts disabled, and CodeTextWatcher
     * enables it once six characters are entered. Nothing happens while the activity is finishing.
     */
    public void showPasswordDialog() {
        if (!this.activity.isFinishing()) {
            View dialogView = this.inflater.inflate(R.layout.layout_login_inputpass, null);
            EditText passwordInput = (EditText) dialogView.findViewById(2131362781);
            TextView confirmBtn = (TextView) dialogView.findViewById(R.id.confirm);
            TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel);
            DialogBuilder dialog = new DialogBuilder(this.activity);
            dialog.setCustomViewNoMargin(dialogView);
            dialog.show();
            confirmBtn.setEnabled(false);
            confirmBtn.setOnClickListener(new LoginClickListener(this, passwordInput, dialog));
            cancelBtn.setOnClickListener(new PasswordCancelClickListener(this, dialog));
            setupInputField(passwordInput, confirmBtn);
        }
    }

    /**
     * Focuses the field and forces the soft keyboard up. It then attaches the length, enable and
     * "0" watcher, the editor-action handler and the hint clearer, and puts the cursor after any
     * existing text.
     */
    private void setupInputField(EditText inputField, TextView submitBtn) {
        inputField.requestFocus();
        this.inputMethodManager.showSoftInput(inputField, InputMethodManager.SHOW_FORCED);
        inputField.addTextChangedListener(new CodeTextWatcher(this, inputField, submitBtn));
        inputField.setOnEditorActionListener(new EditorActionListener(this, inputField));
        inputField.setOnFocusChangeListener(new FocusHintClearListener(this, inputField));
        EditTextUtils.moveCursorToEnd(inputField);
    }

    /**
     * Opened after onLoginSuccess, or again on error -1012014. It loads url in a WebView and
     * collects a code that SubmitClickListener verifies for the stored account.
     */
    public void showWebLoginDialog(String url) {
        if (!this.activity.isFinishing()) {
            // Mode 0 is what lets LoginCallbackImpl reopen this dialog on error -1012014.
            this.mode = 0;
            View dialogView = this.inflater.inflate(R.layout.layout_login_inputweb, null);
            EditText codeInput = (EditText) dialogView.findViewById(2131362778);
            WebView webView = (WebView) dialogView.findViewById(R.id.webView);
            TextView submitBtn = (TextView) dialogView.findViewById(R.id.confirm);
            TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel);
            DialogBuilder dialog = new DialogBuilder(this.activity);
            dialog.setCustomViewNoMargin(dialogView);

            // Any dismissal hides the caller's loading state through LoginDismissListener.
            dialog.dialog.setOnDismissListener(new LoginDismissListener(this));
            dialog.show();
            // Disabled at the start, before any code is typed.
            submitBtn.setEnabled(false);
            webView.loadUrl(url);
            // A touch on the page reloads url on release and moves focus to the code field.
            webView.setOnTouchListener(new WebTouchListener(this, webView, url, codeInput));
            submitBtn.setOnClickListener(new SubmitClickListener(this, codeInput, dialog));
            cancelBtn.setOnClickListener(new BackClickListener(this, dialog));
            codeInput.addTextChangedListener(new EnableOnTextWatcher(this, submitBtn));
            codeInput.setOnEditorActionListener(new EditorDoneActionListener(this, codeInput));
            codeInput.setOnFocusChangeListener(new SoftInputModeFocusListener(this, dialog));
            EditTextUtils.moveCursorToEnd(codeInput);
        }
    }

    /**
     * Opened by onCheckCodeSessionKey. message goes to the submit listener, while the visible text
     * comes from a fixed string resource.
     */
    public void showSmsCodeDialog(String message) {
        if (!this.activity.isFinishing()) {
            View dialogView = this.inflater.inflate(R.layout.layout_login_inputpass, null);
            TextView messageView = (TextView) dialogView.findViewById(R.id.checkTip);
            EditText codeInput = (EditText) dialogView.findViewById(2131362781);
            TextView submitBtn = (TextView) dialogView.findViewById(R.id.confirm);
            TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel);
            DialogBuilder dialog = new DialogBuilder(this.activity);
            dialog.setCustomViewNoMargin(dialogView);
            dialog.show();
            submitBtn.setEnabled(false);
            messageView.setText(R.string.errorlogin_checkcodesention);
            submitBtn.setOnClickListener(new LoginSubmitClickListener(this, codeInput, message, dialog));
            cancelBtn.setOnClickListener(new CancelClickListener(this, dialog));
            codeInput.addTextChangedListener(new ButtonEnableTextWatcher(this, submitBtn));
            codeInput.setOnEditorActionListener(new EditorSubmitActionListener(this, codeInput));
            EditTextUtils.moveCursorToEnd(codeInput);
        }
    }

    /**
     * imageData must be non-null, because its length is read to decode the bitmap. One
     * CaptchaVerifyCallback, built with the image, the field and the dialog, is shared by the
     * image click and the submit button.
     */
    public void showImageCodeDialog(String message, byte[] imageData) {
        if (!this.activity.isFinishing()) {
            View dialogView = this.inflater.inflate(R.layout.layout_login_registercode, null);
            TextView messageView = (TextView) dialogView.findViewById(R.id.checkTip);
            EditText codeInput = (EditText) dialogView.findViewById(2131362778);
            ImageView codeImage = (ImageView) dialogView.findViewById(R.id.checkImage);
            TextView submitBtn = (TextView) dialogView.findViewById(R.id.confirm);
            TextView cancelBtn = (TextView) dialogView.findViewById(R.id.cancel);
            // An array that cannot be decoded gives a null bitmap, which leaves the image view
            // empty.
            codeImage.setImageBitmap(BitmapFactory.decodeByteArray(imageData, 0, imageData.length));
            DialogBuilder dialog = new DialogBuilder(this.activity);
            dialog.setCustomViewNoMargin(dialogView);
            dialog.show();
            submitBtn.setEnabled(false);
            messageView.setText(R.string.qdlogin_inputcheckcode);
            CaptchaVerifyCallback verifyCallback = new CaptchaVerifyCallback(this, codeImage, codeInput, dialog);
            codeImage.setOnClickListener(new CaptchaRequestClickListener(this, message, verifyCallback));
            submitBtn.setOnClickListener(new CaptchaSubmitClickListener(this, codeInput, message, verifyCallback));
            cancelBtn.setOnClickListener(new CancelDialogClickListener(this, dialog));
            codeInput.addTextChangedListener(new ButtonEnableTextWatcherAlt(this, submitBtn));
            dialog.dialog.setOnDismissListener(new DialogDismissListener(this));
            codeInput.setOnEditorActionListener(new EditorGoActionListener(this, codeInput));
            EditTextUtils.moveCursorToEnd(codeInput);
        }
    }

    /**
     * Does nothing when no loading dialog exists or when it is not showing.
     */
    final void dismissLoadingDialog() {
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }
}
