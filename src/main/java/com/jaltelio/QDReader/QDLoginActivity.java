/*
 * Runs the account-and-password login screen and handles the other ways a login reaches it:
 * credentials from the launching intent or onNewIntent, results from the register and browser
 * screens, a QQ result and a broadcast receiver. Credentials from any of these paths end in
 * attemptLogin, which validates them and hands them to LoginDialogHelper, whose replies go to
 * loginListener. onActivityResult branches on the request code. Every branch that ends in success
 * sets RESULT_OK, sets resultDelivered and calls finish, whose override otherwise forces
 * RESULT_CANCELED. The login-options grid and the arrow are switched together by the arrow_layout
 * click, each with its own flag.
 */
package com.jaltelio.QDReader;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.RotateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltelio.QDReader.components.api.Urls;
import com.jaltelio.QDReader.components.recharge.ChargeInfoSetManager;
import com.jaltelio.QDReader.components.entity.ShareInfo;
import com.jaltelio.QDReader.components.user.LoginTokenCallback;
import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.config.QDConfig;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.core.helper.ValidationUtil;
import com.jaltelio.QDReader.core.log.QDLog;
import com.jaltelio.QDReader.util.EditTextUtils;
import com.jaltelio.QDReader.util.KeyboardUtil;
import com.jaltelio.QDReader.util.LoginDialogHelper;
import com.jaltelio.QDReader.util.ProgressListener;
import com.jaltelio.QDReader.view.dialog.LoadingDialog;
import com.jaltelio.QDReader.webview.QDBrowserActivity;
import com.jaltelio.QDReader.widget.QDAutoCompleteTextView;
import com.jaltelio.QDReader.widget.QDGridView;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Account and password login screen. Also links to registration and
 * password help, and shows a grid of other login options.
 */
public class QDLoginActivity extends BaseActivity implements View.OnClickListener {

    private TextView helpView;
    private TextView registerView;
    QDImageView pwdHideImage;
    private View otherLoginLayout;
    private QDGridView gridView;
    private RelativeLayout usernameLayout;
    private RelativeLayout passwordLayout;
    ImageView clearUsername;
    ImageView clearPassword;
    private ImageView arrowView;
    LoadingDialog loadingDialog;
    private LoginProviderAdapter adapter;
    LoginDialogHelper loginHelper;
    private View topLayout;
    QDAutoCompleteTextView usernameInput;
    EditText passwordInput;
    CircularProgressButton login;

    /**
     * Empty by default, so when the launching intent carries no credentials the length checks in
     * initViews fail and no auto-login is tried.
     */
    private String presetUserName = "";
    private String presetPassword = "";
    /**
     * True means the grid currently shows at most four items and the next arrow click expands it.
     * setStatusBarTranslucent flips it on every call, including the first call from initViews,
     * which leaves it true.
     */
    private boolean showAllLoginItems = false;
    /**
     * Set just before each finish that has already chosen its result; without it the finish
     * override would replace RESULT_OK with RESULT_CANCELED.
     */
    boolean resultDelivered = false;

    /**
     * Each listener object is built once per activity instance and holds a reference back to it;
     * loginListener is given to loginHelper in onCreate and removed in onDestroy.
     */
    ProgressListener loginListener = new QuickLoginCallback(this);
    View.OnClickListener loginItemClickListener = new LoginButtonClickListener(this);

    LoginTokenCallback ticketLoginCallback = new LoginCallback(this);
    /**
     * Registered in onStart and unregistered in onStop, so WXLOGIN broadcasts are received only
     * while the screen is started.
     */
    private BroadcastReceiver wxLoginReceiver = new QDLoginWxLoginReceiver(this);

    QDLoginManager.QQLoginCallBack qqLoginCallBack = new QDLoginQQCallback(this);

    public QDLoginActivity() {
        // Only prints the AntiLazyLoad class object when NotDoVerifyClasses.DO_VERIFY_CLASSES is
        // true; otherwise the constructor does nothing.
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ADJUST_PAN shifts the window so the focused input stays above the soft keyboard instead
        // of resizing the layout.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        setContentView(R.layout.qd_activity_login_pwd);
        // The helper must exist before initViews runs, because setStatusBarTranslucent builds the
        // grid from loginHelper.buildLoginItems and the preset auto-login calls
        // loginHelper.loginWithPassword.
        this.loginHelper = new LoginDialogHelper(this);
        this.loginHelper.setLoginListener(this.loginListener);

        Intent intent = getIntent();

        // Read before initViews, because initViews tries the auto-login only when both values are
        // non-empty.
        if (intent.hasExtra("UserName")) {
            this.presetUserName = intent.getStringExtra("UserName");
        }

        if (intent.hasExtra("PassWord")) {
            this.presetPassword = intent.getStringExtra("PassWord");
        }

        initViews();
    }

