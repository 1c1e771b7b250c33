/*
 * Runs a QQ account-and-password login form. Clicks go to LoginByQQClickListener, and the account
 * and password fields each get their own text watcher and focus listener, all built with this
 * activity. attemptLogin checks that both fields are non-empty, then sends them to
 * QDLoginManager.loginByQQPassword with qqLoginCallBack. loginHelper is created in onCreate after
 * the views, and loginListener is attached to it on each accepted attempt. onDestroy releases the
 * QQ login process; the other lifecycle overrides only call their superclass.
 */
package com.jaltelio.QDReader;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.jaltelio.QDReader.components.user.QDLoginManager;
import com.jaltelio.QDReader.core.dalvikhack.AntiLazyLoad;
import com.jaltelio.QDReader.core.dalvikhack.NotDoVerifyClasses;
import com.jaltelio.QDReader.core.text.DensityUtil;
import com.jaltelio.QDReader.util.EditTextUtils;
import com.jaltelio.QDReader.util.LoginDialogHelper;
import com.jaltelio.QDReader.util.ProgressListener;
import com.jaltelio.QDReader.view.dialog.LoadingDialog;
import com.jaltelio.QDReader.widget.QDImageView;
import com.jaltelio.QDReader.widget.QDToast;
import com.jaltelio.QDReader.widget.loadbutton.CircularProgressButton;

public class QDLoginByQQActivity extends BaseActivity {

    private View closeView;
    EditText usernameInput;
    View clearUsername;
    EditText passwordInput;
    private View pwdHideButton;
    View clearPassword;
    QDImageView pwdHideImage;

    /**
     * Records which input type the password field has; togglePasswordVisibility flips it.
     */
    boolean passwordVisible = false;

    RelativeLayout usernameLayout;
    RelativeLayout passwordLayout;
    CircularProgressButton login;
    LoginDialogHelper loginHelper;
    LoadingDialog loadingDialog;

    /**
     * Built once per instance with a reference to this activity and shared by the close, login,
     * clear and show-password views.
     */
    private View.OnClickListener clickListener = new LoginByQQClickListener(this);

    ProgressListener loginListener = new QQLoginCallback(this);

    QDLoginManager.QQLoginCallBack qqLoginCallBack = new QQLoginCallbackAdapter(this);

    public QDLoginByQQActivity() {
        if (NotDoVerifyClasses.DO_VERIFY_CLASSES) {
            System.out.print(AntiLazyLoad.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.qd_qq_login);
        initViews();
        // Created after initViews but still inside onCreate, so it exists before any click can
        // reach attemptLogin.
        this.loginHelper = new LoginDialogHelper(this);
    }

    private void initViews() {
        this.loadingDialog = new LoadingDialog(this);
        this.closeView = findViewById(R.id.close);
        this.usernameInput = (EditText) findViewById(R.id.editText_username);
        this.clearUsername = findViewById(R.id.editText_clear_username);
        this.passwordInput = (EditText) findViewById(R.id.editText_password);
        this.pwdHideButton = findViewById(R.id.btnPwdHide);
        this.clearPassword = findViewById(R.id.editText_clear_password);
        this.login = (CircularProgressButton) findViewById(R.id.login);
        this.pwdHideImage = (QDImageView) findViewById(R.id.imgPwdHide);
        this.passwordLayout = (RelativeLayout) findViewById(R.id.password_input_controller);
        this.usernameLayout = (RelativeLayout) findViewById(R.id.username_input_controller);
        this.clearUsername.setVisibility(View.GONE);
        this.clearPassword.setVisibility(View.GONE);
        this.login.setOnClickListener(this.clickListener);
        this.clearUsername.setOnClickListener(this.clickListener);
        this.clearPassword.setOnClickListener(this.clickListener);
        this.closeView.setOnClickListener(this.clickListener);
        // Registered on R.id.btnPwdHide, which is the same view held in pwdHideButton.
        findViewById(R.id.btnPwdHide).setOnClickListener(this.clickListener);
        setupAccountInput();
        setupPasswordInput();
    }

    private void setupAccountInput() {

        this.usernameInput.setOnEditorActionListener(new LoginByQQEditorActionListener(this));
        this.usernameInput.setOnFocusChangeListener(new AccountFocusListener(this));

        this.usernameInput.addTextChangedListener(new AccountTextWatcher(this));
        // The clear icon starts hidden.
        this.clearUsername.setVisibility(View.GONE);
    }

    private void setupPasswordInput() {
        this.passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        this.passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
    }

    final void togglePasswordVisibility() {
        if (!this.passwordVisible) {
            this.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.passwordVisible = true;
            this.pwdHideImage.setImageResource(R.drawable.icon_eyes_on);

        } else if (this.passwordVisible) {
            this.passwordInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.passwordVisible = false;
            this.pwdHideImage.setImageResource(R.drawable.icon_eyes_off);
        }
        // Changing the input type can reset the cursor, so it is put back at the end of the
        // password.
        EditTextUtils.moveCursorToEnd(this.passwordInput);
    }

    final void attemptLogin() {
        // Both inputs are disabled while checking and re-enabled on each rejection; after a valid
        // attempt they stay disabled while the button shows loading.
        this.usernameInput.clearFocus();
        this.passwordInput.clearFocus();
        this.usernameInput.setEnabled(false);
        this.passwordInput.setEnabled(false);

        // Text is trimmed first: an account of "  " becomes "" and is rejected.
        String userName = this.usernameInput.getText().toString().trim();
        String password = this.passwordInput.getText().toString().trim();
        // The account is checked before the password, so with both empty only account_empty is
        // shown.
        if (TextUtils.isEmpty(userName)) {
            QDToast.Show(this, R.string.account_empty, false, DensityUtil.getToastOffset(this));
            this.usernameInput.setEnabled(true);
            this.passwordInput.setEnabled(true);
        } else if (TextUtils.isEmpty(password)) {
            QDToast.Show(this, R.string.password_empty, false, DensityUtil.getToastOffset(this));
            this.usernameInput.setEnabled(true);
            this.passwordInput.setEnabled(true);
        } else {
            this.login.startLoading(R.string.logging_in);
            // The listener is attached on each accepted attempt, not in onCreate.
            this.loginHelper.setLoginListener(this.loginListener);
            QDLoginManager.getInstance().loginByQQPassword(userName, password, this.qqLoginCallBack);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the QQ login process after the superclass teardown.
        QDLoginManager.getInstance().releaseQQLoginProcess();
    }
}