    private void initViews() {
        this.loadingDialog = new LoadingDialog(this);
        this.topLayout = findViewById(R.id.top_layout);
        this.usernameInput = (QDAutoCompleteTextView) this.topLayout.findViewById(R.id.editText_username);
        this.passwordInput = (EditText) this.topLayout.findViewById(R.id.editText_password);
        this.login = (CircularProgressButton) this.topLayout.findViewById(R.id.login);
        this.helpView = (TextView) this.topLayout.findViewById(R.id.tvSetPwd);
        this.registerView = (TextView) this.topLayout.findViewById(R.id.tvRegister);
        this.pwdHideImage = (QDImageView) this.topLayout.findViewById(R.id.imgPwdHide);
        this.otherLoginLayout = this.topLayout.findViewById(R.id.other_login_layout);
        this.gridView = (QDGridView) this.topLayout.findViewById(R.id.grid);
        this.arrowView = (ImageView) this.topLayout.findViewById(R.id.arrow);
        this.usernameLayout = (RelativeLayout) this.topLayout.findViewById(R.id.username_input_controller);
        this.passwordLayout = (RelativeLayout) this.topLayout.findViewById(R.id.password_input_controller);
        this.clearUsername = (ImageView) this.topLayout.findViewById(R.id.editText_clear_username);
        this.clearUsername.setVisibility(View.GONE);
        this.clearPassword = (ImageView) this.topLayout.findViewById(R.id.editText_clear_password);
        this.clearPassword.setVisibility(View.GONE);
        // Prefills the saved account name. setupAccountInput sets it again once the text watcher
        // is attached, so that watcher also sees it.
        this.usernameInput.setText(ChargeInfoSetManager.getIntence().getUserName().name);
        setStatusBarTranslucent(false);
        bindClickListeners();
        setupAccountInput();
        setupPasswordInput();
        // Disabled as the last setup step, so the button starts disabled whatever the listeners
        // did when the text was set. attemptLogin below is called directly, so the disabled button
        // does not block the preset login.
        this.login.setEnabled(false);

        trackEvent("qd_P_login", false);

        // Both extras must be non-empty. With only one of them, the fields keep the saved name and
        // an empty password, and no login is tried.
        if (this.presetUserName.length() > 0 && this.presetPassword.length() > 0) {
            this.usernameInput.setText(this.presetUserName);
            this.passwordInput.setText(this.presetPassword);

            attemptLogin();
        }
    }

    private int getScreenWidth() {
        // "window" is the value of Context.WINDOW_SERVICE; the result is the default display width
        // in pixels, used as the account drop-down width.
        WindowManager windowManager = ((WindowManager) getSystemService("window"));
        return windowManager.getDefaultDisplay().getWidth();
    }

    /**
     * All of these views share the onClick below, which dispatches on the view id.
     */
    private void bindClickListeners() {
        findViewById(R.id.close).setOnClickListener(this);
        this.login.setOnClickListener(this);
        this.helpView.setOnClickListener(this);
        this.registerView.setOnClickListener(this);
        findViewById(R.id.btnPwdHide).setOnClickListener(this);
        this.clearUsername.setOnClickListener(this);
        this.clearPassword.setOnClickListener(this);
        findViewById(R.id.arrow_layout).setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 100 is the register screen opened by openRegister. Credentials returned from it
        // are typed into the fields and logged in through attemptLogin. A RESULT_OK with no data
        // counts as a finished login and closes this screen with RESULT_OK.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data != null) {
                // Missing extras leave these values empty, and attemptLogin then rejects them with
                // the email_empty toast.
                String username = "";
                String word = "";
                if (data.hasExtra("UserName")) {
                    username = data.getStringExtra("UserName");
                }
                if (data.hasExtra("PassWord")) {
                    word = data.getStringExtra("PassWord");
                }
                this.usernameInput.setText(username);
                this.passwordInput.setText(word);
                attemptLogin();//自动登陆
            } else {
                setResult(RESULT_OK);
                this.resultDelivered = true;
                markActivated();
                finish();
            }
        } else if (requestCode == 109 && resultCode == RESULT_OK) {
            // Request 109 is the browser opened by openBrowser, for example the forgot-password
            // page. Code "0" means success, and the Ticket is then exchanged for user info.
            // Otherwise a toast shows Message followed by Code in full-width parentheses: Message
            // "x" and Code "5" give "x（5）". Nothing is shown if either value is empty.
            String ticket = "";
            String exception = "";
            String action = "";
            if (data != null) {
                if (data.hasExtra("Ticket")) {
                    ticket = data.getStringExtra("Ticket");
                }
                if (data.hasExtra("Code")) {
                    exception = data.getStringExtra("Code");
                }
                if (data.hasExtra("Message")) {
                    action = data.getStringExtra("Message");
                }

                if ("0".equals(exception)) {
                    //成功后使用ticket去拉取用户资料
                    loginWithTicket(ticket);
                } else if (!TextUtils.isEmpty(exception) && !TextUtils.isEmpty(action)) {
                    QDToast.Show(this, action + "（" + exception + "）", false, DensityUtil.getToastOffset(this));
                    //失败提示错误信息
                }
            }
        } else if (requestCode == 110 && resultCode == RESULT_OK) {
            // For request 110, RESULT_OK alone counts as a finished login; the returned data is
            // not read.
            setResult(RESULT_OK);
            this.resultDelivered = true;
            markActivated();
            finish();
        } else if (requestCode == 118) {
            // The log text names this the QQ quick login. On RESULT_OK the data goes to
            // QDLoginManager with qqLoginCallBack. On cancel, the loading dialog is dismissed and
            // a toast is shown. Any other result code does nothing.
            if (resultCode == RESULT_OK) {
                QDLog.d("REQUEST_CODE_QQ_QUICK_LOGIN-----RESULT_OK");
                QDLoginManager.getInstance().handleQQLoginResult(data, this.qqLoginCallBack);
            } else if (resultCode == RESULT_CANCELED) {
                QDLog.d("REQUEST_CODE_QQ_QUICK_LOGIN-----RESULT_CANCELED");
                if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
                    this.loadingDialog.dismiss();
                }
                QDToast.Show(this, R.string.oauth_canceled, false, DensityUtil.getToastOffset(this));
            }
        } else if (requestCode == 117 && resultCode == RESULT_OK) {
            // Request 117 is handled like 110: RESULT_OK alone finishes the screen as logged in.
            setResult(RESULT_OK);
            this.resultDelivered = true;
            markActivated();
            finish();
        }
    }

    private void setupAccountInput() {
        this.usernameInput.setType(1);
        // The suggestion drop-down spans the full screen width in pixels.
        this.usernameInput.setDropDownWidth(this.getScreenWidth());

        this.usernameInput.setOnEditorActionListener(new QDLoginEditorActionListener(this));

        this.usernameInput.setOnFocusChangeListener(new QDLoginUserNameFocusListener(this));

        this.usernameInput.addTextChangedListener(new QDLoginUserNameTextWatcher(this));

        // Setting the text after addTextChangedListener means QDLoginUserNameTextWatcher runs for
        // the saved name.
        this.usernameInput.setText(ChargeInfoSetManager.getIntence().getUserName().name);

        // Runs after the setText, so the clear icon ends hidden whatever the listeners did in
        // reaction to that text.
        this.clearUsername.setVisibility(View.GONE);
    }

    private void setupPasswordInput() {
        this.passwordInput.addTextChangedListener(new QDLoginPasswordTextWatcher(this));
        this.passwordInput.setOnFocusChangeListener(new QDLoginPasswordFocusListener(this));
    }

    /**
     * Records which input type the password field currently has; only togglePasswordVisibility
     * changes it.
     */
    boolean passwordVisible = false;

    private void togglePasswordVisibility() {
        if (!this.passwordVisible) {
            this.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.passwordVisible = true;
            this.pwdHideImage.setImageResource(R.drawable.icon_eyes_on);
        } else if (this.passwordVisible) {
            this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.passwordVisible = false;
            this.pwdHideImage.setImageResource(R.drawable.icon_eyes_off);
        }
        // Changing the input type can reset the cursor, so it is moved back to the end of the
        // typed password.
        EditTextUtils.moveCursorToEnd(this.passwordInput);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnPwdHide) {
            togglePasswordVisibility();
        } else if (v.getId() == R.id.login) {
            attemptLogin();
        } else if (v.getId() == R.id.tvRegister) {
            openRegister();
            trackEvent("qd_O01", false);
        } else if (v.getId() == R.id.close) {
            // Hides the keyboard before closing. Unlike the success paths, this path does not call
            // markActivated.
            KeyboardUtil.hideKeyboardFrom(this, v);
            setResult(RESULT_CANCELED);
            this.resultDelivered = true;
            finish();
        } else if (v.getId() == R.id.tvSetPwd) {
            // The browser returns under request 109, so a ticket it hands back leads into the
            // ticket login in onActivityResult.
            openBrowser(Urls.getForgetPassWordUrl());
        } else if (v.getId() == R.id.editText_clear_username) {
            this.usernameInput.setText("");
        } else if (v.getId() == R.id.editText_clear_password) {
            this.passwordInput.setText("");
        } else if (v.getId() == R.id.arrow_layout) {
            // Trace: after initViews the flag is true. The first click calls with true, which
            // flips the flag to false and shows all items. The next click calls with false, which
            // flips it back to true and shows the first four.
            if (this.showAllLoginItems) {
                setStatusBarTranslucent(true);
            } else {
                setStatusBarTranslucent(false);
            }
            rotateArrow(this.arrowView);
        }
    }

    final void startQQLogin() {
        // Only sets the dialog text; the dialog is dismissed in onResume or in the cancel branch
        // of request 118. The login is started through QDLoginManager.loginWithWeixin with an
        // error callback bound to this activity.
        this.loadingDialog.setMessage(getString(R.string.please_wait));
        QDLoginManager.getInstance().loginWithWeixin(new QDLoginErrorCallback(this));
    }

    private void attemptLogin() {
        // Both inputs are unfocused and disabled while checking. Each rejection re-enables them;
        // on the valid path they stay disabled while the button shows its loading state.
        this.usernameInput.clearFocus();
        this.passwordInput.clearFocus();
        this.usernameInput.setEnabled(false);
        this.passwordInput.setEnabled(false);

        String userName;

        // A null editable is treated as empty text so the checks below never see null.
        if (this.usernameInput.getText() == null) {
            userName = "";
        } else {
            userName = this.usernameInput.getText().toString().trim();
        }
        String pass;
        if (this.passwordInput.getText() == null) {
            pass = "";
        } else {
            pass = this.passwordInput.getText().toString().trim();
        }

        // Checks run in order on trimmed text. A blank name or password shows email_empty. A name
        // longer than 50 characters shows login_error; exactly 50 passes. Otherwise the password
        // must satisfy ValidationUtil.isValid.
        if (isBlank(userName) || isBlank(pass)) {

            QDToast.Show(this, getString(R.string.email_empty), 1, DensityUtil.getToastOffset(this));
            this.usernameInput.setEnabled(true);
            this.passwordInput.setEnabled(true);

        } else if (userName.length() > 50) {
            QDToast.Show(this, getString(R.string.login_error), 1, DensityUtil.getToastOffset(this));
            this.usernameInput.setEnabled(true);
            this.passwordInput.setEnabled(true);
        } else if (!ValidationUtil.isValid(pass)) {
            QDToast.Show(this, getString(R.string.register_tip_password_invalcid), 1, DensityUtil.getToastOffset(this));
            this.usernameInput.setEnabled(true);
            this.passwordInput.setEnabled(true);
        } else {
            this.login.startLoading(R.string.logging_in);
            // The outcome arrives through loginListener, which onCreate attached to loginHelper.
            this.loginHelper.loginWithPassword(userName, pass);
        }
    }

    final void markActivated() {
        // A missing setting defaults to "NO", and the comparison ignores case. After the first
        // success it is "YES", so later calls change nothing.
        if ("NO".equalsIgnoreCase(QDConfig.getInstance().GetSetting("isActiveAdd", "NO"))) {
            QDConfig.getInstance().SetSetting("isActiveAdd", "YES");
            QDConfig.getInstance().SetSetting("SettingSiteTypeId", String.valueOf(0));
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener first, so loginHelper no longer calls into this activity once it
        // is destroyed.
        this.loginHelper.setLoginListener(null);
        QDLoginManager.getInstance().releaseQQLoginProcess();
        super.onDestroy();
    }

    private void openRegister() {
        Intent intent = new Intent();
        intent.setClass(this, RegisterActivity.class);
        startActivityForResult(intent, 100);
    }

    /**
     * True for null, empty or all-whitespace text: " \t" gives true and " a " gives false,
     * returning at the first non-whitespace character.
     */
    private static boolean isBlank(CharSequence s) {
        int strLen;
        if (s == null || (strLen = s.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // Shows either all login items or only the first four, and flips the state for the next toggle.
    private void setStatusBarTranslucent(boolean equipped) {
        // Flipped before anything else, so the flag reflects the state the next arrow click should
        // produce, not the list shown by this call.
        this.showAllLoginItems = !this.showAllLoginItems;
        // The arrow appears only when there are more
        // than four items.
        this.otherLoginLayout.setVisibility(View.VISIBLE);

        List<ShareInfo> items = this.loginHelper.buildLoginItems();
        // true shows the full list; false shows at most four items from getRecentAccounts, which
        // calls buildLoginItems a second time.
        List<ShareInfo> list = equipped ? items : getRecentAccounts();
        // The first call, from initViews, creates the adapter and attaches it; later calls only
        // swap the items and notify.
        if (this.adapter == null) {
            this.adapter = new LoginProviderAdapter(this);
            this.adapter.setItems(list);
            this.gridView.setAdapter(this.adapter);
        } else {
            this.adapter.setItems(list);
            this.adapter.notifyDataSetChanged();
        }

        if (items.size() > 4) {
            findViewById(R.id.arrow_layout).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.arrow_layout).setVisibility(View.GONE);
        }
    }

    private List<ShareInfo> getRecentAccounts() {
        List<ShareInfo> list = new ArrayList<>();
        List<ShareInfo> buildLoginItems = this.loginHelper.buildLoginItems();
        // Keeps items 0 to 3 when there are more than four: six items give four, three items give
        // all three.
        if (buildLoginItems.size() > 4) {
            for (int i = 0; i < 4; i++) {
                list.add(buildLoginItems.get(i));
            }
        } else {
            list.addAll(buildLoginItems);
        }
        return list;
    }

    private boolean arrowAtRest = true;

    private void rotateArrow(View view) {
        RotateAnimation rotateAnimation;
        // arrowAtRest is toggled separately from showAllLoginItems; both change once per arrow
        // click, so they stay in step.
        if (this.arrowAtRest) {
            this.arrowAtRest = false;
            // Pivot type 1 with 0.5 on both axes rotates the arrow about its own centre.
            rotateAnimation = new RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f);
        } else {
            this.arrowAtRest = true;
            rotateAnimation = new RotateAnimation(180.0f, 0.0f, 1, 0.5f, 1, 0.5f);
        }
        // fillAfter keeps the arrow at its end angle once the 200 ms animation finishes.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setDuration(200L);
        view.startAnimation(rotateAnimation);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Runs when an existing instance receives a new intent. It uses the same UserName and
        // PassWord extras as onCreate.
        if (intent != null) {
            String userName = "";
            String password = "";
            if (intent.hasExtra("UserName")) {
                userName = intent.getStringExtra("UserName");
            }
            if (intent.hasExtra("PassWord")) {
                password = intent.getStringExtra("PassWord");
            }

            // With either value empty, the fields are left as they were and no login starts.
            if (userName.length() > 0 && password.length() > 0) {
                this.usernameInput.setText(userName);
                this.passwordInput.setText(password);

                attemptLogin();//自动登陆
            }
        }
    }

    void openBrowser(String url) {
        Intent intent = new Intent();
        intent.setClass(this, QDBrowserActivity.class);
        // The page address goes in the "Url" extra, and any result comes back under request 109.
        intent.putExtra("Url", url);
        startActivityForResult(intent, 109);
    }

    private void loginWithTicket(String ticket) {
        // User info fetched with the ticket is reported to ticketLoginCallback.
        QDLoginManager.getInstance().refreshUserInfo(this, ticket, this.ticketLoginCallback);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.WXLOGIN");
        registerReceiver(this.wxLoginReceiver, intentFilter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(this.wxLoginReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen closes a loading dialog that was left showing.
        if (this.loadingDialog != null && this.loadingDialog.isShowing()) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    public void finish() {
        // Any finish that has not already chosen a result reports RESULT_CANCELED to the caller.
        if (!this.resultDelivered) {
            setResult(RESULT_CANCELED);
        }
        super.finish();
    }
}
